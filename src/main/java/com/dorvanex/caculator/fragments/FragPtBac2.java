/*
 * Screen for solving a quadratic equation from three coefficients, a, b and c, which are edited
 * one at a time through a keypad. BanPhim calls back the BanPhimManager methods, and the keys go
 * into a single expression editor (PaserValues drawing on MyMath). Moving to another coefficient,
 * by tapping it, with left/right wrapping or with equals, first saves the editor text into the
 * ModelInputPt at mItemBefor and evaluates it with Utils.getKetQua. It then loads the newly
 * selected coefficient into the editor. Equals on the last coefficient solves the equation with
 * Utils.giaiPhuongTrinhBac2 and swaps the editor for two result views. isClickBang marks that
 * results are showing: keypad input is ignored then, and any key hides the results again. stod
 * switches the shown answer between fraction and decimal form.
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
import com.dorvanex.caculator.UtilsNew;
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

public class FragPtBac2 extends AdsBaseFragment implements BanPhimManager {
    public DrawPhepToan drawPhepToan;
    public MyMath myMath;
    private TextView vlA;
    private TextView vlB;
    private TextView vlC;
    public Perspective2 mPerspective;
    private BanPhim banPhim;
    /**
     * Index of the selected coefficient, from 0 to 2. It doubles as an id, because the ids in list
     * equal their positions, so list.get(id) finds the item.
     */
    private int mCurrentId = 0;
    /**
     * The coefficient whose editor text nextHeSo saves next. It must be set to the old mCurrentId
     * before mCurrentId changes.
     */
    private int mItemBefor = 0;
    /**
     * Each ModelInputPt keeps a view, the raw expression typed (values) and its evaluated text
     * (vlResult).
     */
    private List<ModelInputPt> list = new ArrayList<>();
    /**
     * Labels and value fields, used only for night-mode text colour.
     */
    private List<TextView> listView = new ArrayList<>();
    //layout ket qua
    private DrawKetQua kqX1;
    private DrawKetQua kqX2;
    private MyMathResult mathResult1;
    private MyMathResult mathResult2;

    private ScrollView scrollView;
    private LinearLayout layoutPtBac2;

    /**
     * Hides any shown result, then selects the tapped coefficient. The old selection is saved
     * through nextHeSo.
     */
    private View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKetQua();
            for (ModelInputPt item : list) {
                if (item.tvValue() == view) {
                    mItemBefor = mCurrentId;
                    mCurrentId = item.id();
                    nextHeSo();
                }
            }
        }
    };
    /**
     * True while the two result views replace the editor.
     */
    private boolean isClickBang = false;
    private PaserValues mPaserVl;
    private ResultPhuongTrinh mResult;
    /**
     * True means the next getHienThi returns the fraction form if one exists.
     */
    private boolean isFrac = true;


    public static FragPtBac2 newInstance() {
        return new FragPtBac2();
    }

    @Override
    protected void processCreateView(View view) {
        initDrawMath(view);
        // banPhim must exist before init, because init calls updateNight, which recolours the
        // keypad.
        banPhim = new BanPhim(this, view);
        init(view);
        // The editor starts visible and the result views start hidden.
        mathResult1.setVisibility(View.GONE);
        mathResult2.setVisibility(View.GONE);
        myMath.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_ptbac2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNight();
    }

    private void initDrawMath(View parent) {
        // A detached view shared by DrawPhepToan and PaserValues. Its tag starts as "|", the same
        // text setTextWv writes for a coefficient equal to "0".
        View view = new View(getActivity());
        view.setTag("|");
        drawPhepToan = new DrawPhepToan(view);
        myMath = (MyMath) parent.findViewById(R.id.draw_bac2);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(getActivity(), view, myMath);
        // The same Perspective2 drives drawing and touch handling, so panning and ticks apply to
        // one coordinate state.
        mPerspective = new Perspective2((myMath).getHolder());
        drawPhepToan.setPerspective(mPerspective);
        TouchListenerDrawMath mTouch = new TouchListenerDrawMath(mPerspective);
        mTouch.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        mTouch.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF pointF) {
                // A tick moves the editor to the touched point, then resets the horizontal offset.
                mPaserVl.tickToPoint(pointF);
                mPerspective.resetTransactionX();
            }
        });
        (myMath).setOnTouchListener(mTouch);
    }

    @Override
    public void updateNight() {
        banPhim.updateNight();
        layoutPtBac2.setBackgroundColor(GetColor.colorManhinh());
        for (TextView item : listView) {
            item.setTextColor(GetColor.ofTextManHinh());
        }
        for (ModelInputPt item : list) {
            if (mCurrentId == item.id()) {
                item.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                item.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private void init(View mParent) {
        scrollView = (ScrollView) mParent.findViewById(R.id.layout_bac2);
        layoutPtBac2 = (LinearLayout) mParent.findViewById(R.id.layout_ptbac2);
        mathResult1 = (MyMathResult) mParent.findViewById(R.id.result_bac2_x1);
        mathResult2 = (MyMathResult) mParent.findViewById(R.id.result_bac2_x2);

        // Each result view gets its own DrawKetQua and Perspective2, so x1 and x2 pan
        // independently.
        kqX1 = new DrawKetQua();
        mathResult1.setDrawKetQua(kqX1);
        Perspective2 mPerspective1 = new Perspective2(mathResult1.getHolder());
        kqX1.setPerspective(mPerspective1);
        TouchListenerDrawMath mTouch1 = new TouchListenerDrawMath(mPerspective1);
        mTouch1.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResult1.invalidate();
            }
        });
        (mathResult1).setOnTouchListener(mTouch1);

        kqX2 = new DrawKetQua();
        mathResult2.setDrawKetQua(kqX2);
        Perspective2 mPerspective2 = new Perspective2(mathResult2.getHolder());
        kqX2.setPerspective(mPerspective2);
        TouchListenerDrawMath mTouch2 = new TouchListenerDrawMath(mPerspective2);
        mTouch2.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResult2.invalidate();
            }
        });
        (mathResult2).setOnTouchListener(mTouch2);
        TextView tva = (TextView) mParent.findViewById(R.id.tv_a);
        TextView tvb = (TextView) mParent.findViewById(R.id.tv_b);
        TextView tvc = (TextView) mParent.findViewById(R.id.tv_c);

        vlA = (TextView) mParent.findViewById(R.id.bac2_a);
        vlB = (TextView) mParent.findViewById(R.id.bac2_b);
        vlC = (TextView) mParent.findViewById(R.id.bac2_c);

        vlA.setOnClickListener(clickItem);
        vlB.setOnClickListener(clickItem);
        vlC.setOnClickListener(clickItem);
        list.add(getItem(0, vlA));
        list.add(getItem(1, vlB));
        list.add(getItem(2, vlC));
        listView.add(tva);
        listView.add(tvb);
        listView.add(tvc);
        listView.add(vlA);
        listView.add(vlB);
        listView.add(vlC);
        update();
        updateNight();
    }

    private ModelInputPt getItem(int index, TextView textView) {
        // A new coefficient starts with both its raw and evaluated text set to "0".
        return new ModelInputPt(index, textView, "0", "0");
    }

    private void update() {
        // Writes every evaluated value to its field and highlights only the selected one. It also
        // loads that coefficient's raw expression back into the editor.
        for (ModelInputPt item : list) {
            if (mCurrentId == item.id()) {
                item.tvValue().setText(item.vlResult());
                setTextWv(item.values());
                item.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                item.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                item.tvValue().setText(item.vlResult());
            }
        }
    }

    private void downCurrentItem() {
        mItemBefor = mCurrentId;
        // Wraps around, for example down from 0 goes to 2. upCurrentItem goes from 2 to 0.
        if (mCurrentId <= 0) {
            mCurrentId = list.size() - 1;
        } else {
            mCurrentId--;
        }
        nextHeSo();
    }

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
    public void clickLeft() {
        // The editor first tries to move its cursor. Only when it cannot, and no results are
        // shown, does the selection move to the previous coefficient.
        if (!(isClickBang || mPaserVl.moveLeft())) {
            downCurrentItem();
        }
        hideKetQua();
    }

    @Override
    public void clickRight() {
        if (!(isClickBang || mPaserVl.moveRight())) {
            upCurrentItem();
        }
        hideKetQua();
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
        resest();
        hideKetQua();
    }

    @Override
    public void clickDelete() {
        // Deleting with nothing left to delete steps back to the previous coefficient.
        if (!(isClickBang || mPaserVl.clickDelete())) {
            downCurrentItem();
        }
        hideKetQua();
    }

    @Override
    public void clickToNut(int registerId) {
        if (!isClickBang) {
            mPaserVl.clickNut(registerId);
        }
        hideKetQua();
    }

    private void nextHeSo() {
        // Saves the editor text into the coefficient being left. Evaluation drops a trailing ".0",
        // so "2.0" becomes "2" while "2.5" is kept. Any evaluation error stores "0", and update
        // then shows the new selection.
        ModelInputPt item = list.get(mItemBefor);
        String valuePaser = mPaserVl.fixWhenClickBang(false);
        item.values(valuePaser);
        try {
            String tmp = Utils.getKetQua(valuePaser);
            if (tmp.endsWith(".0")) {
                tmp = tmp.substring(0, (tmp.length() - 2));
            }
            item.vlResult(tmp);
        } catch (Exception e) {
            item.vlResult("0");
        }
        update();
    }

    private void setTextWv(String value) {
        // "0" is shown as "|" rather than as the digit.
        if (value.equals("0")) {
            mPaserVl.setText("|");
        } else {
            mPaserVl.setText(value);
        }
    }

    private void stod() {
        showKetQua();
    }

    private void bang() {
        // Before the last coefficient, equals moves forward without wrapping. On the last one it
        // saves c and solves. Any failure is only logged, and the results stay hidden.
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

    private void updateLast() {
        // Unlike nextHeSo, this reads getValue and does not call update, so the selection stays on
        // c.
        ModelInputPt item = list.get(list.size() - 1);
        item.values(mPaserVl.getValue());
        try {
            String tmp = Utils.getKetQua(mPaserVl.getValue());
            if (tmp.endsWith(".0")) {
                tmp = tmp.substring(0, (tmp.length() - 2));
            }
            item.vlResult(tmp);
            item.tvValue().setText(item.vlResult());
        } catch (Exception e) {
            item.vlResult("0");
            item.tvValue().setText(item.vlResult());
        }
    }

    private void resest() {
        // Rebuilds all three coefficients as "0" and selects a. update then sets the editor to
        // "|".
        list.clear();
        list.add(getItem(0, vlA));
        list.add(getItem(1, vlB));
        list.add(getItem(2, vlC));
        mCurrentId = 0;
        update();
    }

    private void tinh() {
        // A value that does not parse as a number throws here, and bang catches it.
        double a = Double.parseDouble(list.get(0).vlResult());
        double b = Double.parseDouble(list.get(1).vlResult());
        double c = Double.parseDouble(list.get(2).vlResult());
        mResult = Utils.giaiPhuongTrinhBac2(a, b, c);
        isClickBang = true;
        mathResult1.setVisibility(View.VISIBLE);
        mathResult2.setVisibility(View.VISIBLE);
        myMath.setVisibility(View.GONE);
        // Resetting isFrac before showing makes the first display use the fraction form when one
        // is available.
        isFrac = true;
        showKetQua();
        MainAppliction.getInstance().playSoundVut();
    }

    private void hideKetQua() {
        if (isClickBang) {
            isClickBang = false;
            mathResult1.setVisibility(View.GONE);
            mathResult2.setVisibility(View.GONE);
            myMath.setVisibility(View.VISIBLE);
        }
    }

    private void showKetQua() {
        String[] hienThi = getHienThi();
        // With a single root, the second result view is cleared.
        if (hienThi.length == 1) {
            kqX1.setText(hienThi[0]);
            kqX2.setText("");
        } else {
            kqX1.setText(hienThi[0]);
            kqX2.setText(hienThi[1]);
        }
        mathResult1.invalidate();
        mathResult2.invalidate();
        // Posted so the scroll runs after the newly shown result views have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    // Alternates between the fraction form and the decimal form on each call
    private String[] getHienThi() {
        try {
            String[] hienThi = mResult.getResultFrac();
            // A null or empty fraction form falls back to the decimal form. After tinh, the first
            // call returns the fraction and sets isFrac false, the next stod returns the decimal
            // and sets it true again.
            if (!isFrac || hienThi == null || UtilsNew.isEmty(hienThi)) {
                isFrac = true;
                return mResult.getResultNormal();
            } else {
                isFrac = false;
                return hienThi;
            }
        } catch (Exception e) {
            // On any error, a single empty string blanks the first view and clears the second.
            return new String[]{""};
        }
    }
}
