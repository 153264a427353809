/*
 * Plots the line y = a x + b, with a and b taken from two TextView tags that default to 1 and 0.
 * run fixes the origin, sizes both axes in calaculatorParamaterBac1 and draws the grid and axes.
 * It then labels the intercepts, writes the equation and traces the line one pixel column at a
 * time. donViY is copied from donViX, so a unit has the same length on both axes.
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

public class DrawBac1 extends CommandBase {
    private TextView tva;
    private TextView tvb;
    private Perspective perspective;
    private int widthParent;

    public DrawBac1(Paint paint, TextView tva,TextView tvb, Perspective perspective){
        super(paint,perspective);
        this.tva = tva;
        this.tvb = tvb;
        this.perspective = perspective;
        widthParent = Utils.width();
    }

    /**
     * A missing or non-Double tag falls back to slope 1, and getB falls back to 0.
     */
    private double getA(){
        try {double a = (double) tva.getTag(); return a;}catch (Exception e){return 1;}
    }
    private double getB(){
        try {double b = (double) tvb.getTag();return b;}catch (Exception e){return 0;}
    }

    @Override
    public synchronized void run(Canvas canvas) {
       float a = (float) getA(),b = (float) getB();
        float c,i;
        calaculatorParamaterBac1(a,b);
        drawBg(canvas,mPaint);
        drawToaDo(canvas);
        drawChiSo(canvas,a,b);
        String a1 = Utils.myFormat(a)+"x";
        // A negative b already carries its minus sign, so only a space is inserted; b = 0 adds
        // nothing.
        String b1 = b!=0?(b>0?" + "+Utils.myFormat(b):" "+Utils.myFormat(b)+""):"";
        canvas.drawText("y = "+a1+b1,40,40,mPaint);
        mPaint.setColor(Color.GREEN);mPaint.setStrokeWidth(2);
        float x0 = goc.x,y0 = goc.y;
        // For each pixel column i, c is the x value under it. A segment runs to the point 0.1
        // units further right, which reaches past the next column when donViX exceeds 10.
        for (i = 0;i <widthParent ;i+=1){
            c = (i-x0)/donViX;
            float y1 = y0-(a*c + b)*donViY;
            canvas.drawLine(i,y1,x0+(c+(float)0.1)*donViX,goc.y-(a*(c+(float)0.1)+b)*donViY,mPaint);
        }
        mPaint.setColor(Color.BLUE);mPaint.setStrokeWidth(5);
        // Blue dots mark the y-intercept (0, b) and the root -b/a.
        canvas.drawPoint(goc.x,goc.y-b*donViY,mPaint);
        canvas.drawPoint(goc.x+(-b/a)*donViX,goc.y,mPaint);
    }

    /**
     * Intercepts are labelled only when they are not multiples of the tick step, since the axis
     * already numbers those. The root prints as an integer when -b % a is zero, and otherwise to
     * two decimals: a 3, b 1 gives -0.33. b is shown as a BigDecimal limited to seven significant
     * digits.
     */
    private void drawChiSo(Canvas canvas,float a,float b){
        mPaint.setColor(Color.BLUE);
        BigDecimal yGiao = new BigDecimal(b, MathContext.DECIMAL32);
        float xGiao = -b/a;
        String x = (-b%a) == 0?(int)xGiao+"":Math.round(xGiao*100)/100f+"";
        if ((b%buocNhayOy)!=0)
            canvas.drawText(yGiao+"",goc.x-80,goc.y-b*donViY,mPaint);
        if ((xGiao%buocNhayOx)!=0) {
            canvas.drawText("" + x, goc.x + xGiao * donViX, goc.y - 40, mPaint);
        }
    }
        /**
         * Rounds b and the root -b/a to multiples of ten (at least 10) and divides each by the
         * surface scale. Example with b 25, a 5, scale 2: Yy is 30, giving step 15. -5/10 rounds
         * to 0, so Xx becomes 10, giving step 5. setMaxScale then receives 10.
         */
        private void calaculatorParamaterBac1(float a,float b){
            int Xx, Yy;
            float widthParent = Utils.width() / 2, heightParent = Utils.height() / 2;
            goc.x = (int) (widthParent + perspective.getmSurfaceTranslationX());
            goc.y = (int) (heightParent + perspective.getmSurfaceTranslationY());

            //calculator oy
            Yy = Math.round((int) b / 10f);
            Yy = Yy == 0 ? 1 : Yy;
            Yy = Yy * 10;
            buocNhayOy = (int) (Math.abs(Yy) / perspective.getmSurfaceScale());

            //calculator ox
            Xx = a != 0 ? Math.round((int) (-b/a)/ 10f) : Yy / 10;
            Xx = Xx == 0 ? 1 : Xx;
            Xx = Xx * 10;
            buocNhayOx = (int) (Math.abs(Xx) / perspective.getmSurfaceScale());
            donViX = Utils.width() / 2 / (buocNhayOx * 5);
            donViY = donViX;
            perspective.setMaxScale(getMin(Math.abs(Xx),Math.abs(Yy)));
        }

    private float getMin(float xc,float yc){
        if(xc>yc) return yc;
        else return xc;
    }
}
