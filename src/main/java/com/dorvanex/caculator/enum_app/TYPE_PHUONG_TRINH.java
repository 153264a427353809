/*
 * Menu entries, each with an id, an icon drawable (0 where there is none), a title string resource
 * and a GROUP_MENU. The ids run 1 to 34 in declaration order with no gaps, so each id is its
 * ordinal plus one. getType maps an id back to its entry, and getStt turns it into a zero-based
 * position.
 */
package com.dorvanex.caculator.enum_app;

import com.dorvanex.caculator.R;

public enum TYPE_PHUONG_TRINH {
    /**
     * mode
     */
    NORMAL(1, 0, R.string.mt_khoahoc, GROUP_MENU.MODE),
    STAND_CALCULATOR(2, 0, R.string.mt_chuan, GROUP_MENU.MODE),
    PROGRAMER(3, 0, R.string.programer, GROUP_MENU.MODE),
    /**
     * group graph
     */
    GRAPH(4, R.drawable.ic_graph, R.string.graph, GROUP_MENU.GRAPH),
    /**
     * equations
     */
    BAC2(5, 0, R.string.ptbac2, GROUP_MENU.EQUATIONS),
    /**
     * Equation entries have no icon. The four BATPT entries use the same title resources as DAU's
     * labels batpt1 to batpt4.
     */
    BAC3(6, 0, R.string.ptbac3, GROUP_MENU.EQUATIONS),
    HE2AN(7, 0, R.string.he2an, GROUP_MENU.EQUATIONS),
    HE3AN(8, 0, R.string.he3an, GROUP_MENU.EQUATIONS),
    BATPT_1(9, 0, R.string.batpt1, GROUP_MENU.EQUATIONS),
    BATPT_2(10, 0, R.string.batpt2, GROUP_MENU.EQUATIONS),
    BATPT_3(11, 0, R.string.batpt3, GROUP_MENU.EQUATIONS),
    BATPT_4(12, 0, R.string.batpt4, GROUP_MENU.EQUATIONS),
    /**
     * convert
     */
    CONVERT_CURRENCY(13, R.drawable.ic_currency, R.string.currency, GROUP_MENU.CONVERT),
    CONVERT_AREA(14, R.drawable.ic_area, R.string.area, GROUP_MENU.CONVERT),
    CONVERT_COOKING(15, R.drawable.ic_cooking, R.string.cooking, GROUP_MENU.CONVERT),
    CONVERT_STORAGE(16, R.drawable.ic_storage, R.string.storage, GROUP_MENU.CONVERT),
    CONVERT_ENERGY(17, R.drawable.ic_energy, R.string.energy, GROUP_MENU.CONVERT),
    CONVERT_FUEL(18, R.drawable.ic_fuel, R.string.fuel_consumption, GROUP_MENU.CONVERT),
    CONVERT_LEGHT(19, R.drawable.ic_length, R.string.length, GROUP_MENU.CONVERT),
    CONVERT_WEIGHT(20, R.drawable.ic_weight, R.string.mass, GROUP_MENU.CONVERT),
    CONVERT_POWER(21, R.drawable.ic_power, R.string.power, GROUP_MENU.CONVERT),
    CONVERT_PRESSURE(22, R.drawable.ic_pressure, R.string.pressure, GROUP_MENU.CONVERT),
    CONVERT_SPEED(23, R.drawable.ic_speed, R.string.speed, GROUP_MENU.CONVERT),
    CONVERT_TIME(24, R.drawable.ic_time, R.string.time, GROUP_MENU.CONVERT),
    CONVERT_VOLUME(25, R.drawable.ic_volume, R.string.volume, GROUP_MENU.CONVERT),
    CONVERT_TEMPERATURE(26, R.drawable.ic_temperature, R.string.temperature, GROUP_MENU.CONVERT),
    /**
     * formulas
     */
    FORMULA_TOAN(27, R.drawable.ic_math, R.string.formula_toan, GROUP_MENU.FORMULA),
    FORMULA_VATLY(28, R.drawable.ic_phyical, R.string.formula_vatly, GROUP_MENU.FORMULA),
    FORMULA_HOAHOC(29, R.drawable.ic_chemistry, R.string.hoahoc, GROUP_MENU.FORMULA),
    /**
     * setting
     */
    THEME(30, R.drawable.ic_theme, R.string.changetheme, GROUP_MENU.SETTING),
    SETTING(31, R.drawable.ic_setting, R.string.setting, GROUP_MENU.SETTING),
    /**
     * other
     */
    DOCUMENT(32, R.drawable.ic_help, R.string.document, GROUP_MENU.OTHER),
    UPGRADE(33, R.drawable.ic_remove_ad, R.string.remove_ads, GROUP_MENU.OTHER),
    /**
     * The only OTHER entry with icon 0.
     */
    SEND_TO_US(34, 0, R.string.send_message, GROUP_MENU.OTHER);

    private int _id;
    /**
     * 0 means no drawable, since Android never gives a resource the id 0.
     */
    private int icon;
    private int title;
    private GROUP_MENU group_menu;

    private TYPE_PHUONG_TRINH(int id, int icon, int title, GROUP_MENU group_menu) {
        _id = id;
        this.icon = icon;
        this.title = title;
        this.group_menu = group_menu;
    }

    public GROUP_MENU group_menu() {
        return group_menu;
    }

    public int getTitle() {
        return title;
    }

    public int get_id() {
        return _id;
    }

    /**
     * Linear scan over values(). An unknown id such as 0 or 35 returns NORMAL.
     */
    public static TYPE_PHUONG_TRINH getType(int id) {
        for (TYPE_PHUONG_TRINH type_phuongtrinh : TYPE_PHUONG_TRINH.values()) {
            if (id == type_phuongtrinh.get_id()) {
                return type_phuongtrinh;
            }
        }
        return NORMAL;
    }

    public int getStt() {
        int stt = get_id();
        // Every declared id is at least 1, so this returns id minus 1, which equals the ordinal.
        // For example THEME (30) gives 29. A non-positive id would be returned unchanged.
        return stt > 0 ? stt - 1 : stt;
    }

    public int getIcon() {
        return icon;
    }
}
