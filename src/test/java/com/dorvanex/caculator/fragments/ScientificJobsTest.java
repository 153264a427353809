package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScientificJobsTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.waitFor(() -> input().equals("|"));
    }

    private String eval(String... labels) throws Exception {
        keys(labels);
        AppDriver.waitFor(() -> !result().isEmpty());
        AppDriver.idle();
        Thread.sleep(200);
        AppDriver.idle();
        return result();
    }

    @Test
    public void explore() throws Exception {
        System.out.println("A " + eval("1", "+", "2", "="));
        press("AC");
        System.out.println("B " + eval("1", "+", "=") + " in[" + input() + "]");
        press("AC");
        System.out.println("C " + eval("1", "÷", "4", "="));
        press("S⇔D");
        System.out.println("C2 " + result());
        press("AC");
        System.out.println("D " + eval("□/□", "7", "▷", "3", "="));
        press("b℄⇔℄");
        System.out.println("D2 " + result());
        press("AC");
        System.out.println("E " + eval("1", ".", "5", "°", "="));
        press("°");
        System.out.println("E2 " + result());
        press("AC");
        System.out.println("F " + eval("1", "2", "="));
        press("FACT");
        AppDriver.waitFor(() -> result().contains("×"));
        System.out.println("F2 " + result());
    }

    // ---- helpers ----
    private View root() {
        return activity.findViewById(R.id.frag_scientific);
    }

    /** Presses the key labelled so, through Shift or Alpha when it is a second or third label. */
    private void press(String label) {
        for (int layer = 1; layer <= 3; layer++) {
            for (View v : root().getTouchables()) {
                Object tag = v.getTag(R.id.id_send_object);
                if (!(tag instanceof Nut)) {
                    continue;
                }
                Nut n = (Nut) tag;
                int id = layer == 1 ? n.getTitle1() : layer == 2 ? n.getTitle2() : n.getTitle3();
                if (id > 0 && activity.getString(id).equals(label)) {
                    if (layer > 1) {
                        byText(layer == 2 ? "Shift" : "Alpha").performClick();
                    }
                    v.performClick();
                    AppDriver.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    private void keys(String... labels) {
        for (String l : labels) {
            press(l);
        }
    }

    private View byText(String text) {
        for (View v : root().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no view " + text);
    }

    private String input() {
        MyMath m = (MyMath) activity.findViewById(R.id.draw_calculation_main);
        return m.getDrawPhepToan() == null ? "" : m.getDrawPhepToan().getValues();
    }

    private String result() throws Exception {
        Field f = com.dorvanex.caculator.grapfic.MyMathResult.class.getDeclaredField("drawKetQua");
        f.setAccessible(true);
        View v = activity.findViewById(R.id.draw_ketqua_stand);
        return v.getVisibility() == View.VISIBLE && ((View) v.getParent()).getVisibility() == View.VISIBLE
                ? ((DrawKetQua) f.get(v)).getValues() : "";
    }
}
