/*
 * Loads a list of strings from the hoahoc.json asset and filters it live as the user types. Each
 * text change starts a TaskSearch on AsyncTask's serial executor, so filters finish in typing
 * order and the last one to post sets the shown list. Matching ignores case and spaces: both
 * strings are upper-cased, all spaces are removed, and a substring test decides. A recommendation
 * banner for another package appears only when that package is not installed, and its install
 * button opens the store page.
 */
package com.dorvanex.caculator.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.dapter.AdapterPtpu;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragHoaHoc extends AdsBaseFragment {
    public static FragHoaHoc newInstance() {
        return new FragHoaHoc();
    }

    private AdapterPtpu mAdapter;
    /**
     * Holds the full unfiltered list set by getListPt. Every filter starts from this list, not
     * from what the adapter currently shows.
     */
    private List<String> mListPtpu;

    @Override
    protected void processCreateView(View view) {
        // init must run first, because it loads mListPtpu and creates the adapter.
        init(view);
        initRecoment(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_hoahoc, container, false);
    }

    private void init(View view) {
        ImageView btnSeach = (ImageView) view.findViewById(R.id.btn_seach);
        final EditText edtSeach = (EditText) view.findViewById(R.id.seach_ptpu);
        edtSeach.setHintTextColor(GetColor.hideText());
        btnSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSeach.requestFocus();
            }
        });
        btnSeach.setImageResource(GetNut.search());
        edtSeach.setBackgroundResource(GetColor.bgEdt());
        ListView m_lv = (ListView) view.findViewById(R.id.lv_ptpu);
        mAdapter = new AdapterPtpu(getActivity(), getListPt());
        m_lv.setAdapter(mAdapter);
        edtSeach.setTextColor(GetColor.ofText());
        edtSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change queues its own background filter on the serial executor, using
                // the full text typed so far.
                new TaskSearch(FragHoaHoc.this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, editable.toString());
            }
        });
    }

    /**
     * Static, and it holds the fragment only through a WeakReference, so a pending filter does not
     * keep a closed fragment in memory. Both steps do nothing if the fragment has been collected.
     */
    private static class TaskSearch extends AsyncTask<String, Void, List<String>> {
        private WeakReference<FragHoaHoc> weak;

        TaskSearch(FragHoaHoc fragHoaHoc) {
            weak = new WeakReference<>(fragHoaHoc);
        }

        @Override
        protected List<String> doInBackground(String... params) {
            FragHoaHoc frag = weak.get();
            if (frag == null) {
                return null;
            }
            // Filtering runs on the background thread. The result is handed to the adapter only in
            // onPostExecute, on the UI thread.
            return frag.getListAfterFilter(params[0], frag.mListPtpu);
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            FragHoaHoc frag = weak.get();
            if (frag == null) {
                return;
            }
            frag.mAdapter.updateList(list);
        }
    }

    private void initRecoment(View view) {
        // The banner is built only when the package is missing. Otherwise the layout is hidden and
        // no listeners are set.
        if (!Utils.appInstalledOrNot(getActivity(), "cg.buta.chemistry")) {
            final RelativeLayout layoutRe = (RelativeLayout) view.findViewById(R.id.ly_recoment);
            MyText tv_name_recoment = (MyText) view.findViewById(R.id.tile_recoment);
            ImageView btnClouse = (ImageView) view.findViewById(R.id.btn_clouse_recoment);
            ImageView icon_recoment = (ImageView) view.findViewById(R.id.icon_recoment);
            view.findViewById(R.id.btn_install_recoment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A report is posted before the store is opened.
                    SendReport.getInstance().postData(new ReportModel("051", "Click install Chemistry"));
                    viewStore("cg.buta.chemistry");
                }
            });
            tv_name_recoment.setText(R.string.use_chemistry);
            icon_recoment.setImageResource(R.drawable.laucher_hoahoc);
            btnClouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutRe.setVisibility(View.GONE);
                }
            });
            layoutRe.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ly_recoment).setVisibility(View.GONE);
        }
    }


    private void viewStore(String packagename) {
        // Tries the market: scheme first. If no app handles it, ActivityNotFoundException makes it
        // open the web store page for the same package instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    private List<String> getListPt() {
        // Stores the loaded list in mListPtpu as well as returning it, so later filters have the
        // full source.
        mListPtpu = Utils4.getListPTPU(Utils4.loadJSONFromAsset(getActivity(), "hoahoc.json"));
        return mListPtpu;
    }

    private List<String> getListAfterFilter(String str, List<String> lit) {
        // An empty query returns the source list itself, which restores every entry.
        if (UtilsNew.isEmty(str)) {
            return lit;
        }
        List<String> litRet = new ArrayList<>();
        for (String l : lit) {
            // For example, the item "2H2 + O2" and the query "h2 +o" become "2H2+O2" and "H2+O",
            // and the first contains the second, so the item is kept.
            if (isCorrect(l.toUpperCase(), str.toUpperCase())) {
                litRet.add(l);
            }
        }
        return litRet;
    }

    private boolean isCorrect(String src, String need) {
        String rSrc = getNotSpace(src);
        String rNeed = getNotSpace(need);
        return rSrc.contains(rNeed);
    }

    /**
     * Removes one space per pass until none remain, for example "A B C" becomes "AB C" and then
     * "ABC". Only the plain space character is removed.
     */
    private String getNotSpace(String s) {
        String ret = "" + s;
        while (ret.contains(" ")) {
            ret = xoaCach(ret);
        }
        return ret;
    }

    private String xoaCach(String s) {
        int index = s.indexOf(" ");
        // Cuts out the first space by joining the text before it and the text after it.
        return s.substring(0, index) + s.substring(index + 1, s.length());
    }
}
