/*
 * Plots y = ax^3 + bx^2 + cx + d on a canvas and marks its real roots, turning points and
 * inflection point. run reads the four coefficients from the tags of four TextViews.
 * calculatorBac3 then places goc and sets the axis steps, before the background, axes and curve
 * are drawn, so every later pixel conversion uses that framing. A point (x, y) maps to the screen
 * at goc.x + x*donViX and goc.y - y*donViY, so y grows upward. All drawing shares one Paint, and
 * each step sets its colour and stroke width before use.
 */
package com.dorvanex.caculator.command;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.graph.Perspective;

import java.math.BigDecimal;
import java.math.MathContext;

public class DrawBac3 extends CommandBase {
    private TextView tva, tvb, tvc, tvd;
    /**
     * Vertical offset added to every annotation text row (extrema at +80/+120, inflection at +160,
     * roots from +200); nothing shown changes it from 0.
     */
    private int marginTop = 0;
    private Perspective perspective;
    private int widthParent;


    public DrawBac3(Paint mPaint, TextView tva, TextView tvb, TextView tvc, TextView tvd, Perspective perspective) {
        super(mPaint, perspective);
        this.tva = tva;
        this.tvb = tvb;
        this.tvc = tvc;
        this.tvd = tvd;
        this.perspective = perspective;
        // Screen width is read once at construction, so the curve loop in run covers pixel columns
        // 0 to widthParent - 1 as they were then.
        this.widthParent = Utils.width();
    }

