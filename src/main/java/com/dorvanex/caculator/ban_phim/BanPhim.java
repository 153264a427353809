/*
 * Builds the calculator keypad from Nut descriptions and sends key presses to a BanPhimManager.
 * The constructor fills four rows of five keys and two rows of six, and it records every created
 * key in listView so later relabeling reaches them all. A shift flag makes each key show and send
 * its second title. Any click handled while shift is on turns shift off again, but the label is
 * read before that happens. The delete key uses a touch listener instead of a click listener:
 * holding it starts a background thread that keeps posting deletes to the UI thread until the
 * finger lifts.
 */
package com.dorvanex.caculator.ban_phim;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class BanPhim {
    /**
     * Flipped only by clickHide, which shows or hides the keypad layout to match.
     */
    private boolean banPhimIsShow = true;
    private LinearLayout layoutBanPhim;
    private boolean isShift;
    private MyText nutShift;
    /**
     * Handles every key except delete and shift: it reads the Nut stored in the view tag and sends
     * the label for the current shift state to the manager.
     */
    private View.OnClickListener clickNut = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!(view instanceof TextView)) return;
            Nut nut = (Nut) view.getTag(R.id.id_send_object);
            int label = getLabel(nut);
            // A negative label means no action; because this return comes before the shift check,
            // a pending shift stays on for the next key.
            if(label < 0){
                return;
            }
            // Turning shift off here happens after label was read, so the shifted key still sends
            // its second title and only the next key reverts to the first.
            if(isShift){
                clickShift();
            }
            switch (label){
                case R.string.del:
                    banPhimManager.clickDelete();
                    break;
                case R.string.ac:
                    banPhimManager.clickAc();
                    break;
                case R.string.left:
                    banPhimManager.clickLeft();
                    break;
                case R.string.right:
                    banPhimManager.clickRight();
                    break;
                case R.string.bang:
                    clickBang();
                    break;
                case R.string.s_to_d:
                    clickStod();
                    break;
                // Any label without its own case goes to clickToNut after the touch feedback from
                // MainAppliction.
                default:
                    MainAppliction.getInstance().touchNut();
                    banPhimManager.clickToNut(label);
                    break;
            }

        }
    };
    /**
     * Holds every key built by getNutNormal and getNutShift, so updateNut can refresh all labels
     * at once.
     */
    private List<ViewNutModel>listView= new ArrayList<>();
    private Context context;

    public BanPhim(BanPhimManager manager, View view) {
        // The manager and context must be set before initNut, because the key builders use context
        // and the listeners they attach call the manager.
        this.banPhimManager = manager;
        context = view.getContext();
        initNut(view);
    }
    @SuppressWarnings("all")
    private void initNut(View view){
        layoutBanPhim = (LinearLayout) view.findViewById(R.id.banphim);
        setUpLayout(view);
        setUpLayoutTren(view);
    }

    public boolean banPhimIsShow() {
        return banPhimIsShow;
    }

    /**
     * Shows the layout when it was hidden and hides it (GONE) when shown, then flips the flag so
     * the next call does the opposite.
     */
    public void clickHide(){
        if(banPhimIsShow){
            hideBanPhim();
        }else{
            showBanPhim();
        }
        banPhimIsShow = !banPhimIsShow;
    }

    private void showBanPhim(){
        layoutBanPhim.setVisibility(View.VISIBLE);
    }

    private void hideBanPhim(){
        layoutBanPhim.setVisibility(View.GONE);
    }
    /**
     * Reapplies the shift key colour and every key label and text size from the current state,
     * without changing that state.
     */
    public void updateNight(){
        updateShift();
        updateNut();
    }

    private void updateShift() {
        if(isShift){
            nutShift.setTextColor(context.getResources().getColor(R.color.oringer));
        }else {
            nutShift.setTextColor(GetColor.ofTextNutTren());
        }
    }

    /**
     * Each key gets the label for the current shift state, and its text size is chosen again from
     * the new text, because title1 and title2 can need different sizes.
     */
    private void updateNut() {
        for (ViewNutModel item:listView){
            MyText nut = item.myText;
            nut.setText(getLabel(item.nut));
            nut.setTS(getTextSizeForNut(nut.getText().toString()));
        }
    }

    private int getLabel(Nut nut) {
        return isShift ? nut.getTitle2() : nut.getTitle1();
    }

    /**
     * Attached only to the delete key; it consumes DOWN, UP and CANCEL, so they never become
     * ordinary clicks, and passes other actions through.
     */
    private View.OnTouchListener touchNut = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every event clears isUp, so a background repeater keeps going until an UP or CANCEL
            // sets it again in upView.
            isUp = false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downView(view);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                upView(view);
                return true;
            }
            return false;
        }
    };
    /**
     * Both flags are read by the repeat thread started in downView and written on the UI thread,
     * which is why they are volatile.
     */
    private volatile boolean isUp = false;
    private volatile int pressId = 0;

    /**
     * Flips shift and refreshes the shift key colour and all key labels; it runs from the shift
     * key and from clickNut when any other key is clicked while shift is on.
     */
    private void clickShift() {
        isShift = !isShift;
        updateShift();
        updateNut();
    }
    private void clickStod() {
        banPhimManager.clickStod();
    }
    private BanPhimManager banPhimManager;
    private void clickBang() {
        banPhimManager.clickBang();
    }

    @SuppressWarnings("all")
    private void setUpLayout(View view){
        // Each key gets a fifth of the screen width minus 4 px, and the 2 px margins on each side
        // restore that, so five keys fill a row. Height -1 is MATCH_PARENT, and the same params
        // object is shared by all keys in these rows.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(Utils.width()/5 - 4,-1);
        params.setMargins(2,0,2,0);
        List<LinearLayout>listLayout= new ArrayList<>();
        listLayout.add((LinearLayout)view.findViewById(R.id.row1_banphim));
        listLayout.add((LinearLayout)view.findViewById(R.id.row2_banphim));
        listLayout.add((LinearLayout)view.findViewById(R.id.row3_banphim));
        listLayout.add((LinearLayout)view.findViewById(R.id.row4_banphim));
        // Row index selects the list of the same index from getDataForNut, so only its first four
        // lists are laid out here.
        for (int index=0;index<listLayout.size();index++){
            LinearLayout layout=listLayout.get(index);
            List<Nut>listData = getDataForNut().get(index);
            for (int i=0;i<listData.size();i++){
                layout.addView(getViewForNutTren(listData.get(i), params));
            }
        }
    }
    @SuppressWarnings("all")
    private void setUpLayoutTren(View view){
        // The same sizing as setUpLayout but with sixths, for the two rows of six keys from
        // getDataForNutTren.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(Utils.width()/6 - 4,-1);
        params.setMargins(2,0,2,0);
        List<LinearLayout>listLayout= new ArrayList<>();
        listLayout.add((LinearLayout)view.findViewById(R.id.row5_banphim));
        listLayout.add((LinearLayout)view.findViewById(R.id.row6_banphim));
        for (int index=0;index<listLayout.size();index++){
            LinearLayout layout=listLayout.get(index);
            List<Nut>listData = getDataForNutTren().get(index);
            for (int i=0;i<listData.size();i++){
                layout.addView(getViewForNutTren(listData.get(i),params));
            }
        }
    }
    private List<List<Nut>> getDataForNut(){
        List<List<Nut>>list = new ArrayList<>();
        list.add(getListDataNut1());
        list.add(getListDataNut2());
        list.add(getListDataNut3());
        list.add(getListDataNut4());
        list.add(getListDataNutTren1());
        list.add(getListDataNutTren2());
        return list;
    }
    private List<List<Nut>> getDataForNutTren(){
        List<List<Nut>>list = new ArrayList<>();
        list.add(getListDataNutTren1());
        list.add(getListDataNutTren2());
        return list;
    }
    /**
     * The key whose title1 is R.string.shift gets the special shift view; all other keys get a
     * normal one.
     */
    private View getViewForNutTren(Nut nut, LinearLayout.LayoutParams params){
        if(nut.getTitle1() != R.string.shift){
            return getNutNormal(nut, params);
        }else {
            return getNutShift(nut,params);
        }
    }

    @SuppressWarnings("all")
    private View getNutNormal(Nut nut, LinearLayout.LayoutParams params){
        MyText nutTren = new MyText(context);
        listView.add(new ViewNutModel(nutTren,nut));
        // Delete is the only normal key driven by touchNut, which gives it press-and-hold repeat;
        // the rest use clickNut.
        if(nut.getTitle1() == R.string.del){
            nutTren.setOnTouchListener(touchNut);
        }else {
            nutTren.setOnClickListener(clickNut);
        }
        // getBgNut returns a pair where index 0 is the background resource and index 1 the text
        // colour.
        int []color = GetNut.getBgNut(nut.getTitle1());

        nutTren.setLayoutParams(params);
        nutTren.setTextColor(color[1]);
        nutTren.setBackgroundResource(color[0]);
        nutTren.setGravity(Gravity.CENTER);
        nutTren.setText(nut.getTitle1());
        nutTren.setTS(getTextSizeForNut(nutTren.getText().toString()));
        nutTren.setTag(R.id.id_send_object, nut);
        return nutTren;
    }
    @SuppressWarnings("all")
    private View getNutShift(Nut nut, LinearLayout.LayoutParams params){
        // The field keeps this view so updateShift can recolour it later; its click only toggles
        // shift and never reaches the manager, and its text size is fixed at textSizeS_S rather
        // than computed.
        nutShift = new MyText(context);
        listView.add(new ViewNutModel(nutShift,nut));
        nutShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickShift();
            }
        });
        nutShift.setLayoutParams(params);
        int []color = GetNut.getBgNut(nut.getTitle1());
        nutShift.setTextColor(color[1]);
        nutShift.setBackgroundResource(color[0]);
        nutShift.setGravity(Gravity.CENTER);
        nutShift.setText(nut.getTitle1());
        nutShift.setTS(Values.textSizeS_S);
        return nutShift;
    }

    /**
     * Each Nut here gets title1 and title2 string ids, -1 for a missing second title, a third
     * argument and a text size from Values; lists 1–4 fill the five-key rows in order.
     */
    private List<Nut> getListDataNut1(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.khong,-1,-1, Values.textSizeL));
        listNut.add(new Nut(R.string.cham,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.exp,R.string.pi,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.ngoac,R.string.phan_tram,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.bang,-1,-1,Values.textSizeL));
        return listNut;
    }

    private List<Nut> getListDataNut2(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.mot,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.hai,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.ba,-1,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.cong,-1,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.tru,-1,-1,Values.textSizeL));
        return listNut;
    }

    private List<Nut> getListDataNut3(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.bon,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.nam,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.sau,-1,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.nhan,R.string.npr,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.chia,R.string.ncr,-1,Values.textSizeM));
        return listNut;
    }

    private List<Nut> getListDataNut4(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.bay,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.tam,-1,-1,Values.textSizeL));
        listNut.add(new Nut(R.string.chin,-1,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.del,-1,-1,Values.textSizeM));
        listNut.add(new Nut(R.string.ac,-1,-1,Values.textSizeL));
        return listNut;
    }
    /**
     * These two six-key lists form rows 5 and 6 and are also returned as the last two entries of
     * getDataForNut.
     */
    private List<Nut> getListDataNutTren1(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.phanso,R.string.honso,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.can,R.string.can3,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.mu_2,R.string.mu_3,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.mu_n,R.string.can_n,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.log,R.string.muoi_mu,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.ln,R.string.e_mu,-1,Values.textSizeS));
        return listNut;
    }
    private List<Nut> getListDataNutTren2(){
        List<Nut>listNut=new ArrayList<>();
        listNut.add(new Nut(R.string.shift,-1,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.left,-1,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.right,-1,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.x_tru1,R.string.giaithua,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.log_n,R.string.tong_day,-1,Values.textSizeS));
        listNut.add(new Nut(R.string.s_to_d,-1,-1,Values.textSizeS));
        return listNut;
    }

    /**
     * Checks run in order and the first matching group wins, so the tests are substring matches,
     * not exact ones. For example "sin" has none of the first group's substrings and matches "sin"
     * in the second, giving textSizeS; a digit like "7" matches no group and falls through to
     * textSizeL.
     */
    private int getTextSizeForNut(String str){
        if(str.contains("CAL")
                ||str.contains("SOL")
                ||str.contains("DEC")
                ||str.contains("HEX")
                ||str.contains("BIN")
                ||str.contains("OCT")
                ||str.contains("X")
                ||str.contains("Y")
                ||str.contains("STO")
                ||str.contains("A")
                ||str.contains("B")
                ||str.contains("C")
                ||str.contains("D")
                ||str.contains("E")
                ||str.contains("F")
                ||str.contains("÷R")
                ||str.contains("M")
                ||str.contains("Set")
                ||str.contains("Undo")
                ||str.contains("Shif")
                ||str.contains("Alp")
                ||str.contains("b\u2100\u21d4\u2100")
                ||str.contains("FACT")){
            return Values.textSizeS_S;
        }else if(str.contains("hy")
                ||str.contains("sin")
                ||str.contains("cos")
                ||str.contains("tan")
                ||str.contains("Rnd")
                ||str.contains("Ran")
                ||str.contains("Ans")
                ||str.contains("Drg")
                ||str.contains("Abs")
                ||str.contains("\u2395")
                ||str.contains("His")
                ||str.contains("RCL")
                ||str.contains("S")
                ||str.contains("/")
                ||str.contains("CON")
                ||str.contains("CLR")
                ||str.contains("Copy")
                ||str.contains("Paste")
                ||str.contains("Save")
                ||str.contains("nPr")
                ||str.contains("nCr")
                ||str.contains("Pol")
                ||str.contains("Rec")
                ||str.contains("GCD")
                ||str.contains("LCM")
                ||str.contains("int")
                ||str.contains("Intg")
                ||str.contains("◼")
                ||str.contains("\u25a0")
                ||str.contains("\u25a1")
                ||str.contains("log")
                ||str.contains("ln")
                ||str.contains("(")
                ||str.contains(")")
                ||str.contains("\u2211")
                ||str.contains("\u220f")
                ||str.contains("\u00d710")
                ||str.contains("%")
                || str.contains("b\u2100")
                || str.contains("\u2100")
                || str.contains("\u2220")){
            return Values.textSizeS;
        }else if(str.contains("DEL")
                ||str.contains("AC")){
            return Values.textSizeM;
        }
        return Values.textSizeL;
    }
    /**
     * The view of the most recent touch-down; the posted repeats and the release click only fire
     * while it still matches.
     */
    private View viewDown;
    private void downView(View view) {
        viewDown = view;
        // Incrementing pressId gives this press its own number, so a thread left over from an
        // earlier press sees a mismatch and stops.
        final int press = ++pressId;
        // Repeats the key press every 200 ms while it is held down
        new Thread() {
            @Override
            public void run() {
                try {
                    // The first sleep plus the one inside the loop delay the first repeat by about
                    // 400 ms, after which a delete follows every 200 ms.
                    Thread.sleep(200);
                    while (!isUp && press == pressId) {
                        try {
                            Thread.sleep(200);
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The state may change between posting and running on the UI
                                    // thread, so the release and press checks are repeated there
                                    // before clickNut runs.
                                    if (view == viewDown && !isUp && press == pressId) {
                                        clickNut(view);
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

    /**
     * Setting isUp stops the repeat thread, and the one click here makes a short tap delete
     * exactly once; a hold of about 700 ms gives repeats near 400 and 600 ms plus this final one.
     */
    private void upView(View view) {
        isUp = true;
        if (viewDown == view) {
            clickNut(view);
        }
    }

    /**
     * Used by the hold and release path of the delete key only; unlike the click listener, it does
     * not turn off shift or check for a negative label.
     */
    private void clickNut(View view) {
        Nut nut = (Nut)view.getTag(R.id.id_send_object);
        int label = getLabel(nut);
        if(label == R.string.del){
            banPhimManager.clickDelete();
        }else {
            banPhimManager.clickToNut(label);
        }
    }

    /**
     * Pairs a key view with the Nut it shows.
     */
    private static class ViewNutModel{
        private MyText myText;
        private Nut nut;
        ViewNutModel(MyText myText, Nut nut) {
            this.myText = myText;
            this.nut = nut;
        }
    }
}
