/*
 * A transparent SurfaceView drawn above its window that delegates painting to a DrawStand. It
 * passes the view's current height and width before each run and shares one anti-aliased Paint.
 * Unlike the other two views, it only logs errors through Utils.LOG.
 */
package com.dorvanex.caculator.grapfic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorvanex.caculator.Utils;

import java.util.List;

public class MyMathStand extends SurfaceView {
    private Paint mPaint;
    private DrawStand drawStand;


    public MyMathStand(Context context) {
        super(context);
        initPaint();
    }

    public MyMathStand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * setDrawStand must have been called first; neither this nor resetDraw checks drawStand for
     * null.
     */
    public List<PointF> getListPoint() {
        return drawStand.getListPoint();
    }

    public void setDrawStand(DrawStand drawStand) {
        this.drawStand = drawStand;
    }

    public void resetDraw() {
        drawStand.resetPerpec();
    }

    private void initPaint() {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setZOrderOnTop(true);
        //Add to enable transparent view
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawStand != null)
            try {
                // Height and width are refreshed on every draw so the drawer always matches the
                // view's current size.
                drawStand.setHeightParents(this.getHeight());
                drawStand.setWidthParents(this.getWidth());
                drawStand.run(canvas, mPaint);
            } catch (Exception e) {
                // The exception is only logged, so a failed frame leaves the surface as super.draw
                // left it.
                Utils.LOG("Error: " + e.getMessage());
            }
    }


}
