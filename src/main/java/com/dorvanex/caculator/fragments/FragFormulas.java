/*
 * Shows a math or physics formula catalogue, chosen by the int type in the fragment's arguments,
 * as sections of topics whose rows pair a caption with an image name. Tapping a topic opens a
 * full-screen dialog that builds one view per row, taking each image from HistoryDB, else from the
 * network, else an error drawable. A header offers a bulk download of the type's images; unless
 * ads are removed, a rewarded video comes first, and its reward only sets a preference flag that
 * the next onResume turns into a download request to MainActivity. A language picker sets the app
 * locale, which picks the image variant for names ending in en.png.
 */
package com.dorvanex.caculator.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorvanex.caculator.BitmapPaser;
import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.dapter.AdapterListTitleFormula;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.model.DbImage;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;
import com.dorvanex.caculator.model.ModelTitleFormula;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.MyText;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Must be hosted by MainActivity. onResume, both init methods, the header click and setLanguage
 * cast getActivity() to it, and the download checks read its mBar field. The class fills in the
 * base class hooks getRootView and processCreateView and keeps the rest of its state in the fields
 * below.
 */
public class FragFormulas extends AdsBaseFragment {
    /**
     * Bundle key for the type id. getInstance writes the id under it and processCreateView reads
     * it back, so both sides must use this same constant.
     */
    private static final String KEY_TITLE = "title";
    /**
     * Type id read from the arguments. Every branch in the class tests only whether it equals the
     * FORMULA_TOAN id. Equal selects the math catalogue and its preference keys; any other value,
     * not only a physics id, selects the physics side.
     */
    private int id_type;
    private ListView mLvMain;
    /**
     * Detail dialog opened last by showDialog. It is kept in a field so the back button inside the
     * dialog and setLanguage can dismiss it; each new showDialog call overwrites it.
     */
    private AlertDialog alertDialog;
    /**
     * Download header. It stays null when init decided not to call addHeaderDownload, which is why
     * reMoveHeader checks for null before hiding it.
     */
    private RelativeLayout header;
    /**
     * Rewarded video ad, created only in addHeaderDownload. Every use, the loads and the show from
     * the header's dialog, comes after that method has assigned it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Banner of the open detail dialog. addFormulas creates it, and stopAds destroys and clears it
     * when the dialog is dismissed.
     */
    private AdView mAdView;


