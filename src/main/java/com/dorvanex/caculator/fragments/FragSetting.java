/*
 * Builds and drives a settings screen. init binds each row's views, fills them from PreferenApp
 * values, and sends taps on title, summary and value views through one onClick switch to a
 * per-setting dialog. Each single-choice dialog writes the picked value back to PreferenApp under
 * a fixed key, then refreshes the matching texts, so stored value and shown text only stay in step
 * when writes go through these handlers. Seek bars, an angle-mode toggle and a menu multi-choice
 * dialog push changes into Utils4, MainAppliction and MainActivity. initMore then appends one
 * tappable row per listed app that opens its store page.
 */
package com.dorvanex.caculator.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.more.ModelMoreApp;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.MyText;
import com.dorvanex.caculator.view.MyToggle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens both as the toggle callback and as the shared click handler for every tappable settings
 * view. The casts of getActivity() to MainActivity require the fragment to be hosted by that
 * activity.
 */
public class FragSetting extends AdsBaseFragment implements MyToggle.iClickChange, View.OnClickListener {
    /**
     * Container that initMore appends the app rows to; it must be assigned by init first.
     */
    private LinearLayout layoutSetting;
    /**
     * Shows the default output mode; setDefaultOut rewrites it after every change.
     */
    private MyText         outputValue;
    /**
     * The MyText fields below are kept so dialog handlers can refresh the example and value texts
     * after writing a new preference.
     */
    private MyText         summaryDecimals;
    private MyText         valuesSinificand;
    private MyText         valuesDecimals;
    private MyText         decimalSeparator;
    private MyText         thousandSeparator;
    private MyText         significandValues;

    /**
     * Takes no arguments, so all state comes from PreferenApp and the application instance when
     * the view is built.
     */
    public static FragSetting newInstance() {
        FragSetting setting = new FragSetting();
        return setting;
    }

    @Override
    protected void processCreateView(View v) {
        // init must run before initMore, because initMore adds rows to layoutSetting, which init
        // assigns.
        init(v);
        initMore();
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false so the inflated view is returned unattached; the hosting fragment
        // machinery adds it to the container.
        return inflater.inflate(R.layout.activity_setting, container, false);
    }

    private void init(View v) {
        layoutSetting = (LinearLayout) v.findViewById(R.id.layout_setting);
        outputValue = (MyText) v.findViewById(R.id.default_output_value);
        MyText languageName = (MyText) v.findViewById(R.id.changer_language_values);
        // Shows the current language code as a display name via getCountryName, for example "fr"
        // rendered with Locale.FRANCE.
        languageName.setText(getCountryName(LocaleManager.getLanguage(getActivity())));
        summaryDecimals = (MyText) v.findViewById(R.id.summary_decimals);
        // The summary holds a worked example string and the values view holds just the stored
        // count; both are rebuilt from the "decimals_numbers" key.
        summaryDecimals.setText(getShowDecimal());
        valuesDecimals = (MyText) v.findViewById(R.id.values_decimals);
        valuesDecimals.setText(getValuesDecimals());
        valuesDecimals.setOnClickListener(this);
        decimalSeparator = (MyText) v.findViewById(R.id.summary_decimal_separator);
        decimalSeparator.setText(getShowSeparator());
        thousandSeparator = (MyText) v.findViewById(R.id.summary_thousand_separator);
        thousandSeparator.setText(getShowThousandSeparator());

        significandValues = (MyText) v.findViewById(R.id.descrip_sinificand);
        significandValues.setText(getShowSignificand());
        // Stored significand 0 is shown as "Maximum" by getValuesSignifi; any other value is shown
        // as its number.
        valuesSinificand = (MyText) v.findViewById(R.id.values_sinificand);
        valuesSinificand.setText(getValuesSignifi());
        valuesSinificand.setOnClickListener(this);

        SeekBar vs = (SeekBar) v.findViewById(R.id.sound_bar);
        SeekBar vi = (SeekBar) v.findViewById(R.id.vibrate_bar);
        // The stored volume is scaled by 100 and truncated to an int for the bar's progress.
        // Progress is set before the listeners are attached, so these initial values do not
        // trigger changeSound or changeVibrate.
        vs.setProgress((int) (100 * Utils4.soundVolum));
        vi.setProgress(Utils4.vibrate);

        vs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // Fires on every progress step, whether the user or code moved the bar; the
                // fromUser flag is ignored.
                changeSound(arg1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        // Same pattern as the sound bar, but without any sound preview.
        vi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                changeVibrate(arg1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }
        });


