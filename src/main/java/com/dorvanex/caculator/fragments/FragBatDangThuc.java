/*
 * Screen for entering three coefficients a, b and c through a custom keypad and an editable
 * expression view. It evaluates each coefficient and passes them, with the sign chosen by the
 * fragment arguments, to Utils.giaiBatPhuongTrinhBac2. The list holds one ModelInputPt per
 * coefficient, with its raw expression and its evaluated result. mCurrentId picks the one being
 * edited. Changing the selection saves the editor's contents into the previously selected item
 * (mItemBefor) through nextHeSo. While isClickBang is true the result views replace the editor.
 * Editing keys are ignored then, and any key press hides the results.
 */
package com.dorvanex.caculator.fragments;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.ban_phim.BanPhim;
import com.dorvanex.caculator.ban_phim.BanPhimManager;
import com.dorvanex.caculator.enum_app.DAU;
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

/**
 * Receives key events through BanPhimManager. Each handler updates the editor or the selection,
 * then hides the results.
 */
public class FragBatDangThuc extends AdsBaseFragment implements BanPhimManager {
    public MyMath myMath;
    public DrawPhepToan drawPhepToan;
    public Perspective2 mPerspective;
    private BanPhim banPhim;
    private DrawKetQua kqX1;
    private DrawKetQua kqX2;
    private MyMathResult mathResult1;
    private MyMathResult mathResult2;
    /**
     * mCurrentId is an index into list and also an item id, in the range 0..2. mItemBefor is the
     * index whose contents nextHeSo saves next.
     */
    private int mCurrentId = 0;
    private int mItemBefor = 0;
    /**
     * Items are always added with ids 0, 1 and 2 in order, so list.get(index) and item.id() agree.
     */
    private List<ModelInputPt> list = new ArrayList<>();
    private List<TextView> listView = new ArrayList<>();
    private LinearLayout layoutPtBac2;
    private TextView vlA;
    private TextView vlB;
    private TextView vlC;
    /**
     * Default only; processCreateView replaces it with the sign named by the arguments.
     */
    private DAU dau = DAU.LONHON;
    private static String KEY = "KEY_SEND";
    /**
     * Hides any results, then selects the tapped coefficient by comparing view identity. nextHeSo
     * saves the old selection and loads the new one.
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
    private PaserValues mPaserVl;
    /**
     * True while results are shown. Cursor moves, deletes and key input are ignored until a key
     * calls hideKetQua.
     */
    private boolean isClickBang = false;
    private ResultPhuongTrinh mResult;
    /**
     * Decides which form getHienThi returns next. It flips on every display, so repeated stod
     * calls alternate between the fraction and normal forms.
     */
    private boolean isFrac = true;

    /**
     * Stores the key in the arguments. processCreateView later turns it into a DAU with
     * DAU.getDau.
     */
    public static FragBatDangThuc getInstance(String key) {
        Bundle b = new Bundle();
        b.putString(KEY, key);
        FragBatDangThuc frag = new FragBatDangThuc();
        frag.setArguments(b);
        return frag;
    }

    /**
     * initDrawMath must run before init, because init calls update, which feeds the editor through
     * mPaserVl. BanPhim must exist before init, because init calls updateNight, which uses
     * banPhim.
     */
    @Override
    protected void processCreateView(View view) {
        initDrawMath(view);
        banPhim = new BanPhim(this, view);
        Bundle b = getArguments();
        String key = b.getString(KEY);
        dau = DAU.getDau(key);
        init(view);

        mathResult1.setVisibility(View.GONE);
        mathResult2.setVisibility(View.GONE);

        myMath.setVisibility(View.VISIBLE);

    }

