/*
 * Menu groups, each with a string resource for its header. TYPE_PHUONG_TRINH entries each name the
 * group they belong to.
 */
package com.dorvanex.caculator.enum_app;

import com.dorvanex.caculator.R;

public enum GROUP_MENU {
    MODE(R.string.mode_mn),
    GRAPH(R.string.graph),
    EQUATIONS(R.string.equations),
    CONVERT(R.string.convert),
    FORMULA(R.string.formulas),
    SETTING(R.string.setting),
    OTHER(R.string.other);
    int header;

    GROUP_MENU(int l) {
        header = l;
    }

    public int getHeader() {
        return header;
    }

}