    /**
     * A missing or non-Double tag makes the cast throw, and a then falls back to 1 rather than 0,
     * which keeps the divisions by 3a and 6a used throughout finite.
     */
    private double getA() {
        try {
            return (double) tva.getTag();
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * b, c and d fall back to 0, which simply drops that term from the equation.
     */
    private double getB() {
        try {
            return (double) tvb.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    private double getC() {
        try {
            return (double) tvc.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    private double getD() {
        try {
            return (double) tvd.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void run(Canvas canvas) {
        float a = (float) getA();
        float b = (float) getB();
        float c = (float) getC();
        float d = (float) getD();
        // Framing must come first: it sets goc and calls calculatorBacNhay, and the background,
        // axes, curve and labels all convert coordinates through those values.
        calculatorBac3(a, b, c, d);
        drawBg(canvas, mPaint);
        drawToaDo(canvas);
        // Zero terms are left out, positive ones get " + ", and a coefficient of exactly 1 on x^3
        // is not printed.
        String pt = "y = " + (a == 1 ? "x^3" : Utils.myFormat(a) + "x^3") +
                (b != 0 ? b > 0 ? " + " + Utils.myFormat(b) + " x^2" : " " + Utils.myFormat(b) + " x^2" : "") +
                (c != 0 ? c > 0 ? " + " + Utils.myFormat(c) + "x" : " " + Utils.myFormat(c) + "x" : "") +
                (d != 0 ? d > 0 ? " + " + Utils.myFormat(d) : " " + Utils.myFormat(d) : "");
        canvas.drawText(pt, 40, 40, mPaint);


        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        float x0 = goc.x;
        float y0 = goc.y;
        // Each pixel column i is turned back into a math x, and a segment is drawn from there to x
        // + 0.1. For example, with goc.x = 300 and donViX = 50, column 350 gives x1 = 1 and x2 =
        // 1.1, so the segment ends at screen x 355. Consecutive segments overlap, giving a
        // continuous line.
        for (float i = 0; i < widthParent; i++) {
            float x1 = (i - x0) / donViX;
            float y1 = y0 - (a * x1 * x1 * x1 + b * x1 * x1 + c * x1 + d) * donViY;
            float x2 = x1 + 0.1f;
            float y2 = y0 - (a * x2 * x2 * x2 + b * x2 * x2 + c * x2 + d) * donViY;
            x2 = x0 + x2 * donViX;
            canvas.drawLine(i, y1, x2, y2, mPaint);
        }

        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(5);
        // Marks the y-intercept (0, d).
        canvas.drawPoint(goc.x, goc.y - donViY * d, mPaint);
        drawChiSo(canvas, a, b, c, d);
    }

    private void drawChiSo(Canvas canvas, float a, float b, float c, float d) {
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(2);
        drawNghiem(canvas, a, b, c, d);
        drawCucTri(canvas, a, b, c, d);
        drawDiemUon(canvas, a, b, c, d);

        // d is labelled beside the y axis only when it is not a multiple of the axis step; for
        // example, d = 2.5 with step 1 gets a label. DECIMAL32 rounds it to 7 significant digits.
        if (d % buocNhayOy != 0) {
            canvas.drawText(new BigDecimal(d, MathContext.DECIMAL32) + "", goc.x + 40, goc.y - d * donViY, mPaint);
        }
    }

    private void drawNghiem(Canvas canvas, float a, float b, float c, float d) {
        // delta = b^2 - 3ac has the same sign as calculatorBac3's 4b^2 - 12ac, so roots and
        // framing agree on the case. k is only read when delta is nonzero, so its value at delta =
        // 0 is never used.
        float delta = (float) Math.pow(b, 2) - 3 * a * c;
        double k = (float) (9 * a * b * c - 2 * (Math.pow(b, 3)) - 27 * Math.pow(a, 2) * d) / (2 * Math.sqrt(Math.abs(Math.pow(delta, 3))));
        if (delta > 0) {
            // |k| <= 1 gives three real roots by the trigonometric form. For a=1, b=0, c=-3, d=0:
            // delta = 9 and k = 0, so acos(k)/3 = pi/6, and the roots come out as sqrt(3), 0 and
            // -sqrt(3).
            if (Math.abs(k) <= 1) {
                // 2.0943951023931953 = 2 * PI / 3
                double x1 = (2 * Math.sqrt(delta) * Math.cos(Math.acos(k) / 3) - b) / (3 * a);
                double x2 = (2 * Math.sqrt(delta) * Math.cos(Math.acos(k) / 3 - 2.0943951023931953) - b) / (3 * a);
                double x3 = (2 * Math.sqrt(delta) * Math.cos(Math.acos(k) / 3 + 2.0943951023931953) - b) / (3 * a);
                canvas.drawText("X1 = " + Utils.myFormat(String.valueOf(x1)), 40, marginTop + 200, mPaint);
                canvas.drawText("X2 = " + Utils.myFormat(String.valueOf(x2)), 40, marginTop + 240, mPaint);
                canvas.drawText("X3 = " + Utils.myFormat(String.valueOf(x3)), 40, marginTop + 280, mPaint);

            } else {
                // |k| > 1 with positive delta leaves one real root, built from two cube roots; the
                // factor |k|/k carries the sign of k.
                double x0 = (Math.sqrt(delta) * Math.abs(k) / (3 * a * k)) * (Math.cbrt(Math.abs(k) + Math.sqrt(Math.pow(k, 2) - 1)) + Math.cbrt(Math.abs(k) - Math.sqrt(Math.pow(k, 2) - 1))) - b / (3 * a);
                canvas.drawText("X0 = " + Utils.myFormat(String.valueOf(x0)), 40, marginTop + 200, mPaint);
            }
        }
        // With delta = 0 a single value is shown, from the cube-root formula that needs no k.
        if (delta == 0) {
            double xi = (-b + Math.cbrt(Math.pow(b, 3) - 27 * Math.pow(a, 2) * d)) / (3 * a);
            canvas.drawText("X = " + Utils.myFormat(String.valueOf(xi)), 40, marginTop + 200, mPaint);
        }
        // Negative delta always has exactly one real root; sqrt(k^2 + 1) keeps both cube-root
        // arguments defined for any k.
        if (delta < 0) {
            double xi = (Math.sqrt(Math.abs(delta)) / (3 * a)) * (Math.cbrt(Math.sqrt(Math.pow(k, 2) + 1) + k) + Math.cbrt(k - Math.sqrt(Math.pow(k, 2) + 1))) - b / (3 * a);
            canvas.drawText("X = " + Utils.myFormat(String.valueOf(xi)), 40, marginTop + 200, mPaint);
        }
    }


    private void drawDiemUon(Canvas canvas, float a, float b, float c, float d) {
        // The second derivative 6ax + 2b is zero at x = -b/(3a); for example, a=1, b=-3 gives x =
        // 1.
        double x3 = -b / (3 * a);
        double y3 = a * x3 * x3 * x3 + b * x3 * x3 + c * x3 + d;
        String pt = "U (" + Utils.myFormat(x3) + " , " + Utils.myFormat(y3) + ")";
        canvas.drawText(pt, 40, marginTop + 160, mPaint);
        float u = (float) (goc.x + donViX * x3);
        // The "U" label sits 40 px above the point, which is then drawn with a thicker stroke.
        float v = (float) (goc.y - donViY * y3 - 40);
        canvas.drawText("U", u, v, mPaint);
        mPaint.setStrokeWidth(5);
        v = (float) (goc.y - y3 * donViY);
        u = (float) (goc.x + x3 * donViX);
        canvas.drawPoint(u, v, mPaint);
    }

    private void drawCucTri(Canvas canvas, float a, float b, float c, float d) {
        // The roots of the derivative 3ax^2 + 2bx + c are (-2b ± sqrt(4b^2 - 12ac)) / (6a).
        // Nothing is drawn unless there are two distinct ones.
        double delta = (4 * b * b) - (12 * a * c);
        if (delta > 0) {
            double xA = (-2 * b - Math.sqrt(delta)) / (6 * a);
            double xB = (-2 * b + Math.sqrt(delta)) / (6 * a);
            double yA = a * xA * xA * xA + b * xA * xA + c * xA + d;
            double yB = a * xB * xB * xB + b * xB * xB + c * xB + d;
            String pt = "A (" + Utils.myFormat(xA) + " , " + Utils.myFormat(yA) + ")";
            String pt2 = "B (" + Utils.myFormat(xB) + " , " + Utils.myFormat(yB) + ")";
            canvas.drawText(pt, 40, marginTop + 80, mPaint);
            canvas.drawText(pt2, 40, marginTop + 120, mPaint);
            // On the canvas, the higher turning point is labelled A, 40 px above it, and the lower
            // is labelled B, 40 px below. The text rows always list xA as A. For example, with
            // a=1, b=0, c=-3, d=0: xA = -1, yA = 2, xB = 1, yB = -2, so this branch runs.
            if (yA > yB) {
                float A = (float) (goc.x + donViX * xA);
                float B = (float) (goc.y - donViY * yA - 40);
                canvas.drawText("A", A, B, mPaint);

                A = (float) (goc.x + donViX * xB);
                B = (float) (goc.y - donViY * yB + 40);
                canvas.drawText("B", A, B, mPaint);
            } else {
                float A = (float) (goc.x + donViX * xA);
                float B = (float) (goc.y - donViY * yA + 40);
                canvas.drawText("B", A, B, mPaint);

                A = (float) (goc.x + donViX * xB);
                B = (float) (goc.y - donViY * yB - 40);
                canvas.drawText("A", A, B, mPaint);
            }

            mPaint.setStrokeWidth(5);
            float yBh = (float) (goc.y - donViY * yB);
            float xBh = (float) (goc.x + xB * donViX);
            canvas.drawPoint(xBh, yBh, mPaint);
            yBh = (float) (goc.y - yA * donViY);
            xBh = (float) (goc.x + xA * donViX);
            canvas.drawPoint(xBh, yBh, mPaint);
        }
    }

    /**
     * The framing routine is chosen by the sign of 4b^2 - 12ac.
     */
    private void calculatorBac3(float a, float b, float c, float d) {
        // The sign of 4b^2 - 12ac picks the routine: positive means two turning points, zero means
        // one stationary point, negative means none.
        float delta = 4 * b * b - 12 * a * c;
        if (delta > 0) {
            calculatorBac3HaiN(a, b, c, d);
        } else if (delta == 0) {
            calculatorBac3MotN(a, b, c, d);
        } else {
            calculatorBac3VoN(a, b, c, d);
        }
    }


    private void calculatorBac3HaiN(float a, float b, float c, float d) {
        double minX, minY;
        double delta = (4 * b * b) - (12 * a * c);
        double xA = (-2 * b + Math.sqrt(delta)) / (6 * a);
        double xB = (-2 * b - Math.sqrt(delta)) / (6 * a);
        double giatriA = a * xA * xA * xA + b * xA * xA + c * xA + d;
        double giatriB = a * xB * xB * xB + b * xB * xB + c * xB + d;
        // The larger absolute turning-point x and y are handed to calculatorBacNhay as the extents
        // the axis steps must cover.
        minX = Math.max(Math.abs(xA), Math.abs(xB));
        minY = Math.max(Math.abs(giatriA), Math.abs(giatriB));

        // -2b/(6a) is the inflection x, and the origin is shifted relative to it.
        double x_min = -(2 * b) / (6 * a);
        double y_min = a * x_min * x_min * x_min + b * x_min * x_min + c * x_min + d;
        calculatorBacNhay(minX, minY);

        // The origin starts at 5*wid and moves by whole wid units, one per full axis step
        // contained in the inflection coordinate. For example, with width 1000, inflection x = 2.5
        // and step 1, wid = 100 and x = 2, so goc.x = 500 + 200 = 700. goc.y moves the opposite
        // way because screen y points down.
        int wid = Utils.width() / 10;
        int x = (int) (x_min / buocNhayOx);
        int y = (int) (y_min / buocNhayOy);
        x = Math.abs(x);
        y = Math.abs(y);
        if (x_min > 0) {
            goc.x = 5 * wid + (x * wid);
        } else {
            goc.x = 5 * wid - (x * wid);
        }

        if (y_min > 0) {
            goc.y = 5 * wid - (y * wid);
        } else {
            goc.y = 5 * wid + (y * wid);
        }
        // The surface translation from perspective is added last, so user panning shifts the
        // computed origin.
        goc.x = (int) (goc.x + perspective.getmSurfaceTranslationX());
        goc.y = (int) (goc.y + perspective.getmSurfaceTranslationY());
    }


    private void calculatorBac3MotN(float a, float b, float c, float d) {
        // In the single-stationary-point case, the one root and d serve as the extents for the
        // axis steps.
        double xi = (-b + Math.cbrt(Math.pow(b, 3) - 27 * Math.pow(a, 2) * d)) / (3 * a);
        calculatorBacNhay(xi, d);
        double x_min = -(2 * b) / (6 * a);
        double y_min = a * x_min * x_min * x_min + b * x_min * x_min + c * x_min + d;

        int wid = Utils.width() / 10;
        int x = (int) (x_min / buocNhayOx);
        int y = (int) (y_min / buocNhayOy);
        if (x_min > 0) {
            goc.x = 5 * wid + (x * wid);
        } else {
            goc.x = 5 * wid - (x * wid);
        }

        if (y_min > 0) {
            goc.y = 5 * wid - (y * wid);
        } else {
            goc.y = 5 * wid + (y * wid);
        }
        goc.x = (int) (goc.x + perspective.getmSurfaceTranslationX());
        goc.y = (int) (goc.y + perspective.getmSurfaceTranslationY());
    }


    private void calculatorBac3VoN(float a, float b, float c, float d) {
        double delta = (b * b - 3 * a * c);
        // k and xi repeat the negative-delta root formula from drawNghiem, so the framing uses the
        // same single real root that is printed.
        double k = (float) (9 * a * b * c - 2 * (Math.pow(b, 3)) - 27 * a * a * d) / (2 * Math.sqrt(Math.abs(Math.pow(delta, 3))));
        double xi = (Math.sqrt(Math.abs(delta)) / (3 * a)) * (Math.cbrt(Math.sqrt(Math.pow(k, 2) + 1) + k) + Math.cbrt(k - Math.sqrt(Math.pow(k, 2) + 1))) - b / (3 * a);
        calculatorBacNhay(xi, d);
        double x_min = -(2 * b) / (3 * a * 2);
        double y_min = a * x_min * x_min * x_min + b * x_min * x_min + c * x_min + d;
        int wid = Utils.width() / 10;
        int x = (int) (x_min / buocNhayOx);
        int y = (int) (y_min / buocNhayOy);
        if (x_min > 0) {
            goc.x = 5 * wid + (x * wid);
        } else {
            goc.x = 5 * wid - (x * wid);
        }

        if (y_min > 0) {
            goc.y = 5 * wid - (y * wid);
        } else {
            goc.y = 5 * wid + (y * wid);
        }
        goc.x = (int) (goc.x + perspective.getmSurfaceTranslationX());
        goc.y = (int) (goc.y + perspective.getmSurfaceTranslationY());
    }
}
