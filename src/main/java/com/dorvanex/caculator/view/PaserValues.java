/*
 * Keeps the text of a calculator expression under edit as one string, value, in which the char
 * contro marks the cursor at index localContro, and applies each user action to it: inserting
 * button text, deleting, moving the cursor by key or by a touch on the drawn formula, reshaping
 * the operand around the cursor, pasting and undoing. Most edits splice value and move
 * localContro, then call update(), which strips every marker, reinserts one at localContro and
 * fills empty template slots with the □ placeholder, shifting localContro for what it adds or
 * drops before the cursor. load() or load(boolean) then queues the text on one shared worker
 * thread, which converts it with Utils.reapleaseVietTat2, calls the listener, tags the view and
 * posts a MyMath redraw to the UI thread. Text edits record value and cursor in Undo through
 * load(); cursor moves, touches and undo itself use load(false) and record nothing.
 */
package com.dorvanex.caculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.enum_app.CONST;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.grapfic.model.LocalChar;
import com.dorvanex.caculator.model.ModelUndo;
import com.dorvanex.caculator.undo.Undo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Methods that look at the chars around the cursor read index localContro - 1 and localContro + 1,
 * because after update() the marker itself sits at localContro.
 */
public class PaserValues {
    /**
     * Optional listener; load(String) calls it only when set, and passes the raw value field,
     * marker included.
     */
    private OnTextChange onTextChange;
    private Undo mUndo;
    /**
     * Cursor marker. updateContro removes every occurrence of this string from value before
     * reinserting one, so any other "|" in value would also vanish on the next update().
     */
    private String contro = "|";
    private View mView;
    private MyMath myMath;

    /**
     * Expression text with the marker inside it after update(); an empty expression is the marker
     * alone.
     */
    private String value;
    private Activity activity;
    /**
     * Index of the marker in value; updateContro clamps it to 0..value.length(), and insertions
     * splice at this index and then advance it.
     */
    private int localContro = 0;
    /**
     * Static, so every instance shares this one thread, and the conversion tasks of all instances
     * run one after another in submission order.
     */
    private static final ExecutorService serialWorker = Executors.newSingleThreadExecutor();
    /**
     * Tokens that may stand directly before the exponent opener MU_L without a base; fixMuNew puts
     * a □ between such a token and MU_L. A plain ")" is not listed, so a closed parenthesis counts
     * as a base and gets no placeholder.
     */
    private String[] listNgoacL = {
            "(",
            Constan.SIN,
            Constan.SIN_TRU,
            Constan.COS,
            Constan.COS_TRU,
            Constan.TAN,
            Constan.TAN_TRU,

            Constan.LOG,
            Constan.LN,

            Constan.SINH,
            Constan.SINH_TRU,
            Constan.COSH,
            Constan.COSH_TRU,
            Constan.TANH,
            Constan.TANH_TRU,

            Constan.GCD,
            Constan.LCM,
            Constan.INT,
            Constan.INTG,
            Constan.RANINT,
            Constan.REC,
            Constan.POL,
            Constan.RND,

            Constan.ABS_LEFT,
            Constan.HS_HSO_LEFT,

            Constan.EMU_L,
            Constan.SUM_L,
            Constan.PRODUCT_L,
            Constan.LOGN_L,
            Constan.CAN2_L,
            Constan.CANN_L,
            Constan.FRAC_L,

            Constan.CACH,

            Constan.ABS_RIGHT,
            Constan.HS_HSO_RIGHT,

            Constan.SUM_R,
            Constan.PRODUCT_R,
            Constan.LOGN_R,
            Constan.CAN2_R,
            Constan.CANN_R,
            Constan.FRAC_R,
            Constan.EMU_R,

            "C",
            "P",

            ",",

            "+",
            "-",
            "\u00f7",
            "\u00d7",
    };

