/*
 * Application object that sets up process-wide services and exposes itself through a static
 * instance assigned in onCreate. onCreate registers the preference and report singletons, then
 * runs doStart on a thread-pool AsyncTask. doStart copies saved settings into the public flags and
 * Utils4, loads the key sounds, creates the history tables, runs a one-time cleanup, loads the
 * default font and reports the device. onCreate also schedules a delayed interstitial load and
 * fetches the vibrator used by touchNut. The locale is reapplied at attach and on each
 * configuration change, and the Volley queue is built on first use.
 */
package com.dorvanex.caculator;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvanex.caculator.csdl.FavoriteDb;
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.csdl.StandHistoryDB;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;

import java.lang.ref.WeakReference;

/**
 * Đối tượng khởi đầu cho ứng dụng
 */
public class MainAppliction extends Application {

    /**
     * Đối tượng
     */
    public SoundPool mSoundPool;
    /**
     * Có bật âm thanh hay không.
     */
    public boolean isSoundOn = true;
    /**
     * Có rung khi bấm phím hay không.
     */
    public boolean isRung = true;
    /**
     * Có dùng đơn vị độ hay không.
     */
    public boolean isDeg = true;
    /**
     * Only set in onCreate, so getContext returns null before then.
     */
    private Context mContext;
    private int touchSound;
    private int vutSound;
    private Vibrator vibrator;
    /**
     * Gates both play methods; it turns true inside the load listener that initSound attaches.
     */
    public boolean loaded = false;

    /**
     * Assigned in onCreate; until then getInstance throws IllegalStateException.
     */
    private static MainAppliction mInstance;

    /**
     * @param base Base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The superclass is attached to the context returned by LocaleManager.setLocale rather
        // than to the raw base.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has handled the new configuration; its return value is ignored
        // here.
        LocaleManager.setLocale(this);
    }

    /**
     * Public Context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * instance
     *
     * @return Instances
     */
    public static MainAppliction getInstance() {
        if (null == mInstance) {
            throw new IllegalStateException("nullponter exception");
        }
        return mInstance;
    }

    /**
     * khi người dùng Click thì thực hiện âm thanh
     */
    public void touchNut() {
        // Vibration runs before the click sound, and each is skipped independently by its own
        // flag.
        rung();
        playSounfTouch();
    }

    /**
     * rung
     */
    public void rung() {
        if (isRung) {
            // Needs vibrator, which onCreate assigns; the duration comes from Utils4.vibrate,
            // loaded in doStart with a default of 30.
            vibrator.vibrate(Utils4.vibrate);
        }
    }

    /**
     * Play âm thanh mỗi khi nhấn nút bàm phím..
     */
    public void playSounfTouch() {
        // Nothing plays until a sample has finished loading; exceptions from play are logged, not
        // rethrown.
        if (isSoundOn && loaded) {
            try {
                // Both channel volumes use Utils4.soundVolum (default 0.05f), with priority 1,
                // loop 0 so the sound plays once, and rate 1f for normal speed.
                mSoundPool.play(touchSound, Utils4.soundVolum, Utils4.soundVolum, 1, 0, 1f);
            } catch (Exception e) {
                Utils.LOG("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Play âm thanh vút.
     */
    public void playSoundVut() {
        if (isSoundOn && loaded) {
            // Same flags and playback settings as the touch sound, but without the exception
            // guard.
            mSoundPool.play(vutSound, Utils4.soundVolum, Utils4.soundVolum, 1, 0, 1f);
        }
    }

    /**
     * Khởi tạo âm thanh...
     */
    public void initSound() {
        // API 21 and later build the pool from AudioAttributes with up to 20 streams; older
        // versions use the legacy constructor with 10 streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(20);

            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // onload sound..
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set on the first completed load of either sample, whatever its sampleId or
                // status, so play calls go ahead from then on even while the other sample is still
                // loading.
                loaded = true;
            }
        });
        // load sound...
        touchSound = mSoundPool.load(this, R.raw.typetouch, 1);
        // The IDs returned by load are the ones passed to play later; both loads start after the
        // listener is attached, so their completions reach it.
        vutSound = mSoundPool.load(this, R.raw.vut, 1);
    }

    /**
     * Stays null until the delayed load in initAds runs with all its conditions met, so showAds
     * does nothing before then.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Khởi tạo quảng cáo
     */
    public void initAds() {
        // new Handler() binds to the calling thread's looper, the main thread when called from
        // onCreate, and the body runs 6000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An ad is requested only when click_rate_app is saved as true, ads are not
                // removed and the network is up; if any check fails, no retry is scheduled here.
                if (PreferenApp.getInstance().getBoolean("click_rate_app", false)) {
                    if (!UtilsNew.isRemoveAds()) {
                        if (Utils.isNetworkConnected()) {
                            mInterstitialAd = new InterstitialAd(MainAppliction.this);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                }
            }
        }, 6000);
    }

