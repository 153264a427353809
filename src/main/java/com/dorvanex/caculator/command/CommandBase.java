/*
 * Shared base for graph-drawing commands. It holds the origin goc, the value between ticks
 * (buocNhayOx, buocNhayOy) and the pixels per unit (donViX, donViY), and draws the background grid
 * and labelled axes from them. Subclasses set these fields first, through calculatorBacNhay,
 * calculatorBacNhayCircel or their own code, and then call drawBg and drawToaDo, so the ticks
 * match the plotted curve. The Perspective's surface scale feeds into the larger step sizes, and
 * setMaxScale is called whenever such a step would fall below one.
 */
package com.dorvanex.caculator.command;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.graph.Perspective;

import java.util.Locale;

abstract class CommandBase implements Command {
    /**
     * This is a copy of the caller's Paint, so colour and width changes made here never reach the
     * caller's object; it stays null if null is passed in.
     */
    Paint mPaint;
    float buocNhayOx = 5;//bước nhảy trục x (số)
    float buocNhayOy = 5;//bước nhảy trục y (số)
    float donViX = 40;//đơn vị số trục x (pixel/số)
    float donViY = 40;//đơn vị số trục y (pixel/số)
    float heightNum = 30;//kích thước 1 số
    /**
     * Pixel position of the origin. The subclasses shown overwrite x and y before each draw, so
     * the default is replaced.
     */
    protected Point goc = new Point(500,800);//gốc tọa độ

    private Perspective perspective;

    /**
     * Label size is one forty-second of Utils.height(), fixed once when the object is built.
     */
    private float mTextSize = (float) (Utils.height()/42);


    CommandBase(Paint paint,Perspective perspective) {
        if (paint != null)
            mPaint = new Paint(paint);
        this.perspective = perspective;
    }


    /**
     * The paint is set to red filled text before measuring, because heightNum comes from
     * Utils.measurChar at the current text size and is used to shift each y label by half its
     * value.
     */
    void drawToaDo(Canvas canvas) {
        mPaint.setTextSize(mTextSize);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        heightNum = Utils.measurChar(mPaint);
        drawOx(canvas,mPaint);
        drawOy(canvas,mPaint);
    }

    /**
     * Draws the x axis across the canvas at goc.y, then ticks every buocNhayOx*donViX pixels. They
     * run rightward from goc.x up to five canvas widths and leftward until x passes 0. Each label
     * is drawn after advancing, so the origin gets no label; with step 0.5 and donViX 40, ticks
     * are 20 px apart labelled 0.5, 1, 1.5.
     */
    private void drawOx(Canvas canvas,Paint paint){
        final int XMAX = 5*canvas.getWidth();
        int x = goc.x,y = goc.y;
        canvas.drawLine(0,goc.y,canvas.getWidth(),goc.y,paint);
        int i = 1;
        while (x<XMAX){
            canvas.drawLine(x,y-13,x,y+13,paint);
            // The int cast truncates every advance, so a step of 13.3 px moves 13 px each time.
            x = (int) (x+buocNhayOx*donViX);
            double check = i*buocNhayOx;
            String j = check+"";
            // Whole values print without ".0" (4.0 as 4). Others go through %.1f with
            // Locale.ENGLISH, so a float step such as 0.2 prints as 0.2 with a period on any
            // device.
            if (j.endsWith(".0")) {
                canvas.drawText((int) check + "", x, y + 70, paint);
            }else {
                String value = String.format(Locale.ENGLISH,"%.1f",check);
                canvas.drawText(value+"", x, y + 70, paint);
            }
            i++;
        }
        int x1 = goc.x;
        int i1 = 1;
        // The left side uses the same spacing but prefixes "- " to mark negative values.
        while (x1>0){
            canvas.drawLine(x1,y-13,x1,y+13,paint);
            x1 = (int) (x1-buocNhayOx*donViX);
            double check = i1*buocNhayOx;
            String j = check+"";
            if (j.endsWith(".0")) {
                canvas.drawText("- " + (int) check, x1, y + 70, paint);
            }else {
                String value = String.format(Locale.ENGLISH,"%.1f",check);
                canvas.drawText("- "+value+"", x1, y + 70, paint);
            }
            i1++;
        }
    }

    /**
     * Screen y grows downward, so ticks below goc.y carry the "- " prefix and those above are
     * positive, the mirror of drawOx. Labels sit 35 px right of the axis.
     */
    private void drawOy(Canvas canvas,Paint paint){
        final int YMAX = 5* canvas.getHeight();
        int x = goc.x, y = goc.y;
        canvas.drawLine(goc.x,0,goc.x,YMAX,paint);
        int i = 1;
        while (y<canvas.getHeight()){
            canvas.drawLine(x-13,y,x+13,y,paint);
            y = (int) (y+buocNhayOy*donViY);
            double check = i*buocNhayOy;
            String j = check+"";
            if (j.endsWith(".0")) {
                canvas.drawText("- " + (int) check, x + 35, y + heightNum / 2, paint);
            }else {
                String value = String.format(Locale.ENGLISH,"%.1f",check);
                canvas.drawText("- "+value+"" , x + 35, y + heightNum / 2, paint);
            }
            i++;

        }
        int y1 = goc.y;
        int i1 = 1;
        while (y1>0){
            canvas.drawLine(x-13,y1,x+13,y1,paint);
            y1 = (int) (y1-buocNhayOy*donViY);
            double check = i1*buocNhayOy;
            String j = check+"";
            if (j.endsWith(".0")) {
                canvas.drawText((int) check + "", x + 35, y1 + heightNum / 2, paint);
            }else {
                String value = String.format(Locale.ENGLISH,"%.1f",check);
                canvas.drawText(value+"", x + 35, y1 + heightNum / 2, paint);
            }
            i1++;
        }
    }

