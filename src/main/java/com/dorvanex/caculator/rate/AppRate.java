/*
 * Runs a chain of alert dialogs on the given activity. It first asks whether the user likes the
 * app, then asks them either to rate it in the store or to send feedback. showRate opens the first
 * dialog: the yes branch leads through likeApp to the rate prompt, and the no branch leads to a
 * free-text feedback dialog. The button paths all end by finishing the activity. Each choice posts
 * a coded ReportModel through the SendReport singleton, and most also write the CLICK_RATE flag
 * through PreferenApp.
 */
package com.dorvanex.caculator.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

public class AppRate {
    /**
     * Hosts every dialog and is finished by exitApp, so it must still be alive when the user
     * answers.
     */
    private Activity mActivity;

    public AppRate(final Activity pActivity) {
        this.mActivity = pActivity;
    }

    public void showRate() {
        showDoYouLike();
    }

    /**
     * Yes reaches the store prompt via likeApp; No posts code "002" and opens the feedback dialog.
     */
    private void showDoYouLike() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.UserDialog);

            alertDialogBuilder
                    .setTitle(R.string.app_name)
                    .setIcon(R.mipmap.launcher_new)
                    .setMessage(R.string.rate_userfull_for_you)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            likeApp();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SendReport.getInstance().postData(new ReportModel("002", "Dislike this app"));
                            showReportPloblem();
                        }
                    });
            alertDialogBuilder.create().show();
    }

    private void showReportPloblem() {
        // CLICK_RATE becomes true as soon as the feedback dialog opens, before the user sends or
        // cancels.
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.CLICK_RATE, true);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.UserDialog);
            alertDialogBuilder
                    .setTitle(R.string.app_name)
                    .setIcon(R.mipmap.launcher_new);
            // Inflated with a null parent because the AlertDialog supplies its own container; the
            // EditText is final so the send listener can read it when clicked.
            View view = mActivity.getLayoutInflater().inflate(R.layout.rate_reponse, null);
            final EditText edt = (EditText) view.findViewById(R.id.edt_reponse);
            alertDialogBuilder.setView(view).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    report(edt.getText().toString());
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitApp();
                }
            });

            alertDialogBuilder.create().show();
    }

    /**
     * Reached only from likeApp. Of its three buttons, only Later stores CLICK_RATE as false; Rate
     * and Never store true.
     */
    private void showDoYouRate() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.UserDialog);
            alertDialogBuilder
                    .setTitle(R.string.app_name)
                    .setIcon(R.mipmap.launcher_new)
                    .setMessage(R.string.rate_use_like)
                    .setPositiveButton(R.string.rate_rate, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            rateApp();
                        }
                    })
                    .setNeutralButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clickNever();
                        }
                    })
                    .setNegativeButton(R.string.rate_late, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clickLate();
                        }
                    });
            alertDialogBuilder.create().show();
    }

    private void showThankYou() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, R.style.UserDialog);
            alertDialogBuilder
                    .setTitle(R.string.app_name)
                    .setIcon(R.mipmap.launcher_new)
                    .setMessage(R.string.rate_thank)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitApp();
                        }
                    });
            alertDialogBuilder.create().show();
    }

    /**
     * Stores the flag and report code "005", opens the store page for this app's own package, and
     * then finishes the activity as soon as startActivity returns.
     */
    private void rateApp() {
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.CLICK_RATE, true);
        SendReport.getInstance().postData(new ReportModel("005", "User rate app"));
        viewStore(mActivity.getPackageName());
        mActivity.finish();
    }

    private void report(final String pContent) {
        // Only an empty string counts as no feedback: a single space is sent with code "003" and
        // gets the thank-you dialog, while empty input just closes the activity.
        if (!pContent.isEmpty()) {
            SendReport.getInstance().postData(new ReportModel("003", "Message from user: " + pContent));
            showThankYou();
        } else {
            exitApp();
        }
    }

    private void likeApp() {
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.CLICK_RATE, true);
        SendReport.getInstance().postData(new ReportModel("001", "Like this app"));
        showDoYouRate();
    }

    /**
     * Later and Never share report code "006" and differ only in message text and flag value:
     * false here, true in clickNever.
     */
    private void clickLate() {
        SendReport.getInstance().postData(new ReportModel("006", "User click late"));
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.CLICK_RATE, false);
        exitApp();
    }

    private void clickNever() {
        SendReport.getInstance().postData(new ReportModel("006", "User click never"));
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.CLICK_RATE, true);
        exitApp();
    }

    private void exitApp() {
        mActivity.finish();
    }

    /**
     * Tries the market: scheme first. If no installed activity handles it, the
     * ActivityNotFoundException triggers the Play web details page with the same id query.
     */
    private void viewStore(String packageName) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

}
