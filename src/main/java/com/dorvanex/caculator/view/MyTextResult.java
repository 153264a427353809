/*
 * Result text view that applies the shared default font and shows scientific-notation exponents as
 * HTML superscripts. setText rewrites each "E" exponent into a times-ten form and renders it with
 * Html.fromHtml.
 */
package com.dorvanex.caculator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

public class MyTextResult extends AppCompatTextView {
    public MyTextResult(Context context) {
        super(context);
        init();
    }

    public MyTextResult(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            setTypeface(Utils.fontDefault);
        } catch (Exception e) {
            // A font failure is sent as a report with code "043" instead of being logged.
            SendReport.getInstance().postData(
                    new ReportModel("043", "Error setType"));
        }
    }

    public void setTS(int ts) {
        setTextSize(ts);
    }

    public void setText(@Nullable String s) {
        // Null or empty text clears the view.
        if (!UtilsNew.isEmty(s)) {
            super.setText(Html.fromHtml(updateKetQuaToMu(s)));
        } else super.setText("");
    }

    // Rewrites each "E<exponent>" as "×10" with the exponent as HTML superscript
    private String updateKetQuaToMu(String s) {
        // Text containing "Er" or "er" is left alone, so error messages keep their E. Each pass
        // replaces the first E, and the inserted markup has no uppercase E, so the loop ends. For
        // example, "1.5E+12" becomes "1.5×10" with a superscript 12, and the plus is dropped.
        while (s.contains("E")
                && !s.contains("Er")
                && !s.contains("er")) {
            int po = s.indexOf("E");
            String head = s.substring(0, po);

            int pe = getBacE(s, po + 1);
            String bac = s.substring(po + 1, pe);
            String brkt = s.substring(pe);

            if (bac.startsWith("+")) {
                bac = bac.substring(1);
            }
            bac = "<sup><small>" + bac + "</small></sup>";
            String html = "×10" + bac;
            s = head + html + brkt;
        }
        return s;
    }

    /**
     * Returns the index just past the exponent: the first character may be a sign or a digit,
     * later ones only digits. In "2E-5)", a start of 2 gives 4, so the exponent is "-5"; a string
     * that ends in the exponent gives its length.
     */
    private int getBacE(String s, int from) {
        int len = s.length();
        char c;
        for (int i = from; i < len; i++) {
            c = Utils4.chatAt(s, i);
            if (i == from) {
                if (!UtilsNew.isNumber(c)
                        && c != '-' && c != '+') {
                    return i;
                }
            } else {
                if (!UtilsNew.isNumber(c)) {
                    return i;
                }
            }
        }
        return len;
    }

    public void setTextTyface(String type) {
        Typeface tf = Typeface.createFromAsset
                (getContext().getAssets(), type);

        setTypeface(tf);
    }
}
