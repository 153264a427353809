/*
 * Wires up the activity's action-bar views. It finds the icons and title and colors them from the
 * current theme. Their clicks go either to the host activity or to toggles of the global degree,
 * sound and vibration flags, each of which is saved to preferences. setUpLayout shows at most one
 * of the setting, degree/radian and language icons for the current screen type. The download
 * progress row is looked up only once initDownloadPrgress runs, and downloading records whether
 * that row is shown.
 */
package com.dorvanex.caculator.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.GROUP_MENU;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.ui.MainActivity;

public class Bar implements View.OnClickListener {
    /**
     * Must be a MainActivity, since onClick casts it for the setting, title, menu, language and
     * help buttons.
     */
    private Activity activity;

    private ImageView mModel;
    private ImageView mSetting;
    private ImageView mLanguage;
    private MyText mTitleActionBar;
    private ImageView mSound;
    private ImageView mVibrate;
    private ImageView mHelp;
    private ImageView mMenu;

    private View layoutBar;

    private LinearLayout lyProgressDownload;
    private MyText2 tvPhanTramDownload;

    /**
     * Set true by initDownloadPrgress and false by hideProgress; callers read it through
     * isDownloading.
     */
    private boolean downloading = false;

    public Bar(Activity activity) {
        this.activity = activity;
        init(activity);
    }

    public void setTitle(int rec) {
        mTitleActionBar.setText(rec);
    }

    /**
     * The three listed types are checked before their group, so they always get the setting icon.
     * For the rest, CONVERT shows setting, FORMULA shows language, OTHER and SETTING show none of
     * the three, and any other group shows the degree/radian icon.
     */
    public void setUpLayout(TYPE_PHUONG_TRINH type_cal) {
        GROUP_MENU group_menu = type_cal.group_menu();
        if (type_cal == TYPE_PHUONG_TRINH.STAND_CALCULATOR
                || type_cal == TYPE_PHUONG_TRINH.PROGRAMER
                || type_cal == TYPE_PHUONG_TRINH.GRAPH) {
            mSetting.setVisibility(View.VISIBLE);
            mModel.setVisibility(View.GONE);
            mLanguage.setVisibility(View.GONE);
        } else if (group_menu == GROUP_MENU.CONVERT) {
            mSetting.setVisibility(View.VISIBLE);
            mModel.setVisibility(View.GONE);
            mLanguage.setVisibility(View.GONE);
        } else if (group_menu == GROUP_MENU.FORMULA) {
            mSetting.setVisibility(View.GONE);
            mModel.setVisibility(View.GONE);
            mLanguage.setVisibility(View.VISIBLE);
        } else if (group_menu == GROUP_MENU.OTHER
                || group_menu == GROUP_MENU.SETTING) {
            mSetting.setVisibility(View.GONE);
            mModel.setVisibility(View.GONE);
            mLanguage.setVisibility(View.GONE);
        } else {
            mSetting.setVisibility(View.GONE);
            mModel.setVisibility(View.VISIBLE);
            mLanguage.setVisibility(View.GONE);
        }

    }

    /**
     * Needs the activity's layout to be set already, because the listener calls below go straight
     * to the views that findViewById returns.
     */
    private void init(Activity activity) {
        layoutBar = activity.findViewById(R.id.bar_main);

        mModel = (ImageView) activity.findViewById(R.id.ac_model);
        mSetting = (ImageView) activity.findViewById(R.id.ac_setting);
        mLanguage = (ImageView) activity.findViewById(R.id.ac_language);
        mSound = (ImageView) activity.findViewById(R.id.ac_sound);
        mVibrate = (ImageView) activity.findViewById(R.id.ac_vibrate);
        mHelp = (ImageView) activity.findViewById(R.id.ac_help);
        mMenu = (ImageView) activity.findViewById(R.id.ac_menu);
        mTitleActionBar = (MyText) activity.findViewById(R.id.title_actionbar);

        mTitleActionBar.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mModel.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mLanguage.setOnClickListener(this);
        mSound.setOnClickListener(this);
        mVibrate.setOnClickListener(this);
        mHelp.setOnClickListener(this);

        // Icons come from GetNut each time updateAcBar runs, so calling it again reloads them.
        updateAcBar();
    }

