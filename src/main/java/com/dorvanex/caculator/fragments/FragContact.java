/*
 * Shows a form with name, email and message fields and, when the send button is pressed, checks
 * connectivity, requires a non-empty message, then hands one ReportModel to the SendReport
 * singleton and follows it with a sendMessage call. Every outcome (no network, empty message or
 * success) is reported through the same single-button dialog that showDilog builds.
 */
package com.dorvanex.caculator.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

public class FragContact extends AdsBaseFragment {

    public static FragContact newInstance() {
        return new FragContact();
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_send_msg, container, false);
    }

    private void init(final View view) {
        // The fields are final so that the anonymous click listener can read their current text
        // each time the button is pressed.
        final EditText edtName = (EditText) view.findViewById(R.id.edt_name);
        final EditText edtMail = (EditText) view.findViewById(R.id.edt_email);
        final EditText edtMessage = (EditText) view.findViewById(R.id.edt_massage);

        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so nothing is read or posted while offline, and
                // the typed text stays as it is in that case.
                boolean network = Utils.isNetworkConnected();
                if (network) {
                    String name = edtName.getText().toString();
                    String mail = edtMail.getText().toString();
                    String message = edtMessage.getText().toString();

                    // Only the message must be non-empty; name and email may be blank and then
                    // appear in the report as empty strings.
                    if (message.isEmpty()) {
                        showDilog(getString(R.string.please_input_your_message));
                    } else {
                        // The report body puts each field on its own line; name "x" and mail "y"
                        // give "Contact: name: x\nEmail: y\nMessage: ..." with the message
                        // appended last.
                        ReportModel model = new ReportModel("023", "Contact: name: " + name + "\nEmail: " + mail + "\nMessage: " + message);
                        SendReport.getInstance().postData(model);
                        SendReport.getInstance().sendMessage("new_message");
                        // Only the message is cleared after sending, so name and email stay filled
                        // for another message.
                        edtMessage.setText("");
                        showDilog(getString(R.string.thank_you_for_sharing_your_feedback));
                    }


                } else {
                    showDilog(getActivity().getString(R.string.contact_unable_internet));
                }

            }
        });
    }

    /**
     * Builds a new dialog on every call, using the UserDialog style; its only button just
     * dismisses it.
     */
    private void showDilog(String message) {
        new AlertDialog.Builder(getActivity(), R.style.UserDialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
