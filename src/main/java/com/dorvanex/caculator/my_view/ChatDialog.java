/*
 * Activity that collects an email address and a free-text message and forwards them as a report.
 * onCreate inflates the layout, wires the cancel and send buttons to onClick, and then looks up
 * the input views in init. onClick either finishes or runs clickSend. clickSend needs a network
 * connection and a non-empty email before it posts the report through the SendReport singleton and
 * closes.
 */
package com.dorvanex.caculator.my_view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.view.MyText;

public class ChatDialog extends AppCompatActivity implements View.OnClickListener {
    private EditText edtContent, edtEmail;
    private MyText tvErrorEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_dialog);
        // A touch outside the window does not finish the activity, so typed text is not lost by an
        // accidental tap.
        setFinishOnTouchOutside(false);
        findViewById(R.id.btn_chat_cancel).setOnClickListener(this);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        // init must run after setContentView, because findViewById only finds views in the
        // inflated layout.
        init();
    }

    private void init() {
        edtContent = (EditText) findViewById(R.id.chat_edt_massage);
        edtEmail = (EditText) findViewById(R.id.chat_edt_email);
        tvErrorEmail = (MyText) findViewById(R.id.chat_tv_error_email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat_cancel:
                finish();
                break;
            case R.id.btn_chat_send:
                clickSend();
                break;
        }

    }

    /**
     * Without a connection nothing is sent and a dialog is shown. With one, an empty email only
     * reveals the error label and keeps the activity open; the message content is not checked and
     * may be empty.
     */
    private void clickSend() {
        if (Utils.isNetworkConnected()) {
            final String email = edtEmail.getText().toString();
            final String content = edtContent.getText().toString();
            if (UtilsNew.isEmty(email)) {
                tvErrorEmail.setVisibility(View.VISIBLE);
            } else {
                // Report code "061" joins both fields into one string, e.g. email x and content hi
                // give "Chat: From: x - Content: hi"; sendMessage("chat_new") follows the post.
                SendReport.getInstance().postData(new ReportModel("061", "Chat: From: " + email + " - Content: " + content));
                SendReport.getInstance().sendMessage("chat_new");
                Toast.makeText(this, getString(R.string.sent_successfully), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            showCheckNetwork();
        }

    }

    /**
     * Informational only: OK just dismisses the dialog, so the activity stays open for another
     * try.
     */
    private void showCheckNetwork() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.UserDialog);
        alertDialogBuilder
                .setMessage(R.string.check_internet)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
