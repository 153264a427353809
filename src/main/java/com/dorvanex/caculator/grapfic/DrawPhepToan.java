/*
 * Renders an expression string onto an Android Canvas as a two-dimensional layout and records
 * where selected characters are drawn. run reads the text from the view tag or from setText. It
 * then fixes a horizontal start with getXstart and a vertical centre line with getTrucGiuaNew and
 * appliToCanvas, and hands off to drawMain. drawMain walks the string and sends each marker
 * character to a method that lays out its parts by calling drawMain again, then returns a
 * DrawModel with the end x and the characters consumed. The optional Perspective2 supplies the
 * user's scroll offsets and receives the allowed scroll ranges, and mListPoint is rebuilt on every
 * run.
 */
package com.dorvanex.caculator.grapfic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.grapfic.model.DrawModel;
import com.dorvanex.caculator.grapfic.model.LocalChar;
import com.dorvanex.caculator.grapfic.model.MeasurFracMode;
import com.dorvanex.caculator.grapfic.model.ModelCheckContro;
import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.theme.GetColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds layout state that the drawing methods read and write during one run: the start x, the
 * recorded points, the measured height and the parent size. Several methods are synchronized on
 * the instance.
 */
public class DrawPhepToan {

    /**
     * Start x for the top-level drawMain. getXstart resets it to 5 on every run and may move it
     * below 0 so the part near the cursor stays visible when the expression is wider than the
     * parent.
     */
    private float xStartMain = 5;
    // vì muốn xác định X nên di chuyển X về ban đầu
    private String valuesMain = "";
    /**
     * When non-null, its tag is cast to String and drawn on each run, and valuesMain is ignored.
     */
    private View mView;
    /**
     * Holds the positions of characters accepted by haveAddPoint. It is null until the first run,
     * then cleared and refilled on each run by every nested drawMain call.
     */
    private List<LocalChar> mListPoint;
    /**
     * Total height of the top-level expression. Only getAddTrucGiua writes it, when isMain is
     * true, and appliToCanvas reads it to decide on vertical scrolling.
     */
    private float heighDraw;

    // de lay dc kich thuoc tu ngoai
    private int heightParents;
    /**
     * Both parent sizes stay 0 until their setters are called, so set them before run; drawMain's
     * culling and the scroll limits depend on them.
     */
    private int widthParents;

    public void setHeightParents(int heightParents) {
        this.heightParents = heightParents;
    }

    public void setWidthParents(int widthParents) {
        this.widthParents = widthParents;
    }

    /**
     * Returns a new empty list before the first run instead of null. After that it returns the
     * live field, which the next run clears and refills.
     */
    public List<LocalChar> getListPoint() {
        if (mListPoint == null) return new ArrayList<>();
        return mListPoint;
    }

    /**
     * With a view, the text is taken from the view's tag each time getValues is called.
     */
    public DrawPhepToan(View mView) {
        this.mView = mView;
    }

    /**
     * Without a view, the text comes only from setText.
     */
    public DrawPhepToan() {
    }

    /**
     * Optional. Every use goes through a null check, so without it there is no scrolling and both
     * translations count as 0.
     */
    private Perspective2 perspective;

    public void setPerspective(Perspective2 perspective) {
        this.perspective = perspective;
    }

    public Perspective2 getPerspective() {
        return perspective;
    }

    /**
     * Current horizontal scroll offset from the perspective, or 0 when none is set.
     */
    private float getTranSactionX() {
        if (perspective != null)
            return perspective.getmSurfaceTranslationX();
        return 0;
    }

    /**
     * Chooses xStartMain. It measures the whole width getX from x = 0. If it fits within
     * widthParents - 30, the start is 5 and horizontal scroll is reset. Otherwise it measures the
     * prefix up to the cursor chunk and shifts left so the cursor stays on screen. Example:
     * Utils.width() and widthParents are 1000, getX = 1500 and the prefix ends at 1200. Then
     * xContinue = 305, which is below 400, so xStartMain = 5 - 200 - 365 = -560, and the
     * expression ends at 940.
     */
    private synchronized void getXstart(Paint paint, float textSizeMain, String values) {
        xStartMain = 5;
        float getX = MeasurFrac.drawMain(paint, 0, values, textSizeMain).xEnd();
        String delo;

        // A 30 px margin on the right decides whether the text counts as overflowing.
        if (getX > widthParents - 30) {
            // lấy hét các các toán tử
            delo = getStringBeforeContro(values);
            // The prefix is measured from the current start of 5, so getXDelo is its right edge on
            // screen before any shift.
            float getXDelo = MeasurFrac.drawMain(paint, xStartMain, delo, textSizeMain).xEnd();
            // Width of the text after the cursor prefix; it decides how much room to leave to the
            // right of the cursor.
            float xContinue = getX - (getXDelo - xStartMain);
            // This compares against Utils.width(), not widthParents.
            if (getXDelo >= Utils.width() - 40) {
                if (xContinue > widthParents * 0.4) {
                    // With a long tail, it shifts by the prefix overflow plus 40% of the parent
                    // width, so part of the tail shows after the cursor.
                    xStartMain = xStartMain - (getXDelo - Utils.width()) - (float) (widthParents * 0.4);
                } else
                    xStartMain = xStartMain - (getXDelo - Utils.width()) - (xContinue + 60);
            } else if (getXDelo <= 0) {
                // A prefix ending at or left of 0 is pushed right by its overflow plus 40 px.
                xStartMain = xStartMain + Math.abs(getXDelo) + 40;
            }
            // User scrolling is applied at three quarters of its value, and the scroll range is
            // then clamped to the layout.
            if (getTranSactionX() != 0) {
                // cần phải xác địn hđươc fví trí của getX

                xStartMain = xStartMain + getTranSactionX() * 0.75f;
                // The start cannot move past 5. At that point the current translation becomes the
                // maximum and the minimum is left very wide.
                if (xStartMain >= 5) {
                    setMaxX(getTranSactionX());
                    setMinX(-300000);
                    xStartMain = 5;
                } else if (xStartMain + getX < widthParents - 40) {
                    // Pins the right end of the expression at widthParents - 40, and the current
                    // translation becomes the minimum.
                    xStartMain = widthParents - 40 - getX;
                    setMinX(getTranSactionX());
                    setMaxX(30000);
                } else {
                    // Inside both limits the range is left wide in both directions.
                    setMaxX(30000);
                    setMinX(-30000);
                }
            }

        } else {
            // The whole expression fits, so any horizontal scroll is discarded.
            if (perspective != null)
                perspective.resetTransactionX();
            xStartMain = 5;
        }

    }

