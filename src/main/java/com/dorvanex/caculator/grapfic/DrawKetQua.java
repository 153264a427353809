/*
 * Draws a calculator result onto a Canvas as formatted maths. setText rewrites E-notation into
 * power markup and sets isSet. Each run call then fixes the horizontal start in getXstart and
 * hands the string to drawMain, which draws plain characters one by one and dispatches on marker
 * characters to the root, nth-root, power, fraction and mixed-number routines. Those routines
 * recurse into drawMain for their parts at shifted positions or reduced sizes. Each returns a
 * DrawModel holding the x where it ended and how many characters it consumed, so the caller can
 * move on. When the text is wider than the view, getXstart derives the start from the Perspective2
 * scroll translation and sets that translation's bounds.
 */
package com.dorvanex.caculator.grapfic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.grapfic.model.DrawModel;
import com.dorvanex.caculator.grapfic.model.MeasurFracMode;
import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.theme.GetColor;

public class DrawKetQua {
    private Perspective2 perspective;
    /**
     * Left padding in pixels. getXstart recomputes it every frame, and it goes negative when long
     * text is scrolled left.
     */
    private float xStartMain = 5;
    private String valuesMain = "";
    private int widthParents, heightParents;
    /**
     * Set by setText so the next frame starts the new text at the left edge; getXstart clears it.
     */
    private boolean isSet = false;

    public void setSizeParents(int width, int height) {
        this.widthParents = width;
        this.heightParents = height;
    }

    public void setPerspective(Perspective2 perspective) {
        this.perspective = perspective;
    }

    /**
     * Current horizontal scroll offset, or 0 when no Perspective2 has been set.
     */
    private float getTranSactionX() {
        if (perspective != null) {
            return perspective.getmSurfaceTranslationX();
        }
        return 0;
    }

    /**
     * The text's width is measured as if it started at 0. If it ends within widthParents - 30 the
     * scroll is reset; if it overflows and the view is scrolled, the start follows three quarters
     * of the translation. Example with widthParents 500 and a width of 800: translation -200 gives
     * 5 - 150 = -145, and -145 + 800 = 655 is not below 460, so the wide ±30000 bounds apply.
     * Translation -600 gives -445, whose end 355 is below 460, so the start is pinned at 460 - 800
     * = -340 and the minimum bound becomes -600.
     */
    private synchronized void getXstart(Paint main, float textSizeMain) {
        if (isSet) {
            isSet = false;
            xStartMain = 5;
        } else {
            xStartMain = 5;
            String strMain = getValues();
            MeasurFracMode model = MeasurFrac.drawMain(main, 0, strMain, textSizeMain);
            float xEnd = model.xEnd();
            if (xEnd > widthParents - 30) {
                if (getTranSactionX() != 0) {
                    xStartMain += getTranSactionX() * 0.75f;
                    // A start at or past 5 means the text was dragged right of its home position;
                    // it is held at 5 and the current translation becomes the maximum.
                    if (xStartMain >= 5) {
                        setMaxX(getTranSactionX());
                        setMinX(-300000);
                        xStartMain = 5;
                    } else if (xStartMain + xEnd < widthParents - 40) {// xem da dieu chinh duoc die end - chieu dai chuoi toi gan bang chieu dai khong hien thi
                        xStartMain = widthParents - 40 - xEnd;
                        setMinX(getTranSactionX());
                        setMaxX(30000);
                    } else {
                        setMaxX(30000);
                        setMinX(-30000);
                    }
                }
            } else {
                if (perspective != null) {
                    perspective.resetTransaction();
                }
                xStartMain = 5;
            }
        }
    }

    private void setMinX(float minX) {
        if (perspective != null) {
            perspective.setMinTransactionX(minX);
        }
    }

    /**
     * Maxima below 100 are widened to 30000; for instance 50 becomes 30000 while 150 is kept.
     */
    private void setMaxX(float maxX) {
        if (perspective != null) {
            if (maxX < 100) {
                perspective.setMaxTransactionX(30000);
            } else {
                perspective.setMaxTransactionX(maxX);
            }
        }
    }

    public void resetPerpec() {
        if (perspective != null) {
            perspective.resetTransaction();
        }
    }

    public String getValues() {
        return valuesMain;
    }

    /**
     * Strings containing | go through Utils.xoaNhay before the exponent rewrite.
     */
    public void setText(String dataString) {
        if (dataString.contains("|")) {
            dataString = Utils.xoaNhay(dataString);
        }
        isSet = true;
        this.valuesMain = updateKetQuaToMu(dataString);
    }

