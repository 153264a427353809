/*
 * Runs a scientific-calculator screen. It builds two grids of MyText keys from Nut tables and
 * routes each tap through a label chosen by the SHIFT/ALPHA state. That label either edits the
 * expression held by PaserValues or triggers an evaluation on a background AsyncTask, whose result
 * is shown through Fraction and written to HistoryDB. Shared fields carry the session: mAns and
 * mAnsOld replace ANS and PREANS, isClickBang marks that a result is on screen, stateFuncion
 * selects how = behaves, and cache1 keeps the expression during CALC and SOLVE. SOLVE chains
 * tasks: TaskPhanLoai starts TaskSinCos or TaskSolve, and TaskSinCos can hand over to TaskNext.
 * onPause saves the expression to preferences, and afterCreate restores it.
 */
package com.dorvanex.caculator.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils2;
import com.dorvanex.caculator.Utils3;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.calc.TestDaoHam;
import com.dorvanex.caculator.csdl.FavoriteDb;
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.dapter.AdapterDrg;
import com.dorvanex.caculator.dapter.AdapterFavorite;
import com.dorvanex.caculator.dapter.AdapterHyp;
import com.dorvanex.caculator.dapter.AdapterListRCL;
import com.dorvanex.caculator.dapter.ApdaterConst;
import com.dorvanex.caculator.enum_app.CONST;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.guide.GuideScientific;
import com.dorvanex.caculator.model.Favorite;
import com.dorvanex.caculator.model.History_Model;
import com.dorvanex.caculator.model.HypModel;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.my_view.DialogResultDetail;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.Fraction;
import com.dorvanex.caculator.view.MyText;
import com.dorvanex.caculator.view.PaserValues;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lifecycle methods, click listeners and every onPostExecute run on the UI thread. The
 * doInBackground bodies, the xulyNhapAn thread and the key-repeat thread read fields such as
 * cache1, mAns, mAnsOld and breakSolve from worker threads.
 */
public class ScientificCalculatorFragment extends AdsBaseFragment {
    /**
     * Bounds for Utils4.biendotextsize. The zoom handlers test the bound before stepping by 3, so
     * a value starting at 0 reaches 15 after five zoom-ins and -15 after five zoom-outs, and then
     * stops.
     */
    private static final int MIN_ZOOM = -15;
    private static final int MAX_ZOOM = 15;
    /**
     * Rendering objects wired together in initDrawMath: drawPhepToan is attached to myMath and
     * given mPerspective, which is built from myMath's holder.
     */
    public DrawPhepToan drawPhepToan;
    public Perspective2 mPerspective;
    public MyMath myMath;

    /**
     * Screen background that updateNight recolours from GetColor.bgManHinh.
     */
    private LinearLayout mLayoutMh;
    /**
     * Created in init with this fragment as its parent. clickHistory swaps it into
     * frag_scientific, and closeHis pops it again.
     */
    private FragHistory fragHistory;

    /**
     * Holds the expression being edited. The text "|" marks the cursor, and a value of exactly "|"
     * is treated everywhere in this class as an empty expression.
     */
    private PaserValues mPaserVl;
    /**
     * Result area. It is used to show values and errors, to hold the exact result (ketQuaGoc) and
     * to apply conversions such as clickStoD.
     */
    private Fraction mFrac;

    /**
     * Last and previous answers, stored as strings and substituted for Constan.ANS and
     * Constan.PREANS. Each new answer first moves mAns into mAnsOld. An empty string means no
     * answer exists yet, and clickAns or clickPreAns then does nothing.
     */
    private String mAns = "";
    private String mAnsOld = "";
    /**
     * Root from the last SOLVE, set by showKqSolve. While it is not empty, STO stores it directly
     * instead of evaluating the expression. The click dispatcher clears it on any key other than
     * SHIFT, ALPHA, RCL and STO.
     */
    private String mNghiemX = "";

    /**
     * Progress overlay shown by showWait and hidden by hideWaiting.
     */
    private RelativeLayout mLayoutWaiting;

    /**
     * True while a result or prompt is shown instead of an editable expression. clickBang,
     * showDoubleValue and TaskGetKetQua set it, and showBang clears it. Many handlers branch on
     * it: for example, an operator key pressed after a result starts a new expression from ANS.
     */
    private boolean isClickBang = false;

    /**
     * References kept so that the SHIFT and ALPHA text colours can change and so that clickSave
     * can refresh the favorite popup. They are assigned only when setUpLayouTren builds the
     * matching Nut, so updateShift and updateAlPha need that layout to exist first.
     */
    private MyText nutShift, nutAlPha, nutFavorite;

    /**
     * Variable currently being prompted for in CALC mode. Its enum name, for example "A", is the
     * key passed to Values.valueAn and Values.putValueAn. NULL means no prompt is active.
     */
    private NhapAn nhapAn = NhapAn.NULL;

    /**
     * Decides what the = path does: NORMAL evaluates, CALC stores prompted variables, and SOLVE
     * runs the root finders. Every solver task's onPostExecute sets it back to NORMAL.
     */
    private StateFuncion stateFuncion = StateFuncion.NORMAL;

    /**
     * Selects which of a Nut's three titles is active. updateStateNut returns it to NORMAL after
     * one key, so SHIFT and ALPHA each apply to a single press.
     */
    private StateNut stateNut = StateNut.NORMAL;

    /**
     * An empty string means nothing is cached. The solver tasks read this field on worker threads
     * and clear it from onPostExecute or showKqSolve.
     */
    private String cache1 = "";//luu phep tinh neu nhu dang tinh giai phuong trinh, tinh ti le an

    /**
     * View that touchNut last reported as pressed. Repeats and the release action fire only while
     * this is still the same view.
     */
    private View viewDown;

    /**
     * True only between processCreateView and the first onResume, so that resume skips
     * afterCreate, which TaskRigester runs instead.
     */
    private boolean haveCreate = false;

    /**
     * Every MyText key paired with its Nut. updateNut walks this list to relabel keys for the
     * current SHIFT/ALPHA state.
     */
    private List<ViewNutModel> listView = new ArrayList<>();

    /**
     * Queue of variables still to prompt for in CALC mode. The head is the current prompt, and
     * clickBangCalc removes it once its value is stored.
     */
    private List<NhapAn> listAn;

    public static ScientificCalculatorFragment newInstance() {
        return new ScientificCalculatorFragment();
    }