    /**
     * Fills the canvas white, then draws light grey grid lines every 50 px, independent of the
     * axis step; the paint is left grey afterwards.
     */
    void drawBg(Canvas canvas,Paint paint){
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        canvas.drawPaint(paint);

        paint.setColor(Color.argb(250,220,220,220));
        int max = 5* canvas.getWidth();
        for (int i = 0;i<=max ;i+=50){
            canvas.drawLine(i,0,i, canvas.getHeight(),paint);
        }
        int ma = 5* canvas.getHeight();
        for (int i = 0;i<=ma ;i+=50){
            canvas.drawLine(0,i, canvas.getWidth(),i,paint);
        }
    }
    /**
     * One step is chosen for both axes from x0, then widened 1.5 times until |y0| fits within five
     * steps; donViX makes three steps span half of Utils.width(). Example with x0 3, y0 30 and
     * width 1080: step 4, donViX 45; 30 > 20, so step 6 and donViX 30, and 30 > 30 fails.
     */
    void calculatorBacNhayCircel(double x0,double y0){
        double XX = Math.abs(x0);
        if (XX<=0.2) buocNhayOx = (float) 0.2;
        else if (XX<=0.5) buocNhayOx = (float) 0.5;
        else if (XX<=1) buocNhayOx = (float) 1;
        else if (XX<=2) buocNhayOx = (float) 2;
        else if (XX <=5) buocNhayOx = 4;
        else {
            // Larger values round to a multiple of ten (at least 10), then are divided by the
            // surface scale: 37 becomes 40, which at scale 4 gives step 10.
            int XXx = (int) Math.round(XX);
            XXx = Math.round(XXx/10f);
            XXx = XXx==0?1:XXx;
            XXx = XXx*10;
            buocNhayOx = (int) (Math.abs(XXx)/perspective.getmSurfaceScale());
            // A step below one is clamped to 1, and the unscaled multiple of ten is passed to
            // setMaxScale.
            if (buocNhayOx<1){
                buocNhayOx = 1;
                perspective.setMaxScale(XXx);
            }
        }
        donViX = Utils.width()/2/(buocNhayOx*3);
        // widen the step until y0 fits within 5 steps
        while ((donViX * Math.abs(y0)) > (donViX * 5 * buocNhayOx)) {
            buocNhayOx = (float) (1.5 * buocNhayOx);
            donViX = Utils.width() / 2 / (buocNhayOx * 3);
        }
        buocNhayOy = buocNhayOx;
        donViY = donViX;
    }
    /**
     * Sets the x and y steps independently. The x value is divided by half the scale, so a large x
     * step is twice that of the circle variant, and five steps span half the width. For y, |y0| ≤
     * 1 gives step 1 with one fifth of half the height per unit; otherwise five y steps span half
     * the height.
     */
    void calculatorBacNhay(double x0,double y0){
        //calculator donViX
        double XX = Math.abs(x0);
        double YY = Math.abs(y0);
        if (XX<=0.2) buocNhayOx = (float) 0.2;
       else if (XX<=0.5) buocNhayOx = (float) 0.5;
       else if (XX<=1) buocNhayOx = (float) 1;
       else if (XX<=2) buocNhayOx = (float) 2;
       else if (XX <=5) buocNhayOx = 4;
       else {
            int XXx = (int) Math.round(XX);
            XXx = Math.round(XXx/10f);
            XXx = XXx==0?1:XXx;
            XXx = XXx*10;
            buocNhayOx = (int) (Math.abs(XXx)/(perspective.getmSurfaceScale()/2));
            if (buocNhayOx<1){
                buocNhayOx = 1;
                perspective.setMaxScale(XXx);
           }
       }
       donViX = Utils.width()/2/(buocNhayOx*5);
       if (YY<=1) {
           buocNhayOy = 1;
           donViY = Utils.height()/2/(5);
       }
       else if (YY<=5) {
           buocNhayOy = 4;
           donViY = Utils.height()/2/(buocNhayOy*5);
       }
       else {
            int YYy = (int) Math.round(YY);
            YYy = Math.round(YYy / 10f);
            YYy = YYy==0?1:YYy;
            YYy = YYy * 10;
            buocNhayOy = (int) (Math.abs(YYy)/perspective.getmSurfaceScale());
            if (buocNhayOy<1){
                buocNhayOy = 1;
                perspective.setMaxScale(YYy);
            }
            donViY = Utils.height()/2/(buocNhayOy*5);
       }
    }

    @Override
    public abstract void run(Canvas canvas);
}
