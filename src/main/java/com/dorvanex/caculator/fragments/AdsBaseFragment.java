/*
 * Abstract base fragment that shows an optional banner ad above a subclass's screen. onCreateView
 * inflates the subclass layout through getRootView. If the layout has an ad container and the
 * network is up, it loads an ad. It then runs the processCreateView and registerReceiver hooks and
 * routes the activity's back callback to clickBackPress. The lifecycle overrides pause, resume and
 * destroy the shared mAdView. onResume also reloads an ad or hides the container, depending on
 * connectivity.
 */
package com.dorvanex.caculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.ui.BaseActivity;
import com.dorvanex.caculator.ui.MainActivity;

public abstract class AdsBaseFragment extends Fragment {
    protected AdView mAdView = null;
    protected View mLayoutAd = null;
    protected static final String TAB_POSITION = "tab_position";

    /**
     * Appends the tab_position argument, or -1 when absent. getArguments must be non-null or this
     * throws.
     */
    public String toString() {
        return super.toString() + " position: " + getArguments().getInt(TAB_POSITION, -1);
    }

    protected abstract View getRootView(LayoutInflater inflater, ViewGroup container);

    public void updateNight() {

    }

    /**
     * Ad setup and processCreateView share one try block. An exception from either is only logged,
     * and the possibly half-initialised view is still returned. registerReceiver and the back
     * handler run regardless.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getRootView(inflater, container);
        try {
            mLayoutAd = view.findViewById(R.id.layout_gms_ads);
            // Without an ad container mAdView stays null, so every later ad call is skipped. When
            // offline, the container keeps its layout visibility until onResume decides.
            if (mLayoutAd == null) {
            } else if (Utils.isNetworkConnected()) {
                mLayoutAd.setVisibility(View.VISIBLE);
                mAdView = (AdView) mLayoutAd.findViewById(R.id.ad_detail);
                AdRequest adRequest = buildAdRequest();
                mAdView.loadAd(adRequest);
            }
            processCreateView(view);
        } catch (Exception e) {
            Utils.LOG(e.getMessage());
        }
        registerReceiver(view);
        // The hosting activity must be a BaseActivity, or the cast in getBaseActivity throws.
        getBaseActivity().setClickBack(new BaseActivity.clickBack() {
            @Override
            public void clickBack() {
                clickBackPress();
            }
        });
        return view;
    }

    public void clickBackPress() {
        ((MainActivity) getActivity()).onBackPress();
    }

    private AdRequest buildAdRequest() {
        AdRequest adReq = new AdRequest.Builder().build();
        return adReq;
    }

    /**
     * Resumes any existing ad, then sends a fresh request on every resume while connected. When
     * offline it hides the container.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mLayoutAd != null) {
            if (Utils.isNetworkConnected()) {
                if (mAdView == null) {
                    mAdView = (AdView) mLayoutAd.findViewById(R.id.ad_detail);
                }
                AdRequest adRequest = buildAdRequest();
                mAdView.loadAd(adRequest);
                mLayoutAd.setVisibility(View.VISIBLE);
            } else {
                mLayoutAd.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    protected abstract void processCreateView(View view);

    protected void registerReceiver(View view) {

    }

    /**
     * Throws ClassCastException if the fragment is attached to an activity that is not a
     * BaseActivity.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
