/*
 * Base for the app's screens. It applies the saved locale to the context, gives every screen a
 * portrait window with no title bar, and manages one banner ad across the lifecycle. Back presses
 * can be handed to a registered clickBack callback.
 */
package com.dorvanex.caculator.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;

public abstract class BaseActivity extends AppCompatActivity {

    private AdView mAdView = null;
    private View mLayoutAd = null;
    private Handler mAdHandler = null;

    public BaseActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale has to be applied before any resources are resolved, so it happens here
        // rather than in onCreate.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before a content view is set, which is why it comes
        // before afterOnCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        afterOnCreate(savedInstanceState);

        // This must follow afterOnCreate, because the ad container can only be found once the
        // subclass has set its layout. A layout without layout_gms_ads leaves mLayoutAd null, and
        // ads then stay off.
        initAds();
    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    private void initAds() {
        mLayoutAd = findViewById(R.id.layout_gms_ads);
        mAdHandler = new Handler();
        // On the first onResume mAdView is still null, so resumeAdv hides the container. This
        // delayed call is what first shows the container and loads an ad, if the network is up and
        // ads are not removed.
        mAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAds();
            }
        }, 1000);
    }


    public void showAds() {
        if (isShowAds()) {
            mAdView = (AdView) mLayoutAd.findViewById(R.id.ad_detail);
            mLayoutAd.setVisibility(View.VISIBLE);
            mAdView.loadAd(buildAdRequest());
        }
    }

    private boolean isShowAds() {
        return mLayoutAd != null && Utils.isNetworkConnected() && !UtilsNew.isRemoveAds();
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAdv(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAdv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishAvd();
    }

    @Override
    public void finish() {
        super.finish();
        finishAvd();
    }

    private void pauseAdv() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    private void finishAvd() {
        if (mAdHandler != null) {
            // This cancels a showAds that is still pending, so it cannot run after the screen is
            // finished.
            mAdHandler.removeCallbacksAndMessages(null);
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * With isReAds true, a new ad request is sent instead of resuming the old one. Without a
     * network, or before an ad view exists, the container is hidden.
     */
    private void resumeAdv(boolean isReAds) {
        if (mAdView != null && Utils.isNetworkConnected()) {
            mLayoutAd.setVisibility(View.VISIBLE);
            if (isReAds) {
                mAdView.loadAd(buildAdRequest());
            } else {
                mAdView.resume();
            }
        } else if (mLayoutAd != null) {
            mLayoutAd.setVisibility(View.GONE);
        }
    }

    private clickBack clickBack;

    @Override
    public void onBackPressed() {
        // A registered callback replaces the default handling. The callback can call back() to
        // still close the screen.
        if (clickBack == null) {
            super.onBackPressed();
        } else {
            clickBack.clickBack();
        }
    }

    public void back() {
        super.onBackPressed();
    }

    public void setClickBack(BaseActivity.clickBack clickBack) {
        this.clickBack = clickBack;
    }

    public interface clickBack {
        void clickBack();
    }


}
