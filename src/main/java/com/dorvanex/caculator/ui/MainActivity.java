/*
 * Hosts the calculator app's single screen: a drawer menu of calculator types and a fragment area
 * that shows the chosen one. At startup it builds the bar and drawer, restores the last saved type
 * from PreferenApp (or shows the start screen), and checks a server for a newer version when
 * online. clickMenu is the central path: it resolves hidden types, updates bar and menu, saves the
 * type and swaps the fragment. The flags isStart, isSetting and isClickMenu, plus mType, are
 * shared with onBackPress to decide what the back key does. The class also handles the language
 * picker, image downloads and the update dialog.
 */
package com.dorvanex.caculator.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.dapter.AdapterMenuMain;
import com.dorvanex.caculator.enum_app.DAU;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.fragments.AdsBaseFragment;
import com.dorvanex.caculator.fragments.FragBatDangThuc;
import com.dorvanex.caculator.fragments.FragContact;
import com.dorvanex.caculator.fragments.FragConvert;
import com.dorvanex.caculator.fragments.FragFormulas;
import com.dorvanex.caculator.fragments.FragGrapmain;
import com.dorvanex.caculator.fragments.FragHe3An;
import com.dorvanex.caculator.fragments.FragHept2An;
import com.dorvanex.caculator.fragments.FragHoaHoc;
import com.dorvanex.caculator.fragments.FragPtBac2;
import com.dorvanex.caculator.fragments.FragPtBac3;
import com.dorvanex.caculator.fragments.FragSetting;
import com.dorvanex.caculator.fragments.FragStand;
import com.dorvanex.caculator.fragments.FragStart;
import com.dorvanex.caculator.fragments.FragTheme;
import com.dorvanex.caculator.fragments.FragUpdatePro;
import com.dorvanex.caculator.fragments.Programmer;
import com.dorvanex.caculator.fragments.ScientificCalculatorFragment;
import com.dorvanex.caculator.fragments.help.FragDocument;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.rate.AppRate;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.task.TaskGetImage;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.Bar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH.*;

public class MainActivity extends BaseActivity {
  /**
   * Compared with the "version" number from the server; a larger server value, such as 71,
   * triggers the update dialog.
   */
  private final int mCurrentVersion = 70;
  /**
   * Set through setBackPree; while true, onBackPress hands the key straight to the base back() and
   * skips all other handling.
   */
  private boolean isBackPree = false;
  private DrawerLayout mDrawer;
  private ListView mlvMenu;
  private AdapterMenuMain adapterMenu;
  /**
   * True while the document, theme or settings screen is shown; such screens leave mType on the
   * previous calculator so back can return to it.
   */
  private boolean isSetting = false;
  /**
   * True while the start screen is shown; onBackPress ignores the key in this state.
   */
  private boolean isStart = false;
  public Bar mBar;
  /**
   * Becomes true once a menu item opens with isCloseMenu set, or when isFirtOpen sees a zero open
   * count; it lets the back key open the drawer first.
   */
  private boolean isClickMenu = false;
  /**
   * Fragment for the current calculator screen; it stays null for the document, theme and settings
   * screens, which are committed separately.
   */
  private AdsBaseFragment mFragBase;
  private LinearLayout mMain;
  /**
   * Last type whose fragment was committed by clickMenu's common path; onBackPress and
   * changeLanguage return to it.
   */
  private TYPE_PHUONG_TRINH mType = TYPE_PHUONG_TRINH.NORMAL;


