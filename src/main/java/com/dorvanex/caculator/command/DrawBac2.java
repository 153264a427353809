/*
 * Plots the parabola y = a x² + b x + c from three TextView tags that default to 1, 0 and 0.
 * calculatorBac2 first places the origin by the sign of a and the side of the vertex, then sizes
 * the axis steps from the vertex coordinates. run draws the grid and axes, writes the equation,
 * the vertex A and any real roots as text, and traces the curve per pixel column. Finally it marks
 * the vertex and the y-intercept in blue.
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

public class DrawBac2 extends CommandBase {
    private TextView tva,tvb,tvc;
    private Perspective perspective;
    private int widthParent;
    public DrawBac2(Paint paint, TextView tva,TextView tvb,TextView tvc,Perspective perspective){
        super(paint,perspective);
        this.tva = tva;
        this.tvb = tvb;
        this.tvc = tvc;
        this.perspective = perspective;
        widthParent = Utils.width();
    }

    private double getA(){
        try {double a = (double) tva.getTag(); return a;}catch (Exception e){return 1;}
    }
    private double getB(){
        try {double b = (double) tvb.getTag();return b;}catch (Exception e){return 0;}
    }
    private double getC(){
        try {double c = (double) tvc.getTag();return c;}catch (Exception e){return 0;}
    }

    @Override
    public void run(Canvas canvas) {
        float a = (float) getA(),b = (float) getB(),c = (float) getC();
        float i;
        calculatorBac2(a,b,c);
        drawBg(canvas,mPaint);
        drawToaDo(canvas);

        // An a of exactly 1 prints as plain x^2. b and c are appended with their own sign and
        // omitted when zero.
        String a1 = a == 1?"x^2":Utils.myFormat(a)+"x^2";
        a1 = b!=0?(b>0?a1+" + "+Utils.myFormat(b)+" x":a1+" "+Utils.myFormat(b)+" x"):a1;
        a1 = c!=0?(c>0?a1+" + "+Utils.myFormat(c):a1+" "+Utils.myFormat(c)):a1;
        canvas.drawText("y = "+a1,40,40,mPaint);

        drawChiSo(canvas,a,b,c);

        float y0 = goc.y,x0 = goc.x;
        float x;
        mPaint.setColor(Color.GREEN);mPaint.setStrokeWidth(2);
        // Each pixel column i maps to x = (i - goc.x)/donViX, and a segment runs to x + 0.1, as in
        // the linear plot.
        for (i = 0;i<widthParent;i+=1){
            x = (i-x0)/donViX;
           float y1 = y0-(a*x*x+b*x+c)*donViY;
           canvas.drawLine(i,y1,x0+(x+(float)0.1)*donViX,y0-(a*(x+(float)0.1)*(x+(float)0.1)+b*(x+(float)0.1)+c)*donViY,mPaint);
        }

        // xd = -b/(2a) is the vertex x; the dots mark the vertex and the y-intercept (0, c).
        float xd = -b/(2*a);
        mPaint.setColor(Color.BLUE);mPaint.setStrokeWidth(5);
        canvas.drawPoint(goc.x+xd*donViX,goc.y-(a*xd*xd+b*xd+c)*donViY,mPaint);
        canvas.drawPoint(goc.x,goc.y-c*donViY,mPaint);
    }
    /**
     * Writes the vertex coordinates at (40, 80). The "A" mark goes 40 px below the vertex when a >
     * 0 and 40 px above when a < 0, on the side away from the curve. c is labelled only when it is
     * off a tick multiple.
     */
    private void drawChiSo(Canvas canvas,float a,float b,float c){
        mPaint.setColor(Color.BLUE);mPaint.setStrokeWidth(2);
        double d = c;
        drawNghiem(canvas,a,b,d);
        float Xd = -b/(2*a);
        float Yd = a*Xd*Xd+b*Xd+c;

        String AA = "A ("+Utils.myFormat(String.valueOf(Xd))+" , "+Utils.myFormat(String.valueOf(Yd))+")";
        int kc = a<0?-40:40;
        canvas.drawText("A",goc.x+Xd*donViX,goc.y-Yd*donViY+kc,mPaint);
        canvas.drawText(AA,40,80,mPaint);
        if ((c%buocNhayOy)!=0) {
            BigDecimal cc = new BigDecimal(d, MathContext.DECIMAL32);
            canvas.drawText("" + cc, goc.x + 40, goc.y - c * donViY, mPaint);
        }
    }

    /**
     * The discriminant b² - 4ac decides the text. A positive value prints X1 (using -√) and X2,
     * zero prints the single root, and a negative value prints nothing. Example with a 1, b -3, c
     * 2: discriminant 1, X1 = 1, X2 = 2.
     */
    private void drawNghiem(Canvas canvas,double a,double b,double c){
        double  x = b*b-4*a*c;
        if (x>0){
            double x1 = (-b-Math.sqrt(x))/(2*a);
            double x2 = (-b+Math.sqrt(x))/(2*a);
            canvas.drawText("X1 = "+Utils.myFormat(String.valueOf(x1)),40,120,mPaint);
            canvas.drawText("X2 = "+Utils.myFormat(String.valueOf(x2)),40,160,mPaint);
        }else if (x==0){
            x = -b/(2*a);
            canvas.drawText("X = "+Utils.myFormat(String.valueOf(x)),40,120,mPaint);
        }
    }

    /**
     * Places the origin first, then sets the x step from the vertex |x0| and the y step from |y|
     * at the vertex. Unlike the base helper, 1 < |x0| ≤ 2 maps to step 4. Example with a 1, b -4,
     * c -20 at scale 1: x0 is 2, so step 4; y0 is 24, which rounds to 20, giving step 20.
     */
    private void calculatorBac2(float a,float b,float c){
        int Xx,Yy;
        calculatorGocBac2(a,b);
        float x0 = (float) (-b/(2*a));
        float y0 = Math.abs(a*x0*x0+b*x0+c);
        float XXx = Math.abs(x0);
        if (XXx<=0.2) buocNhayOx = (float) 0.2;
        else if (XXx<=0.5) buocNhayOx = (float) 0.5;
        else if (XXx<=1) buocNhayOx = (float) 1;
        else if (XXx<=5) buocNhayOx = 4;
        else {
            Xx = (int) Math.round(Math.round(XXx) / 10f);
            Xx = Xx==0?1:Xx;
            Xx = Xx*10;
            buocNhayOx = (int) (Math.abs(Xx)/perspective.getmSurfaceScale());
            if (buocNhayOx<1){
                buocNhayOx = 1;
                perspective.setMaxScale(Xx);
            }
        }
        donViX =  Utils.width()/2/(buocNhayOx*5);
        if (y0<=1) {
            buocNhayOy = 1;
            donViY = Utils.height() / 2 / (5);
        }
        else if (y0<=5) {
            buocNhayOy = 4;
            donViY = Utils.height() / 2 / (buocNhayOy * 5);
        }
            else{
                Yy = (int) Math.round(Math.round(y0) / 10f);
                Yy = Yy == 0 ? 1 : Yy;
                Yy = Yy * 10;
                buocNhayOy = (int) (Math.abs(Yy) / perspective.getmSurfaceScale());
                if (buocNhayOy < 1) {
                    buocNhayOy = 1;
                    perspective.setMaxScale(Yy);
                }
                    donViY = Utils.height() / 2 / (buocNhayOy * 5);
            }
        }

    /**
     * The origin sits one third from the left when the vertex x is positive, otherwise one third
     * from the right. It is two thirds down when a > 0 and one third down otherwise, leaving more
     * room on the vertex's side and in the direction the parabola opens. The Perspective
     * translation is then added.
     */
    private void calculatorGocBac2(float a,float b){
        int widthParent = Utils.width(),heightParent = Utils.height();
        float x0 = (float) (-b/(2*a));
        if (a>0){
            if (x0>0){
                goc.x = widthParent/3;
                goc.y = heightParent-heightParent/3;
            }else{
                goc.x = widthParent-widthParent/3;
                goc.y = heightParent-heightParent/3;
            }
        }else{
            if (x0>0){
                goc.x = widthParent/3;
                goc.y = heightParent/3;
            }else{
                goc.x = widthParent-widthParent/3;
                goc.y = heightParent/3;
            }
        }
        goc.x = (int) (goc.x+perspective.getmSurfaceTranslationX());
        goc.y = (int) (goc.y+perspective.getmSurfaceTranslationY());
    }
}
