/*
 * Ten themes numbered 0 to 9. getModel maps a stored number back to its theme and falls back to
 * THEME1 for anything else, so 10 gives THEME1.
 */
package com.dorvanex.caculator.enum_app;

public enum MODE {
    THEME1(0),
    THEME2(1),
    THEME3(2),
    THEME4(3),
    THEME5(4),
    THEME6(5),
    THEME7(6),
    THEME8(7),
    THEME9(8),
    THEME10(9);
    private int id;

    private MODE(int ids) {
        id = ids;
    }

    public int mode() {
        return id;
    }

    public static MODE getModel(int id) {
        for (MODE mode : MODE.values()) {
            if (mode.mode() == id) return mode;
        }
        return THEME1;
    }
}
