/*
 * Text view that applies the shared default font when built and capitalizes the first letter of
 * any String passed to its setText overload.
 */
package com.dorvanex.caculator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;

public class MyText extends AppCompatTextView {
    public MyText(Context context) {
        super(context);
        init();
    }

    public MyText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A failure to set the font is only logged, and the typeface stays unchanged.
     */
    private void init() {
        try {
            setTypeface(Utils.fontDefault);
        } catch (Exception e) {
            Utils.LOG("Error setTypeface");
        }
    }

    public void setTS(int ts) {
        setTextSize(ts);
    }

    public void setText(@Nullable String s) {
        // Null or empty text is ignored, so the previous text stays. "hello" shows as "Hello", and
        // a one-character string is left as it is.
        if (UtilsNew.isEmty(s)) return;

        if (s.length() > 1) {
            String first = s.substring(0, 1);
            String last = s.substring(1);
            first = first.toUpperCase();
            s = first + last;
        }
        super.setText(s);
    }

    public void setTextTyface(String type) {
        Typeface tf = Typeface.createFromAsset
                (getContext().getAssets(), type);

        setTypeface(tf);
    }
}
