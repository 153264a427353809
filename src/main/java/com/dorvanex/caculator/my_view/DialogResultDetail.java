/*
 * Activity that shows one result in two forms, a decimal string and a scientific-format string.
 * Both are read from the launching intent's extras under the two KEY_SEND constants. Each copy
 * button passes its string to Utils2.copy, and every button, close included, then finishes the
 * activity.
 */
package com.dorvanex.caculator.my_view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils2;
import com.dorvanex.caculator.view.MyText;
import com.dorvanex.caculator.view.MyTextResult;

public class DialogResultDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * Callers must put both strings under these keys; a missing key leaves the matching field
     * null.
     */
    public static final String KEY_SEND_DECIMAL = "keysendecimal";
    public static final String KEY_SEND_SCIENTIFIC = "keysenscientific";
    private String vlDecimal, vlScienifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_result);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vlDecimal = bundle.getString(KEY_SEND_DECIMAL);
            vlScienifi = bundle.getString(KEY_SEND_SCIENTIFIC);
        } else finish();
        findViewById(R.id.dialog_rs_close).setOnClickListener(this);
        findViewById(R.id.dialog_rs_copy_decimal).setOnClickListener(this);
        findViewById(R.id.dialog_rs_copy_scienifi).setOnClickListener(this);

        MyText tvDecimal = (MyText) findViewById(R.id.vl_decimal);
        MyTextResult tvSc = (MyTextResult) findViewById(R.id.vl_scienific_fomat);
        tvDecimal.setText(vlDecimal);
        tvSc.setText(vlScienifi);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_rs_copy_decimal:
                Utils2.copy(this, vlDecimal);
                break;
            case R.id.dialog_rs_copy_scienifi:
                Utils2.copy(this, vlScienifi);
                break;
        }
        // Runs after any click, so copying also closes the window, and the close button needs no
        // case of its own.
        finish();
    }
}
