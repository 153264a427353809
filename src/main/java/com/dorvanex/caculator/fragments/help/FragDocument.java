/*
 * Shows a searchable list of help guides and a detail pane that plays a guide's video. On creation
 * a background task downloads the guide JSON. It stores the JSON in app preferences when it parses
 * and otherwise falls back to the stored copy, then hands the list to the adapter on the UI
 * thread. listGoc keeps that full list while typed text filters a copy into the adapter. Tapping a
 * row hides the list layout and shows the detail layout, and isShowDetail records this so a back
 * press closes the detail first. After the video prepares, a repeating Timer polls its position
 * and removes the waiting overlay and placeholder background once playback passes one second; the
 * timer is cancelled on error, on pause and on leaving the detail.
 */
package com.dorvanex.caculator.fragments.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.dapter.AdapterGuide;
import com.dorvanex.caculator.fragments.AdsBaseFragment;
import com.dorvanex.caculator.model.GuideModel;
import com.dorvanex.caculator.my_view.ChatDialog;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.MyText;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragDocument extends AdsBaseFragment implements View.OnClickListener {

    private LinearLayout lyHelp;
    private RelativeLayout lyDetailHelp;

    private boolean isShowDetail;
    private AdapterGuide adapterGuide;

    private VideoView videoViewDetail;
    private MyText tvTitle;
    private MyText tvDescription;
    private RelativeLayout progressWaitingVideo;

    /**
     * Runs the download off the UI thread and holds the fragment only weakly, so a pending request
     * does not keep a closed screen alive. The result array carries the JSON text first and a
     * status tag second: "done" for a fresh download, "error1" when the download failed or did not
     * parse, and "error2" when there was no network. onPostExecute reads only the first element.
     */
    private static class TaskGetGuide extends AsyncTask<String, Void, String[]> {

        private WeakReference<FragDocument> documentRef;

        private TaskGetGuide(FragDocument frg) {
            this.documentRef = new WeakReference<>(frg);
        }

        @Override
        protected String[] doInBackground(String... strings) {
            String jsonString = "";
            if (Utils.isNetworkConnected()) {
                try {

                    java.net.URL url = new java.net.URL(strings[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection)
                            url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // A connection that is not made within five seconds throws, and the catch
                    // below turns that into the cached copy.
                    urlConnection.setConnectTimeout(5000);
                    InputStream input = new BufferedInputStream(urlConnection
                            .getInputStream());
                    jsonString = Utils.convertStreamToString(input);
                    // Each successful download that parses overwrites the cache, so a later
                    // offline open shows the last guides fetched.
                    if (documentRef.get().getGuides(jsonString) != null) {
                        documentRef.get().saveGuide(jsonString);
                        return new String[]{jsonString, "done"};
                    }
                    // The server answered but the text did not parse, so the earlier cache is
                    // returned instead of the new text and the cache is left untouched.
                    return new String[]{documentRef.get().getGuideInCache(), "error1"};
                } catch (Exception e) {
                    Utils.LOG("Error download: " + e.getMessage());
                    return new String[]{documentRef.get().getGuideInCache(), "error1"};
                }

            }

            // Offline, no request is made and only the cache is offered.
            return new String[]{documentRef.get().getGuideInCache(), "error2"};

        }

        @Override
        protected void onPostExecute(String... strings) {
            super.onPostExecute(strings);
            FragDocument frg = documentRef.get();
            // The fragment may be gone or detached by the time the download ends; going on would
            // reach its adapter and showCheckNetwork, which needs an attached activity.
            if (frg == null || !frg.isAdded()) {
                return;
            }
            String jsonString = strings[0];
            // An empty or unreadable string means neither the download nor the cache gave anything.
            // In that case only the network dialog shows and the list stays as it was.
            List<GuideModel> list = UtilsNew.isEmty(jsonString) ? null : frg.getGuides(jsonString);
            if (list != null) {
                // Replacing listGoc also changes the base that searching filters and that an empty
                // search box restores.
                frg.listGoc = list;
                frg.adapterGuide.updateList(frg.listGoc);
            } else {
                /* loi */

                frg.showCheckNetwork();

            }
        }
    }

    public static FragDocument newInstance() {
        return new FragDocument();
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_document, container, false);
    }

    /**
     * Full, unfiltered guide list. It starts empty, so searching before the download finishes
     * finds nothing.
     */
    private List<GuideModel> listGoc = new ArrayList<>();

    private void init(View view) {
        lyHelp = (LinearLayout) view.findViewById(R.id.ly_help);
        lyDetailHelp = (RelativeLayout) view.findViewById(R.id.ly_detail_help);
        view.findViewById(R.id.btn_chat).setOnClickListener(this);
        initDetailHelp(view);
        ImageView btn = (ImageView) view.findViewById(R.id.btn_seach_document);
        final EditText edtSearch = (EditText) view.findViewById(R.id.edt_seach_document);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box restores the full list. Any other text refilters listGoc from
                // scratch, so deleting characters widens the result again.
                if (UtilsNew.isEmty(editable.toString())) {
                    adapterGuide.updateList(listGoc);
                } else {
                    searchHelp(editable.toString());
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon only moves focus to the box; filtering happens in the text watcher as
                // the text changes.
                edtSearch.requestFocus();
            }
        });
        ListView lv = (ListView) view.findViewById(R.id.lv_document);
        adapterGuide = new AdapterGuide(getActivity(),
                new ArrayList<GuideModel>());
        lv.setAdapter(adapterGuide);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guide is read from the tag the clicked row view carries under
                // R.id.id_send_object, not from the item position.
                GuideModel model = (GuideModel) view.getTag(R.id.id_send_object);
                showDetail(model);
            }
        });

        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of waiting on the
        // default serial executor. hideDetail after it puts the screen in list mode with no player
        // or timer running.
        new TaskGetGuide(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL.urlDocument());
        hideDetail();
    }

    // Phương thức tìm kiếm hướng dẫn dựa trên từ khóa
    private void searchHelp(String word) {
        // Chuyển từ khóa tìm kiếm thành chữ thường
        word = word.toLowerCase();
        // Khởi tạo danh sách tạm thời để lưu kết quả tìm kiếm
        List<GuideModel> tmpList = new ArrayList<>();
        // Lặp qua tất cả các hướng dẫn trong danh sách
        for (GuideModel item : listGoc
                ) {
            // Kiểm tra xem từ khóa có được chứa trong từ khóa của hướng dẫn không
            if (item != null && item.getKeywork().toLowerCase().contains(word)) {
                // Nếu từ khóa được tìm thấy, thêm hướng dẫn vào danh sách kết quả tạm thời
                tmpList.add(item);
            }
        }
        // Cập nhật danh sách kết quả trong Adapter
        adapterGuide.updateList(tmpList);
    }


    private void initDetailHelp(View view) {
        view.findViewById(R.id.btn_back_detail_help).setOnClickListener(this);
        this.progressWaitingVideo = (RelativeLayout) view.findViewById(R.id.progress_wating_video);
        tvTitle = (MyText) view.findViewById(R.id.title_guide_detail);
        tvDescription = (MyText) view.findViewById(R.id.description_guide_detail);
        videoViewDetail = (VideoView) view.findViewById(R.id.videoview_detail);

        // Preparing only starts polling; the overlay stays until the position check in startTimer
        // sees playback under way.
        videoViewDetail.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                startTimer();
            }
        });

        videoViewDetail.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Utils.LOG("Error mediaplaer");
                removeTimer();
                hideWaitingVideo();
                // Returning false reports the error to the media player as not handled.
                return false;
            }
        });

        videoViewDetail.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the guide video loop while the detail pane is
                // open.
                videoViewDetail.start();
            }
        });
    }

    /**
     * Polling timer; null until the first video prepares, and replaced by a new Timer on each
     * prepare.
     */
    Timer mTimer;

    /**
     * Checks first after 500 ms and then every 1000 ms on the timer's own thread. For example, a
     * video prepared at time zero that reaches 1200 ms of playback is caught by the check at 1500
     * ms, which posts videoStart to the UI thread; videoStart then cancels the timer. The catch
     * keeps an exception, such as one from a detached fragment's null activity, from escaping the
     * task.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
//                  Nếu thời gian của video > 1giây, Xóa timer và hiện video
                    if (videoViewDetail.getCurrentPosition() > 1000) {

                        // Views may only be changed on the UI thread, so the hide is posted there
                        // rather than done from the timer thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoStart();
                            }
                        });
                    }
                } catch (Exception e) {
                    Utils.LOG("Error starttimer " + e.getMessage());
                }

            }
        }, 500, 1000);
    }

    /**
     * Does nothing before any timer exists. Once cancelled, a Timer runs no more tasks, so repeat
     * calls have no further effect.
     */
    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    //delay 1000 mili s de mvideo load. khong nhin thay background
    private void videoStart() {
        // Clears the bg_guide placeholder that setValues put on the view, letting the video frames
        // show.
        videoViewDetail.setBackgroundColor(getActivity().getResources().getColor(
                android.R.color.transparent));
        hideWaitingVideo();
        removeTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops when the screen pauses; playback itself is left to the VideoView.
        removeTimer();
    }

    private void showWaitingVideo() {
        progressWaitingVideo.setVisibility(View.VISIBLE);
    }

    private void hideWaitingVideo() {
        progressWaitingVideo.setVisibility(View.GONE);
    }

    /**
     * Order matters: setValues gives the view its path before start is called. Without a network
     * the video is not started and the overlay never appears; only the network dialog shows.
     */
    private void showDetail(GuideModel model) {
        isShowDetail = true;
        lyDetailHelp.setVisibility(View.VISIBLE);
        lyHelp.setVisibility(View.GONE);
        setValues(model);
        if (Utils.isNetworkConnected()) {
            videoViewDetail.start();
            showWaitingVideo();
        } else {
            showCheckNetwork();
        }

        ((MainActivity) getActivity()).hideKeyBoard();

    }

    /**
     * Runs from init as well as from both back paths. It puts the list back in front, stops
     * playback and clears the timer and overlay.
     */
    private void hideDetail() {
        isShowDetail = false;
        lyDetailHelp.setVisibility(View.GONE);
        lyHelp.setVisibility(View.VISIBLE);
        videoViewDetail.stopPlayback();
        removeTimer();
        hideWaitingVideo();

    }

    private void setValues(GuideModel model) {
        // The placeholder covers the view until videoStart swaps it for a transparent colour.
        videoViewDetail.setBackgroundResource(R.drawable.bg_guide);
        tvTitle.setText(model.getLabel());
        tvDescription.setText(model.getDescription());
        videoViewDetail.setVideoPath(model.getUrl());

    }

    /* thong bao len neu khong co mang */
    private void showCheckNetwork() {
        new AlertDialog.Builder(getActivity(), R.style.UserDialog)
                .setMessage(R.string.check_internet)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }
                )
                .show();
    }

    // luu lai de dung khi khong tai duoc
    private void saveGuide(String jsonString) {
        // Written under the same "save_guide" key that getGuideInCache reads.
        PreferenApp.getInstance().putValue("save_guide", jsonString);

    }

    private String getGuideInCache() {
        // Returns an empty string when nothing was ever saved, which onPostExecute treats as no
        // data and answers with the network dialog.
        return PreferenApp.getInstance().getString("save_guide", "");

    }

    private List<GuideModel> getGuides(String strJson) {
        // Expects a JSON array of GuideModel objects. Returns null on malformed text.
        try {
            return new Gson()
                    .fromJson(strJson,
                            new TypeToken<List<GuideModel>>() {
                            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void clickBackPress() {
        // Back closes the detail pane first; only from the list is the press handed to
        // MainActivity.
        if (isShowDetail) {
            hideDetail();
        } else {
            ((MainActivity) getActivity()).onBackPress();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the detail back button and the chat button, registered in
        // initDetailHelp and init.
        switch (view.getId()) {
            case R.id.btn_back_detail_help:
                hideDetail();
                break;
            case R.id.btn_chat:
                clickChat();
                break;
        }

    }

    private void clickChat() {
        // ChatDialog opens as its own activity on top of this screen.
        startActivity(new Intent(getActivity(), ChatDialog.class));
    }
}
