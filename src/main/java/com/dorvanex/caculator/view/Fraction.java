/*
 * Manages the result area of the scientific calculator screen and caches one result in several
 * forms: the raw text, a formatted decimal, a degrees form, a reduced fraction and a mixed number.
 * setKetQuaThuc and setKetQuaRutGon compute these forms on the thread-pool executor through
 * TaskFormat and TaskSetHonSo, then return to the UI thread to show one. The two tasks may finish
 * in either order. The click methods swap the drawn form, and the isShow flags record which form
 * is up so the next click picks another. Synchronized methods share these fields with the
 * background work.
 */
package com.dorvanex.caculator.view;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.fragments.ScientificCalculatorFragment;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.MyMathResult;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.preferen.PreferenApp;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class Fraction {
    private ScientificCalculatorFragment mMain;

    // stand
    private RelativeLayout layoutKetQua;
    private MyMathResult kqStand;
    private DrawKetQua drawKetQua;

    /**
     * isShowRutGon decides where clickStoD goes: false means to the reduced fraction next, true
     * means to the decimal.
     */
    private boolean isShowRutGon = false;
    private boolean isShowDegress = false;
    private boolean isShowHonSo = false;

    // data
    private String mKqFormated;
    private String mKqDegrees;
    private String mRutGon;

    private String kqHonSo;
    /**
     * Raw result text from setupketqua; the copy dialog opens only while it and mKqFormated are
     * both non-empty.
     */
    private String ketQuaGoc = "";

    public Fraction(ScientificCalculatorFragment main, View rootView) {
        this.mMain = main;
        initStand(rootView);
    }

    private void initStand(View rootView) {
        layoutKetQua = (RelativeLayout) rootView.
                findViewById(R.id.layout_show_ketqua);
        kqStand = (MyMathResult) rootView.
                findViewById(R.id.draw_ketqua_stand);

        drawKetQua = new DrawKetQua();
        kqStand.setDrawKetQua(drawKetQua);

        // The drawer and the touch listener share this Perspective2, which is built on the view's
        // surface holder.
        Perspective2 pers = new Perspective2(kqStand.getHolder());
        drawKetQua.setPerspective(pers);

        TouchListenerDrawMath listener = new TouchListenerDrawMath(pers);
        listener.setTouchViewListener
                (new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                kqStand.invalidate();
            }
        });
        listener.setTickListener
                (new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF point) {
                // A tap does nothing before TaskFormat has filled both strings, or after
                // setFraction has cleared them.
                if (UtilsNew.isEmty(mKqFormated)
                        || UtilsNew.isEmty(ketQuaGoc)) {
                    return;
                }

                mMain.showDialogCopy(ketQuaGoc, mKqFormated);
            }
        });

        kqStand.setOnTouchListener(listener);
    }

    /**
     * Prefixes "= " unless the text already contains "=", so "12" draws as "= 12" while "x = 3"
     * stays as it is. Empty or null text draws blank.
     */
    private void show(String data) {
        showLayoutKetQua();
        if (!UtilsNew.isEmty(data)) {
            if (data.contains("=")) {
                drawKetQua.setText(data);
            } else {
                drawKetQua.setText("= " + data);
            }
        } else {
            drawKetQua.setText("");
        }
        kqStand.resetDraw();
        kqStand.invalidate();
    }

    public void redrawKetQua() {
        kqStand.resetDraw();
        kqStand.invalidate();
    }

    public void showLayoutKetQua() {
        layoutKetQua.setVisibility(View.VISIBLE);
    }

    /**
     * Stores "Math error" as the formatted form too. Clearing the shared degree flag stops the
     * next firstShow from choosing degrees.
     */
    public void showError() {
        show("Math error");
        mKqFormated = "Math error";

        isShowRutGon = false;
        Utils.isContainDegrees = false;
    }

    /**
     * BigDecimal keeps the text's scale, so "1.50" stays "1.50" and "1e3" becomes "1E+3". Text it
     * cannot parse leaves mKqFormated empty, which turns off the copy tap. The raw data is drawn,
     * not the BigDecimal form.
     */
    public void showValues(String data) {
        try {
            mKqFormated = new BigDecimal(data).toString();
        } catch (Exception e) {
            mKqFormated = "";
        }

        isShowRutGon = true;
        isShowHonSo = false;

        show(data);
    }

    private void showStand() {
        // Runs beside TaskFormat: redraw only the form firstShow chose, never wipe a shown result.
        if (isShowRutGon) {
            show(mRutGon);
        }
    }

    /**
     * Alternates forms. If the reduced fraction is not up, it goes there, though showKetKqRutGon
     * may still fall back to the decimal; otherwise it shows the decimal. Clearing isShowDegress
     * makes the next clickDegrees show degrees.
     */
    public synchronized void clickStoD() {
        isShowDegress = false;
        if (!isShowRutGon) {
            showKetKqRutGon();
        } else {
            showKetQuaThuc();
        }
    }

    /**
     * Switches between mixed number and reduced fraction, but only when TaskSetHonSo has produced
     * a mixed form. isShowRutGon stays true, so a following clickStoD goes to the decimal.
     */
    public synchronized void clickHonsoToPs() {
        isShowDegress = false;

        if (!UtilsNew.isEmty(kqHonSo)) {
            isShowRutGon = true;
            if (!isShowHonSo) {
                isShowHonSo = true;
                show(kqHonSo);
            } else {
                isShowHonSo = false;
                show(mRutGon);
            }
        }
    }

    /**
     * Switches between degrees and the formatted decimal when a degrees form exists. Clearing
     * isShowRutGon sends the next clickStoD to the reduced fraction.
     */
    public synchronized void clickDegrees() {
        if (!UtilsNew.isEmty(mKqDegrees)) {
            if (!isShowDegress) {
                isShowDegress = true;
                show(mKqDegrees);
            } else {
                isShowDegress = false;
                show(mKqFormated);
            }
            isShowRutGon = false;
        }
    }

    /**
     * The reduced form is stored at once; the mixed number is worked out off the UI thread, and
     * then showStand redraws.
     */
    public void setKetQuaRutGon(String str) {
        mRutGon = str;
        new TaskSetHonSo(this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
    }

    /**
     * Whole part a is m / n truncated, and p is the remainder. For example, 7 over 3 gives a=2,
     * p=1, n=3. A minus before the fraction (getFraction writes negatives so) goes before the
     * mixed number: -7/3 gives -2 1/3. A proper fraction such as 2 over 3 gives a=0
     * and an empty kqHonSo. So do a zero denominator, a non-integer part, or text with CAN2_L.
     */
    private synchronized void setKetQuaHonSo(String str) {
        if (str.contains(Constan.CAN2_L)
                || !str.contains(Constan.FRAC_L)) {
            kqHonSo = "";
            return;
        }
        try {
            String[] data = Utils4.getFrac(str,
                    str.indexOf(Constan.FRAC_L) + 1);
            int m = Integer.valueOf(data[0]);
            int n = Integer.valueOf(data[1]);

            int a = m / n;
            int p = m - a * n;
            if (a != 0) {
                kqHonSo = str.startsWith("-") ? "-" + Constan.HS_HSO_LEFT : Constan.HS_HSO_LEFT;
                kqHonSo += a;
                kqHonSo += Constan.CACH;
                kqHonSo += p;
                kqHonSo += Constan.CACH;
                kqHonSo += n;
                kqHonSo += Constan.HS_HSO_RIGHT;
            } else kqHonSo = "";
        } catch (Exception e) {
            kqHonSo = "";
        }
    }

    /**
     * Empty text starts no task, so the cached forms and the drawing stay as they were.
     */
    public void setKetQuaThuc(String str) {
        if (!UtilsNew.isEmty(str)) {
            new TaskFormat(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
        }
    }

    /**
     * If convertToDegrees throws, the degrees form is emptied and only the decimal is formatted,
     * so clickDegrees then does nothing. Empty text changes nothing.
     */
    private synchronized void setupketqua(String str) {
        if (!UtilsNew.isEmty(str)) {
            ketQuaGoc = str;
            try {
                mKqDegrees = Utils.convertToDegrees(str);
                mKqFormated = Utils.myFormat(str);
                isShowDegress = false;
            } catch (Exception e) {
                mKqDegrees = "";
                mKqFormated = Utils.myFormat(str);
                isShowDegress = false;
            }
        }
    }

    public String ketQuaGoc() {
        return ketQuaGoc;
    }

    /**
     * Degrees win when the shared flag is set and a degrees form exists. Otherwise the
     * "default_result" preference decides: 1, also the value when it is unset, means the reduced
     * fraction, and any other value means the decimal. The flag is then cleared so it covers one
     * result only.
     */
    private void firstShow() {
        if (Utils.isContainDegrees
                && !UtilsNew.isEmty(mKqDegrees)) {
            showKetQuaDegress();
        } else {
            if (PreferenApp.getInstance()
                    .getInteger("default_result", 1) == 1) {
                showKetKqRutGon();
            } else {
                showKetQuaThuc();
            }
        }
        Utils.isContainDegrees = false;
    }

    /**
     * Only a shown result, meaning a non-empty mKqFormated, triggers the reset of every cached
     * form and the blank redraw. The layout is hidden either way.
     */
    public void setFraction() {
        if (!UtilsNew.isEmty(mKqFormated)) {
            isShowRutGon = false;
            Utils.isContainDegrees = false;

            mKqFormated = "";
            mKqDegrees = "";
            mRutGon = "";
            ketQuaGoc = "";
            kqHonSo = "";
            isShowHonSo = false;

            drawKetQua.setText("");
            kqStand.resetDraw();
            kqStand.invalidate();
        }
        layoutKetQua.setVisibility(View.GONE);
    }

    /**
     * Draws the given text but stores "Math error" as the formatted form, and leaves the flags and
     * other forms as they are.
     */
    public void showError(String err) {
        mKqFormated = "Math error";
        show(err);
    }

    /**
     * Falls back to the decimal when there is no reduced form, when it is just "=  ", or when the
     * formatted result contains "R". The first time the reduced form is shown, a guide dialog
     * appears, and the "showstandresult" preference keeps it from appearing again.
     */
    private void showKetKqRutGon() {
        if (UtilsNew.isEmty(mRutGon)
                || mRutGon.equals("=  ")
                || mKqFormated.contains("R")) {
            showKetQuaThuc();
            return;
        }
        if (!PreferenApp.getInstance()
                .getBoolean("showstandresult", false)) {
            PreferenApp.getInstance()
                    .putValue("showstandresult", true);
            showGuide();
        }
        isShowRutGon = true;
        isShowHonSo = false;
        show(mRutGon);
    }

    private void showKetQuaThuc() {
        show(mKqFormated);
        isShowRutGon = false;
    }

    /**
     * isShowDegress is set after drawing, so a later clickDegrees switches back to the decimal.
     */
    private void showKetQuaDegress() {
        isShowRutGon = false;
        show(mKqDegrees);
        isShowDegress = true;
    }

    private void showGuide() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mMain.getActivity(), R.style.UserDialog);
        builder.setTitle(mMain.getActivity().getString(R.string.guide_stod_title))
                .setMessage(R.string.guide_stod)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * The weak reference lets the Fraction be collected while the task runs, and both steps skip
     * their work if it is gone. The mixed number is computed in the background and the redraw runs
     * on the UI thread.
     */
    private static class TaskSetHonSo
            extends AsyncTask<String, Void, Void> {
        private WeakReference<Fraction> weak;

        TaskSetHonSo(Fraction fraction) {
            this.weak = new WeakReference<>(fraction);
        }

        @Override
        protected Void doInBackground(String... params) {
            String str = params[0];
            Fraction fraction = weak.get();
            if (fraction != null) {
                fraction.setKetQuaHonSo(str);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Fraction fraction = weak.get();
            if (fraction != null) {
                fraction.showStand();
            }
        }
    }

    /**
     * Same shape as TaskSetHonSo: the forms are computed in the background, then firstShow picks
     * one and draws it on the UI thread.
     */
    private static class TaskFormat extends AsyncTask<String, Void, Void> {
        private WeakReference<Fraction> weak;

        TaskFormat(Fraction fraction) {
            this.weak = new WeakReference<>(fraction);
        }

        @Override
        protected Void doInBackground(String... params) {
            String str = params[0];
            Fraction fraction = weak.get();
            if (fraction != null) {
                fraction.setupketqua(str);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Fraction fraction = weak.get();
            if (fraction != null) {
                fraction.firstShow();
            }
        }
    }
}