    /**
     * Show ads...
     */
    public void showAds() {
        // isLoaded is checked first, so calling this before the ad has loaded does nothing; the
        // remaining checks are evaluated again at show time.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (Utils.isShowInterstitialAd) {
                if (Utils.isNetworkConnected()) {
                    if (!UtilsNew.isRemoveAds()) {
                        mInterstitialAd.show();
                    }

                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance works for the calls later in this method and in the
        // background task.
        mInstance = this;
        this.mContext = getApplicationContext();
        // The preference singleton exists before TaskStart starts, because doStart reads it on the
        // worker thread.
        PreferenApp.newInstance(getApplicationContext());
        SendReport.newInstance(getApplicationContext());

        // doStart runs off the main thread, so the settings flags, sound pool and databases may
        // not be ready when onCreate returns.
        new TaskStart(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // khởi tạo quảng cáo và bộ rung
        initAds();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Holds the application only through a weak reference, so the task keeps no strong reference
     * to it.
     */
    private static class TaskStart extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainAppliction> mmWeak;

        TaskStart(MainAppliction appliction) {
            this.mmWeak = new WeakReference<>(appliction);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mmWeak.get().doStart();
            return null;
        }
    }

    private RequestQueue mRequestQueue;

    /**
     * @return RequestQueue
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * @param req request
     * @param <T> response type
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // Every request added here gets the same TAG, so Volley can cancel them together by that
        // tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    private static final String TAG = "ContentValues";

    private void doStart() {
        // When nothing is saved, sound, vibration and degree mode default to on, volume to 0.05f
        // and vibration to 30.
        isSoundOn = PreferenApp.getInstance().getBoolean("savestatesound", true);
        isRung = PreferenApp.getInstance().getBoolean("savestatevibrate", true);
        isDeg = PreferenApp.getInstance().getBoolean("savestatedeg", true);

        Utils4.soundVolum = PreferenApp.getInstance().getFloat("soundvl", 0.05f);
        Utils4.vibrate = PreferenApp.getInstance().getInteger("vibrate", 30);

        // khởi tạo âm thanh..
        initSound();
        // Tạo table sql
        HistoryDB.newInstance(getApplicationContext());
        // The history tables are created before fixOldVertion, because the cleanup calls
        // HistoryDB.getInstances().
        StandHistoryDB.newInstance(getApplicationContext());

        fixOldVertion();

        // Đo lường lại bàn Hình.
        Utils4.mesurDraw(getApplicationContext());

        // Tạo ra một Định danh cho thiết bị
        SendReport.getInstance().setCountry(Utils.getCountry());

        String key = PreferenApp.getInstance().getString("keydevice", "default");
        // Loaded on this background thread and stored in the static Utils.fontDefault.
        Utils.fontDefault = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // "default" means no key has been saved yet: a key made from the current time in
        // milliseconds is saved and reported with code 009, and the open counter is not touched.
        if (key.equals("default")) {
            String value = String.valueOf(System.currentTimeMillis());
            PreferenApp.getInstance().putValue("keydevice", value);
            // post len server
            SendReport.getInstance().setDevice(value);
            SendReport.getInstance().postData(new ReportModel("009", "New user install this app"));
        } else if (key.contains("-")) {
            String value = String.valueOf(System.currentTimeMillis());
            PreferenApp.getInstance().putValue("keydevice", value);
            // post len server
            SendReport.getInstance().setDevice(key);
            SendReport.getInstance().postData(new ReportModel("000", "Open this app : " + coutOpen()));
        } else {
            // Normal case: the saved key is reused and the open count rises; the first launch
            // after install reports 1 because the install run skipped the counter.
            SendReport.getInstance().setDevice(key);
            SendReport.getInstance().postData(new ReportModel("000", "Open this app : " + coutOpen()));
        }
    }

    /**
     * Sửa lỗi khi update từ phiên bản cũ lên phiên bản mới..
     */
    private void fixOldVertion() {
        // The body runs once: the flag defaults to false and is set to true before history and
        // favorites are cleared, save_working is reset to "|" and save_local_contro to 1.
        boolean ison = PreferenApp.getInstance().getBoolean("isversionbefore70", false);
        if (!ison) {
            PreferenApp.getInstance().putValue("isversionbefore70", true);
            HistoryDB.getInstances().delesteAll();
            FavoriteDb.deleteAll();
            PreferenApp.getInstance().putValue("save_working", "|");
            PreferenApp.getInstance().putValue("save_local_contro", 1);
        }
    }

    /**
     * Số lần mở ứng dụng..
     *
     * @return Count open
     */
    private int coutOpen() {
        // Read, increment, write; with nothing stored the count starts at 0, so the first call
        // saves and returns 1.
        int couts = PreferenApp.getInstance().getInteger("countopen_app", 0);
        couts++;
        PreferenApp.getInstance().putValue("countopen_app", couts);
        return couts;
    }
}