        // 0 means decimal output and any other value fraction; the default 1 therefore shows
        // fraction when nothing is stored.
        int intdef = PreferenApp.getInstance().getInteger("default_result", 1);
        setDefaultOut(intdef);
        mTgModel = (MyToggle) v.findViewById(R.id.tg_angle_mode);
        // The toggle starts from the application-wide degree flag, which changeToggle keeps in
        // step with the "savestatedeg" preference.
        mTgModel.setToggleOn(MainAppliction.getInstance().isDeg);
        mTgModel.setCLickChange(this);

        // Title, summary and value views of a row share one id group in onClick, so tapping any
        // part of a row opens the same dialog.
        v.findViewById(R.id.summary_decimals).setOnClickListener(this);
        v.findViewById(R.id.title_decimals).setOnClickListener(this);
        v.findViewById(R.id.title_decimal_separator).setOnClickListener(this);
        v.findViewById(R.id.summary_decimal_separator).setOnClickListener(this);
        v.findViewById(R.id.title_thousand_separator).setOnClickListener(this);
        v.findViewById(R.id.summary_thousand_separator).setOnClickListener(this);
        v.findViewById(R.id.title_defult_output).setOnClickListener(this);
        v.findViewById(R.id.title_Menu).setOnClickListener(this);
        v.findViewById(R.id.menu_setting_descrip).setOnClickListener(this);

        outputValue.setOnClickListener(this);

        languageName.setOnClickListener(this);

        significandValues.setOnClickListener(this);

