/*
 * A transparent SurfaceView drawn above its window that delegates painting to a DrawKetQua. On
 * each draw it sets the drawer's size from the view and runs it with one shared anti-aliased
 * Paint. Failures are posted through SendReport with code "040".
 */
package com.dorvanex.caculator.grapfic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

public class MyMathResult extends SurfaceView {
    private Paint mPaint;


    public MyMathResult(Context context) {
        super(context);
        initPaint();
    }

    public MyMathResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private DrawKetQua drawKetQua;

    public void setDrawKetQua(DrawKetQua drawKetQua) {
        this.drawKetQua = drawKetQua;
    }

    /**
     * setDrawKetQua must be called before this, because the call on drawKetQua has no null check.
     */
    public void resetDraw() {
        drawKetQua.resetPerpec();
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
        if (drawKetQua != null)
            try {
                // Width and height are set together before each run, so layout always follows the
                // view's current size.
                drawKetQua.setSizeParents(this.getWidth(), this.getHeight());
                drawKetQua.run(canvas, mPaint);
            } catch (Exception e) {
                // The drawer's values and the exception message are posted, and the draw ends
                // quietly.
                String error = drawKetQua.getValues();
                SendReport.getInstance().postData(new ReportModel("040", "Error draw: " + error + "  --  " + e.getMessage()));
            }
    }


}