    public void updateAcBar() {
        mSound.setImageResource(GetNut.sound());
        mVibrate.setImageResource(GetNut.vibrate());
        mHelp.setImageResource(GetNut.help());
        mModel.setImageResource(GetNut.radDeg());
        mSetting.setImageResource(GetNut.setting_bar());
        mLanguage.setImageResource(GetNut.language());
        mMenu.setImageResource(GetNut.menu());

        mTitleActionBar.setTextColor(GetColor.ofText());
    }

    /**
     * Until this runs, the progress row and percent text are null, which is why hideProgress and
     * updateProgress check for null. Calling it shows the row and marks downloading.
     */
    public void initDownloadPrgress(Activity activity) {
        lyProgressDownload = (LinearLayout) activity.findViewById(R.id.ac_progress_download);
        tvPhanTramDownload = (MyText2) activity.findViewById(R.id.ac_phantramdownload);

        ImageView imDow = (ImageView) activity.findViewById(R.id.ac_donwload);

        imDow.setImageResource(GetNut.download());
        tvPhanTramDownload.setTextColor(GetColor.ofText());

        downloading = true;
        lyProgressDownload.setVisibility(View.VISIBLE);
    }

    /**
     * showBar and hideBar switch between VISIBLE and GONE, so the hidden bar gives up its layout
     * space.
     */
    public void showBar() {
        layoutBar.setVisibility(View.VISIBLE);
    }

    public void hideBar() {
        layoutBar.setVisibility(View.GONE);
    }

    /**
     * Clears downloading even if the row was never looked up.
     */
    public void hideProgress() {
        downloading = false;
        if (lyProgressDownload != null)
            lyProgressDownload.setVisibility(View.GONE);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Adds a percent sign, so 42 becomes "42 %"; does nothing before initDownloadPrgress.
     */
    public void updateProgress(int phantram) {
        if (tvPhanTramDownload != null)
            tvPhanTramDownload.setText(phantram + " %");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_setting:
                ((MainActivity) this.activity).barClick();
                break;
            case R.id.ac_model:
                clickMode();
                break;
            // The title and the menu icon both open the menu.
            case R.id.title_actionbar:
                ((MainActivity) this.activity).openMenu();
                break;
            case R.id.ac_sound:
                clickSoundIcon();
                break;
            case R.id.ac_vibrate:
                clickVibrateIcon();
                break;
            case R.id.ac_menu:
                ((MainActivity) this.activity).openMenu();
                break;
            case R.id.ac_language:
                ((MainActivity) this.activity).showSelectLanguage();
                break;
            case R.id.ac_help:
                ((MainActivity) this.activity).clickHelp();
                break;
        }
    }

    private void clickMode() {
        // Flips the shared degree flag and saves it under "savestatedeg", then reloads the icon
        // from GetNut after the flip.
        MainAppliction.getInstance().isDeg = !MainAppliction.getInstance().isDeg;
        PreferenApp.getInstance().putValue("savestatedeg", MainAppliction.getInstance().isDeg);
        mModel.setImageResource(GetNut.radDeg());
    }

    /**
     * Same pattern as clickMode for the sound flag, saved under "savestatesound".
     */
    private void clickSoundIcon() {
        MainAppliction.getInstance().isSoundOn = !MainAppliction.getInstance().isSoundOn;

        PreferenApp.getInstance().putValue("savestatesound",
                MainAppliction.getInstance().isSoundOn);

        mSound.setImageResource(GetNut.sound());
    }

    /**
     * Same pattern for the vibration flag isRung, saved under "savestatevibrate".
     */
    private void clickVibrateIcon() {
        MainAppliction.getInstance().isRung = !MainAppliction.getInstance().isRung;
        PreferenApp.getInstance().putValue("savestatevibrate",
                MainAppliction.getInstance().isRung);
        mVibrate.setImageResource(GetNut.vibrate());
    }
}
