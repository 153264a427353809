/*
 * Collects the four coefficients a, b, c and d of a cubic equation through an on-screen keypad and
 * shows the solver's answers in up to three result views. Each coefficient is a ModelInputPt tied
 * to its own TextView, while one shared PaserValues editor drawn in MyMath edits whichever
 * coefficient is selected. Any change of selection (tap, arrow or delete past the edge, equals)
 * goes through nextHeSo, which stores the editor's text and its evaluated value into the
 * previously selected item. Equals on the last coefficient evaluates it, solves the equation and
 * swaps the editor for the result views. While results are shown, isClickBang blocks keypad edits,
 * and most key actions leave that mode through hideKetQua.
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
import com.dorvanex.caculator.Utils2;
import com.dorvanex.caculator.ban_phim.BanPhim;
import com.dorvanex.caculator.ban_phim.BanPhimManager;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.grapfic.MyMathResult;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.model.ModelInputPt;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.PaserValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link FragPtBac3#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragPtBac3 extends AdsBaseFragment implements BanPhimManager {
    @Override
    protected void processCreateView(View rootView) {
        // The editor must exist before init runs, because init's update() loads text into
        // mPaserVl. The keypad must also exist first, because init ends with updateNight(), which
        // calls banPhim.
        initDrawMath(rootView);
        banPhim = new BanPhim(this, rootView);
        init(rootView);
        mathResultX1.setVisibility(View.GONE);
        mathResultX2.setVisibility(View.GONE);
        mathResultX3.setVisibility(View.GONE);
        myMath.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_ptbac3,container,false);
    }

    /**
     * mCurrentId is the id of the coefficient being edited and mItemBefor is the id whose editor
     * text the next nextHeSo call stores. Ids 0 to 3 equal list positions, so either id can be
     * passed to list.get.
     */
    private PaserValues mPaserVl;
    private int mCurrentId;
    private int mItemBefor;
    private List<ModelInputPt> list;
    private List<TextView> listView;
    private TextView vlA,vlB,vlC,vlD;
    private DrawKetQua kqX1,kqX2,kqX3;
    private BanPhim banPhim;
    private MyMathResult mathResultX1,mathResultX2,mathResultX3;
    /**
     * The solver's output: showKetQua uses one entry when the array has length 1 and otherwise
     * reads three entries.
     */
    private String[] mResult;
    public Perspective2 mPerspective;
    public DrawPhepToan drawPhepToan;
    private LinearLayout layoutPtBac3;
    private ScrollView scrollView;
    public MyMath myMath;

    public static FragPtBac3 newInstance() {
        FragPtBac3 fragment = new FragPtBac3();
        return fragment;
    }

    public FragPtBac3() {
        // Required empty public constructor
        mCurrentId = 0;
        mItemBefor = 0;
        list = new ArrayList<>();
        listView = new ArrayList<>();
    }

    private void initDrawMath(View rootView) {
        // The same tagged view is handed to both DrawPhepToan and PaserValues, so the drawer and
        // the editor share it. Its "|" tag matches the text setTextWv writes for a zero value.
        View tag = new View(getActivity());
        tag.setTag("|");
        drawPhepToan = new DrawPhepToan(tag);
        myMath = (MyMath) rootView.findViewById(R.id.draw_bac3);
        myMath.setDrawPhepToan(drawPhepToan);
        mPaserVl = new PaserValues(getActivity(), tag, myMath);
        mPerspective = new Perspective2(myMath.getHolder());
        drawPhepToan.setPerspective(mPerspective);

        TouchListenerDrawMath tdm = new TouchListenerDrawMath(mPerspective);
        tdm.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {

            @Override
            public void touchListener() {
                myMath.invalidate();
            }
        });
        tdm.setTickListener(new TouchListenerDrawMath.tickListener() {

            @Override
            public void tickListener(PointF p) {
                // A tap passes its point to the editor, and then the horizontal offset of the
                // perspective is reset.
                mPaserVl.tickToPoint(p);
                mPerspective.resetTransactionX();
            }
        });
        myMath.setOnTouchListener(tdm);
    }


    @Override
    public void updateNight() {
        banPhim.updateNight();
        layoutPtBac3.setBackgroundColor(GetColor.colorManhinh());
        // listView holds both labels and value views, so all eight get the screen text color. Only
        // the selected coefficient gets the highlight background.
        for (TextView tv : listView) {
            tv.setTextColor(GetColor.ofTextManHinh());
        }
        for (ModelInputPt md : list) {
            if (mCurrentId == md.id()) {
                md.tvValue().setBackgroundColor(GetColor.selectionPt());
            } else {
                md.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private void init(View rootView){
        scrollView=(ScrollView)rootView.findViewById(R.id.layout_bac3);
        mathResultX1 = (MyMathResult)rootView.findViewById(R.id.result_bac3_x1);
        mathResultX2 = (MyMathResult)rootView.findViewById(R.id.result_bac3_x2);
        mathResultX3 = (MyMathResult)rootView.findViewById(R.id.result_bac3_x3);
        // Each of the three result views gets its own DrawKetQua and Perspective2, so panning one
        // result redraws only that view.
        kqX1 = new DrawKetQua();
        mathResultX1.setDrawKetQua(kqX1);
        Perspective2 persX1 = new Perspective2(mathResultX1.getHolder());
        kqX1.setPerspective(persX1);
        TouchListenerDrawMath tdm = new TouchListenerDrawMath(persX1);
        tdm.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {

            @Override
            public void touchListener() {
                mathResultX1.invalidate();
            }
        });
        mathResultX1.setOnTouchListener(tdm);
        kqX2 = new DrawKetQua();
        mathResultX2.setDrawKetQua(kqX2);
        Perspective2 persX2 = new Perspective2(mathResultX2.getHolder());
        kqX2.setPerspective(persX2);
        TouchListenerDrawMath tdm2 = new TouchListenerDrawMath(persX2);
        tdm2.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {

            @Override
            public void touchListener() {
                mathResultX2.invalidate();
            }
        });
        mathResultX2.setOnTouchListener(tdm2);

        kqX3 = new DrawKetQua();
        mathResultX3.setDrawKetQua(kqX3);
        Perspective2 persX3 = new Perspective2(mathResultX3.getHolder());
        kqX3.setPerspective(persX3);
        TouchListenerDrawMath tdm3 = new TouchListenerDrawMath(persX3);
        tdm3.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {

            @Override
            public void touchListener() {
                mathResultX3.invalidate();
            }
        });
        mathResultX3.setOnTouchListener(tdm3);

        layoutPtBac3=(LinearLayout)rootView.findViewById(R.id.layout_ptbac3);
        TextView tvA=(TextView)rootView.findViewById(R.id.tv_a);
        TextView tvB=(TextView)rootView.findViewById(R.id.tv_b);
        TextView tvC=(TextView)rootView.findViewById(R.id.tv_c);
        TextView tvD=(TextView)rootView.findViewById(R.id.tv_d);
        vlA = (TextView)rootView.findViewById(R.id.bac3_a);
        vlB = (TextView)rootView.findViewById(R.id.bac3_b);
        vlC = (TextView)rootView.findViewById(R.id.bac3_c);
        vlD = (TextView)rootView.findViewById(R.id.bac3_d);

        vlA.setOnClickListener(clickItem);
        vlB.setOnClickListener(clickItem);
        vlC.setOnClickListener(clickItem);
        vlD.setOnClickListener(clickItem);

        // Every coefficient starts with a raw expression and a result of "0". They must be added
        // in id order, because ids are used as list indices.
        list.add(getItem(0,vlA,"0","0"));
        list.add(getItem(1,vlB,"0","0"));
        list.add(getItem(2,vlC,"0","0"));
        list.add(getItem(3,vlD,"0","0"));

        listView.add(tvA);
        listView.add(tvB);
        listView.add(tvC);
        listView.add(tvD);
        listView.add(vlA);
        listView.add(vlB);
        listView.add(vlC);
        listView.add(vlD);
        update();
        updateNight();
    }

    /**
     * Tapping a value view leaves result mode, makes the tapped item current and stores the old
     * item's editor text. Tapping the current item stores its text into itself and then reloads
     * it.
     */
    private View.OnClickListener clickItem=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKetQua();
            for(ModelInputPt md :list){
                if(md.tvValue()==v){
                    mItemBefor = mCurrentId;
                    mCurrentId = md.id();
                    nextHeSo();
                }
            }
        }
    };

    /**
     * Set to true only after tinh has filled the result views. Cleared by hideKetQua.
     */
    private boolean isClickBang=false;

    private ModelInputPt getItem(int id,TextView vl,String values,String r){
        ModelInputPt item=new ModelInputPt(id, vl,values, r);
        return item;
    }

    /**
     * Each TextView shows its item's evaluated result, not its raw expression. The current item's
     * raw expression is loaded into the editor.
     */
    private void update(){
        for(ModelInputPt md :list){
            if(mCurrentId==md.id()){
                md.tvValue().setText(md.vlResult());
                setTextWv(md.values());
                md.tvValue().setBackgroundColor(GetColor.selectionPt());
            }else{
                md.tvValue().setBackgroundColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                md.tvValue().setText(md.vlResult());
            }
        }
    }

    private void setTextWv(String string){
        // A stored "0" is loaded as "|" rather than as the digit, so an untouched coefficient does
        // not open with a 0 in the editor.
        if(string.equals("0")){
            mPaserVl.setText("|");
        }else{
            mPaserVl.setText(string);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateNight();
    }

    @Override
    public void clickLeft() {
        // In result mode the cursor does not move. Otherwise, when moveLeft returns false, the
        // selection steps to the previous coefficient.
        if(!isClickBang){
            if(!mPaserVl.moveLeft()){
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    @Override
    public void clickRight() {
        if(!isClickBang){
            if(!mPaserVl.moveRight()){
                upCurrentItem();
            }
        }
        hideKetQua();
    }

    /**
     * Wraps backward, for example from 0 (a) to 3 (d), with mItemBefor = 0, so a's text is stored
     * before d is loaded.
     */
    private void downCurrentItem() {
        mItemBefor = mCurrentId;
        if(mCurrentId<=0){
            mCurrentId = list.size()-1;
        }else{
            mCurrentId--;
        }
        nextHeSo();
    }

    private void upCurrentItem() {
        mItemBefor = mCurrentId;
        // Wraps forward from 3 (d) to 0 (a).
        if(mCurrentId>=list.size()-1){
            mCurrentId=0;
        }else{
            mCurrentId++;
        }
        nextHeSo();
    }

    @Override
    public void clickBang() {
        bang();
    }

    @Override
    public void clickAc() {
        // Rebuilds the four items with "0" values and selects a. Any existing result view is
        // hidden afterwards.
        resest();
        hideKetQua();
    }

    @Override
    public void clickToNut(int id) {
        if(!isClickBang){
            mPaserVl.clickNut(id);
        }
        hideKetQua();
    }

    /**
     * Intentionally does nothing in this fragment.
     */
    @Override
    public void clickStod() {

    }

    @Override
    public void clickDelete() {
        if(!isClickBang){
            // When clickDelete returns false, the selection moves back to the previous
            // coefficient, wrapping like the left arrow.
            if(!mPaserVl.clickDelete()){
                downCurrentItem();
            }
        }
        hideKetQua();
    }

    private void nextHeSo(){
        ModelInputPt md = list.get(mItemBefor);
        // The editor text is stored raw so it can be edited again later, and its evaluated form
        // goes to vlResult. This must happen before update(), which replaces the editor text with
        // the new item's text.
        String string = mPaserVl.fixWhenClickBang(false);
        md.values(string);

        String ketQua;
        try {
            ketQua = Utils.getKetQua(string);
            // Drops a trailing ".0" only. For example "2.0" becomes "2", and "2.5" is kept. Any
            // evaluation exception stores "0" instead.
            if(ketQua.endsWith(".0")){
                ketQua = ketQua.substring(0, ketQua.length()-2);
            }
            md.vlResult(ketQua);
        } catch (Exception e) {
            md.vlResult("0");
        }
        update();
    }

    private void bang(){
        // Before d, equals advances like the right arrow but without wrapping. On d, it stores d
        // and solves.
        if(mCurrentId<list.size()-1){
            mItemBefor = mCurrentId;
            mCurrentId++;
            nextHeSo();
        }else{
            try {
                updateLast();
                tinh();
            } catch (Exception e) {
                Utils.LOG("Error: "+e.getMessage());
            }

        }
    }

    private void updateLast(){
        ModelInputPt md = list.get(list.size()-1);
        // Unlike nextHeSo, this reads getValue() and writes the TextView directly, because
        // update() is not called here.
        md.values(mPaserVl.getValue());
        String ketQua;
        try {
            ketQua = Utils.getKetQua(mPaserVl.getValue());
            if(ketQua.endsWith(".0")){
                ketQua = ketQua.substring(0, ketQua.length()-2);
            }
            md.vlResult(ketQua);
            md.tvValue().setText(md.vlResult());
        } catch (Exception e) {
            md.vlResult("0");
            md.tvValue().setText(md.vlResult());
        }

    }

    private void resest(){
        list.clear();
        list.add(getItem(0, vlA, "0", "0"));
        list.add(getItem(1, vlB, "0", "0"));
        list.add(getItem(2, vlC, "0", "0"));
        list.add(getItem(3, vlD, "0", "0"));
        mCurrentId=0;
        update();
    }

    private void tinh(){
        // Each vlResult is "0" or text from Utils.getKetQua. Text that parseDouble rejects throws
        // NumberFormatException, which is caught in bang.
        double a = Double.parseDouble(list.get(0).vlResult());
        double b = Double.parseDouble(list.get(1).vlResult());
        double c = Double.parseDouble(list.get(2).vlResult());
        double d = Double.parseDouble(list.get(3).vlResult());
        // Utils2.isHaveEdit is true only for the duration of the solver call.
        Utils2.isHaveEdit = true;
        mResult = Utils.giaiPhuongTrinhBac3(a, b, c, d);
        Utils2.isHaveEdit = false;
        isClickBang = true;
        mathResultX1.setVisibility(View.VISIBLE);
        mathResultX2.setVisibility(View.VISIBLE);
        mathResultX3.setVisibility(View.VISIBLE);
        myMath.setVisibility(View.GONE);
        showKetQua();
        MainAppliction.getInstance().playSoundVut();
    }

    private void hideKetQua(){
        // Does nothing unless results are showing, so callers can call it after every key.
        if(isClickBang){
            isClickBang=false;
            mathResultX1.setVisibility(View.GONE);
            mathResultX2.setVisibility(View.GONE);
            mathResultX3.setVisibility(View.GONE);
            myMath.setVisibility(View.VISIBLE);
        }
    }
    private void showKetQua(){
        // A one-element answer fills only the first result view and clears the other two. Any
        // other length is read as three entries.
        if(mResult.length ==1){
            kqX1.setText(mResult[0]);
            kqX2.setText("");
            kqX3.setText("");
        }else{
            kqX1.setText(mResult[0]);
            kqX2.setText(mResult[1]);
            kqX3.setText(mResult[2]);
        }
        mathResultX1.invalidate();
        mathResultX2.invalidate();
        mathResultX3.invalidate();
        // The scroll is posted so it runs after the newly visible result views are laid out,
        // letting fullScroll reach the bottom.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
