package com.dorvanex.caculator.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvanex.caculator.Utils;

/**
 * TextView with the app default font. Unlike MyText it shows string text exactly as given: no
 * capital first letter, and empty text clears the view.
 */
public class MyText2 extends AppCompatTextView {
    public MyText2(Context context) {
        super(context);
        init();
    }

    public MyText2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // If the font cannot be set, it is logged and the platform font stays.
            setTypeface(Utils.fontDefault);
        } catch (Exception e) {
            Utils.LOG("Error setTypeface");
        }
    }
}
