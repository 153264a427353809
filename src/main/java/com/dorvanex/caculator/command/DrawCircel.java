/*
 * Draws the circle x^2 + y^2 + ax + by + c = 0, with the three coefficients read from TextView
 * tags; a missing or non-Double tag counts as 0. run passes them to drawCircelR, which derives the
 * centre and radius and frames the view through calculatorCircle. Only then does it draw the
 * background and axes, write the equation, centre and radius, and stroke the circle.
 */
package com.dorvanex.caculator.command;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.graph.Perspective;

public class DrawCircel extends CommandBase {
    private TextView tva, tvb, tvc;
    private Perspective perspective;


    public DrawCircel(Paint mPaint, TextView tva, TextView tvb, TextView tvc, Perspective perspective) {
        super(mPaint, perspective);
        this.tva = tva;
        this.tvb = tvb;
        this.tvc = tvc;
        this.perspective = perspective;

    }

    private double getA() {
        try {
            return (double) tva.getTag();
        } catch (Exception e) {
        }
        return 0;
    }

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

    @Override
    public void run(Canvas canvas) {

        float a = (float) getA();
        float b = (float) getB();
        float c = (float) getC();

        drawCircelR(canvas, mPaint, a, b, c);

    }

    private void drawCircelR(Canvas canvas, Paint mPaint, float a, float b, float c) {
        float x = -a / 2;
        float y = -b / 2;
        // The centre is (-a/2, -b/2) and R = sqrt(x^2 + y^2 - c). For example, a=-2, b=4, c=-4
        // gives centre (1, -2) and R = 3. When c exceeds x^2 + y^2, Math.sqrt returns NaN.
        double R = Math.sqrt(((x * x) + (y * y) - c));
        calculatorCircle(x,y,(float) R);
        drawBg(canvas, mPaint);
        drawToaDo(canvas);
        String pt = "x^2 + y^2" +
                (a != 0 ? a > 0 ? " + " + Utils.myFormat(a) + "x" : " " + Utils.myFormat(a) + "x" : "") +
                (b != 0 ? b > 0 ? " + " + Utils.myFormat(b) + " y" : " " + Utils.myFormat(b) + " y" : "") +
                (c != 0 ? c > 0 ? " + " + Utils.myFormat(c) : " " + Utils.myFormat(c) : "") + " = 0";
        canvas.drawText(pt, 40, 40, mPaint);

        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        mPaint.setStrokeWidth(5);
        canvas.drawPoint(goc.x + donViX * x, goc.y - donViY * y, mPaint);
        mPaint.setStrokeWidth(2);
        String tam = "I (" + Utils.myFormat(x) + " , " + Utils.myFormat(y) + ")";
        String ban = "R =" + Utils.myFormat(R);
        canvas.drawText(tam, 40, 80, mPaint);
        canvas.drawText(ban, 40, 120, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The radius is scaled by donViX only. STROKE gives an outline, and FILL is restored
        // afterwards because the Paint is shared with later drawing.
        canvas.drawCircle(goc.x + x * donViX, goc.y - y * donViY, (float) R * donViX, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }


    private void calculatorCircle(float a, float b, float c) {
        // The largest of |centre x|, |centre y| and R sets the axis steps, while the origin stays
        // at the screen centre plus the pan offset.
        float max = Math.max(Math.abs(a), Math.max(Math.abs(b), Math.abs(c)));
        calculatorBacNhayCircel(max, c);
        goc.x = Utils.width() / 2;
        goc.y = Utils.height() / 2;
        goc.x = (int) (goc.x + perspective.getmSurfaceTranslationX());
        goc.y = (int) (goc.y + perspective.getmSurfaceTranslationY());
    }


}
