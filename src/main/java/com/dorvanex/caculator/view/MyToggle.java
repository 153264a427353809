/*
 * Image view that flips between an on and an off drawable on each click and reports the new state
 * to an optional listener.
 */
package com.dorvanex.caculator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.dorvanex.caculator.R;

public class MyToggle extends AppCompatImageView
        implements View.OnClickListener {
    private int mImageOn;
    private int mImageOff;

    private boolean isOn = false;

    private iClickChange mClick;

    public MyToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setCLickChange(iClickChange listener) {
        this.mClick = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOnClickListener(this);
        TypedArray array =
                context.obtainStyledAttributes(attrs,
                        R.styleable.MyToggle, 0, 0);
        try {
            // Attributes are read by their position in the MyToggle styleable, index 1 as the on
            // image and index 0 as the off one; a missing attribute gives 0.
            mImageOn = array.getResourceId(1, 0);
            mImageOff = array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }

        setImageToggle();
    }

    @Override
    public void onClick(View v) {
        // The image changes before the listener is told, so the callback sees the view already
        // showing the new state.
        isOn = !isOn;
        setImageToggle();

        if (mClick != null) {
            mClick.changeToggle(this, isOn);
        }
    }

    /**
     * Sets the state and image without calling the listener, unlike a click.
     */
    public void setToggleOn(boolean on) {
        this.isOn = on;
        setImageToggle();
    }

    private void setImageToggle() {
        if (isOn) {
            setImageResource(mImageOn);
        } else {
            setImageResource(mImageOff);
        }
    }

    public interface iClickChange {
        void changeToggle(MyToggle myToggle, boolean isOn);
    }
}
