/*
 * Runs a start-up wizard inside one fragment, switching three layouts so that only one is visible
 * at a time. The first next button leads to the second layout. The second next button leads to the
 * third layout, but only after one of two calculator types has been picked. The grid offers ten
 * themes, and the start button hands the picked type to MainActivity. typeChode is the shared
 * state read by the next, grid and start handlers. When the view is built, the screen size is
 * saved to preferences and a background download is started, and its text is stored in preferences
 * too.
 */
package com.dorvanex.caculator.fragments;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.dapter.AdapterTheme;
import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.model.ModelTheme;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.MyText;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class FragStart extends AdsBaseFragment implements View.OnClickListener {

    private RelativeLayout lyStart1;
    private LinearLayout lyStart2;
    private RelativeLayout lyStart3;
    private RadioButton rdoType1;
    private RadioButton rdoType2;
    private MyText btnNext2;
    private GridView mGvTheme;
    /**
     * -1 means no type has been picked yet. clickChonType1 and clickChonType2 set it, and
     * getAdapter and clickSart compare it against 1 and 2.
     */
    private int typeChode = -1;

    public static FragStart newIntansce() {
        FragStart fragStart = new FragStart();
        return fragStart;
    }

    @Override
    protected void processCreateView(View rootview) {
        init(rootview);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_start, container, false);
    }

    /**
     * prosetStart runs before any view lookup, so the metrics are saved and the download is under
     * way as soon as the view is built. It calls getActivity(), so the fragment must already be
     * attached.
     */
    private void init(View view) {
        prosetStart();
        lyStart1 = (RelativeLayout) view.findViewById(R.id.start_1);
        lyStart2 = (LinearLayout) view.findViewById(R.id.start_2);
        lyStart3 = (RelativeLayout) view.findViewById(R.id.start_3);
        rdoType1 = (RadioButton) view.findViewById(R.id.rdo_type1);
        rdoType2 = (RadioButton) view.findViewById(R.id.rdo_type2);
        MyText btnNext = (MyText) view.findViewById(R.id.btn_start_next1);
        btnNext2 = (MyText) view.findViewById(R.id.btn_start_next2);
        // The second next button starts half transparent and goes fully opaque once a type is
        // picked. The dimming is only visual; clickNext2 does the real check.
        btnNext2.setAlpha(0.5F);
        btnNext2.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        rdoType1.setOnClickListener(this);
        rdoType2.setOnClickListener(this);
        view.findViewById(R.id.img_chontype1).setOnClickListener(this);
        view.findViewById(R.id.img_chontype2).setOnClickListener(this);
        view.findViewById(R.id.title_type1).setOnClickListener(this);
        view.findViewById(R.id.title_type2).setOnClickListener(this);
        view.findViewById(R.id.btn_start_start).setOnClickListener(this);

        mGvTheme = (GridView) view.findViewById(R.id.gv_theme_setup);

        mGvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item view must carry its MODE as a tag under id_send_object, or this cast
                // throws. That tag is what gets stored, not the clicked position.
                MODE mode = (MODE) view.getTag(R.id.id_send_object);
                Utils.putMode(mode);
                // Redraws the visible cells so they can reflect the newly stored mode without
                // building a new adapter.
                mGvTheme.invalidateViews();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The label, image and radio button of each option all route to the same handler, so
        // tapping any part of an option selects it and unchecks the other.
        switch (view.getId()) {
            case R.id.title_type1:
            case R.id.img_chontype1:
            {
                clickChonType1();
                break;
            }
            case R.id.title_type2:
            case R.id.img_chontype2: {
                clickChonType2();
                break;
            }
            case R.id.rdo_type1: {
                clickChonType1();
                break;
            }
            case R.id.rdo_type2: {
                clickChonType2();
                break;
            }
            case R.id.btn_start_next1: {
                clickNext1();
                break;
            }
            case R.id.btn_start_next2: {
                clickNext2();
                break;
            }
            case R.id.btn_start_start: {
                clickSart();
                break;
            }
        }
    }

    private void clickChonType1() {
        typeChode = 1;
        // The literal 1 is replaced at once, so the stored value is whatever NORMAL.get_id()
        // returns.
        typeChode = TYPE_PHUONG_TRINH.NORMAL.get_id();
        rdoType2.setChecked(false);
        rdoType1.setChecked(true);
        btnNext2.setAlpha(1F);
    }

    private void clickChonType2() {
        typeChode = 2;
        rdoType1.setChecked(false);
        rdoType2.setChecked(true);
        // Likewise, the 2 set above is replaced by the STAND_CALCULATOR id.
        typeChode = TYPE_PHUONG_TRINH.STAND_CALCULATOR.get_id();
        btnNext2.setAlpha(1F);
    }

    private void clickNext2() {
        // While typeChode is still -1 the tap does nothing, so the last layout can't be reached
        // without a type.
        if (typeChode != -1) {
            showStart3();
        }
    }

    private void clickNext1() {
        showStart2();
    }

    private void clickSart() {
        // The host must be MainActivity or the cast throws. Any value other than 1 or 2 leaves the
        // tap without effect.
        if (typeChode == 1) {
            ((MainActivity) getActivity()).openCalculatorAfterStart(TYPE_PHUONG_TRINH.NORMAL);
        } else if (typeChode == 2) {
            ((MainActivity) getActivity()).openCalculatorAfterStart(TYPE_PHUONG_TRINH.STAND_CALCULATOR);
        }
    }

    /**
     * If no type has been chosen yet, the grid built here comes from getAdapter's else branch.
     */
    private void showStart2() {
        lyStart1.setVisibility(View.GONE);
        lyStart2.setVisibility(View.VISIBLE);
        lyStart3.setVisibility(View.GONE);
        setUpGvTheme();
    }

    /**
     * Builds a fresh adapter for the chosen type, so the preview images match it. This also posts
     * another report.
     */
    private void showStart3() {
        lyStart1.setVisibility(View.GONE);
        lyStart2.setVisibility(View.GONE);
        lyStart3.setVisibility(View.VISIBLE);
        setUpGvTheme();
    }

    /**
     * Static, and holding the fragment only through a WeakReference, so a running download does
     * not keep a destroyed fragment in memory.
     */
    private static class TaskGetGuide extends AsyncTask<String, Void, Void> {

        private WeakReference<FragStart> mmWeak;

        private TaskGetGuide(FragStart f) {
            mmWeak = new WeakReference<>(f);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Offline, the task returns at once and nothing is saved.
            if (Utils.isNetworkConnected()) {
                HttpURLConnection urlConnection = null;
                try {
                    java.net.URL url = new java.net.URL(params[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Only the connect step is bounded, at 5000 ms.
                    urlConnection.setConnectTimeout(5000);

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    try {
                        String guide = Utils.convertStreamToString(in);
                        // The save runs on this background thread. If the fragment has been
                        // collected, get() returns null, the exception lands in the catch below
                        // and the text is dropped.
                        mmWeak.get().saveGuide(guide);
                    } finally {
                        // Closes the stream even if conversion or saving throws; the outer finally
                        // then disconnects.
                        in.close();
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL, a timeout or an I/O error, is only
                    // logged. There is no retry and no signal to the fragment.
                    Utils.LOG("Error download: " + e.getMessage());
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
            return null;
        }
    }

    private void setUpGvTheme() {
        mGvTheme.setAdapter(getAdapter());
    }

    /**
     * A typeChode of 1 gets the first drawable set. Anything else, including -1 and 2, gets the
     * second. Every call posts a report with code 060 and a label for the branch taken, so each
     * grid rebuild reports again.
     */
    private AdapterTheme getAdapter() {
        if (typeChode == 1) {

            SendReport.getInstance().postData(new ReportModel("060", "Start: Khoa Hoc"));

            return new AdapterTheme(getActivity(), getListTheme1());
        } else {
            SendReport.getInstance().postData(new ReportModel("060", "Start: Co ban"));
            return new AdapterTheme(getActivity(), getListTheme2());
        }
    }

    /**
     * Ten entries pair MODE.THEME1 to THEME10 with drawables theme1 to theme10. List order is grid
     * order.
     */
    private List<ModelTheme> getListTheme1() {
        List<ModelTheme> themes = new ArrayList<ModelTheme>();
        themes.add(getTheme(MODE.THEME1, R.drawable.theme1));
        themes.add(getTheme(MODE.THEME2, R.drawable.theme2));
        themes.add(getTheme(MODE.THEME3, R.drawable.theme3));
        themes.add(getTheme(MODE.THEME4, R.drawable.theme4));
        themes.add(getTheme(MODE.THEME5, R.drawable.theme5));
        themes.add(getTheme(MODE.THEME6, R.drawable.theme6));
        themes.add(getTheme(MODE.THEME7, R.drawable.theme7));
        themes.add(getTheme(MODE.THEME8, R.drawable.theme8));
        themes.add(getTheme(MODE.THEME9, R.drawable.theme9));
        themes.add(getTheme(MODE.THEME10, R.drawable.theme10));
        return themes;
    }

    /**
     * Same ten modes in the same order as getListTheme1; only the preview drawables differ, so a
     * tap at a given position stores the same MODE whichever list is shown.
     */
    private List<ModelTheme> getListTheme2() {
        List<ModelTheme> themes = new ArrayList<ModelTheme>();
        themes.add(getTheme(MODE.THEME1, R.drawable.theme21));
        themes.add(getTheme(MODE.THEME2, R.drawable.theme22));
        themes.add(getTheme(MODE.THEME3, R.drawable.theme23));
        themes.add(getTheme(MODE.THEME4, R.drawable.theme24));
        themes.add(getTheme(MODE.THEME5, R.drawable.theme25));
        themes.add(getTheme(MODE.THEME6, R.drawable.theme26));
        themes.add(getTheme(MODE.THEME7, R.drawable.theme27));
        themes.add(getTheme(MODE.THEME8, R.drawable.theme28));
        themes.add(getTheme(MODE.THEME9, R.drawable.theme29));
        themes.add(getTheme(MODE.THEME10, R.drawable.theme210));
        return themes;
    }

    private ModelTheme getTheme(MODE mode, int resId) {
        return new ModelTheme(mode, resId);
    }

    /**
     * Saves the screen width and height in pixels under the keys width and height, then starts the
     * guide download from URL.urlDocument().
     */
    private void prosetStart() {
        // get size metrics
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        PreferenApp.getInstance().putValue("width", metrics.widthPixels);
        PreferenApp.getInstance().putValue("height", metrics.heightPixels);

        TaskGetGuide task = new TaskGetGuide(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL.urlDocument());
    }

    /**
     * Reached from the background thread of TaskGetGuide, and stores the raw downloaded text under
     * save_guide.
     */
    private void saveGuide(String guide) {
        PreferenApp.getInstance().putValue("save_guide", guide);
    }
}
