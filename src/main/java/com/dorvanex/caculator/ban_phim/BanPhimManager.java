/*
 * Declares seven keypad callbacks: clickToNut takes an int key, the other six take nothing.
 */
package com.dorvanex.caculator.ban_phim;

public interface BanPhimManager {
    void clickToNut(int key);
    void clickLeft();
    void clickRight();
    void clickBang();
    void clickAc();
    void clickDelete();
    void clickStod();
}
