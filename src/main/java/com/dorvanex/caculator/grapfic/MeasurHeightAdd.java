/*
 * Finds the vertical extent, as a top and bottom y, that a formula string would take up if drawn
 * centred on a given y, without drawing anything. getMinAndMax seeds the min and max fields with a
 * default box. For structured strings it then runs drawMain, which scans the string, widens the
 * bounds for plain characters and hands each structure marker to a handler. Handlers either
 * recurse into drawMain on this same instance, so nested parts widen the shared bounds directly,
 * or measure a part in a fresh MeasurHeightAdd so they can use its height as an offset. The
 * Paint's text size is left changed, so callers must set it again before drawing.
 */
package com.dorvanex.caculator.grapfic;

import android.graphics.Paint;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.grapfic.model.DrawModel;
import com.dorvanex.caculator.model.HeSo;

class MeasurHeightAdd {

    /**
     * Running bounds of the current measurement, shared by all handlers of this instance;
     * getMinAndMax must seed them before drawMain can only widen them.
     */
    private float min, max;

    /**
     * Returns {top, bottom}. Example: y 100 and heightEL 40 on a plain string give {80, 120}; a
     * structured string starts from that same box and can only grow past it.
     */
    Float[] getMinAndMax(Paint mPaint, float y, String value, float textSize, float heightEL) {
        if (!UtilsNew.isMustMeasur(value)) {
            return new Float[]{y - heightEL / 2, y + heightEL / 2};
        } else {
            min = y - heightEL / 2;
            max = y + heightEL / 2;
            drawMain(mPaint, y, value, textSize);
            return new Float[]{min, max};
        }
    }

