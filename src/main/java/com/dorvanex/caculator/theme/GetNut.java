/*
 * Maps the current theme, read from Utils.getMode() on every call, to drawable resource ids for
 * the calculator screen, and for keypad keys to a background plus text color pair. getBgNut puts a
 * key's string resource id into a group through isNutTren, isNutDuoi, isDau and the ac/del ids,
 * then a per-theme helper returns that group's drawable with a color from GetColor. The icon
 * getters map each theme to one drawable; sound, vibrate and radDeg also read a flag on
 * MainAppliction's instance to pick the on/off or deg/rad variant. Nothing is cached, so each
 * result follows the mode and flags at the moment of the call, and callers must ask again after
 * either changes.
 */
package com.dorvanex.caculator.theme;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;

/**
 * Has no fields and only static methods, so it can be called from anywhere without setup; its only
 * inputs are the current mode, the MainAppliction flags and the key id passed in.
 */
public class GetNut {
    // Returns {background drawable, text color} for the key with the given string id
    public static int[] getBgNut(int key){
        // Utils.getMode() yields an enum, so the case labels are its constants; a null mode would
        // throw NullPointerException here before the fallback below could run.
        switch (Utils.getMode()){
            case THEME1:
                return getBgNutTheme1(key);
            case THEME2:
                return getBgNutTheme2(key);
            case THEME3:
                return getBgNutTheme3(key);
            case THEME4:
                return getBgNutTheme4(key);
            // THEME5 and THEME6 have no statements of their own and fall through to THEME7, so all
            // three themes share the white key set.
            case THEME5:
            case THEME6:
            case THEME7:
                return getBgNutWhite(key);
            case THEME8:
                return getBgNutTheme8(key);
            case THEME9:
                return getBgNutTheme9(key);
            case THEME10:
                return getBgNutTheme10(key);
        }
        // Reached only when the mode is none of THEME1 through THEME10; such a mode gets the
        // THEME1 keypad styling.
        return getBgNutTheme1(key);
    }