    /**
     * Puts the type into the arguments rather than a field, because the framework restores a
     * fragment's arguments when it recreates the fragment. For example
     * getInstance(TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) gives the math catalogue; any other id
     * gives physics.
     */
    public static FragFormulas getInstance(int is_type) {
        FragFormulas fragTitleFormulas = new FragFormulas();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TITLE, is_type);
        fragTitleFormulas.setArguments(bundle);
        return fragTitleFormulas;
    }

    @Override
    protected void processCreateView(View rootView) {
        // Reads the type before anything else, since init and every later branch test id_type.
        // getArguments() is only filled when the fragment came from getInstance, so the fragment
        // must be created through that method.
        id_type = getArguments().getInt(KEY_TITLE);
        init(rootView);
    }

    /**
     * Inflates with attachToRoot false so the caller adds the view itself; passing the container
     * still lets the layout root's parameters be resolved against it.
     */
    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_formulas, container, false);
    }

    private void init(View rootView) {
        // Looked up first because initMath and initPhysical both set this list view's adapter.
        mLvMain = (ListView) rootView.findViewById(R.id.lv_formulas_title);

        // Only the FORMULA_TOAN id selects math; every other type id falls into the physics
        // branch.
        if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
            initMath(rootView);
        } else {
            initPhysical(rootView);
        }
    }

    /**
     * Runs on every resume, not only the first. A reward only stores a preference flag in
     * onRewarded, and this check reads that flag the next time the fragment resumes and starts the
     * download if nothing blocks it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
            checkDownloadMath();
        } else {
            checkDownloadPhycical();
        }
    }

    /**
     * Starts the math download only when four tests pass: "downloadmath" is false, MainActivity's
     * progress bar reports no running download, the HistoryDB probe does not throw, and
     * "candownload_math" is true. For example, after a reward with no download running, the name
     * list goes to MainActivity and the header hides. Once "downloadmath" is true nothing happens
     * here at all; this class never resets the reward flag.
     */
    private void checkDownloadMath() {
        // The isDownloading test keeps a second request from being sent while an earlier one is
        // still running.
        if (!PreferenApp.getInstance().getBoolean("downloadmath", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            if (PreferenApp.getInstance().getBoolean("candownload_math", false)) {
                ((MainActivity) getActivity()).downloadImage(getNamesMaths(), id_type);
                // Hides the header right after handing the names over, so the user cannot ask for
                // the same download again from this view.
                reMoveHeader();
            }
        }
    }

    /**
     * Physics counterpart of checkDownloadMath with its own keys, "download_physical" and
     * "candownload_physical", so the two catalogues are unlocked and downloaded independently of
     * each other.
     */
    private void checkDownloadPhycical() {
        if (!PreferenApp.getInstance().getBoolean("download_physical", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            if (PreferenApp.getInstance().getBoolean("candownload_physical", false)) {
                ((MainActivity) getActivity()).downloadImage(getNamePhysical(), id_type);
                reMoveHeader();
            }
        }
    }

    /**
     * Prepares the rewarded ad and shows the download header. The ad is requested here, before any
     * tap, so it has time to load while the user reads the header. A tap then asks for the video,
     * warns about the network, or starts the download at once when ads are removed.
     */
    private void addHeaderDownload(View rootView) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedListener);
        // loadRewardedVideoAd uses mRewardedVideoAd, so it has to come after the instance and its
        // listener are set on the two lines above.
        loadRewardedVideoAd();
        header = (RelativeLayout) rootView.findViewById(R.id.header_download);
        MyText tv_title = (MyText) rootView.findViewById(R.id.tv_download_title);
        MyText tv_content = (MyText) rootView.findViewById(R.id.tv_download_descrip);
        ImageView btn_download = (ImageView) rootView.findViewById(R.id.download_btn);
        // Text colors and button art come from the theme helpers, so the header follows the
        // current theme instead of colors fixed in the layout.
        tv_title.setTextColor(GetColor.ofText());
        tv_content.setTextColor(GetColor.ofText());
        btn_download.setImageResource(GetNut.download());
        // Three outcomes per tap: with ads removed the download for the current type starts at
        // once; otherwise the video dialog opens when connected, or a network warning when not.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who removed ads never see the video and go straight to the else branch
                // below.
                if (!UtilsNew.isRemoveAds()) {
                    if (Utils.isNetworkConnected()) {
                        showViewVideoRewared();
                    } else {
                        showCheckNetwork();
                    }
                } else {
                    // Same math or physics choice as init, so the names sent match the catalogue
                    // on screen.
                    if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
                        ((MainActivity) getActivity()).downloadImage(getNamesMaths(), id_type);
                        reMoveHeader();
                    } else {
                        ((MainActivity) getActivity()).downloadImage(getNamePhysical(), id_type);
                        reMoveHeader();
                    }
                }
            }
        });
        // The header is made visible only here, after its click listener is in place.
        header.setVisibility(View.VISIBLE);
    }

    /**
     * Created as a field initializer together with the fragment, but it reads id_type only when a
     * callback fires, which is after processCreateView has set it. The close and reward callbacks
     * are the ones with bodies.
     */
    private RewardedVideoAdListener rewardedListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Requests a new ad after each close, because a loaded rewarded ad is shown once;
            // without it a second tap would find isLoaded() false and get the failure toast.
            loadRewardedVideoAd();

        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // Ties the reward to the catalogue on screen: math sets "candownload_math", any other
            // type sets "candownload_physical". No download starts here; checkDownloadMath or
            // checkDownloadPhycical acts on the flag at the next resume.
            if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
                PreferenApp.getInstance().putValue("candownload_math", true);
            } else {
                PreferenApp.getInstance().putValue("candownload_physical", true);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }
    };

    /**
     * Loads the next rewarded video with a default request. It runs from addHeaderDownload and
     * after each close. showViewVideoRewared checks isLoaded() before showing, so a slow or failed
     * load only leads to the report and toast there.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }


    /**
     * Hides the header with GONE so the list takes back its space. The null check is needed
     * because the download checks in onResume can reach here on a view where init did not create
     * the header.
     */
    private void reMoveHeader() {
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the list with the math catalogue and wires two click paths: a section tap toggles its
     * expanded state, and a topic tap opens the detail dialog. It then adds the download header
     * when needed and the install suggestion card.
     */
    private void initMath(View rootView) {
        // Final because both anonymous callbacks below refresh this adapter.
        final AdapterListTitleFormula adapter = new AdapterListTitleFormula(getActivity(), getListMath());
        adapter.setClickItemListener(new AdapterListTitleFormula.clickItemListener() {
            @Override
            public void clickItem(View v, int position) {
                // The tapped view carries the section model under id_send_object and its list
                // index as an Integer under id_send_object_2; the adapter has to set both tags, or
                // these casts fail.
                ModelTitleFormula modelTitleFormula = (ModelTitleFormula) v.getTag(R.id.id_send_object);
                int postionList = (int) v.getTag(R.id.id_send_object_2);
                // Flipping isShow and passing the index lets the adapter redraw that one section
                // expanded or collapsed; a second tap returns it to its first state.
                modelTitleFormula.setShow(!modelTitleFormula.isShow());
                adapter.updateList(modelTitleFormula, postionList);

            }

            @Override
            public void clickItemDrop(View v) {
                // A topic view carries its ItemSonFormulas under the same tag id that sections use
                // for their model, so the cast depends on which callback fired.
                ItemSonFormulas item = (ItemSonFormulas) v.getTag(R.id.id_send_object);
                showDialog(item);
            }
        });
        mLvMain.setAdapter(adapter);
        // The tests of checkDownloadMath without the reward flag: the header appears only while
        // the math images are not yet downloaded, no download is running and the database can be
        // read.
        if (!PreferenApp.getInstance().getBoolean("downloadmath", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            addHeaderDownload(rootView);
        }
        // Suggests the companion math app; initRecoment hides the card when that package is
        // already installed.
        initRecoment(rootView, "com.buta.mathformula", R.drawable.laucher_math, R.string.use_mathformulas);

    }


    /**
     * Same structure as initMath, with the physics catalogue, the "download_physical" key and the
     * physics companion package.
     */
    private void initPhysical(View rootView) {
        final AdapterListTitleFormula adapter = new AdapterListTitleFormula(getActivity(), getListPhysical());
        adapter.setClickItemListener(new AdapterListTitleFormula.clickItemListener() {
            @Override
            public void clickItem(View v, int position) {
                ModelTitleFormula modelTitleFormula = (ModelTitleFormula) v.getTag(R.id.id_send_object);
                int postionList = (int) v.getTag(R.id.id_send_object_2);
                modelTitleFormula.setShow(!modelTitleFormula.isShow());
                adapter.updateList(modelTitleFormula, postionList);
            }

            @Override
            public void clickItemDrop(View v) {
                ItemSonFormulas item = (ItemSonFormulas) v.getTag(R.id.id_send_object);
                showDialog(item);
            }
        });
        mLvMain.setAdapter(adapter);
        // Uses the physics key, so having downloaded the math images does not hide this header.
        if (!PreferenApp.getInstance().getBoolean("download_physical", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            addHeaderDownload(rootView);
        }
        // Suggests the physics companion app through the same card that initMath uses.
        initRecoment(rootView, "cg.buta.physicaformula", R.drawable.laucher_physical, R.string.use_pgysical);

    }

    /**
     * Shows or hides the install suggestion card for packegeName, using title and ic as string and
     * drawable resources. The card is only filled in when the package is missing; the install
     * button then opens the store entry and the close button hides the card.
     */
    private void initRecoment(View rootView, final String packegeName, int ic, int title) {
        if (!Utils.appInstalledOrNot(getActivity(), packegeName)) {
            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.ly_recoment);
            MyText tv_title = (MyText) rootView.findViewById(R.id.tile_recoment);
            ImageView btn_close = (ImageView) rootView.findViewById(R.id.btn_clouse_recoment);
            ImageView img_re = (ImageView) rootView.findViewById(R.id.icon_recoment);
            rootView.findViewById(R.id.btn_install_recoment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a report that includes the package name before leaving for the store.
                    SendReport.getInstance().postData(new ReportModel("051", "Click install" + packegeName));
                    viewStore(packegeName);
                }
            });

            tv_title.setText(title);
            img_re.setImageResource(ic);
            // Closing only sets the card GONE on this view. Nothing is stored, so a newly created
            // view shows the card again while the package is still missing.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setVisibility(View.GONE);
                }
            });
            layout.setVisibility(View.VISIBLE);
        } else {
            // Package installed: the card is hidden and no listeners are set on it.
            rootView.findViewById(R.id.ly_recoment).setVisibility(View.GONE);
        }

    }

    /**
     * Opens the store entry for packageName. The market: scheme is tried first; when no activity
     * handles it, the ActivityNotFoundException leads to the web page of the same entry instead.
     */
    private void viewStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Reports whether HistoryDB can be read at all by fetching one known image name. Only a thrown
     * exception counts as an error; a null result, which addFormulas treats as not cached, returns
     * false. The probe uses the first physics image name for both catalogues.
     */
    private boolean dataBaseError() {
        try {
            HistoryDB.getInstances().getImage(getString(R.string.f1Co01));
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Asks the user to watch a video before downloading. The negative button only closes. The
     * positive button shows the ad if it has finished loading, and otherwise reports the failure
     * and shows a toast, leaving the header in place so the user can tap again.
     */
    private void showViewVideoRewared() {
        new AlertDialog.Builder(getActivity())
                .setIcon(R.mipmap.launcher_new)
                .setTitle(R.string.download)
                .setMessage(R.string.download_msg)
                .setNegativeButton(R.string.download_button_1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.download_button_2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // isLoaded() stays false while the load started by loadRewardedVideoAd is
                        // still running or after it failed, so a quick tap right after the screen
                        // opens lands in the else branch.
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                            SendReport.getInstance().postData(new ReportModel("046", "Show rearded video"));
                        } else {
                            SendReport.getInstance().postData(new ReportModel("049", "Video ad failed"));
                            showToast(getString(R.string.video_ad_failed_to_load));
                        }
                    }
                })
                .show();
    }

    /**
     * Notice shown instead of the video dialog when Utils.isNetworkConnected() is false; it
     * changes no state.
     */
    private void showCheckNetwork() {
        new AlertDialog.Builder(getActivity(), R.style.UserDialog)
                .setMessage(R.string.check_internet)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }


    /**
     * Opens the detail view of one topic as a full-screen dialog with a title, back and language
     * buttons, one view per formula row and optional banners. The dialog is kept in alertDialog,
     * and dismissing it in any way destroys the banner.
     */
    private void showDialog(ItemSonFormulas item) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Dialog_formulas);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null root because the dialog, not a parent view, supplies the layout
        // parameters.
        View view = layoutInflater.inflate(R.layout.layout_formulas, null);
        alertDialogBuilder.setView(view);
        LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly_formulas);
        MyText title = ((MyText) view.findViewById(R.id.formula_detail_title));
        title.setText(item.getTitle());

        // Created before the listeners are wired, because the back button and setLanguage reach
        // the dialog only through this field.
        alertDialog = alertDialogBuilder.create();
        view.findViewById(R.id.btn_back_detail_formulas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectLanguage();
            }
        });
        // Every dismissal, from the back button, from setLanguage or from cancelling, runs
        // stopAds, so the banner is released however the dialog closes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopAds();
            }
        });
        // Rows are added before show() so the dialog opens with its content already in place.
        addFormulas(item.getListContent(), ly, item);
        alertDialog.show();

        // Sized after show() to Utils.width() by Utils.height() so it covers the screen;
        // getWindow() is checked because it may return null.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setLayout(Utils.width(), Utils.height());
        }

    }

    /**
     * Lets the user pick the app language from 14 codes shown by name. The list preselects the
     * current language; a choice takes effect only on OK, which calls setLanguage, and Cancel
     * keeps the current language.
     */
    public void showSelectLanguage() {
        final CharSequence[] cs = getListCodeLanguage();
        final CharSequence[] cs2 = getNameCountrys(cs);
        // A one-element array because the click callback must change the chosen index, while
        // locals captured by anonymous classes must stay final. When the current language is not
        // among the codes, getIndexArray gives 0 and the first entry, "us", is preselected.
        final int[] checkId = new int[]{getIndexArray(cs, LocaleManager.getLanguage(getActivity()))};
        new AlertDialog.Builder(getActivity()).setTitle(R.string.st_changer_language)
                .setSingleChoiceItems(cs2, checkId[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row only records its index; nothing changes until OK.
                        checkId[0] = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cs and cs2 share their indexes, so the index picked in the name list
                        // selects the code: index 3 shows the name of "fr" and sets "fr".
                        setLanguage(String.valueOf(cs[checkId[0]]));
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Applies a language code: the new locale is set through the application context,
     * MainActivity.changeLanguage() is called, and the open detail dialog is dismissed, which
     * through its dismiss listener also destroys the banner.
     */
    private void setLanguage(String lan) {
        LocaleManager.setNewLocale(MainAppliction.getInstance().getContext(), lan);
        ((MainActivity) getActivity()).changeLanguage();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    /**
     * Linear search that returns the first index whose code equals cs_2, or 0 when none does. For
     * cs from getListCodeLanguage and cs_2 "fr" it returns 3; for "xx" it returns 0. equals runs
     * on the array element, so a String element matches only a String argument with the same
     * characters.
     */
    private int getIndexArray(CharSequence[] cs, CharSequence cs_2) {
        int valude = 0;
        int size = cs.length;
        for (int i = 0; i < size; i++) {
            if (cs[i].equals(cs_2)) {
                valude = i;
                break;
            }
        }
        return valude;
    }


    /**
     * The order here fixes the row order of the picker, and index 0 doubles as the fallback
     * selection.
     */
    private CharSequence[] getListCodeLanguage() {
        return new CharSequence[]{"us", "de", "es", "fr", "hr", "hu", "id", "ja", "ms", "pt", "ru", "tr", "vi", "zh"};
    }

    /**
     * Returns a new array of the same length whose entry i is the display name of code i, keeping
     * the two arrays aligned for showSelectLanguage.
     */
    private CharSequence[] getNameCountrys(CharSequence[] cs) {
        CharSequence[] cs2 = new CharSequence[cs.length];
        int i = 0;
        for (CharSequence cs_2 : cs) {
            cs2[i] = getCountryName(String.valueOf(cs_2));
            i++;
        }
        return cs2;
    }

    /**
     * Builds a locale from the bare code and names it in the locale chosen by getLocal. For "de"
     * the name is given in Locale.GERMANY, so that row reads in German; for "ru" getLocal returns
     * Locale.US, so that row reads in English.
     */
    private CharSequence getCountryName(String code) {
        return new Locale(code).getDisplayName(getLocal(code));
    }

    /**
     * Chooses the language each picker row is written in. Only "fr", "ja" and "de" get a locale of
     * their own; every other code, listed or not, gets Locale.US, so those names appear in
     * English.
     */
    private Locale getLocal(String code) {
        switch (code) {
            case "us":
                return Locale.US;
            case "fr":
                return Locale.FRANCE;
            case "ja":
                return Locale.JAPAN;
            case "de":
                return Locale.GERMANY;
            case "es":
                return Locale.US;
            case "hr":
                return Locale.US;
            case "hu":
                return Locale.US;
            case "vi":
                return Locale.US;
            case "pt":
                return Locale.US;
            case "ru":
                return Locale.US;
            case "tr":
                return Locale.US;
            default:
                return Locale.US;
        }
    }

    /**
     * Destroys the banner and clears the field. addFormulas loads whatever mAdView holds when it
     * finishes, so clearing here keeps an old banner from being picked up by the next dialog, and
     * makes a repeated call do nothing.
     */
    private void stopAds() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

    /**
     * Builds the dialog body for one topic: an optional banner on top, then one view per formula
     * row in list order, then an optional banner at the bottom. Each banner needs its flag on the
     * item, a network connection and ads not removed; each row's image is resolved by name as the
     * steps below show.
     */
    private void addFormulas(List<ItemFormulas> list, LinearLayout ly, ItemSonFormulas item) {
        // Top banner; SMART_BANNER sizes itself to the screen width.
        if (item.isShowBannerSmall() && Utils.isNetworkConnected() && !UtilsNew.isRemoveAds()) {
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ly.addView(mAdView);
        }

        // Every branch below ends by adding the row view, so a row appears with its caption even
        // when its image cannot be shown.
        for (ItemFormulas i : list) {
            View vi = getLayoutInflater().inflate(R.layout.a_foormulas, null);
            MyText title = (MyText) vi.findViewById(R.id.title_formulas);
            ImageView img = (ImageView) vi.findViewById(R.id.img_formulas);
            title.setText(i.getTitleFormulas());
            // Turns a name ending in en.png into the file for the current language, so the
            // database lookup and the URL both use the language-specific name.
            String name = getNameImg(i.nameImage());
            try {
                // Cached images are read from HistoryDB by name; a null result means nothing is
                // stored under that name.
                DbImage dbImage = HistoryDB.getInstances().getImage(name);
                if (dbImage == null) {
                    if (Utils.isNetworkConnected()) {
                        // Not cached but online: Picasso fetches the image from the URL that
                        // Utils.getUrl builds from the name.
                        loadImageToView(img, Utils.getUrl(name));
                        ly.addView(vi);
                    } else {
                        // Not cached and offline: the error drawable fills the image so the row
                        // still shows its caption.
                        img.setImageResource(R.drawable.error);
                        ly.addView(vi);
                    }
                } else {
                    // Cached: BitmapPaser turns the stored data into a bitmap, with no network
                    // use.
                    img.setImageBitmap(BitmapPaser.getImage(dbImage.getImage()));
                    ly.addView(vi);
                }
            } catch (Exception e) {
                if (Utils.isNetworkConnected()) {
                    loadImageToView(img, Utils.getUrl(name));
                    ly.addView(vi);
                } else {
                    img.setImageResource(R.drawable.error);
                    ly.addView(vi);
                }
            }
        }
        // Bottom banner: the normal flag gives a LARGE_BANNER and wins when both flags are set;
        // only without it does the large flag give a MEDIUM_RECTANGLE.
        if (item.isShowBannerNormall() && Utils.isNetworkConnected() && !UtilsNew.isRemoveAds()) {
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ly.addView(mAdView);
        } else if (item.isShowBannerLarge() && Utils.isNetworkConnected() && !UtilsNew.isRemoveAds()) {
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ly.addView(mAdView);
        }
        // Loads whichever banner mAdView holds at this point; when no banner was created the field
        // is null and nothing loads.
        if (mAdView != null && !UtilsNew.isRemoveAds()) {
            mAdView.loadAd(buildAdRequest());
        }
    }

    /**
     * Default request with no options, shared by every dialog banner.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Maps a row's image name to the one to look up. Only names ending in en.png have language
     * variants: a name containing "Slide" goes through the math table and any other through the
     * physics table. Every other name is returned unchanged.
     */
    private String getNameImg(String img) {
        if (img.endsWith("en.png")) {
            if (img.contains("Slide")) {
                return getImageMaths(img);
            } else {
                return getImagePhysical(img);
            }
        } else {
            return img;
        }
    }

    /**
     * Replaces the trailing en.png, 6 characters, with the math suffix for the current language.
     * For a name "aSlide1en.png", 13 characters long, and language "de", substring(0, 7) keeps
     * "aSlide1" and the result is "aSlide1de.png".
     */
    private String getImageMaths(String img) {
        int indexDot = img.length();
        return img.substring(0, indexDot - 6) + getNameImageForMath();
    }

    /**
     * Same suffix swap with the physics table, so a physics name keeps its English file when the
     * language has no physics entry, for example "hu" or "ja".
     */
    private String getImagePhysical(String img) {
        int indexDot = img.length();
        return img.substring(0, indexDot - 6) + getNameImageForPhysical();
    }

    /**
     * A language without its own entry keeps the English image, for example "us", "hr", "zh" or
     * any unknown code.
     */
    private String getNameImageForMath() {
        // The language is read on each call, so after setLanguage the next dialog uses the new
        // suffix. Ten codes have a math file of their own, and "fa" is among them although the
        // picker does not offer it.
        switch (LocaleManager.getLanguage(getActivity())) {
            case "de":
                return "de.png";
            case "es":
                return "es.png";
            case "fr":
                return "fr.png";
            case "hu":
                return "hu.png";
            case "ja":
                return "ja.png";
            case "pt":
                return "pt.png";
            case "ru":
                return "ru.png";
            case "tr":
                return "tr.png";
            case "vi":
                return "vi.png";
            case "fa":
                return "fa.png";
            default:
                return "en.png";
        }
    }


    /* Lấy loại ảnh theo ngôn ngữ */

    private String getNameImageForPhysical() {

        // Eight codes have a physics file: the math table's codes without "hu" and "ja", so those
        // two languages see English physics images while getting their own math images.
        switch (LocaleManager.getLanguage(getActivity())){
            case "de":
                return "de.png";
            case "fr":
                return "fr.png";
            case "vi":
                return "vi.png";
            case "es":
                return "es.png";
            case "tr":
                return "tr.png";
            case "pt":
                return "pt.png";
            case "fa":
                return "fa.png";
            case "ru":
                return "ru.png";
            default:
                return "en.png";
        }

    }

    /**
     * Loads imageName, a URL, into img through Picasso. The caller adds the row right after this
     * call without waiting; on failure the error drawable replaces whatever the view showed.
     */
    private void loadImageToView(ImageView img, String imageName) {

        Picasso.with(getActivity())
                .load(imageName)
                .into(img, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        img.setImageResource(R.drawable.error);
                    }
                });

    }

    /**
     * Physics catalogue in display order, seven sections, with constants last. Every caption and
     * image name is read through getString while the lists are built, so they follow the locale in
     * force at build time, and the fragment must be attached while this runs.
     */
    private List<ModelTitleFormula> getListPhysical() {

        List<ModelTitleFormula> listPhysical = new ArrayList<>();

        listPhysical.add(new ModelTitleFormula(getString(R.string.machanics), getListMachanics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.electricity), getListElectricity()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.thermal_physics), getListThermalPhysics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.periodic_motion), getListPeriodic_motion()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.optics), getListOptics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.atomic_physics), getListAtomic_physics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.constants), getListConstants()));

        return listPhysical;
    }

    /* Các hằng số */

    private List<ItemSonFormulas> getListConstants() {

        // Thirty-one topics, each showing a single image row; all use R.string.empty as caption
        // except the Greek alphabet at the end.
        List<ItemSonFormulas> itemSonFormulases = new ArrayList<>();

        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.alpha_particle_mass), alpha_particle_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_mass_constant), atomic_mass_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_energy), atomic_unit_of_energy()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_force), atomic_unit_of_force()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_length), atomic_unit_of_length()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_mass), atomic_unit_of_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.avogadro_constant), avogadro_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.bohr_radius), bohr_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.boltzmann_constant), boltzmann_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.classical_electron_radius), classical_electron_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.elementary_charge), elementary_charge()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_mass), earth_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_equatorial_radius), earth_equatorial_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_mean_orbital_velocity), earth_mean_orbital_velocity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_rotational_angular_velocity), earth_rotational_angular_velocity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.faraday_constant), faraday_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.gas_constant), gas_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.molar_mass_constant), molar_mass_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.molar_volume_of_ideal_gas), molar_volume_of_ideal_gas()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.neutron_mass), neutron_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.newtonian_constant_of_gravitation), newtonian_constant_of_gravitation()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.planck_constant), planck_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.planck_mass), planck_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.proton_mass), proton_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.proton_electron_mass_ratio), proton_electron_mass_ratio()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.speed_of_light_in_vacuum), speed_of_light_in_vacuum()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_acceleration_of_gravity), standard_acceleration_of_gravity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_atmosphere), standard_atmosphere()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_reference_sound_intensity), standard_reference_sound_intensity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.stefan_boltzmann_constant), stefan_boltzmann_constant()));
        // The Greek alphabet is the only topic in this section built with the extra int argument.
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.greek_alphabet), greek_alphabet(),2));

        return itemSonFormulases;
    }

    /**
     * One row with its own caption, greek_alphabet_1; its image fContans34 is the last constants
     * name in getNamePhysical, matching the topic's place at the end of getListConstants.
     */
    private List<ItemFormulas> greek_alphabet() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.greek_alphabet_1), getString(R.string.fContans34));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * The constants builders from here down each return a new one-row list of R.string.empty and
     * one fContans image. They are defined in the reverse of their order in getListConstants, and
     * the image ids rise with that order, from fContans01 for the first topic to fContans33 here.
     */
    private List<ItemFormulas> stefan_boltzmann_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans33));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Row image fContans32; like every image of this section it is also listed in getNamePhysical,
     * so the physics download covers it.
     */
    private List<ItemFormulas> standard_reference_sound_intensity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans32));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> standard_atmosphere() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans31));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> standard_acceleration_of_gravity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans30));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Image fContans29, shown as the 26th of the 31 constants topics.
     */
    private List<ItemFormulas> speed_of_light_in_vacuum() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans29));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> proton_electron_mass_ratio() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans28));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> proton_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans27));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> planck_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans26));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> planck_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans25));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Image fContans23; the next topic in list order, planck_constant, continues at fContans25, so
     * lookups depend on the exact name rather than on counting ids.
     */
    private List<ItemFormulas> newtonian_constant_of_gravitation() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans23));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> neutron_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans22));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> molar_volume_of_ideal_gas() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans21));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> molar_mass_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans20));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * gas_constant shows fContans17 while the next topic, molar_mass_constant, shows fContans20;
     * consecutive topics need not have consecutive ids.
     */
    private List<ItemFormulas> gas_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans17));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> faraday_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans16));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_rotational_angular_velocity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans15));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_mean_orbital_velocity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans14));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_equatorial_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans13));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Earth mass, fContans12, opens the run of four Earth topics that ends at fContans15.
     */
    private List<ItemFormulas> earth_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> elementary_charge() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans11));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> classical_electron_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans10));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> boltzmann_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans09));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> bohr_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans08));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> avogadro_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans07));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans06));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_length() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans05));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_force() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_energy() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans03));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_mass_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * First constants topic; its image fContans01 is also the first name of the constants group in
     * getNamePhysical.
     */
    private List<ItemFormulas> alpha_particle_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /* Vật lý hạt nhân */

    private List<ItemSonFormulas> getListAtomic_physics() {

        // Eight topics whose images run from f6Hatnhan00 to f6Hatnhan12. Only radioactive decay is
        // built with the extra int argument.
        List<ItemSonFormulas> listAtomic_physics = new ArrayList<>();

        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.mass_energy_equivalence), mass_energy_equivalence()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.lengt_contraction), lengt_contraction()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.relativistic_mass), relativistic_mass()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.time_dilation), time_dilation()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.nuclear_makeup), nuclear_makeup()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.nuclear_reaction), nuclear_reaction()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.radioactive_decay), radioactive_decay(),2));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.amount_of_radioactivity), amount_of_radioactivity()));

        return listAtomic_physics;
    }

    /**
     * Last topic of the section, one captioned row with image f6Hatnhan12.
     */
    private List<ItemFormulas> amount_of_radioactivity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.amount_of_radioactivity_1),getString(R.string.f6Hatnhan12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Two captioned rows in this order: f6Hatnhan08 then f6Hatnhan09en.
     */
    private List<ItemFormulas> radioactive_decay() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.radioactive_decay_1),getString(R.string.f6Hatnhan08));
        listFormulas.add(itemFormulas);

        // This image key ends in en; if its string ends in en.png, getNameImg swaps that suffix
        // for the app language before the lookup, and getNamePhysical adds the eight language
        // variants to the download.
        itemFormulas = new ItemFormulas(getString(R.string.radioactive_decay_2),getString(R.string.f6Hatnhan09en));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Three rows, f6Hatnhan05 to f6Hatnhan07; the first uses R.string.empty as its caption while
     * the two after it carry their own.
     */
    private List<ItemFormulas> nuclear_reaction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty),getString(R.string.f6Hatnhan05));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_reaction_2),getString(R.string.f6Hatnhan06));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_reaction_3),getString(R.string.f6Hatnhan07));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * One captioned row with image f6Hatnhan04.
     */
    private List<ItemFormulas> nuclear_makeup() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_makeup_1),getString(R.string.f6Hatnhan04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Uses R.string.empty for its caption with image f6Hatnhan03.
     */
    private List<ItemFormulas> time_dilation() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty),getString(R.string.f6Hatnhan03));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> relativistic_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.relativistic_mass_1),getString(R.string.f6Hatnhan02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> lengt_contraction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.lengt_contraction_1),getString(R.string.f6Hatnhan01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * First topic of the section. Its image f6Hatnhan00 is the only id among the physics groups
     * that starts at 00 rather than 01.
     */
    private List<ItemFormulas> mass_energy_equivalence() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.mass_energy_equivalence_1),getString(R.string.f6Hatnhan00));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /* Quang học */

    private List<ItemSonFormulas> getListOptics() {

        // Eleven topics whose images run from f5Quang01 to f5Quang22; refraction and prism are
        // built with the extra int argument.
        List<ItemSonFormulas> listOptics = new ArrayList<>();

        listOptics.add(new ItemSonFormulas(getString(R.string.laws_of_reflection), laws_of_reflection()));
        listOptics.add(new ItemSonFormulas(getString(R.string.refractive_index), refractive_index()));
        listOptics.add(new ItemSonFormulas(getString(R.string.law_of_refraction),law_of_refraction(),2));
        listOptics.add(new ItemSonFormulas(getString(R.string.total_reflection_phenomenon), total_reflection_phenomenon()));
        listOptics.add(new ItemSonFormulas(getString(R.string.prism),prism(),2));
        listOptics.add(new ItemSonFormulas(getString(R.string.thin_lens), thin_lens()));
        listOptics.add(new ItemSonFormulas(getString(R.string.magnification_factor), magnification_factor()));
        listOptics.add(new ItemSonFormulas(getString(R.string.power_of_the_lens), power_of_the_lens()));
        listOptics.add(new ItemSonFormulas(getString(R.string.photon_energy), photon_energy()));
        listOptics.add(new ItemSonFormulas(getString(R.string.condition_to_have_photoelectric_effect), condition_to_have_photoelectric_effect()));
        listOptics.add(new ItemSonFormulas(getString(R.string.einstein_equation_about_photoelectric_effect), einstein_equation_about_photoelectric_effect()));

        return listOptics;
    }

    /**
     * Last optics topic, one captioned row with image f5Quang22.
     */
    private List<ItemFormulas> einstein_equation_about_photoelectric_effect() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.einstein_equation_about_photoelectric_effect_1),getString(R.string.f5Quang22));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Its caption resource is condition_11; image f5Quang21.
     */
    private List<ItemFormulas> condition_to_have_photoelectric_effect() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.condition_11),getString(R.string.f5Quang21));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> photon_energy() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.photon_energy_1),getString(R.string.f5Quang20));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> power_of_the_lens() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.power_of_the_lens_1),getString(R.string.f5Quang12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> magnification_factor() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.magnification_factor_1),getString(R.string.f5Quang11));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> thin_lens() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.thin_lens_1),getString(R.string.f5Quang10));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Three captioned rows, f5Quang06 to f5Quang08, shown in that order.
     */
    private List<ItemFormulas> prism() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.prism_1),getString(R.string.f5Quang06));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.prism_2),getString(R.string.f5Quang07));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.prism_3),getString(R.string.f5Quang08));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * One captioned row, f5Quang05, which sits between the refraction and prism images in id
     * order.
     */
    private List<ItemFormulas> total_reflection_phenomenon() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.total_reflection_phenomenon_1),getString(R.string.f5Quang05));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Two captioned rows, f5Quang03 then f5Quang04.
     */
    private List<ItemFormulas> law_of_refraction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.law_of_refraction_1),getString(R.string.f5Quang03));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.law_of_refraction_2),getString(R.string.f5Quang04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> refractive_index() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.refractive_index_1),getString(R.string.f5Quang02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * First optics topic, image f5Quang01.
     */
    private List<ItemFormulas> laws_of_reflection() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.laws_of_reflection_1),getString(R.string.f5Quang01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }



    /**
     * Seventeen topics whose images run from f4Daodong01 to f4Daodong18; only wave interference is
     * built with the extra int argument. The builders below are defined in a different order, but
     * this list fixes the order shown.
     */
    private List<ItemSonFormulas> getListPeriodic_motion() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.spring), spring()));
        list.add(new ItemSonFormulas(getString(R.string.springs_in_series), springs_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.springs_in_parallel), springs_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.simple_pendulum), simple_pendulum()));
        list.add(new ItemSonFormulas(getString(R.string.motion_equations), motion_equations()));
        list.add(new ItemSonFormulas(getString(R.string.energy_f), energy()));
        list.add(new ItemSonFormulas(getString(R.string.change_period_following_change_temperature), change_period_following_change_temperature()));
        list.add(new ItemSonFormulas(getString(R.string.change_period_following_change_height), change_period_following_change_height()));
        list.add(new ItemSonFormulas(getString(R.string.pendulum), pendulum()));
        list.add(new ItemSonFormulas(getString(R.string.wavelength), wavelength()));
        list.add(new ItemSonFormulas(getString(R.string.function_of_wave_some_points), function_of_wave_some_points()));
        list.add(new ItemSonFormulas(getString(R.string.wave_interference), wave_interference(), 2));
        list.add(new ItemSonFormulas(getString(R.string.sound_speed), sound_speed()));
        list.add(new ItemSonFormulas(getString(R.string.sound_intensity), sound_intensity()));
        list.add(new ItemSonFormulas(getString(R.string.sound_intensity_level), sound_intensity_level()));
        list.add(new ItemSonFormulas(getString(R.string.the_doppler_effect), the_doppler_effect()));
        list.add(new ItemSonFormulas(getString(R.string.sound_speed_in_gases), sound_speed_in_gases()));

        return list;
    }

    /**
     * Eighth topic in the list although defined first here; image f4Daodong08.
     */
    private List<ItemFormulas> change_period_following_change_height() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.change_period_following_change_height_1), getString(R.string.f4Daodong08)));
        return list;
    }

    /**
     * Two captioned rows, f4Daodong17 and f4Daodong18, the last ids of the group.
     */
    private List<ItemFormulas> sound_speed_in_gases() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_speed_in_gases_1), getString(R.string.f4Daodong17)));
        list.add(new ItemFormulas(getString(R.string.sound_speed_in_gases_2), getString(R.string.f4Daodong18)));
        return list;
    }

    private List<ItemFormulas> the_doppler_effect() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.the_doppler_effect_1), getString(R.string.f4Daodong16)));
        return list;
    }

    private List<ItemFormulas> sound_intensity_level() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_intensity_level_1), getString(R.string.f4Daodong15)));
        return list;
    }

    private List<ItemFormulas> sound_intensity() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_intensity_1), getString(R.string.f4Daodong14)));
        return list;
    }

    private List<ItemFormulas> sound_speed() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_speed_1), getString(R.string.f4Daodong13)));
        return list;
    }

    /**
     * Its only image key ends in en, so when the name ends in en.png getNameImg picks the physics
     * table's language file for it.
     */
    private List<ItemFormulas> wave_interference() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.wave_interference_1), getString(R.string.f4Daodong12en)));
        return list;
    }

    /**
     * Uses R.string.empty as caption, like wavelength below.
     */
    private List<ItemFormulas> function_of_wave_some_points() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong11)));
        return list;
    }

    private List<ItemFormulas> wavelength() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong10)));
        return list;
    }

    private List<ItemFormulas> pendulum() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.pendulum_1), getString(R.string.f4Daodong09)));
        return list;
    }

    private List<ItemFormulas> change_period_following_change_temperature() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.change_period_following_change_temperature_1), getString(R.string.f4Daodong07)));
        return list;
    }


    /**
     * Builder behind the energy_f topic title; caption resource energy_1 and image f4Daodong06.
     */
    private List<ItemFormulas> energy() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.energy_1), getString(R.string.f4Daodong06)));
        return list;
    }


    private List<ItemFormulas> motion_equations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.motion_equations_1), getString(R.string.f4Daodong05)));
        return list;
    }


    private List<ItemFormulas> simple_pendulum() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.simple_pendulum_1), getString(R.string.f4Daodong04)));
        return list;
    }

    /**
     * Springs in parallel uses R.string.empty as caption, unlike its series neighbour below.
     */
    private List<ItemFormulas> springs_in_parallel() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong03)));
        return list;
    }

    private List<ItemFormulas> springs_in_series() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.springs_in_series_1), getString(R.string.f4Daodong02)));
        return list;
    }

    /**
     * First periodic motion topic, image f4Daodong01.
     */
    private List<ItemFormulas> spring() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.spring_1), getString(R.string.f4Daodong01)));
        return list;
    }

    /**
     * Seventeen topics with f3Nhiet images. Five are built with the extra int 2: Gay-Lussac, heat,
     * fusion, the first-law application and the second law.
     */
    private List<ItemSonFormulas> getListThermalPhysics() {
        List<ItemSonFormulas> list = new ArrayList<>();

        list.add(new ItemSonFormulas(getString(R.string.kelvin_temperature), kelvin_temperature()));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_state), equation_of_state()));
        list.add(new ItemSonFormulas(getString(R.string.ideal_gas_law), ideal_gas_law()));
        list.add(new ItemSonFormulas(getString(R.string.boyle_law_for_pressure), boyle_law_for_pressure()));
        list.add(new ItemSonFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature), gay_lussac_law_of_pressure_temperature(), 2));
        list.add(new ItemSonFormulas(getString(R.string.charles_law_of_volumes), charles_law_of_volumes()));
        list.add(new ItemSonFormulas(getString(R.string.heat), heat(), 2));
        list.add(new ItemSonFormulas(getString(R.string.fusion_freezing_or_solidification), fusion_freezing_or_solidification(), 2));
        list.add(new ItemSonFormulas(getString(R.string.vaporization), vaporization()));
        list.add(new ItemSonFormulas(getString(R.string.linear_expansion), linear_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.volume_expansion), volume_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.area_expansion), area_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.change_of_density), change_of_density()));
        list.add(new ItemSonFormulas(getString(R.string.change_of_diameter_of_the_cross_section_of_a_solid), change_of_diameter_of_the_cross_section_of_a_solid()));
        list.add(new ItemSonFormulas(getString(R.string.the_first_law_of_thermodynamics), the_first_law_of_thermodynamics()));
        list.add(new ItemSonFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws), application_of_first_law_to_ideal_gas_laws(), 2));
        list.add(new ItemSonFormulas(getString(R.string.the_second_law_of_thermodynamics), the_second_law_of_thermodynamics(), 2));


        return list;
    }

    /**
     * Three rows in the order f3Nhiet25, f3Nhiet24, f3Nhiet26. The first caption joins two strings
     * with a newline, so it shows on two lines. f3Nhiet24 is also the third row of the first-law
     * application topic, and both rows look up the same stored image.
     */
    private List<ItemFormulas> the_second_law_of_thermodynamics() {

        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_1) + "\n" + getString(R.string.the_second_law_of_thermodynamics_1_1), getString(R.string.f3Nhiet25)));
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_2), getString(R.string.f3Nhiet24)));
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_3), getString(R.string.f3Nhiet26)));

        return list;
    }

    /**
     * Rows f3Nhiet22 to f3Nhiet24; the last image is shared with the second-law topic, and
     * getNamePhysical lists it once.
     */
    private List<ItemFormulas> application_of_first_law_to_ideal_gas_laws() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_1), getString(R.string.f3Nhiet22)));
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_2), getString(R.string.f3Nhiet23)));
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_3), getString(R.string.f3Nhiet24)));


        return list;

    }

    /**
     * One captioned row with image f3Nhiet21.
     */
    private List<ItemFormulas> the_first_law_of_thermodynamics() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.the_first_law_of_thermodynamics_1), getString(R.string.f3Nhiet21)));

        return list;
    }

    /**
     * R.string.empty caption with image f3Nhiet20.
     */
    private List<ItemFormulas> change_of_diameter_of_the_cross_section_of_a_solid() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet20)));

        return list;
    }

    private List<ItemFormulas> change_of_density() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.change_of_density_1), getString(R.string.f3Nhiet19)));

        return list;
    }

    private List<ItemFormulas> area_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet18)));

        return list;
    }

    private List<ItemFormulas> volume_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet17)));

        return list;
    }

    private List<ItemFormulas> linear_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.linear_expansion_1), getString(R.string.f3Nhiet16)));

        return list;
    }


    /**
     * Rows f3Nhiet14 and f3Nhiet15en; the second key ends in en, so it may be swapped for a
     * language file as described at heat below.
     */
    private List<ItemFormulas> vaporization() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.vaporization_1), getString(R.string.f3Nhiet14)));
        list.add(new ItemFormulas(getString(R.string.vaporization_2), getString(R.string.f3Nhiet15en)));

        return list;
    }

    private List<ItemFormulas> fusion_freezing_or_solidification() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.fusion_freezing_or_solidification_1), getString(R.string.f3Nhiet12)));
        list.add(new ItemFormulas(getString(R.string.fusion_freezing_or_solidification_2), getString(R.string.f3Nhiet13en)));

        return list;
    }

    /**
     * Rows f3Nhiet10 and f3Nhiet11en. If the second name ends in en.png and the language is "fr",
     * getNameImg asks for the same name ending in fr.png, which getNamePhysical also downloads.
     */
    private List<ItemFormulas> heat() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.heat_1), getString(R.string.f3Nhiet10)));
        list.add(new ItemFormulas(getString(R.string.heat_2), getString(R.string.f3Nhiet11en)));

        return list;
    }


    private List<ItemFormulas> charles_law_of_volumes() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.charles_law_of_volumes_1), getString(R.string.f3Nhiet08)));

        return list;
    }

    /**
     * Three captioned rows, f3Nhiet05 to f3Nhiet07.
     */
    private List<ItemFormulas> gay_lussac_law_of_pressure_temperature() {
        List<ItemFormulas> list = new ArrayList();

        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_1), getString(R.string.f3Nhiet05)));
        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_2), getString(R.string.f3Nhiet06)));
        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_3), getString(R.string.f3Nhiet07)));

        return list;
    }


    private List<ItemFormulas> boyle_law_for_pressure() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.boyle_law_for_pressure_1), getString(R.string.f3Nhiet04)));

        return list;
    }

    private List<ItemFormulas> ideal_gas_law() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet03)));

        return list;
    }

    private List<ItemFormulas> equation_of_state() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.equation_of_state_1), getString(R.string.f3Nhiet02)));


        return list;
    }

    /**
     * First thermal topic, image f3Nhiet01.
     */
    private List<ItemFormulas> kelvin_temperature() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.kelvin_temperature_1), getString(R.string.f3Nhiet01)));


        return list;
    }


    /**
     * Forty-eight topics in three runs split by blank lines: 26 with images f2Elec01 to f2Elec34,
     * then 11 with f2Elec40 to f2Elec50, then 11 with f2Elec60 to f2Elec70. Only electrical
     * resonance is built with the extra int argument.
     */
    private List<ItemSonFormulas> getListElectricity() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.coulomb_law), coulomb_law()));
        list.add(new ItemSonFormulas(getString(R.string.electric_fields), electric_fields()));
        list.add(new ItemSonFormulas(getString(R.string.the_principle_of_superposition_for_electric_fields), the_principle_of_superposition_for_electric_fields()));
        list.add(new ItemSonFormulas(getString(R.string.work_of_electric_force), work_of_electric_force()));
        list.add(new ItemSonFormulas(getString(R.string.electric_potential_difference), electric_potential_difference()));
        list.add(new ItemSonFormulas(getString(R.string.relation_between_e_and_u), relation_between_e_and_u()));
        list.add(new ItemSonFormulas(getString(R.string.capacitance), capacitance()));
        list.add(new ItemSonFormulas(getString(R.string.capacitor), capacitor()));
        list.add(new ItemSonFormulas(getString(R.string.capacitances_in_series), capacitances_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.capacitances_in_parallel), capacitances_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.electric_field_energy), electric_field_energy()));
        list.add(new ItemSonFormulas(getString(R.string.energy_of_capacitor), energy_of_capacitor()));
        list.add(new ItemSonFormulas(getString(R.string.electric_current), electric_current()));
        list.add(new ItemSonFormulas(getString(R.string.ohm_law), ohm_law()));
        list.add(new ItemSonFormulas(getString(R.string.work_created_by_current_joule_law), work_created_by_current_joule_law()));
        list.add(new ItemSonFormulas(getString(R.string.electrical_power), electrical_power()));
        list.add(new ItemSonFormulas(getString(R.string.resistance), resistance()));
        list.add(new ItemSonFormulas(getString(R.string.series_circuits), series_circuits()));
        list.add(new ItemSonFormulas(getString(R.string.parallel_circuits), parallel_circuits()));
        list.add(new ItemSonFormulas(getString(R.string.work_or_heat_energy_produced_by_resistor), work_or_heat_energy_produced_by_resistor()));
        list.add(new ItemSonFormulas(getString(R.string.power_consumption_of_resistor), power_consumption_of_resistor()));
        list.add(new ItemSonFormulas(getString(R.string.electromotive_force_of_electrical_generator), electromotive_force_of_electrical_generator()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_series), generators_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_parallel), generators_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_series_parallel), generators_in_series_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.work_and_power_of_generator), work_and_power_of_generator()));

        // Second run, images f2Elec40 to f2Elec50.
        list.add(new ItemSonFormulas(getString(R.string.magnetic_flux_through_the_open_surface_s), magnetic_flux_through_the_open_surface_s()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_forces_on_moving_charges), magnetic_forces_on_moving_charges()));
        list.add(new ItemSonFormulas(getString(R.string.force_on_current_carrying_wire), force_on_current_carrying_wire()));
        list.add(new ItemSonFormulas(getString(R.string.force_between_2_parallel_current_carrying_wires), force_between_2_parallel_current_carrying_wires()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_field_of_long_current_charge_wire), magnetic_field_of_long_current_charge_wire()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_field_of_loop), magnetic_field_of_loop()));
        list.add(new ItemSonFormulas(getString(R.string.induced_electromotive_force_faraday_law), induced_electromotive_force_faraday_law()));
        list.add(new ItemSonFormulas(getString(R.string.inductance), inductance()));
        list.add(new ItemSonFormulas(getString(R.string.electric_energy), electric_energy()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_energy), magnetic_energy()));
        list.add(new ItemSonFormulas(getString(R.string.electric_magnetic_energy), electric_magnetic_energy()));

        // Third run, images f2Elec60 to f2Elec70.
        list.add(new ItemSonFormulas(getString(R.string.basic_parameters), basic_parameters()));
        list.add(new ItemSonFormulas(getString(R.string.effective_current_and_voltage), effective_current_and_voltage()));
        list.add(new ItemSonFormulas(getString(R.string.ohm_law_of_ac_current_containing_only_resistance_r), ohm_law_of_ac_current_containing_only_resistance_r()));
        list.add(new ItemSonFormulas(getString(R.string.containing_only_inductor_l), containing_only_inductor_l()));
        list.add(new ItemSonFormulas(getString(R.string.containing_only_capacitor_c), containing_only_capacitor_c()));
        list.add(new ItemSonFormulas(getString(R.string.containing_rl_and_c_in_a_series), containing_rl_and_c_in_a_series()));
        list.add(new ItemSonFormulas(getString(R.string.phase_angle), phase_angle()));
        list.add(new ItemSonFormulas(getString(R.string.power_factor), power_factor()));
        list.add(new ItemSonFormulas(getString(R.string.real_power), real_power()));
        list.add(new ItemSonFormulas(getString(R.string.electrical_resonance), electrical_resonance(), 2));
        list.add(new ItemSonFormulas(getString(R.string.changing_voltage_with_transformers), changing_voltage_with_transformers()));


        return list;
    }

    /**
     * Last electricity topic; f2Elec70 is also the final name of the group in getNamePhysical.
     */
    private List<ItemFormulas> changing_voltage_with_transformers() {

        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.changing_voltage_with_transformers_1), getString(R.string.f2Elec70)));

        return list;
    }

    /**
     * R.string.empty caption over f2Elec69; this topic's extra int is set in getListElectricity,
     * not here.
     */
    private List<ItemFormulas> electrical_resonance() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec69)));

        return list;
    }

    private List<ItemFormulas> real_power() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec68)));

        return list;
    }

    private List<ItemFormulas> power_factor() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec67)));

        return list;
    }

    private List<ItemFormulas> phase_angle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec66)));

        return list;
    }

    /**
     * One captioned row with image f2Elec65.
     */
    private List<ItemFormulas> containing_rl_and_c_in_a_series() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_rl_and_c_in_a_series_1), getString(R.string.f2Elec65)));

        return list;
    }

    private List<ItemFormulas> containing_only_capacitor_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_only_capacitor_c_1), getString(R.string.f2Elec64)));

        return list;
    }

    private List<ItemFormulas> containing_only_inductor_l() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_only_inductor_l_1), getString(R.string.f2Elec63)));

        return list;
    }


    /*
     * Builds the formula lists for electricity and magnetism, and the mechanics and fluid list.
     */

    private List<ItemFormulas> ohm_law_of_ac_current_containing_only_resistance_r() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec62)));
        return itemFormulasList;
    }

    private List<ItemFormulas> effective_current_and_voltage() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec61)));
        return itemFormulasList;
    }

    private List<ItemFormulas> basic_parameters() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.basic_parameters_1), getString(R.string.f2Elec60)));
        return itemFormulasList;
    }

    /**
     * Last topic of the second run; its image f2Elec50 ends the f2Elec40 block.
     */
    private List<ItemFormulas> electric_magnetic_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec50)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec49)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec48)));
        return itemFormulasList;
    }

    private List<ItemFormulas> inductance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec47)));
        return itemFormulasList;
    }

    /**
     * One captioned row with image f2Elec46.
     */
    private List<ItemFormulas> induced_electromotive_force_faraday_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.induced_electromotive_force_faraday_law_1), getString(R.string.f2Elec46)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_field_of_loop() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_field_of_loop_1), getString(R.string.f2Elec45)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_field_of_long_current_charge_wire() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_field_of_long_current_charge_wire_1), getString(R.string.f2Elec44)));
        return itemFormulasList;
    }

    private List<ItemFormulas> force_between_2_parallel_current_carrying_wires() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.force_between_2_parallel_current_carrying_wires_1), getString(R.string.f2Elec43)));
        return itemFormulasList;
    }

    private List<ItemFormulas> force_on_current_carrying_wire() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.force_on_current_carrying_wire_1), getString(R.string.f2Elec42)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_forces_on_moving_charges() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_forces_on_moving_charges_1), getString(R.string.f2Elec41)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_flux_through_the_open_surface_s() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_flux_through_the_open_surface_s_1), getString(R.string.f2Elec40)));
        return itemFormulasList;
    }

    /**
     * Last topic of the first run, image f2Elec34.
     */
    private List<ItemFormulas> work_and_power_of_generator() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.work_and_power_of_generator_1), getString(R.string.f2Elec34)));
        return itemFormulasList;
    }

    private List<ItemFormulas> generators_in_series_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec33)));
        return itemFormulasList;
    }

    private List<ItemFormulas> generators_in_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec32)));
        return itemFormulasList;
    }

    private List<ItemFormulas> generators_in_series() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.generators_in_series_1), getString(R.string.f2Elec31)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electromotive_force_of_electrical_generator() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electromotive_force_of_electrical_generator_1), getString(R.string.f2Elec30)));
        return itemFormulasList;
    }

    private List<ItemFormulas> power_consumption_of_resistor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec29)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_or_heat_energy_produced_by_resistor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec28)));
        return itemFormulasList;
    }

    private List<ItemFormulas> parallel_circuits() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec27)));
        return itemFormulasList;
    }

    private List<ItemFormulas> series_circuits() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec26)));
        return itemFormulasList;
    }

    private List<ItemFormulas> resistance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.resistance_1), getString(R.string.f2Elec25)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electrical_power() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec24)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_created_by_current_joule_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec23)));
        return itemFormulasList;
    }

    /**
     * One captioned row with image f2Elec22.
     */
    private List<ItemFormulas> ohm_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.ohm_law_1), getString(R.string.f2Elec22)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_current() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electric_current_1), getString(R.string.f2Elec20)));
        return itemFormulasList;
    }

    private List<ItemFormulas> energy_of_capacitor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.energy_of_capacitor_1), getString(R.string.f2Elec13)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_field_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec12)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitances_in_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec11)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitances_in_series() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec10)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.capacitor_1), getString(R.string.f2Elec09)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.capacitance_1), getString(R.string.f2Elec08)));
        return itemFormulasList;
    }

    private List<ItemFormulas> relation_between_e_and_u() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec07)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_potential_difference() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec06)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_of_electric_force() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec05)));
        return itemFormulasList;
    }

    /**
     * Two rows, f2Elec03 then f2Elec04; the first has R.string.empty as caption and the second its
     * own.
     */
    private List<ItemFormulas> the_principle_of_superposition_for_electric_fields() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec03)));
        itemFormulasList.add(new ItemFormulas(getString(R.string.the_principle_of_superposition_for_electric_fields_2), getString(R.string.f2Elec04)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_fields() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electric_fields_1), getString(R.string.f2Elec02)));
        return itemFormulasList;
    }

    /**
     * First electricity topic, image f2Elec01.
     */
    private List<ItemFormulas> coulomb_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.coulomb_law_1), getString(R.string.f2Elec01)));
        return itemFormulasList;
    }

    /**
     * Forty-five topics, six before the blank line and 39 after. Four are built with an extra int:
     * the two projectile motions with 1, the inclined plane and moment of inertia with 2.
     */
    private List<ItemSonFormulas> getListMachanics() {
        List<ItemSonFormulas> mList = new ArrayList<>();
        mList.add(new ItemSonFormulas(getString(R.string.straight_line_motion), straight_line_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.constant_acceleration_straight_line_motion), constant_acceleration_straight_line_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.distance_function), distance_function()));
        mList.add(new ItemSonFormulas(getString(R.string.uniform_circular_motion), uniform_circular_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.centripetal_force), centripetal_force()));
        mList.add(new ItemSonFormulas(getString(R.string.constant_acceleration_circular_motion), constant_acceleration_circular_motion()));

        mList.add(new ItemSonFormulas(getString(R.string.acceleration), acceleration()));
        mList.add(new ItemSonFormulas(getString(R.string.free_falling_from_height_h), free_falling_from_height_h()));
        mList.add(new ItemSonFormulas(getString(R.string.vertical_projectile_motion), vertical_projectile_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.angled_projectile_motion), angled_projectile_motion(), 1));
        mList.add(new ItemSonFormulas(getString(R.string.horizontal_projectile_motion), horizontal_projectile_motion(), 1));
        mList.add(new ItemSonFormulas(getString(R.string.sliding_motion_on_an_inclined_plane), sliding_motion_on_an_inclined_plane(), 2));
        mList.add(new ItemSonFormulas(getString(R.string.attractive_force), attractive_force()));
        mList.add(new ItemSonFormulas(getString(R.string.gravitational_force), gravitational_force()));
        mList.add(new ItemSonFormulas(getString(R.string.gravitational_acceleration), gravitational_acceleration()));
        mList.add(new ItemSonFormulas(getString(R.string.force_of_gravity), force_of_gravity()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_first_law), newton_first_law()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_second_law), newton_second_law()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_third_law), newton_third_law()));
        mList.add(new ItemSonFormulas(getString(R.string.linear_elasticity_hooke_law), linear_elasticity_hooke_law()));
        mList.add(new ItemSonFormulas(getString(R.string.force_of_friction), force_of_friction()));
        mList.add(new ItemSonFormulas(getString(R.string.moment_of_a_force), moment_of_a_force()));
        mList.add(new ItemSonFormulas(getString(R.string.moment_application), moment_application()));
        mList.add(new ItemSonFormulas(getString(R.string.moment_of_inertia), moment_of_inertia(), 2));
        mList.add(new ItemSonFormulas(getString(R.string.angular_momentum), angular_momentum()));
        mList.add(new ItemSonFormulas(getString(R.string.momentum_of_force), momentum_of_force()));
        mList.add(new ItemSonFormulas(getString(R.string.law_of_conservation_of_momentum), law_of_conservation_of_momentum()));
        mList.add(new ItemSonFormulas(getString(R.string.plastic_collision), plastic_collision()));
        mList.add(new ItemSonFormulas(getString(R.string.one_dimensional_elastic_collision), one_dimensional_elastic_collision()));
        mList.add(new ItemSonFormulas(getString(R.string.work), work()));
        // Topic title resource example with builder example_vl, whose caption is examples_1 and
        // image f1Co43.
        mList.add(new ItemSonFormulas(getString(R.string.example), example_vl()));
        mList.add(new ItemSonFormulas(getString(R.string.power_f), power_f()));
        mList.add(new ItemSonFormulas(getString(R.string.kinetic_energy), kinetic_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.kinetic_energy_of_a_massive_rotating_body), kinetic_energy_of_a_massive_rotating_body()));
        mList.add(new ItemSonFormulas(getString(R.string.work_energy_principle), work_energy_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.potential_energy), potential_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.conservation_of_mechanical_energy), conservation_of_mechanical_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.conservation_of_energy), conservation_of_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.density), density()));
        mList.add(new ItemSonFormulas(getString(R.string.pressure_f), pressure_f()));
        mList.add(new ItemSonFormulas(getString(R.string.pressure_of_liquids), pressure_of_liquids()));
        mList.add(new ItemSonFormulas(getString(R.string.pascal_principle), pascal_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.application), application()));
        mList.add(new ItemSonFormulas(getString(R.string.archimedes_principle), archimedes_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.flow_rate), flow_rate()));
        return mList;
    }

    /**
     * Last mechanics topic; f1Co66 is also the last name of the f1Co block in getNamePhysical.
     */
    private List<ItemFormulas> flow_rate() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.flow_rate_1), getString(R.string.f1Co66)));
        return mFormulas;
    }

    private List<ItemFormulas> archimedes_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.archimedes_principle_1), getString(R.string.f1Co65)));
        return mFormulas;
    }

    private List<ItemFormulas> application() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.application_1), getString(R.string.f1Co64)));
        return mFormulas;
    }

    private List<ItemFormulas> pascal_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pascal_principle_1), getString(R.string.f1Co63)));
        return mFormulas;
    }

    private List<ItemFormulas> pressure_of_liquids() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pressure_of_liquids_1), getString(R.string.f1Co62)));
        return mFormulas;
    }

    /**
     * Builder behind pressure_f; caption resource pressure_1 and image f1Co61.
     */
    private List<ItemFormulas> pressure_f() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pressure_1), getString(R.string.f1Co61)));
        return mFormulas;
    }

    private List<ItemFormulas> density() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.density_1), getString(R.string.f1Co60)));
        return mFormulas;
    }

    private List<ItemFormulas> conservation_of_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co50)));
        return mFormulas;
    }

    private List<ItemFormulas> conservation_of_mechanical_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co49)));
        return mFormulas;
    }

    private List<ItemFormulas> potential_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.potential_energy_1), getString(R.string.f1Co48)));
        return mFormulas;
    }

    private List<ItemFormulas> work_energy_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.work_energy_principle_1), getString(R.string.f1Co47)));
        return mFormulas;
    }

    private List<ItemFormulas> kinetic_energy_of_a_massive_rotating_body() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co46)));
        return mFormulas;
    }

    private List<ItemFormulas> kinetic_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co45)));
        return mFormulas;
    }

    /**
     * Builder behind power_f; caption resource power_1 and image f1Co44.
     */
    private List<ItemFormulas> power_f() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.power_1), getString(R.string.f1Co44)));
        return mFormulas;
    }

    private List<ItemFormulas> example_vl() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.examples_1), getString(R.string.f1Co43)));
        return mFormulas;
    }

    private List<ItemFormulas> work() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.work_1), getString(R.string.f1Co42)));
        return mFormulas;
    }

    private List<ItemFormulas> one_dimensional_elastic_collision() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.one_dimensional_elastic_collision_1), getString(R.string.f1Co39)));
        return mFormulas;
    }

    private List<ItemFormulas> plastic_collision() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.plastic_collision_1), getString(R.string.f1Co38)));
        return mFormulas;
    }

    private List<ItemFormulas> law_of_conservation_of_momentum() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.law_of_conservation_of_momentum_1), getString(R.string.f1Co37)));
        return mFormulas;
    }

    private List<ItemFormulas> momentum_of_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co36)));
        return mFormulas;
    }

    private List<ItemFormulas> angular_momentum() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.angular_momentum_1), getString(R.string.f1Co34)));
        return mFormulas;
    }

    /**
     * Four captioned rows, f1Co30 to f1Co33, shown in that order.
     */
    private List<ItemFormulas> moment_of_inertia() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_1), getString(R.string.f1Co30)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_2), getString(R.string.f1Co31)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_3), getString(R.string.f1Co32)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_4), getString(R.string.f1Co33)));
        return mFormulas;
    }

    private List<ItemFormulas> moment_application() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co29)));
        return mFormulas;
    }

    private List<ItemFormulas> moment_of_a_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_a_force_1), getString(R.string.f1Co28)));
        return mFormulas;
    }

    private List<ItemFormulas> force_of_friction() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.force_of_friction_1), getString(R.string.f1Co26)));
        return mFormulas;
    }

    /**
     * Two captioned rows, f1Co24 then f1Co25.
     */
    private List<ItemFormulas> linear_elasticity_hooke_law() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.linear_elasticity_hooke_law_1), getString(R.string.f1Co24)));
        mFormulas.add(new ItemFormulas(getString(R.string.linear_elasticity_hooke_law_2), getString(R.string.f1Co25)));
        return mFormulas;
    }

    /**
     * Mechanics builders for the first 19 topics of getListMachanics, in the same shape as the
     * builders above. Their formula ids f1Co01 to f1Co23 rise in the order the topics are added, so
     * topics with two rows (straight-line motion with constant acceleration, the two projectile
     * motions and the inclined plane) take two consecutive ids.
     */
    private List<ItemFormulas> straight_line_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.straight_line_motion_1), getString(R.string.f1Co01)));
        return mFormulas;
    }

    private List<ItemFormulas> constant_acceleration_straight_line_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.constant_acceleration_straight_line_motion_1), getString(R.string.f1Co02)));
        mFormulas.add(new ItemFormulas(getString(R.string.constant_acceleration_straight_line_motion_2), getString(R.string.f1Co03)));
        return mFormulas;
    }

    private List<ItemFormulas> distance_function() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co04)));
        return mFormulas;
    }

    private List<ItemFormulas> uniform_circular_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.uniform_circular_motion_1), getString(R.string.f1Co05)));
        return mFormulas;
    }

    private List<ItemFormulas> centripetal_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co06)));
        return mFormulas;
    }

    private List<ItemFormulas> constant_acceleration_circular_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.constant_acceleration_circular_motion_1), getString(R.string.f1Co07)));
        return mFormulas;
    }

    private List<ItemFormulas> acceleration() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co08)));
        return mFormulas;
    }

    private List<ItemFormulas> free_falling_from_height_h() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.free_falling_from_height_h_1), getString(R.string.f1Co09)));
        return mFormulas;
    }

    private List<ItemFormulas> vertical_projectile_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.vertical_projectile_motion_1), getString(R.string.f1Co10)));
        return mFormulas;
    }

    private List<ItemFormulas> angled_projectile_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.angled_projectile_motion_1), getString(R.string.f1Co11)));
        mFormulas.add(new ItemFormulas(getString(R.string.angled_projectile_motion_2), getString(R.string.f1Co12)));
        return mFormulas;
    }

    private List<ItemFormulas> horizontal_projectile_motion() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.horizontal_projectile_motion_1), getString(R.string.f1Co13)));
        mFormulas.add(new ItemFormulas(getString(R.string.horizontal_projectile_motion_2), getString(R.string.f1Co14)));
        return mFormulas;
    }

    private List<ItemFormulas> sliding_motion_on_an_inclined_plane() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.sliding_motion_on_an_inclined_plane_1), getString(R.string.f1Co15)));
        mFormulas.add(new ItemFormulas(getString(R.string.sliding_motion_on_an_inclined_plane_2), getString(R.string.f1Co16)));
        return mFormulas;
    }

    private List<ItemFormulas> attractive_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co17)));
        return mFormulas;
    }

    private List<ItemFormulas> gravitational_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.gravitational_force_1), getString(R.string.f1Co18)));
        return mFormulas;
    }

    private List<ItemFormulas> gravitational_acceleration() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.gravitational_acceleration_1), getString(R.string.f1Co19)));
        return mFormulas;
    }

    private List<ItemFormulas> force_of_gravity() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co20)));
        return mFormulas;
    }

    private List<ItemFormulas> newton_first_law() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.newton_first_law_1), getString(R.string.f1Co21)));
        return mFormulas;
    }

    private List<ItemFormulas> newton_second_law() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.newton_second_law_1), getString(R.string.f1Co22)));
        return mFormulas;
    }

    private List<ItemFormulas> newton_third_law() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.newton_third_law_1), getString(R.string.f1Co23)));
        return mFormulas;
    }

    // Builds the lists of formula items shown for each topic section.

    private List<ItemSonFormulas> getListPhuongTrinh() {
        // Twenty-four topics: equations, then inequations, then function graphs. Six are built
        // with an extra int, all 2 except the exponential equation with 1.
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.linear_equation), linear_equation()));
        list.add(
                new ItemSonFormulas(getString(R.string.system_of_two_linear_equations), system_of_two_linear_equations(),
                        2));
        list.add(new ItemSonFormulas(getString(R.string.quadratic_equation), quadratic_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.cubic_equation), cubic_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.exponential_equation), exponential_equation(), 1));
        list.add(new ItemSonFormulas(getString(R.string.logarithmic_equation), logarithmic_equation()));
        list.add(new ItemSonFormulas(getString(R.string.trigonometric_equation), trigonometric_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.linear_inequation), linear_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.quadratic_inequation), quadratic_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.exponential_inequation), exponential_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.logarithmic_inequation), logarithmic_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.trigonometric_inequations), trigonometric_inequations(), 2));
        list.add(new ItemSonFormulas(getString(R.string.constant), constant()));
        list.add(new ItemSonFormulas(getString(R.string.absolute), absolute()));
        list.add(new ItemSonFormulas(getString(R.string.square_root), square_root()));
        list.add(new ItemSonFormulas(getString(R.string.parabolic), parabolic()));
        list.add(new ItemSonFormulas(getString(R.string.cubic), cubic()));
        list.add(new ItemSonFormulas(getString(R.string.reciprocal), reciprocal()));
        list.add(new ItemSonFormulas(getString(R.string.sec), sec()));
        list.add(new ItemSonFormulas(getString(R.string.csc), csc()));
        list.add(new ItemSonFormulas(getString(R.string.horizontal_shifting), horizontal_shifting()));
        list.add(new ItemSonFormulas(getString(R.string.vertical_shifting), vertical_shifting()));
        list.add(new ItemSonFormulas(getString(R.string.reflection), reflection()));
        list.add(new ItemSonFormulas(getString(R.string.stretching), stretching()));
        return list;
    }

    /**
     * Eighteen analytic geometry topics with f5Slide images. Nine carry an extra int: 1 for
     * points, triangle and circle; 2 for equation of line, ellipse, hyperbola, parabola, line and
     * plane.
     */
    private List<ItemSonFormulas> getListHinhHocGiaiTich() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.points), points(), 1));
        // The title reuses R.string.triangle, the same resource as the first geometry topic, but
        // rows come from triangle() rather than getListTriangle().
        list.add(new ItemSonFormulas(getString(R.string.triangle), triangle(), 1));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_line), equation_of_line(), 2));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_circle), equation_of_circle(), 1));
        list.add(new ItemSonFormulas(getString(R.string.ellipse), ellipse(), 2));
        list.add(new ItemSonFormulas(getString(R.string.hyperbola), hyperbola(), 2));
        list.add(new ItemSonFormulas(getString(R.string.parabola), parabola(), 2));
        list.add(new ItemSonFormulas(getString(R.string.line), line(), 2));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_line_joining_two_points_a_b),
                equation_of_line_joining_two_points_a_b()));
        list.add(new ItemSonFormulas(getString(R.string.plane), plane(), 2));
        list.add(new ItemSonFormulas(
                getString(R.string.equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates),
                equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates()));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c),
                equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_cylinder_with_axis_as_z_axis),
                elliptic_cylinder_with_axis_as_z_axis()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_cone_with_axis_as_z_axis),
                elliptic_cone_with_axis_as_z_axis()));
        list.add(new ItemSonFormulas(getString(R.string.hyperboloid_of_one_sheet), hyperboloid_of_one_sheet()));
        list.add(new ItemSonFormulas(getString(R.string.hyperboloid_of_two_sheets), hyperboloid_of_two_sheets()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_paraboloid), elliptic_paraboloid()));
        list.add(new ItemSonFormulas(getString(R.string.hyperbolic_paraboloid), hyperbolic_paraboloid()));
        return list;
    }

    /**
     * Three topics; limit and derivative with the extra int 2, differentiation with 1.
     */
    private List<ItemSonFormulas> getListDaoHam() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.limit), limit(), 2));
        list.add(new ItemSonFormulas(getString(R.string.derivative), derivative(), 2));
        list.add(new ItemSonFormulas(getString(R.string.differentiation), differentiation(), 1));
        return list;
    }

    /**
     * Seventeen integral topics, each built with the extra int 2.
     */
    private List<ItemSonFormulas> getListTichPhan() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.indefinite_integrals), indefinite_integrals(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_by_partial_fractions), integrals_by_partial_fractions(),
                2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_roots), integrals_involving_roots(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_trigonometric_functions),
                integrals_involving_trigonometric_functions(), 2));
        list.add(new ItemSonFormulas(getString(R.string.transformations), transformations(), 2));
        list.add(new ItemSonFormulas(getString(R.string.definite_integrals), definite_integrals(), 2));
        list.add(new ItemSonFormulas(getString(R.string.applications), applications(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax_b), integrals_involving_ax_b(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax_b_and_px_q), integrals_involving_ax_b_and_px_q(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2), integrals_involving_x2_a2(), 2));
        list.add(
                new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2_x2_g_a2), integrals_involving_x2_a2_x2_g_a2(),
                        2));
        list.add(
                new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2_x2_l_a2), integrals_involving_x2_a2_x2_l_a2(),
                        2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax2_bx_c), integrals_involving_ax2_bx_c(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_xn_an), integrals_involving_xn_an(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_sin_ax_), integrals_involving_sin_ax_(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_e_ax), integrals_involving_e_ax(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_lnx), integrals_involving_lnx(), 2));
        return list;
    }

    /**
     * Matrix builders use f8Slide images; transpose shows f8Slide01 alone.
     */
    private List<ItemFormulas> transpose_of_matrix() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide01)));
        return list;
    }

    private List<ItemFormulas> addition_and_subtraction_of_matrices() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide02)));
        return list;
    }

    private List<ItemFormulas> multiplication_of_matrices() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide03)));
        // Second row shows f8Slide03_full after f8Slide03; both rows use R.string.empty as
        // caption.
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide03_full)));
        return list;
    }
    /**
     * Its caption resource c_arbitrary_constant_k_constant heads the row of f7Slide01.
     */
    private List<ItemFormulas> indefinite_integrals() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.c_arbitrary_constant_k_constant), getString(R.string.f7Slide01)));
        return list;
    }

    private List<ItemFormulas> integrals_by_partial_fractions() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide02)));
        return list;
    }

    private List<ItemFormulas> integrals_involving_roots() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide03)));
        return list;
    }

    private List<ItemFormulas> integrals_involving_trigonometric_functions() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide04)));
        return list;
    }

    private List<ItemFormulas> transformations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide05)));
        return list;
    }

    private List<ItemFormulas> definite_integrals() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide06)));
        return list;
    }

    /**
     * Two captioned rows, f7Slide07 and f7Slide08.
     */
    private List<ItemFormulas> applications() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.surface_area_created_by_y_fx), getString(R.string.f7Slide07)));
        list.add(new ItemFormulas(getString(R.string.volume_of_a_solid_created_by_yfx_rotated_around_axis), getString(R.string.f7Slide08)));
        return list;
    }

    /**
     * Five rows with R.string.empty captions, f7Slide12 to f7Slide16.
     */
    private List<ItemFormulas> integrals_involving_ax_b() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide12)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide13)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide14)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide15)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide16)));
        return list;
    }
    /**
     * Four rows, f7Slide17 to f7Slide20.
     */
    private List<ItemFormulas> integrals_involving_ax_b_and_px_q() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide17)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide18)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide19)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide20)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide22)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide23)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2_x2_g_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide25)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide26)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2_x2_l_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide27)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide28)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_ax2_bx_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide30)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide31)));
        return list;
    }
    /**
     * Three rows, f7Slide32 to f7Slide34.
     */
    private List<ItemFormulas> integrals_involving_xn_an() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide32)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide33)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide34)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_sin_ax_() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide35)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide36)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_e_ax() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide38)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide39)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_lnx() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide40)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide41)));
        return list;
    }
    /**
     * Two rows, f6Slide01 and f6Slide01_2.
     */
    private List<ItemFormulas> limit() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide01)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide01_2)));
        return list;
    }

    /**
     * The first row's caption is c_constant_u_v_w_functions_of_x over f6Slide02; the second row,
     * f6Slide03, uses R.string.empty.
     */
    private List<ItemFormulas> derivative() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.c_constant_u_v_w_functions_of_x), getString(R.string.f6Slide02)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide03)));
        return list;
    }

    private List<ItemFormulas> differentiation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide04)));
        return list;
    }

    /**
     * Two captioned rows, f5Slide01 and f5Slide01_2; the first caption resource is reused by
     * line().
     */
    private List<ItemFormulas> points() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide01)));
        list.add(new ItemFormulas(getString(R.string.distance_between_point_a_and_origin), getString(R.string.f5Slide01_2)));
        return list;
    }
    private List<ItemFormulas> triangle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.area_of_triangle_with_vertices_at_a_b_c), getString(R.string.f5Slide02)));
        list.add(new ItemFormulas(getString(R.string.area_of_a_triangle_with_a_vertice_at_origin), getString(R.string.f5Slide02_2)));
        return list;
    }
    /**
     * Three captioned rows, f5Slide03, f5Slide03_2 and f5Slide03_3.
     */
    private List<ItemFormulas> equation_of_line() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.joining_two_points_a_b), getString(R.string.f5Slide03)));
        list.add(new ItemFormulas(getString(R.string.passing_point_a_and_parallel), getString(R.string.f5Slide03_2)));
        list.add(new ItemFormulas(getString(R.string.passing_point_a_and_perpendicular), getString(R.string.f5Slide03_3)));
        return list;
    }
    private List<ItemFormulas> equation_of_circle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.circle_with_radius_r_and_center_at), getString(R.string.f5Slide04)));
        list.add(new ItemFormulas(getString(R.string.circle_with_center_at_origin), getString(R.string.f5Slide04_2)));
        return list;
    }
    /**
     * Ellipse, hyperbola and parabola each pair a _1 image with an en-keyed image; getNamesMaths
     * lists that image for en and for each of the ten suffix codes of getNameImageForMath.
     */
    private List<ItemFormulas> ellipse() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide05_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide05en)));
        return list;
    }
    private List<ItemFormulas> hyperbola() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide06_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide06en)));
        return list;
    }
    private List<ItemFormulas> parabola() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide07_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide07en)));
        return list;
    }
    /**
     * Reuses the caption of points() over f5Slide10; the second row shows f5Slide11.
     */
    private List<ItemFormulas> line() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide10)));
        list.add(new ItemFormulas(getString(R.string.direction_cosines_of_line_joining_points_a_and_b), getString(R.string.f5Slide11)));
        return list;
    }
    private List<ItemFormulas> equation_of_line_joining_two_points_a_b() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.in_standard_form), getString(R.string.f5Slide12)));
        list.add(new ItemFormulas(getString(R.string.in_parametric_form), getString(R.string.f5Slide13)));
        return list;
    }
    /**
     * Five captioned rows, f5Slide15 to f5Slide19.
     */
    private List<ItemFormulas> plane() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.general_equation_of_a_plane), getString(R.string.f5Slide15)));
        list.add(new ItemFormulas(getString(R.string.equation_of_plane_passing_through_point_a_b_c), getString(R.string.f5Slide16)));
        list.add(new ItemFormulas(getString(R.string.equation_of_plane_in_intercept_form), getString(R.string.f5Slide17)));
        list.add(new ItemFormulas(getString(R.string.normal_form_for_equation_of_plane), getString(R.string.f5Slide18)));
        list.add(new ItemFormulas(getString(R.string.distance_from_point_m_to_a_plane), getString(R.string.f5Slide19)));
        return list;
    }
    /**
     * The surface builders from here on each show one image under R.string.empty, f5Slide20
     * through f5Slide27.
     */
    private List<ItemFormulas> equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide20)));
        return list;
    }
    private List<ItemFormulas> equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide21)));
        return list;
    }
    private List<ItemFormulas> elliptic_cylinder_with_axis_as_z_axis() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide22)));
        return list;
    }
    private List<ItemFormulas> elliptic_cone_with_axis_as_z_axis() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide23)));
        return list;
    }
    private List<ItemFormulas> hyperboloid_of_one_sheet() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide24)));
        return list;
    }
    private List<ItemFormulas> hyperboloid_of_two_sheets() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide25)));
        return list;
    }
    private List<ItemFormulas> elliptic_paraboloid() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide26)));
        return list;
    }
    private List<ItemFormulas> hyperbolic_paraboloid() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide27)));
        return list;
    }

    /**
     * The math catalogue, built like getListPhysical: one section per add call, shown in this order.
     * The section builders run eagerly, so this may only run while the fragment is attached.
     */
    private List<ModelTitleFormula> getListMath() {
        List<ModelTitleFormula> listMath = new ArrayList<>();
        listMath.add(new ModelTitleFormula(getString(R.string.geometry), getListHinhHoc()));
        listMath.add(new ModelTitleFormula(getString(R.string.equations_and_functions), getListPhuongTrinh()));
        listMath.add(new ModelTitleFormula(getString(R.string.analytic_geometry), getListHinhHocGiaiTich()));
        listMath.add(new ModelTitleFormula(getString(R.string.limits_and_derivatives), getListDaoHam()));
        listMath.add(new ModelTitleFormula(getString(R.string.integrals), getListTichPhan()));
        listMath.add(new ModelTitleFormula(getString(R.string.matrices), getListMaTran()));
        return listMath;
    }

    /**
     * Plane and solid geometry section, one entry per shape builder, from the triangle to the
     * spherical cap.
     */
    private List<ItemSonFormulas> getListHinhHoc() {
        List<ItemSonFormulas> list = new ArrayList<>();
        // The only geometry topic built with the extra int 2; its three rows come from
        // getListTriangle.
        list.add(new ItemSonFormulas(getString(R.string.triangle), getListTriangle(), 2));
        list.add(new ItemSonFormulas(getString(R.string.right_triangle), getListRightTriangle()));
        list.add(new ItemSonFormulas(getString(R.string.square), getListSquare()));
        list.add(new ItemSonFormulas(getString(R.string.rectangle), getListRectangle()));
        list.add(new ItemSonFormulas(getString(R.string.parallelogram), getListparallelogram()));
        list.add(new ItemSonFormulas(getString(R.string.lozenge), getListlozenge()));
        list.add(new ItemSonFormulas(getString(R.string.trapezoid), getListtrapezoid()));
        list.add(new ItemSonFormulas(getString(R.string.convex_quadrilateral), getListconvex_quadrilateral()));
        list.add(new ItemSonFormulas(getString(R.string.circle), getListcircle()));
        list.add(new ItemSonFormulas(getString(R.string.segment_of_circle), getListsegment_of_circle()));
        list.add(new ItemSonFormulas(getString(R.string.sector_of_circle), getListsector_of_circle()));
        list.add(new ItemSonFormulas(getString(R.string.regular_polygon_of_n_sides), getListregular_polygon_of_n_sides()));
        list.add(new ItemSonFormulas(getString(R.string.hexagon), getListhexagon()));
        list.add(new ItemSonFormulas(getString(R.string.sphere), getListsphere()));
        list.add(new ItemSonFormulas(getString(R.string.spherical_cap), getListspherical_cap()));
        return list;
    }

    /**
     * Matrix section for the three matrix builders. Multiplication shows two images, so it takes
     * the small top banner like the other multi-row topics.
     */
    private List<ItemSonFormulas> getListMaTran() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.transpose_of_matrix), transpose_of_matrix()));
        list.add(new ItemSonFormulas(getString(R.string.addition_and_subtraction_of_matrices), addition_and_subtraction_of_matrices()));
        list.add(new ItemSonFormulas(getString(R.string.multiplication_of_matrices), multiplication_of_matrices(), 2));
        return list;
    }

    /**
     * Leaf builders of getListPhuongTrinh. Equations use the f2Slide images, inequations the f3Slide
     * images and the function graphs the f4Slide and f4Graph images; every one of them is also in
     * getNamesMaths, so all of them are downloaded for offline use.
     */
    private List<ItemFormulas> linear_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide01)));
        return list;
    }

    /**
     * Three rows; only the middle one has its own caption, system_of_two_linear_equations_1.
     */
    private List<ItemFormulas> system_of_two_linear_equations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide02)));
        list.add(new ItemFormulas(getString(R.string.system_of_two_linear_equations_1), getString(R.string.f2Slide03)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide03_full)));
        return list;
    }

    private List<ItemFormulas> quadratic_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.quadratic_equation_1), getString(R.string.f2Slide04)));
        list.add(new ItemFormulas(getString(R.string.quadratic_equation_2), getString(R.string.f2Slide05)));
        return list;
    }

    /**
     * Three rows, f2Slide06, f2Slide06_1 and f2Slide06_2; only the middle one is captioned.
     */
    private List<ItemFormulas> cubic_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide06)));
        list.add(new ItemFormulas(getString(R.string.cubic_equation_1), getString(R.string.f2Slide06_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide06_2)));
        return list;
    }

    /**
     * The second row's key ends in en, and getNamesMaths lists it with ten more language variants,
     * one per suffix code of getNameImageForMath.
     */
    private List<ItemFormulas> exponential_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide07)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide08en)));
        return list;
    }

    private List<ItemFormulas> logarithmic_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide09)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide10)));
        return list;
    }

    /**
     * Five rows, f2Slide11 to f2Slide15; the first four are captioned.
     */
    private List<ItemFormulas> trigonometric_equation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.trigonometric_equation_1), getString(R.string.f2Slide11)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_equation_2), getString(R.string.f2Slide12)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_equation_3), getString(R.string.f2Slide13)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_equation_4), getString(R.string.f2Slide14)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Slide15)));
        return list;
    }

    /**
     * The first row is keyed in en, with variants in getNamesMaths; the second, f3Slide01_2, has
     * none and is shown under its own name.
     */
    private List<ItemFormulas> linear_inequation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide01en)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide01_2)));
        return list;
    }

    private List<ItemFormulas> quadratic_inequation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide02)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide03)));
        return list;
    }

    /**
     * Three rows, ending with f3Slide05_xfull.
     */
    private List<ItemFormulas> exponential_inequation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide04)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide05)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide05_xfull)));
        return list;
    }

    private List<ItemFormulas> logarithmic_inequation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide06)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide06_2)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide07)));
        return list;
    }

    /**
     * Seven rows: four captioned, f3Slide08 to f3Slide11, then three with R.string.empty,
     * f3Slide12, f3Slide12_2 and f3Slide13.
     */
    private List<ItemFormulas> trigonometric_inequations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.trigonometric_inequations_1), getString(R.string.f3Slide08)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_inequations_2), getString(R.string.f3Slide09)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_inequations_3), getString(R.string.f3Slide10)));
        list.add(new ItemFormulas(getString(R.string.trigonometric_inequations_4), getString(R.string.f3Slide11)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide12)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide12_2)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Slide13)));
        return list;
    }

    private List<ItemFormulas> constant() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide01)));
        return list;
    }

    private List<ItemFormulas> absolute() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide02)));
        return list;
    }

    /**
     * Both rows have en keys, f4Slide03en and f4Slide03_fullen, each with its own set of ten
     * variants in getNamesMaths.
     */
    private List<ItemFormulas> square_root() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide03en)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide03_fullen)));
        return list;
    }

    private List<ItemFormulas> parabolic() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide04en)));
        return list;
    }

    private List<ItemFormulas> cubic() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide05)));
        return list;
    }

    private List<ItemFormulas> reciprocal() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide06en)));
        return list;
    }

    private List<ItemFormulas> sec() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide07)));
        return list;
    }

    private List<ItemFormulas> csc() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide08en)));
        return list;
    }

    /**
     * One f4Slide image followed by two f4Graph images.
     */
    private List<ItemFormulas> horizontal_shifting() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide09)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph03)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph03b)));
        return list;
    }

    private List<ItemFormulas> vertical_shifting() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide10)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph04)));
        return list;
    }

    private List<ItemFormulas> reflection() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Slide11en)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph06a)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph06b)));
        return list;
    }

    /**
     * Two f4Graph rows and no f4Slide image.
     */
    private List<ItemFormulas> stretching() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph06c)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Graph06d)));
        return list;
    }


    /**
     * The geometry builders from here down to getListTriangle follow the reverse of their order in
     * getListHinhHoc, spherical cap first; all but sphere and sector of circle use R.string.empty
     * as caption.
     */
    private List<ItemFormulas> getListspherical_cap() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide11_1full)));
        return items;
    }

    /**
     * Captioned by v_volume_a_surface_srea over f1Slide11.
     */
    private List<ItemFormulas> getListsphere() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.v_volume_a_surface_srea), getString(R.string.f1Slide11)));
        return items;
    }

    private List<ItemFormulas> getListhexagon() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide10)));
        return items;
    }

    private List<ItemFormulas> getListregular_polygon_of_n_sides() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide09)));
        return items;
    }

    /**
     * Captioned by arc_length over f1Slide08.
     */
    private List<ItemFormulas> getListsector_of_circle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.arc_length), getString(R.string.f1Slide08)));
        return items;
    }

    private List<ItemFormulas> getListsegment_of_circle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide07_2)));
        return items;
    }

    private List<ItemFormulas> getListcircle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide07)));
        return items;
    }

    private List<ItemFormulas> getListconvex_quadrilateral() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide06_2)));
        return items;
    }

    private List<ItemFormulas> getListtrapezoid() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide06)));
        return items;
    }

    private List<ItemFormulas> getListlozenge() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide05)));
        return items;
    }

    private List<ItemFormulas> getListparallelogram() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide04)));
        return items;
    }

    private List<ItemFormulas> getListRectangle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide03)));
        return items;
    }

    private List<ItemFormulas> getListSquare() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide02)));
        return items;
    }

    private List<ItemFormulas> getListRightTriangle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide01_2)));
        return items;
    }

    /**
     * Three captioned rows in order; the second and third use the full images f1Slide01_1full and
     * f1Slide01_2full.
     */
    private List<ItemFormulas> getListTriangle() {
        List<ItemFormulas> items = new ArrayList<>();
        //Area, Perimeter
        items.add(new ItemFormulas(getString(R.string.area_p_perimeter), getString(R.string.f1Slide01)));
        //Median
        items.add(new ItemFormulas(getString(R.string.median), getString(R.string.f1Slide01_1full)));
        //Angle bisector
        items.add(new ItemFormulas(getString(R.string.angle_bisector), getString(R.string.f1Slide01_2full)));


        return items;
    }


    /**
     * Every math image name handed to MainActivity.downloadImage by checkDownloadMath and the
     * header click. addFormulas looks up each row under its resolved name, so a row's image is
     * found offline only if something stored that exact string; every image the math builders here
     * show is in this list, and each en-keyed name comes with one entry per suffix of
     * getNameImageForMath.
     */
    private List<String> getNamesMaths() {

        List<String> names = new ArrayList<>();
        names.add(getString(R.string.f1Slide01));
        names.add(getString(R.string.f1Slide01_1full));
        names.add(getString(R.string.f1Slide01_2));//  right_triangle
        names.add(getString(R.string.f1Slide01_2full));
        names.add(getString(R.string.f1Slide02));  //square
        names.add(getString(R.string.f1Slide03));  //rectangle
        names.add(getString(R.string.f1Slide04));  //parallelogram
        names.add(getString(R.string.f1Slide05));  //rhombus
        names.add(getString(R.string.f1Slide06));   //trapezoid
        names.add(getString(R.string.f1Slide06_2)); //convex_quadrilateral
        names.add(getString(R.string.f1Slide07));  // circle
        names.add(getString(R.string.f1Slide07_2)); // segment_of_circle
        names.add(getString(R.string.f1Slide08));  // sector_of_circle
        names.add(getString(R.string.f1Slide09));  // regular_polygon_of_n_sides
        names.add(getString(R.string.f1Slide10)); // hexagon
        names.add(getString(R.string.f1Slide11));   // sphere
        names.add(getString(R.string.f1Slide11_1full));
        names.add(getString(R.string.f1Slide11_2full));
        names.add(getString(R.string.f1Slide11_3full));
        names.add(getString(R.string.f1Slide11_4full));
        names.add(getString(R.string.f1Slide12));
        names.add(getString(R.string.f1Slide13));

        names.add(getString(R.string.f1Slide13_2));
        names.add(getString(R.string.f1Slide14));
        names.add(getString(R.string.f1Slide15));
        names.add(getString(R.string.f1Slide16));

        names.add(getString(R.string.f2Slide01));
        names.add(getString(R.string.f2Slide02));
        names.add(getString(R.string.f2Slide03));
        names.add(getString(R.string.f2Slide03_full));
        names.add(getString(R.string.f2Slide04));
        names.add(getString(R.string.f2Slide05));
        names.add(getString(R.string.f2Slide06));
        names.add(getString(R.string.f2Slide06_1));
        names.add(getString(R.string.f2Slide06_2));
        names.add(getString(R.string.f2Slide07));
        names.add(getString(R.string.f2Slide08en));
        // f2Slide08 variants: en plus the ten codes getNameImageForMath can return. Adding a
        // language there needs a matching name here, or rows in that language miss the cache and
        // go to the network.
        names.add(getString(R.string.f2Slide08de));
        names.add(getString(R.string.f2Slide08es));
        names.add(getString(R.string.f2Slide08fa));
        names.add(getString(R.string.f2Slide08fr));
        names.add(getString(R.string.f2Slide08hu));
        names.add(getString(R.string.f2Slide08ja));
        names.add(getString(R.string.f2Slide08pt));
        names.add(getString(R.string.f2Slide08ru));
        names.add(getString(R.string.f2Slide08tr));
        names.add(getString(R.string.f2Slide08vi));
        names.add(getString(R.string.f2Slide09));
        names.add(getString(R.string.f2Slide10));
        names.add(getString(R.string.f2Slide11));
        names.add(getString(R.string.f2Slide12));
        names.add(getString(R.string.f2Slide13));
        names.add(getString(R.string.f2Slide14));
        names.add(getString(R.string.f2Slide15));

        // f3Slide01_2 has no language variants; the f3Slide01 entries after it are en and the ten
        // suffix codes.
        names.add(getString(R.string.f3Slide01_2));
        names.add(getString(R.string.f3Slide01en));
        names.add(getString(R.string.f3Slide01es));
        names.add(getString(R.string.f3Slide01de));
        names.add(getString(R.string.f3Slide01fa));
        names.add(getString(R.string.f3Slide01fr));
        names.add(getString(R.string.f3Slide01hu));
        names.add(getString(R.string.f3Slide01ja));
        names.add(getString(R.string.f3Slide01pt));
        names.add(getString(R.string.f3Slide01ru));
        names.add(getString(R.string.f3Slide01tr));
        names.add(getString(R.string.f3Slide01vi));
        names.add(getString(R.string.f3Slide02));
        names.add(getString(R.string.f3Slide03));
        names.add(getString(R.string.f3Slide04));
        names.add(getString(R.string.f3Slide05));
        names.add(getString(R.string.f3Slide05_xfull));
        names.add(getString(R.string.f3Slide06));
        names.add(getString(R.string.f3Slide06_2));
        names.add(getString(R.string.f3Slide07));
        names.add(getString(R.string.f3Slide08));
        names.add(getString(R.string.f3Slide09));
        names.add(getString(R.string.f3Slide10));
        names.add(getString(R.string.f3Slide11));
        names.add(getString(R.string.f3Slide12));
        names.add(getString(R.string.f3Slide12_2));
        names.add(getString(R.string.f3Slide13));

        // Graph images shown by the shifting, reflection and stretching topics.
        names.add(getString(R.string.f4Graph03));
        names.add(getString(R.string.f4Graph03b));
        names.add(getString(R.string.f4Graph04));
        names.add(getString(R.string.f4Graph06a));
        names.add(getString(R.string.f4Graph06b));
        names.add(getString(R.string.f4Graph06c));
        names.add(getString(R.string.f4Graph06d));

        names.add(getString(R.string.f4Slide01));
        names.add(getString(R.string.f4Slide02));

        // Both f4Slide03 images have eleven entries each: the full one here, the plain one below.
        names.add(getString(R.string.f4Slide03_fullen));
        names.add(getString(R.string.f4Slide03_fulles));
        names.add(getString(R.string.f4Slide03_fullfa));
        names.add(getString(R.string.f4Slide03_fullfr));
        names.add(getString(R.string.f4Slide03_fullhu));
        names.add(getString(R.string.f4Slide03_fullpt));
        names.add(getString(R.string.f4Slide03_fullja));
        names.add(getString(R.string.f4Slide03_fullde));
        names.add(getString(R.string.f4Slide03_fullru));
        names.add(getString(R.string.f4Slide03_fulltr));
        names.add(getString(R.string.f4Slide03_fullvi));


        names.add(getString(R.string.f4Slide03en));
        names.add(getString(R.string.f4Slide03de));
        names.add(getString(R.string.f4Slide03es));
        names.add(getString(R.string.f4Slide03fa));
        names.add(getString(R.string.f4Slide03fr));
        names.add(getString(R.string.f4Slide03hu));
        names.add(getString(R.string.f4Slide03pt));
        names.add(getString(R.string.f4Slide03ja));
        names.add(getString(R.string.f4Slide03ru));
        names.add(getString(R.string.f4Slide03tr));
        names.add(getString(R.string.f4Slide03vi));

        names.add(getString(R.string.f4Slide04en));
        names.add(getString(R.string.f4Slide04de));
        names.add(getString(R.string.f4Slide04es));
        names.add(getString(R.string.f4Slide04fa));
        names.add(getString(R.string.f4Slide04fr));
        names.add(getString(R.string.f4Slide04ja));
        names.add(getString(R.string.f4Slide04hu));
        names.add(getString(R.string.f4Slide04pt));
        names.add(getString(R.string.f4Slide04ru));
        names.add(getString(R.string.f4Slide04tr));
        names.add(getString(R.string.f4Slide04vi));

        names.add(getString(R.string.f4Slide05));
        names.add(getString(R.string.f4Slide06en));
        names.add(getString(R.string.f4Slide06de));
        names.add(getString(R.string.f4Slide06es));
        names.add(getString(R.string.f4Slide06fa));
        names.add(getString(R.string.f4Slide06fr));
        names.add(getString(R.string.f4Slide06hu));
        names.add(getString(R.string.f4Slide06ja));
        names.add(getString(R.string.f4Slide06pt));
        names.add(getString(R.string.f4Slide06ru));
        names.add(getString(R.string.f4Slide06tr));
        names.add(getString(R.string.f4Slide06vi));

        names.add(getString(R.string.f4Slide07));
        names.add(getString(R.string.f4Slide08en));
        names.add(getString(R.string.f4Slide08de));
        names.add(getString(R.string.f4Slide08es));
        names.add(getString(R.string.f4Slide08fa));
        names.add(getString(R.string.f4Slide08fr));
        names.add(getString(R.string.f4Slide08hu));
        names.add(getString(R.string.f4Slide08ja));
        names.add(getString(R.string.f4Slide08pt));
        names.add(getString(R.string.f4Slide08ru));
        names.add(getString(R.string.f4Slide08tr));
        names.add(getString(R.string.f4Slide08vi));
        names.add(getString(R.string.f4Slide09));
        names.add(getString(R.string.f4Slide10));

        names.add(getString(R.string.f4Slide11en));
        names.add(getString(R.string.f4Slide11de));
        names.add(getString(R.string.f4Slide11es));
        names.add(getString(R.string.f4Slide11fa));
        names.add(getString(R.string.f4Slide11fr));
        names.add(getString(R.string.f4Slide11hu));
        names.add(getString(R.string.f4Slide11ja));
        names.add(getString(R.string.f4Slide11pt));
        names.add(getString(R.string.f4Slide11ru));
        names.add(getString(R.string.f4Slide11tr));
        names.add(getString(R.string.f4Slide11vi));

        // Analytic geometry names, f5Slide01 to f5Slide27, with variant blocks for the ellipse,
        // hyperbola and parabola images.
        names.add(getString(R.string.f5Slide01));
        names.add(getString(R.string.f5Slide01_2));
        names.add(getString(R.string.f5Slide02));
        names.add(getString(R.string.f5Slide02_2));
        names.add(getString(R.string.f5Slide03));
        names.add(getString(R.string.f5Slide03_2));
        names.add(getString(R.string.f5Slide03_3));
        names.add(getString(R.string.f5Slide04));
        names.add(getString(R.string.f5Slide04_2));

        names.add(getString(R.string.f5Slide05_1));
        names.add(getString(R.string.f5Slide05en));
        names.add(getString(R.string.f5Slide05de));
        names.add(getString(R.string.f5Slide05es));
        names.add(getString(R.string.f5Slide05fa));
        names.add(getString(R.string.f5Slide05fr));
        names.add(getString(R.string.f5Slide05hu));
        names.add(getString(R.string.f5Slide05ja));
        names.add(getString(R.string.f5Slide05pt));
        names.add(getString(R.string.f5Slide05ru));
        names.add(getString(R.string.f5Slide05tr));
        names.add(getString(R.string.f5Slide05vi));

        names.add(getString(R.string.f5Slide06_1));
        names.add(getString(R.string.f5Slide06en));
        names.add(getString(R.string.f5Slide06de));
        names.add(getString(R.string.f5Slide06es));
        names.add(getString(R.string.f5Slide06fa));
        names.add(getString(R.string.f5Slide06fr));
        names.add(getString(R.string.f5Slide06hu));
        names.add(getString(R.string.f5Slide06ja));
        names.add(getString(R.string.f5Slide06pt));
        names.add(getString(R.string.f5Slide06ru));
        names.add(getString(R.string.f5Slide06tr));
        names.add(getString(R.string.f5Slide06vi));

        names.add(getString(R.string.f5Slide07_1));
        names.add(getString(R.string.f5Slide07en));
        names.add(getString(R.string.f5Slide07de));
        names.add(getString(R.string.f5Slide07es));
        names.add(getString(R.string.f5Slide07fa));
        names.add(getString(R.string.f5Slide07fr));
        names.add(getString(R.string.f5Slide07hu));
        names.add(getString(R.string.f5Slide07ja));
        names.add(getString(R.string.f5Slide07pt));
        names.add(getString(R.string.f5Slide07ru));
        names.add(getString(R.string.f5Slide07tr));
        names.add(getString(R.string.f5Slide07vi));

        names.add(getString(R.string.f5Slide10));
        names.add(getString(R.string.f5Slide11));
        names.add(getString(R.string.f5Slide12));
        names.add(getString(R.string.f5Slide13));
        names.add(getString(R.string.f5Slide15));
        names.add(getString(R.string.f5Slide16));
        names.add(getString(R.string.f5Slide17));
        names.add(getString(R.string.f5Slide18));
        names.add(getString(R.string.f5Slide19));
        names.add(getString(R.string.f5Slide20));
        names.add(getString(R.string.f5Slide21));
        names.add(getString(R.string.f5Slide22));
        names.add(getString(R.string.f5Slide23));
        names.add(getString(R.string.f5Slide24));
        names.add(getString(R.string.f5Slide25));
        names.add(getString(R.string.f5Slide26));
        names.add(getString(R.string.f5Slide27));

        // Limit and derivative images, f6Slide01 to f6Slide04.
        names.add(getString(R.string.f6Slide01));
        names.add(getString(R.string.f6Slide01_2));
        // derivative() shows f6Slide02, so it has to be downloaded with the rest.
        names.add(getString(R.string.f6Slide02));
        names.add(getString(R.string.f6Slide03));
        names.add(getString(R.string.f6Slide04));

        // Integral images under the same ids the integral builders use, f7Slide01 to f7Slide41.
        names.add(getString(R.string.f7Slide01));
        names.add(getString(R.string.f7Slide02));
        names.add(getString(R.string.f7Slide03));
        names.add(getString(R.string.f7Slide04));
        names.add(getString(R.string.f7Slide05));
        names.add(getString(R.string.f7Slide06));
        names.add(getString(R.string.f7Slide07));
        names.add(getString(R.string.f7Slide08));
        names.add(getString(R.string.f7Slide12));
        names.add(getString(R.string.f7Slide13));
        names.add(getString(R.string.f7Slide14));
        names.add(getString(R.string.f7Slide15));
        names.add(getString(R.string.f7Slide16));
        names.add(getString(R.string.f7Slide17));
        names.add(getString(R.string.f7Slide18));
        names.add(getString(R.string.f7Slide19));
        names.add(getString(R.string.f7Slide20));

        names.add(getString(R.string.f7Slide22));
        names.add(getString(R.string.f7Slide23));

        names.add(getString(R.string.f7Slide25));
        names.add(getString(R.string.f7Slide26));
        names.add(getString(R.string.f7Slide27));
        names.add(getString(R.string.f7Slide28));
        names.add(getString(R.string.f7Slide30));
        names.add(getString(R.string.f7Slide31));
        names.add(getString(R.string.f7Slide32));
        names.add(getString(R.string.f7Slide33));
        names.add(getString(R.string.f7Slide34));
        names.add(getString(R.string.f7Slide35));
        names.add(getString(R.string.f7Slide36));

        names.add(getString(R.string.f7Slide38));
        names.add(getString(R.string.f7Slide39));
        names.add(getString(R.string.f7Slide40));
        names.add(getString(R.string.f7Slide41));

        // Matrix images start here, including the two shown by the matrix builders.
        names.add(getString(R.string.f8Slide01));
        names.add(getString(R.string.f8Slide02));

        names.add(getString(R.string.f8Slide03));
        names.add(getString(R.string.f8Slide04));
        names.add(getString(R.string.f8Slide03_full));
        names.add(getString(R.string.f8Slide04_full));

        names.add(getString(R.string.f8Slide05));
        names.add(getString(R.string.f8Slide05_full));
        names.add(getString(R.string.f8Slide06));
        names.add(getString(R.string.f8Slide07));

        names.add(getString(R.string.f11Slide01));
        names.add(getString(R.string.f11Slide02));
        names.add(getString(R.string.f11Slide03));
        names.add(getString(R.string.f11Slide04));
        names.add(getString(R.string.f11Slide05));
        names.add(getString(R.string.f11Slide06));
        names.add(getString(R.string.f11Slide07));
        names.add(getString(R.string.f11Slide08));
        names.add(getString(R.string.f11Slide09));
        names.add(getString(R.string.f11Slide10));
        names.add(getString(R.string.f11Slide11));
        names.add(getString(R.string.f11Slide12));
        names.add(getString(R.string.f11Slide13));
        names.add(getString(R.string.f11Slide14));

        names.add(getString(R.string.f11Slide15));
        names.add(getString(R.string.f11Slide16));

        names.add(getString(R.string.f11Slide17));

        names.add(getString(R.string.f11Slide18));

        names.add(getString(R.string.f11Slide19));
        names.add(getString(R.string.f11Slide20));
        names.add(getString(R.string.f11Slide21));
        names.add(getString(R.string.f11Slide22));
        names.add(getString(R.string.f11Slide23));
        names.add(getString(R.string.f11Slide24));
        names.add(getString(R.string.f11Slide25));


        names.add(getString(R.string.f12Slide01));
        names.add(getString(R.string.f12Slide02));
        names.add(getString(R.string.f12Slide03));
        names.add(getString(R.string.f12Slide04));

        names.add(getString(R.string.f12Slide05));
        names.add(getString(R.string.f12Slide06));

        names.add(getString(R.string.f12Slide07));
        names.add(getString(R.string.f12Slide08));
        names.add(getString(R.string.f12Slide09));
        names.add(getString(R.string.f12Slide09_1));
        names.add(getString(R.string.f12Slide09_2));
        names.add(getString(R.string.f12Slide10));
        names.add(getString(R.string.f12Slide11));
        names.add(getString(R.string.f12Slide12));

        names.add(getString(R.string.f12Slide13));
        names.add(getString(R.string.f12Slide14));
        names.add(getString(R.string.f12Slide15));
        names.add(getString(R.string.f12Slide16));

        names.add(getString(R.string.f12Slide17));


        names.add(getString(R.string.f10Slide01));
        names.add(getString(R.string.f10Slide02));

        names.add(getString(R.string.f10Slide03));
        names.add(getString(R.string.f10Slide04));
        names.add(getString(R.string.f10Slide05));

        names.add(getString(R.string.f10Slide06));
        names.add(getString(R.string.f10Slide07));
        names.add(getString(R.string.f10Slide08));

        names.add(getString(R.string.f10Slide09));
        names.add(getString(R.string.f10Slide10));
        names.add(getString(R.string.f10Slide11));
        names.add(getString(R.string.f10Slide12));


        return names;
    }

    /**
     * Every physics image name, for the offline download, like getNamesMaths. The formula images of
     * all physics builders are listed by group. A name ending in "en.png" is shown under the name
     * getImagePhysical makes for the app language, so each language that getNameImageForPhysical can
     * pick is added as well; otherwise addFormulas would miss the cache for that language.
     */
    private List<String> getNamePhysical() {

        List<String> names = new ArrayList<>();
        // f1Co block, one name per mechanics image in rising id order.
        names.add(getString(R.string.f1Co01));
        names.add(getString(R.string.f1Co02));
        names.add(getString(R.string.f1Co03));
        names.add(getString(R.string.f1Co04));
        names.add(getString(R.string.f1Co05));
        names.add(getString(R.string.f1Co06));
        names.add(getString(R.string.f1Co07));
        names.add(getString(R.string.f1Co08));
        names.add(getString(R.string.f1Co09));
        names.add(getString(R.string.f1Co10));
        names.add(getString(R.string.f1Co11));
        names.add(getString(R.string.f1Co12));
        names.add(getString(R.string.f1Co13));
        names.add(getString(R.string.f1Co14));
        names.add(getString(R.string.f1Co15));
        names.add(getString(R.string.f1Co16));
        names.add(getString(R.string.f1Co17));
        names.add(getString(R.string.f1Co18));
        names.add(getString(R.string.f1Co19));
        names.add(getString(R.string.f1Co20));
        names.add(getString(R.string.f1Co21));
        names.add(getString(R.string.f1Co22));
        names.add(getString(R.string.f1Co23));
        names.add(getString(R.string.f1Co24));
        names.add(getString(R.string.f1Co25));
        names.add(getString(R.string.f1Co26));
        names.add(getString(R.string.f1Co28));
        names.add(getString(R.string.f1Co29));
        names.add(getString(R.string.f1Co30));
        names.add(getString(R.string.f1Co31));
        names.add(getString(R.string.f1Co32));
        names.add(getString(R.string.f1Co33));
        names.add(getString(R.string.f1Co34));
        names.add(getString(R.string.f1Co36));
        names.add(getString(R.string.f1Co37));
        names.add(getString(R.string.f1Co38));
        names.add(getString(R.string.f1Co39));
        names.add(getString(R.string.f1Co42));
        names.add(getString(R.string.f1Co43));
        names.add(getString(R.string.f1Co44));
        names.add(getString(R.string.f1Co45));
        names.add(getString(R.string.f1Co46));
        names.add(getString(R.string.f1Co47));
        names.add(getString(R.string.f1Co48));
        names.add(getString(R.string.f1Co49));
        names.add(getString(R.string.f1Co50));
        names.add(getString(R.string.f1Co60));
        names.add(getString(R.string.f1Co61));
        names.add(getString(R.string.f1Co62));
        names.add(getString(R.string.f1Co63));
        names.add(getString(R.string.f1Co64));
        names.add(getString(R.string.f1Co65));
        names.add(getString(R.string.f1Co66));

        // f2Elec block, in the three id ranges of getListElectricity.
        names.add(getString(R.string.f2Elec01));
        names.add(getString(R.string.f2Elec02));
        names.add(getString(R.string.f2Elec03));
        names.add(getString(R.string.f2Elec04));
        names.add(getString(R.string.f2Elec05));
        names.add(getString(R.string.f2Elec06));
        names.add(getString(R.string.f2Elec07));
        names.add(getString(R.string.f2Elec08));
        names.add(getString(R.string.f2Elec09));
        names.add(getString(R.string.f2Elec10));
        names.add(getString(R.string.f2Elec11));
        names.add(getString(R.string.f2Elec12));
        names.add(getString(R.string.f2Elec13));
        names.add(getString(R.string.f2Elec20));
        names.add(getString(R.string.f2Elec22));
        names.add(getString(R.string.f2Elec23));
        names.add(getString(R.string.f2Elec24));
        names.add(getString(R.string.f2Elec25));
        names.add(getString(R.string.f2Elec26));
        names.add(getString(R.string.f2Elec27));
        names.add(getString(R.string.f2Elec28));
        names.add(getString(R.string.f2Elec29));
        names.add(getString(R.string.f2Elec30));
        names.add(getString(R.string.f2Elec31));
        names.add(getString(R.string.f2Elec32));
        names.add(getString(R.string.f2Elec33));
        names.add(getString(R.string.f2Elec34));
        names.add(getString(R.string.f2Elec40));
        names.add(getString(R.string.f2Elec41));
        names.add(getString(R.string.f2Elec42));
        names.add(getString(R.string.f2Elec43));
        names.add(getString(R.string.f2Elec44));
        names.add(getString(R.string.f2Elec45));
        names.add(getString(R.string.f2Elec46));
        names.add(getString(R.string.f2Elec47));
        names.add(getString(R.string.f2Elec48));
        names.add(getString(R.string.f2Elec49));
        names.add(getString(R.string.f2Elec50));
        names.add(getString(R.string.f2Elec60));
        names.add(getString(R.string.f2Elec61));
        names.add(getString(R.string.f2Elec62));
        names.add(getString(R.string.f2Elec63));
        names.add(getString(R.string.f2Elec64));
        names.add(getString(R.string.f2Elec65));
        names.add(getString(R.string.f2Elec66));
        names.add(getString(R.string.f2Elec67));
        names.add(getString(R.string.f2Elec68));
        names.add(getString(R.string.f2Elec69));
        names.add(getString(R.string.f2Elec70));

        // f3Nhiet block; the en-keyed names here get language variants from the loop at the end.
        names.add(getString(R.string.f3Nhiet01));
        names.add(getString(R.string.f3Nhiet02));
        names.add(getString(R.string.f3Nhiet03));
        names.add(getString(R.string.f3Nhiet04));
        names.add(getString(R.string.f3Nhiet05));
        names.add(getString(R.string.f3Nhiet06));
        names.add(getString(R.string.f3Nhiet07));
        names.add(getString(R.string.f3Nhiet08));
        names.add(getString(R.string.f3Nhiet10));
        names.add(getString(R.string.f3Nhiet11en));
        names.add(getString(R.string.f3Nhiet12));
        names.add(getString(R.string.f3Nhiet13en));
        names.add(getString(R.string.f3Nhiet14));
        names.add(getString(R.string.f3Nhiet15en));
        names.add(getString(R.string.f3Nhiet16));
        names.add(getString(R.string.f3Nhiet17));
        names.add(getString(R.string.f3Nhiet18));
        names.add(getString(R.string.f3Nhiet19));
        names.add(getString(R.string.f3Nhiet20));
        names.add(getString(R.string.f3Nhiet21));
        names.add(getString(R.string.f3Nhiet22));
        names.add(getString(R.string.f3Nhiet23));
        names.add(getString(R.string.f3Nhiet24));
        names.add(getString(R.string.f3Nhiet25));
        names.add(getString(R.string.f3Nhiet26));

        // f4Daodong block, f4Daodong01 to f4Daodong18.
        names.add(getString(R.string.f4Daodong01));
        names.add(getString(R.string.f4Daodong02));
        names.add(getString(R.string.f4Daodong03));
        names.add(getString(R.string.f4Daodong04));
        names.add(getString(R.string.f4Daodong05));
        names.add(getString(R.string.f4Daodong06));
        names.add(getString(R.string.f4Daodong07));
        names.add(getString(R.string.f4Daodong08));
        names.add(getString(R.string.f4Daodong09));
        names.add(getString(R.string.f4Daodong10));
        names.add(getString(R.string.f4Daodong11));
        names.add(getString(R.string.f4Daodong12en));
        names.add(getString(R.string.f4Daodong13));
        names.add(getString(R.string.f4Daodong14));
        names.add(getString(R.string.f4Daodong15));
        names.add(getString(R.string.f4Daodong16));
        names.add(getString(R.string.f4Daodong17));
        names.add(getString(R.string.f4Daodong18));

        // f5Quang block for the optics topics.
        names.add(getString(R.string.f5Quang01));
        names.add(getString(R.string.f5Quang02));
        names.add(getString(R.string.f5Quang03));
        names.add(getString(R.string.f5Quang04));
        names.add(getString(R.string.f5Quang05));
        names.add(getString(R.string.f5Quang06));
        names.add(getString(R.string.f5Quang07));
        names.add(getString(R.string.f5Quang08));
        names.add(getString(R.string.f5Quang10));
        names.add(getString(R.string.f5Quang11));
        names.add(getString(R.string.f5Quang12));
        names.add(getString(R.string.f5Quang20));
        names.add(getString(R.string.f5Quang21));
        names.add(getString(R.string.f5Quang22));

        // f6Hatnhan block, starting at 00.
        names.add(getString(R.string.f6Hatnhan00));
        names.add(getString(R.string.f6Hatnhan01));
        names.add(getString(R.string.f6Hatnhan02));
        names.add(getString(R.string.f6Hatnhan03));
        names.add(getString(R.string.f6Hatnhan04));
        names.add(getString(R.string.f6Hatnhan05));
        names.add(getString(R.string.f6Hatnhan06));
        names.add(getString(R.string.f6Hatnhan07));
        names.add(getString(R.string.f6Hatnhan08));
        names.add(getString(R.string.f6Hatnhan09en));
        names.add(getString(R.string.f6Hatnhan12));

        // fContans block for the constants section, ending at fContans34.
        names.add(getString(R.string.fContans01));
        names.add(getString(R.string.fContans02));
        names.add(getString(R.string.fContans03));
        names.add(getString(R.string.fContans04));
        names.add(getString(R.string.fContans05));
        names.add(getString(R.string.fContans06));
        names.add(getString(R.string.fContans07));
        names.add(getString(R.string.fContans08));
        names.add(getString(R.string.fContans09));
        names.add(getString(R.string.fContans10));
        names.add(getString(R.string.fContans11));
        names.add(getString(R.string.fContans12));
        names.add(getString(R.string.fContans13));
        names.add(getString(R.string.fContans14));
        names.add(getString(R.string.fContans15));
        names.add(getString(R.string.fContans16));
        names.add(getString(R.string.fContans17));
        names.add(getString(R.string.fContans20));
        names.add(getString(R.string.fContans21));
        names.add(getString(R.string.fContans22));
        names.add(getString(R.string.fContans23));
        names.add(getString(R.string.fContans25));
        names.add(getString(R.string.fContans26));
        names.add(getString(R.string.fContans27));
        names.add(getString(R.string.fContans28));
        names.add(getString(R.string.fContans29));
        names.add(getString(R.string.fContans30));
        names.add(getString(R.string.fContans31));
        names.add(getString(R.string.fContans32));
        names.add(getString(R.string.fContans33));
        names.add(getString(R.string.fContans34));

        // Order only decides the order in which each name's variants are appended.
        String[] languages = new String[]{"de", "fr", "vi", "es", "tr", "pt", "fa", "ru"};
        // Size is taken before the loop, so the variants appended inside it are not visited; only
        // the names listed above are scanned.
        int size = names.size();
        for (int i = 0; i < size; i++) {
            String name = names.get(i);
            // The en.png original stays in the list, so the English image is downloaded along with
            // the eight variants.
            if (name.endsWith("en.png")) {
                for (String language : languages) {
                    // Drops the last 6 characters and adds the code: "abcen.png" becomes
                    // "abcde.png" for "de". Each matching name adds 8 names, so 5 matching names
                    // grow the list by 40.
                    names.add(name.substring(0, name.length() - 6) + language + ".png");
                }
            }
        }
        // Holds the listed names followed by all appended variants.
        return names;
    }
}
