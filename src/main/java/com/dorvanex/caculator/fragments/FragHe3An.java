/*
 * Drives an input screen of twelve numeric cells, kept in list as ModelInputPt entries with ids 0
 * to 11 in groups of four, plus one MyMath editor whose text belongs to the selected cell.
 * Keyboard callbacks from BanPhim, received through BanPhimManager, edit that text via
 * PaserValues. Moving to another cell first saves and evaluates the text of the cell being left in
 * nextHeSo, then update redraws all cells and loads the new cell into the editor. The clickBang
 * key on the last cell passes all twelve results to Utils.giaiHePt3An and swaps the editor for
 * three MyMathResult views fed by kqX, kqY and kqZ; hideKetQua swaps them back on later keys.
 */
package com.dorvanex.caculator.fragments;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.ban_phim.BanPhim;
import com.dorvanex.caculator.ban_phim.BanPhimManager;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.grapfic.MyMathResult;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.model.ModelInputPt;
import com.dorvanex.caculator.model.ResultPhuongTrinh;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.PaserValues;

import java.util.ArrayList;
import java.util.List;

public class FragHe3An extends AdsBaseFragment implements BanPhimManager {

    /**
     * Id of the selected cell; ids equal list positions, so this value is also used directly as an
     * index into list.
     */
    private int mCurrentId = 0;
    /**
     * The cell being left during a move; nextHeSo saves the editor text into this cell, so it must
     * be set before mCurrentId changes.
     */
    private int mItemBefor = 0;
    private DrawKetQua kqX;
    private DrawKetQua kqY;
    private DrawKetQua kqZ;
    public MyMath myMath;
    public DrawPhepToan drawPhepToan;
    private TextView vlA1;
    private TextView vlB1;
    private TextView vlC1;
    private TextView vlD1;
    private MyMathResult mathResultX;
    private MyMathResult mathResultY;
    private MyMathResult mathResultZ;
    private ScrollView scrollView;
    private PaserValues mPaserVl;
    private ResultPhuongTrinh mResult;
    /**
     * Twelve cells in id order; resest rebuilds them with fresh "0" values.
     */
    private List<ModelInputPt> list = new ArrayList<>();
    /**
     * Every label and cell whose text colour updateNight resets from GetColor.
     */
    private List<TextView> listView = new ArrayList<>();
    private TextView vlA2;
    private TextView vlB2;
    private TextView vlC2;
    private TextView vlD2;
    private TextView vlA3;
    private TextView vlB3;
    private TextView vlC3;
    private TextView vlD3;
    private LinearLayout layouthe3;
    /**
     * A tap hides any results, then makes the tapped cell current; the loop matches cells by view
     * identity, and nextHeSo saves the editor text into the previous cell before loading the
     * tapped one. Tapping the cell that is already selected saves and reloads it in place.
     */
    private View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKetQua();
            for (ModelInputPt item : list) {
                if (item.tvValue() == v) {
                    mItemBefor = mCurrentId;
                    mCurrentId = item.id();
                    nextHeSo();
                }
            }
        }
    };
    private BanPhim banPhim;
    public Perspective2 mPerspective;
    /**
     * True while results are shown; editing keys are ignored in that state and only hide the
     * results.
     */
    private boolean isClickBang = false;
    /**
     * Flipped by getHienThi on every display, so results alternate between fraction and normal
     * form; tinh sets it to true so a new result opens in fraction form when one exists.
     */
    private boolean isFrac = true;

    public static FragHe3An newInstance() {
        return new FragHe3An();
    }

    @Override
    protected void processCreateView(View view) {
        // initDrawMath must run before init, because init ends with update, whose setTextWv writes
        // through mPaserVl. BanPhim is created before init because init also calls updateNight,
        // which uses banPhim.
        initDrawMath(view);
        banPhim = new BanPhim(this, view);
        init(view);
        mathResultX.setVisibility(View.GONE);
        mathResultY.setVisibility(View.GONE);
        mathResultZ.setVisibility(View.GONE);
        myMath.setVisibility(View.VISIBLE);
    }

    private void initDrawMath(View view) {
        // One shared View, tagged "|", is given to both DrawPhepToan and PaserValues so that they
        // work on the same object.
        View viewCurrent = new View(getActivity());
        viewCurrent.setTag("|");
        drawPhepToan = new DrawPhepToan(viewCurrent);
        myMath = (MyMath) view.findViewById(R.id.draw_he3an);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(getActivity(), viewCurrent, myMath);
        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);
        TouchListenerDrawMath mViewMathOnTouchListener = new TouchListenerDrawMath(mPerspective);
        // Touches that only change the perspective need nothing more than a redraw of the editor.
        mViewMathOnTouchListener.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        mViewMathOnTouchListener.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF tick) {
                mPaserVl.tickToPoint(tick);
                mPerspective.resetTransactionX();
            }
        });

        myMath.setOnTouchListener(mViewMathOnTouchListener);

    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_he3_an, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours are reapplied on every resume so they match the current GetColor values.
        updateNight();
    }

    @Override
    public void updateNight() {
        banPhim.updateNight();
        layouthe3.setBackgroundColor(GetColor.colorManhinh());
        for (TextView textView : listView) {
            textView.setTextColor(GetColor.ofTextManHinh());
        }
        // The selected cell gets the selection colour and every other cell is transparent.
        for (ModelInputPt modelInputPt : list) {
            if (mCurrentId == modelInputPt.id()) {
                modelInputPt.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                modelInputPt.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private void init(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.layout_he_pt_3a);
        mathResultX = (MyMathResult) view.findViewById(R.id.result_he3_x);
        mathResultY = (MyMathResult) view.findViewById(R.id.result_he3_y);
        mathResultZ = (MyMathResult) view.findViewById(R.id.result_he3_z);


        // Each result view gets its own DrawKetQua, Perspective2 and touch listener, so panning
        // one result view does not move the others.
        kqX = new DrawKetQua();
        mathResultX.setDrawKetQua(kqX);
        Perspective2 mPerspectiveX = new Perspective2(mathResultX.getHolder());
        kqX.setPerspective(mPerspectiveX);
        TouchListenerDrawMath mViewMathOnTouchListenerX = new TouchListenerDrawMath(mPerspectiveX);
        mViewMathOnTouchListenerX.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResultX.invalidate();
            }
        });
        mathResultX.setOnTouchListener(mViewMathOnTouchListenerX);

        kqY = new DrawKetQua();
        mathResultY.setDrawKetQua(kqY);
        Perspective2 mPerspectiveY = new Perspective2(mathResultY.getHolder());
        kqY.setPerspective(mPerspectiveY);
        TouchListenerDrawMath mViewMathOnTouchListenerY = new TouchListenerDrawMath(mPerspectiveY);
        mViewMathOnTouchListenerY.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResultY.invalidate();
            }
        });
        mathResultY.setOnTouchListener(mViewMathOnTouchListenerY);

        kqZ = new DrawKetQua();
        mathResultZ.setDrawKetQua(kqZ);
        Perspective2 mPerspectiveZ = new Perspective2(mathResultZ.getHolder());
        kqZ.setPerspective(mPerspectiveZ);
        TouchListenerDrawMath mViewMathOnTouchListenerZ = new TouchListenerDrawMath(mPerspectiveZ);
        mViewMathOnTouchListenerZ.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResultZ.invalidate();
            }
        });
        mathResultZ.setOnTouchListener(mViewMathOnTouchListenerZ);


        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);
        layouthe3 = (LinearLayout) view.findViewById(R.id.layout_he3);

        TextView tva = (TextView) view.findViewById(R.id.tv_a);
        TextView tvb = (TextView) view.findViewById(R.id.tv_b);
        TextView tvc = (TextView) view.findViewById(R.id.tv_c);
        TextView tvd = (TextView) view.findViewById(R.id.tv_d);

        vlA2 = (TextView) view.findViewById(R.id.he3_a2);
        vlB2 = (TextView) view.findViewById(R.id.he3_b2);
        vlC2 = (TextView) view.findViewById(R.id.he3_c2);
        vlD2 = (TextView) view.findViewById(R.id.he3_d2);

        vlA1 = (TextView) view.findViewById(R.id.he3_a1);
        vlB1 = (TextView) view.findViewById(R.id.he3_b1);
        vlC1 = (TextView) view.findViewById(R.id.he3_c1);
        vlD1 = (TextView) view.findViewById(R.id.he3_d1);

        vlA3 = (TextView) view.findViewById(R.id.he3_a3);
        vlB3 = (TextView) view.findViewById(R.id.he3_b3);
        vlC3 = (TextView) view.findViewById(R.id.he3_c3);
        vlD3 = (TextView) view.findViewById(R.id.he3_d3);

        // All twelve cells share clickItem, which finds the tapped cell by comparing views.
        vlA1.setOnClickListener(clickItem);
        vlB1.setOnClickListener(clickItem);
        vlC1.setOnClickListener(clickItem);
        vlD1.setOnClickListener(clickItem);

        vlA2.setOnClickListener(clickItem);
        vlB2.setOnClickListener(clickItem);
        vlC2.setOnClickListener(clickItem);
        vlD2.setOnClickListener(clickItem);

        vlA3.setOnClickListener(clickItem);
        vlB3.setOnClickListener(clickItem);
        vlC3.setOnClickListener(clickItem);
        vlD3.setOnClickListener(clickItem);

        // Ids must equal list positions, because mCurrentId, tinh and updateLast index list
        // directly.
        list.add(getItem(0, vlA1));
        list.add(getItem(1, vlB1));
        list.add(getItem(2, vlC1));
        list.add(getItem(3, vlD1));

        // hang 2
        list.add(getItem(4, vlA2));
        list.add(getItem(5, vlB2));
        list.add(getItem(6, vlC2));
        list.add(getItem(7, vlD2));

        // hang 3
        list.add(getItem(8, vlA3));
        list.add(getItem(9, vlB3));
        list.add(getItem(10, vlC3));
        list.add(getItem(11, vlD3));


        listView.add(tv2);
        listView.add(tv3);
        listView.add(tv4);
        listView.add(tva);
        listView.add(tvb);
        listView.add(tvc);
        listView.add(tvd);
        listView.add(vlA1);
        listView.add(vlB1);
        listView.add(vlC1);
        listView.add(vlD1);
        listView.add(vlA2);
        listView.add(vlB2);
        listView.add(vlC2);
        listView.add(vlD2);
        listView.add(vlA3);
        listView.add(vlB3);
        listView.add(vlC3);
        listView.add(vlD3);

        // update loads cell 0 into the editor and highlights it, and updateNight then applies the
        // colours.
        update();
        updateNight();

    }

    /**
     * Both string fields of a new cell start as "0".
     */
    private ModelInputPt getItem(int id, TextView vl) {
        return new ModelInputPt(id, vl, "0", "0");
    }

    /**
     * Writes each cell's evaluated result to its view; for the selected cell it also loads the raw
     * text into the editor and highlights it.
     */
    private void update() {
        for (ModelInputPt modelInputPt : list) {
            if (mCurrentId == modelInputPt.id()) {
                modelInputPt.tvValue().setText(modelInputPt.vlResult());
                setTextWv(modelInputPt.values());
                modelInputPt.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                modelInputPt.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                modelInputPt.tvValue().setText(modelInputPt.vlResult());
            }
        }
    }

    @Override
    public void clickLeft() {
        // Outside result mode the cursor moves left; when moveLeft returns false the selection
        // goes to the previous cell instead.
        if (!isClickBang) {
            if (!mPaserVl.moveLeft()) {
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    @Override
    public void clickRight() {
        if (!isClickBang) {
            if (!mPaserVl.moveRight()) {
                upCurrentItem();
            }
        }
        hideKetQua();
    }

    /**
     * Steps the selection back one cell, wrapping 0 to 11 (for example 5 becomes 4). mItemBefor is
     * set first so that nextHeSo saves the cell being left.
     */
    private void downCurrentItem() {
        mItemBefor = mCurrentId;
        if (mCurrentId <= 0) {
            mCurrentId = list.size() - 1;
        } else {
            mCurrentId--;
        }
        nextHeSo();
    }

    /**
     * Steps forward one cell, wrapping 11 back to 0.
     */
    private void upCurrentItem() {
        mItemBefor = mCurrentId;
        if (mCurrentId >= list.size() - 1) {
            mCurrentId = 0;
        } else {
            mCurrentId++;
        }
        nextHeSo();
    }

    @Override
    public void clickBang() {
        bang();
    }

    @Override
    public void clickStod() {
        stod();
    }

    @Override
    public void clickAc() {
        // Clears all cells and returns to cell 0; update then loads the editor through setTextWv
        // before any results are hidden.
        resest();
        hideKetQua();
    }

    @Override
    public void clickDelete() {
        if (!isClickBang) {
            // When clickDelete returns false the selection steps back one cell, as clickLeft does.
            if (!mPaserVl.clickDelete()) {
                downCurrentItem();
            }
        }
        hideKetQua();

    }

    @Override
    public void clickToNut(int id) {
        // Key input is dropped while results are shown, but the press still hides them, so the
        // next press edits.
        if (!isClickBang)
            mPaserVl.clickNut(id);
        hideKetQua();
    }

    /**
     * Saves the editor text into the cell being left, evaluates it with Utils.getKetQua and trims
     * a trailing ".0": "2.0" becomes "2" while "2.5" stays as it is. Any evaluation failure stores
     * "0". update then loads the text of mCurrentId into the editor.
     */
    private void nextHeSo() {
        ModelInputPt modelInputPt = list.get(mItemBefor);
        String values = mPaserVl.fixWhenClickBang(false);
        modelInputPt.values(values);
        try {
            String kq = Utils.getKetQua(values);
            if (kq.endsWith(".0")) {
                kq = kq.substring(0, kq.length() - 2);
            }
            modelInputPt.vlResult(kq);
        } catch (Exception e) {
            modelInputPt.vlResult("0");
        }
        update();
    }

    private void setTextWv(String str) {
        // A cell whose raw text is "0" is loaded into the editor as "|" rather than "0".
        if (str.equals("0")) {
            mPaserVl.setText("|");
        } else {
            mPaserVl.setText(str);
        }
    }

    /**
     * Redrawing flips isFrac in getHienThi, so each call switches the results between fraction and
     * normal form.
     */
    private void stod() {
        showKetQua();
    }

    private void bang() {
        // Before the last cell this key moves to the next cell without wrapping. On cell 11 it
        // saves the editor text and solves; any failure is only logged, and the screen stays in
        // editing mode if it happens before tinh sets isClickBang.
        if (mCurrentId < list.size() - 1) {
            mItemBefor = mCurrentId;
            mCurrentId++;
            nextHeSo();
        } else {
            try {
                updateLast();
                tinh();
            } catch (Exception e) {
                Utils.LOG("Error: " + e.getMessage());
            }
        }

    }

    /**
     * Uses the same ".0" trimming and "0" fallback as nextHeSo, but reads getValue and writes the
     * cell view directly, since no change of selection follows.
     */
    private void updateLast() {
        ModelInputPt modelInputPt = list.get(list.size() - 1);
        modelInputPt.values(mPaserVl.getValue());
        try {
            String kq = Utils.getKetQua(mPaserVl.getValue());
            if (kq.endsWith(".0")) {
                kq = kq.substring(0, kq.length() - 2);
            }
            modelInputPt.vlResult(kq);
            modelInputPt.tvValue().setText(modelInputPt.vlResult());
        } catch (Exception e) {
            modelInputPt.vlResult("0");
            modelInputPt.tvValue().setText(modelInputPt.vlResult());
        }
    }

    /**
     * Replaces every cell with a new one holding "0" on the same views, so all earlier texts and
     * results are dropped.
     */
    private void resest() {
        list.clear();
        list.add(getItem(0, vlA1));
        list.add(getItem(1, vlB1));
        list.add(getItem(2, vlC1));
        list.add(getItem(3, vlD1));

        // hang 2
        list.add(getItem(4, vlA2));
        list.add(getItem(5, vlB2));
        list.add(getItem(6, vlC2));
        list.add(getItem(7, vlD2));

        // hang 3
        list.add(getItem(8, vlA3));
        list.add(getItem(9, vlB3));
        list.add(getItem(10, vlC3));
        list.add(getItem(11, vlD3));

        mCurrentId = 0;
        update();
    }

    private void tinh() {
        // Cells are passed in id order, in groups 0–3, 4–7 and 8–11; each stored result must parse
        // as a double, otherwise the exception reaches the catch in bang.
        mResult = Utils.giaiHePt3An(Double.parseDouble(list.get(0).vlResult()), Double.parseDouble(list.get(1).vlResult()),
                Double.parseDouble(list.get(2).vlResult()), Double.parseDouble(list.get(3).vlResult()),
                Double.parseDouble(list.get(4).vlResult()), Double.parseDouble(list.get(5).vlResult()),
                Double.parseDouble(list.get(6).vlResult()), Double.parseDouble(list.get(7).vlResult()),
                Double.parseDouble(list.get(8).vlResult()), Double.parseDouble(list.get(9).vlResult()),
                Double.parseDouble(list.get(10).vlResult()), Double.parseDouble(list.get(11).vlResult()));

        // Result mode is set before the display so that editing keys are blocked; setting isFrac
        // to true makes the first display try the fraction form.
        isClickBang = true;
        mathResultX.setVisibility(View.VISIBLE);
        mathResultY.setVisibility(View.VISIBLE);
        mathResultZ.setVisibility(View.VISIBLE);
        myMath.setVisibility(View.GONE);
        isFrac = true;
        showKetQua();
        MainAppliction.getInstance().playSoundVut();
    }

    /**
     * Does nothing unless results are shown, so every key handler can call it unconditionally.
     */
    private void hideKetQua() {
        if (isClickBang) {
            isClickBang = false;
            mathResultX.setVisibility(View.GONE);
            mathResultY.setVisibility(View.GONE);
            mathResultZ.setVisibility(View.GONE);
            myMath.setVisibility(View.VISIBLE);

        }

    }

    private void showKetQua() {
        String hienthi[] = getHienThi();
        // A one-element array, such as the {""} fallback from getHienThi, fills only the first
        // view and blanks the other two; otherwise the first three elements fill X, Y and Z.
        if (hienthi.length == 1) {
            kqX.setText(hienthi[0]);
            kqY.setText("");
            kqZ.setText("");
        } else {
            kqX.setText(hienthi[0]);
            kqY.setText(hienthi[1]);
            kqZ.setText(hienthi[2]);
        }

        mathResultX.invalidate();
        mathResultY.invalidate();
        mathResultZ.invalidate();
        // The scroll is posted so it runs later on the UI thread, after the current call returns,
        // and brings the result views at the bottom into view.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * When isFrac is true and a fraction result exists, returns it and clears isFrac; otherwise
     * returns the normal result and sets isFrac, so repeated calls go fraction, normal, fraction.
     * If getResultFrac is null, every call returns the normal form. Any exception, such as mResult
     * still being null before the first solve, gives {""}.
     */
    private String[] getHienThi() {
        try {
            String a[] = mResult.getResultFrac();
            if (isFrac && a != null) {
                isFrac = false;
                return mResult.getResultFrac();
            }
            isFrac = true;
            return mResult.getResultNormal();
        } catch (Exception e) {
            return new String[]{""};
        }
    }

}
