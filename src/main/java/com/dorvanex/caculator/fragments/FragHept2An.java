/*
 * Edits the six coefficients of a system of two linear equations in two unknowns and shows its
 * solution. All six cells share one expression editor (mPaserVl, drawn in myMath). Moving focus by
 * tap, arrow, delete or "=" runs nextHeSo, which stores the editor's text and its evaluated number
 * in the cell being left; update then loads the newly focused cell's expression back into the
 * editor. Pressing "=" on the last cell saves it, solves with the six numbers and swaps the editor
 * for two result views; isClickBang then blocks editing keys until any key hides the results
 * again. processCreateView must build the editor before init, because init's update writes into
 * it, and must build the keypad before init, because updateNight uses it.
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
import com.dorvanex.caculator.view.MyText2;
import com.dorvanex.caculator.view.PaserValues;

import java.util.ArrayList;
import java.util.List;

public class FragHept2An extends AdsBaseFragment implements BanPhimManager {

    private BanPhim banPhim;


    private ScrollView scrollView;


    /**
     * Value cells; list holds them in the order A1, B1, C1, A2, B2, C2 with ids 0 to 5.
     */
    private MyText2 vlC2, vlB2, vlA2, vlC1, vlB1, vlA1;
    private LinearLayout layoutHe2;
    /**
     * Set only by tinh, so it stays null until the first solve; getHienThi's catch covers that
     * case.
     */
    private ResultPhuongTrinh mResult;
    private DrawKetQua kqX;
    private DrawKetQua kqY;

    private MyMathResult mathResultX;
    private MyMathResult mathResultY;
    public DrawPhepToan drawPhepToan;
    public MyMath myMath;
    public Perspective2 mPerspective;
    private PaserValues mPaserVl;

    public static FragHept2An newInstance() {
        return new FragHept2An();
    }

    /**
     * mCurrentId is the focused cell and mItemBefor is the cell whose editor text still needs
     * saving; both are used as indices into list, which works because each model's id equals its
     * position.
     */
    private int mCurrentId = 0, mItemBefor =0;
    /**
     * Each model keeps a cell's raw expression and its evaluated text; listView gathers every text
     * view that updateNight recolors.
     */
    private List<ModelInputPt> list = new ArrayList<>();
    private List<MyText2> listView = new ArrayList<>();
    /**
     * A tap first leaves result mode, then finds the model owning the tapped view and focuses it;
     * tapping the cell that already has focus still runs nextHeSo, which saves and reloads that
     * same cell.
     */
    private View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKetQua();
            for (ModelInputPt model : list) {
                if (model.tvValue() == v) {
                    mItemBefor = mCurrentId;
                    mCurrentId = model.id();
                    nextHeSo();
                }
            }
        }
    };

    @Override
    protected void processCreateView(View view) {
        initDrawMath(view);
        banPhim = new BanPhim(this, view);
        init(view);

        mathResultX.setVisibility(View.GONE);
        mathResultY.setVisibility(View.GONE);

        myMath.setVisibility(View.VISIBLE);
    }

    /**
     * The editor surface and drawPhepToan share one Perspective2, so touch pans change what is
     * rendered and invalidating myMath repaints it; a tap passes the touched point to the editor
     * and resets the horizontal offset.
     */
    private void initDrawMath(View view) {
        // One bare view tagged "|" is handed to both the drawer and the parser, so both work on
        // the same object.
        View mView = new View(getActivity());
        mView.setTag("|");
        drawPhepToan = new DrawPhepToan(mView);
        myMath = (MyMath) view.findViewById(R.id.draw_he2an);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(getActivity(), mView, myMath);
        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);

        TouchListenerDrawMath listener = new TouchListenerDrawMath(mPerspective);
        listener.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        listener.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF pointF) {
                mPaserVl.tickToPoint(pointF);
                mPerspective.resetTransactionX();
            }
        });
        myMath.setOnTouchListener(listener);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_hept_2an, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNight();
    }

    /**
     * Only the focused cell gets the selection color; every other cell is reset to transparent, so
     * a cell that lost focus also loses its highlight.
     */
    @Override
    public void updateNight() {
        banPhim.updateNight();
        layoutHe2.setBackgroundColor(GetColor.colorManhinh());
        for (MyText2 text2 : listView) {
            text2.setTextColor(GetColor.ofTextManHinh());
        }
        for (ModelInputPt  model : list) {
            if (mCurrentId == model.id()) {
                model.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                model.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private void init(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.layout_he_pt_2a);
        mathResultX = (MyMathResult) view.findViewById(R.id.result_he2_x);
        mathResultY = (MyMathResult) view.findViewById(R.id.result_he2_y);
        // Each result view gets its own DrawKetQua and Perspective2, so panning the x result does
        // not move the y result.
        kqX = new DrawKetQua();
        mathResultX.setDrawKetQua(kqX);
        Perspective2 perspectiveX = new Perspective2(mathResultX.getHolder());
        kqX.setPerspective(perspectiveX);
        TouchListenerDrawMath listenerX = new TouchListenerDrawMath(perspectiveX);
        listenerX.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResultX.invalidate();
            }
        });
        mathResultX.setOnTouchListener(listenerX);

        kqY = new DrawKetQua();
        mathResultY.setDrawKetQua(kqY);
        Perspective2 perspectiveY = new Perspective2(mathResultY.getHolder());
        kqY.setPerspective(perspectiveY);
        TouchListenerDrawMath listenerY = new TouchListenerDrawMath(perspectiveY);
        listenerY.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResultY.invalidate();
            }
        });
        mathResultY.setOnTouchListener(listenerY);

        MyText2 tv_2 = (MyText2) view.findViewById(R.id.tv2);
        MyText2 tv_3 = (MyText2) view.findViewById(R.id.tv3);
        layoutHe2 = (LinearLayout) view.findViewById(R.id.layout_he2);

        MyText2 tvA = (MyText2) view.findViewById(R.id.tv_a);
        MyText2 tvB = (MyText2) view.findViewById(R.id.tv_b);
        MyText2 tvC = (MyText2) view.findViewById(R.id.tv_c);


        vlA2 = (MyText2) view.findViewById(R.id.he2_a2);
        vlB2 = (MyText2) view.findViewById(R.id.he2_b2);
        vlC2 = (MyText2) view.findViewById(R.id.he2_c2);

        vlA1 = (MyText2) view.findViewById(R.id.he2_a1);
        vlB1 = (MyText2) view.findViewById(R.id.he2_b1);
        vlC1 = (MyText2) view.findViewById(R.id.he2_c1);

        vlA1.setOnClickListener(clickItem);
        vlB1.setOnClickListener(clickItem);
        vlC1.setOnClickListener(clickItem);

        vlA2.setOnClickListener(clickItem);
        vlB2.setOnClickListener(clickItem);
        vlC2.setOnClickListener(clickItem);

        // Ids must match positions in list, because nextHeSo, updateLast and tinh index by them.
        list.add(getItem(0, vlA1));
        list.add(getItem(1, vlB1));
        list.add(getItem(2, vlC1));

        list.add(getItem(3, vlA2));
        list.add(getItem(4, vlB2));
        list.add(getItem(5, vlC2));

        listView.add(tv_2);
        listView.add(tv_3);
        listView.add(tvA);
        listView.add(tvB);
        listView.add(tvC);
        listView.add(vlA1);
        listView.add(vlB1);
        listView.add(vlC1);
        listView.add(vlA2);
        listView.add(vlB2);
        listView.add(vlC2);

        // update fills the editor from cell 0 before the first theme pass colors the views.
        update();
        updateNight();
    }

    private ModelInputPt getItem(int id, TextView text) {
        // Both stored strings start as "0", so an untouched cell counts as 0 when tinh solves.
        return new ModelInputPt(id, text, "0", "0");
    }

    /**
     * Shows every cell's evaluated result, highlights the focused cell and loads its raw
     * expression into the editor, so returning to a cell edits what was typed rather than the
     * computed number.
     */
    private void update() {
        for (ModelInputPt model : list) {
            if (mCurrentId == model.id()) {
                model.tvValue().setText(model.vlResult());
                setTextWv(model.values());
                model.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                model.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                model.tvValue().setText(model.vlResult());
            }
        }
    }

    @Override
    public void clickLeft() {
        // While editing, the cursor moves left; when the editor reports it could not move, focus
        // goes to the previous cell. In result mode the key only leaves result mode.
        if(!isClickBang) {
            boolean isLeft = mPaserVl.moveLeft();
            if (!isLeft) {
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    @Override
    public void clickRight() {
        if(!isClickBang) {
            boolean isRight = mPaserVl.moveRight();
            if (!isRight) {
                upCurrentItem();
            }
        }
        hideKetQua();
    }

    /**
     * Example: from cell 0 focus wraps to cell 5, from cell 3 it goes to cell 2. mItemBefor is set
     * first so nextHeSo saves the cell being left.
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
     * From cell 5 focus wraps to cell 0; otherwise it advances by one.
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
        resest();
        hideKetQua();
    }

    @Override
    public void clickDelete() {
        // When the editor reports that nothing was deleted, focus moves to the previous cell, as
        // in clickLeft.
        if(!isClickBang) {
            boolean isLeft = mPaserVl.clickDelete();
            if (!isLeft) {
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    @Override
    public void clickToNut(int nut) {
        if(!isClickBang) {
            mPaserVl.clickNut(nut);
        }
        hideKetQua();
    }

    /**
     * Saves the editor's text into the cell being left and evaluates it. A trailing ".0" is
     * dropped, so "2.0" is stored as "2", and any evaluation error stores "0" instead.
     */
    private void nextHeSo() {
        ModelInputPt model = list.get(mItemBefor);
        String value = mPaserVl.fixWhenClickBang(false);
        model.values(value);

        try {
            String dienTich = Utils.getKetQua(value);
            model.vlResult(dienTich.endsWith(".0") ? dienTich.substring(0, dienTich.length() - 2) : dienTich);
        } catch (Exception e) {
            model.vlResult("0");
        }
        update();
    }

    private void setTextWv(String value) {
        // A cell whose stored expression is "0" loads the editor with "|" instead of the literal
        // 0.
        if (value.equals("0")) {
            mPaserVl.setText("|");
        } else {
            mPaserVl.setText(value);
        }
    }

    /**
     * Re-renders the current solution, which flips between fraction and normal form through
     * getHienThi; it changes only the text, so the result views stay hidden unless tinh has shown
     * them.
     */
    private void stod() {
        showKetQua();
    }

    /**
     * Before the last cell, "=" just advances focus by one. On the last cell it saves that cell
     * and solves; a failure such as a result string that parseDouble rejects is logged, and the
     * screen stays in edit mode because isClickBang is not yet set.
     */
    private void bang() {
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
     * Needed because the last cell is never left through nextHeSo before solving; it reads
     * getValue rather than fixWhenClickBang and writes the text view directly instead of calling
     * update.
     */
    private void updateLast() {
        ModelInputPt model = list.get(list.size() - 1);
        model.values(mPaserVl.getValue());

        try {
            String ketQua = Utils.getKetQua(mPaserVl.getValue());
            model.vlResult(ketQua.endsWith(".0") ? ketQua.substring(0, ketQua.length() - 2) : ketQua);
            model.tvValue().setText(model.vlResult());
        } catch (Exception e) {
            model.vlResult("0");
            model.tvValue().setText(model.vlResult());
        }
    }

    /**
     * Replaces every model with a fresh "0" cell bound to the same views and focuses cell 0;
     * update then resets the editor to "|".
     */
    private void resest() {
        list.clear();
        list.add(getItem(0, vlA1));
        list.add(getItem(1, vlB1));
        list.add(getItem(2, vlC1));

        list.add(getItem(3, vlA2));
        list.add(getItem(4, vlB2));
        list.add(getItem(5, vlC2));

        mCurrentId = 0;

        update();
    }

    /**
     * Passes the six evaluated results to the solver in list order, then enters result mode.
     * isFrac is set to true so the first display after a solve is the fraction form, when one
     * exists.
     */
    private void tinh() {
        mResult = Utils.giaiHePt2An(
                Double.parseDouble(list.get(0).vlResult()),
                Double.parseDouble(list.get(1).vlResult()),
                Double.parseDouble(list.get(2).vlResult()),
                Double.parseDouble(list.get(3).vlResult()),
                Double.parseDouble(list.get(4).vlResult()),
                Double.parseDouble(list.get(5).vlResult()));

        isClickBang = true;

        mathResultX.setVisibility(View.VISIBLE);
        mathResultY.setVisibility(View.VISIBLE);

        myMath.setVisibility(View.GONE);
        isFrac = true;
        showKetQua();

        MainAppliction.getInstance().playSoundVut();
    }

    /**
     * True while results are shown: editing keys are ignored, and the next key, tap or AC turns it
     * off through hideKetQua.
     */
    private boolean isClickBang = false;

    private void hideKetQua() {
        if (isClickBang) {
            isClickBang = false;
            mathResultX.setVisibility(View.GONE);
            mathResultY.setVisibility(View.GONE);
            myMath.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A one-element result fills x only and blanks y. The scroll is posted so that it runs after
     * the views made visible in tinh have been laid out.
     */
    private void showKetQua() {
        String[] results = getHienThi();
        if (results.length == 1) {
            kqX.setText(results[0]);
            kqY.setText("");
        } else {
            kqX.setText(results[0]);
            kqY.setText(results[1]);
        }

        mathResultX.invalidate();
        mathResultY.invalidate();

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private boolean isFrac = true;

    // Alternates between the fraction form and the normal form on each call.
    private String[] getHienThi(){
        // When getResultFrac returns null, the normal form is shown and isFrac stays true, so
        // every call shows the normal form; if mResult is null, the catch returns one empty
        // string.
        try {
            String[] results = mResult.getResultFrac();
            if (isFrac && results != null) {
                isFrac = false;
                return results;
            } else {
                isFrac = true;
                return mResult.getResultNormal();
            }
        }catch (Exception e) {
            return new String[]{""};
        }
    }

}
