/*
 * Offers two actions on one screen. One opens a translation screen, but only while the device is
 * online. The other takes a code that, when it equals the stored device key, turns ads off and
 * ends the host activity. Views are looked up in init during view creation. onResume then repaints
 * them through updateNight, so the colours follow GetColor each time the screen returns. Every
 * outcome except a successful launch of the translation screen is reported to the user in an
 * AlertDialog.
 */
package com.dorvanex.caculator.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.ui.TranslateActivity;
import com.dorvanex.caculator.view.MyText;

public class FragUpdatePro extends AdsBaseFragment implements View.OnClickListener {


    private MyText tvTrans;
    private Button btnTrans;
    private Button btnSendCode;
    private EditText enterCode;
    private RelativeLayout updatesPro;


    public static FragUpdatePro newInstance() {
        FragUpdatePro f = new FragUpdatePro();
        return f;
    }

    @Override
    protected void processCreateView(View rootview) {
        init(rootview);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_updatepro, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateNight();
    }

    private void init(View view) {
        updatesPro = (RelativeLayout) view.findViewById(R.id.updatepro);
        tvTrans = (MyText) view.findViewById(R.id.tv_dich);
        btnTrans = (Button) view.findViewById(R.id.btn_chose_dich);
        enterCode = (EditText) view.findViewById(R.id.edt_entercode);
        // The hint colour is set only here, not in updateNight, so it is not refreshed on resume.
        enterCode.setHintTextColor(GetColor.hideText());
        btnSendCode = (Button) view.findViewById(R.id.btn_sendcode);

        btnTrans.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);


    }

    @Override
    public void updateNight() {
        updatesPro.setBackgroundResource(GetColor.bgMain());
        tvTrans.setTextColor(GetColor.ofText());
        btnSendCode.setTextColor(GetColor.ofText());
        btnTrans.setTextColor(GetColor.ofText());
        enterCode.setTextColor(GetColor.ofText());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chose_dich: {
                clickDich();
                break;
            }
            case R.id.btn_sendcode: {
                clickSendCode();
                break;
            }
        }
    }

    /**
     * Checks connectivity before launching TranslateActivity. Offline, only a dialog with the
     * check_internet message is shown.
     */
    private void clickDich() {
        if (Utils.isNetworkConnected()) {
            startActivity(new Intent(getActivity(), TranslateActivity.class));
        } else {
            new AlertDialog.Builder(getActivity(), R.style.UserDialog).setMessage(R.string.check_internet)
                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Compares the typed text with the keydevice preference using equals, so it must match
     * exactly, including case and any spaces.
     */
    private void clickSendCode() {
        String entercode = enterCode.getText().toString();
        String devicekey = PreferenApp.getInstance().getString("keydevice", "default");
        if (entercode.equals(devicekey)) {

            SendReport.getInstance().postData(new ReportModel("052", "Remove add susserfull"));

            enterCode.setText("");
            ((MainActivity) getActivity()).hideKeyBoard();
            // On a match the field is cleared and the keyboard hidden. isremoveads becomes true,
            // and the flag stored under KEY joined with the enum constant's string form becomes
            // false. changeMenu runs after both writes, so anything it reads from them gets the
            // new values.
            PreferenApp.getInstance().putValue("isremoveads", true);
            PreferenApp.getInstance().putValue("KEY" + TYPE_PHUONG_TRINH.UPGRADE, false);
            ((MainActivity) getActivity()).changeMenu();
            new AlertDialog.Builder(getActivity(), R.style.UserDialog).setMessage(R.string.code_correct)
                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Closing the success dialog also finishes the host activity.
                            getActivity().finish();
                        }
                    }).show();
        } else {
            // A wrong code leaves the typed text in place so it can be corrected.
            new AlertDialog.Builder(getActivity(), R.style.UserDialog).setMessage(R.string.code_incorrect)
                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
    }
}