    /**
     * The context has to be an Activity, since init casts it and load(String) posts redraws
     * through it; the expression starts as the marker alone with the cursor at 0.
     */
    public PaserValues(Context context, View v, MyMath myMath) {
        this.value = contro;
        this.mView = v;
        this.myMath = myMath;
        init(context);
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    private void init(Context context) {
        mUndo = new Undo();
        this.activity = (Activity) context;
    }

    /**
     * Runs on the worker thread with the converted text w. The listener receives the value field
     * rather than w, w becomes the view's tag, and only the redraw is posted to the UI thread.
     */
    private void load(final String w) {
        if (onTextChange != null) {
            onTextChange.changeText(value);
        }
        mView.setTag(w);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myMath.getDrawPhepToan().getPerspective().resetTransactionX();
                myMath.invalidate();
            }
        });
    }

    /**
     * Moves the cursor to the touched point without an undo entry. getLocation returns -2 when
     * getIndextTouch has already put localContro at an end of the text, a positive string index
     * for a hit, and -1 otherwise, in which case nothing changes.
     */
    public void tickToPoint(PointF p) {
        int position = getLocation(p);
        if (position == -2) {
            update();
            load(false);
        } else if (position > 0) {
            localContro = position;
            update();
            load(false);
        }
    }

    /**
     * @param p touched point
     * @return position in the main text
     */
    private int getLocation(PointF p) {
        // Maps an index among the drawn chars to an index in value: it walks value, counting each
        // char that DrawPhepToan.haveAddPoint accepts, and returns the string index of the char
        // reached when the count equals position. For example, with chars a, b, an inverse-sine
        // char that haveAddPoint rejects, then c, position 4 counts a to 1, b to 2, the inverse
        // char to 4, and returns 3, the index of c.
        int position = getIndextTouch(p);
        if (position > 0) {
            int i = 0, length = value.length();
            for (int j = 0; j < length; j++) {
                char ch = value.charAt(j);
                if (DrawPhepToan.haveAddPoint(ch)) {
                    if (i == position) {
                        return j;
                    } else {
                        i++;
                    }
                } else if (ch == Constan.SIN_TRU_CH || ch == Constan.COS_TRU_CH || ch == Constan.TAN_TRU_CH ||
                        ch == Constan.SINH_TRU_CH || ch == Constan.COSH_TRU_CH || ch == Constan.TANH_TRU_CH) {
                    i++;
                    i++;
                }
            }

        }
        // When the count never reaches position, the drawn index is returned unchanged and used as
        // the string index.
        return position;
    }

    /**
     * @param input touched point
     * @return position in the drawn chars
     */
    private int getIndextTouch(PointF input) {
        // Finds the drawn-char index under a touch from the boxes in myMath.getListPoint(); the
        // result is a hit index, the index after a hit, the nearest char's index, -2 after placing
        // the cursor at an end itself, or -1.
        int state = -1;
        float xMax = 0, xMin = 1000;

        // find
        List<LocalChar> listPoint = myMath.getListPoint();
        if (listPoint != null && listPoint.size() > 0) {
            int len = listPoint.size();
            //find phan tu ben trong
            for (int i = 1; i < len; i++) {
                LocalChar chP = listPoint.get(i);
                float x = input.x, y = input.y;
                float xChar = chP.getX();
                float yChar = chP.getY();
                float width = chP.getWidth();
                float height = chP.getHeight();

                // A touch in the left half of a char's box, with y inside the box height centred
                // on getY(), puts the cursor before that char (index i); the right half puts it
                // after the char (i + 1).
                if (xChar < x && x < width / 2 + xChar) {
                    if (y > yChar - height / 2 && y < yChar + height / 2) {
                        return i;
                    }
                }

                if (width / 2 + xChar < x && x < xChar + width) {
                    if (y > yChar - height / 2 && y < yChar + height / 2) {
                        return i + 1;
                    }
                }
            }

        }
        // find in out
        if (listPoint != null && listPoint.size() > 0) {
            int len = listPoint.size();
            LocalChar chP = listPoint.get(0);
            float x = input.x, y = input.y;
            float xChar = chP.getX();
            float yChar = chP.getY();
            double distance = Math.sqrt(Math.pow(x - xChar, 2) + Math.pow(y - yChar, 2));
            for (int i = 1; i < len; i++) {
                chP = listPoint.get(i);
                xChar = chP.getX();
                yChar = chP.getY();
                if (Math.abs(yChar - y) < 80 && Math.abs(xChar - x) < 80) {
                    double newDistance = Math.sqrt(Math.pow(x - xChar, 2) + Math.pow(y - yChar, 2));
                    if (newDistance < distance) {
                        distance = newDistance;
                        state = i;
                    }
                }

                // xMax and xMin track the horizontal extent of entries 1 onward from start values
                // 0 and 1000, so a null, empty or one-entry list leaves them at those values.
                if (xChar > xMax) {
                    xMax = xChar;
                }
                if (xChar < xMin) {
                    xMin = xChar;
                }
            }
        }

        // With no nearest char, a touch right of every char puts the cursor at the end and one
        // left of every char puts it at the start, returning -2, which getLocation passes through
        // unchanged. A touch between them with no char close by returns -1 and is ignored.
        if (state == -1) {
            if (input.x > xMax) {
                localContro = value.length();
                return -2;
            } else if (input.x < xMin) {
                localContro = 0;
                return -2;
            }
        }

        return state;
    }

    /**
     * set null
     */
    public void resetValues() {
        // Clears text and cursor only; no redraw, listener call or undo entry follows until a
        // later edit.
        this.value = "|";
        localContro = 0;
    }

    public void setText(String value, boolean update) {
        // Puts the cursor after the last char of the new text.
        setText(value, value.length(), update);
    }

    public void setText(String value) {
        // Cursor index is length - 1; for text that ends with the marker this is the marker's own
        // index.
        setText(value, value.length() - 1);
    }

    public void setText(String value, int localContro) {
        // Always runs update(), so the marker is placed at the given index.
        setText(value, localContro, true);
    }

    public void setText(String value, int localContro, boolean update) {
        // Replaces the text and records it in Undo. With update false the text is kept as given
        // except that its first marker is dropped unless it stands at index 0, placeholders are
        // refreshed only when a marker was found, and the cursor index is stored without clamping.
        this.value = value;
        this.localContro = localContro;
        if (update) {
            update();
        } else {
            if (this.value.contains(contro)) {
                int position = this.value.indexOf(contro);
                if (position > 0) {
                    StringBuilder v = new StringBuilder(this.value);
                    v.deleteCharAt(position);
                    this.value = v.toString();
                }
                updateValues();
            }
        }
        load();
    }

    private void update() {
        // Marker first, placeholders second: updateValues finds the slot being edited by patterns
        // such as "|□" and "□|", so it has to see the marker at its new place.
        updateContro();
        updateValues();
    }

    public void update(boolean upContro) {
        // With upContro false the marker is removed rather than moved, except at index 0, and the
        // result is recorded in Undo.
        if (upContro) {
            updateContro();
        } else {
            int position = value.indexOf(contro);
            if (position > 0) {
                StringBuilder v = new StringBuilder(value);
                v.deleteCharAt(position);
                value = v.toString();
            }
        }
        updateValues();
        load();
    }

    /**
     * Inserts implicit "×" signs: for each "÷" the range from the next char to
     * Utils4.getEndTienFixBang is scanned by the helper below, and for each "P" and "C" the range
     * runs from Utils4.getEndLuiFixBang before the letter to getEndTienFixBang after it. With
     * xoaNhay true, value first goes through Utils.xoaNhay. The result is stored in value and
     * returned; nothing is redrawn or recorded.
     */
    public String fixWhenClickBang(boolean xoaNhay) {
        int position;
        int first, last;

        if (xoaNhay) value = Utils.xoaNhay(value);
        position = value.indexOf("\u00f7");
        while (position != -1) {
            first = position + 1;
            last = Utils4.getEndTienFixBang(value, first);
            value = fixClickBang(first, last);

            // The helper inserts only at index first or later, so the current "÷" stays at first -
            // 1 and searching from first moves on to the next one.
            position = value.indexOf("\u00f7", first);
        }
        position = value.indexOf("P");
        while (position != -1) {
            first = position + 1;
            last = Utils4.getEndTienFixBang(value, first);

            first = position - 1;
            first = Utils4.getEndLuiFixBang(value, first);
            value = fixClickBang(first, last);

            position = value.indexOf("P", position + 1);
        }
        position = value.indexOf("C");
        while (position != -1) {
            first = position + 1;
            last = Utils4.getEndTienFixBang(value, first);

            first = position - 1;
            first = Utils4.getEndLuiFixBang(value, first);
            value = fixClickBang(first, last);

            position = value.indexOf("C", position + 1);
        }

        return value;
    }

    /**
     * Scans value from first up to last and inserts "×" where two operands touch with no operator
     * between them; last grows with each insert so the range keeps covering the same chars.
     * Utils4.chatAt reads the neighbours at i - 1 and i + 1, which can lie outside the text at its
     * ends.
     */
    private String fixClickBang(int first, int last) {
        char chA, chB;
        for (int i = first; i < last; i++) {
            chA = Utils4.chatAt(value, i);
            // Operand-start rule: a constant, a memory letter, an opening bracket or a template
            // opener other than MU_L gets a "×" in front when the char before it is a number, a
            // template closer or ")". For example "2π": at i = 1, chB is '2', so the text becomes
            // "2×π", last grows by one and i moves to 2, where π now sits.
            if ((chA == Constan.E_LAMA_CH || chA == '\u03c0' || chA == Constan.RAN_CH || UtilsNew.isCharNgoac(chA)
                    || UtilsNew.isCharLeft(chA)
                    || chA == Constan.A_CH || chA == Constan.B_CH || chA == Constan.C_CH || chA == Constan.D_CH
                    || chA == Constan.E_CH || chA == Constan.F_CH
                    || chA == 'M' || chA == 'X' || chA == 'Y') && chA != Constan.MU_L_CH) {
                chB = Utils4.chatAt(value, i - 1);
                if (UtilsNew.isNumber(chB) || UtilsNew.isCharRight(chB) || chB == ')') {
                    value = value.substring(0, i) + "\u00d7" + value.substring(i);
                    last++; //length ++
                    i++; // next position
                    // The cursor moves with the text only when it stood after chA; a cursor
                    // directly before chA keeps its index and so ends up before the new sign.
                    if (localContro >= i) {
                        localContro++;
                    }
                }
            }
            // Operand-end rule: a constant, memory letter, ")", template closer, '!', '%',
            // GRAD_CH, RAD_CH or RAN_CH followed by an opening bracket or a template opener other
            // than MU_L gets a "×" after it. After the first rule has shifted i, this one still
            // tests the same chA at its new index, so one char can gain a sign on both sides.
            if (chA == Constan.E_LAMA_CH || chA == '\u03c0' || chA == ')' || UtilsNew.isCharRight(chA) || chA == '!' ||
                    chA == '%' || chA == Constan.GRAD_CH || chA == Constan.RAD_CH || chA == Constan.RAN_CH ||
                    chA == Constan.A_CH || chA == Constan.B_CH || chA == Constan.C_CH || chA == Constan.D_CH
                    || chA == Constan.E_CH || chA == Constan.F_CH
                    || chA == 'M' || chA == 'X' || chA == 'Y') {
                chB = Utils4.chatAt(value, i + 1);
                if ((UtilsNew.isCharNgoac(chB) || UtilsNew.isCharLeft(chB)) && chB != Constan.MU_L_CH) {
                    value = value.substring(0, i + 1) + "\u00d7" + value.substring(i + 1);
                    last++; //length ++
                    // The cursor shifts when it stood after chA; i then steps onto the inserted
                    // sign, and the loop's own i++ moves to the char that followed chA.
                    if (localContro >= (i + 1)) {
                        localContro++;
                    }
                    i++; // skip the inserted sign
                }
            }
        }
        return value;
    }

    public boolean clickDelete() {
        return deleteNut();
    }

    public void moveLeft2() {
        // At the start the cursor wraps to value.length() - 1, the end of the text once the marker
        // itself is not counted.
        if (!moveLeft()) {
            localContro = value.length() - 1;
            update();
            load(false);
        }

    }

    public void moveRight2() {
        // At the end the cursor wraps to index 0.
        if (!moveRight()) {
            localContro = 0;
            update();
            load(false);
        }
    }

    public boolean moveLeft() {
        // Moves one char left when possible and returns false at index 0; like every cursor move
        // it redraws without an undo entry.
        if (localContro > 0) {
            localContro--;
            update();
            load(false);
            return true;
        }
        return false;
    }

    public boolean moveRight() {
        // The bound is value.length() - 1 because value includes the marker; localContro equal to
        // it means the cursor is already last.
        if (localContro < value.length() - 1) {
            localContro++;
            update();
            load(false);
            return true;
        }
        return false;
    }

    private void updateContro() {
        // delete
        while (value.contains(contro)) {
            int position = value.indexOf(contro);
            if (position >= 0) {
                StringBuilder stringBuilder = new StringBuilder(value);
                stringBuilder.deleteCharAt(position);
                value = stringBuilder.toString();
            }
        }
        if (localContro > value.length()) {
            localContro = value.length();
        }
        if (value.length() > 0) {

            if (localContro > value.length()) {
                localContro = value.length();
            }
            if (localContro < 0) {
                localContro = 0;
            }

            //add
            value = value.substring(0, localContro) + contro + value.substring(localContro);

        } else {
            value = contro;
        }
    }

    /**
     * Keeps a □ placeholder in every empty slot except the one holding the cursor. A □ right after
     * the marker is dropped; a □ right before it is dropped and the cursor index moves back, so
     * "2+□|" becomes "2+|" with localContro 3 falling to 2. Each empty pair then gets a □, raising
     * localContro when the insertion point lies before it.
     */
    private void updateValues() {

        // fix
        while (value.contains(contro + "\u25a1")) {
            value = value.replace(contro + "\u25a1", contro);
        }
        while (value.contains("\u25a1" + contro)) {
            value = value.replace("\u25a1" + contro, contro);
            localContro--;
        }
        // Empty parentheses are filled one pair at a time, so "()+1|" with the marker at 4 becomes
        // "(□)+1|" and localContro becomes 5. A pair holding only the marker, "(|)", does not
        // match, so the slot being edited stays empty.
        while (value.contains("()")) {
            int position = value.indexOf("()") + 1;
            value = value.substring(0, position) + "\u25a1" + value.substring(position);
            if (position < localContro) {
                localContro++;
            }
        }
        // The replace calls in this and the next loops fill every matching pair in one pass, so
        // each loop body runs once and localContro is compared only with the first pair's index.
        while (value.contains("\u2abb\u2abc")) {
            int position = value.indexOf("\u2abb\u2abc") + 1;
            value = value.replace("\u2abb\u2abc", "\u2abb\u25a1\u2abc");
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CAN2_L + Constan.CAN2_R)) {
            int position = value.indexOf(Constan.CAN2_L + Constan.CAN2_R) + 1;
            value = value.replace(Constan.CAN2_L + Constan.CAN2_R, Constan.CAN2_L + "\u25a1" + Constan.CAN2_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CANN_L + Constan.CANN_R)) {
            int position = value.indexOf(Constan.CANN_L + Constan.CANN_R) + 1;
            value = value.replace(Constan.CANN_L + Constan.CANN_R, Constan.CANN_L + "\u25a1" + Constan.CANN_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.EMU_L + Constan.EMU_R)) {
            int position = value.indexOf(Constan.EMU_L + Constan.EMU_R) + 1;
            value = value.replace(Constan.EMU_L + Constan.EMU_R, Constan.EMU_L + "\u25a1" + Constan.EMU_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.MU_L + Constan.MU_R)) {
            int position = value.indexOf(Constan.MU_L + Constan.MU_R) + 1;
            value = value.replace(Constan.MU_L + Constan.MU_R, Constan.MU_L + "\u25a1" + Constan.MU_R);
            if (position < localContro) {
                localContro++;
            }
        }
        if (value.contains(Constan.CACH)) {
            fixCach();
        }
        if (value.contains(Constan.MU_L)) {
            fixMu();
        }
    }

    /**
     * Fills the empty parts of multi-part templates whose parts are split by CACH: two adjacent
     * separators, an opener directly followed by a separator, and a separator directly followed by
     * a closer each get a □ between them. For example FRAC_L, CACH, FRAC_R become FRAC_L, □, CACH,
     * □, FRAC_R after the opener check and the closer check.
     */
    private void fixCach() {
        // CACH
        while (value.contains(Constan.CACH + Constan.CACH)) {
            int position = value.indexOf(Constan.CACH + Constan.CACH) + 1;
            value = value.replace(Constan.CACH + Constan.CACH, Constan.CACH + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.SUM_L + Constan.CACH)) {
            int position = value.indexOf(Constan.SUM_L + Constan.CACH) + 1;
            value = value.replace(Constan.SUM_L + Constan.CACH, Constan.SUM_L + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.PRODUCT_L + Constan.CACH)) {
            int position = value.indexOf(Constan.PRODUCT_L + Constan.CACH) + 1;
            value = value.replace(Constan.PRODUCT_L + Constan.CACH, Constan.PRODUCT_L + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.LOGN_L + Constan.CACH)) {
            int position = value.indexOf(Constan.LOGN_L + Constan.CACH) + 1;
            value = value.replace(Constan.LOGN_L + Constan.CACH, Constan.LOGN_L + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.FRAC_L + Constan.CACH)) {
            int position = value.indexOf(Constan.FRAC_L + Constan.CACH) + 1;
            value = value.replace(Constan.FRAC_L + Constan.CACH, Constan.FRAC_L + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.HS_HSO_LEFT + Constan.CACH)) {
            int position = value.indexOf(Constan.HS_HSO_LEFT + Constan.CACH) + 1;
            value = value.replace(Constan.HS_HSO_LEFT + Constan.CACH, Constan.HS_HSO_LEFT + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CANN_L + Constan.CACH)) {
            int position = value.indexOf(Constan.CANN_L + Constan.CACH) + 1;
            value = value.replace(Constan.CANN_L + Constan.CACH, Constan.CANN_L + "\u25a1" + Constan.CACH);
            if (position < localContro) {
                localContro++;
            }
        }

        // Closer checks: the last part of each template is filled the same way as the first.
        while (value.contains(Constan.CACH + Constan.SUM_R)) {
            int position = value.indexOf(Constan.CACH + Constan.SUM_R) + 1;
            value = value.replace(Constan.CACH + Constan.SUM_R, Constan.CACH + "\u25a1" + Constan.SUM_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CACH + Constan.PRODUCT_R)) {
            int position = value.indexOf(Constan.CACH + Constan.PRODUCT_R) + 1;
            value = value.replace(Constan.CACH + Constan.PRODUCT_R, Constan.CACH + "\u25a1" + Constan.PRODUCT_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CACH + Constan.LOGN_R)) {
            int position = value.indexOf(Constan.CACH + Constan.LOGN_R) + 1;
            value = value.replace(Constan.CACH + Constan.LOGN_R, Constan.CACH + "\u25a1" + Constan.LOGN_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CACH + Constan.FRAC_R)) {
            int position = value.indexOf(Constan.CACH + Constan.FRAC_R) + 1;
            value = value.replace(Constan.CACH + Constan.FRAC_R, Constan.CACH + "\u25a1" + Constan.FRAC_R);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CACH + Constan.HS_HSO_RIGHT)) {
            int position = value.indexOf(Constan.CACH + Constan.HS_HSO_RIGHT) + 1;
            value = value.replace(Constan.CACH + Constan.HS_HSO_RIGHT, Constan.CACH + "\u25a1" + Constan.HS_HSO_RIGHT);
            if (position < localContro) {
                localContro++;
            }
        }
        while (value.contains(Constan.CACH + Constan.CANN_R)) {
            int position = value.indexOf(Constan.CACH + Constan.CANN_R) + 1;
            value = value.replace(Constan.CACH + Constan.CANN_R, Constan.CACH + "\u25a1" + Constan.CANN_R);
            if (position < localContro) {
                localContro++;
            }
        }
    }

    private void fixMu() {
        // An exponent opener at the very start has no base, so a □ goes in front; the marker
        // cannot be at index 0 here, so the cursor lies after the insertion and moves right by
        // one.
        if (value.startsWith(Constan.MU_L)) {
            value = "\u25a1" + value;
            localContro++;
        }
        fixMuNew();
    }

    private void fixMuNew() {
        // MU
        String dac = "";
        // For each token in listNgoacL, every place where it directly precedes MU_L gets a □
        // between, so an exponent typed after an operator, opener, separator or one of the listed
        // closers shows an empty base slot.
        for (int i = 0; i < listNgoacL.length; i++) {
            dac = listNgoacL[i];
            // As in updateValues, replace fills all such places at once, and the cursor moves by
            // one only if the first of them lies before it.
            while (value.contains(dac + Constan.MU_L)) {
                int position = value.indexOf(dac + Constan.MU_L) + 1;
                value = value.replace(dac + Constan.MU_L, dac + "\u25a1" + Constan.MU_L);
                if (position < localContro) {
                    localContro++;
                }
            }
        }
    }


    public String getValue() {
        return value;
    }

    public int getLocalContro() {
        return localContro;
    }

    /*
     * click add button in list nut
     */
    public void clickNut(int id) {
        // Dispatches a button by its string resource id: phanso and honso reshape the existing
        // text, mu_2, mu_3, mu_n and x_tru1 may wrap the operand before the cursor, pol, rec,
        // ranint, gcd and lcm may get ",)" appended, muoi_mu may add "×10" with an exponent, and
        // every other id inserts its text through clickToNut2.
        if (id == R.string.phanso) {
            clickPhanSo(false);
        } else if (id == R.string.honso) {
            clickPhanSo(true);
        } else if (id == R.string.mu_2 || id == R.string.mu_3 ||
                id == R.string.mu_n || id == R.string.x_tru1) {
            clickToMu(id);
        } else if (id == R.string.pol || id == R.string.rec || id == R.string.ranint ||
                id == R.string.gcd || id == R.string.lcm) {
            clickPolRec(id);
        } else {
            if (id == R.string.muoi_mu) {
                clickToMuoiMu();

            } else {
                clickToNut2(id);
            }
        }
    }

    private void clickPolRec(int id) {
        // This local shadows the field: it is the button's text, while this.value is the
        // expression.
        String value = Values.valueNut(activity, id);
        // The char after the cursor is at localContro + 1 because the marker occupies localContro.
        // Unless that char is a number, bracket or template opener, or when the cursor is last,
        // ",)" is appended to the inserted text.
        if (localContro < this.value.length() - 1) {
            char chNext = this.value.charAt(localContro + 1);
            if (!UtilsNew.isNumber(chNext) &&
                    !UtilsNew.isCharNgoac(chNext) &&
                    !UtilsNew.isCharLeft(chNext)) {
                value = value + ",)";
            }
        } else {
            value = value + ",)";
        }

        // The marker is removed so the text is spliced between real chars; a marker at index 0 is
        // left in place, ends up after the inserted text, and update() removes it.
        int position = this.value.indexOf(contro);
        if (position > 0) {
            StringBuilder v = new StringBuilder(this.value);
            v.deleteCharAt(position);
            this.value = v.toString();
        }
        this.value = this.value.substring(0, localContro) + value + this.value.substring(localContro, this.value.length());
        // The cursor advances by one char whatever the length of the inserted text.
        localContro++;
        update();
        load();
    }

    private void clickToMuoiMu() {
        // Only after a number, ")" or '>' just before the cursor: the marker is removed, "×10"
        // with an empty exponent pair is inserted and setLocation steps the cursor back one, into
        // the exponent. With one-char MU_L and MU_R, "5|" at localContro 1 becomes "5×10" plus the
        // pair, with localContro 6 - 1 = 5, between opener and closer. Otherwise the button text
        // goes in through clickToNut2.
        if (localContro > 0) {
            char chNext = value.charAt(localContro - 1);
            if (UtilsNew.isNumber(chNext) || chNext == ')' || chNext == '>') {
                int position = value.indexOf(contro);
                if (position > 0) {
                    StringBuilder v = new StringBuilder(value);
                    v.deleteCharAt(position);
                    value = v.toString();
                }
                String shift = "\u00d7" + "10" + Constan.MU_L + Constan.MU_R;
                value = value.substring(0, localContro) + shift + value.substring(localContro, value.length());
                localContro += shift.length();
                setLocation(R.string.muoi_mu);

                update();
                load();

            }else {
                clickToNut2(R.string.muoi_mu);
            }
        }else {
            clickToNut2(R.string.muoi_mu);
        }
    }

    private void clickToMu(int id) {
        // When the cursor is not last and an exponent opener already follows it, the button does
        // nothing. Otherwise clickMu2 handles it for localContro above 1, and at index 0 or 1 the
        // text goes in plainly through clickToNut2.
        if (localContro < value.length() - 1) {
            if (value.charAt(localContro + 1) != Constan.MU_L_CH) {
                if (localContro > 1) {
                    clickMu2(id);
                } else {
                    clickToNut2(id);
                }
            }
        } else {
            if (localContro > 1) {
                clickMu2(id);
            } else {
                clickToNut2(id);
            }
        }
    }

    private void clickMu2(int id) {
        String value = Values.valueNut(activity, id);
        // Decides on the char just before the cursor. After a template closer, the template, found
        // leftward by Utils4.getEndRToL, is wrapped in parentheses and the button text follows it;
        // when that closer is MU_R, Utils4.getHeSoMu moves the start further left before wrapping.
        char ch = this.value.charAt(localContro - 1);

        if (UtilsNew.isCharRight(ch)) {
            if (ch != Constan.MU_R_CH) {
                int position = Utils4.getEndRToL(this.value, localContro - 2);
                // The marker is not removed first: this.value.substring(localContro) starts with
                // it, so it ends up after the inserted text, and update() then moves it to the
                // advanced localContro.
                this.value = this.value.substring(0, position) + "(" + this.value.substring(position, localContro)
                        + ")" + value + this.value.substring(localContro);
            } else {
                int position = Utils4.getEndRToL(this.value, localContro - 2);
                int heSoMu = Utils4.getHeSoMu(this.value, position - 1);
                this.value = this.value.substring(0, heSoMu) + "(" + this.value.substring(heSoMu, localContro)
                        + ")" + value + this.value.substring(localContro);
            }
            // Fixed advances: 3 for mu_n and 5 for the other ids, each counting the two
            // parentheses added here.
            if (id == R.string.mu_n) {
                localContro += 3;
            } else {
                localContro += 5;
            }
            update();
            load();
        } else {
            // Any other char gets the plain button text; right after MU_L the button does nothing.
            if (ch != Constan.MU_L_CH) {
                clickToNut2(id);
            }

        }
    }

    private void clickToNut2(int id) {
        // Generic insert: the marker sits at localContro, so removing it leaves localContro on the
        // same gap between real chars.
        int positionError = value.indexOf(contro);
        if (positionError >= 0) {
            StringBuilder v = new StringBuilder(value);
            v.deleteCharAt(positionError);
            value = v.toString();
        }

        String shift = Values.valueNut(activity, id);
        value = value.substring(0, localContro) + shift + value.substring(localContro);

        localContro += shift.length();

        // The cursor has moved past the whole text; setLocation steps it back into the inserted
        // text where the id needs it.
        setLocation(id);
        update();
        load();

    }

    /**
     * Turns the operand around the cursor into a fraction or a mixed number.
     */
    private void clickPhanSo(boolean honSo) {
        // EXP is swapped for "E" while the helpers scan the text and swapped back before update();
        // replaceAll treats EXP as a regular expression.
        if (value.contains(Constan.EXP)) {
            value = value.replaceAll(Constan.EXP, "E");
        }
        if (honSo) {
            String matT, matM;
            try {
                // The part after the cursor is read first because getHeSoHonSo raises localContro,
                // and both halves have to be cut at the original cursor index.
                matT = getTuSoHonSo(Utils.addZ(value), localContro);
                matT = Utils.removeZ(matT);
                matM = getHeSoHonSo(Utils.addZ(value), localContro);
                matM = Utils.removeZ(matM);
                value = matM + matT;
            } catch (Exception e) {
                value = value.replaceAll("E", Constan.EXP);
                return;
            }

        } else {
            String matT, matM;
            // Same order: getMauSo reads with the unchanged cursor before getTuSo raises it.
            matM = getMauSo(Utils.addZ(value), localContro);
            matM = Utils.removeZ(matM);

            matT = getTuSo(Utils.addZ(value), localContro);
            matT = Utils.removeZ(matT);

            value = matT + Constan.CACH + matM;
        }
        if (value.contains("E")) {
            value = value.replaceAll("E", Constan.EXP);
        }
        update();
        load();
    }

    private String getTuSo(String value, int local) {
        // Rebuilds the text before the cursor with its operand moved into a new fraction: walking
        // left from local - 1 it jumps over ")" groups and closed templates, stops at the first
        // sign, separator or opener, and returns the text through that char, FRAC_L, and the chars
        // between it and local. For example getTuSo("3+12|", 4) stops at '+' and returns "3+",
        // FRAC_L, "12", raising localContro by 2.
        char ch;
        int i;
        if (local > 0) {
            for (i = local - 1; i >= 0; i--) {
                ch = value.charAt(i);
                if (ch == ')') {
                    i = Utils4.getValuesNgoacTronLui(value, i - 1);
                } else if (UtilsNew.isCharRight(ch)) {
                    i = Utils4.getEndRToL(value, i - 1);
                } else {
                    if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ','
                            || ch == 'P' || ch == 'C' || ch == Constan.CHIA_R_CH || ch == Constan.CACH_CH
                            || UtilsNew.isCharLeft(ch) || UtilsNew.isCharNgoac(ch)) { //all char sign
                        String child = value.substring(i + 1, local);
                        if (UtilsNew.isEmty(child)) {
                            // With a numerator the cursor lands after the CACH that clickPhanSo
                            // adds, in the denominator; with none it stays just after FRAC_L, in
                            // the empty numerator.
                            localContro++; //frac
                        } else {
                            localContro += 2; //space
                        }

                        return value.substring(0, i + 1) + Constan.FRAC_L + child;
                    }
                }
            }
        }
        // No stop char: the whole text before local becomes the numerator.
        String child = value.substring(0, local);
        if (UtilsNew.isEmty(child)) {
            localContro++; //frac
        } else {
            localContro += 2; //space
        }
        return Constan.FRAC_L + child;
    }

    private String getMauSo(String value, int local) {

        // Collects the denominator starting at local + 1, leaving out the char at local: it jumps
        // over bracket groups and opened templates and stops at the first sign, separator, ")" or
        // closer, returning the chars before it, FRAC_R and the rest. For example getMauSo("|5+1",
        // 0) stops at '+' and returns "5", FRAC_R, "+1".
        char ch;
        int i;

        int length = value.length();
        for (i = local + 1; i < length; i++) {
            ch = value.charAt(i);
            if (UtilsNew.isCharNgoac(ch)) {
                // When the bracket scan stops on something other than ")", i steps back one so
                // that the loop's i++ examines that char again.
                i = Utils4.getValuesNgoacTronTien(i + 1, value);
                if (i < value.length()) {
                    if (value.charAt(i) != ')') {
                        i--;
                    }
                }
            } else if (UtilsNew.isCharLeft(ch)) {
                i = Utils4.getEndLToR(value, i + 1);
            } else if (ch == '+' || ch == '-' || ch == ':' ||
                    ch == '\u00f7' || ch == '\u00d7' || ch == ',' ||
                    ch == Constan.CHIA_R_CH || ch == Constan.CACH_CH || ch == ')' || UtilsNew.isCharRight(ch)) { //all char sign
                return value.substring(local + 1, i) + Constan.FRAC_R + value.substring(i);
            }
        }
        // With no stop char, the text from local on, the char at local included, becomes the
        // denominator, followed by FRAC_R.
        return value.substring(local) + Constan.FRAC_R;
    }

    private String getHeSoHonSo(String value, int local) {
        // Mirror of getTuSo for a mixed number: the chars before the cursor become the whole part
        // after HS_HSO_LEFT. They have to pass UtilsNew.isNguyen, or an IllegalStateException ends
        // the conversion in clickPhanSo; an empty whole part is allowed.
        char ch;
        int i;
        if (local > 0) {
            for (i = local - 1; i >= 0; i--) {
                ch = value.charAt(i);
                if (ch == ')') {
                    i = Utils4.getValuesNgoacTronLui(value, i - 1);
                } else if (UtilsNew.isCharRight(ch)) {
                    i = Utils4.getEndRToL(value, i - 1);
                } else {
                    if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ','
                            || ch == 'P' || ch == 'C' || ch == Constan.CHIA_R_CH || ch == Constan.CACH_CH
                            || UtilsNew.isCharLeft(ch) || UtilsNew.isCharNgoac(ch)) { //all char sign
                        String child = value.substring(i + 1, local);
                        if (UtilsNew.isEmty(child)) {
                            localContro++; //frac
                        } else {
                            if (UtilsNew.isNguyen(child)) {
                                localContro += 2; //space
                            } else {
                                throw new IllegalStateException("Heso have to int");
                            }

                        }

                        return value.substring(0, i + 1) + Constan.HS_HSO_LEFT + child;
                    }
                }
            }
        }
        String child = value.substring(0, local);
        if (UtilsNew.isEmty(child)) {
            localContro++; //frac
        } else {
            if (UtilsNew.isNguyen(child)) {
                localContro += 2; //space
            } else {
                throw new IllegalStateException("Heso have to int");
            }

        }
        return Constan.HS_HSO_LEFT + child;
    }

    private String getTuSoHonSo(String value, int local) {

        // Mirror of getMauSo for a mixed number: the chars after the cursor become the middle
        // part, framed by two CACH separators and HS_HSO_RIGHT, so the last part is left empty and
        // update() later fills it with □ through the separator checks.
        char ch;
        int i;

        int length = value.length();
        for (i = local + 1; i < length; i++) {
            ch = value.charAt(i);
            if (UtilsNew.isCharNgoac(ch)) {
                i = Utils4.getValuesNgoacTronTien(i + 1, value);
                if (i < value.length()) {
                    if (value.charAt(i) != ')') {
                        i--;
                    }
                }
            } else if (UtilsNew.isCharLeft(ch)) {
                i = Utils4.getEndLToR(value, i + 1);
            } else if (ch == '+' || ch == '-' || ch == ':' ||
                    ch == '\u00f7' || ch == '\u00d7' || ch == ',' ||
                    ch == Constan.CHIA_R_CH || ch == Constan.CACH_CH || ch == ')' || UtilsNew.isCharRight(ch)) { //all char sign
                return Constan.CACH + value.substring(local + 1, i) + Constan.CACH + Constan.HS_HSO_RIGHT + value.substring(i);
            }
        }
        return Constan.CACH + value.substring(local) + Constan.CACH + Constan.HS_HSO_RIGHT;
    }

    private void setLocation(int id) {
        // Runs after the button text is spliced in and the cursor moved past it, and steps the
        // cursor back by a fixed count per id so it lands inside the new text. For giaithua, mu_2,
        // mu_3, mu_n and x_tru1 the step depends on checkForMu, which looks a fixed distance back
        // from the new cursor.
        switch (id) {
            case R.string.can:
            case R.string.can3:
                localContro--;
                break;

            case R.string.can_n:
                localContro -= 2;
                break;

            case R.string.e_mu:
                localContro--;
                break;

            case R.string.giaithua:
                if (checkForMu(2) == 1) {
                    localContro--;
                }
                break;

            case R.string.honso:
            case R.string.phanso:
                localContro -= 5;
                break;

            case R.string.log_n:
                localContro -= 2;
                break;

            case R.string.mu_2:
            case R.string.mu_3:
                if (checkForMu(4) == 1) {
                    localContro -= 3;
                }
                break;

            case R.string.mu_n:
                int c = checkForMu(4);
                if (c == 1) {
                    localContro -= 3;
                } else {
                    localContro--;
                }
                break;

            case R.string.tich_day:
            case R.string.tong_day:
                localContro -= 3;
                break;
            case R.string.muoi_mu:
                localContro--;
                break;

            case R.string.x_tru1:
                if (checkForMu(5) == 1) {
                    localContro -= 4;
                }
                break;
            default:

        }
        // The abs id is not among the cases, so it is stepped back exactly once here.
        if (id == R.string.abs) {
            localContro--;
        }
    }

    private int checkForMu(int index) {
        // Classifies the char index places before the cursor: 1 for an operator, separator, "P",
        // "C", a bracket or a template opener, or when that index falls before the start; 2 for a
        // template closer; 0 for anything else.
        if (localContro - index >= 0) {
            char chT = value.charAt(localContro - index);
            if (chT == '+' || chT == '-' || chT == '\u00f7' ||
                    chT == '\u00d7' || chT == Constan.CHIA_R_CH
                    || chT == Constan.FRAC_L_CH || chT == 'P' || chT == 'C' ||
                    chT == ',' || chT == Constan.CACH_CH || chT == Constan.PRODUCT_L_CH
                    || chT == Constan.SUM_L_CH || UtilsNew.isCharNgoac(chT) || UtilsNew.isCharLeft(chT)) {
                return 1;
            } else if (UtilsNew.isCharRight(chT)) {
                return 2;
            }
        } else {
            return 1;

        }
        return 0;
    }

    /*
    delete nut
     */

    private boolean deleteNut() {
        // The char before the cursor decides: after a separator or closer the cursor only moves
        // left, leaving the structure in place; after a template opener a helper removes the
        // template or moves out of it; anything else is deleted. Returns false at the start, where
        // nothing happens.
        if (localContro > 0) {
            try {
                // getCharIndex gives ' ' for an index outside the text, which leads to the plain
                // one-char deletion.
                char ch = getCharIndex(localContro - 1);
                if (ch == Constan.CACH_CH || UtilsNew.isRightCh(ch)) { // sign
                    localContro--;
                } else if (ch == Constan.ABS_LEFT_CH) {
                    xoaAbs();
                } else if (ch == Constan.CAN2_L_CH) {
                    xoaCan2();
                } else if (ch == Constan.CANN_L_CH) {
                    xoaCanN();
                } else if (ch == Constan.MU_L_CH) {
                    xoaMu();
                } else if (ch == Constan.EMU_L_CH) {
                    xoaEMu();
                } else if (ch == Constan.LOGN_L_CH) {
                    xoaLogN();
                } else if (ch == Constan.SUM_L_CH) {
                    xoaSum();
                } else if (ch == Constan.PRODUCT_L_CH) {
                    xoaProduct();
                } else if (ch == Constan.HS_HSO_LEFT_CH) {
                    xoaHonSo();
                } else if (ch == Constan.FRAC_L_CH) {
                    xoaFrac();
                } else {
                    deleteString(1, 0);
                    localContro--;
                }
            } catch (Exception e) {
                deleteString(1, 0);
                localContro--;
            }
            update();
            load();
            return true;
        }
        return false;
    }

    // the cursor stands right after the opening char of the block
    private void xoaCan2() {
        // If Utils4.getEndCharTien returns the closer's index, the opener at localContro - 1 and
        // the closer at end are cut out and the content, which begins with the marker, is kept.
        // With a, CAN2_L, marker, 9, CAN2_R, b and localContro 2, end is 4 and the text becomes a,
        // marker, 9, b with localContro 1.
        int end = Utils4.getEndCharTien(Constan.CAN2_L_CH, Constan.CAN2_R_CH, value, localContro);
        int last = end + 1;
        // last is clamped so that a closer index at or past the end does not break the final
        // substring.
        if (last > value.length()) {
            last = value.length();
        }
        value = value.substring(0, localContro - 1) + value.substring(localContro, end) + value.substring(last);
        localContro--;
    }

    private void xoaAbs() {
        // Same unwrapping as xoaCan2 for the ABS_LEFT and ABS_RIGHT pair.
        int end = Utils4.getEndCharTien(Constan.ABS_LEFT_CH, Constan.ABS_RIGHT_CH, value, localContro);
        int last = end + 1;
        if (last > value.length()) {
            last = value.length();
        }
        value = value.substring(0, localContro - 1) + value.substring(localContro, end) + value.substring(last);
        localContro--;
    }

    // the block is removed only when all its parts are empty
    private void xoaCanN() {
        int last = Utils4.getEndCharTien(Constan.CANN_L_CH, Constan.CANN_R_CH, value, localContro);
        // Utils4.splitValue cuts the content between opener and closer into its parts; when one
        // part holds text, only localContro drops, putting the cursor just before the opener with
        // the template left whole.
        String[] str = Utils4.splitValue(value.substring(localContro, last));
        String first = str[1];
        String end = str[0];
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        if (isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaMu() {
        // The exponent goes with its pair only when its content passes isRong; otherwise the
        // cursor moves to just before MU_L.
        int end = Utils4.getEndCharTien(Constan.MU_L_CH, Constan.MU_R_CH, value, localContro);
        int last = end + 1;
        if (last > value.length()) {
            last = value.length();
        }

        if (isRong(value.substring(localContro, end))) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaEMu() {
        // Always unwraps, keeping the content. last + 1 is not clamped, so a closer index equal to
        // the length makes substring throw, and deleteNut then deletes one char instead.
        int last = Utils4.getEndCharTien(Constan.EMU_L_CH, Constan.EMU_R_CH, value, localContro);
        value = value.substring(0, localContro - 1) + value.substring(localContro, last) + value.substring(last + 1);
        localContro--;
    }

    private void xoaLogN() {
        // Two parts, removed only when both pass isRong.
        int last = Utils4.getEndCharTien(Constan.LOGN_L_CH, Constan.LOGN_R_CH, value, localContro);
        int endIndex = last;
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        String[] str = Utils4.splitValue(value.substring(localContro, endIndex));
        String first = str[1];
        String end = str[0];
        if (isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaSum() {
        // Three parts are read from the split, so a split with fewer entries throws and deleteNut
        // falls back to one-char deletion.
        int last = Utils4.getEndCharTien(Constan.SUM_L_CH, Constan.SUM_R_CH, value, localContro);
        int endIndex = last;
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        String[] str = Utils4.splitValue(value.substring(localContro, endIndex));
        String begin = str[0];
        String first = str[1];
        String end = str[2];
        if (isRong(begin) && isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaProduct() {
        // Same three-part rule as xoaSum for the PRODUCT pair.
        int last = Utils4.getEndCharTien(Constan.PRODUCT_L_CH, Constan.PRODUCT_R_CH, value, localContro);
        int endIndex = last;
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        String[] str = Utils4.splitValue(value.substring(localContro, endIndex));
        String begin = str[0];
        String first = str[1];
        String end = str[2];
        if (isRong(begin) && isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaHonSo() {
        // Same three-part rule for a mixed number: whole part and both fraction parts have to be
        // empty.
        int last = Utils4.getEndCharTien(Constan.HS_HSO_LEFT_CH, Constan.HS_HSO_RIGHT_CH, value, localContro);
        int endIndex = last;
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        String[] str = Utils4.splitValue(value.substring(localContro, endIndex));
        String begin = str[0];
        String first = str[1];
        String end = str[2];
        if (isRong(begin) && isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private void xoaFrac() {
        // Two parts, removed only when both pass isRong; otherwise the cursor moves to just before
        // FRAC_L.
        int last = Utils4.getEndCharTien(Constan.FRAC_L_CH, Constan.FRAC_R_CH, value, localContro);
        int endIndex = last;
        last++;
        if (last > value.length()) {
            last = value.length();
        }
        String[] str = Utils4.splitValue(value.substring(localContro, endIndex));
        String first = str[0];
        String end = str[1];
        if (isRong(first) && isRong(end)) {
            value = value.substring(0, localContro - 1) + value.substring(last);
        }
        localContro--;
    }

    private boolean isRong(String s) {
        // A part counts as empty when UtilsNew.isEmty accepts it or when it holds just the marker
        // or just □, the two things an empty slot contains after update().
        return UtilsNew.isEmty(s) || s.equals(contro) || s.equals("\u25a1");
    }

    private void deleteString(int checkIndex, int checkEnd) {
        // Removes checkIndex chars before the cursor and checkEnd chars after it; with (1, 0) the
        // marker at localContro is kept, so "12|" with localContro 2 becomes "1|". When
        // localContro + checkEnd passes the length, the tail is dropped.
        if (value.length() < localContro + checkEnd) {
            value = value.substring(0, localContro - checkIndex) + value.substring(value.length());
        } else {
            value = value.substring(0, localContro - checkIndex) + value.substring(localContro + checkEnd, value.length());
        }
    }

    private char getCharIndex(int index) {
        char out = ' ';
        try {
            out = value.charAt(index);
        } catch (Exception e) {
            return out;
        }
        return out;
    }


    public void addValues(String value, int local) {
        // When the char before the cursor is a digit 0 to 9, a "×" goes in first and the cursor
        // moves one further, so "2|" with "π" and local 1 becomes "2×π|" with localContro 3. The
        // text is inserted before the marker, which update() then moves to the new index.
        if (localContro > 0) {
            char ch = this.value.charAt(localContro - 1);
            if (ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4' ||
                    ch == '5' || ch == '6' || ch == '7' || ch == '8' || ch == '9') {
                this.value = this.value.substring(0, localContro) + "\u00d7" + value + this.value.substring(localContro, this.value.length());
                localContro = localContro + local + 1;
            } else {
                this.value = this.value.substring(0, localContro) + value + this.value.substring(localContro, this.value.length());
                localContro += local;
            }
        } else {
            this.value = this.value.substring(0, localContro) + value + this.value.substring(localContro, this.value.length());
            localContro += local;
        }
        update();
        load();
    }

    public void addValues(String s) {
        // Advances the cursor by exactly one whatever the length of s, with no "×" rule.
        value = value.substring(0, localContro) + s + value.substring(localContro, value.length());
        localContro ++;
        update();
        load();
    }

    /**
     * Adds a constant at the cursor.
     * @param constan Constan
     */
    public void clickConstan(final CONST constan){
        // The cursor goes past the whole constant, and a digit before it gets a "×".
        addValues(constan.getValues(), constan.getValues().length());
    }

    public void clickPaste(String s) {
        // Pasted text goes in unchanged, with no "×" rule; the cursor moves past all of it.
        value = value.substring(0, localContro) + s + value.substring(localContro, value.length());
        localContro += s.length();
        update();
        load();
    }

    public void clickUndo() {
        // Undo.getUndo() yields a snapshot or null; the restored state is redrawn with
        // load(false), so it is not recorded again.
        ModelUndo mUndo = this.mUndo.getUndo();
        if (mUndo != null) {
            value = mUndo.calculation();
            localContro = mUndo.position();
            update();
            load(false);
        }
    }

    private String xuly() {
        // Reads the value field when the worker task runs, not when show() was called.
        String valueString = Utils.reapleaseVietTat2(value);
        return valueString;
    }

    private void load() {
        // Redraw and record: every caller of this overload adds an undo entry.
        show();
        mUndo.addUndo(value, localContro);
    }

    private void load(boolean addToUndo) {
        show();
        if (addToUndo) {
            mUndo.addUndo(value, localContro);
        }
    }

    private void show() {
        // Only queues the work and returns at once; the redraw happens later on the UI thread.
        xulyString(new RunnableWithString() {
            @Override
            public void run(String text) {
                load(text);
            }
        });
    }

    /**
     * Each call queues the text conversion on one worker thread, so calls finish in the order they
     * were made. Its result goes to load(String), which posts the redraw back to the UI thread.
     */
    private void xulyString(final RunnableWithString runable) {
        serialWorker.execute(new Runnable() {
            @Override
            public void run() {
                final String b = xuly();
                runable.run(b);
            }
        });
    }

    /**
     * Callback that takes the converted text; show() supplies one that passes it to load(String).
     */
    abstract class RunnableWithString {
        public abstract void run(String b);
    }


    /**
     * Receives the raw expression text, marker included, on the worker thread.
     */
    public interface OnTextChange {
        void changeText(String text);
    }

}
