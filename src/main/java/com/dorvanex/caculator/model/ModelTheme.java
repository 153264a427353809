package com.dorvanex.caculator.model;

import com.dorvanex.caculator.enum_app.MODE;

/**
 * Pairs a MODE value with an int image id for a theme choice, with plain getters and setters.
 */
public class ModelTheme {
    private MODE mode;
    private int imageTheme;

    public ModelTheme(MODE mode, int imageTheme) {
        this.mode = mode;
        this.imageTheme = imageTheme;
    }

    public MODE getMode() {
        return mode;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public int getImageTheme() {
        return imageTheme;
    }

    public void setImageTheme(int imageTheme) {
        this.imageTheme = imageTheme;
    }
}