    /**
     * Each pass rewrites the first E and its exponent, so a result with several exponents is
     * handled one at a time. Example: "1.5E+12" gives strLeft "1.5" and exponent "+12", trimmed to
     * "12", and becomes "1.5×10" + MU_L + "12" + MU_R; "2E-3" keeps its minus sign. Any text
     * containing "Er" or "er" is left as it is.
     */
    private String updateKetQuaToMu(String ketQua) {
        while (ketQua.contains("E") && (!ketQua.contains("Er") && !ketQua.contains("er"))) {
            int index = ketQua.indexOf("E");
            String strLeft = ketQua.substring(0, index);
            int beginIndex = getBacE(ketQua, index + 1);
            String bac = ketQua.substring(index + 1, beginIndex);
            String strRight = ketQua.substring(beginIndex);
            if (bac.startsWith("+")) {
                bac = bac.substring(1);
            }
            ketQua = strLeft + "\u00d710" + Constan.MU_L + bac + Constan.MU_R + strRight;
        }
        return ketQua;
    }

    /**
     * Returns the index just past the exponent: the first character may be a digit or a sign, and
     * later ones must pass UtilsNew.isNumber. For "1.5E+12x" with begin 4, '+', '1' and '2' pass
     * and 'x' stops it at 7. If the string ends first its length is returned, and a non-digit
     * right after E yields begin, an empty exponent.
     */
    private int getBacE(String str, int begin) {
        int length = str.length();
        for (int i = begin; i < length; i++) {
            char ch = Utils4.chatAt(str, i);
            if (i == begin) {
                if (!UtilsNew.isNumber(ch) && ch != '-' && ch != '+') {
                    return i;
                }
            } else {
                if (!UtilsNew.isNumber(ch)) {
                    return i;
                }
            }
        }
        return length;
    }

