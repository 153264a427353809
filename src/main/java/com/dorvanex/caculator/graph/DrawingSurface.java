package com.dorvanex.caculator.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.command.Command;

/**
 * Surface that draws the current graph command, used as an ordinary view like grapfic.MyMath:
 * every invalidate() leads to draw(), which runs the command. The command paints the whole frame
 * and applies the Perspective itself, so the canvas is never transformed here.
 */
public class DrawingSurface extends SurfaceView {
    private Command command;

    public DrawingSurface(Context context) {
        super(context);
        init();
    }

    public DrawingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A SurfaceView skips draw() unless told otherwise.
        setWillNotDraw(false);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public void setCommand(Command command) {
        this.command = command;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (command != null)
            try {
                command.run(canvas);
            } catch (Exception e) {
                Utils.LOG("Error draw graph: " + e.getMessage());
            }
    }
}
