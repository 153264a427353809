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
import java.util.List;
import java.util.Locale;

public class FragFormulas extends AdsBaseFragment {
    private static final String KEY_TITLE = "title";
    private int id_type;
    private ListView mLvMain;
    private AlertDialog alertDialog;
    private RelativeLayout header;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;


    /**
     * The type id is stored under KEY_TITLE even though it is a type, not a title, and
     * processCreateView reads it back from the same key.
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
        id_type = getArguments().getInt(KEY_TITLE);
        init(rootView);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_formulas, container, false);
    }

    private void init(View rootView) {
        mLvMain = (ListView) rootView.findViewById(R.id.lv_formulas_title);

        // Any type id other than FORMULA_TOAN falls through to the physics list, download flags
        // and images.
        if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
            initMath(rootView);
        } else {
            initPhysical(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (id_type == TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id()) {
            checkDownloadMath();
        } else {
            checkDownloadPhycical();
        }
    }

    private void checkDownloadMath() {
        // This start condition is the same as the one that shows the download header in initMath.
        // The download runs only when math is not yet downloaded, no download is running and the
        // image database answers a probe lookup.
        if (!PreferenApp.getInstance().getBoolean("downloadmath", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            if (PreferenApp.getInstance().getBoolean("candownload_math", false)) {
                ((MainActivity) getActivity()).downloadImage(getNamesMaths(), id_type);
                // The header is hidden as soon as the download is requested, so it cannot be
                // tapped again while mBar is downloading.
                reMoveHeader();
            }
        }
    }

    private void checkDownloadPhycical() {
        // This mirrors checkDownloadMath, but uses the "download_physical" and
        // "candownload_physical" keys.
        if (!PreferenApp.getInstance().getBoolean("download_physical", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            if (PreferenApp.getInstance().getBoolean("candownload_physical", false)) {
                ((MainActivity) getActivity()).downloadImage(getNamePhysical(), id_type);
                reMoveHeader();
            }
        }
    }

    /**
     * Loading the rewarded video here, before any tap, lets isLoaded() be true by the time the
     * user confirms the dialog.
     */
    private void addHeaderDownload(View rootView) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedListener);
        loadRewardedVideoAd();
        header = (RelativeLayout) rootView.findViewById(R.id.header_download);
        MyText tv_title = (MyText) rootView.findViewById(R.id.tv_download_title);
        MyText tv_content = (MyText) rootView.findViewById(R.id.tv_download_descrip);
        ImageView btn_download = (ImageView) rootView.findViewById(R.id.download_btn);
        tv_title.setTextColor(GetColor.ofText());
        tv_content.setTextColor(GetColor.ofText());
        btn_download.setImageResource(GetNut.download());
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ads removed the reward step is skipped and the download starts at once.
                // Otherwise a network check comes first, because the video needs a connection.
                if (!UtilsNew.isRemoveAds()) {
                    if (Utils.isNetworkConnected()) {
                        showViewVideoRewared();
                    } else {
                        showCheckNetwork();
                    }
                } else {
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
        header.setVisibility(View.VISIBLE);
    }

    /**
     * Only the reward and close callbacks act; load failures are reported to the user from the
     * dialog via isLoaded().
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
            // The ad is reloaded after every close so that a second tap on the header has a video
            // ready.
            loadRewardedVideoAd();

        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // The reward sets a permission flag, not the "download*" done flag. checkDownloadMath
            // or checkDownloadPhycical starts the download when the fragment resumes.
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

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }


    /**
     * header is assigned only in addHeaderDownload, so it stays null when the header was never
     * shown.
     */
    private void reMoveHeader() {
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    private void initMath(View rootView) {
        final AdapterListTitleFormula adapter = new AdapterListTitleFormula(getActivity(), getListMath());
        adapter.setClickItemListener(new AdapterListTitleFormula.clickItemListener() {
            @Override
            public void clickItem(View v, int position) {
                // The model and its list position come from view tags set by the adapter, not from
                // the position argument.
                ModelTitleFormula modelTitleFormula = (ModelTitleFormula) v.getTag(R.id.id_send_object);
                int postionList = (int) v.getTag(R.id.id_send_object_2);
                // This toggles the expanded state of a title, and updateList redraws that row.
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
        // The download header appears only while the same three conditions as in checkDownloadMath
        // hold.
        if (!PreferenApp.getInstance().getBoolean("downloadmath", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            addHeaderDownload(rootView);
        }
        // The install banner is offered only when that package is not on the device, as checked in
        // initRecoment.
        initRecoment(rootView, "com.buta.mathformula", R.drawable.laucher_math, R.string.use_mathformulas);

    }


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
        if (!PreferenApp.getInstance().getBoolean("download_physical", false) && !((MainActivity) getActivity()).mBar.isDownloading() && !dataBaseError()) {
            addHeaderDownload(rootView);
        }
        initRecoment(rootView, "cg.buta.physicaformula", R.drawable.laucher_physical, R.string.use_pgysical);

    }

    private void initRecoment(View rootView, final String packegeName, int ic, int title) {
        // When the package is installed, the whole recommendation layout is hidden.
        if (!Utils.appInstalledOrNot(getActivity(), packegeName)) {
            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.ly_recoment);
            MyText tv_title = (MyText) rootView.findViewById(R.id.tile_recoment);
            ImageView btn_close = (ImageView) rootView.findViewById(R.id.btn_clouse_recoment);
            ImageView img_re = (ImageView) rootView.findViewById(R.id.icon_recoment);
            rootView.findViewById(R.id.btn_install_recoment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendReport.getInstance().postData(new ReportModel("051", "Click install" + packegeName));
                    viewStore(packegeName);
                }
            });

            tv_title.setText(title);
            img_re.setImageResource(ic);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setVisibility(View.GONE);
                }
            });
            layout.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ly_recoment).setVisibility(View.GONE);
        }

    }

    private void viewStore(String packageName) {
        try {
            // The market: scheme opens the store app. If no app handles it,
            // ActivityNotFoundException makes the call fall back to the store web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * This is a probe: looking up one known image name from resources must not throw. Any
     * exception counts as a database error, and a null result still counts as no error.
     */
    private boolean dataBaseError() {
        try {
            HistoryDB.getInstances().getImage(getString(R.string.f1Co01));
        } catch (Exception e) {
            return true;
        }
        return false;
    }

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
                        // If the video has not finished loading, no reward can be earned, so the
                        // user only gets a toast.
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


    private void showDialog(ItemSonFormulas item) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.Dialog_formulas);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_formulas, null);
        alertDialogBuilder.setView(view);
        LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly_formulas);
        MyText title = ((MyText) view.findViewById(R.id.formula_detail_title));
        title.setText(item.getTitle());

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
        // Dismissing the formula dialog, by back button, outside tap or language change, destroys
        // the banner held in mAdView.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopAds();
            }
        });
        addFormulas(item.getListContent(), ly, item);
        alertDialog.show();

        // The size is set after show(), because the dialog window applies its own layout when
        // shown.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setLayout(Utils.width(), Utils.height());
        }

    }

    public void showSelectLanguage() {
        final CharSequence[] cs = getListCodeLanguage();
        final CharSequence[] cs2 = getNameCountrys(cs);
        // This is a one-element array so the click listener can update the choice. It starts at
        // the current language, or at index 0 ("us") if that code is not in the list.
        final int[] checkId = new int[]{getIndexArray(cs, LocaleManager.getLanguage(getActivity()))};
        new AlertDialog.Builder(getActivity()).setTitle(R.string.st_changer_language)
                .setSingleChoiceItems(cs2, checkId[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                        // The chosen code is applied only on OK. Picking an item without OK
                        // changes nothing.
                        setLanguage(String.valueOf(cs[checkId[0]]));
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * The open formula dialog is dismissed because its images and texts were built for the
     * previous language.
     */
    private void setLanguage(String lan) {
        LocaleManager.setNewLocale(MainAppliction.getInstance().getContext(), lan);
        ((MainActivity) getActivity()).changeLanguage();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    /**
     * This returns the first match, or 0 when cs_2 is absent. For example, "ko" gives 0, which
     * selects "us".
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


    private CharSequence[] getListCodeLanguage() {
        return new CharSequence[]{"us", "de", "es", "fr", "hr", "hu", "id", "ja", "ms", "pt", "ru", "tr", "vi", "zh"};
    }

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
     * Each language name is shown in the locale from getLocal. For example, "ja" is rendered in
     * Japanese, while "ru" is rendered in English.
     */
    private CharSequence getCountryName(String code) {
        return new Locale(code).getDisplayName(getLocal(code));
    }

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

    private void stopAds() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    private void addFormulas(List<ItemFormulas> list, LinearLayout ly, ItemSonFormulas item) {
        // The small banner is added before the formula rows, so it appears at the top of the
        // dialog.
        if (item.isShowBannerSmall() && Utils.isNetworkConnected() && !UtilsNew.isRemoveAds()) {
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            ly.addView(mAdView);
        }

        // Every row is added whatever happens to its image. A stored bitmap is used first,
        // otherwise a download from Utils.getUrl, otherwise the error drawable when offline.
        for (ItemFormulas i : list) {
            View vi = getLayoutInflater().inflate(R.layout.a_foormulas, null);
            MyText title = (MyText) vi.findViewById(R.id.title_formulas);
            ImageView img = (ImageView) vi.findViewById(R.id.img_formulas);
            title.setText(i.getTitleFormulas());
            String name = getNameImg(i.nameImage());
            try {
                DbImage dbImage = HistoryDB.getInstances().getImage(name);
                if (dbImage == null) {
                    if (Utils.isNetworkConnected()) {
                        loadImageToView(img, Utils.getUrl(name));
                        ly.addView(vi);
                    } else {
                        img.setImageResource(R.drawable.error);
                        ly.addView(vi);
                    }
                } else {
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
        // At most one bottom banner is added; the normal size is chosen when both it and the large
        // size are flagged.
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
        if (mAdView != null && !UtilsNew.isRemoveAds()) {
            mAdView.loadAd(buildAdRequest());
        }
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Only names ending in "en.png" are localized. "Slide" in the name selects the math suffix
     * table, and any other name uses the physics table.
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

    private String getImageMaths(String img) {
        // This cuts the 6-character "en.png" and appends the language suffix. For example,
        // "Slide12en.png" with language "de" gives "Slide12de.png".
        int indexDot = img.length();
        return img.substring(0, indexDot - 6) + getNameImageForMath();
    }

    private String getImagePhysical(String img) {
        int indexDot = img.length();
        return img.substring(0, indexDot - 6) + getNameImageForPhysical();
    }

    /**
     * A language without its own entry keeps the English image, for example "us", "hu", "zh" or
     * any unknown code.
     */
    private String getNameImageForMath() {
        switch (LocaleManager.getLanguage(getActivity())) {
            case "de":
                return "de.png";
            case "es":
                return "es.png";
            case "fr":
                return "fr.png";
            case "hr":
                return "hr.png";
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

}