    /**
     * Walks the string once. Each structure handler returns a DrawModel whose count() tells the
     * loop how many characters to skip. Any other character widens the bounds by half a character
     * height around y. synchronized guards the shared min and max when the instance recurses
     * through handlers.
     */
    private synchronized void drawMain(Paint mPaint, float y, String value, float textSize) {
        mPaint.setTextSize(textSize);
        int index = 0;
        // Height of one character at textSize, read from the paint after the size is set; every
        // offset in this pass is built from it.
        float measurChar = Utils.measurChar(mPaint);
        while (index < value.length()) {
            char charAt = value.charAt(index);
            if (charAt == Constan.CAN2_L_CH) {
                int numberIndex = drawCanHai(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.CANN_L_CH) {
                int numberIndex = drawCanN(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.MU_L_CH) {
                int numberIndex = mu(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.EMU_L_CH) {
                int numberIndex = eMu(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.LOGN_L_CH) {
                int numberIndex = drawLogN(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            // A plain 'g' only pushes the bottom 6 units past half a character height and leaves
            // the top unchanged.
            if (charAt == 'g') {
                setMax(y + measurChar / 2 + 6);
                index++;
                continue;
            }
            if (charAt == Constan.SUM_L_CH) {
                int numberIndex = drawTongDay(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.PRODUCT_L_CH) {
                int numberIndex = drawTichDay(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.HS_HSO_LEFT_CH) {
                int numberIndex = honSo(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            if (charAt == Constan.FRAC_L_CH) {
                int numberIndex = ngoacNhon(mPaint, y, value, index, measurChar, textSize).count();
                index += numberIndex;
                continue;
            }
            // Any character that starts no structure counts as one ordinary glyph centred on y.
            setMinMax(y, measurChar);
            index++;
        }
    }

    private void setMinMax(float y, float measurChar) {
        float tempMin = y - measurChar / 2;
        float tempMax = y + measurChar / 2;
        {
            if (tempMin < min)
                min = tempMin;
            if (tempMax > max)
                max = tempMax;
        }
    }


    private void setMin(float y) {
        if (y < min) min = y;
    }

    private void setMax(float y) {
        if (y > max) max = y;
    }

    /**
     * The upper part phanGiai rises its full measured height above y and phanBiet hangs its full
     * height below. Each defaults to one character height when it needs no measuring. indexAdd
     * adds the constants 2 and 2 to all three part lengths; for example "1", "2", "3" gives
     * 2+1+2+1+1 = 7.
     */
    private DrawModel honSo(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        String[] param = Utils4.getHonSo(value, index + 1);
        String firstNum = param[0];
        String phanGiai = param[1];
        String phanBiet = param[2];
        float tempMin = measurChar, tempMax = measurChar;
        if (UtilsNew.isMustMeasur(phanGiai)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, phanGiai, textSize, measurChar);
            tempMin = mm[1] - mm[0];
        }
        setMin(y - tempMin);
        if (UtilsNew.isMustMeasur(phanBiet)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, phanBiet, textSize, measurChar);
            tempMax = mm[1] - mm[0];
        }

        setMax(y + tempMax);
        int indexAdd = 2 + phanBiet.length() + 2 + phanGiai.length() + firstNum.length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * firstNum rises its full height above y and phanBiet hangs its full height below, each
     * defaulting to one character height. indexAdd for "12" over "3" is 1+1+2+2 = 6.
     */
    private DrawModel ngoacNhon(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        String[] param = Utils4.getFrac(value, index + 1);
        String firstNum = param[0];
        String phanBiet = param[1];
        float tempMin = measurChar, tempMax = measurChar;
        if (UtilsNew.isMustMeasur(firstNum)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, firstNum, textSize, measurChar);
            tempMin = mm[1] - mm[0];
        }
        setMin(y - tempMin);
        if (UtilsNew.isMustMeasur(phanBiet)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, phanBiet, textSize, measurChar);
            tempMax = mm[1] - mm[0];
        }
        setMax(y + tempMax);
        int indexAdd = 1 + phanBiet.length() + 2 + firstNum.length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * Part two is measured one character height above y and part one one below, both at doGiam
     * times the size. When a part needs no measuring, the text size is set and then restored
     * around Utils.measurChar, because that call reads the size from the paint. firstNum is
     * measured at y at full size.
     */
    private DrawModel drawTongDay(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        String[] param = Utils4.getSum(value, index + 1);
        String firstNum = param[0];
        String one = param[1];
        String two = param[2];
        if (UtilsNew.isMustMeasur(two)) {
            drawMain(mPaint, y - measurChar, two, Utils4.doGiam * textSize);
        } else {
            mPaint.setTextSize(Utils4.doGiam * textSize);
            setMin(y - measurChar - Utils.measurChar(mPaint) / 2);
            mPaint.setTextSize(textSize);
        }
        if (UtilsNew.isMustMeasur(one)) {
            drawMain(mPaint, y + measurChar, one, Utils4.doGiam * textSize);
        } else {
            mPaint.setTextSize(Utils4.doGiam * textSize);
            setMax(y + measurChar + Utils.measurChar(mPaint) / 2);
            mPaint.setTextSize(textSize);
        }
        if (UtilsNew.isMustMeasur(firstNum)) {
            drawMain(mPaint, y, firstNum, textSize);
        }
        int indexAdd = 2 + one.length() + 2 + two.length() + firstNum.length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * Same layout and character count as drawTongDay, with the parts taken from Utils4.getProduct.
     */
    private DrawModel drawTichDay(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        String[] param = Utils4.getProduct(value, index + 1);
        String firstNum = param[0];
        String one = param[1];
        String two = param[2];
        if (UtilsNew.isMustMeasur(two)) {
            drawMain(mPaint, y - measurChar, two, Utils4.doGiam * textSize);
        } else {
            mPaint.setTextSize(Utils4.doGiam * textSize);
            setMin(y - measurChar - Utils.measurChar(mPaint) / 2);
            mPaint.setTextSize(textSize);
        }
        if (UtilsNew.isMustMeasur(one)) {
            drawMain(mPaint, y + measurChar, one, Utils4.doGiam * textSize);
        } else {
            mPaint.setTextSize(Utils4.doGiam * textSize);
            setMax(y + measurChar + Utils.measurChar(mPaint) / 2);
            mPaint.setTextSize(textSize);
        }
        if (UtilsNew.isMustMeasur(firstNum)) {
            drawMain(mPaint, y, firstNum, textSize);
        }
        int indexAdd = 2 + one.length() + 2 + two.length() + firstNum.length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * heso1 is measured half a character below y at reduced size; otherwise only the bottom grows,
     * by a reduced half-height. heso2 is measured wrapped in parentheses at full size, or else
     * given an ordinary half-height box with 6 extra units below.
     */
    private DrawModel drawLogN(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {

        HeSo param = Utils4.getLogN(value, index + 1);
        if (UtilsNew.isMustMeasur(param.getHeso1())) {
            drawMain(mPaint, y + measurChar / 2, param.getHeso1(), Utils4.doGiam * textSize);
        } else {
            setMax(y + measurChar / 2 + measurChar / 2 * Utils4.doGiam);
        }

        if (UtilsNew.isMustMeasur(param.getHeso2())) {
            drawMain(mPaint, y, "(" + param.getHeso2() + ")", textSize);
        } else {
            setMax(y + measurChar / 2 + 6);
            setMin(y - measurChar / 2);
        }
        int indexAdd = 3 + param.getHeso1().length() + param.getHeso2().length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * The extent of nMam comes from a separate instance so that its box can be used directly as
     * tempMin and tempMax. Unmeasured, it gets a half-height box with 2*paddingNum extra on top.
     */
    private DrawModel drawCanN(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        HeSo param = Utils4.getCanN(value, index + 1);
        String nMam = param.getHeso2();
        String soMuN = param.getHeso1();
        float tempMin, tempMax;
        if (UtilsNew.isMustMeasur(nMam)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, nMam, textSize, measurChar);
            tempMin = mm[0];
            tempMax = mm[1];
        } else {
            tempMin = y - measurChar / 2 - Utils4.paddingNum * 2;
            tempMax = y + measurChar / 2;
        }

        {

            // The top gets another 2*paddingNum beyond tempMin, so an unmeasured radicand ends up
            // 4*paddingNum above its half-height.
            if (tempMin - Utils4.paddingNum * 2 < min)
                min = tempMin - Utils4.paddingNum * 2;
            if (tempMax > max)
                max = tempMax;
        }
        // baseline of the root index
        float standY = tempMax - measurChar;
        standY -= 20;
        float heightCan;
        // soMuN is measured in a fresh instance at reduced size, and only its height is used. If
        // that height, stacked above the radicand's centre line, rises past the current top, it
        // lifts min.
        if (UtilsNew.isMustMeasur(soMuN)) {
            MeasurHeightAdd measurHeightAdd = new MeasurHeightAdd();
            mPaint.setTextSize(Utils4.doGiam * textSize);
            float measurCharSoMuN = Utils.measurChar(mPaint);
            Float[] mm = measurHeightAdd.getMinAndMax(mPaint, standY, soMuN, Utils4.doGiam * textSize, measurCharSoMuN);
            heightCan = mm[1] - mm[0];
            float yNeedToCheck = tempMax - measurChar / 2 - heightCan;
            if (yNeedToCheck < min) {
                min = yNeedToCheck;
            }
            mPaint.setTextSize(textSize);
        }

        int indexAdd = 3 + soMuN.length() + nMam.length();

        return new DrawModel(0, y, indexAdd);
    }

    /**
     * Same bounds rule as the radicand in drawCanN, with no index part; indexAdd is 2 plus the
     * inner length.
     */
    private DrawModel drawCanHai(Paint mPaint, float y, String value, int index, float measurChar, float textSize) {
        String numberInside = Utils4.getCan2(value, index + 1);
        float tempMin, tempMax;
        if (UtilsNew.isMustMeasur(numberInside)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, numberInside, textSize, measurChar);
            tempMin = mm[0];
            tempMax = mm[1];
        } else {
            tempMin = y - measurChar / 2 - Utils4.paddingNum * 2;
            tempMax = y + measurChar / 2;
        }

        {

            if (tempMin - Utils4.paddingNum * 2 < min)
                min = tempMin - Utils4.paddingNum * 2;
            if (tempMax > max)
                max = tempMax;
        }
        int indexAdd = 2 + numberInside.length();
        return new DrawModel(0, y, indexAdd);
    }

    /**
     * Unlike the other handlers, getMu receives index itself rather than index + 1. The base's
     * measured height sets the bottom at half that height below y.
     */
    private DrawModel mu(Paint mPaint, float y, String value, int index, float measurChar, float drawTextSize) {
        HeSo param = Utils4.getMu(value, index);
        String phanGiaiMu = param.getHeso1();
        String phanBiet = param.getHeso2();
        float tempMin, tempMax;
        if (UtilsNew.isMustMeasur(phanGiaiMu)) {
            Float[] mm = new MeasurHeightAdd().getMinAndMax(mPaint, y, phanGiaiMu, drawTextSize, measurChar);

            tempMin = mm[0];
            tempMax = mm[1];
        } else {
            tempMin = y - measurChar / 2;
            tempMax = y + measurChar / 2;
        }
        setMax(y + (tempMax - tempMin) / 2);
        if (UtilsNew.isMustMeasur(phanBiet)) {
            // The exponent phanBiet is centred on the base's top edge at reduced size, so its
            // upper half raises min.
            drawMain(mPaint, tempMin, phanBiet, drawTextSize * Utils4.doGiam);
        } else {
            mPaint.setTextSize(Utils4.doGiam * drawTextSize);
            float measurChar1 = Utils.measurChar(mPaint);
            mPaint.setTextSize(drawTextSize);
            setMin(tempMin - measurChar1 / 2);
        }
        // Only the exponent length plus 2 is skipped; the base length is not added here.
        int indexAdd = 1 + phanBiet.length() + 1;

        return new DrawModel(0, y, indexAdd);
    }

    /**
     * Centres the exponent on the top edge of an ordinary character at reduced size. Only the top
     * can move; indexAdd is 2 plus the exponent length.
     */
    private DrawModel eMu(Paint mPaint, float y, String value, int index, float measurChar, float drawTextSize) {
        String phanBiet = Utils4.getEmu(value, index + 1);
        float tempMin;
        tempMin = y - measurChar / 2;

        if (UtilsNew.isMustMeasur(phanBiet)) {
            drawMain(mPaint, tempMin, phanBiet, drawTextSize * Utils4.doGiam);
        } else {
            mPaint.setTextSize(Utils4.doGiam * drawTextSize);
            float measurChar1 = Utils.measurChar(mPaint);
            mPaint.setTextSize(drawTextSize);
            setMin(tempMin - measurChar1 / 2);
        }

        int indexAdd = 1 + phanBiet.length() + 1;

        return new DrawModel(0, y, indexAdd);

    }


}