    @Override
    protected void processCreateView(View view) {
        // haveCreate makes the first onResume skip afterCreate. mPaserVl is created by
        // initDrawMath below, and TaskRigester calls afterCreate itself when it finishes.
        haveCreate = true;
        init(view);
        initDrawMath(view);
        // The task's background step does nothing, so its onPostExecute (afterCreate, then
        // showGuide) runs on the UI thread after this method and the view setup have finished.
        new TaskRigester(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
    }

    private void init(View view) {
        // setUpLayout and setUpLayouTren append to listView. Clearing it here stops a recreated
        // view from leaving old MyText entries that updateNut would keep relabeling.
        listView.clear();
        //khoi tao cac nut
        setUpLayout(view);
        setUpLayouTren(view);
        mLayoutWaiting = (RelativeLayout) view.findViewById(R.id.progress_math);
        fragHistory = FragHistory.newIntance();
        fragHistory.setFragmentParent(this);
        mLayoutMh = (LinearLayout) view.findViewById(R.id.ly_manhinh_scientifi);
        mFrac = new Fraction(this, view);
        // Starts the new screen in editing mode with isClickBang false.
        showBang();
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.scientific_calculator, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the resume right after creation, afterCreate is left to TaskRigester and the flag is
        // cleared. Every later resume runs afterCreate directly, restoring what onPause saved.
        if (!haveCreate) {
            afterCreate();
        } else {
            haveCreate = false;
        }
    }

    private void afterCreate() {
        updateNight();
        //khoi tao man hinh
        if (getIsSaveWorking()) {
            saveisSaveWorking(false);
            continueWorking();
        } else {
            mPaserVl.setText("|");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //khong cho phep copy can xem ket qua
        isClickBang = false;
        // Persists the expression and cursor position so that afterCreate can restore them on the
        // next resume.
        saveWorking();
    }

    private void initDrawMath(View view) {
        // A single View tagged "|" is created here and handed to both DrawPhepToan and
        // PaserValues, so both start from the same object.
        View v = new View(getActivity());
        v.setTag("|");
        drawPhepToan = new DrawPhepToan(v);
        myMath = (MyMath) view.findViewById(R.id.draw_calculation_main);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(getActivity(), v, myMath);
        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);
        // Touch gestures on myMath go through this listener. A touch event only redraws myMath. A
        // tap (tickListener) returns to editing, moves the cursor to the tapped point through
        // tickToPoint and calls resetTransactionX on mPerspective.
        TouchListenerDrawMath list = new TouchListenerDrawMath(mPerspective);
        list.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        list.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF point) {
                showBang();
                mPaserVl.tickToPoint(point);
                mPerspective.resetTransactionX();
            }
        });
        myMath.setOnTouchListener(list);
    }

    private void setUpLayout(View view) {

        // Each key in the lower grid is a fifth of Utils.width() minus 4 px, with 2 px margins on
        // each side, so five keys fill the row. For example, a width of 1080 gives 212 + 4 = 216
        // px per key, and 5 × 216 = 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.width() / 5 - 4, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 2, 0);

        List<LinearLayout> linearLayoutList = new ArrayList<>();

        LinearLayout row_1 = (LinearLayout) view.findViewById(R.id.row1);
        LinearLayout row_2 = (LinearLayout) view.findViewById(R.id.row2);
        LinearLayout row_3 = (LinearLayout) view.findViewById(R.id.row3);
        LinearLayout row_4 = (LinearLayout) view.findViewById(R.id.row4);

        linearLayoutList.add(row_1);
        linearLayoutList.add(row_2);
        linearLayoutList.add(row_3);
        linearLayoutList.add(row_4);

        for(int i=0; i<linearLayoutList.size(); i++) {

            LinearLayout ll = linearLayoutList.get(i);

            // Row i, column j of the lower grid takes Nut [i][j] from the 4×5 table. The loop
            // bound 5 must match the row length in getListDataNut1 to getListDataNut4.
            for (int j = 0; j < 5; j++) {

                // getDataForNut builds fresh lists on every call, and only element [i][j] is used
                // here.
                Nut nut = getDataForNut().get(i).get(j);

                MyText nutButton = new MyText(getActivity());
                listView.add(new ViewNutModel(nutButton, nut));
                // DEL is wired to touchNut instead of a click listener, so holding it repeats the
                // deletion through downView and upView.
                if (nut.getTitle1() == R.string.del) {
                    nutButton.setOnTouchListener(touchNut);
                } else {
                    nutButton.setOnClickListener(clickNut);
                }
                // GetNut.getBgNut returns a pair for the Nut's NORMAL title: [0] is used as the
                // background resource and [1] as the text colour.
                int[] data = GetNut.getBgNut(nut.getTitle1());
                nutButton.setLayoutParams(params);
                nutButton.setTextColor(data[1]);
                nutButton.setTS(nut.getTextSize());
                nutButton.setBackgroundResource(data[0]);
                nutButton.setGravity(Gravity.CENTER);
                nutButton.setText(nut.getTitle1());
                // The Nut is stored in the tag so that the listeners can read it back and pick the
                // title for the current stateNut.
                nutButton.setTag(R.id.id_send_object, nut);
                ll.addView(nutButton);
            }
        }
    }

    private void setUpLayouTren(View view) {
        // The upper grid has six keys per row, each a sixth of the width minus 4 px plus 4 px of
        // margins. For example, 1080 gives 176 + 4 = 180, and 6 × 180 = 1080.
        int width = Utils.width() / 6 - 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 2, 0);

        List<LinearLayout> linearLayoutList = new ArrayList<>();

        LinearLayout row_5 = (LinearLayout) view.findViewById(R.id.row5);
        LinearLayout row_6 = (LinearLayout) view.findViewById(R.id.row6);
        LinearLayout row_7 = (LinearLayout) view.findViewById(R.id.row7);
        LinearLayout row_8 = (LinearLayout) view.findViewById(R.id.row8);
        LinearLayout row_9 = (LinearLayout) view.findViewById(R.id.row9);

        linearLayoutList.add(row_5);
        linearLayoutList.add(row_6);
        linearLayoutList.add(row_7);
        linearLayoutList.add(row_8);
        linearLayoutList.add(row_9);

        for(int i=0; i<linearLayoutList.size(); i++) {

            LinearLayout ll = linearLayoutList.get(i);
            // Each view comes from getViewForNutTren, which attaches a different listener for
            // CALC, favorite, SHIFT and ALPHA and gives a title of -1 a blank spacer.
            for (int j = 0; j < 6; j++) {
                Nut nut = getDataForNutTren().get(i).get(j);
                View v = getViewForNutTren(nut, params);
                ll.addView(v);
            }
        }
    }

    private void updateStateNut() {
        // Listeners call this after reading a key's label, so that label comes from the old state.
        // The state then drops back to NORMAL and all labels are redrawn. When the state is
        // already NORMAL, nothing is redrawn.
        if (stateNut != StateNut.NORMAL) {
            stateNut = StateNut.NORMAL;
            updateAlPha();
            updateShift();
            updateNut();
        }
    }

    /**
     * click lui ve truoc
     */
    private void clickLeft() {
        // While a SOLVE result is shown, the key restores the equation from cache1 and leaves
        // SOLVE. After any other result it redraws the expression with update(true) and returns to
        // editing, except in CALC, where it does nothing to keep the prompt. Only in editing mode
        // does it move the cursor.
        if (stateFuncion == StateFuncion.SOLVE && isClickBang) {
            stateFuncion = StateFuncion.NORMAL;
            mPaserVl.setText(cache1, true);
        } else {
            if (isClickBang) {
                if (stateFuncion != StateFuncion.CALC) {
                    mPaserVl.update(true);
                    showBang();
                }
            } else {
                mPaserVl.moveLeft2();
            }
        }
        mFrac.setFraction();
    }

    /**
     * click ve sau
     */

    private void clickRight() {
        // Mirrors clickLeft. The editing branch moves the cursor right instead of left.
        if (stateFuncion == StateFuncion.SOLVE && isClickBang) {
            stateFuncion = StateFuncion.NORMAL;
            mPaserVl.setText(cache1, true);
        } else {
            if (isClickBang) {
                if (stateFuncion != StateFuncion.CALC) {
                    mPaserVl.update(true);
                    showBang();
                }
            } else {
                mPaserVl.moveRight2();
            }
        }
        mFrac.setFraction();
    }

    /**
     * hoan tac thao tac truoc
     */
    private void clickUndo() {
        // Undo always acts on the expression. If a result was showing, editing mode is restored
        // first so the next key edits normally.
        if (isClickBang) {
            showBang();
        }
        mFrac.setFraction();
        mPaserVl.clickUndo();
    }

    /**
     * click vao nut setup
     */
    private void clickSetUp() {
        ((MainActivity) getActivity()).barClick();
    }

    /**
     * phong to font size
     */
    private void clickZoomIn() {
        // The new size is stored under "biendotextsize" so that it persists. update is passed
        // whether the expression still contains a "|" cursor, so a displayed result is redrawn
        // without one, and then the result area is redrawn at the new size.
        if (Utils4.biendotextsize < MAX_ZOOM) {
            Utils4.biendotextsize += 3;
            PreferenApp.getInstance().putValue("biendotextsize", Utils4.biendotextsize);
            mPaserVl.update(mPaserVl.getValue().contains("|"));
            mFrac.redrawKetQua();
        }
    }

    private void clickZoomOut() {
        // Same as clickZoomIn but steps down by 3 until MIN_ZOOM.
        if (Utils4.biendotextsize > MIN_ZOOM) {
            Utils4.biendotextsize -= 3;
            PreferenApp.getInstance().putValue("biendotextsize", Utils4.biendotextsize);
            mPaserVl.update(mPaserVl.getValue().contains("|"));
            mFrac.redrawKetQua();
        }
    }

    /**
     * tinh ti le an
     */
    private void clickCALC() {
        String phepTinh = mPaserVl.getValue();
        // Only a non-empty expression is handled. If it uses any of Constan.A to Constan.F, "X" or
        // "Y", it is saved in cache1 and CALC prompts for each variable; otherwise it is evaluated
        // as if = were pressed.
        if (!UtilsNew.isEmty(phepTinh) && !phepTinh.equals("|")) {
            if (phepTinh.contains(Constan.A) || phepTinh.contains(Constan.B) || phepTinh.contains(Constan.C)
                    || phepTinh.contains(Constan.D) || phepTinh.contains(Constan.E) || phepTinh.contains(Constan.F)
                    || phepTinh.contains("X") || phepTinh.contains("Y")) {
                cache1 = phepTinh;
                stateFuncion = StateFuncion.CALC;
                listAn = new ArrayList<>();
                addAn(phepTinh);
                // addAn uses the same tests as the condition above, so the queue has at least one
                // entry here. The prompt line is the enum name plus "?", for example "A?", and the
                // variable's stored value is shown as the result.
                if (listAn.size() > 0) {
                    nhapAn = listAn.get(0);
                    showDoubleValue(nhapAn + "?", Values.valueAn(nhapAn.toString()));
                }
            } else {
                clickBang();
            }
        }
    }

    /**
     * Queues each variable at most once, always in the order A, B, C, D, E, F, X, Y, however often
     * and wherever it occurs. For example, "X×A+X" queues A and then X.
     */
    private void addAn(String phep) {
        if (phep.contains(Constan.A)) {
            listAn.add(NhapAn.A);
        }
        if (phep.contains(Constan.B)) {
            listAn.add(NhapAn.B);
        }
        if (phep.contains(Constan.C)) {
            listAn.add(NhapAn.C);
        }
        if (phep.contains(Constan.D)) {
            listAn.add(NhapAn.D);
        }
        if (phep.contains(Constan.E)) {
            listAn.add(NhapAn.E);
        }
        if (phep.contains(Constan.F)) {
            listAn.add(NhapAn.F);
        }
        if (phep.contains("X")) {
            listAn.add(NhapAn.X);
        }
        if (phep.contains("Y")) {
            listAn.add(NhapAn.Y);
        }
    }

    /**
     * giai phuong trinh
     */
    private void clickSOLVE() {
        // SOLVE needs an "X" in the expression. The equation moves to cache1, and the display
        // shows the prompt "Solove for X" with the current X as the starting guess. clickBangSlove
        // and saveWorking look for that exact prompt text.
        cache1 = mPaserVl.getValue();
        if (!UtilsNew.isEmty(cache1) && cache1.contains("X")) {
            showDoubleValue("Solove for X", Values.X());
            stateFuncion = StateFuncion.SOLVE;
        }
    }

    private void showKqSolve(String res, String sai) {
        // The root becomes the new answer, with the previous answer moving to mAnsOld. It is kept
        // in mNghiemX for STO and written into X. For example, res "2" with sai "0" shows the
        // equation above "X = 2" and "L-R = 0". cache1 is cleared once the result is displayed.
        res = Utils.fixResult(res);
        mAnsOld = mAns;
        mAns = res;
        mNghiemX = res;
        Values.X(res);
        showDoubleValue(cache1, "X = " + Utils.myFormat(res) + "\n" + "L-R = " + sai);
        cache1 = "";
    }

    private void clickBangSOLVE() {
        // The = title on the ALPHA face of the CALC Nut is passed to clickToNut as an ordinary
        // key, so it is inserted into the expression instead of starting an evaluation.
        clickToNut(R.string.bang);
    }

    /**
     * luu vao csdl
     */
    private void clickSave() {
        String phep = mPaserVl.getValue();
        int pointContro = mPaserVl.getLocalContro();
        // Expressions of two characters or fewer are rejected, such as "5|", because an empty
        // expression is just "|". The stored cursor is the first "□" if there is one, otherwise
        // the current cursor. The time is the current epoch in milliseconds as a string. An open
        // favorite popup is rebuilt so the new entry appears.
        if (phep.length() > 2) {
            Favorite fav = new Favorite(0, "|", " ", "", 0);
            fav.values(phep);
            fav.locationContro((phep.contains("□")) ? phep.indexOf("□") : pointContro);
            fav.time(System.currentTimeMillis() + "");
            FavoriteDb.insertFavorite(fav);
            if (nutFavorite != null) { //cap nhat lai show favorite click ra
                showFavorite(this.nutFavorite);
            }
        } else {
            showToast(getString(R.string.too_short));
        }
    }

    /**
     * phan tich thua so nguyen to
     */
    private void clickFACT() {
        // Factorisation acts only on a displayed result. It runs in TaskFact while the waiting
        // overlay is shown.
        if (isClickBang) {
            showWait();
            new TaskFact(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void showToatError() {
        showToast(getString(R.string.error));
    }

    private String phanTich(Double val) {
        // Turns the factor list into text, folding runs of equal neighbours into powers. For
        // example, [2, 2, 3] gives 2 + MU_L + 2 + MU_R + "×3". Runs are counted only across
        // adjacent equal values, and key 0 means no run has started yet. A null list returns
        // "error", which TaskFact's onPostExecute shows as a toast.
        List<Integer> listSoNguyenTo = Utils.phanTichFact(val);
        if (listSoNguyenTo != null) {
            String res = "";
            int key = 0;
            int count = 0;
            for (int i : listSoNguyenTo) {
                if (key == i) {
                    count++;
                } else {
                    if (key != 0) {
                        if (count > 1) {
                            res += key + Constan.MU_L + count + Constan.MU_R + "×";
                        } else {
                            res += key + "×";
                        }
                    }
                    key = i;
                    count = 1;
                }
            }
            // Flushes the last run, which the loop never writes. An empty list reaches this point
            // with key 0 and count 0 and produces "0".
            if (count > 1) {
                res += key + Constan.MU_L + count + Constan.MU_R + "×";
            } else {
                res += key + "×";
            }
            // Every append above ends with "×", so the final one is always stripped.
            if (res.endsWith("×")) {
                res = res.substring(0, res.length() - 1);
            }
            return res;
        } else {
            return "error";
        }
    }

    /**
     * xem tat ca prop
     */
    private void clickRCL(View view) {
        // Pops up the nine stored variables with their values; a tag of -1 is ignored. If the
        // expression is shorter than 2 characters, such as "|", the chosen value is shown
        // formatted as a result. After a result it is shown unformatted. While editing, the
        // variable's key is inserted. In both display cases the value becomes the new answer.
        ListPopupWindow list = new ListPopupWindow(getActivity());
        AdapterListRCL adapter = new AdapterListRCL(getActivity(), listBiens());
        adapter.setClickItem(new AdapterListRCL.clickItemRCL() {
            @Override
            public void clickItem(View v) {
                list.dismiss();
                int lable = (int) v.getTag(R.id.id_send_object);
                if (lable == -1) {
                    return;
                }
                if (mPaserVl.getValue().length() < 2) {
                    String res = Values.valueAn(getString(lable));
                    showDoubleValue(getString(lable), Utils.myFormat(res));
                    mAnsOld = mAns;
                    mAns = res;
                    return;
                }
                if (isClickBang) {
                    String res = Values.valueAn(getString(lable));
                    showDoubleValue(getString(lable), res);
                    mAnsOld = mAns;
                    mAns = res;
                } else {
                    mPaserVl.clickNut(lable);
                }
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.4));
        list.setHeight(Utils.height() / 3);
        list.show();
    }

    private List<String> listBiens() {
        List<String> list = new ArrayList<>();
        // The order here, X, Y, A to F, M, matches listBiens2. The label tag reported on a tap
        // comes from AdapterListRCL.
        list.add("X = " + Utils.myFormat(Values.X()));
        list.add("Y = " + Utils.myFormat(Values.Y()));
        list.add("A = " + Utils.myFormat(Values.A()));
        list.add("B = " + Utils.myFormat(Values.B()));
        list.add("C = " + Utils.myFormat(Values.C()));
        list.add("D = " + Utils.myFormat(Values.D()));
        list.add("E = " + Utils.myFormat(Values.E()));
        list.add("F = " + Utils.myFormat(Values.F()));
        list.add("M = " + Utils.myFormat(Values.M()));
        return list;
    }

    /**
     * put gia tri vua tinh vao bien nho
     */
    private void clickSTO(View view) {
        // Stores a value into the chosen variable. A pending SOLVE root in mNghiemX is stored as
        // is. Otherwise the expression, with its cursor removed and PREANS and ANS replaced by
        // mAnsOld and mAns, is evaluated and reduced by parserAns. The display then shows
        // "expression → name" with the value, which also becomes the new answer.
        ListPopupWindow list = new ListPopupWindow(getActivity());
        AdapterListRCL adapter = new AdapterListRCL(getActivity(), listBiens2());
        adapter.setClickItem(new AdapterListRCL.clickItemRCL() {
            @Override
            public void clickItem(View v) {
                list.dismiss();
                String phep = mPaserVl.getValue();
                int lable = (int) v.getTag(R.id.id_send_object);
                if (!mNghiemX.equals("")) {
                    putToAn(lable, mNghiemX);
                    showDoubleValue("Ans → " + getString(lable), mNghiemX);
                    mAnsOld = mAns;
                    mAns = mNghiemX;
                    return;
                }
                if (phep.equals("|")) {
                    return;
                }
                // No evaluation starts while another calculation is running.
                if (showwait) return;
                if (phep.contains("|")) {
                    phep = Utils.xoaNhay(phep);
                }
                // Loops until no PREANS remains, then does the same for ANS, each time using the
                // current answers. An evaluation failure shows an error without changing any
                // variable.
                for (; phep.contains(Constan.PREANS); ) {
                    phep = Utils.tinhPreAns(phep, mAnsOld);
                }
                for (; phep.contains(Constan.ANS); ) {
                    phep = Utils.tinhAns(phep, mAns);
                }
                try {
                    String anstiep = Utils.getKetQua(phep);
                    anstiep = parserAns(anstiep);
                    anstiep = Utils.replace0ToE(anstiep);
                    putToAn(lable, anstiep);
                    showDoubleValue(phep + " → " + getString(lable), Utils.myFormat(anstiep));
                    mAnsOld = mAns;
                    mAns = anstiep;
                } catch (Exception e) {
                    Utils.LOG("Error: " + e.getMessage());
                    mFrac.showError();
                }
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.3));
        list.setHeight(Utils.height() / 3);
        list.show();
    }

    /**
     * Maps a variable's string id to its Values setter. Any other id is ignored.
     */
    private void putToAn(int lable, String anstiep) {
        switch (lable) {
            case R.string.x_hoa:
                Values.X(anstiep);
                break;
            case R.string.y_hoa:
                Values.Y(anstiep);
                break;
            case R.string.a_hoa:
                Values.A(anstiep);
                break;
            case R.string.b_hoa:
                Values.B(anstiep);
                break;
            case R.string.c_hoa:
                Values.C(anstiep);
                break;
            case R.string.d_hoa:
                Values.D(anstiep);
                break;
            case R.string.e_hoa:
                Values.E(anstiep);
                break;
            case R.string.f_hoa:
                Values.F(anstiep);
                break;
            case R.string.m_hoa:
                Values.M(anstiep);
                break;
        }
    }

    private List<String> listBiens2() {
        List<String> list = new ArrayList<>();
        list.add("→ X");
        list.add("→ Y");
        list.add("→ A");
        list.add("→ B");
        list.add("→ C");
        list.add("→ D");
        list.add("→ E");
        list.add("→ F");
        list.add("→ M");
        return list;
    }

    /**
     * ket qua tu  thap phan  ->  phan so
     */
    private void clickStoD() {
        mFrac.clickStoD();
    }

    /**
     * ket qua tu ho so  ->  phan so vd 2 1/2 -> 2 * 2 + 1 / 2 = 5 / 2
     */
    private void clickHonSoToPhanSo() {
        mFrac.clickHonsoToPs();
    }

    /**
     * them vao bien prop
     */
    private void clickMCong() {
        // M+ evaluates the expression the same way as STO and adds the result to M at DECIMAL128
        // precision (34 digits). For example, M = 1.5 and a result of 2 stores "3.5". The
        // displayed value and the new answer are the expression's own result, not the new M. Any
        // failure in evaluation or number parsing shows an error.
        String phep = mPaserVl.getValue();
        if (phep.equals("|")) {
            return;
        }
        if (phep.contains("|")) {
            phep = Utils.xoaNhay(phep);
        }
        try {
            for (; phep.contains(Constan.PREANS); ) {
                phep = Utils.tinhPreAns(phep, mAnsOld);
            }
            for (; phep.contains(Constan.ANS); ) {
                phep = Utils.tinhAns(phep, mAns);
            }
            String anstiep = Utils.getKetQua(phep);
            anstiep = parserAns(anstiep);
            BigDecimal ansOfPhep = new BigDecimal(anstiep);
            BigDecimal valueInp = new BigDecimal(Values.M());
            valueInp = valueInp.add(ansOfPhep, MathContext.DECIMAL128);
            putToAn(R.string.m_hoa, valueInp.toString());
            showDoubleValue(phep + getString(R.string.m_cong), Utils.myFormat(ansOfPhep.toString()));
            mAnsOld = mAns;
            mAns = ansOfPhep.toString();
        } catch (Exception e) {
            mFrac.showError();
        }
    }

    /**
     * tru tu prop
     */
    private void clickMTru() {
        // Same flow as clickMCong, but subtracts. For example, M = 1.5 and a result of 2 stores
        // "-0.5".
        String phep = mPaserVl.getValue();
        if (phep.equals("|")) {
            return;
        }
        if (phep.contains("|")) {
            phep = Utils.xoaNhay(phep);
        }
        for (; phep.contains(Constan.PREANS); ) {
            phep = Utils.tinhPreAns(phep, mAnsOld);
        }
        for (; phep.contains(Constan.ANS); ) {
            phep = Utils.tinhAns(phep, mAns);
        }
        try {
            String anstiep = Utils.getKetQua(phep);
            anstiep = parserAns(anstiep);
            BigDecimal ansOfPhep = new BigDecimal(anstiep);
            BigDecimal valueInp = new BigDecimal(Values.M());
            valueInp = valueInp.subtract(ansOfPhep, MathContext.DECIMAL128);
            putToAn(R.string.m_hoa, valueInp.toString());
            showDoubleValue(phep + getString(R.string.m_tru), Utils.myFormat(ansOfPhep.toString()));
            mAnsOld = mAns;
            mAns = ansOfPhep.toString();
        } catch (Exception e) {
            mFrac.showError();
        }
    }

    /**
     * xoa tat ca bien nho
     */
    private void clickCLR() {
        // After confirmation, sets all nine variables to "0". mAns and mAnsOld are left as they
        // are.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.launcher_new);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.clr_variable);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Values.A("0");
                Values.B("0");
                Values.C("0");
                Values.D("0");
                Values.E("0");
                Values.F("0");
                Values.X("0");
                Values.Y("0");
                Values.M("0");
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void clickDEL() {
        clickDelete();
    }

    /**
     * xoa phep tinh hien tai
     */
    private void clickAC() {
        // breakSolve makes a running solver stop at its next check. The overlay is hidden, CALC or
        // SOLVE is left, and the expression is reset to just the cursor. mAns, mAnsOld and the
        // stored variables are kept.
        breakSolve = true;
        hideWaiting();
        cache1 = "";
        stateFuncion = StateFuncion.NORMAL;
        mPaserVl.setText("|");
        mFrac.setFraction();
        Utils2.isHaveEdit = false;
        showBang();
    }

    private void clickAns() {
        // With no answer yet, the key does nothing. After a result it starts a new expression, ANS
        // followed by the cursor, with cursor position 1. While editing, ANS is inserted like any
        // other key.
        if (!mAns.isEmpty()) {
            if (isClickBang) {
                showBang();
                String ansDau = Constan.ANS + "|";
                mPaserVl.setText(ansDau, 1, true);
                mFrac.setFraction();
            } else {
                clickToNut(R.string.ans);
            }
        }
    }

    private void clickPreAns() {
        // Same as clickAns, but for PREANS and mAnsOld.
        if (!mAnsOld.isEmpty()) {
            if (isClickBang) {
                showBang();
                String ansDau = Constan.PREANS + "|";
                mPaserVl.setText(ansDau, 1, true);
                mFrac.setFraction();
            } else {
                clickToNut(R.string.preans);
            }
        }
    }

    private void clickDrg(View view) {
        // The popup offers three angle-mark keys. Its -1 entry does nothing when picked.
        ListPopupWindow list = new ListPopupWindow(getActivity());
        AdapterDrg adapter = new AdapterDrg(getActivity(),
                new int[]{-1, R.string.do_nho, R.string.r_nho, R.string.g_nho});
        adapter.setClickItem(new AdapterDrg.clickItemDrg() {
            @Override
            public void clickItem(View v) {
                list.dismiss();
                int lable = (int) v.getTag(R.id.id_send_object);
                if (lable == -1) {
                    return;
                }
                mPaserVl.clickNut(lable);
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.3));
        list.setHeight(Utils.height() / 5);
        list.show();
    }

    private void clickDo() {
        // With a result showing, the key hands that result to mFrac.clickDegrees; while editing it
        // inserts the degree mark.
        if (isClickBang) {
            mFrac.clickDegrees();
        } else {
            mPaserVl.clickNut(R.string.do_char);
        }
    }

    private void clickConst(View view) {
        ListPopupWindow list = new ListPopupWindow(getActivity());
        ApdaterConst adapter = new ApdaterConst(getActivity(), CONST.getListConst());
        adapter.setClickItemListener(new ApdaterConst.clickItemConstan() {
            @Override
            public void clickItem(View v) {
                list.dismiss();
                CONST constan = (CONST) v.getTag(R.id.id_send_object);
                // A constant labelled -1 is ignored; any other is inserted through clickConstan.
                if (constan.getLabel() != -1) {
                    mPaserVl.clickConstan(constan);
                }
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.7));
        list.setHeight(Utils.height() / 3);
        list.show();
    }

    private void clickHyp(View view) {
        ListPopupWindow list = new ListPopupWindow(getActivity());
        AdapterHyp adapter = new AdapterHyp(getActivity(), getHyps());
        adapter.setClickItemHyp(new AdapterHyp.ClickItemHyp() {
            @Override
            public void clickItem(View v) {
                list.dismiss();
                HypModel hyp = (HypModel) v.getTag(R.id.id_send_object);
                // A -1 label is ignored; any other is inserted as a key label.
                if (hyp.getLable() != -1) {
                    mPaserVl.clickNut(hyp.getLable());
                }
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.3));
        list.setHeight(Utils.height() / 3);
        list.show();
    }

    private List<HypModel> getHyps() {
        List<HypModel> list = new ArrayList<>();
        list.add(new HypModel(R.string.sinh, "↡)"));
        list.add(new HypModel(R.string.cosh, "↢)"));
        list.add(new HypModel(R.string.tanh, "↣)"));
        list.add(new HypModel(R.string.sinh_tru, "↤)"));
        list.add(new HypModel(R.string.cosh_tru, "↥)"));
        list.add(new HypModel(R.string.tanh_tru, "↦)"));
        return list;
    }

    /**
     * hien thi 2 dong: phep tinh va ket qua
     */
    private void showDoubleValue(String phep, String kqGoc) {
        // Two-line display used for prompts and for results that do not come from =. The first
        // argument replaces the expression without a cursor, and the second goes to the result
        // area. Setting isClickBang makes the next key start a fresh expression, as it does after
        // =.
        mPaserVl.setText(phep, false);
        mFrac.showValues(kqGoc);
        Utils2.isHaveEdit = false;
        isClickBang = true;
    }

    private void clickPaste() {
        try {
            // The clipboard text is normalised with Utils.fixResult and, if it contains "E",
            // rewritten by Utils.getEInAns before insertion. Any exception, including a
            // NullPointerException when getClipboard returns null, shows "Clipboard is not
            // number".
            String paste = Utils2.getClipboard(getActivity()).toString();
            paste = Utils.fixResult(paste);
            if (paste.contains("E")) {
                paste = Utils.getEInAns(paste);
            }
            mPaserVl.clickPaste(paste);
        } catch (Exception e) {
            showToast("Clipboard is not number");
        }
    }

    private void clickCopy() {
        // Copies the formatted exact result only while a result is showing. An empty result shows
        // the error toast instead.
        if (isClickBang) {
            try {
                String res = mFrac.ketQuaGoc();
                if (!UtilsNew.isEmty(res)) {
                    Utils2.copy(getActivity(), Utils.myFormat(res));
                } else {
                    showToast(getString(R.string.error));
                }
            } catch (Exception e) {
                Utils.LOG("Error Copy");
            }
        } else {
            showToast(getString(R.string.click_bang_to_copy));
        }
    }

    /**
     * click den nut AlPha
     */
    public void clickAlPha() {
        // Toggles ALPHA. Pressing it while SHIFT is active switches straight to ALPHA, so
        // updateShift must also run to remove SHIFT's highlight before the labels are redrawn.
        if (stateNut == StateNut.ALPHA) {
            stateNut = StateNut.NORMAL;
        } else {
            stateNut = StateNut.ALPHA;
        }
        updateAlPha();
        updateShift();
        updateNut();
    }

    private void updateAlPha() {
        if (stateNut == StateNut.ALPHA) {
            nutAlPha.setTextColor(getActivity().getResources().getColor(R.color.oringer));
        } else {
            nutAlPha.setTextColor(GetColor.ofTextNutTren());
        }
    }

    /**
     * click vao nut Shift
     */
    public void clickShift() {
        // Mirror of clickAlPha for SHIFT.
        if (stateNut == StateNut.SHIFT) {
            stateNut = StateNut.NORMAL;
        } else {
            stateNut = StateNut.SHIFT;
        }
        updateShift();
        updateAlPha();
        updateNut();
    }

    private void updateShift() {
        if (stateNut == StateNut.SHIFT) {
            nutShift.setTextColor(getActivity().getResources().getColor(R.color.oringer));
        } else {
            nutShift.setTextColor(GetColor.ofTextNutTren());
        }
    }

    private void updateNut() {
        // Relabels every key for stateNut. The letters A to F show Values.VARIABLE_CHAR for their
        // label, and other keys show their string id. The text size is then recalculated from the
        // new text.
        for (ViewNutModel nut : listView) {
            MyText vi = nut.myText;
            int label = getLabel(nut.nut);
            if (label == R.string.a_hoa || label == R.string.b_hoa || label == R.string.c_hoa
                    || label == R.string.d_hoa || label == R.string.e_hoa || label == R.string.f_hoa) {
                vi.setText(Values.VARIABLE_CHAR(label));
            } else {
                vi.setText(label);
            }
            vi.setTS(getTextSizeForNut(vi.getText().toString()));
        }
    }

    public int getLabel(Nut nut) {
        // Returns the title for the current state. A title of -1 means the key has no function on
        // that face, and the listeners return early on negative labels.
        int lable = 0;
        switch (stateNut) {
            case NORMAL:
                lable = nut.getTitle1();
                break;
            case SHIFT:
                lable = nut.getTitle2();
                break;
            case ALPHA:
                lable = nut.getTitle3();
                break;
        }
        return lable;
    }

    private void saveWorking() {
        String phep = mPaserVl.getValue();
        //khong luu khi dang giai phuong trinh
        if (phep.contains("Solove")) {
            return;
        }
        saveisSaveWorking(true);
        int pointContro = mPaserVl.getLocalContro();
        // ANS and PREANS are replaced by their values, so the restored expression does not depend
        // on answers held only in memory. The cursor moves by the value's length minus one,
        // treating the token as one position. For example, ANS with an answer of "125" moves the
        // cursor 2 places to the right.
        if (phep.contains(Constan.ANS)) {
            String ans = getAns();
            phep = Utils.tinhAns(phep, ans);
            pointContro += ans.length() - 1;
        }
        if (phep.contains(Constan.PREANS) && !UtilsNew.isEmty(mAnsOld)) {
            String preAns = mAnsOld;
            phep = Utils.tinhPreAns(phep, preAns);
            pointContro += preAns.length() - 1;
        }
        PreferenApp.getInstance().putValue("save_working", phep);
        PreferenApp.getInstance().putValue("save_local_contro", pointContro);
    }

    private void saveisSaveWorking(boolean istrue) {
        PreferenApp.getInstance().putValue("issaveworking", istrue);
    }

    private boolean getIsSaveWorking() {
        return PreferenApp.getInstance().getBoolean("issaveworking", false);
    }

    private void continueWorking() {
        // The defaults "|" and 1 give an empty expression with the cursor after the mark.
        String phep = PreferenApp.getInstance().getString("save_working", "|");
        int point = PreferenApp.getInstance().getInteger("save_local_contro", 1);
        mPaserVl.setText(phep, point, true);
    }

    @Override
    public void updateNight() {
        // Reapplies theme colours. afterCreate also calls it, so the keys get themed text before
        // the first display.
        mLayoutMh.setBackgroundResource(GetColor.bgManHinh());
        updateShift();
        updateNut();
    }

    /**
     * nut xoa
     */
    private void clickDelete() {
        // Same three-way choice as clickLeft. In editing mode it deletes at the cursor, and in
        // CALC with a prompt showing it leaves the display unchanged.
        if (stateFuncion == StateFuncion.SOLVE && isClickBang) {
            stateFuncion = StateFuncion.NORMAL;
            mPaserVl.setText(cache1, true);
            mFrac.setFraction();
        } else {
            if (isClickBang) {
                if (stateFuncion != StateFuncion.CALC) {
                    mPaserVl.update(true);
                    showBang();
                }
            } else {
                mPaserVl.clickDelete();
            }
            mFrac.setFraction();
        }
    }

    private String getAns() {
        // After =, the ANS in the displayed expression referred to the answer before that result,
        // which is now mAnsOld, because mAns already holds the shown result.
        if (isClickBang) {
            return mAnsOld;
        } else {
            return mAns;
        }
    }

    private void showFavorite(View view) {
        ListPopupWindow list = new ListPopupWindow(getActivity());
        AdapterFavorite adapter = new AdapterFavorite(getActivity(), getListFravorite());
        adapter.setClickItemListener(new AdapterFavorite.ClickItemFavoriteListener() {
            @Override
            public void clickItemListener(View v) {
                list.dismiss();
                Favorite fav = (Favorite) v.getTag(R.id.id_send_object);
                // An entry with id -1 is ignored. Delete removes the row from FavoriteDb and
                // reloads the adapter in place, so the popup stays open.
                if (fav.id() != -1) {
                    clickItemFavorite(fav);
                }
            }

            @Override
            public void clickDelete(View v) {
                Favorite fav = (Favorite) v.getTag(R.id.id_send_object);
                FavoriteDb.deleteFavorite(fav.id());
                adapter.update(getListFravorite());
            }

            @Override
            public void clickHeader() {
                list.dismiss();
            }

            @Override
            public void clickHelp() {
                showHelpFav();
            }
        });
        list.setAnchorView(view);
        list.setAdapter(adapter);
        list.setWidth((int) (Utils.width() * 0.7));
        list.setHeight(Utils.height() / 3);
        list.show();
    }

    private void showHelpFav() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.UserDialog);
        dialog.setIcon(R.mipmap.launcher_new);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(R.string.help_fav);
        dialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    private void clickItemFavorite(Favorite fav) {
        // Loads the saved expression and its cursor position into editing mode, resetting the
        // result area first.
        String phep = fav.values();
        int pointContro = fav.locationContro();
        mFrac.setFraction();
        Utils2.isHaveEdit = false;
        showBang();
        mPaserVl.setText(phep, pointContro, true);
    }

    private List<Favorite> getListFravorite() {
        List<Favorite> list = FavoriteDb.getListFavorite();
        // With no saved favorites, a single sample entry built from Constan pieces with "□" slots
        // and cursor 2 is shown. It is created with first argument 0 and is never inserted into
        // FavoriteDb.
        if (list.size() <= 0) {
            Favorite fav = new Favorite(0, Constan.FRAC_L + "□" + Constan.MU_L + "2" + Constan.MU_R
                    + "+" + Constan.CAN2_L + "□" + Constan.CAN2_R + Constan.CACH + "□"
                    + Constan.FRAC_R, "", "", 2);
            list.add(fav);
        }
        return list;
    }

    private void showWait() {
        // showwait is set immediately on the calling thread, so the guards in clickBangNormal and
        // STO see it. The view changes are posted with runOnUiThread.
        showwait = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrac.showLayoutKetQua();
                mLayoutWaiting.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideWaiting() {
        // Called from every task's onPostExecute and from clickAC, so a cancelled solve also
        // clears the flag and the overlay.
        showwait = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutWaiting.setVisibility(View.GONE);
            }
        });
    }

    /**
     * qua trinh tu  nhap phep tinh  -> tra ve ket qua
     */
    private void clickBang() {
        // isClickBang is set before dispatching, so the CALC and SOLVE branches also leave the
        // display in result mode.
        isClickBang = true;
        switch (stateFuncion) {
            case NORMAL:
                clickBangNormal();
                break;
            case CALC:
                clickBangCalc();
                break;
            case SOLVE:
                clickBangSlove();
                break;
        }
    }

    private void xulyNhapAn(final RunnableNhapAn runnableNhapAn) {
        // Evaluates the typed prompt value on a plain thread and calls the callback on that same
        // thread, so the callback must post any view work itself, as clickBangCalc does.
        Thread thread = new Thread("loadBitmapFromFileAndRun") {
            @Override
            public void run() {
                String result = tinhKetQuaAn();
                runnableNhapAn.run(result);
            }
        };
        thread.start();
    }

    private String tinhKetQuaAn() {
        // Evaluates the current expression with PREANS and ANS substituted and keeps the first
        // value through parserAns. Any failure returns "Error", which clickBangCalc detects by the
        // substring "Erro".
        String phep = mPaserVl.getValue();
        try {
            for (; phep.contains(Constan.PREANS); ) {
                phep = Utils.tinhPreAns(phep, mAnsOld);
            }
            for (; phep.contains(Constan.ANS); ) {
                phep = Utils.tinhAns(phep, mAns);
            }
            String kq = Utils.getKetQua(phep);
            kq = parserAns(kq);
            kq = Utils.replace0ToE(kq);
            return kq;
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * hien thi ket qua khi chon ham tinh an
     */
    abstract class RunnableNhapAn {
        public abstract void run(String result);
    }

    private void clickBangCalc() {
        String phep = mPaserVl.getValue();
        // With no prompt left, the saved expression in cache1 is restored and evaluated normally.
        if (nhapAn == NhapAn.NULL) {
            mPaserVl.setText(cache1, false);
            cache1 = "";
            clickBangNormal();
            return;
        }
        // The user typed a value in place of the prompt. It is evaluated off the UI thread and
        // stored in the current variable; an evaluation error keeps the old value. The next
        // prompt, or the final evaluation, is posted back to the UI thread. For A and X: "A?" then
        // = stores A, "X?" then = stores X, and then cache1 is computed.
        if (!phep.contains("?")) {
            xulyNhapAn(new RunnableNhapAn() {
                @Override
                public void run(String res) {
                    if (res.contains("Erro")) {
                        Values.putValueAn(nhapAn.toString(), Values.valueAn(nhapAn.toString()));
                    } else {
                        Values.putValueAn(nhapAn.toString(), res);
                    }
                    listAn.remove(0);
                    if (listAn.size() > 0) {
                        nhapAn = listAn.get(0);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDoubleValue(nhapAn + "?", Values.valueAn(nhapAn.toString()));
                            }
                        });
                    } else {
                        nhapAn = NhapAn.NULL;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPaserVl.setText(cache1, false);
                                cache1 = "";
                                clickBangNormal();
                            }
                        });
                    }
                }
            });
        } else {
            // The prompt still contains "?", so nothing was typed. The variable keeps its value
            // and the queue advances without a background step.
            Values.putValueAn(nhapAn.toString(), Values.valueAn(nhapAn.toString()));
            listAn.remove(0);
            if (listAn.size() > 0) {
                nhapAn = listAn.get(0);
                showDoubleValue(nhapAn + "?", Values.valueAn(nhapAn.toString()));
            } else {
                nhapAn = NhapAn.NULL;
                mPaserVl.setText(cache1, false);
                cache1 = "";
                clickBangNormal();
            }
        }
    }

    private void clickBangSlove() {
        String phep = mPaserVl.getValue();
        // If the SOLVE prompt is still shown, the current X is used as the starting guess.
        // Otherwise the typed expression is evaluated and stored in X first. An evaluation failure
        // hides the overlay and shows an error. TaskPhanLoai then chooses the solving method.
        if (phep.contains("Solove")) {
            showWait();
            new TaskPhanLoai(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (!UtilsNew.isEmty(phep)) {
            try {
                showWait();
                for (; phep.contains(Constan.PREANS); ) {
                    phep = Utils.tinhPreAns(phep, mAnsOld);
                }
                for (; phep.contains(Constan.ANS); ) {
                    phep = Utils.tinhAns(phep, mAns);
                }
                String kq = Utils.getKetQua(phep);
                Values.X(kq);
                new TaskPhanLoai(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                hideWaiting();
                mFrac.showError();
            }
        }
    }

    private double getFxAt(String exp, Double index) {
        // The Double overload substitutes its toString form; for example, 2.0 is inserted as
        // "2.0".
        return getFxAt(exp, index.toString());
    }

    private double getFxAt(String exp, String index) {
        exp = exp + "";
        // Every "X" is replaced by index and the text is evaluated. Any failure, including a
        // result that is not a number, becomes an IllegalStateException, which the solver tasks
        // catch in their own try blocks.
        for (; exp.contains("X"); ) {
            exp = Utils.tinhBien(exp, index, "X");
        }
        try {
            String kqFx = Utils.getKetQua(exp);
            return Double.parseDouble(kqFx);
        } catch (Exception e) {
            throw new IllegalStateException("Error when calculator fx");
        }
    }

    /**
     * click Bang
     */
    private void clickBangNormal() {
        // Always leaves CALC or SOLVE. An empty expression, or a task already running, does
        // nothing. With a cursor present, fixWhenClickBang(true) supplies the text to evaluate and
        // update(false) redraws it without the cursor. An expression without a cursor, such as one
        // shown through showDoubleValue, is sent as is.
        stateFuncion = StateFuncion.NORMAL;
        String phep = mPaserVl.getValue();
        if (phep.equals("|")) {
            return;
        }
        if (showwait) return;
        showWait();
        if (phep.contains("|")) {
            phep = mPaserVl.fixWhenClickBang(true);
            mPaserVl.update(false);
        }
        new TaskGetKetQua(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, phep);
    }

    private String parserAns(String kq) {
        // Reduces a raw result to the single value kept as an answer. Spaces are removed first.
        // For results containing "R", "r=" or "X=", only the part before the first ";" is kept,
        // and the two-character prefix is dropped for "r=" and "X="; for example, "r=5;…" gives
        // "5". Utils.getKquaThuc then finishes the value.
        for (; kq.contains(" "); ) {
            kq = Utils.xoaCach(kq);
        }
        if (kq.contains("R")) {
            kq = kq.substring(0, kq.indexOf(";"));
        } else if (kq.contains("r=")) {
            kq = kq.substring(2, kq.indexOf(";"));
        } else if (kq.contains("X=")) {
            kq = kq.substring(2, kq.indexOf(";"));
        }
        kq = Utils.getKquaThuc(kq);
        return kq;
    }

    private boolean isShowStand(String repleaseAns) {
        // Decides whether getFraction's form should replace the symbolic result from
        // Utils3.getRutGon. It does when the text has neither FRAC_L nor CAN2_L, which includes
        // the empty string left for integer results, or when it has more than one FRAC_L, or when
        // it contains CACH + "1" + FRAC_R.
        return haveCan(repleaseAns) ||
                countPhanSo(repleaseAns) > 1 || repleaseAns.contains(Constan.CACH + "1" + Constan.FRAC_R);
    }

    private String getFraction(String goc) {
        String res;
        // Only decimals containing "." get a fraction; integers return "". Fixed patterns from
        // checkSpical take priority. Otherwise Utils.fraction's pair is used only if it passes
        // checkFolowFraction. For example, "0.75" with the pair 3 and 4 gives FRAC_L 3 CACH 4
        // FRAC_R. A non-numeric input throws, and the caller's try catches it.
        if (goc.contains(".")) {
            BigDecimal pS = new BigDecimal(goc);
            res = checkSpical(goc);
            if (UtilsNew.isEmty(res)) {
                BigDecimal[] fraction = Utils.fraction(goc);
                if (checkFolowFraction(pS, fraction)) {
                    BigDecimal tu = fraction[0];
                    BigDecimal mau = fraction[1];
                    // The sign is taken from the product of numerator and denominator and placed
                    // before FRAC_L, and both parts are written as absolute values.
                    if (tu.doubleValue() * mau.doubleValue() < 0) {
                        res = "-" + Constan.FRAC_L + Utils.fixResult(tu.abs().toString())
                                + Constan.CACH + Utils.fixResult(mau.abs().toString()) + Constan.FRAC_R;
                    } else {
                        res = Constan.FRAC_L + Utils.fixResult(tu.abs().toString())
                                + Constan.CACH + Utils.fixResult(mau.abs().toString()) + Constan.FRAC_R;
                    }
                } else {
                    res = "";
                }
            }
        } else {
            res = "";
        }
        return res;
    }

    private String checkSpical(String goc) {
        String mau = "";
        String tu = "";
        // Tests five fixed decimal prefixes anywhere in the string, in order. The first match
        // returns an exact form built from the CAN2 and FRAC pieces, and a leading "-" on the
        // input negates its numerator. The third prefix returns a bare root without a fraction. No
        // match returns "", which sends getFraction on to Utils.fraction.
        if (goc.contains("0.70710678118654")) {
            tu = Constan.CAN2_L + 2 + Constan.CAN2_R;
            mau = 2 + "";
        } else if (goc.contains("0.86602540378443")) {
            mau = 2 + "";
            tu = Constan.CAN2_L + 3 + Constan.CAN2_R;
        } else if (goc.contains("1.73205080756887")) {
            return (goc.startsWith("-") ? "-" : "") + Constan.CAN2_L + 3 + Constan.CAN2_R;
        } else if (goc.contains("0.57735026918962")) {
            mau = 3 + "";
            tu = Constan.CAN2_L + 3 + Constan.CAN2_R;
        } else if (goc.contains("0.499999999999999")) {
            mau = 2 + "";
            tu = "1";
        } else {
            return "";
        }
        if (goc.startsWith("-")) {
            tu = "-" + tu;
        }
        return Constan.FRAC_L + tu + Constan.CACH + mau + Constan.FRAC_R;
    }

    private boolean checkFolowFraction(BigDecimal pS, BigDecimal[] fraction) {
        BigDecimal tu = fraction[0];
        BigDecimal mau = fraction[1];
        // compareTo ignores scale, so 0.50 and 0.5 match. The quotient is rounded to 16 digits, so
        // an input matches only if it has exactly those digits. A denominator of 1 is rejected
        // because the value is then an integer.
        BigDecimal res = tu.divide(mau, MathContext.DECIMAL64);
        return res.compareTo(pS) == 0 && mau.doubleValue() != 1;
    }

    private boolean haveCan(String goc) {

        // True only when the text has neither FRAC_L nor CAN2_L; for example, it is true for "".
        return !goc.contains(Constan.FRAC_L) && !goc.contains(Constan.CAN2_L);
    }


    private int countPhanSo(String replease) {
        // Counts FRAC_L occurrences, restarting each search one position past the last hit. For
        // example, a string with two FRAC_L gives 2.
        int key = replease.indexOf(Constan.FRAC_L);
        int dem = 0;
        while (key != -1) {
            dem++;
            key = replease.indexOf(Constan.FRAC_L, key + 1);
        }
        return dem;
    }

    private void showBang() {
        // Returns the display to editing mode. Together with clickLeft, clickRight, clickDelete
        // and clickToNut, it lets a shown result be continued or replaced.
        isClickBang = false;
    }

    /**
     * xu ly khi bam mot nut
     */
    private void clickToNut(int lable) {
        // MainAppliction.touchNut runs for every key that reaches here. After a result in SOLVE or
        // CALC, or for any non-operator key, the expression is reset before the key is inserted.
        // The four arithmetic operators start a new expression with ANS, the operator and the
        // cursor at position 2. The power keys start with ANS and a power template, placing the
        // cursor inside MU_L…MU_R for the n-th power and at position 4 for squares and cubes.
        MainAppliction.getInstance().touchNut();
        mFrac.setFraction();
        if (isClickBang) {
            showBang();
            if (stateFuncion == StateFuncion.SOLVE || stateFuncion == StateFuncion.CALC) {
                mPaserVl.resetValues();
                mPaserVl.clickNut(lable);
                return;
            }
            if (lable == R.string.nhan || lable == R.string.chia || lable == R.string.cong
                    || lable == R.string.tru) {
                String value = Values.valueNut(getActivity(), lable);
                String ansdau = Constan.ANS + value + "|";
                mPaserVl.setText(ansdau, 2, true);
            } else if (lable == R.string.mu_n) {
                String ansdau = Constan.ANS + Constan.MU_L + "|" + Constan.MU_R;
                mPaserVl.setText(ansdau, 2, true);
            } else if (lable == R.string.mu_2) {
                String ansdau = Constan.ANS + Constan.MU_L + "2" + Constan.MU_R + "|";
                mPaserVl.setText(ansdau, 4, true);
            } else if (lable == R.string.mu_3) {
                String ansdau = Constan.ANS + Constan.MU_L + "3" + Constan.MU_R + "|";
                mPaserVl.setText(ansdau, 4, true);
            } else {
                //Reset lai values
                mPaserVl.resetValues();
                mPaserVl.clickNut(lable);
            }
        } else {
            mPaserVl.clickNut(lable);
        }
    }

    public void showDialogCopy(String kqThuc, String anThuc) {
        // The two extras keys carry the decimal and the scientific form of the result to
        // DialogResultDetail.
        Intent intent = new Intent(getActivity(), DialogResultDetail.class);
        intent.putExtra("keysendecimal", kqThuc);
        intent.putExtra("keysenscientific", anThuc);
        startActivity(intent);
    }

    public void clickMenuCopy(View view) {
        History_Model model = (History_Model) view.getTag(R.id.id_send_object);
        // Copies the formatted result of the history row whose History_Model is in the tapped
        // view's tag.
        Utils2.copy(getActivity(), Utils.myFormat(model.ketQua()));
    }

    public void clickMenuEdit(View view) {
        // Loads a history expression with the cursor at its end, saves it at once so a later
        // restore shows it, returns to editing and pops the history fragment.
        History_Model model = (History_Model) view.getTag(R.id.id_send_object);
        String phep = model.phepToan();
        int pointContro = phep.length();
        mPaserVl.setText(phep, pointContro, true);
        saveWorking();
        showBang();
        closeHis();
    }

    private void clickHistory() {
        // The history fragment replaces this screen's container and is added to the back stack, so
        // closeHis and the back key return here.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_show_his, 0);
        ft.replace(R.id.frag_scientific, fragHistory);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void closeHis() {
        ((MainActivity) getActivity()).onBackPress();
    }

    private List<List<Nut>> getDataForNutTren() {
        // Five rows of six Nut for the upper grid. Each Nut holds NORMAL, SHIFT and ALPHA titles
        // and a text size, with -1 meaning no function on that face.
        List<List<Nut>> lists = new ArrayList<>();
        lists.add(getListDataNutTren1());
        lists.add(getListDataNutTren2());
        lists.add(getListDataNutTren3());
        lists.add(getListDataNutTren4());
        lists.add(getListDataNutTren5());
        return lists;
    }

    private List<Nut> getListDataNutTren1() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.history, -1, -1, Values.textSizeS);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.rcl, R.string.sto, -1, Values.textSizeS);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.ngoac_left, R.string.phan_tram, -1, Values.textSizeS);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.ngoac_phai, R.string.phay, R.string.x_hoa, Values.textSizeS);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.s_to_d, R.string.honso_to_phanso, R.string.y_hoa, Values.textSizeS);
        nuts.add(nut5);
        Nut nut6 = new Nut(R.string.m_cong, R.string.m_tru, R.string.m_hoa, Values.textSizeS);
        nuts.add(nut6);
        return nuts;
    }

    private List<Nut> getListDataNutTren2() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.tru_ngoac, -1, R.string.a_hoa, Values.textSizeS);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.do_char, R.string.fact, R.string.b_hoa, Values.textSizeS);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.hyp, R.string.abs, R.string.c_hoa, Values.textSizeS);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.sin, R.string.sin_tru, R.string.d_hoa, Values.textSizeS);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.cos, R.string.cos_tru, R.string.e_hoa, Values.textSizeS);
        nuts.add(nut5);
        Nut nut6 = new Nut(R.string.tan, R.string.tan_tru, R.string.f_hoa, Values.textSizeS);
        nuts.add(nut6);
        return nuts;
    }

    private List<Nut> getListDataNutTren3() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.phanso, R.string.honso, R.string.chia_r, Values.textSizeS);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.can, R.string.can3, -1, Values.textSizeS);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.mu_2, R.string.mu_3, -1, Values.textSizeS);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.mu_n, R.string.can_n, -1, Values.textSizeS);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.log, R.string.muoi_mu, -1, Values.textSizeS);
        nuts.add(nut5);
        Nut nut6 = new Nut(R.string.ln, R.string.e_mu, -1, Values.textSizeS);
        nuts.add(nut6);
        return nuts;
    }

    private List<Nut> getListDataNutTren4() {
        List<Nut> nuts = new ArrayList<>();
        // This Nut carries SOLVE on SHIFT and = on ALPHA. getViewForNutTren gives it the
        // clickBangCalc listener, so its labels are handled there rather than in clickNut.
        Nut nut1 = new Nut(R.string.calc, R.string.solve, R.string.bang, Values.textSizeS);
        nuts.add(nut1);
        // The favorite key gets its own listener that opens the popup. SHIFT and ALPHA are ignored
        // for it because it has no tag.
        Nut nut2 = new Nut(R.string.favorite, -1, -1, Values.textSizeS);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.zoom_in, -1, -1, Values.textSizeS);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.zoom_out, -1, -1, Values.textSizeS);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.x_tru1, R.string.giaithua, -1, Values.textSizeS);
        nuts.add(nut5);
        Nut nut6 = new Nut(R.string.log_n, R.string.tong_day, R.string.tich_day, Values.textSizeS);
        nuts.add(nut6);
        return nuts;
    }

    private List<Nut> getListDataNutTren5() {
        List<Nut> nuts = new ArrayList<>();
        // SHIFT and ALPHA have -1 on their other faces and their own toggling listeners, which do
        // not call updateStateNut.
        Nut nut1 = new Nut(R.string.shift, -1, -1, Values.textSizeS);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.alpha, -1, -1, Values.textSizeS);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.left, -1, -1, Values.textSizeS);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.right, -1, -1, Values.textSizeS);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.setup, -1, -1, Values.textSizeS);
        nuts.add(nut5);
        Nut nut6 = new Nut(R.string.undo, -1, -1, Values.textSizeS);
        nuts.add(nut6);
        return nuts;
    }

    private List<List<Nut>> getDataForNut() {
        // Four rows of five for the lower grid. setUpLayout wires the DEL Nut in row 4 to touchNut
        // and every other key to clickNut.
        List<List<Nut>> lists = new ArrayList<>();
        lists.add(getListDataNut1());
        lists.add(getListDataNut2());
        lists.add(getListDataNut3());
        lists.add(getListDataNut4());
        return lists;
    }

    private List<Nut> getListDataNut1() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.khong, -1, -1, Values.textSizeL);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.cham, R.string.ran, R.string.ranint, Values.textSizeL);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.exp, R.string.pi, R.string.e_lama, Values.textSizeM);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.ans, R.string.drg, R.string.preans, Values.textSizeM);
        nuts.add(nut4);
        // The = key's SHIFT face is Save, which stores the expression as a favorite.
        Nut nut5 = new Nut(R.string.bang, R.string.save, -1, Values.textSizeL);
        nuts.add(nut5);
        return nuts;
    }

    private List<Nut> getListDataNut2() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.mot, R.string.copy, -1, Values.textSizeL);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.hai, R.string.paste, -1, Values.textSizeL);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.ba, -1, -1, Values.textSizeM);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.cong, R.string.pol, R.string.int_cong, Values.textSizeM);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.tru, R.string.rec, R.string.intg, Values.textSizeL);
        nuts.add(nut5);
        return nuts;
    }

    private List<Nut> getListDataNut3() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.bon, -1, -1, Values.textSizeL);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.nam, -1, -1, Values.textSizeL);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.sau, -1, -1, Values.textSizeM);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.nhan, R.string.npr, R.string.gcd, Values.textSizeM);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.chia, R.string.ncr, R.string.lcm, Values.textSizeM);
        nuts.add(nut5);
        return nuts;
    }

    private List<Nut> getListDataNut4() {
        List<Nut> nuts = new ArrayList<>();
        Nut nut1 = new Nut(R.string.bay, R.string.const_bay, -1, Values.textSizeL);
        nuts.add(nut1);
        Nut nut2 = new Nut(R.string.tam, -1, -1, Values.textSizeL);
        nuts.add(nut2);
        Nut nut3 = new Nut(R.string.chin, R.string.clr, -1, Values.textSizeM);
        nuts.add(nut3);
        Nut nut4 = new Nut(R.string.del, -1, -1, Values.textSizeM);
        nuts.add(nut4);
        Nut nut5 = new Nut(R.string.ac, -1, -1, Values.textSizeL);
        nuts.add(nut5);
        return nuts;
    }

    private View getViewForNutTren(Nut nut, LinearLayout.LayoutParams params) {
        View v;
        // Chooses a builder by NORMAL title. A title of -1 gives a transparent spacer, the four
        // special keys get their own listeners, and every other key uses clickNut.
        switch (nut.getTitle1()) {
            case -1:
                v = getNutNone(params);
                break;
            case R.string.calc:
                v = getNutBangCALC(nut, params);
                break;
            case R.string.favorite:
                v = getNutFavorite(nut, params);
                break;
            case R.string.shift:
                v = getNutShift(nut, params);
                break;
            case R.string.alpha:
                v = getNutAlPha(nut, params);
                break;
            default:
                v = getNutNormal(nut, params);
                break;
        }
        return v;
    }

    private View getNutNone(LinearLayout.LayoutParams params) {
        View viewNone = new View(getActivity());
        viewNone.setLayoutParams(params);
        viewNone.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return viewNone;
    }

    private View getNutNormal(Nut nut, LinearLayout.LayoutParams params) {
        // Unlike the lower grid, the text size here comes from getTextSizeForNut on the displayed
        // text, not from the Nut's own size.
        MyText nutButton = new MyText(getActivity());
        listView.add(new ViewNutModel(nutButton, nut));
        nutButton.setOnClickListener(clickNut);
        nutButton.setLayoutParams(params);
        int[] data = GetNut.getBgNut(nut.getTitle1());
        nutButton.setTextColor(data[1]);
        nutButton.setBackgroundResource(data[0]);
        nutButton.setGravity(Gravity.CENTER);
        nutButton.setText(nut.getTitle1());
        nutButton.setTS(getTextSizeForNut(nutButton.getText().toString()));
        nutButton.setTag(R.id.id_send_object, nut);
        return nutButton;
    }

    private View getNutFavorite(Nut nut, LinearLayout.LayoutParams params) {
        // No tag is set because clickFavorite does not read one. The view is still added to
        // listView, so updateNut relabels it on SHIFT or ALPHA.
        nutFavorite = new MyText(getActivity());
        listView.add(new ViewNutModel(nutFavorite, nut));
        nutFavorite.setOnClickListener(clickFavorite);
        nutFavorite.setLayoutParams(params);
        int[] data = GetNut.getBgNut(nut.getTitle1());
        nutFavorite.setTextColor(data[1]);
        nutFavorite.setBackgroundResource(data[0]);
        nutFavorite.setGravity(Gravity.CENTER);
        nutFavorite.setText(nut.getTitle1());
        nutFavorite.setTS(getTextSizeForNut(nutFavorite.getText().toString()));
        return nutFavorite;
    }

    private View getNutBangCALC(Nut nut, LinearLayout.LayoutParams params) {
        MyText nutButton = new MyText(getActivity());
        listView.add(new ViewNutModel(nutButton, nut));
        nutButton.setOnClickListener(clickBangCalc);
        nutButton.setLayoutParams(params);
        int[] data = GetNut.getBgNut(nut.getTitle1());
        nutButton.setTextColor(data[1]);
        nutButton.setBackgroundResource(data[0]);
        nutButton.setGravity(Gravity.CENTER);
        nutButton.setText(nut.getTitle1());
        nutButton.setTS(getTextSizeForNut(nutButton.getText().toString()));
        nutButton.setTag(R.id.id_send_object, nut);
        return nutButton;
    }

    private View getNutShift(Nut nut, LinearLayout.LayoutParams params) {
        // SHIFT toggles stateNut directly through clickShift and has no tag, so it bypasses the
        // dispatcher's reset.
        nutShift = new MyText(getActivity());
        listView.add(new ViewNutModel(nutShift, nut));
        nutShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShift();
            }
        });
        nutShift.setLayoutParams(params);
        int[] data = GetNut.getBgNut(nut.getTitle1());
        nutShift.setTextColor(data[1]);
        nutShift.setBackgroundResource(data[0]);
        nutShift.setGravity(Gravity.CENTER);
        nutShift.setText(nut.getTitle1());
        nutShift.setTS(getTextSizeForNut(nutShift.getText().toString()));
        return nutShift;
    }

    private View getNutAlPha(Nut nut, LinearLayout.LayoutParams params) {
        nutAlPha = new MyText(getActivity());
        listView.add(new ViewNutModel(nutAlPha, nut));
        nutAlPha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAlPha();
            }
        });
        nutAlPha.setLayoutParams(params);
        int[] data = GetNut.getBgNut(nut.getTitle1());
        nutAlPha.setTextColor(data[1]);
        nutAlPha.setBackgroundResource(data[0]);
        nutAlPha.setGravity(Gravity.CENTER);
        nutAlPha.setText(nut.getTitle1());
        nutAlPha.setTS(getTextSizeForNut(nutAlPha.getText().toString()));
        return nutAlPha;
    }

    private View.OnClickListener clickNut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the Nut from the tag and takes the label for the current state, then resets
            // SHIFT or ALPHA before acting. Negative labels do nothing. Labels with dedicated
            // behaviour go to their methods, and all others fall through to clickToNut as
            // expression input.
            if (v instanceof TextView) {
                Nut nut = (Nut) v.getTag(R.id.id_send_object);
                int lable = getLabel(nut);
                updateStateNut();
                if (lable < 0) {
                    return;
                }
                // Clearing the root on other keys means STO right after SOLVE stores the root,
                // while any other key first makes STO evaluate the expression again.
                if (UtilsNew.isEmty(mNghiemX) == false && (lable != R.string.shift && lable != R.string.alpha
                        && lable != R.string.rcl && lable != R.string.sto)) {
                    mNghiemX = "";
                }
                switch (lable) {
                    case R.string.ac:
                        clickAC();
                        break;
                    case R.string.m_cong:
                        clickMCong();
                        break;
                    case R.string.m_tru:
                        clickMTru();
                        break;
                    case R.string.left:
                        clickLeft();
                        break;
                    case R.string.right:
                        clickRight();
                        break;
                    case R.string.setup:
                        clickSetUp();
                        break;
                    case R.string.do_char:
                        clickDo();
                        break;
                    case R.string.angle_char:
                        clickAngle();
                        break;
                    case R.string.ans:
                        clickAns();
                        break;
                    case R.string.del:
                        clickDEL();
                        break;
                    case R.string.s_to_d:
                        clickStoD();
                        break;
                    case R.string.honso_to_phanso:
                        clickHonSoToPhanSo();
                        break;
                    case R.string.save:
                        clickSave();
                        break;
                    case R.string.fact:
                        clickFACT();
                        break;
                    case R.string.rcl:
                        clickRCL(v);
                        break;
                    case R.string.drg:
                        clickDrg(v);
                        break;
                    case R.string.sto:
                        clickSTO(v);
                        break;
                    case R.string.clr:
                        clickCLR();
                        break;
                    case R.string.paste:
                        clickPaste();
                        break;
                    case R.string.copy:
                        clickCopy();
                        break;
                    case R.string.undo:
                        clickUndo();
                        break;
                    case R.string.history:
                        clickHistory();
                        break;
                    case R.string.bang:
                        clickBang();
                        break;
                    case R.string.hyp:
                        clickHyp(v);
                        break;
                    case R.string.const_bay:
                        clickConst(v);
                        break;
                    case R.string.zoom_in:
                        clickZoomIn();
                        break;
                    case R.string.zoom_out:
                        clickZoomOut();
                        break;
                    case R.string.preans:
                        clickPreAns();
                        break;
                    default:
                        clickToNut(lable);
                        break;
                }
            }
        }
    };

    /**
     * Set by clickAC and polled in the solver loops. Each solver task's constructor resets it to
     * false, so a new solve starts unblocked.
     */
    boolean breakSolve = false;
    private View.OnClickListener clickFavorite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFavorite(v);
        }
    };

    /**
     * Guards against starting another evaluation while one is running. showWait sets it and
     * hideWaiting clears it.
     */
    private boolean showwait = false;

    //giu ve rui thi thuc hien lenh
    private View.OnTouchListener touchNut = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event first clears isUp, and UP or CANCEL then set it again in upView.
            // Returning true consumes the events, so no click listener fires on this view.
            isUp = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downView(v);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                upView(v);
                return true;
            }
            return false;
        }
    };

    /**
     * volatile because the repeat thread reads them. pressId grows with every press, so a thread
     * started by an earlier press stops even after a newer press has reset isUp.
     */
    volatile boolean isUp = false;
    private volatile int pressId = 0;

    private View.OnClickListener clickBangCalc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles only the CALC Nut: SOLVE on SHIFT, = inserted as a key on ALPHA, and CALC on
            // NORMAL. Other labels are ignored.
            Nut nut = (Nut) v.getTag(R.id.id_send_object);
            int lable = getLabel(nut);
            updateStateNut();
            if (lable < 0) {
                return;
            }
            switch (lable) {
                case R.string.solve:
                    clickSOLVE();
                    break;
                case R.string.bang:
                    clickBangSOLVE();
                    break;
                case R.string.calc:
                    clickCALC();
                    break;
            }
        }
    };

    private void downView(final View v) {
        viewDown = v;
        // The press number captured here is checked both in the loop and inside each posted
        // runnable. A newer press changes pressId, so stale threads and repeats already posted are
        // dropped.
        final int press = ++pressId;
        new Thread() {
            @Override
            public void run() {
                try {
                    // After an initial 200 ms, the held key repeats every 200 ms until it is
                    // released. The timing runs on this background thread and each repeat is
                    // posted to the UI thread.
                    Thread.sleep(200);
                    while (!isUp && press == pressId) {
                        try {
                            // The first repeat is posted about 400 ms after the press: the initial
                            // 200 ms sleep plus this one.
                            Thread.sleep(200);
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (v == viewDown && !isUp && press == pressId) {
                                        clickNut(v);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Utils.LOG("Error: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Utils.LOG("Error: " + e.getMessage());
                }
            }
        }.start();
    }

    private void upView(View view) {
        // A release always produces one action when it matches the pressed view, so a short tap
        // deletes once and a hold gives its repeats plus one more on release.
        isUp = true;
        if (viewDown == view) {
            clickNut(view);
        }
    }

    private void clickNut(View v) {
        // Shared by the repeat runnable and upView. DEL deletes and any other label goes through
        // clickToNut.
        Nut nut = (Nut) v.getTag(R.id.id_send_object);
        int lable = getLabel(nut);
        if (lable == R.string.del) {
            clickDelete();
        } else {
            clickToNut(lable);
        }
    }

    private int getTextSizeForNut(String text) {
        //S S
        if (text.contains("CAL") || text.contains("SOL")
                || text.contains("DEC") || text.contains("HEX")
                || text.contains("BIN") || text.contains("OCT")
                || text.contains("X") || text.contains("Y")
                || text.contains("STO") || text.contains("A")
                || text.contains("B") || text.contains("C")
                || text.contains("D") || text.contains("E")
                || text.contains("F") || text.contains("÷R")
                || text.contains("M") || text.contains("Set")
                || text.contains("Undo") || text.contains("Shif")
                || text.contains("Alp") || text.contains("b℀⇔℀")
                || text.contains("FACT") || text.contains("Zoom"))
            return Values.textSizeS_S;
        // Second group: for example, "sin" has none of the first group's letters and lands here
        // with textSizeS.
        if (text.contains("hy") || text.contains("sin")
                || text.contains("cos") || text.contains("tan")
                || text.contains("Rnd") || text.contains("Ran")
                || text.contains("Ans") || text.contains("Drg")
                || text.contains("Abs") || text.contains("⎕")
                || text.contains("His") || text.contains("RCL")
                || text.contains("S") || text.contains("/")
                || text.contains("CON") || text.contains("CLR")
                || text.contains("Copy") || text.contains("Paste")
                || text.contains("Save") || text.contains("nPr")
                || text.contains("nCr") || text.contains("Pol")
                || text.contains("Rec") || text.contains("GCD")
                || text.contains("LCM") || text.contains("int")
                || text.contains("Intg") || text.contains("◼")
                || text.contains("■") || text.contains("□")
                || text.contains("log") || text.contains("ln")
                || text.contains("(") || text.contains(")")
                || text.contains("∑") || text.contains("∏")
                || text.contains("×10") || text.contains("%")
                || text.contains("b℀") || text.contains("℀")
                || text.contains("∠")) {
            return Values.textSizeS;
        } else if (text.contains("DEL") || text.contains("AC")) {
            return Values.textSizeM;
        }
        return Values.textSizeL;
    }

    private void showGuide() {
        // The flag is stored before launching, so the guide opens only on the first run.
        if (!PreferenApp.getInstance().getBoolean("opencientificcalculator", false)) {
            PreferenApp.getInstance().putValue("opencientificcalculator", true);
            startActivity(new Intent(getActivity(), GuideScientific.class));
        }
    }

    /**
     * The declaration order matches the queue order in addAn. NULL marks that no CALC prompt is
     * active.
     */
    private enum NhapAn {
        A, B, C, D, E, F, X, Y, NULL
    }

    private enum StateFuncion {
        NORMAL, CALC, SOLVE
    }

    private enum StateNut {
        NORMAL, SHIFT, ALPHA
    }

    private void clickAngle() {
    }

    /**
     * Chooses the solver. doInBackground returns true when X appears inside a SIN or COS argument.
     * Each X-free SIN or COS call, plus one following character, is replaced by "k" in a local
     * copy so the loop can reach the next call. true starts TaskSinCos and false starts TaskSolve.
     */
    private static class TaskPhanLoai extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskPhanLoai(ScientificCalculatorFragment fragment) {
            mmWeak = new WeakReference<>(fragment);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String phep = mmWeak.get().cache1;
            // All SIN calls are checked before any COS call, and the first argument containing X
            // ends the scan.
            if (phep.contains(Constan.SIN) || phep.contains(Constan.COS)) {
                for (; phep.contains(Constan.SIN); ) {
                    int key = phep.indexOf(Constan.SIN);
                    String sin = Utils.getSin(phep, key + 1);
                    String sinPhep = Constan.SIN + sin;
                    if (sin.contains("X")) {
                        return true;
                    }
                    int indexOf = phep.indexOf(sinPhep);
                    phep = Utils3.changeValues(phep, indexOf, sinPhep.length() + indexOf + 1, "k");
                }
                for (; phep.contains(Constan.COS); ) {
                    int key = phep.indexOf(Constan.COS);
                    String cos = Utils.getSin(phep, key + 1);
                    String cosPhep = Constan.COS + cos;
                    if (cos.contains("X")) {
                        return true;
                    }
                    int indexOf = phep.indexOf(cosPhep);
                    phep = Utils3.changeValues(phep, indexOf, cosPhep.length() + indexOf + 1, "k");
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                new TaskSinCos(mmWeak.get()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new TaskSolve(mmWeak.get()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Fallback used when TaskSinCos finds no sign change. It computes the derivative with
     * TestDaoHam, brackets a zero of it by stepping from 0, and refines with false position. It
     * accepts the point only if f there is also near zero, as with a root where f touches the axis
     * without crossing.
     */
    private static class TaskNext extends AsyncTask<Void, Void, String> {

        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskNext(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<ScientificCalculatorFragment>(fragment);
            // Each solver task resets breakSolve when it is created, so an earlier AC does not
            // cancel it.
            mmWeak.get().breakSolve = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String phep = mmWeak.get().cache1;
                while (phep.contains("|")) {
                    phep = Utils.xoaNhay(phep);
                }
                if (phep.contains("=")) {
                    phep = Utils.xoaBang(phep);
                }
                Double x = 0d;
                TestDaoHam daohamcalc = new TestDaoHam();
                String phepDaoHam;
                try {
                    phepDaoHam = Utils.reapleaseVietTatNguoc(daohamcalc.getDaoHam(phep));
                } catch (Exception e) {
                    return "Error";
                }
                Double fdx = mmWeak.get().getFxAt(phepDaoHam, x);
                boolean checkdelta = false;
                // 10e-12 is 1e-11. While the derivative is flat, x steps by 1 from 0, returning x
                // if f itself is near zero. checkdelta then records that a flat start was skipped.
                while (Math.abs(fdx) < 10e-12) {
                    Double fx = mmWeak.get().getFxAt(phep, x);
                    if (Math.abs(fx) < 10e-12) {
                        return String.valueOf(x);
                    }
                    x += 1d;
                    fdx = mmWeak.get().getFxAt(phepDaoHam, x);
                    checkdelta = true;
                }
                // A step of 3 in degree mode or π/60 ≈ 0.0524 in radians, which is the same 3°
                // angle.
                Double delta = (MainAppliction.getInstance().isDeg) ? 3.0 : Math.PI / 60;
                Double a = 0d, b = delta;
                // At most two brackets are tried. The second starts from the previous b and the
                // narrowed bNew.
                for (int i = 0; i < 2; i++) {
                    Double fa = mmWeak.get().getFxAt(phepDaoHam, a);
                    Double fb = mmWeak.get().getFxAt(phepDaoHam, b);
                    // b widens by delta until f' changes sign between a and b, or until AC sets
                    // breakSolve.
                    while (fa * fb >= 0) {
                        if (mmWeak.get().breakSolve) {
                            break;
                        }
                        b = b + delta;
                        fb = mmWeak.get().getFxAt(phepDaoHam, b);
                    }
                    if (mmWeak.get().breakSolve) {
                        return "Error";
                    }
                    fb = mmWeak.get().getFxAt(phepDaoHam, b);
                    fa = mmWeak.get().getFxAt(phepDaoHam, a);
                    // False-position point. For example, a = 0, fa = -1, b = 3, fb = 2 gives X2 =
                    // (0·2 − 3·(−1)) / (2 − (−1)) = 1.
                    Double X2 = (a * fb - b * fa) / (fb - fa);
                    Double fx2 = mmWeak.get().getFxAt(phepDaoHam, X2);
                    // can phai cua khoang dang thu hep
                    Double bNew = b;
                    while (Math.abs(fx2) > 10e-12) {
                        if (fx2 * fa < 0) {
                            a = X2;
                        } else {
                            bNew = X2;
                        }
                        fb = mmWeak.get().getFxAt(phepDaoHam, bNew);
                        fa = mmWeak.get().getFxAt(phepDaoHam, a);
                        X2 = (a * fb - bNew * fa) / (fb - fa);
                        fx2 = mmWeak.get().getFxAt(phepDaoHam, X2);
                    }
                    fx2 = mmWeak.get().getFxAt(phep, X2);
                    if (Math.abs(fx2) < 10e-12) {
                        // An exact integer is preferred. If f at the rounded X2 is exactly 0, that
                        // integer is returned; for example, 1.9999999 becomes 2.
                        if (mmWeak.get().getFxAt(phep, String.valueOf(Math.round(X2))) == 0) {
                            return String.valueOf(Math.round(X2));
                        } else {
                            return String.valueOf(X2);
                        }
                    }
                    // After the flat-derivative stepping, a point that fails the f check is
                    // reported as "No Nghiem" without trying the second bracket.
                    if (checkdelta) {
                        return "No Nghiem";
                    }
                    a = b;
                    b = bNew;
                }
                return "Error";
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String aDouble) {
            super.onPostExecute(aDouble);
            // "Error" shows "Math error", "No" shows "Can't Solve", and anything else is shown as
            // the root with residual "0".
            mmWeak.get().hideWaiting();
            mmWeak.get().stateFuncion = StateFuncion.NORMAL;
            if (aDouble.contains("Error")) {
                mmWeak.get().showDoubleValue(mmWeak.get().cache1, "Math error");
                mmWeak.get().cache1 = "";
            } else if (aDouble.contains("No")) {
                mmWeak.get().showDoubleValue(mmWeak.get().cache1, "Can't Solve");
                mmWeak.get().cache1 = "";
            } else {
                mmWeak.get().showKqSolve(aDouble,"0");
            }
        }
    }

    /**
     * Factorises the exact result when UtilsNew.isNguyen accepts it. Other values return "", and
     * nothing is shown. Any result containing "err", whether from the catch here or from phanTich,
     * becomes a toast.
     */
    private static class TaskFact extends AsyncTask<Void, Void, String> {

        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskFact(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<ScientificCalculatorFragment>(fragment);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String res = mmWeak.get().mFrac.ketQuaGoc();
                if (UtilsNew.isNguyen(res)) {
                    return mmWeak.get().phanTich(Double.parseDouble(res));
                }
                return "";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mmWeak.get().hideWaiting();
            if (s.contains("err")) {
                mmWeak.get().showToatError();
            } else if (!UtilsNew.isEmty(s)) {
                mmWeak.get().mFrac.showValues(s);
            }
        }
    }

    private static class TaskRigester extends AsyncTask<View, Void, Void> {
        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskRigester(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<ScientificCalculatorFragment>(fragment);
        }

        @Override
        protected Void doInBackground(View... params) {
            // initDrawMath has already created mPaserVl on the UI thread before this task started.
            // afterCreate is called from onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // afterCreate runs before showGuide, so the restored expression is in place when the
            // guide activity starts.
            mmWeak.get().afterCreate();
            mmWeak.get().showGuide();
        }
    }

    /**
     * Pairs each key view with its Nut so that updateNut can read the right title for the current
     * state.
     */
    private static class ViewNutModel {
        private MyText myText;
        private Nut nut;

        ViewNutModel(MyText myText, Nut nut) {
            this.myText = myText;
            this.nut = nut;
        }
    }

    /**
     * Evaluates an = press. In the background it substitutes PREANS and ANS, evaluates, treats
     * results longer than 3000 characters as errors, and tries Utils3.getRutGon for decimals. It
     * returns {result, symbolic form, expression}. A failure returns {"Error " + message, "",
     * expression}.
     */
    private static class TaskGetKetQua extends AsyncTask<String, Void, String[]> {
        /**
         * Besides the weak reference, the task holds a strong reference to the fragment for its
         * whole life, and the methods below use that strong reference.
         */
        private ScientificCalculatorFragment mFrag;
        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskGetKetQua(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<>(fragment);
            this.mFrag = mmWeak.get();
        }

        @Override
        protected String[] doInBackground(String... params) {
            String phep = params[0];
            try {
                while (phep.contains(Constan.PREANS)) {
                    phep = Utils.tinhPreAns(phep, mFrag.mAnsOld);
                }
                while (phep.contains(Constan.ANS)) {
                    phep = Utils.tinhAns(phep, mFrag.mAns);
                }
                String kq = Utils.getKetQua(phep);
                if (kq.length() > 3000) {
                    throw new IllegalStateException("Ket qua qua dai");
                }
                String anStand = "";
                try {
                    if (kq.contains(".")) {
                        anStand = Utils3.getRutGon(phep);
                    }
                } catch (Exception e) {
                    anStand = "";
                }
                return new String[]{kq, anStand, phep};
            } catch (Exception e) {
                return new String[]{"Error " + e.getMessage(), "", phep};
            }
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            String kq = strings[0];
            String anStand = strings[1];
            String phep = strings[2];
            // On error the display returns to editing mode. A report is sent unless the expression
            // still contains "□" or the message contains two adjacent double quotes.
            if (kq.startsWith("Error")) {
                mFrag.mFrac.showError("Math error");
                mFrag.showBang();
                if (!phep.contains("□") && !kq.contains("\"\"")) {
                    SendReport.getInstance().postData(new ReportModel("007", "Error tinh: " + phep + "-- e: " + kq));
                }
            } else {
                try {
                    // For example, the result "0.75" with an empty symbolic form makes isShowStand
                    // true, so getFraction("0.75") supplies the simplified form.
                    if (mFrag.isShowStand(anStand)) {
                        anStand = mFrag.getFraction(kq);
                        mFrag.mFrac.setKetQuaRutGon(anStand);
                    } else {
                        mFrag.mFrac.setKetQuaRutGon(anStand);
                    }
                } catch (Exception e) {
                    anStand = "";
                }
                mFrag.mFrac.setKetQuaThuc(kq);
                MainAppliction.getInstance().playSoundVut();
                String phepTinh = "" + phep;
                for (; phepTinh.contains(Constan.PREANS); ) {
                    phepTinh = Utils.tinhPreAns(phep, mFrag.mAnsOld);
                }
                // The history copy has ANS replaced with mAns before mAns changes, so it records
                // the answer this expression actually used.
                phepTinh = phepTinh.contains(Constan.ANS) ? Utils.tinhAns(phepTinh, mFrag.mAns) : phepTinh;
                mFrag.mAnsOld = mFrag.mAns;
                // The stored answer is the first value taken by parserAns, passed through
                // Utils.replace0ToE.
                mFrag.mAns = Utils.replace0ToE(mmWeak.get().parserAns(kq));
                mFrag.isClickBang = true;
                try {
                    History_Model model = new History_Model(111, phepTinh, kq, anStand, Utils2.getTime());
                    HistoryDB.getInstances().insertHistory(model);
                } catch (Exception e) {
                    SendReport.getInstance().postData(new ReportModel("044", "Error add history: "));
                }
            }
            // Runs on both paths, so the overlay is always hidden and Utils2.isHaveEdit is reset.
            Utils2.isHaveEdit = false;
            mFrag.hideWaiting();
        }
    }

    /**
     * Root finder for equations with X inside SIN or COS. It starts from X, scans outward in
     * growing steps for a sign change of f, also trying the mirrored point −x1, and refines with
     * false position until |f| ≤ 1e-9. It returns "Next" when the step exceeds 2.5 without a sign
     * change, which hands over to TaskNext.
     */
    private static class TaskSinCos extends AsyncTask<Void, Void, String> {
        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskSinCos(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<>(fragment);
            mmWeak.get().breakSolve = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String phep = mmWeak.get().cache1;
                while (phep.contains("|")) {
                    phep = Utils.xoaNhay(phep);
                }
                if (phep.contains("=")) {
                    phep = Utils.xoaBang(phep);
                }
                double x0 = Double.parseDouble(Values.X());
                double fx0 = mmWeak.get().getFxAt(phep, x0);
                // A starting X that already gives |f| < 1e-10 is returned unchanged.
                if (Math.abs(fx0) < 1e-10) {
                    return String.valueOf(x0);
                }
                double x1 = x0 + 0.005;
                double fx1 = mmWeak.get().getFxAt(phep, x1);
                double delta = 0.005;
                // The step grows by 0.005 on each pass: x1 goes x0 + 0.005, then + 0.010, then +
                // 0.015, and so on. After about 500 passes the step exceeds 2.5, by which point x1
                // is several hundred units from x0.
                while (fx1 * fx0 >= 0) {
                    if (mmWeak.get().breakSolve) {
                        break;
                    }
                    fx1 = mmWeak.get().getFxAt(phep, x1);
                    // If −x1 gives the opposite sign to f(x0), the bracket switches to the
                    // mirrored point.
                    if (fx1 * fx0 > 0 && mmWeak.get().getFxAt(phep, 0 - x1) * fx0 < 0) {
                        x1 = 0 - x1;
                        break;
                    }
                    delta = delta + 0.005;
                    x1 = x1 + delta;
                    if (delta > 2.5) {
                        return "Next";
                    }
                }
                if (mmWeak.get().breakSolve) {
                    return "Error";
                }
                double fx2 = mmWeak.get().getFxAt(phep, x1);
                double fx01 = mmWeak.get().getFxAt(phep, x0);
                // False-position update between x0 and x1. The loop below keeps whichever end
                // still has the opposite sign to f(x0) until |f| ≤ 10e-10, that is 1e-9.
                double x2 = (x0 * fx2 - x1 * fx01) / (fx2 - fx01);
                double fx22 = mmWeak.get().getFxAt(phep, x2);
                while (Math.abs(fx22) > 10e-10) {

                    if (fx22 * fx01 < 0) {
                        x0 = x2;
                    } else {
                        x1 = x2;
                    }
                    fx2 = mmWeak.get().getFxAt(phep, x1);
                    fx01 = mmWeak.get().getFxAt(phep, x0);
                    x2 = (x0 * fx2 - x1 * fx01) / (fx2 - fx01);
                    fx22 = mmWeak.get().getFxAt(phep, x2);
                }
                // Prefers the rounded integer when f there is exactly 0.
                if (mmWeak.get().getFxAt(phep, String.valueOf(Math.round(x2))) == 0) {
                    return String.valueOf(Math.round(x2));
                } else {
                    return String.valueOf(x2);
                }
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mmWeak.get().hideWaiting();
            // "Error" shows "Math error", "Next" starts TaskNext while the overlay stays visible,
            // and anything else is shown as the root.
            mmWeak.get().stateFuncion = StateFuncion.NORMAL;
            if (s.contains("Error")) {
                mmWeak.get().showDoubleValue(mmWeak.get().cache1, "Math error");
                mmWeak.get().cache1 = "";
            } else if (s.contains("Next")) {
                new TaskNext(mmWeak.get()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mmWeak.get().showKqSolve(s,"0");
            }
        }
    }

    /**
     * Newton's method: x ← x − f(x)/f'(x), with f' from TestDaoHam, starting from X. It stops when
     * |f| ≤ 0.00001, when f is exactly 0, on breakSolve, or after 500 passes. It returns {root,
     * residual text}.
     */
    private static class TaskSolve extends AsyncTask<Void, Void, String[]> {

        private WeakReference<ScientificCalculatorFragment> mmWeak;

        TaskSolve(ScientificCalculatorFragment fragment) {
            this.mmWeak = new WeakReference<ScientificCalculatorFragment>(fragment);
            mmWeak.get().breakSolve = false;
        }

        @Override
        protected String[] doInBackground(Void... params) {
            String phep = mmWeak.get().cache1;
            while (phep.contains("|")) {
                phep = Utils.xoaNhay(phep);
            }
            if (phep.contains("=")) {
                phep = Utils.xoaBang(phep);
            }
            TestDaoHam daohamcalc = new TestDaoHam();
            String phepdaoham;
            try {
                phepdaoham = Utils.reapleaseVietTatNguoc(daohamcalc.getDaoHam(phep));
            } catch (Exception e) {
                return new String[]{"Error", "0"};
            }
            // delta starts at 1 so that the first pass runs. It then holds the last |f(x)|.
            double delta = 1, x0;
            String k = "";
            List<Double> mSkippX = new ArrayList<>();
            x0 = Double.parseDouble(Values.X());
            int tick = 0;
            while (delta > 0.00001 && !mmWeak.get().breakSolve && tick < 500) {
                tick++;
                try {
                    String mValues = phep + "";
                    String mValuesDao = phepdaoham + "";
                    // Trailing operators are trimmed from the derivative text before X is
                    // substituted.
                    while (mValuesDao.endsWith("+") || mValuesDao.endsWith("-")
                            || mValuesDao.endsWith("×") || mValuesDao.endsWith("÷")) {
                        mValuesDao = mValuesDao.substring(0, mValuesDao.length() - 1);
                    }
                    // Every evaluated x is remembered. If x0 repeats a stored value, it is bumped
                    // by 1 for each match and that pass skips evaluation while still counting
                    // toward the 500-pass limit.
                    boolean skipp = false;
                    for (double x : mSkippX) {
                        if (x == x0) {
                            x0 = x0 + 1;
                            skipp = true;
                        }
                    }
                    if (!skipp) {
                        mSkippX.add(x0);
                        while (mValues.contains("X")) {
                            mValues = Utils.tinhBien(mValues, String.valueOf(x0), "X");
                        }
                        while (mValuesDao.contains("X")) {
                            mValuesDao = Utils.tinhBien(mValuesDao, String.valueOf(x0), "X");
                        }
                        double ftrace = Double.parseDouble(Utils.getKetQua(mValues));
                        if (ftrace == 0) {
                            break;
                        }
                        double fdaoham = Double.parseDouble(Utils.getKetQua(mValuesDao));
                        if (fdaoham != 0) {
                            // For example, with f = X² − 4 and x0 = 1: f = −3 and f' = 2, so x0
                            // becomes 1 + 1.5 = 2.5. The next pass gives 2.05, and the steps
                            // continue toward 2.
                            x0 = x0 - (ftrace / fdaoham);
                            delta = Math.abs(ftrace);
                        } else {
                            // A zero derivative moves x0 by 0.5 instead of dividing.
                            x0 = x0 + 0.5;
                        }
                    }

                } catch (Exception e) {
                    Utils.LOG("Error tinh khi solve");
                    // A failed evaluation, such as one outside the function's domain, moves x0 by
                    // 5.5 and tries again.
                    x0 = x0 + 5.5;
                }
            }
            try {
                // The rounded integer is preferred if f is exactly 0 there, with residual "0".
                // Otherwise the residual |f(x0)| is shown to two decimals, so 0.004 gives "0.00".
                // In exponent form it keeps four characters plus the exponent, so 1.2345E-7 gives
                // "1.23E-7".
                long round = Math.round(x0);
                String mValues = phep + "";
                while (mValues.contains("X")) {
                    mValues = Utils.tinhBien(mValues, String.valueOf(round), "X");
                }
                if (Double.parseDouble(Utils.getKetQua(mValues)) == 0.0) {
                    x0 = Double.parseDouble(String.valueOf(round));
                    k = "0";
                } else {
                    mValues = phep + "";
                    while (mValues.contains("X")) {
                        mValues = Utils.tinhBien(mValues, String.valueOf(x0), "X");
                    }
                    double fx0 = Math.abs(Double.parseDouble(Utils.getKetQua(mValues)));
                    if (fx0 == 0) {
                        k = "0";
                    } else {
                        k = String.valueOf(fx0);
                        if (k.contains("E")) {
                            int k2 = k.indexOf("E");
                            String k3 = k.substring(k2);
                            k = k.substring(0, 4) + k3;
                        } else {
                            k = String.format(Locale.ENGLISH, "%.2f", fx0);
                        }
                    }
                }

            } catch (Exception e) {
                Utils.LOG("Error solove");
            }
            // A run that uses all 500 passes, or is cancelled by AC, is reported as an error.
            if (tick == 500 || mmWeak.get().breakSolve) {
                return new String[]{"Error", "0"};
            }
            return new String[]{String.valueOf(x0), k};
        }

        @Override
        protected void onPostExecute(String... strings) {
            super.onPostExecute(strings);
            mmWeak.get().hideWaiting();
            mmWeak.get().stateFuncion = StateFuncion.NORMAL;
            String kq = strings[0];
            String err = strings[1];
            // "Error" shows "Math error" and clears cache1. Anything else goes to showKqSolve with
            // its residual text.
            if (kq.contains("Error")) {
                mmWeak.get().showDoubleValue(mmWeak.get().cache1, "Math error");
                mmWeak.get().cache1 = "";
            } else {
                mmWeak.get().showKqSolve(kq, err);
            }
        }
    }
}