  /**
   * Order matters: mBar, mMain, the drawer list and adapterMenu must all exist before setUpBegin,
   * because clickMenu uses each of them. Volume keys are tied to the media stream while this
   * activity is in front. When Utils.width() reports 0, the real screen width and height are
   * stored under "width" and "height" in PreferenApp.
   */
  @Override protected void afterOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_main);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    mBar = new Bar(this);
    init();
    if (Utils.isNetworkConnected()) {
      checkVersionCode();
    }
    initDrawer2();
    setUpBegin();
    if (Utils.width() == 0) {
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int widthScreen = metrics.widthPixels;
      int heigth = metrics.heightPixels;
      PreferenApp.getInstance().putValue("width", widthScreen);
      PreferenApp.getInstance().putValue("height", heigth);
    }
    mMain.setBackgroundResource(GetColor.bgMain());
  }

  /**
   * Called after a type is picked on the start screen: reapplies theme colours, opens the type and
   * marks the menu as used, shows the bar again and clears isStart so back keys work normally.
   */
  public void openCalculatorAfterStart(TYPE_PHUONG_TRINH type) {
    updateNutNight();
    clickMenu(type, true);
    mBar.showBar();
    isStart = false;
  }

  /**
   * A saved id of -1 means nothing was ever saved, so the start screen is shown with the bar
   * hidden. Otherwise the saved type reopens, but settings, contact, theme, upgrade and document
   * map to NORMAL so the app never relaunches on those screens. isCloseMenu is false here, so
   * isClickMenu stays unset and the adapter keeps the selection it got in initDrawer2.
   */
  private void setUpBegin() {
    int _id = PreferenApp.getInstance().getInteger("savetype", -1);
    if (_id != -1) {
      TYPE_PHUONG_TRINH typeLength = TYPE_PHUONG_TRINH.getType(_id);
      if (typeLength == SETTING
          || typeLength == SEND_TO_US
          || typeLength == THEME
          || typeLength == UPGRADE
          || typeLength == DOCUMENT) {
        typeLength = NORMAL;
      }
      clickMenu(typeLength, false);
      mlvMenu.setSelection(typeLength.getStt());
    } else {
      showStart();
      mBar.hideBar();
    }
  }

  /**
   * Applies the same mapping as setUpBegin but only returns the type; it returns null when nothing
   * is saved, and that null is handed to the menu adapter.
   */
  private TYPE_PHUONG_TRINH getTypeSave() {
    int _id = PreferenApp.getInstance().getInteger("savetype", -1);
    if (_id != -1) {
      TYPE_PHUONG_TRINH typeLength = TYPE_PHUONG_TRINH.getType(_id);
      if (typeLength == SETTING
          || typeLength == SEND_TO_US
          || typeLength == THEME
          || typeLength == UPGRADE
          || typeLength == DOCUMENT) {
        return TYPE_PHUONG_TRINH.NORMAL;
      }
      return typeLength;
    }
    return null;
  }

  /**
   * Returns the stored flag under "KEY" plus the type name, true by default; getListShowMenu lists
   * exactly the types for which this is true.
   */
  private boolean itemIsHide(TYPE_PHUONG_TRINH type) {
    return PreferenApp.getInstance().getBoolean("KEY" + type, true);
  }

  /**
   * Persists the enum's id, not its ordinal, so setUpBegin and getTypeSave read it back through
   * TYPE_PHUONG_TRINH.getType.
   */
  private void saveType(TYPE_PHUONG_TRINH type) {
    PreferenApp.getInstance().putValue("savetype", (type.get_id()));
  }

  public void updateBar() {
    mBar.updateAcBar();
  }

  /**
   * Opens settings and scrolls the menu list to the position given by SETTING.getStt().
   */
  public void barClick() {
    clickMenu(SETTING, true);
    mlvMenu.setSelection(SETTING.getStt());
  }

  public void clickHelp() {
    clickMenu(DOCUMENT, true);
    mlvMenu.setSelection(DOCUMENT.getStt());
  }

  private void init() {
    mMain = (LinearLayout) findViewById(R.id.main);
  }

  private void updateNutNight() {
    mMain.setBackgroundResource(GetColor.bgMain());
    mBar.updateAcBar();
    if (mFragBase != null) {
      mFragBase.updateNight();
    }
  }

  public void hideKeyBoard() {
    hideKeyBoard(getCurrentFocus());
  }

  /**
   * A null view, such as when nothing has focus, does nothing; otherwise focus is cleared first,
   * then the soft keyboard is hidden using the view's window token.
   */
  public void hideKeyBoard(View view) {
    if (view != null) {
      view.clearFocus();
      InputMethodManager inputMethodManager =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private void initDrawer2() {
    mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override public void onDrawerSlide(View drawerView, float slideOffset) {

      }

      // Hides any open keyboard so it does not cover the menu while the drawer is open.
      @Override public void onDrawerOpened(View drawerView) {
        hideKeyBoard();
      }

      @Override public void onDrawerClosed(View drawerView) {

      }

      @Override public void onDrawerStateChanged(int newState) {

      }
    });
    mlvMenu = (ListView) findViewById(R.id.lv_menu);
    TYPE_PHUONG_TRINH type = getTypeSave();
    // The adapter gets only the visible types and the saved type (possibly null) as its initial
    // selection.
    adapterMenu = new AdapterMenuMain(this, getListShowMenu(), type);
    mlvMenu.setAdapter(adapterMenu);
    mlvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The type comes from a tag that the adapter sets on each row view; rows without that tag
        // are ignored.
        TYPE_PHUONG_TRINH type = (TYPE_PHUONG_TRINH) view.getTag(R.id.id_send_object);
        if (type != null) {
          // Tapping the calculator already shown just closes the drawer rather than rebuilding its
          // fragment; on a settings-like screen the same tap reopens the calculator instead.
          if (type == mType && !isSetting) {
            closeMenu();
          } else {
            clickMenu(type, true);
          }
        }
      }
    });
  }

  public void changeView() {
    updateNutNight();
  }

  public void openMenu() {
    openDraw(mlvMenu);
  }

  public void closeMenu() {
    closeDrawer(mlvMenu);
  }

  private void openDraw(View v) {
    mDrawer.openDrawer(v);
  }

  private void closeDrawer(View v) {
    mDrawer.closeDrawer(v);
  }

  private void checkVersionCode() {
    makeJsonArrayRequest();
  }

  /**
   * Fetches a JSON array from URL.url() through the application's Volley queue. Only the first
   * element is read: "version" and "show_ads_full" are strings parsed as ints. Any parse or
   * missing-key error is logged and dropped; since "version" is parsed first, a bad version leaves
   * Utils.isShowInterstitialAd unchanged. A value of 1 for "show_ads_full" enables full-screen
   * ads, and any other number disables them.
   */
  private void makeJsonArrayRequest() {
    JsonArrayRequest req = new JsonArrayRequest(URL.url(), new Response.Listener<JSONArray>() {
      @Override public void onResponse(JSONArray response) {
        try {
          JSONObject object = (JSONObject) response.get(0);
          int version = Integer.parseInt(object.getString("version"));
          Utils.isShowInterstitialAd =
              (Integer.parseInt(object.getString("show_ads_full")) == 1) ? true : false;
          if (mCurrentVersion < version) {
            showDialog();
          }
        } catch (Exception e) {
          Utils.LOG("Error get data: " + e.getMessage());
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Utils.LOG("Error response: " + error.getMessage());
      }
    });
    MainAppliction.getInstance().addToRequestQueue(req);
  }

  /**
   * "Not now" only dismisses; "upgrade" posts report "030" and opens this app's store listing.
   */
  private void showDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.UserDialog);
    builder.setIcon(R.mipmap.launcher_new);
    builder.setTitle(R.string.title_update);
    builder.setMessage(R.string.message_update);
    builder.setNegativeButton(R.string.notnow, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        SendReport.getInstance().postData(new ReportModel("030", "Click Update app"));
        viewStore(getPackageName());
      }
    });
    builder.show();
  }

  /**
   * Refreshes the bar and rebuilds the menu list on every return, so visibility changes made on
   * other screens show up.
   */
  @Override protected void onResume() {
    super.onResume();
    mBar.updateAcBar();
    changeMenu();
  }

  /**
   * With the menu not yet used, a stored "countopen_app" of 0 (also the default when absent)
   * counts as used, so the next back press opens the drawer instead of leaving.
   */
  private void isFirtOpen() {
    if (!isClickMenu) {
      int countOpen = PreferenApp.getInstance().getInteger("countopen_app", 0);
      if (countOpen == 0) {
        isClickMenu = true;
      }
    }
  }

  /**
   * Back handling in priority order: delegate when isBackPree is set; ignore on the start screen;
   * from a settings-like screen, reopen mType. Otherwise the first back press with the drawer
   * closed opens it. With the drawer open, or before the menu has been used, it offers the rate
   * prompt if rating was never clicked and the network is up; else it shows an ad and finishes.
   */
  public void onBackPress() {
    if (isBackPree) {
      super.back();
    } else {
      if (isStart) {
      } else {
        if (isSetting) {
          clickMenu(mType, true);
          mlvMenu.setSelection(mType.getStt());
        } else {
          isFirtOpen();
          if (!mDrawer.isDrawerOpen(mlvMenu) && isClickMenu) {
            openMenu();
          } else {
            if (!isShowRate() && Utils.isNetworkConnected()) {
              new AppRate(this).showRate();
            } else {
              MainAppliction.getInstance().showAds();
              super.finish();
            }
          }
        }
      }
    }
  }

  public void setBackPree(boolean flag) {
    isBackPree = flag;
  }

  private boolean isShowRate() {
    return PreferenApp.getInstance().getBoolean("click_rate_app", false);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Closes the drawer first. If the requested type's visibility flag is false, it is replaced by
   * the first visible type in enum order, or SETTING when none is visible. The bar is retitled for
   * the final type and the type is saved before the switch. For example, CONVERT_WEIGHT creates
   * FragConvert.newInstance(6) and clears isSetting.
   */
  private void clickMenu(TYPE_PHUONG_TRINH type, boolean isCloseMenu) {
    closeMenu();
    if (!itemIsHide(type)) {
      type = getTypeIsShow();
    }
    mBar.setTitle(type.getTitle());
    mBar.setUpLayout(type);
    // Only user-driven opens mark the menu as used and move the adapter's highlighted row; the
    // restore at startup skips this.
    if (isCloseMenu) {
      isClickMenu = true;
      adapterMenu.setTypeSelected(type);
      mlvMenu.invalidateViews();
    }
    // Cleared before the switch so the document, theme and settings branches, which build their
    // own fragments, leave it null and skip the common commit below.
    mFragBase = null;
    // Even SETTING or DOCUMENT is saved here; setUpBegin and getTypeSave later map those back to
    // NORMAL.
    saveType(type);
    switch (type) {
      case NORMAL:
        isSetting = false;
        mFragBase = ScientificCalculatorFragment.newInstance();
        break;
      case STAND_CALCULATOR:
        isSetting = false;
        mFragBase = FragStand.newInstance();
        break;
      case PROGRAMER:
        isSetting = false;
        mFragBase = Programmer.newInstance();
        break;
      case GRAPH:
        isSetting = false;
        mFragBase = FragGrapmain.newInstance();
        break;
      case CONVERT_WEIGHT:
        isSetting = false;
        mFragBase = FragConvert.newInstance(6);
        break;
      case CONVERT_COOKING:
        isSetting = false;
        mFragBase = FragConvert.newInstance(1);
        break;
      case CONVERT_STORAGE:
        isSetting = false;
        mFragBase = FragConvert.newInstance(2);
        break;
      case CONVERT_ENERGY:
        isSetting = false;
        mFragBase = FragConvert.newInstance(3);
        break;
      case CONVERT_FUEL:
        isSetting = false;
        mFragBase = FragConvert.newInstance(4);
        break;
      case CONVERT_POWER:
        isSetting = false;
        mFragBase = FragConvert.newInstance(7);
        break;
      case CONVERT_PRESSURE:
        isSetting = false;
        mFragBase = FragConvert.newInstance(8);
        break;
      case CONVERT_SPEED:
        isSetting = false;
        mFragBase = FragConvert.newInstance(9);
        break;
      case CONVERT_TIME:
        isSetting = false;
        mFragBase = FragConvert.newInstance(11);
        break;
      case CONVERT_LEGHT:
        isSetting = false;
        mFragBase = FragConvert.newInstance(5);
        break;
      case CONVERT_VOLUME:
        isSetting = false;
        mFragBase = FragConvert.newInstance(13);
        break;
      case CONVERT_AREA:
        isSetting = false;
        mFragBase = FragConvert.newInstance(0);
        break;
      case CONVERT_TEMPERATURE:
        isSetting = false;
        mFragBase = FragConvert.newInstance(10);
        break;
      case CONVERT_CURRENCY:
        isSetting = false;
        mFragBase = FragConvert.newInstance(14);
        break;
      case BAC2:
        isSetting = false;
        mFragBase = FragPtBac2.newInstance();
        break;
      case BAC3:
        isSetting = false;
        mFragBase = FragPtBac3.newInstance();
        break;
      case HE2AN:
        isSetting = false;
        mFragBase = FragHept2An.newInstance();
        break;
      case HE3AN:
        isSetting = false;
        mFragBase = FragHe3An.newInstance();
        break;
      case BATPT_1:
        isSetting = false;
        mFragBase = FragBatDangThuc.getInstance(DAU.LONHON.getValues());
        break;
      case BATPT_2:
        isSetting = false;
        mFragBase = FragBatDangThuc.getInstance(DAU.LONHONBANG.getValues());
        break;
      case BATPT_3:
        isSetting = false;
        mFragBase = FragBatDangThuc.getInstance(DAU.NHOHON.getValues());
        break;
      case BATPT_4:
        isSetting = false;
        mFragBase = FragBatDangThuc.getInstance(DAU.NHOHONBANG.getValues());
        break;
      case FORMULA_TOAN:
        isSetting = false;
        mFragBase = FragFormulas.getInstance(FORMULA_TOAN.get_id());
        break;
      case FORMULA_VATLY:
        isSetting = false;
        mFragBase = FragFormulas.getInstance(FORMULA_VATLY.get_id());
        break;
      case FORMULA_HOAHOC:
        isSetting = false;
        mFragBase = FragHoaHoc.newInstance();
        break;
      case UPGRADE:
        isSetting = false;
        mFragBase = FragUpdatePro.newInstance();
        break;
      case DOCUMENT:
        openHelp();
        break;
      case SEND_TO_US:
        isSetting = false;
        mFragBase = FragContact.newInstance();
        break;
      case THEME:
        clickTheme();
        break;
      case SETTING:
        clickSetting();
        break;
    }
    // Only calculator-like screens reach this point; they become mType and replace the content
    // area, with each change pushed on the back stack.
    if (mFragBase != null && !isSetting) {
      mType = type;
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.frag_scientific, mFragBase);
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.commit();
    }
  }

  /**
   * Walks the enum in declaration order and returns the first type whose visibility flag is true;
   * SETTING is the fallback when all are hidden.
   */
  private TYPE_PHUONG_TRINH getTypeIsShow() {
    for (TYPE_PHUONG_TRINH typeLength : TYPE_PHUONG_TRINH.values()) {
      if (itemIsHide(typeLength)) {
        return typeLength;
      }
    }
    return SETTING;
  }

  /**
   * Sets isStart before committing so back presses are ignored until openCalculatorAfterStart
   * clears it.
   */
  private void showStart() {
    isStart = true;
    FragStart fragStart = FragStart.newIntansce();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.frag_scientific, fragStart);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  /**
   * Sets isSetting so clickMenu's common commit is skipped and mType keeps the last calculator for
   * back navigation; clickSetting and openHelp follow the same pattern.
   */
  private void clickTheme() {
    isSetting = true;
    FragTheme fragTheme = FragTheme.newIntansce();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.frag_scientific, fragTheme);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  private void clickSetting() {
    isSetting = true;
    FragSetting fragTheme = FragSetting.newInstance();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.frag_scientific, fragTheme);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  private void openHelp() {
    isSetting = true;
    FragDocument fragTheme = FragDocument.newInstance();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.frag_scientific, fragTheme);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  /**
   * Tries the store app's market scheme first; if no activity can handle it, the same listing
   * opens through the https web address.
   */
  private void viewStore(String package_name) {
    try {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + package_name)));
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
    }
  }

  /**
   * Posted to the UI thread so callers on other threads can refresh the menu; it rebuilds the list
   * from the current visibility flags.
   */
  public void changeMenu() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        adapterMenu.update(getListShowMenu());
      }
    });
  }

  private List<TYPE_PHUONG_TRINH> getListShowMenu() {
    List<TYPE_PHUONG_TRINH> list = new ArrayList<>();
    for (TYPE_PHUONG_TRINH typeLength : TYPE_PHUONG_TRINH.values()) {
      boolean isShow = PreferenApp.getInstance().getBoolean("KEY" + typeLength, true);
      if (isShow) {
        list.add(typeLength);
      }
    }
    return list;
  }

  //------------------------------------------------------------------------------------------------------------------
  // Change language
  //------------------------------------------------------------------------------------------------------------------
  public void changeLanguage() {
    // The current type is saved before recreate so the new instance's setUpBegin reopens the same
    // calculator under the new locale.
    saveType(mType);
    MainActivity.this.recreate();
    mlvMenu.setSelection(mType.getStt());
  }

  //------------------------------------------------------------------------------------------------------------------
  // Download data
  //------------------------------------------------------------------------------------------------------------------
  public void downloadImage(List<String> list, int type) {
    // Shows the bar's progress before starting; the task runs on the thread-pool executor, so it
    // is not queued behind other AsyncTasks on the serial default.
    mBar.initDownloadPrgress(MainActivity.this);
    TaskGetImage taskGetImage = new TaskGetImage(MainActivity.this, list, type);
    taskGetImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Called when TaskGetImage finishes. A type equal to FORMULA_TOAN's id marks the math images as
   * downloaded; any other type marks the physics ones. Each case also posts report "048".
   */
  public void downloadDone(int type) {
    mBar.hideProgress();
    Toast.makeText(getApplicationContext(), getString(R.string.download_done), Toast.LENGTH_SHORT)
        .show();
    if (type == FORMULA_TOAN.get_id()) {
      PreferenApp.getInstance().putValue("downloadmath", true);
      SendReport.getInstance().postData(new ReportModel("048", "Download done math"));
    } else {
      PreferenApp.getInstance().putValue("download_physical", true);
      SendReport.getInstance().postData(new ReportModel("048", "Download done physical"));
    }
  }

  //------------------------------------------------------------------------------------------------------------------
  // Dialog change language
  //------------------------------------------------------------------------------------------------------------------
  public void showSelectLanguage() {
    // The list shows language names built from the codes, with the current locale's code
    // preselected (index 0 when not found).
    final CharSequence[] codes = getListCodeLanguage();
    final CharSequence[] countrys = getNameCountrys(codes);
    // A one-element array, because the anonymous listeners can only capture final locals yet must
    // update the selected index.
    final int[] checkedItem =
        { getIndexArray(codes, LocaleManager.getLanguage(getApplicationContext())) };
    new AlertDialog.Builder(this).setTitle(R.string.st_changer_language)
        .setSingleChoiceItems(countrys, checkedItem[0],
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                checkedItem[0] = i;
              }
            })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            setLanguage(String.valueOf(codes[checkedItem[0]]),
                String.valueOf(countrys[checkedItem[0]]));
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Stores the chosen code through LocaleManager on the application context, then rebuilds the
   * activity through changeLanguage.
   */
  private void setLanguage(String nam, String country) {
    LocaleManager.setNewLocale(MainAppliction.getInstance().getContext(), nam);
    changeLanguage();
  }

  /**
   * Linear search by equals; returns 0 when no element matches, so the first code in the list ends
   * up checked.
   */
  private int getIndexArray(CharSequence[] array, CharSequence value) {
    int length = array.length;
    for (int i = 0; i < length; i++) {
      if (array[i].equals(value)) {
        return i;
      }
    }
    return 0;
  }

  private CharSequence[] getListCodeLanguage() {
    CharSequence[] nameCountrys =
        new CharSequence[] { "us", "de", "es", "fr", "hr", "hu", "id", "ja", "ms", "pt", "ru",
            "tr", "vi", "zh" };
    return nameCountrys;
  }

  /**
   * Builds one display name per code, in the same order, so an index chosen in the dialog maps
   * straight back to its code.
   */
  private CharSequence[] getNameCountrys(CharSequence[] codes) {
    CharSequence[] countrys = new CharSequence[codes.length];
    int length = codes.length;
    for (int i = 0; i < length; i++) {
      countrys[i] = getCountryName(String.valueOf(codes[i]));
    }
    return countrys;
  }

  /**
   * Gives the language name of the code in the locale from getLocal; for "de" it is Locale("de")
   * shown in German.
   */
  private CharSequence getCountryName(String code) {
    Locale loc = new Locale(code);
    return loc.getDisplayName(getLocal(code));
  }

  /**
   * Codes with no case of their own, such as "id", "ms" and "zh", use the default and are named in
   * US English.
   */
  private Locale getLocal(String code) {
    switch (code) {
      case "us":
        return Locale.US;
      case "de":
        return Locale.GERMANY;
      case "es":
        return Locale.US;
      case "fr":
        return Locale.FRANCE;
      case "hr":
        return Locale.US;
      case "hu":
        return Locale.US;
      case "ja":
        return Locale.JAPAN;
      case "pt":
        return Locale.US;
      case "ru":
        return Locale.US;
      case "tr":
        return Locale.US;
      case "vi":
        return Locale.US;
      default:
        return Locale.US;
    }
  }

}