    /**
     * Per-frame entry. getXstart runs before any drawing so the start position reflects the latest
     * text and scroll.
     */
    public void run(Canvas c, Paint paint) {

        float textSizeMain = Utils4.textSizeMain + Utils4.biendotextsize;

        getXstart(paint, textSizeMain);

        paint.setColor(GetColor.ofTextManHinh());
        paint.setStrokeWidth(2);
        paint.setAlpha(180);

        // clear
        c.drawColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));

        String strMain = getValues();
        paint.setTextSize(textSizeMain);

        try {
            paint.setTypeface(Utils.fontDefault);
        } catch (Exception e) {
            Utils.LOG("Error: settype");
        }

        // This height sets every vertical offset below: text is drawn at yMain + height / 2 - 2,
        // so yMain acts as the line's middle.
        float mainCharMeasurHeight = Utils.measurChar(paint);

        float yMain;
        // Text with a fraction marker is centred vertically to leave room above and below the bar;
        // other text sits one character height above the bottom.
        if (strMain.contains(Constan.FRAC_L)) {
            yMain = heightParents / 2;
        } else {
            yMain = heightParents - mainCharMeasurHeight;
        }

        drawMain(c, paint, xStartMain, yMain, strMain, textSizeMain, mainCharMeasurHeight);

    }

    /**
     * The index advances by each handler's count and x by each handler's end, so markup is skipped
     * and later characters follow the drawn shape. The returned count is the whole string length;
     * nested callers use only the end position and compute their own counts.
     */
    private synchronized DrawModel drawMain(Canvas canvas, Paint paintMain, float xStart, float yMain, String str, float textSizeMain, float heighMain) {
        paintMain.setTextSize(textSizeMain);

        // moi nhanh tu tang i theo so ki tu da xu ly
        for (int i = 0; i < str.length(); ) {
            char c = str.charAt(i); // kí tự

            // Braces are consumed without drawing anything or moving x.
            if (c == '{' || c == '}') {
                i++;
            } else if (c == Constan.CAN2_L_CH) {
                DrawModel model = drawCanHai(canvas, paintMain, xStart, yMain, str, i, textSizeMain, heighMain);
                xStart = model.xEnd();
                i += model.count();
            } else if (c == Constan.CANN_L_CH) {
                DrawModel model = drawCanN(canvas, paintMain, xStart, yMain, str, i, textSizeMain, heighMain);
                i += model.count();
                xStart = model.xEnd();
            } else if (c == Constan.MU_L_CH) {
                DrawModel modelMuN = mu(canvas, paintMain, xStart, yMain, str, i, textSizeMain, heighMain);
                xStart = modelMuN.xEnd();
                i += modelMuN.count();
            } else if (c == Constan.FRAC_L_CH) {
                DrawModel modelMuN = ngoacNhon(canvas, paintMain, xStart, yMain, str, i, textSizeMain, heighMain);
                xStart = modelMuN.xEnd();
                i += modelMuN.count();
            } else if (c == Constan.HS_HSO_LEFT_CH) {
                DrawModel modelMuN = honSo(canvas, paintMain, xStart, yMain, str, i, textSizeMain, heighMain);
                xStart = modelMuN.xEnd();
                i += modelMuN.count();
            } else if (c == Constan.LON_CH) {
                paintMain.setTextSize(textSizeMain);
                // vẽ canh trái
                canvas.drawText(">", xStart, yMain + heighMain / 2 - 2, paintMain);
                // xôa xStart
                xStart += paintMain.measureText(String.valueOf(c)) + 2;
                // tăng vòng lặp
                i++;
            } else if (c == Constan.NHO_CH) {
                paintMain.setTextSize(textSizeMain);
                // vẽ canh trái
                canvas.drawText("<", xStart, yMain + heighMain / 2 - 2, paintMain);
                // xôa xStart
                xStart += paintMain.measureText(String.valueOf(c)) + 2;
                // tăng vòng lặp
                i++;
            } else {
                paintMain.setTextSize(textSizeMain);
                paintMain.setTextSize(textSizeMain);
                // Characters outside the view are not drawn but still advance x, so later visible
                // characters keep their places when scrolled.
                if (xStart >= 0 && xStart < widthParents) {
                    canvas.drawText(String.valueOf(c), xStart, yMain + heighMain / 2 - 2, paintMain);
                }
                // Each character takes its measured width plus 2 pixels of spacing.
                xStart += paintMain.measureText(String.valueOf(c)) + 2;
                i++;
            }
        }

        return new DrawModel(xStart, yMain, str.length());
    }

    /**
     * MARK: Can bac n
     */
    private DrawModel drawCanN(Canvas canvas, Paint paintMain, float xStart, float yMain, String data, int index,
                               float textSizeMain, float mainHeightMeasur) {
        // Utils4.getCanN splits the text after the marker into the root index (heso1), drawn small
        // above and to the left, and the radicand (heso2), drawn at full size.
        HeSo heso = Utils4.getCanN(data, index + 1);

        float yPow = yMain + mainHeightMeasur / 2;
        float yDraw = yPow - mainHeightMeasur * Utils4.doGiam - 5;
        float yTam = yDraw + mainHeightMeasur * Utils4.doGiam / 2;
        float yStart = yPow - mainHeightMeasur / 2;


        float xS = xStart;
        float yS = yDraw - (yTam - yStart);
        // The index is drawn at the size scaled by Utils4.doGiam, raised above the radicand's
        // line.
        DrawModel basModel = drawMain(canvas, paintMain, xS, yS, heso.getHeso1(), textSizeMain * Utils4.doGiam, mainHeightMeasur * Utils4.doGiam);

        // The radicand starts one sizeDrawCan right of the index, leaving room for the rising
        // stroke.
        float xMu = basModel.xEnd() + Utils4.sizeDrawCan;

        DrawModel muModel = drawMain(canvas, paintMain, xMu, yMain, heso.getHeso2(), textSizeMain, mainHeightMeasur);

        float startXdrawCan = basModel.xEnd() - Utils4.sizeDrawCan;
        float startYdrawCan = yStart;
        float pointDowndrawCan = basModel.xEnd();
        float yPointDown = yPow;
        float pointUpdrawCan = basModel.xEnd() + Utils4.sizeDrawCan;
        float yPointUp = yMain - mainHeightMeasur / 2 - Utils4.paddingNum * 2;

        float xEndelement = muModel.xEnd();
        float yEndelement = muModel.yEnd();

        float xEnd = xEndelement;
        // The sign is three strokes: down from just left of the index end to the baseline, up past
        // the index end to above the radicand, then along the top to the radicand's end.
        canvas.drawLine(startXdrawCan, startYdrawCan, pointDowndrawCan, yPointDown, paintMain); // nét dài
        canvas.drawLine(pointDowndrawCan, yPointDown, pointUpdrawCan, yPointUp, paintMain); // nét ngắn
        canvas.drawLine(pointUpdrawCan, yPointUp, xEndelement, yPointUp, paintMain); // nét ngang

        // The count covers both parts plus three markup characters; index "3" with radicand "8"
        // gives 5.
        int count = 3 + heso.getHeso1().length() + heso.getHeso2().length();

        return new DrawModel(xEnd, yEndelement, count);

    }

    /**
     * MARK: Can bac 2
     */
    private synchronized DrawModel drawCanHai(Canvas canvas, Paint paintMain, float xStart, float yMain, String data, int index,
                                              float textSizeMain, float mainHeightMeasur) {
        // When UtilsNew.isMustMeasur accepts the radicand, MeasurHeightAdd supplies the sign's top
        // and bottom from the radicand's drawn extent. Otherwise they come from one line: the top
        // sits half a height plus 2 × paddingNum above the middle and the bottom half a height
        // below.
        String hesoCan2 = Utils4.getCan2(data, index + 1);
        float ySubDrawCan2 = 0;
        float yDrawCan2 = 0;
        // kiểm tra chuỗi input có phải là ngoặc đóng mở ()
        if (UtilsNew.isMustMeasur(hesoCan2)) {
            Float[] numbers = new MeasurHeightAdd().getMinAndMax(paintMain, yMain, hesoCan2, textSizeMain, mainHeightMeasur);

            ySubDrawCan2 = numbers[0];
            yDrawCan2 = numbers[1];
        } else {
            ySubDrawCan2 = yMain - mainHeightMeasur / 2 - Utils4.paddingNum * 2;
            yDrawCan2 = yMain + mainHeightMeasur / 2;
        }

        // The radicand starts 2 × sizeDrawCan to the right, the width of the tick and the rising
        // stroke.
        DrawModel can2Model = drawMain(canvas, paintMain, xStart + Utils4.sizeDrawCan * 2, yMain, hesoCan2, textSizeMain, mainHeightMeasur);

        float startXdrawCan2 = xStart;
        float startYdrawCan2 = yDrawCan2 - mainHeightMeasur / 2 + 3;
        float pointDowndrawCan2 = startXdrawCan2 + Utils4.sizeDrawCan;
        float pointUpdrawCan2 = startXdrawCan2 + Utils4.sizeDrawCan * 2;
        float yPointUpdrawCan2 = ySubDrawCan2;
        float yPointDowndrawCan2 = yDrawCan2;

        canvas.drawLine(startXdrawCan2, startYdrawCan2, pointDowndrawCan2, yPointDowndrawCan2, paintMain); // nét dài
        canvas.drawLine(pointDowndrawCan2, yPointDowndrawCan2, pointUpdrawCan2, yPointUpdrawCan2, paintMain); // nét ngắn
        canvas.drawLine(pointUpdrawCan2, yPointUpdrawCan2, can2Model.xEnd(), yPointUpdrawCan2, paintMain); // nết dài

        // Consumes the radicand plus two markup characters; a radicand of "16" gives 4.
        return new DrawModel(can2Model.xEnd(), can2Model.yEnd(), hesoCan2.length() + 2);
    }

    /**
     * MARK: MŨ
     */
    private DrawModel mu(Canvas canvas, Paint paintMain, float xStart, float yMain, String data, int index,
                         float textSizeMain, float mainHeightMeasur) {
        int begin = index + 1;
        // getEndCharTien supplies the end index from MU_L_CH and MU_R_CH. When that equals begin
        // while text remains, the rest of the string is taken as the exponent.
        int end = Utils4.getEndCharTien(Constan.MU_L_CH, Constan.MU_R_CH, data, begin);

        data = data.substring(begin, end == begin && end < data.length() ? data.length() : end);

        // The exponent is raised by half a line height and drawn at the size reduced by
        // Utils4.doGiam.
        DrawModel m = drawMain(canvas, paintMain, xStart, yMain - mainHeightMeasur / 2,
                data, textSizeMain * Utils4.doGiam, mainHeightMeasur * Utils4.doGiam);
        // The count adds the two power markers, so for MU_L + "12" + MU_R the caller moves 4
        // characters on; y stays at the base line.
        return new DrawModel(m.xEnd(), yMain, data.length() + 2);
    }

    /**
     * MARK: Phân số
     */
    private DrawModel ngoacNhon(Canvas canvas, Paint paintMain, float xStart, float yMain, String data, int index,
                                float textSizeMain, float mainHeightMeasur) {
        // Utils4.getFrac gives the upper part in arr[0] and the lower part in arr[1].
        String[] arr = Utils4.getFrac(data, index + 1);

        String so1 = arr[0];
        String so2 = arr[1];

        // Both parts are measured first so the narrower one can be centred against the wider.
        MeasurFracMode m1 = MeasurFrac.drawMain(paintMain, xStart, so1, textSizeMain);
        MeasurFracMode m2 = MeasurFrac.drawMain(paintMain, xStart, so2, textSizeMain);

        float dr1 = m1.xEnd() - xStart;
        float dr2 = m2.xEnd() - xStart;

        float so1Start = xStart;
        float so2Start = xStart;
        // Example: widths 60 and 20 put the lower part at xStart + 30 - 10 = xStart + 20, centred
        // under the upper part.
        if (dr1 > dr2) {
            so2Start = xStart + dr1 / 2 - dr2 / 2;
        } else {
            so1Start = xStart + dr2 / 2 - dr1 / 2;
        }

        float yDraw = yMain;

        // The parts sit paddingNum plus half a line height above and below the bar at yMain.
        DrawModel m1Temp = drawMain(canvas, paintMain, so1Start, yMain - mainHeightMeasur / 2 - Utils4.paddingNum, so1, textSizeMain, mainHeightMeasur);
        DrawModel m2Temp = drawMain(canvas, paintMain, so2Start, yMain + mainHeightMeasur / 2 + Utils4.paddingNum, so2, textSizeMain, mainHeightMeasur);

        // The bar ends at xEndRect, which Utils.getMaxBa takes from both parts' ends, and the next
        // character starts 2 pixels later.
        float xEndRect = Utils.getMaxBa(m1Temp.xEnd(), m2Temp.xEnd());
        float xEndString = xEndRect + 2;

        canvas.drawLine(xStart, yDraw, xEndRect, yDraw, paintMain);

        // Both parts plus three markup characters are consumed.
        int count = so2.length() + so1.length() + 3;

        return new DrawModel(xEndString, yMain, count);
    }

    /**
     * MARK: Hỗn số
     */
    private DrawModel honSo(Canvas canvas, Paint paintMain, float xStart, float yMain, String data, int index,
                            float textSizeMain, float mainHeightMeasur) {
        // Utils4.getHonSo gives the whole part in arr[0], the part drawn above the bar in arr[1]
        // and the part below it in arr[2].
        String[] arr = Utils4.getHonSo(data, index + 1);

        String hso = arr[0];
        String mauS = arr[1];
        String tuSo = arr[2];

        // The whole part is drawn at 85% of the main size, with its own character height measured
        // after the size change.
        float textSizeHso = textSizeMain * 0.85f;
        paintMain.setTextSize(textSizeHso);

        DrawModel honSoDraw = drawMain(canvas, paintMain, xStart, yMain, hso, textSizeHso, Utils.measurChar(paintMain));
        // The paint returns to the main size before the fraction parts are measured, or they would
        // be sized like the whole part.
        paintMain.setTextSize(textSizeMain);
        // The fraction, bar included, starts where the whole part ended.
        float xStartFrac = honSoDraw.xEnd();


        MeasurFracMode m1 = MeasurFrac.drawMain(paintMain, xStartFrac, mauS, textSizeMain);
        MeasurFracMode m2 = MeasurFrac.drawMain(paintMain, xStartFrac, tuSo, textSizeMain);

        float dr1 = m1.xEnd() - xStartFrac;
        float dr2 = m2.xEnd() - xStartFrac;

        float so1Start = xStartFrac;
        float so2Start = xStartFrac;
        if (dr1 > dr2) {
            so2Start = xStartFrac + dr1 / 2 - dr2 / 2;
        } else {
            so1Start = xStartFrac + dr2 / 2 - dr1 / 2;
        }

        float yDraw = yMain;

        DrawModel m1Temp = drawMain(canvas, paintMain, so1Start, yMain - mainHeightMeasur / 2 - Utils4.paddingNum, mauS, textSizeMain, mainHeightMeasur);
        DrawModel m2Temp = drawMain(canvas, paintMain, so2Start, yMain + mainHeightMeasur / 2 + Utils4.paddingNum, tuSo, textSizeMain, mainHeightMeasur);

        float xEndRect = Utils.getMaxBa(m1Temp.xEnd(), m2Temp.xEnd());
        float xEndString = xEndRect + 2;

        canvas.drawLine(xStartFrac, yDraw, xEndRect, yDraw, paintMain);

        // The three parts plus four markup characters are consumed.
        int count = mauS.length() + tuSo.length() + hso.length() + 4;

        return new DrawModel(xEndString, yMain, count);
    }

}