    private void setMinX(float min) {
        if (perspective == null) return;
        perspective.setMinTransactionX(min);
    }

    /**
     * A maximum below 100 is replaced by 30000. For example, clamping at a translation of 50 sets
     * the maximum to 30000, not 50.
     */
    private void setMaxX(float max) {
        if (perspective == null) return;
        if (max < 100)
            perspective.setMaxTransactionX(30000);
        else
            perspective.setMaxTransactionX(max);
    }

    /**
     * Returns the leading part of values up to and including the chunk that contains '|'. Each
     * structure-opening character asks getBeforContro for its whole chunk and length, so a cursor
     * inside a structure includes that entire structure. Any other character is a one-character
     * chunk. Example: "12|+3" gives chunks "1", "2", "|" and returns "12|". Without a '|' the
     * whole string is returned.
     */
    private String getStringBeforeContro(String values) {
        String data = "";
        ModelCheckContro modelCheckContro;
        int countMain = 0;
        // data holds only the most recent chunk, so the loop stops right after the chunk where '|'
        // appears.
        while (countMain < values.length() && !data.contains("|")) {
            char nextChar = values.charAt(countMain);
            switch (nextChar) {
                case '<':
                    // phan so
                    modelCheckContro = getBeforContro.phanSo(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u21e8':
                    //logn
                    modelCheckContro = getBeforContro.logN(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2aaa':
                    // tong
                    modelCheckContro = getBeforContro.tongDay(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2aac':
                    // tich
                    modelCheckContro = getBeforContro.tichDay(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2ab1':
                    // can 2
                    modelCheckContro = getBeforContro.canHai(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2ab3':
                    // can n
                    modelCheckContro = getBeforContro.canN(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2ab5':
                    // mũ
                    modelCheckContro = getBeforContro.mu(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                case '\u2abb':
                    //hon so
                    modelCheckContro = getBeforContro.honSo(values, countMain);
                    data = modelCheckContro.getValues();
                    countMain += modelCheckContro.getCount();
                    break;
                default:
                    // Plain characters advance by one and become their own chunk.
                    data = String.valueOf(nextChar);
                    countMain++;
            }
        }
        // countMain has been advanced past every consumed chunk, so the substring ends right after
        // the cursor chunk.
        return values.substring(0, countMain);
    }

    /**
     * The view tag takes priority over valuesMain, and both go through the same normalisation.
     */
    public String getValues() {

        return updateValues(mView == null ? valuesMain : (String) mView.getTag());
    }

    /**
     * Turns both one-sided markers into Constan.ABS before layout. replaceAll treats its first
     * argument as a regular expression.
     */
    private String updateValues(String values) {
        // thay left right bằng abs
        if (values.contains(Constan.ABS_LEFT))
            values = values.replaceAll(Constan.ABS_LEFT, Constan.ABS);
        if (values.contains(Constan.ABS_RIGHT))
            values = values.replaceAll(Constan.ABS_RIGHT, Constan.ABS);
        return values;
    }

    /**
     * Text containing '|' is passed through Utils.xoaNhay before it is stored. A null argument
     * throws at contains.
     */
    public void setText(String valuesMain) {
        if (valuesMain.contains("|"))
            this.valuesMain = Utils.xoaNhay(valuesMain);
        else this.valuesMain = valuesMain;

    }

    /**
     * Returns the vertical scroll offset to add to the centre line. It needs heighDraw already set
     * for this run. Example: heightParents = 400 and heighDraw = 500 set the maximum Y translation
     * to 370 - 500 = -130, and the current translation is returned. Content that fits sets the
     * maximum to 0, resets the translation and returns 0.
     */
    private float appliToCanvas() {
        // áp dụng vào canvas
        // không cần tính tọa độ trong trường hợp heightDraw < heightParents
        if (heighDraw > heightParents - 30) {
            if (perspective != null) {
                perspective.setMaxTransactionY(heightParents - 30 - heighDraw);
                return perspective.getmSurfaceTranslationY();
            }
        } else {
            if (perspective != null) {
                perspective.setMaxTransactionY(0);
                perspective.resetTransactionY();
            }
        }
        return 0;
    }

    /**
     * Per-frame entry point. The order is fixed: clear the points, fix the start x, set up the
     * paint, compute the centre line, then draw.
     */
    public void run(Canvas canvas, Paint paint) {

        float textSizeMain = Utils4.textSizeMain + Utils4.biendotextsize;
        float heightMain = 0;
        float y;
        // The list instance is reused, so callers that hold it from getListPoint see it cleared
        // and refilled.
        if (mListPoint == null) mListPoint = new ArrayList<>();
        else
            mListPoint.clear();
        String values = getValues();
        // xStartMain has to be final before drawMain starts, because every nested x is derived
        // from it.
        getXstart(paint, textSizeMain, values);
        paint.setColor(GetColor.ofTextManHinh());
        paint.setStrokeWidth(2);
        paint.setTextSize(textSizeMain);
        // set bang default
        try {
            // A failure to set the typeface is only logged, and drawing continues with the paint's
            // current typeface.
            paint.setTypeface(Utils.fontDefault);
        } catch (Exception er) {
            Utils.LOG("Error: settype");
        }
        canvas.drawColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
        // heightMain is the one-line height used throughout as the unit for vertical placement.
        heightMain = Utils.measurChar(paint);
        // Java evaluates the left operand first, so getTrucGiuaNew sets heighDraw before
        // appliToCanvas reads it. Swapping the operands would use the previous frame's height.
        y = getTrucGiuaNew(paint, heightMain, values, heightMain, true, textSizeMain) +
                appliToCanvas();
        // tọa độ y xác đinh được tính toán lại sau khi xác định heightMain
        drawMain(canvas, paint, xStartMain, y, values, textSizeMain, heightMain);
    }

    /**
     * Draws values from (x, y), where y is the vertical centre line of the text. Each marker case
     * hands off to a method that returns a DrawModel; i moves by its count and x continues from
     * its xEnd. The returned count is always values.length(), which is why callers use it as the
     * length of the substring they passed in.
     */
    private synchronized DrawModel drawMain(Canvas canvas, Paint paint, float x, float y,
                                            String values, float textSizeDraw, float heightMain) {

        int i = 0;
        char val;
        DrawModel drawModel;

        while (i < values.length()) {
            val = values.charAt(i);
            switch (val) {
                // Braces are consumed without being drawn and take no width.
                case '{':
                case '}':
                    // bỏ qua ngoặc nhọn
                    i++;
                    break;
                case Constan.EXP_CH:
                    drawModel = drawExp(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.GRAD_CH:
                    drawModel = drawGrad(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.RAD_CH:
                    drawModel = drawRad(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case '(':
                    drawModel = ngoacTronTrai(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case ')':
                    drawModel = ngoacTronPhai(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.LOGN_L_CH:
                    drawModel = drawLogN(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.CAN2_L_CH:
                    drawModel = drawCanHai(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.CANN_L_CH:
                    drawModel = drawCanN(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;

                case Constan.PRODUCT_L_CH:
                    drawModel = drawTichDay(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;

                case Constan.SUM_L_CH:
                    drawModel = drawTongDay(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.FRAC_L_CH:
                    drawModel = ngoacNhon(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.EMU_L_CH:
                    drawModel = eMu(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.MU_L_CH:
                    drawModel = mu(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                case Constan.HS_HSO_LEFT_CH: /// vẽ phần hỗn số
                    drawModel = heSoHonSo(canvas, paint, x, y, values, i, textSizeDraw, heightMain);
                    i += drawModel.count();
                    x = drawModel.xEnd();
                    break;
                default:

                    // Nested calls may have changed the text size, so it is reset before each
                    // plain character.
                    paint.setTextSize(textSizeDraw);
                    // Characters outside the parent width are not drawn, but their width still
                    // moves x and their points are still recorded.
                    if (x >= 0 && x < widthParents) {
                        if (val == '|') {
                            paint.setColor(GetColor.ofDauDraw());
                            // The baseline is half a line below the centre line, minus 2 px.
                            canvas.drawText(String.valueOf(val), x, y + heightMain / 2 - 2, paint);
                            paint.setColor(GetColor.ofTextManHinh());

                        } else if (val == '\u25a1') {
                            paint.setColor(Color.RED);
                            canvas.drawText(String.valueOf(val), x, y + heightMain / 2 - 2, paint);
                            paint.setColor(GetColor.ofTextManHinh());
                        } else
                            canvas.drawText(String.valueOf(val), x, y + heightMain / 2 - 2, paint);

                    }

                    // The recorded x is the centre of the character, and the next character starts
                    // 2 px after its right edge.
                    float lenca = (paint.measureText(String.valueOf(val)));
                    addListPoint(val, x + (lenca / 2f),
                            y, (lenca), heightMain);
                    x = x + lenca + 2;
                    i++;
                    break;
            }
        }
        return new DrawModel(x, y, values.length());

    }

    /**
     * Records only characters that haveAddPoint accepts, at the coordinates the caller passes in.
     */
    private void addListPoint(char val, float x, float y, float widthOfCha, float heightMain) {
        if (haveAddPoint(val))
            mListPoint.add(new LocalChar(val, x, y, widthOfCha, heightMain));
    }

    /**
     * Lists the characters whose positions are recorded: the digits, the listed operators, P, π,
     * e, X, Y, A to F, the box character, ',' and four marker characters. ')' is included but '('
     * is not, and '|' is not.
     */
    public static boolean haveAddPoint(char cha) {
        return (cha == '0' || cha == '1' ||
                cha == '2' || cha == '3' ||
                cha == '4' || cha == '5' ||
                cha == '6' || cha == '7' ||
                cha == '8' || cha == '9' ||
                cha == ')' || cha == 'P' ||
                cha == 'π' || cha == 'e' ||
                cha == '+' || cha == '-' ||
                cha == '×' || cha == Constan.CHIA_R_CH ||
                cha == ':' || cha == '÷' ||
                cha == '.' || cha == '!' ||
                cha == 'X' || cha == '□' ||
                cha == 'Y' || cha == 'A' || cha == 'B' || cha == 'C' ||
                cha == 'D' || cha == 'E' || cha == 'F' ||
                cha == Constan.CAN2_L_CH || cha == Constan.SUM_L_CH ||
                cha == Constan.PRODUCT_L_CH || cha == Constan.CANN_L_CH
                || cha == ',');
    }

    // lấy vị trí của những kí tự phải lớn hơn trục


    private float getTrucGiuaNew(Paint paint, float height, String values, float heightMain, boolean isMian, float textSizeMain) {
        // Returns height moved down by the space that tall content needs above the line, so
        // nothing is cut off at the top.
        return height + getAddTrucGiua(paint, height, values, heightMain, isMian, textSizeMain);
    }


    /**
     * For strings that UtilsNew.isMustMeasur flags, it gets the drawn min and max y with the
     * centre at height. If the top goes above the top of a plain line, it returns the difference.
     * Example: height = heightMain = 40 gives y = 20; a min of -10 returns 30, so run centres at
     * 70. Plain strings return 0, and heighDraw becomes one line.
     */
    private float getAddTrucGiua(Paint paint, float height, String values, float heightMain, boolean isMain, float textSizeMain) {
        float add = 0;
        if (UtilsNew.isMustMeasur(values)) {
            float max, min;
            MeasurHeightAdd heightAdd = new MeasurHeightAdd();
            float y = height - heightMain / 2;
            Float[] arrMinAndMax;
            arrMinAndMax = heightAdd.getMinAndMax(paint, height, values, textSizeMain, heightMain);
            min = arrMinAndMax[0];
            max = arrMinAndMax[1];
            if (isMain)
                heighDraw = max - min;
            if (min < y) {
                add = y - min;
            }
        } else {
            if (isMain) heighDraw = heightMain;
            add = 0;
        }


        return add;
    }

    /**
     * Draws '(' as three segments (upper diagonal, vertical, lower diagonal) sized to the tallest
     * inner content. Then it draws the inner text and, if there is a ')' at getEnd, a mirrored
     * right bracket. The returned count reaches past that ')', so drawMain never hands a matched
     * ')' to ngoacTronPhai.
     */
    private synchronized DrawModel ngoacTronTrai(Canvas canvas, Paint paint, float x,
                                                 float y, String values, int i, float textSizeDraw, float heightMain) {
        // cần xử lý mũ ở đây


        int valuesstart = i + 1;
        float min, max;
        int getEnd = Utils4.getValuesNgoacTronTien(valuesstart, values);
        String minisString = "";

        // If the matching position is not after the '(', the inner text stays empty and the
        // bracket is one line tall.
        if (valuesstart < getEnd) {
            minisString = values.substring(valuesstart, getEnd);
        }

        if (UtilsNew.isMustMeasur(minisString)) {

            Float[] meMinAndMax;
            try {
                MeasurHeightAdd meau = new MeasurHeightAdd();
                meMinAndMax = meau.getMinAndMax(paint, y, minisString,
                        textSizeDraw, heightMain);
                min = meMinAndMax[0];
                max = meMinAndMax[1];

            } catch (Exception er) {
                // If measuring fails, the bracket falls back to one plain line height around y.
                min = y - heightMain / 2;
                max = y + heightMain / 2;
            }

        } else {
            min = y - heightMain / 2;
            max = y + heightMain / 2;
        }

        canvas.drawLine(x + Utils4.addNgoacTrai10,
                min,
                x + Utils4.addNgoacTrai4, min + Utils4.addNgoacTrai10,
                paint);

        canvas.drawLine(x + Utils4.addNgoacTrai4, min + Utils4.addNgoacTrai10,
                x + Utils4.addNgoacTrai4,
                max - Utils4.addNgoacTrai10, paint);

        canvas.drawLine(x + Utils4.addNgoacTrai4,
                max - Utils4.addNgoacTrai10,
                x + Utils4.addNgoacTrai10, max,
                paint);

        // vẽ minisstring
        DrawModel vRurn = drawMain(canvas, paint, x + Utils4.addNgoacTrai10, y, minisString,
                textSizeDraw, heightMain);
        // Only a closing ')' at getEnd gets the right bracket and the exponent check.
        if (getEnd < values.length() && values.charAt(getEnd) == ')') {
            // khi co phan bên phải bên phải x + 10 là toạ độ

            canvas.drawLine(vRurn.xEnd() + Utils4.addNgoacTrai4,
                    min,
                    vRurn.xEnd() + Utils4.addNgoacTrai10, min + Utils4.addNgoacTrai10,
                    paint);
            canvas.drawLine(vRurn.xEnd() + Utils4.addNgoacTrai10, min + Utils4.addNgoacTrai10,
                    vRurn.xEnd() + Utils4.addNgoacTrai10,
                    max - Utils4.addNgoacTrai10, paint);

            canvas.drawLine(vRurn.xEnd() + Utils4.addNgoacTrai10,
                    max - Utils4.addNgoacTrai10,
                    vRurn.xEnd() + Utils4.addNgoacTrai4, max,
                    paint);
            // kiểm tra mũ tiếp theo

            if (getEnd < values.length() - 1 &&
                    values.substring(getEnd + 1).startsWith(Constan.MU_L)) {
                // Skips the ')' and the one character after it to reach the exponent text, whose
                // end Utils4.getEndCharTien finds from the marker pair.
                int startVaues = getEnd + 2;
                int endVaues = Utils4.getEndCharTien(Constan.MU_L_CH, Constan.MU_R_CH,
                        values, startVaues);
                String mu = values.substring(startVaues, endVaues);
                // The exponent is drawn at the reduced size, with its centre on the bracket top
                // min, and the size is restored afterwards.
                paint.setTextSize(Utils4.doGiam * textSizeDraw);
                float heightmu = Utils.measurChar(paint);
                DrawModel vRurn2 = drawMain(canvas, paint,
                        vRurn.xEnd() + Utils4.addNgoacTrai10, min, mu, textSizeDraw * Utils4.doGiam,
                        heightmu);
                paint.setTextSize(textSizeDraw);

                // Consumes the inner text, its length, the two brackets and the two markers around
                // the exponent, which is the +4.
                return new DrawModel(vRurn2.xEnd(), y,
                        vRurn.count() + mu.length() + 4);
            } else
                return new DrawModel(vRurn.xEnd() + Utils4.addNgoacTrai10, y, vRurn.count() + 2);
        } else {

            // With no closing ')', only the '(' and the inner text are consumed.
            return new DrawModel(vRurn.xEnd(), y, vRurn.count() + 1);
        }

    }

    /**
     * Handles a ')' that drawMain meets directly. It scans back with Utils4.getValuesNgoacTronLui
     * to find the opening position. The text between is used only to size the bracket and is not
     * drawn again.
     */
    private synchronized DrawModel ngoacTronPhai(Canvas canvas, Paint paint, float x,
                                                 float y, String values, int i, float textSizeDraw, float heightMain) {


        int viTriMo = Utils4.getValuesNgoacTronLui(values, i - 1);
        String minisString = "";
        float min, max;

        // If the opening position is right before the ')', the inner text is empty and the bracket
        // is one line tall.
        if (viTriMo + 1 < i) {
            minisString = values.substring(viTriMo + 1, i);
        }

        if (UtilsNew.isMustMeasur(minisString)) {
            try {
                MeasurHeightAdd heightAdd = new MeasurHeightAdd();
                Float[] arrMinAndMax;
                arrMinAndMax = heightAdd.getMinAndMax(paint, y, minisString,
                        textSizeDraw, heightMain);
                min = arrMinAndMax[0];
                max = arrMinAndMax[1];
            } catch (Exception er) {
                min = y - heightMain / 2;
                max = y + heightMain / 2;
            }

        } else {
            min = y - heightMain / 2;
            max = y + heightMain / 2;
        }

        canvas.drawLine(x + Utils4.addNgoacTrai4,
                min,
                x + Utils4.addNgoacTrai10, min + Utils4.addNgoacTrai10,
                paint);

        canvas.drawLine(x + Utils4.addNgoacTrai10, min + Utils4.addNgoacTrai10,
                x + Utils4.addNgoacTrai10,
                max - Utils4.addNgoacTrai10, paint);

        canvas.drawLine(x + Utils4.addNgoacTrai10,
                max - Utils4.addNgoacTrai10,
                x + Utils4.addNgoacTrai4, max,
                paint);
        // Consumes only the ')'; the bracket is addNgoacTrai10 wide.
        return new DrawModel(x + Utils4.addNgoacTrai10, y, 1);
    }


    /**
     * Utils4.getHonSo gives three parts. The first is drawn at 0.85 of the size on the centre
     * line. The other two are stacked over and under a horizontal line at y, as in ngoacNhon. The
     * count adds 4 delimiter characters to the three lengths.
     */
    private DrawModel heSoHonSo(Canvas canvas, Paint paint, float x, float y, String values, int i,
                                float textSizeDraw, float heightMain) {
        String[] hso = Utils4.getHonSo(values, i + 1);
        String heso = hso[0];
        String tuso = hso[1];
        String macso = hso[2];
        paint.setTextSize(textSizeDraw * 0.85f);
        float heightHeso = Utils.measurChar(paint);
        DrawModel hesoRurn = drawMain(canvas, paint, x, y,
                heso, textSizeDraw * 0.85f, heightHeso);
        paint.setTextSize(textSizeDraw);
        x = hesoRurn.xEnd();
        // MeasurFrac.drawMain gets no canvas here and is only used to measure the two widths.
        MeasurFracMode dodaiTuso = MeasurFrac.drawMain(paint, x, tuso, textSizeDraw);
        MeasurFracMode placeMacSo = MeasurFrac.drawMain(paint, x, macso, textSizeDraw);
        float dodaiTusoSo = dodaiTuso.xEnd() - x;
        float dodaiMacSo = placeMacSo.xEnd() - x;
        float xTuSo;
        float xMacso;
        // The wider part starts at x, and the narrower one is shifted by half the difference.
        // Example: widths 60 and 20 put the narrower part at x + 20.
        if (dodaiTusoSo > dodaiMacSo) {
            xTuSo = x;
            xMacso = x + dodaiTusoSo / 2 - dodaiMacSo / 2;
        } else {
            xMacso = x;
            xTuSo = x + dodaiMacSo / 2 - dodaiTusoSo / 2;
        }
        float hightTuSo;
        // The height of the upper part decides how far above the line its centre must sit.
        if (UtilsNew.isMustMeasur(tuso)) {
            MeasurHeightAdd measurHeightAddTuso = new MeasurHeightAdd();
            Float[] minMax = measurHeightAddTuso.getMinAndMax(paint, y,
                    tuso, textSizeDraw, heightMain);
            hightTuSo = minMax[1] - minMax[0];
        } else hightTuSo = heightMain;
        // The upper part is centred at y - hightTuSo + heightMain / 2. For plain text with y = 100
        // and heightMain = 40 that is 80, with a baseline of 98 just above the line. The lower
        // part is centred at 120.
        DrawModel vRurnUpper = drawMain(canvas, paint, xTuSo, getTrucGiuaNew(paint,
                y - hightTuSo + heightMain / 2, tuso, heightMain, false, textSizeDraw),
                tuso, textSizeDraw, heightMain);
        // vẽ mẫu số
        DrawModel vRurnUnder = drawMain(canvas, paint, xMacso,
                getTrucGiuaNew(paint, y + heightMain / 2, macso, heightMain,
                        false, textSizeDraw), macso, textSizeDraw, heightMain);
        // vẽ vạch giữa mẫu và tử
        float maxLast = Utils.getMaxBa(vRurnUpper.xEnd(), vRurnUnder.xEnd());

        // The line runs from x to whichever stacked part ends further right.
        canvas.drawLine(x, y, maxLast, y, paint);
        int count = hso[0].length() + hso[1].length() +
                hso[2].length() + 4;

        // The 2 px gap after the line keeps the next character off its end.
        return new DrawModel(maxLast + 2, y, count);
    }

    /**
     * Lays out the two parts from Utils4.getFrac one above the other, centred on each other, with
     * a horizontal line at y. The positions are worked out as in heSoHonSo, without a leading
     * part. The count adds 3 delimiter characters to the two lengths.
     */
    private DrawModel ngoacNhon(Canvas canvas, Paint paint, float x, float y, String values, int i, float textSizeDraw,
                                float heightMain) {

        // get phân số từ vị trí i + 1
        String[] ts = Utils4.getFrac(values, i + 1);


        String tuso = ts[0];
        String macso = ts[1];

        // lấy chiều dài của tử số và mẫu số
        MeasurFracMode dodaiTuso = MeasurFrac.drawMain(paint, x, tuso, textSizeDraw);
        MeasurFracMode placeMacSo = MeasurFrac.drawMain(paint, x, macso, textSizeDraw);
        float dodaiTusoSo = dodaiTuso.xEnd() - x;
        float dodaiMacSo = placeMacSo.xEnd() - x;
        float xTuSo;
        float xMacso;
        if (dodaiTusoSo > dodaiMacSo) {
            xTuSo = x;
            xMacso = x + dodaiTusoSo / 2 - dodaiMacSo / 2;
        } else {
            xMacso = x;
            xTuSo = x + dodaiMacSo / 2 - dodaiTusoSo / 2;
        }
        float hightTuSo;
        if (UtilsNew.isMustMeasur(tuso)) {
            MeasurHeightAdd measurHeightAddTuso = new MeasurHeightAdd();
            Float[] minMax = measurHeightAddTuso.getMinAndMax(paint, y,
                    tuso, textSizeDraw, heightMain);
            hightTuSo = minMax[1] - minMax[0];
        } else hightTuSo = heightMain;
        DrawModel vRurnUpper = drawMain(canvas, paint, xTuSo, getTrucGiuaNew(paint,
                y - hightTuSo + heightMain / 2, tuso, heightMain, false, textSizeDraw),
                tuso, textSizeDraw, heightMain);
        // vẽ mẫu số
        DrawModel vRurnUnder = drawMain(canvas, paint, xMacso,
                getTrucGiuaNew(paint, y + heightMain / 2, macso, heightMain,
                        false, textSizeDraw), macso, textSizeDraw, heightMain);
        /// thêm vạch chia để tính chiều dài
        float maxLast = Utils.getMaxBa(vRurnUpper.xEnd(), vRurnUnder.xEnd());
        canvas.drawLine(x, y, maxLast, y, paint);
        // The consumed length is computed from the parts, not taken from the nested drawMain
        // counts.
        int count = ts[0].length() + ts[1].length() + 3;
        return new DrawModel(maxLast + 2, y, count);
    }

    /**
     * Draws the ∑ sign at x. The lower label "x = " + dau goes one line below, the upper label
     * cuoi one line above, both at the reduced size. The body goes in added parentheses after the
     * wider label. The labels start at x, on top of the sign, and the body's x ignores the sign's
     * own width.
     */
    private DrawModel drawTongDay(Canvas canvas, Paint paint, float x, float y, String values, int i,
                                  float textSizeDraw, float heightMain) {
        String[] hso = Utils4.getSum(values, i + 1);
        String cong = hso[0];
        String dau = hso[1];
        String cuoi = hso[2];

        paint.setTextSize(textSizeDraw);
        // The sign shares the plain text baseline, half a line below the centre.
        canvas.drawText("\u2211", x, y + heightMain / 2, paint);
        addListPoint(Constan.SUM_L_CH, x, y, paint.measureText("\u2211"), heightMain);

        MeasurFracMode vc = MeasurFrac.drawMain(paint, x, "x = " + dau,
                textSizeDraw * Utils4.doGiam);
        MeasurFracMode vb = MeasurFrac.drawMain(paint, x, cuoi,
                textSizeDraw * Utils4.doGiam);
        // Both labels are measured at the reduced size so the body starts after whichever is
        // wider.
        float xbigger = ((vc.xEnd() > vb.xEnd()) ? vc.xEnd() : vb.xEnd());
        paint.setTextSize(textSizeDraw);
        // Wrapping the body in "(" and ")" makes drawMain draw it through ngoacTronTrai, with
        // drawn brackets sized to its height.
        DrawModel vRurn = drawMain(canvas, paint, xbigger, y,
                "(" + cong + ")", textSizeDraw,
                heightMain);

        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float newHeight = Utils.measurChar(paint);

        drawMain(canvas, paint, x, y + heightMain,
                "x = " + dau,
                textSizeDraw * Utils4.doGiam, newHeight);
        // vẽ cuối
        drawMain(canvas, paint, x, y - heightMain,
                cuoi, textSizeDraw * Utils4.doGiam, newHeight);
        paint.setTextSize(textSizeDraw);
        // The added parentheses are not in values, so the count uses the part lengths plus 4
        // delimiter characters.
        int count = dau.length() + cuoi.length() + cong.length() + 4;
        return new DrawModel(vRurn.xEnd(), y, count);

    }

    /**
     * Same layout as drawTongDay, with the ∏ sign and the parts from Utils4.getProduct.
     */
    private DrawModel drawTichDay(Canvas canvas, Paint paint, float x, float y, String values, int i,
                                  float textSizeDraw, float heightMain) {

        String[] hso = Utils4.getProduct(values, i + 1);
        String cong = hso[0];
        String dau = hso[1];
        String cuoi = hso[2];

        paint.setTextSize(textSizeDraw);
        canvas.drawText("\u220f", x, y + heightMain / 2, paint);
        addListPoint(Constan.PRODUCT_L_CH, x, y, paint.measureText("\u220f"), heightMain);

        MeasurFracMode vc = MeasurFrac.drawMain(paint, x, "x = " + dau,
                textSizeDraw * Utils4.doGiam);
        MeasurFracMode vb = MeasurFrac.drawMain(paint, x, cuoi,
                textSizeDraw * Utils4.doGiam);
        // The body starts after the wider of the two reduced-size labels.
        float xbigger = ((vc.xEnd() > vb.xEnd()) ? vc.xEnd() : vb.xEnd());
        paint.setTextSize(textSizeDraw);
        DrawModel vRurn = drawMain(canvas, paint, xbigger, y,
                "(" + cong + ")", textSizeDraw,
                heightMain);

        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float newHeight = Utils.measurChar(paint);

        drawMain(canvas, paint, x, y + heightMain,
                "x = " + dau,
                textSizeDraw * Utils4.doGiam, newHeight);
        // vẽ cuối
        drawMain(canvas, paint, x, y - heightMain,
                cuoi, textSizeDraw * Utils4.doGiam, newHeight);
        paint.setTextSize(textSizeDraw);
        // The count uses the part lengths plus 4 and leaves out the added parentheses.
        int count = dau.length() + cuoi.length() + cong.length() + 4;
        return new DrawModel(vRurn.xEnd(), y, count);
    }

    /**
     * Draws "log", then heSo1 at the reduced size centred half a line lower, then heSo2 in added
     * parentheses at full size. The count adds 3 markers to the two lengths.
     */
    private DrawModel drawLogN(Canvas canvas, Paint paint, float x, float y, String values, int i,
                               float textSizeDraw, float heightMain) {

        HeSo hSo = Utils4.getLogN(values, i + 1);
        String heSo1 = hSo.getHeso1();
        String heSo2 = hSo.getHeso2();
        paint.setTextSize(textSizeDraw);
        canvas.drawText("log", x, y + heightMain / 2 - 2, paint);
        x += paint.measureText("log");
        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float newHeighmain = Utils.measurChar(paint);
        DrawModel vRurn = drawMain(canvas, paint, x, y + heightMain / 2,
                heSo1, textSizeDraw * Utils4.doGiam, newHeighmain);
        paint.setTextSize(textSizeDraw);
        vRurn = drawMain(canvas, paint, vRurn.xEnd(), y, "(" + heSo2 + ")",
                textSizeDraw, heightMain);

        return new DrawModel(vRurn.xEnd(), y, heSo1.length() + heSo2.length() + 3);
    }

    /**
     * Draws "×10" at 0.8 of the size and consumes only its marker. Any following characters are
     * drawn by drawMain at the normal size.
     */
    private DrawModel drawExp(Canvas canvas, Paint paint, float x, float y, String values, int i,
                              float textSizeDraw, float heightMain) {
        paint.setTextSize(textSizeDraw * 0.8f);
        canvas.drawText("\u00d710", x, y + heightMain / 2 - 2, paint);
        x = x + paint.measureText("\u00d710");
        paint.setTextSize(textSizeDraw);
        return new DrawModel(x, y, 1);

    }

    /**
     * Draws "g" at 0.7 of the size with its baseline on the centre line, so it sits higher than
     * plain text, whose baseline is half a line lower.
     */
    private DrawModel drawGrad(Canvas canvas, Paint paint, float x, float y, String values, int i,
                               float textSizeDraw, float heightMain) {
        paint.setTextSize(textSizeDraw * 0.7f);
        canvas.drawText("g", x, y, paint);
        x = x + paint.measureText("g");
        paint.setTextSize(textSizeDraw);
        return new DrawModel(x, y, 1);

    }

    /**
     * Draws "r" the same way as drawGrad: smaller, raised, and consuming one character.
     */
    private DrawModel drawRad(Canvas canvas, Paint paint, float x, float y, String values, int i,
                              float textSizeDraw, float heightMain) {
        paint.setTextSize(textSizeDraw * 0.7f);
        canvas.drawText("r", x, y, paint);
        x = x + paint.measureText("r");
        paint.setTextSize(textSizeDraw);
        return new DrawModel(x, y, 1);

    }

    /**
     * Utils4.getCanN gives two parts. heso1 is drawn small before the sign and heso2 at full size
     * inside it, and the sign's size follows heso2's height. Example with plain parts, y = 100 and
     * heightMain = 40: min = 80, max = 120, posenPhuTro = 100. The three segments run from (small
     * end - sizeDrawCan, 100) down to (small end, 120), up to (small end + sizeDrawCan, 80), then
     * across to the end of the inner part.
     */
    private DrawModel drawCanN(Canvas canvas, Paint paint, float x, float y, String values, int i,
                               float textSizeDraw, float heightMain) {

        // The point is recorded at the starting x, with width Utils4.sizeDrawCan.
        addListPoint(Constan.CANN_L_CH, x, y, Utils4.sizeDrawCan, heightMain);

        HeSo canNewe = Utils4.getCanN(values, i + 1);
        String chiSo = canNewe.getHeso2();
        String soTrong = canNewe.getHeso1();
        float max, min;
        float maxPhuTro, minPhuTro;

        if (UtilsNew.isMustMeasur(chiSo)) {
            MeasurHeightAdd measurHeightAdd = new MeasurHeightAdd();
            Float[] minMax = measurHeightAdd.getMinAndMax(paint, y,
                    chiSo, textSizeDraw, heightMain);
            min = minMax[0];
            max = minMax[1];
        } else {
            min = y - heightMain / 2;
            max = y + heightMain / 2;
        }

        // kiểm tra chieều cao phần chính
        float heightChinh = max - heightMain;

        // The reduced size must be set before measuring so heightMainPhuTro matches the small
        // part.
        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float heightMainPhuTro = Utils.measurChar(paint);
        if (UtilsNew.isMustMeasur(soTrong)) {
            MeasurHeightAdd measurHeightAdd = new MeasurHeightAdd();
            Float[] minMax = measurHeightAdd.getMinAndMax(paint, heightChinh,
                    soTrong, textSizeDraw * Utils4.doGiam, heightMainPhuTro);
            minPhuTro = minMax[0];
            maxPhuTro = minMax[1];
        } else {
            minPhuTro = heightChinh - heightMainPhuTro / 2;
            maxPhuTro = heightChinh + heightMainPhuTro / 2;
        }
        float heighPhuTro = maxPhuTro - minPhuTro;
        // vẽ phần chỉ số căn trước

        float posenPhuTro = max - heightMain / 2;
        DrawModel vRurn = drawMain(canvas, paint, x, getTrucGiuaNew(paint,
                posenPhuTro - heighPhuTro + heightMainPhuTro / 2,
                soTrong, heightMainPhuTro, false, textSizeDraw * Utils4.doGiam),
                soTrong, textSizeDraw * Utils4.doGiam, heightMainPhuTro);

        // vẽ phần trong căn
        paint.setTextSize(textSizeDraw);
        DrawModel vRurnChiSo = drawMain(canvas, paint,
                vRurn.xEnd() + Utils4.sizeDrawCan,
                y, chiSo, textSizeDraw, heightMain);
        // vẽ các đoạn

        // vẽ đoạn 1
        canvas.drawLine(vRurn.xEnd() - Utils4.sizeDrawCan, posenPhuTro,
                vRurn.xEnd(), max, paint);
        //vẽ đoạn 2
        canvas.drawLine(vRurn.xEnd(), max, vRurn.xEnd() + Utils4.sizeDrawCan, min,
                paint);
        //vẽ đoạn 3
        canvas.drawLine(vRurn.xEnd() + Utils4.sizeDrawCan, min, vRurnChiSo.xEnd(), min,
                paint);


        // Unlike most methods, this returns the inner part's yEnd. The count adds 3 markers to the
        // two lengths.
        return new DrawModel(vRurnChiSo.xEnd(), vRurnChiSo.yEnd(), 3 + soTrong.length() + chiSo.length());
    }

    /**
     * Draws the inner text of Utils4.getCan2 after a two-step sign: a short stroke down to max, a
     * rising stroke to min, and a bar at min over the inner text. The count adds 2 markers.
     */
    private synchronized DrawModel drawCanHai(Canvas canvas, Paint paint, float x, float y, String values, int i,
                                               float textSizeDraw, float heightMain) {


        // The point is recorded one sign-step right of x.
        addListPoint(Constan.CAN2_L_CH, x + Utils4.sizeDrawCan, y, Utils4.sizeDrawCan, heightMain);
        String getCan2 = Utils4.getCan2(values, i + 1);
        float max, min;
        if (UtilsNew.isMustMeasur(getCan2)) {
            MeasurHeightAdd measurHeightAdd = new MeasurHeightAdd();
            Float[] minMax = measurHeightAdd.getMinAndMax(paint, y, getCan2, textSizeDraw, heightMain);
            min = minMax[0];
            max = minMax[1];
        } else {
            // For plain text the bar is raised 2 × Utils4.paddingNum above the top of the line so
            // it clears the characters.
            min = y - heightMain / 2 - Utils4.paddingNum * 2;
            max = y + heightMain / 2;
        }

        // xác dinh độ lớn

        DrawModel value = drawMain(canvas, paint, x + 2 * Utils4.sizeDrawCan, y, getCan2,
                textSizeDraw, heightMain);

        // vẽ toạ độ thứ nhất
        canvas.drawLine(x, max - heightMain / 2 + 3, x + Utils4.sizeDrawCan, max, paint);

        // vẽ toạ độ thứ hai
        canvas.drawLine(x + Utils4.sizeDrawCan, max,
                x + Utils4.sizeDrawCan * 2, min, paint);

        // vẽ toạ độ thứ 3
        canvas.drawLine(x + 2 * Utils4.sizeDrawCan, min,
                value.xEnd(), min, paint);
        return new DrawModel(value.xEnd(), y, getCan2.length() + 2);
    }

    /**
     * Utils4.getMu is called with i itself, not i + 1. heso1 is only measured, to find its top,
     * and is never drawn here. heso2 is drawn at the reduced size centred on that top. The count
     * covers heso2 and 2 markers only.
     */
    private DrawModel mu(Canvas canvas, Paint paint, float x, float y, String values, int i,
                         float textSizeDraw, float heightMain) {
        HeSo hSo = Utils4.getMu(values, i);
        String heso1 = hSo.getHeso1();
        String heso2 = hSo.getHeso2();
        float min;
        if (UtilsNew.isMustMeasur(heso1)) {
            MeasurHeightAdd measurHeightAdd = new MeasurHeightAdd();
            min = measurHeightAdd.getMinAndMax(paint, y, heso1, textSizeDraw, heightMain)[0];
        } else {
            // For plain text the top is half a line above the centre.
            min = y - heightMain / 2;

        }
        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float doCaoMuThuHai = Utils.measurChar(paint);
        DrawModel vRurn = drawMain(canvas, paint, x, min, heso2, textSizeDraw * Utils4.doGiam,
                doCaoMuThuHai);
        paint.setTextSize(textSizeDraw);
        return new DrawModel(vRurn.xEnd(), y, heso2.length() + 2);
    }

    /**
     * Draws Constan.E_LAMA at full size, then the exponent from Utils4.getEmu at the reduced size
     * centred on the top of the line. The count adds 2 markers.
     */
    private DrawModel eMu(Canvas canvas, Paint paint, float x, float y, String values, int i,
                          float textSizeDraw, float heightMain) {
        String heSo2 = Utils4.getEmu(values, i + 1);
        paint.setTextSize(textSizeDraw);
        canvas.drawText(Constan.E_LAMA, x, y + heightMain / 2 - 2, paint);
        x = x + paint.measureText(Constan.E_LAMA);
        paint.setTextSize(textSizeDraw * Utils4.doGiam);
        float doCaoMuThuHai = Utils.measurChar(paint);
        // bắt đầu vẽ mũ
        DrawModel vRurn = drawMain(canvas, paint, x, y - heightMain / 2, heSo2,
                textSizeDraw * Utils4.doGiam,
                doCaoMuThuHai);
        paint.setTextSize(textSizeDraw);
        // The returned y is the original centre line, so the following text continues on the main
        // line.
        return new DrawModel(vRurn.xEnd(), y, heSo2.length() + 2);
    }


}
