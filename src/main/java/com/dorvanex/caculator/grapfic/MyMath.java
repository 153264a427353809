/*
 * A transparent SurfaceView drawn above its window that delegates all painting to a DrawPhepToan.
 * On each draw it passes its current size and one shared anti-aliased Paint to the drawer. Any
 * exception is posted through SendReport with code "040", together with the drawer's values and
 * the exception message.
 */
package com.dorvanex.caculator.grapfic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorvanex.caculator.grapfic.model.LocalChar;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

import java.util.List;

public class MyMath extends SurfaceView {
    private Paint mPaint;
    private DrawPhepToan drawPhepToan;


    public MyMath(Context context) {
        super(context);
        initPaint();
    }

    public MyMath(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * setDrawPhepToan must be called first; this delegates without checking for null.
     */
    public List<LocalChar> getListPoint() {
        return drawPhepToan.getListPoint();
    }

    public void setDrawPhepToan(DrawPhepToan drawPhepToan) {
        this.drawPhepToan = drawPhepToan;
    }

    public DrawPhepToan getDrawPhepToan() {
        return drawPhepToan;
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
        // Drawing is skipped while no DrawPhepToan is set.
        super.draw(canvas);
        if (drawPhepToan != null)
            try {
                // The size is passed again before every run, so the drawer always lays out against
                // the view's current dimensions.
                drawPhepToan.setHeightParents(this.getHeight());
                drawPhepToan.setWidthParents(this.getWidth());
                drawPhepToan.run(canvas, mPaint);
            } catch (Exception e) {
                // The failing expression text goes into the report so the error can be reproduced;
                // the exception is not rethrown.
                String error = drawPhepToan.getValues();
                SendReport.getInstance().postData(new ReportModel("040", "Error draw: " + error + "  --  " + e.getMessage()));
            }

    }


}