    /**
     * White key set for THEME5–THEME7, with its own drawable for each group, for example
     * R.string.tru matches isDau and yields {bg_nut_dau_white, ofTextNutDuoi()}.
     */
    private static int[] getBgNutWhite(int key) {
        // The sets tested by isNutTren, isNutDuoi and isDau name different resources, so a key
        // matches at most one branch and the order only matters if an id is ever added to two
        // sets; then the earlier check wins.
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_tren_white, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_white, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_dau_white, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_white, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_del_white, GetColor.ofTextNutDuoi()};
        // Any id outside every group, ac and del included, gets the same pair as the first branch,
        // so an unlisted key looks like a first-group key.
        return new int[]{R.drawable.bg_nut_tren_white, GetColor.ofTextNutTren()};
    }

    /**
     * Green key set for THEME4, for example a key id of R.string.cong fails isNutTren and
     * isNutDuoi, passes isDau, and returns {bg_nut_dau_green, ofTextNutDuoi()}.
     */
    private static int[] getBgNutTheme4(int key) {
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_tren_green, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_green, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_dau_green, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_green, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_del_green, GetColor.ofTextNutDuoi()};
        // Same fallback as the first branch, so unlisted ids share the first group's green look.
        return new int[]{R.drawable.bg_nut_tren_green, GetColor.ofTextNutTren()};
    }

    /**
     * THEME3 uses bg_nut_theme3 for both the isNutDuoi and isDau groups, and bg_ac_theme3 for both
     * ac and del, for example R.string.del yields {bg_ac_theme3, ofTextNutDuoi()}.
     */
    private static int[] getBgNutTheme3(int key) {
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_theme3_tren, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_theme3, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_theme3, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_theme3, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_ac_theme3, GetColor.ofTextNutDuoi()};
        return new int[]{R.drawable.bg_nut_theme3_tren, GetColor.ofTextNutTren()};
    }

    /**
     * THEME1 uses the single drawable bg_nut_theme1 for every key except ac and del, so the groups
     * differ only by text color: R.string.sin gives {bg_nut_theme1, ofTextNutTren()} while
     * R.string.mot gives {bg_nut_theme1, ofTextNutDuoi()}.
     */
    private static int[]getBgNutTheme1(int key){
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_theme1, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_theme1, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_theme1, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_theme1, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_ac_theme1, GetColor.ofTextNutDuoi()};
        // Also the result for modes outside THEME1–THEME10, through the fallback in getBgNut.
        return new int[]{R.drawable.bg_nut_theme1, GetColor.ofTextNutTren()};
    }

    /**
     * Same shape as THEME1 with the theme2 drawables: one shared key drawable, with ac and del
     * both on bg_ac_theme2.
     */
    private static int[]getBgNutTheme2(int key){
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_theme2, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_theme2, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_theme2, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_theme2, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_ac_theme2, GetColor.ofTextNutDuoi()};
        return new int[]{R.drawable.bg_nut_theme2, GetColor.ofTextNutTren()};
    }

    /**
     * THEME8 gives the first group bg_nut_theme8_tren and the second and operator groups
     * bg_nut_theme8, while ac and del share bg_ac_theme8.
     */
    private static int[]getBgNutTheme8(int key){
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_theme8_tren, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_theme8, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_theme8, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_theme8, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_ac_theme8, GetColor.ofTextNutDuoi()};
        return new int[]{R.drawable.bg_nut_theme8_tren, GetColor.ofTextNutDuoi()};
    }

    /**
     * THEME9 follows the THEME8 pattern, except ac and del share bg_nut_theme9_ac.
     */
    private static int[]getBgNutTheme9(int key){
        if(isNutTren(key))
            return new int[]{R.drawable.bg_nut_theme9_tren, GetColor.ofTextNutTren()};
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_theme9, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_theme9, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_nut_theme9_ac, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_nut_theme9_ac, GetColor.ofTextNutDuoi()};
        return new int[]{R.drawable.bg_nut_theme9_tren, GetColor.ofTextNutTren()};
    }

    /**
     * Blue key set for THEME10, built like the white and green sets with separate drawables for
     * operators, ac and del.
     */
    private static int[] getBgNutTheme10(int key) {
        if(isNutTren(key)) {
            return new int[]{R.drawable.bg_nut_tren_blue, GetColor.ofTextNutTren()};
        }
        else if(isNutDuoi(key))
            return new int[]{R.drawable.bg_nut_blue, GetColor.ofTextNutDuoi()};
        else if(isDau(key))
            return new int[]{R.drawable.bg_nut_dau_blue, GetColor.ofTextNutDuoi()};
        else if(key == R.string.ac)
            return new int[]{R.drawable.bg_ac_blue, GetColor.ofTextNutDuoi()};
        else if(key == R.string.del)
            return new int[]{R.drawable.bg_del_blue, GetColor.ofTextNutDuoi()};
        return new int[]{R.drawable.bg_nut_tren_blue, GetColor.ofTextNutTren()};
    }

    /**
     * Membership test by == against string resource ids, so callers must pass the R.string id of
     * the key, not its label text; it runs first in every theme helper, so an id added here takes
     * the first branch's look in all themes at once.
     */
    private static boolean isNutTren(int key) {
        return (key == R.string.shift) || (key == R.string.alpha)
                || (key == R.string.left) || (key == R.string.right)
                || (key == R.string.setup) || (key == R.string.calc)
                || (key == R.string.favorite) || (key == R.string.x_tru1)
                || (key == R.string.log_n) || (key == R.string.phanso)
                || (key == R.string.can_n) || (key == R.string.mu_2)
                || (key == R.string.mu_n) || (key == R.string.log)
                || (key == R.string.ln) || (key == R.string.tru_ngoac)
                || (key == R.string.do_char)
                || (key == R.string.hyp )
                ||(key == R.string.sin) || (key == R.string.cos)
                || (key == R.string.tan) || (key == R.string.history)
                || (key == R.string.rcl) || (key == R.string.ngoac_left)
                || (key == R.string.ngoac_phai) || (key == R.string.s_to_d)
                || (key == R.string.m_cong);
    }

    /**
     * Checked second in every theme helper, so an id listed both here and in isNutTren would never
     * reach this set's branch; ids missing from all sets fall to each helper's final return
     * instead.
     */
    private static boolean isNutDuoi(int key) {
        return  (key == R.string.khong) || (key == R.string.cham)
                || (key == R.string.exp) || (key == R.string.ans)
                || (key == R.string.mot) || (key == R.string.hai)
                || (key == R.string.ba) || (key == R.string.bon)
                || (key == R.string.nam) || (key == R.string.sau)
                || (key == R.string.bay) || (key == R.string.tam)
                || (key == R.string.chin) || (key == R.string.ngoac)
                || (key == R.string.khong_khong);
    }

    /**
     * Reads isSoundOn from the MainAppliction instance on each call, so the icon matches the
     * flag's current value; themes 1–3 and 5–7 share the night pair, 8 and 9 the black pair.
     */
    public static int sound() {
        switch (Utils.getMode()){
            case THEME1:
                // The flag check is repeated in every case so each theme can pair its own on and
                // off drawables.
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            case THEME2:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            case THEME3:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            // THEME4 is the only theme with the green sound icons.
            case THEME4:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_green;
                else
                    return R.drawable.ic_sound_off_green;
            case THEME5:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            case THEME6:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            case THEME7:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_night;
                else
                    return R.drawable.ic_sound_off_night;
            // THEME8 and THEME9 both resolve to the black icons, for example THEME9 with sound off
            // returns ic_sound_off_black.
            case THEME8:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_black;
                else
                    return R.drawable.ic_sound_off_black;
            case THEME9:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_black;
                else
                    return R.drawable.ic_sound_off_black;
            case THEME10:
                if(MainAppliction.getInstance().isSoundOn)
                    return R.drawable.ic_sound_on_blue;
                else
                    return R.drawable.ic_sound_off_blue;
        }
        // Reached only for a mode outside THEME1–THEME10, which then gets the night icons.
        if(MainAppliction.getInstance().isSoundOn)
            return R.drawable.ic_sound_on_night;
        else
            return R.drawable.ic_sound_off_night;
    }

    /**
     * Mirrors sound() with the isRung flag and the vibrate drawables, using the same theme
     * grouping: night, green for THEME4, black for THEME8/9, blue for THEME10.
     */
    public static int vibrate() {
        switch (Utils.getMode()){
            case THEME1:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME2:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME3:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME4:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_green;
                else
                    return R.drawable.ic_vibrate_off_green;
            case THEME5:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME6:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME7:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_night;
                else
                    return R.drawable.ic_vibrate_off_night;
            case THEME8:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_black;
                else
                    return R.drawable.ic_vibrate_off_black;
            case THEME9:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_black;
                else
                    return R.drawable.ic_vibrate_off_black;
            case THEME10:
                if(MainAppliction.getInstance().isRung)
                    return R.drawable.ic_vibrate_on_blue;
                else
                    return R.drawable.ic_vibrate_off_blue;
        }
        // Only reached for a mode outside the listed constants; uses the night pair like THEME1.
        if(MainAppliction.getInstance().isRung)
            return R.drawable.ic_vibrate_on_night;
        else
            return R.drawable.ic_vibrate_off_night;
    }

    /**
     * Picks the deg icon when isDeg is true and the rad icon otherwise; THEME8 and THEME9 use the
     * unsuffixed ic_deg and ic_rad rather than a black-suffixed pair.
     */
    public static int radDeg() {
        switch (Utils.getMode()){
            case THEME1:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME2:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME3:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME4:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_green;
                else
                    return R.drawable.ic_rad_green;
            case THEME5:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME6:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME7:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_night;
                else
                    return R.drawable.ic_rad_night;
            case THEME8:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg;
                else
                    return R.drawable.ic_rad;
            case THEME9:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg;
                else
                    return R.drawable.ic_rad;
            case THEME10:
                if(MainAppliction.getInstance().isDeg)
                    return R.drawable.ic_deg_blue;
                else
                    return R.drawable.ic_rad_blue;
        }
        // Fallback for any other mode, matching THEME1's night pair.
        if(MainAppliction.getInstance().isDeg)
            return R.drawable.ic_deg_night;
        else
            return R.drawable.ic_rad_night;
    }

    /**
     * No flag is read here, only the mode; the grouping matches the other toolbar icons, with
     * THEME8/9 on the unsuffixed ic_menu.
     */
    public static int menu() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_menu_night;
            case THEME2:
                return R.drawable.ic_menu_night;
            case THEME3:
                return R.drawable.ic_menu_night;
            case THEME4:
                return R.drawable.ic_menu_green;
            case THEME5:
                return R.drawable.ic_menu_night;
            case THEME6:
                return R.drawable.ic_menu_night;
            case THEME7:
                return R.drawable.ic_menu_night;
            case THEME8:
                return R.drawable.ic_menu;
            case THEME9:
                return R.drawable.ic_menu;
            case THEME10:
                return R.drawable.ic_menu_blue;
        }
        return R.drawable.ic_menu_night;
    }

    /**
     * THEME8 and THEME9 get ic_help_black, THEME4 green and THEME10 blue; the other six listed
     * themes and the fallback share ic_help.
     */
    public static int help() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_help;
            case THEME2:
                return R.drawable.ic_help;
            case THEME3:
                return R.drawable.ic_help;
            case THEME4:
                return R.drawable.ic_help_green;
            case THEME5:
                return R.drawable.ic_help;
            case THEME6:
                return R.drawable.ic_help;
            case THEME7:
                return R.drawable.ic_help;
            case THEME8:
                return R.drawable.ic_help_black;
            case THEME9:
                return R.drawable.ic_help_black;
            case THEME10:
                return R.drawable.ic_help_blue;
        }
        return R.drawable.ic_help;
    }

    /**
     * Differs from help(): THEME1–3 and THEME9 get ic_help_black, and every other theme, THEME4
     * and THEME10 included, gets plain ic_help, so under THEME1 help() returns ic_help while this
     * returns ic_help_black.
     */
    public static int helpFav(){
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_help_black;
            case THEME2:
                return R.drawable.ic_help_black;
            case THEME3:
                return R.drawable.ic_help_black;
            case THEME4:
                return R.drawable.ic_help;
            case THEME5:
                return R.drawable.ic_help;
            case THEME6:
                return R.drawable.ic_help;
            case THEME7:
                return R.drawable.ic_help;
            case THEME8:
                return R.drawable.ic_help;
            case THEME9:
                return R.drawable.ic_help_black;
            case THEME10:
                return R.drawable.ic_help;
        }
        return R.drawable.ic_help;
    }

    /**
     * Same grouping as help(): plain for the night themes and the fallback, green, black for
     * THEME8/9, blue.
     */
    public static int setting_bar() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_setting_bar;
            case THEME2:
                return R.drawable.ic_setting_bar;
            case THEME3:
                return R.drawable.ic_setting_bar;
            case THEME4:
                return R.drawable.ic_setting_bar_green;
            case THEME5:
                return R.drawable.ic_setting_bar;
            case THEME6:
                return R.drawable.ic_setting_bar;
            case THEME7:
                return R.drawable.ic_setting_bar;
            case THEME8:
                return R.drawable.ic_setting_bar_black;
            case THEME9:
                return R.drawable.ic_setting_bar_black;
            case THEME10:
                return R.drawable.ic_setting_bar_blue;
        }
        return R.drawable.ic_setting_bar;
    }

    /**
     * Same grouping as setting_bar(), with the language drawables.
     */
    public static int language() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_language;
            case THEME2:
                return R.drawable.ic_language;
            case THEME3:
                return R.drawable.ic_language;
            case THEME4:
                return R.drawable.ic_language_green;
            case THEME5:
                return R.drawable.ic_language;
            case THEME6:
                return R.drawable.ic_language;
            case THEME7:
                return R.drawable.ic_language;
            case THEME8:
                return R.drawable.ic_language_black;
            case THEME9:
                return R.drawable.ic_language_black;
            case THEME10:
                return R.drawable.ic_language_blue;
        }
        return R.drawable.ic_language;
    }

    /**
     * Night variant for THEME1–3 and THEME5–7, unsuffixed ic_download for THEME8/9, plus the green
     * and blue variants.
     */
    public static int download() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_download_night;
            case THEME2:
                return R.drawable.ic_download_night;
            case THEME3:
                return R.drawable.ic_download_night;
            case THEME4:
                return R.drawable.ic_download_green;
            case THEME5:
                return R.drawable.ic_download_night;
            case THEME6:
                return R.drawable.ic_download_night;
            case THEME7:
                return R.drawable.ic_download_night;
            case THEME8:
                return R.drawable.ic_download;
            case THEME9:
                return R.drawable.ic_download;
            case THEME10:
                return R.drawable.ic_download_blue;
        }
        return R.drawable.ic_download_night;
    }

    /**
     * Same grouping as download(), with the back arrow drawables.
     */
    public static int back() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_back_night;
            case THEME2:
                return R.drawable.ic_back_night;
            case THEME3:
                return R.drawable.ic_back_night;
            case THEME4:
                return R.drawable.ic_back_green;
            case THEME5:
                return R.drawable.ic_back_night;
            case THEME6:
                return R.drawable.ic_back_night;
            case THEME7:
                return R.drawable.ic_back_night;
            case THEME8:
                return R.drawable.ic_back;
            case THEME9:
                return R.drawable.ic_back;
            case THEME10:
                return R.drawable.ic_back_blue;
        }
        return R.drawable.ic_back_night;
    }

    /**
     * THEME1–3 and THEME9 share ic_down2_theme1, while THEME5–8 use the night variant; THEME4 and
     * THEME10 have their own.
     */
    public static int downImage() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_down2_theme1;
            case THEME2:
                return R.drawable.ic_down2_theme1;
            case THEME3:
                return R.drawable.ic_down2_theme1;
            case THEME4:
                return R.drawable.ic_down2_green;
            case THEME5:
                return R.drawable.ic_down2_night;
            case THEME6:
                return R.drawable.ic_down2_night;
            case THEME7:
                return R.drawable.ic_down2_night;
            case THEME8:
                return R.drawable.ic_down2_night;
            case THEME9:
                return R.drawable.ic_down2_theme1;
            case THEME10:
                return R.drawable.ic_down2_blue;
        }
        return R.drawable.ic_down2_night;
    }


    /**
     * THEME2 has its own ic_down3_theme2 here, unlike most icon getters where it matches THEME1.
     */
    public static int down3() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_down3_night;
            case THEME2:
                return R.drawable.ic_down3_theme2;
            case THEME3:
                return R.drawable.ic_down3_night;
            case THEME4:
                return R.drawable.ic_down3_green;
            case THEME5:
                return R.drawable.ic_down3_night;
            case THEME6:
                return R.drawable.ic_down3_night;
            case THEME7:
                return R.drawable.ic_down3_night;
            case THEME8:
                return R.drawable.ic_down3_black;
            case THEME9:
                return R.drawable.ic_down3_black;
            case THEME10:
                return R.drawable.ic_down3_blue;
        }
        return R.drawable.ic_down3_night;
    }

    /**
     * Pairs with down3(): THEME2 gets its own drawable, THEME8/9 the black one, and the other
     * night themes ic_up3_night.
     */
    public static int up3() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_up3_night;
            case THEME2:
                return R.drawable.ic_up3_them2;
            case THEME3:
                return R.drawable.ic_up3_night;
            case THEME4:
                return R.drawable.ic_up3_green;
            case THEME5:
                return R.drawable.ic_up3_night;
            case THEME6:
                return R.drawable.ic_up3_night;
            case THEME7:
                return R.drawable.ic_up3_night;
            case THEME8:
                return R.drawable.ic_up3_black;
            case THEME9:
                return R.drawable.ic_up3_black;
            case THEME10:
                return R.drawable.ic_up3_blue;
        }
        return R.drawable.ic_up3_night;
    }


    /**
     * Same grouping as downImage(): the theme1 variant for THEME1–3 and THEME9, night for
     * THEME5–8.
     */
    public static int btnConvert() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_convert_theme1;
            case THEME2:
                return R.drawable.ic_convert_theme1;
            case THEME3:
                return R.drawable.ic_convert_theme1;
            case THEME4:
                return R.drawable.ic_convert_green;
            case THEME5:
                return R.drawable.ic_convert_night;
            case THEME6:
                return R.drawable.ic_convert_night;
            case THEME7:
                return R.drawable.ic_convert_night;
            case THEME8:
                return R.drawable.ic_convert_night;
            case THEME9:
                return R.drawable.ic_convert_theme1;
            case THEME10:
                return R.drawable.ic_convert_blue;
        }
        return R.drawable.ic_convert_night;
    }

    /**
     * Same grouping as download(), with the unsuffixed ic_search for THEME8/9.
     */
    public static int search() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_search_night;
            case THEME2:
                return R.drawable.ic_search_night;
            case THEME3:
                return R.drawable.ic_search_night;
            case THEME4:
                return R.drawable.ic_search_green;
            case THEME5:
                return R.drawable.ic_search_night;
            case THEME6:
                return R.drawable.ic_search_night;
            case THEME7:
                return R.drawable.ic_search_night;
            case THEME8:
                return R.drawable.ic_search;
            case THEME9:
                return R.drawable.ic_search;
            case THEME10:
                return R.drawable.ic_search_blue;
        }
        return R.drawable.ic_search_night;
    }

    /**
     * Only two drawables are used: ic_copy_theme1 for THEME1–3 and THEME9, and ic_copy_night for
     * all others, THEME4 and THEME10 included, which have no variant of their own here.
     */
    public static int copy() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_copy_theme1;
            case THEME2:
                return R.drawable.ic_copy_theme1;
            case THEME3:
                return R.drawable.ic_copy_theme1;
            case THEME4:
                return R.drawable.ic_copy_night;
            case THEME5:
                return R.drawable.ic_copy_night;
            case THEME6:
                return R.drawable.ic_copy_night;
            case THEME7:
                return R.drawable.ic_copy_night;
            case THEME8:
                return R.drawable.ic_copy_night;
            case THEME9:
                return R.drawable.ic_copy_theme1;
            case THEME10:
                return R.drawable.ic_copy_night;
        }
        return R.drawable.ic_copy_night;
    }

    /**
     * Same two-way split as copy(), with the edit drawables.
     */
    public static int edit() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_edit_theme1;
            case THEME2:
                return R.drawable.ic_edit_theme1;
            case THEME3:
                return R.drawable.ic_edit_theme1;
            case THEME4:
                return R.drawable.ic_edit_night;
            case THEME5:
                return R.drawable.ic_edit_night;
            case THEME6:
                return R.drawable.ic_edit_night;
            case THEME7:
                return R.drawable.ic_edit_night;
            case THEME8:
                return R.drawable.ic_edit_night;
            case THEME9:
                return R.drawable.ic_edit_theme1;
            case THEME10:
                return R.drawable.ic_edit_night;
        }
        return R.drawable.ic_edit_night;
    }

    /**
     * Same two-way split as copy(), with the delete drawables.
     */
    public static int delete() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_delete_theme1;
            case THEME2:
                return R.drawable.ic_delete_theme1;
            case THEME3:
                return R.drawable.ic_delete_theme1;
            case THEME4:
                return R.drawable.ic_delete_night;
            case THEME5:
                return R.drawable.ic_delete_night;
            case THEME6:
                return R.drawable.ic_delete_night;
            case THEME7:
                return R.drawable.ic_delete_night;
            case THEME8:
                return R.drawable.ic_delete_night;
            case THEME9:
                return R.drawable.ic_delete_theme1;
            case THEME10:
                return R.drawable.ic_delete_night;
        }
        return R.drawable.ic_delete_night;
    }

    /**
     * Same two-way split as copy(): ic_mcong_his_theme1 for THEME1–3 and THEME9, the night variant
     * otherwise.
     */
    public static int mCong() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_mcong_his_theme1;
            case THEME2:
                return R.drawable.ic_mcong_his_theme1;
            case THEME3:
                return R.drawable.ic_mcong_his_theme1;
            case THEME4:
                return R.drawable.ic_mcong_his_night;
            case THEME5:
                return R.drawable.ic_mcong_his_night;
            case THEME6:
                return R.drawable.ic_mcong_his_night;
            case THEME7:
                return R.drawable.ic_mcong_his_night;
            case THEME8:
                return R.drawable.ic_mcong_his_night;
            case THEME9:
                return R.drawable.ic_mcong_his_theme1;
            case THEME10:
                return R.drawable.ic_mcong_his_night;
        }
        return R.drawable.ic_mcong_his_night;
    }

    /**
     * Same two-way split as mCong(), with the mtru drawables.
     */
    public static int mTru() {
        switch (Utils.getMode()) {
            case THEME1:
                return R.drawable.ic_mtru_his_theme1;
            case THEME2:
                return R.drawable.ic_mtru_his_theme1;
            case THEME3:
                return R.drawable.ic_mtru_his_theme1;
            case THEME4:
                return R.drawable.ic_mtru_his_night;
            case THEME5:
                return R.drawable.ic_mtru_his_night;
            case THEME6:
                return R.drawable.ic_mtru_his_night;
            case THEME7:
                return R.drawable.ic_mtru_his_night;
            case THEME8:
                return R.drawable.ic_mtru_his_night;
            case THEME9:
                return R.drawable.ic_mtru_his_theme1;
            case THEME10:
                return R.drawable.ic_mtru_his_night;
        }
        return R.drawable.ic_mtru_his_night;
    }

    /**
     * Checked third in every theme helper, after isNutTren and isNutDuoi; in THEME1–3, 8 and 9 its
     * ids share the second group's drawable, while the white, green and blue sets give them a
     * separate dau drawable.
     */
    private static boolean isDau(int key) {
        return (key == R.string.nhan) || (key ==R.string.chia)
                || (key == R.string.cong) || (key == R.string.tru)
                || (key == R.string.bang);
    }

}
