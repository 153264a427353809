/*
 * Runs a programmer calculator screen that builds its 5×6 keypad in code and keeps one expression
 * string, `values`, written in the current base. Each key press or delete edits `values`, redraws
 * the expression line and re-evaluates it. The result is stored as a decimal string and converted
 * to hex, octal and binary for the four result views. Tapping a result view or a base label
 * switches `base` and loads that base's result as the new expression. Every key view is registered
 * in `listView`, so later calls to `getAlpha` can dim keys that are invalid in the chosen base.
 * The delete key uses a touch listener that repeats while held, and every other key uses a click
 * listener.
 */
package com.dorvanex.caculator.fragments;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsBase;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class Programmer extends AdsBaseFragment implements View.OnClickListener {

    private HorizontalScrollView mScrollMath;
    private MyText mShowMath;
    private MyText mShowHex, mShowDec, mShowOct, mShowBin;
    private View viewDown;
    private String values = "";
    /**
     * Last evaluated result in each base, filled by getKetQua; onClick copies one of them into
     * `values` when the base changes.
     */
    private String vlHex = "", vlDec = "", vlOct = "", vlBin = "";
    /**
     * Starts in decimal, which decides both how `values` is parsed and which keys are enabled on
     * first display.
     */
    private UtilsBase.BASE base = UtilsBase.BASE.DEC;
    private List<MyText> myTexts = new ArrayList<>();
    private List<MyText> listLabel = new ArrayList<>();

    /**
     * Click handler for every key except delete; it acts only when the key is fully opaque, so
     * keys dimmed to 0.4 by getAlpha are ignored.
     */
    private View.OnClickListener clickNut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                MainAppliction.getInstance().touchNut();
                // The model was attached as a tag under R.id.id_send_object by
                // getNormal/getNutDel, which is how the handler learns which key was hit.
                ViewNutModel viewNutModel = (ViewNutModel) v.getTag(R.id.id_send_object);
                if (viewNutModel.myText.getAlpha() == 1) {
                    if (viewNutModel.idLabel == R.string.del) {
                        clickDel();
                    } else {
                        clickNut(viewNutModel.idLabel);
                    }
                }
            }
        }
    };

    public static Programmer newInstance() {
        return new Programmer();
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_programmer, container, false);
    }

    /**
     * Result views and base labels share this fragment's onClick, and each result view and its
     * label switch to the same base; the lists are kept so updateNight and updateLable can restyle
     * them as a group.
     */
    private void init(View view) {
        mShowMath = view.findViewById(R.id.tv_pro_math);
        mShowHex = view.findViewById(R.id.tv_pro_hex);
        mShowDec = view.findViewById(R.id.tv_pro_dec);
        mShowOct = view.findViewById(R.id.tv_pro_oct);
        mShowBin = view.findViewById(R.id.tv_pro_bin);
        mShowHex.setOnClickListener(this);
        mShowDec.setOnClickListener(this);
        mShowOct.setOnClickListener(this);
        mShowBin.setOnClickListener(this);

        final MyText m1 = view.findViewById(R.id.tv_hex);
        m1.setOnClickListener(this);
        final MyText m2 = view.findViewById(R.id.tv_dec);
        m2.setOnClickListener(this);
        final MyText m3 = view.findViewById(R.id.tv_oct);
        m3.setOnClickListener(this);
        final MyText m4 = view.findViewById(R.id.tv_bin);
        m4.setOnClickListener(this);

        myTexts.add(mShowHex);
        myTexts.add(mShowDec);
        myTexts.add(mShowOct);
        myTexts.add(mShowBin);
        listLabel.add(m1);
        listLabel.add(m2);
        listLabel.add(m3);
        listLabel.add(m4);

        mScrollMath = view.findViewById(R.id.sc_pro_math);
        setUpLayout(view);
    }

    @Override
    public void onResume() {
        // Theme, base highlight and expression text are all re-applied here so the screen matches
        // current state after returning to it.
        super.onResume();
        updateNight();
        updateLable();
        updateShow();
    }

    @Override
    public void updateNight() {
        mScrollMath.setBackgroundResource(GetColor.bgManHinh());
        mShowMath.setTextColor(GetColor.ofTextManHinh());
        for (MyText item : myTexts) {
            item.setTextColor(GetColor.ofText());
        }
        for (MyText item : listLabel) {
            item.setTextColor(GetColor.ofText());
        }
        // Re-applies per-key dimming because the keys were styled before `base` could have
        // changed.
        for (ViewNutModel viewNutModel : listView) {
            viewNutModel.myText.setAlpha(getAlpha(viewNutModel.idLabel));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pro_hex:
            case R.id.tv_hex:
                // Switching base turns the previous result into the new expression, e.g. with
                // vlHex "FF" a tap on the hex view makes `values` "FF" and `base` HEX.
                values = vlHex;
                base = UtilsBase.BASE.HEX;
                break;
            case R.id.tv_pro_oct:
            case R.id.tv_oct:
                values = vlOct;
                base = UtilsBase.BASE.OCT;
                break;
            case R.id.tv_pro_bin:
            case R.id.tv_bin:
                values = vlBin;
                base = UtilsBase.BASE.BIN;
                break;
            case R.id.tv_pro_dec:
            case R.id.tv_dec:
                values = vlDec;
                base = UtilsBase.BASE.DEC;
                break;
        }
        // A result of "0" is cleared so the next digit starts a fresh number instead of being
        // appended after a leading zero.
        if (values.equals("0"))
            values = "";
        updateLable();
        updateNut();
        updateShow();
    }

    private void updateNut() {
        for (ViewNutModel viewNutModel : listView) {
            viewNutModel.myText.setAlpha(getAlpha(viewNutModel.idLabel));
        }
    }

    private void updateLable() {
        for (MyText item : listLabel) {
            if (isCurrentLabel(item)) {
                // Only the label for the current base gets the selection color; the other three
                // are reset to transparent so an earlier highlight does not remain.
                item.setBackgroundColor(getActivity().getResources().getColor(R.color.item_menu_selection));
            } else {
                item.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    private boolean isCurrentLabel(MyText m) {
        switch (m.getId()) {
            case R.id.tv_hex:
                return base == UtilsBase.BASE.HEX;
            case R.id.tv_dec:
                return base == UtilsBase.BASE.DEC;
            case R.id.tv_oct:
                return base == UtilsBase.BASE.OCT;
            case R.id.tv_bin:
                return base == UtilsBase.BASE.BIN;
        }
        return false;
    }

    private void updateShow() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The trailing "|" acts as a cursor; the scroll is posted 100 ms later, after the
                // new text has been laid out, so fullScroll can reach the true right edge and keep
                // the newest input visible.
                mShowMath.setText(updateShow(values) + "|");
                mScrollMath.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollMath.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100);
            }
        });
    }

    /**
     * `values` holds the raw key strings, and this turns the Constan operator tokens into readable
     * words for display only; replaceAll treats each token as a regular expression, and NOT is
     * shown with an opening parenthesis.
     */
    private String updateShow(String value) {
        value = value.replaceAll(Constan.XNOR, "XNOR");
        value = value.replaceAll(Constan.OR, "OR");
        value = value.replaceAll(Constan.XOR, "XOR");
        value = value.replaceAll(Constan.NOT, "NOT(");
        value = value.replaceAll(Constan.AND, "AND");
        return value;
    }

    private void updateKetQua() {
        // Evaluation and view updates run together on the UI thread so the four result views
        // always show one consistent set of values.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getKetQua();
                mShowHex.setText(vlHex);
                mShowDec.setText(vlDec);
                mShowOct.setText(vlOct);
                mShowBin.setText(vlBin);
            }
        });
    }

    private void getKetQua() {
        // Any exception from evaluation, such as an incomplete expression like "12+", makes the
        // result "0", and the other three bases are derived from that decimal string.
        try {
            vlDec = UtilsBase.getKetQua(values, base);
        } catch (Exception e) {
            vlDec = "0";
        }
        vlBin = UtilsBase.decToBin(vlDec);
        vlHex = UtilsBase.decToHex(vlDec);
        vlOct = UtilsBase.decToOct(vlDec);
    }

    private void clickNut(int id) {
        if (id == R.string.bang) {

        } else {
            // The key's string resource text is appended as-is, so logic keys store their R.string
            // text while the screen shows the *_show label from getStringShow.
            values += getString(id);
            updateShow();
            updateKetQua();
        }
    }

    private void clickDel() {
        // Delete on an empty expression does nothing, so no redraw or evaluation occurs.
        if (values.length() > 0) {
            values = values.substring(0, values.length() - 1);
            updateShow();
            updateKetQua();
        }
    }

    private void setUpLayout(View v) {
        // Each key gets a sixth of the screen width minus its 2 px left and right margins, e.g.
        // 1080 / 6 − 4 = 176 px plus 4 px margin = 180 px per slot; one LayoutParams object is
        // shared by all 30 keys.
        int width = Utils.width() / 6 - 4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(2, 0, 2, 0);

        List<LinearLayout> listRows = new ArrayList<>();
        listRows.add((LinearLayout) v.findViewById(R.id.row1_program));
        listRows.add((LinearLayout) v.findViewById(R.id.row2_program));
        listRows.add((LinearLayout) v.findViewById(R.id.row3_program));
        listRows.add((LinearLayout) v.findViewById(R.id.row4_program));
        listRows.add((LinearLayout) v.findViewById(R.id.row5_program));
        // Row i takes list i from getDataForNut, so row1_program receives getListDataNut5 and
        // row5_program receives getListDataNut1, which holds the logic keys and delete.
        for (int i = 0; i < listRows.size(); i++) {
            LinearLayout row = listRows.get(i);
            for (int j = 0; j < 6; j++) {
                int nut = getDataForNut().get(i).get(j);
                View viewNut = getViewForNutTren(nut, lp);
                row.addView(viewNut);
            }
        }
    }

    /**
     * Only the delete key is wired for press-and-hold repeat; every other key gets a plain click
     * listener.
     */
    private View getViewForNutTren(int idNut, LinearLayout.LayoutParams llp) {
        if (idNut == R.string.del)
            return getNutDel(idNut, llp);
        else
            return getNormal(idNut, llp);
    }

    private View getNormal(int idNut, LinearLayout.LayoutParams llp) {
        MyText myText = new MyText(getActivity());
        ViewNutModel viewNutModel = new ViewNutModel(myText, idNut);
        // Registering the key in `listView` is what lets updateNut and updateNight dim or enable
        // it later.
        listView.add(viewNutModel);
        myText.setOnClickListener(clickNut);
        myText.setLayoutParams(llp);
        // GetNut returns the background resource at index 0 and the text color at index 1 for this
        // key.
        int[] resource = GetNut.getBgNut(idNut);

        myText.setTextColor(resource[1]);
        myText.setTS(getTextSize(idNut));
        myText.setBackgroundResource(resource[0]);
        myText.setGravity(Gravity.CENTER);
        myText.setText(getStringShow(idNut));
        myText.setTag(R.id.id_send_object, viewNutModel);
        return myText;
    }

    private View getNutDel(int idNut, LinearLayout.LayoutParams llp) {
        MyText myText = new MyText(getActivity());
        ViewNutModel viewNutModel = new ViewNutModel(myText, idNut);
        listView.add(viewNutModel);
        // A touch listener instead of a click listener, so holding the key can trigger repeated
        // deletes through downView/upView.
        myText.setOnTouchListener(touchNut);
        myText.setLayoutParams(llp);
        int[] resource = GetNut.getBgNut(idNut);
        myText.setTextColor(resource[1]);
        myText.setTS(getTextSize(idNut));
        myText.setBackgroundResource(resource[0]);
        myText.setGravity(Gravity.CENTER);
        myText.setText(getStringShow(idNut));
        myText.setTag(R.id.id_send_object, viewNutModel);
        return myText;
    }

    private View.OnTouchListener touchNut = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // isUp is reset on every event, so ACTION_MOVE also clears it, and returns false
            // without consuming the event.
            isUp = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downView(v);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                upView(v);
                return true;
            }
            return false;
        }
    };
    /**
     * isUp and pressId are written on the UI thread and read by the repeat thread, hence volatile.
     */
    volatile boolean isUp = false;
    private volatile int pressId = 0;

    // Repeats the key every 200 ms while it is held down
    private void downView(final View v) {
        viewDown = v;
        // Each press gets a new number; a repeat thread from an earlier press sees press !=
        // pressId and stops, so only the latest press repeats.
        final int press = ++pressId;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The first repeat fires about 400 ms after touch-down (this wait plus one
                    // loop sleep), and later repeats every 200 ms until release.
                    Thread.sleep(200);
                    while (!isUp && press == pressId) {
                        try {
                            Thread.sleep(200);
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked on the UI thread because the key may have been
                                    // released or pressed again between posting and running.
                                    if (v == viewDown && !isUp && press == pressId) {
                                        clickNut(v);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            Utils.LOG("Error: " + ex.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Utils.LOG("Error: " + e.getMessage());
                }
            }
        }.start();
    }

    private void upView(View v) {
        // Release stops the repeat loop and counts one more delete, so a quick tap deletes exactly
        // one character.
        isUp = true;
        if (viewDown == v) {
            clickNut(v);
        }
    }

    private void clickNut(View v) {
        ViewNutModel viewNutModel = (ViewNutModel) v.getTag(R.id.id_send_object);
        // Unlike the click listener's equality test, any alpha above 0.4 is accepted here.
        if (viewNutModel.myText.getAlpha() > 0.4f) {
            if (viewNutModel.idLabel == R.string.del) {
                clickDel();
            } else {
                clickNut(viewNutModel.idLabel);
            }
        }
    }

    private int getTextSize(int id) {
        // Logic operator keys and delete use the small text size; all other keys use the medium
        // size.
        switch (id) {
            case R.string.or:
            case R.string.xor:
            case R.string.xnor:
            case R.string.not:
            case R.string.and:
            case R.string.del:
                return Values.textSizeS;
        }
        return Values.textSizeM;
    }

    /**
     * A new nested list is built on every call; setUpLayout calls it once per key.
     */
    private List<List<Integer>> getDataForNut() {
        List<List<Integer>> list = new ArrayList<>();
        list.add(getListDataNut5());
        list.add(getListDataNut4());
        list.add(getListDataNut3());
        list.add(getListDataNut2());
        list.add(getListDataNut1());
        return list;
    }

    private List<Integer> getListDataNut1() {
        List<Integer> listString = new ArrayList<>();
        listString.add(R.string.xnor);
        listString.add(R.string.or);
        listString.add(R.string.xor);
        listString.add(R.string.not);
        listString.add(R.string.and);
        listString.add(R.string.del);
        return listString;
    }

    private List<Integer> getListDataNut2() {
        List<Integer> listString = new ArrayList<>();
        listString.add(R.string.a_hoa2);
        listString.add(R.string.b_hoa2);
        listString.add(R.string.bay);
        listString.add(R.string.tam);
        listString.add(R.string.chin);
        listString.add(R.string.chia);
        return listString;
    }

    private List<Integer> getListDataNut3() {
        List<Integer> listString = new ArrayList<>();
        listString.add(R.string.c_hoa2);
        listString.add(R.string.d_hoa2);
        listString.add(R.string.bon);
        listString.add(R.string.nam);
        listString.add(R.string.sau);
        listString.add(R.string.nhan);
        return listString;
    }

    private List<Integer> getListDataNut4() {
        List<Integer> listString = new ArrayList<>();
        listString.add(R.string.e_hoa2);
        listString.add(R.string.f_hoa2);
        listString.add(R.string.mot);
        listString.add(R.string.hai);
        listString.add(R.string.ba);
        listString.add(R.string.tru);
        return listString;
    }

    private List<Integer> getListDataNut5() {
        List<Integer> listString = new ArrayList<>();
        listString.add(R.string.ngoac_left);
        listString.add(R.string.ngoac_phai);
        listString.add(R.string.cham);
        listString.add(R.string.khong);
        listString.add(R.string.bang);
        listString.add(R.string.cong);
        return listString;
    }

    /**
     * DEC enables 19 keys (everything except the lettered keys and the logic operators), HEX adds
     * a_hoa2 through f_hoa2 for 25, OCT drops tam and chin from the DEC set for 17, and BIN
     * enables 15 keys, including the five logic operators, which no other base enables; any key
     * not listed for the current base gets 0.4.
     */
    private float getAlpha(int nutId) {
        if (base == UtilsBase.BASE.DEC) {
            switch (nutId) {
                case R.string.ngoac_phai:
                case R.string.ngoac_left:
                case R.string.cham:
                case R.string.khong:
                case R.string.bang:
                case R.string.cong:
                case R.string.mot:
                case R.string.hai:
                case R.string.ba:
                case R.string.tru:
                case R.string.bon:
                case R.string.nam:
                case R.string.sau:
                case R.string.nhan:
                case R.string.bay:
                case R.string.tam:
                case R.string.chin:
                case R.string.chia:
                case R.string.del:
                    return 1.0f;
            }
        } else if (base == UtilsBase.BASE.HEX) {
            switch (nutId) {
                case R.string.ngoac_phai:
                case R.string.ngoac_left:
                case R.string.cham:
                case R.string.khong:
                case R.string.bang:
                case R.string.cong:
                case R.string.mot:
                case R.string.hai:
                case R.string.ba:
                case R.string.tru:
                case R.string.bon:
                case R.string.nam:
                case R.string.sau:
                case R.string.nhan:
                case R.string.bay:
                case R.string.tam:
                case R.string.chin:
                case R.string.chia:
                case R.string.del:
                case R.string.a_hoa2:
                case R.string.b_hoa2:
                case R.string.c_hoa2:
                case R.string.d_hoa2:
                case R.string.e_hoa2:
                case R.string.f_hoa2:
                    return 1.0f;
            }
        } else if (base == UtilsBase.BASE.OCT) {
            switch (nutId) {
                case R.string.ngoac_phai:
                case R.string.ngoac_left:
                case R.string.cham:
                case R.string.khong:
                case R.string.bang:
                case R.string.cong:
                case R.string.mot:
                case R.string.hai:
                case R.string.ba:
                case R.string.tru:
                case R.string.bon:
                case R.string.nam:
                case R.string.sau:
                case R.string.nhan:
                case R.string.bay:
                case R.string.chia:
                case R.string.del:
                    return 1.0f;
            }
        } else if (base == UtilsBase.BASE.BIN) {
            switch (nutId) {
                case R.string.ngoac_phai:
                case R.string.ngoac_left:
                case R.string.khong:
                case R.string.bang:
                case R.string.cong:
                case R.string.mot:
                case R.string.tru:
                case R.string.nhan:
                case R.string.chia:
                case R.string.del:
                case R.string.and:
                case R.string.or:
                case R.string.xor:
                case R.string.xnor:
                case R.string.not:
                    return 1.0f;
            }
        } else {
            // A base outside the four checked ones leaves every key fully enabled.
            return 1;
        }
        return 0.4f;
    }

    /**
     * Logic operator keys show their *_show label text, and every other key shows its own string
     * resource.
     */
    private int getStringShow(int id) {

        if (id == R.string.or) {
            return R.string.or_show;
        } else if (id == R.string.xor) {
            return R.string.xor_show;
        } else if (id == R.string.not) {
            return R.string.not_show;
        } else if (id == R.string.and) {
            return R.string.and_show;
        } else if (id == R.string.xnor) {
            return R.string.xnor_show;
        } else {
            return id;
        }
    }

    /**
     * Pairs a key view with the string resource id it was built for, and is stored as that view's
     * tag so listeners can recover both.
     */
    private static class ViewNutModel {
        private MyText myText;
        private int idLabel;

        ViewNutModel(MyText myText, int idLabel) {
            this.myText = myText;
            this.idLabel = idLabel;
        }

        public int getIdLabel() {
            return idLabel;
        }
    }

    /**
     * Filled by getNormal and getNutDel during setUpLayout, in row order, with one entry per key.
     */
    private List<ViewNutModel> listView = new ArrayList<>();
}