        v.findViewById(R.id.title_setting_change_languge).setOnClickListener(this);
        v.findViewById(R.id.title_significand).setOnClickListener(this);
    }

    /**
     * Hands the bar's raw 0..max progress to Utils4 and plays the touch sound, so the user hears
     * each new level while dragging.
     */
    private void changeSound(int value) {
        Utils4.setSoundVl(value);
        MainAppliction.getInstance().playSounfTouch();
    }

    /**
     * Passes the raw progress straight through; no sample vibration is triggered here.
     */
    private void changeVibrate(int value) {
        Utils4.setVibrate(value);
    }

    private MyToggle mTgModel;

    /**
     * The degree flag is saved only for the angle-mode toggle, but the bar refresh runs for any
     * toggle that calls back.
     */
    @Override
    public void changeToggle(MyToggle toggle, boolean isOn) {
        if (toggle == mTgModel) {
            MainAppliction.getInstance().isDeg = isOn;
            // Writes the in-memory flag first and then persists it, so the running app and the
            // next start agree.
            PreferenApp.getInstance().putValue("savestatedeg", isOn);
        }
        ((MainActivity) getActivity()).updateBar();
    }

    /**
     * One listener is shared by all app rows; it learns which app was tapped from the package name
     * stored in the row's id_send_object tag.
     */
    private View.OnClickListener clickMore = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String packageName = (String) v.getTag(R.id.id_send_object);
            viewStore(packageName);
        }
    };

    /**
     * Inflates one row per entry with no parent, fills icon, title and description, tags it with
     * the package and appends it after the existing settings in order.
     */
    private void initMore() {
        List<ModelMoreApp> arrListApp = getListMoreApp();
        for (ModelMoreApp m : arrListApp) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.sigle_more_app, null);
            ImageView icon = (ImageView) v.findViewById(R.id.more_icon);
            MyText strTitle = (MyText) v.findViewById(R.id.title_moreapp);
            MyText description = (MyText) v.findViewById(R.id.tv_description);
            icon.setImageResource(m.getmIdIcon());
            strTitle.setText(m.getmTitleApp());
            description.setText(m.getmShortDescription());
            v.setTag(R.id.id_send_object, m.getmPackage());
            v.setOnClickListener(clickMore);
            layoutSetting.addView(v);
        }
    }

    /**
     * Builds a fixed list every time it is called; each entry has an empty description, so the
     * description views stay blank.
     */
    private List<ModelMoreApp> getListMoreApp() {
        List<ModelMoreApp> lstData = new ArrayList<ModelMoreApp>();
        lstData.add(getModelMore(R.drawable.ghost_ringtone, "Elite Emoji",
                "", "com.eliteemoji.corrupting"));

        lstData.add(getModelMore(R.drawable.note, "Niki Cute Alarm Clock",
                "", "com.qeen.king.ebnem.clenk.epp"));

        lstData.add(getModelMore(R.drawable.maze, "Tarot",
                "", "com.hextechdominikedge.tarocards"));

        lstData.add(getModelMore(R.drawable.quotes, "Real Piano Tacher",
                "", "com.qjoker.renlpianotenshen"));


        return lstData;
    }

    /**
     * Wraps the four values in a ModelMoreApp in the same argument order as its constructor.
     */
    private ModelMoreApp getModelMore(int iderId, String strTitle,
                                      String txtDescription, String strPackage) {
        ModelMoreApp m = new ModelMoreApp(iderId, strTitle, txtDescription, strPackage);
        return m;
    }

    /**
     * Tries the market: scheme first; when no installed activity can handle it, startActivity
     * throws ActivityNotFoundException and the same package id is opened through a web store link
     * instead. The fallback call is not wrapped, so a failure there propagates.
     */
    private void viewStore(String name) {
        final String appPackageName = name;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));
        }
        catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    /**
     * The list position and the stored decimal count are different numbers; getIdFromNumber and
     * getNumFromId translate between them, for example stored 9 selects row 7 and row 11 stores
     * 30.
     */
    public void showSettingDecimals() {
        CharSequence[] listSep = {
                "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "30"};
        int currentNum = PreferenApp.getInstance().getInteger("decimals_numbers", 9);
        int currentID = getIdFromNumber(currentNum);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_number_decimals)
                .setSingleChoiceItems(listSep, currentID, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves first, then rebuilds both texts, because getShowDecimal and
                        // getValuesDecimals read the value back from PreferenApp.
                        PreferenApp.getInstance().putValue("decimals_numbers",
                                getNumFromId(which));
                        summaryDecimals.setText(getShowDecimal());
                        valuesDecimals.setText(getValuesDecimals());
                        dialog.dismiss();

                    }

                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private String getValuesDecimals() {
        // Default 9 matches the default used in showSettingDecimals and getShowDecimal, so an
        // unset key shows consistently everywhere.
        return String.valueOf(PreferenApp.getInstance().getInteger("decimals_numbers", 9));
    }

    @Override
    public void onClick(View v) {
        // Views not listed here, including app rows, fall through with no action; app rows use
        // clickMore instead.
        switch (v.getId()) {
            case R.id.title_decimals:
            case R.id.summary_decimals:
            case R.id.values_decimals:
                showSettingDecimals();
                break;
            case R.id.title_decimal_separator:
            case R.id.summary_decimal_separator:
                showSettingDecimalSecparator();
                break;
            case R.id.title_thousand_separator:
            case R.id.summary_thousand_separator:
                showSettingThousandSecparator();
                break;
            case R.id.title_defult_output:
            case R.id.default_output_value:
                showSettingDefaultOutput();
                break;
            case R.id.title_Menu:
            case R.id.menu_setting_descrip:
                showSettingMenu();
                break;
            case R.id.changer_language_values:
            case R.id.title_setting_change_languge:
                ((MainActivity) getActivity()).showSelectLanguage();
                break;
            case R.id.descrip_sinificand:
            case R.id.title_significand:
            case R.id.values_sinificand:
                showSignificand();
                break;
        }
    }

    /**
     * Row 11, "Maximum", is stored as 0; the other rows store the number they show, translated by
     * getNumFromIdSignificand.
     */
    private void showSignificand() {
        CharSequence[] listSep = {
                "7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22",
                "Maximum"};
        // Default 10 is shared with getValuesSignifi and getShowSignificand so an unset key reads
        // the same in all three.
        int currentNum = PreferenApp.getInstance().getInteger("significand", 10);
        int currentID = getIdFromNumberSignificand(currentNum);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.st_significand)
                .setSingleChoiceItems(listSep, currentID,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PreferenApp.getInstance().putValue(
                                                "significand",
                                                getNumFromIdSignificand(which));
                                        // Both texts reread the preference, so they must be
                                        // refreshed after putValue.
                                        significandValues.setText(getShowSignificand());
                                        valuesSinificand.setText(getValuesSignifi());
                                        dialog.dismiss();
                                    }

                                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 0 is the sentinel for the "Maximum" row; any other stored number is shown as is.
     */
    private String getValuesSignifi() {
        int sing = PreferenApp.getInstance().getInteger("significand", 10);
        if (sing == 0) {
            return "Maximum";
        }
        return String.valueOf(sing);
    }

    /**
     * Builds an example from a 35-character digit string. For stored 10, sing becomes 11 and the
     * sample is its first 11 characters, which Utils.fixDigit then formats for the "will fomatted
     * to" part. The dialog only stores 0 or 7..22, so sing+1 stays within the 35 characters; 0
     * yields an empty example.
     */
    private String getShowSignificand() {
        String s = "12345678912345678912345678912345678";
        int sing = PreferenApp.getInstance().getInteger("significand", 10);
        if (sing == 0) {
            return "";
        } else {
            sing += 1;
        }
        s = s.substring(0, sing);
        String s1 = Utils.fixDigit(s);
        return "E.g: " + s + " will fomatted to " + s1;
    }

    /**
     * The input sample keeps sinifica + 8 characters of the long string: the "0." prefix plus
     * sinifica + 6 digits. For the default 9 that is the first 17 characters. The largest listed
     * choice, 30, needs 38 characters, which the string covers.
     */
    private String getShowDecimal() {
        String deci = "0.1234567891234567891234567891234567812345678912345675654554554433";
        int sinifica = PreferenApp.getInstance().getInteger("decimals_numbers", 9);
        deci = deci.substring(0, sinifica + 8);

        String res = "0.12345678912345678912345678912345678";
        // The formatted half starts from a fixed sample, not the truncated one, and passes it
        // through Utils.myFormat1.
        res = Utils.myFormat1(res);
        // strip the spaces added by the formatter
        while (res.contains(" ")) {
            // Utils.xoaCach is called repeatedly until no space remains in the result.
            res = Utils.xoaCach(res);
        }
        return "E.g: " + deci + " will fomatted to " + res;
    }

    /**
     * Row 0 is "." and row 1 is ","; any stored value other than "." preselects row 1.
     */
    public void showSettingDecimalSecparator() {
        CharSequence[] listSep = {".", ","};
        int currentSelected;
        String currentSep = PreferenApp.getInstance().getString("decimals_secparator", ".");
        if (!currentSep.equals(".")) {
            currentSelected = 1;
        } else {
            currentSelected = 0;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_decimal_separator)
                .setSingleChoiceItems(listSep, currentSelected,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Picking "," as decimal separator first resets a ","
                                        // thousand separator back to a space, so the two
                                        // separators are never both ",".
                                        if (which == 0) {
                                            PreferenApp.getInstance().putValue(
                                                    "decimals_secparator", ".");
                                        } else {

                                            String s = PreferenApp.getInstance().getString(
                                                    "thousand_secparator",
                                                    " ");

                                            if (s.equals(",")) {
                                                PreferenApp.getInstance().putValue(
                                                        "thousand_secparator",
                                                        " ");
                                                thousandSeparator.setText(getShowThousandSeparator());
                                            }

                                            PreferenApp.getInstance().putValue(
                                                    "decimals_secparator", ",");
                                        }
                                        // The thousand example is refreshed in both branches
                                        // because it embeds the decimal separator as well.
                                        decimalSeparator.setText(getShowSeparator());
                                        thousandSeparator.setText(getShowThousandSeparator());
                                        dialog.dismiss();
                                    }
                                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).show();

    }

    /**
     * Row 0 is labelled "_" but stores a single space, the same value used as the key's default;
     * any other stored value preselects row 1.
     */
    public void showSettingThousandSecparator() {
        CharSequence[] listSep = {"_", ","};
        int currentSelected;
        String currentSep = PreferenApp.getInstance().getString("thousand_secparator", " ");
        if (!currentSep.equals(" ")) {
            currentSelected = 1;
        } else {
            currentSelected = 0;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_thousand_separator)
                .setSingleChoiceItems(listSep, currentSelected,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Mirror of the decimal-separator rule: choosing "," here
                                        // forces a "," decimal separator back to ".", keeping the
                                        // two different.
                                        if (which == 0) {
                                            PreferenApp.getInstance().putValue(
                                                    "thousand_secparator", " ");
                                        } else {

                                            String s = PreferenApp.getInstance().getString(
                                                    "decimals_secparator", ".");

                                            if (s.equals(",")) {
                                                PreferenApp.getInstance().putValue(
                                                        "decimals_secparator", ".");
                                                decimalSeparator.setText(getShowSeparator());
                                            }
                                            PreferenApp.getInstance().putValue(
                                                    "thousand_secparator", ",");
                                        }
                                        // Only the thousand example is refreshed here; the decimal
                                        // example is updated inside the branch that changes it.
                                        thousandSeparator.setText(getShowThousandSeparator());
                                        dialog.dismiss();
                                    }

                                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Appends an example with the stored decimal separator between two groups of digits to the
     * localized summary text, for example "123,123" when "," is stored.
     */
    private String getShowSeparator() {
        String decsep = getString(R.string.prefs_summary_decimal_separator);
        decsep = decsep + "\nE.g: 123" + PreferenApp.getInstance().getString(
                "decimals_secparator", ".") + "123";
        return decsep;
    }

    /**
     * Produces only the example text, a newline plus digits, the thousand separator, digits, the
     * decimal separator and a final digit group, so it changes with either setting.
     */
    private String getShowThousandSeparator() {
        String thousandSep = "";
        thousandSep = "\nE.g: 123" + PreferenApp.getInstance().getString(
                "thousand_secparator", " ") + "123" + PreferenApp.getInstance().getString(
                "decimals_secparator", ".") + "545";
        return thousandSep;
    }

    /**
     * The stored value is used directly as the list position, so it is expected to be 0 (decimal)
     * or 1 (fraction).
     */
    public void showSettingDefaultOutput() {
        CharSequence[] listSep = {
                getString(R.string.default_output_Decimal),
                getString(R.string.default_output_fraction)};
        int current = PreferenApp.getInstance().getInteger("default_result", 1);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.default_output)
                .setSingleChoiceItems(listSep, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen position is saved as is and also shown immediately through
                        // setDefaultOut.
                        PreferenApp.getInstance().putValue("default_result", which);
                        setDefaultOut(which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Only 0 selects the decimal label; every other value, including out-of-range ones, shows the
     * fraction label.
     */
    private void setDefaultOut(int value) {
        if (value == 0) {
            outputValue.setText(getString(R.string.default_output_Decimal));
        } else {
            outputValue.setText(getString(R.string.default_output_fraction));
        }
    }

    /**
     * Choices are collected in a fresh array built from PreferenApp each time the dialog opens;
     * they are only saved by clickOk on OK, so Cancel leaves preferences unchanged.
     * R.array.menu_item is expected to list as many items as TYPE_PHUONG_TRINH has constants, in
     * the same order.
     */
    private void showSettingMenu() {
        final boolean[] listBoolean = listBoolean();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.st_menu)
                .setMultiChoiceItems(R.array.menu_item, listBoolean,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which,
                                                        boolean isChecked) {
                                        // Updates only the local array; nothing is written until
                                        // the positive button runs.
                                        listBoolean[which] = isChecked;
                                    }
                                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickOk(listBoolean);
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Writes each checkbox under "KEY" plus the constant's string form, pairing the array and the
     * enum by position, and then asks the activity to rebuild its menu.
     */
    private void clickOk(boolean[] listBoolean) {
        TYPE_PHUONG_TRINH[] listTpye = TYPE_PHUONG_TRINH.values();
        int i = 0;
        for (TYPE_PHUONG_TRINH tpye : listTpye) {
            boolean b = listBoolean[i];
            PreferenApp.getInstance().putValue("KEY" + tpye, b);
            i++;
        }
        ((MainActivity) getActivity()).changeMenu();
    }

    /**
     * Reads the same "KEY"-prefixed entries that clickOk writes, in enum declaration order; a
     * missing entry counts as checked, so every menu item is shown until unchecked.
     */
    private boolean[] listBoolean() {
        TYPE_PHUONG_TRINH[] listTpye = TYPE_PHUONG_TRINH.values();
        boolean[] list = new boolean[listTpye.length];
        int i = 0;
        for (TYPE_PHUONG_TRINH tpye : listTpye) {
            boolean b = PreferenApp.getInstance().getBoolean("KEY" + tpye, true);
            list[i] = b;
            i++;
        }
        return list;
    }

    /**
     * The display name comes from Locale.getDisplayName in the locale chosen by getLocal, so "fr",
     * "de" and "ja" are named in their own language and other codes in US English.
     */
    private CharSequence getCountryName(String lang) {
        Locale locale = new Locale(lang);
        return locale.getDisplayName(getLocal(lang));
    }

    /**
     * Unlisted codes fall back to Locale.US, the same as most listed cases.
     */
    private Locale getLocal(String lang) {
        switch (lang) {
            case "vi":
                return Locale.US;
            case "tr":
                return Locale.US;
            case "fr":
                return Locale.FRANCE;
            case "de":
                return Locale.GERMANY;
            case "ru":
                return Locale.US;
            case "es":
                return Locale.US;
            case "pt":
                return Locale.US;
            case "ja":
                return Locale.JAPAN;
            case "hu":
                return Locale.US;
            case "hr":
                return Locale.US;
            case "us":
                return Locale.US;
        }
        return Locale.US;
    }

    /**
     * Inverse of getNumFromId. Numbers 2..12 map to rows 0..10; 30 and any unlisted number map to
     * row 11, the "30" entry.
     */
    private int getIdFromNumber(int number) {
        if(number==30){return 11;}
        switch (number){
            case 2: return 0;
            case 3: return 1;
            case 4: return 2;
            case 5: return 3;
            case 6: return 4;
            case 7: return 5;
            case 8: return 6;
            case 9: return 7;
            case 10: return 8;
            case 11: return 9;
            case 12: return 10;
        }
        return 11;
    }

    /**
     * Row 11 stores 30; an id outside 0..11 returns 9, the same value used as the key's default.
     */
    private int getNumFromId(int id) {
        switch (id){
            case 0: return 2;
            case 1: return 3;
            case 2: return 4;
            case 3: return 5;
            case 4: return 6;
            case 5: return 7;
            case 6: return 8;
            case 7: return 9;
            case 8: return 10;
            case 9: return 11;
            case 10: return 12;
            case 11: return 30;
        }
        return 9;
    }
    /**
     * 0 maps to row 11 ("Maximum"); 7..22 map to their rows, so stored 10 selects row 3. Any
     * unlisted number preselects row 8, the "18" entry.
     */
    private int getIdFromNumberSignificand(int number) {
        switch (number) {
            case 0:
                return 11;
            case 7:
                return 0;
            case 8:
                return 1;
            case 9:
                return 2;
            case 10:
                return 3;
            case 11:
                return 4;
            case 12:
                return 5;
            case 14:
                return 6;
            case 16:
                return 7;
            case 18:
                return 8;
            case 20:
                return 9;
            case 22:
                return 10;
        }
        return 8;
    }

    /**
     * Row 11 returns the 0 sentinel that getValuesSignifi and getShowSignificand treat as maximum;
     * an id outside 0..11 returns 12.
     */
    private int getNumFromIdSignificand(int id) {
        switch (id) {
            case 0:
                return 7;
            case 1:
                return 8;
            case 2:
                return 9;
            case 3:
                return 10;
            case 4:
                return 11;
            case 5:
                return 12;
            case 6:
                return 14;
            case 7:
                return 16;
            case 8:
                return 18;
            case 9:
                return 20;
            case 10:
                return 22;
            case 11:
                return 0;
        }
        return 12;
    }

}