    /**
     * The bare View tagged "|" is shared by DrawPhepToan and PaserValues. A drag only redraws the
     * editor. A tap moves the cursor to the touched point and resets the horizontal offset.
     */
    private void initDrawMath(View view) {
        View ma = new View(getActivity());
        ma.setTag("|");
        drawPhepToan = new DrawPhepToan(ma);
        myMath = (MyMath) view.findViewById(R.id.draw_bac2);
        myMath.setDrawPhepToan(drawPhepToan);

        mPaserVl = new PaserValues(getActivity(), ma, myMath);

        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);
        TouchListenerDrawMath touch = new TouchListenerDrawMath(mPerspective);
        touch.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        touch.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF p) {
                mPaserVl.tickToPoint(p);
                mPerspective.resetTransactionX();
            }
        });
        myMath.setOnTouchListener(touch);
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

    /**
     * Recolours the keypad, background and labels. Only the selected coefficient's field gets the
     * selection colour; the others become transparent.
     */
    @Override
    public void updateNight() {
        banPhim.updateNight();
        layoutPtBac2.setBackgroundColor(GetColor.colorManhinh());
        for (TextView t : listView) {
            t.setTextColor(GetColor.ofTextManHinh());
        }

        for (ModelInputPt item : list) {
            if (mCurrentId == item.id()) {
                item.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                item.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources()
                        .getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Each result view gets its own Perspective2 and a touch listener that only redraws it. All
     * three coefficients start with expression "0" and result "0".
     */
    private void init(View view) {
        mathResult1 = (MyMathResult) view.findViewById(R.id.result_bac2_x1);
        mathResult2 = (MyMathResult) view.findViewById(R.id.result_bac2_x2);

        kqX1 = new DrawKetQua();
        mathResult1.setDrawKetQua(kqX1);
        Perspective2 pp1 = new Perspective2(mathResult1.getHolder());
        kqX1.setPerspective(pp1);
        TouchListenerDrawMath touch = new TouchListenerDrawMath(pp1);
        touch.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResult1.invalidate();
            }
        });
        mathResult1.setOnTouchListener(touch);


        kqX2 = new DrawKetQua();
        mathResult2.setDrawKetQua(kqX2);
        Perspective2 pp2 = new Perspective2(mathResult2.getHolder());
        kqX2.setPerspective(pp2);
        TouchListenerDrawMath touch2 = new TouchListenerDrawMath(pp2);
        touch2.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                mathResult2.invalidate();
            }
        });
        mathResult2.setOnTouchListener(touch2);

        layoutPtBac2 = (LinearLayout) view.findViewById(R.id.layout_ptbac2);

        TextView va = (TextView) view.findViewById(R.id.tv_a);
        TextView vb = (TextView) view.findViewById(R.id.tv_b);
        TextView vc = (TextView) view.findViewById(R.id.tv_c);
        vlA = (TextView) view.findViewById(R.id.bac2_a);
        vlB = (TextView) view.findViewById(R.id.bac2_b);
        vlC = (TextView) view.findViewById(R.id.bac2_c);

        vlA.setOnClickListener(clickItem);
        vlB.setOnClickListener(clickItem);
        vlC.setOnClickListener(clickItem);

        list.add(getItem(0, vlA, "0", "0"));
        list.add(getItem(1, vlB, "0", "0"));
        list.add(getItem(2, vlC, "0", "0"));

        listView.add(va);
        listView.add(vb);
        listView.add(vc);
        listView.add(vlA);
        listView.add(vlB);
        listView.add(vlC);

        update();
        updateNight();

    }

    private ModelInputPt getItem(int id, TextView tv, String values, String vlResult) {
        return new ModelInputPt(id, tv, values, vlResult);
    }

    /**
     * Every field shows its evaluated result. The selected item's raw expression is also loaded
     * into the editor and highlighted.
     */
    private void update() {
        for (ModelInputPt item : list) {
            if (mCurrentId == item.id()) {
                item.tvValue().setText(item.vlResult());
                setTextWv(item.values());
                item.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                item.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources()
                        .getColor(android.R.color.transparent));
                item.tvValue().setText(item.vlResult());
            }
        }

    }

    /**
     * When the cursor cannot move further left, the selection moves to the previous coefficient.
     * clickRight mirrors this forward.
     */
    @Override
    public void clickLeft() {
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
     * Wraps around: with a selected (0), the selection moves to c (2).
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

    /**
     * A delete that removes nothing, as at the start of the expression, moves back one
     * coefficient.
     */
    @Override
    public void clickDelete() {
        if (!isClickBang) {
            if (!mPaserVl.clickDelete()) {
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    @Override
    public void clickToNut(int id) {
        if (!isClickBang) {
            mPaserVl.clickNut(id);
        }
        hideKetQua();
    }

    /**
     * The saved expression comes from mPaserVl.fixWhenClickBang(false). For example, a result of
     * "4.0" is trimmed to "4", and an evaluation that throws stores "0". update then shows the new
     * selection.
     */
    private void nextHeSo() {
        ModelInputPt item = list.get(mItemBefor);//sau khi next thì item trước đã qua id trước đó
        String values = mPaserVl.fixWhenClickBang(false);
        item.values(values);
        try {
            String r = Utils.getKetQua(values);
            if (r.endsWith(".0")) {
                r = r.substring(0, r.length() - 2);
            }

            item.vlResult(r);
        } catch (Exception e) {
            item.vlResult("0");
        }
        update();
    }

    /**
     * "0" is treated as empty, so the editor shows only the "|" cursor.
     */
    private void setTextWv(String values) {
        if (values.equals("0")) {
            mPaserVl.setText("|");
        } else {
            mPaserVl.setText(values);
        }
    }

    /**
     * Re-renders the results in the other form. Before any solve, mResult is null, so getHienThi
     * returns a single "" and both views go blank.
     */
    private void stod() {
        showKetQua();
    }

    /**
     * On a or b, advances to the next coefficient. On c, stores c, solves, and logs any exception,
     * for example a result text that Double.parseDouble rejects.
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
                Utils.LOG("Error tinh: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the editor through getValue rather than fixWhenClickBang, then writes the field text
     * directly, because no selection change follows.
     */
    private void updateLast() {
        ModelInputPt lastItem = list.get(list.size() - 1);
        lastItem.values(mPaserVl.getValue());
        try {
            String r = Utils.getKetQua(mPaserVl.getValue());
            if (r.endsWith(".0")) {
                r = r.substring(0, r.length() - 2);
            }
            lastItem.vlResult(r);
            lastItem.tvValue().setText(lastItem.vlResult());

        } catch (Exception e) {
            lastItem.vlResult("0");
            lastItem.tvValue().setText(lastItem.vlResult());
        }
    }

    /**
     * Rebuilds all three items with "0" and selects a. mItemBefor is left unchanged.
     */
    private void resest() {
        list.clear();
        list.add(getItem(0, vlA, "0", "0"));
        list.add(getItem(1, vlB, "0", "0"));
        list.add(getItem(2, vlC, "0", "0"));
        mCurrentId = 0;
        update();
    }

    /**
     * Parses the stored results, not the raw expressions. isClickBang is set before display, so
     * key input stays blocked until a key hides the results.
     */
    private void tinh() {
        double a = Double.parseDouble(list.get(0).vlResult());
        double b = Double.parseDouble(list.get(1).vlResult());
        double c = Double.parseDouble(list.get(2).vlResult());


        mResult = Utils.giaiBatPhuongTrinhBac2(a, b, c, dau.getValues());

        isClickBang = true;

        mathResult1.setVisibility(View.VISIBLE);
        mathResult2.setVisibility(View.VISIBLE);

        myMath.setVisibility(View.GONE);

        // Resetting to true makes the first display after solving use the fraction form when one
        // exists.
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

    /**
     * A one-element result fills only the first view and clears the second.
     */
    private void showKetQua() {
        String[] tv = getHienThi();
        if (tv.length == 1) {
            kqX1.setText(tv[0]);
            kqX2.setText("");
        } else {
            kqX1.setText(tv[0]);
            kqX2.setText(tv[1]);
        }
        mathResult1.invalidate();
        mathResult2.invalidate();
    }

    /**
     * Returns the fraction form when isFrac is set and one exists, and sets isFrac to false.
     * Otherwise it returns the normal form and sets isFrac to true. For example, a solve shows the
     * fraction, the first stod shows the normal form, and the next shows the fraction again.
     */
    private String[] getHienThi() {

        try {
            String[] resultFrac = mResult.getResultFrac();
            if (isFrac && (resultFrac != null)) {
                isFrac = false;
                return resultFrac;
            }
            isFrac = true;
            return mResult.getResultNormal();
        } catch (Exception e) {
            return new String[]{""};
        }
    }

}
