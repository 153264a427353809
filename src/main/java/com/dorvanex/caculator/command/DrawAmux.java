/*
 * Plots y = a^x, with a read from a TextView's tag. run sets the origin from the Perspective
 * translation, derives the y step from a and draws the background and axes through the base class.
 * It then writes the formula and joins 5000 short green segments. The x step is fixed at 1, so
 * five units fill half the screen width.
 */
package com.dorvanex.caculator.command;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.graph.Perspective;

public class DrawAmux extends CommandBase {
    private TextView tva;
    private Perspective perspective;

    public DrawAmux(Paint paint, TextView tva, Perspective perspective) {
        super(paint, perspective);
        this.tva = tva;
        this.perspective = perspective;
    }

    /**
     * A missing tag, or one that is not a Double, fails the unboxing cast and yields 1.
     */
    private double getA() {
        try {
            double a = (double) tva.getTag();
            return a;
        } catch (Exception m) {
            return 1;
        }
    }

    @Override
    public void run(Canvas canvas) {
        float a = (float) getA();

        calaculatorParamater(a);
        drawBg(canvas, mPaint);
        drawToaDo(canvas);
        String a1 = removeStrim(a);
        a1 = a1 + "^x";
        canvas.drawText("y = " + a1, 40, 40, mPaint);
        float xc, xo = 0;
        // The start is two x steps left of the origin, measured in function units; with donViX
        // 108, x runs from -216 to about 284 over 5000 steps of 0.1.
        xo = -2 * buocNhayOx * donViX;
        float x = xo;
        float y1 = x, y2 = (float) Math.pow(a, y1);
        float yo = y2;
        int c = 5000;
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        while (c >= 1) {
            xc = x + (float) 0.1 ;
            y1 = xc;
            y2 = (float) Math.pow(a, y1);
            // Function values grow upward on screen, so they are subtracted from goc.y. Each
            // segment joins the previous point (x, yo) to the next (xc, y2).
            canvas.drawLine(goc.x+ x * donViX, goc.y - donViY * yo, +goc.x + +xc * donViX, goc.y - donViY * y2, mPaint);
            c--;
            x = xc;
            yo = y2;
        }
    }

    /**
     * Whole values lose ".0", e.g. 2.0 becomes "2".
     */
    private String removeStrim(float a) {
        String a1 = "" + a;
        if (a1.endsWith(".0")) {
            return "" + (int) a;
        }
        return a + "";
    }

    /**
     * The y step is a/2 rounded, at least 1, times ten, divided by the surface scale. For a = 5,
     * Math.round(2.5) gives 3, so 30, which at scale 3 is a step of 10.
     */
    private void calaculatorParamater(float a) {
        float widthParent = Utils.width() / 2, heightParent = Utils.height() / 2;
        goc.x = (int) (widthParent + perspective.getmSurfaceTranslationX());
        goc.y = (int) (heightParent + perspective.getmSurfaceTranslationY());
        int Yy;
        //calculator oy
        Yy = Math.round(a / 2);
        Yy = Yy == 0 ? 1 : Yy;
        Yy = Yy * 10;
        buocNhayOy = (int) (Math.abs(Yy) / perspective.getmSurfaceScale());
        if (buocNhayOy < 1) {
            buocNhayOy = 1;
            perspective.setMaxScale(Yy);
        }
        donViY = Utils.height() / 2 / (buocNhayOy * 5);

        buocNhayOx = 1;
        donViX = Utils.width() / 2 / (buocNhayOx * 5);
    }

}
