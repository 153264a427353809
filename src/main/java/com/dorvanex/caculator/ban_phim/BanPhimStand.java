/*
 * Builds a seven-row, five-column keypad of MyText keys in the given view and sends each pressed
 * key's string resource id to FragStand.touchNut. Each key is tagged with its id, and the
 * listeners read that tag back on a press. The id also sets the key's colour and background
 * through GetNut and its text size through getTextSize. Every key except R.string.del sends once
 * per click. Holding del repeats it from a background thread that posts each send back to the
 * view. listView keeps every key so updateNight can relabel them.
 */
package com.dorvanex.caculator.ban_phim;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.fragments.FragStand;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class BanPhimStand {

    /**
     * Provides the Activity for creating keys and is the target of every key press.
     */
    private FragStand mFrag;
    /**
     * Key of the most recent ACTION_DOWN; a release or a queued repeat only sends while the same
     * view is still stored here.
     */
    private View viewDown;
    /**
     * Holds the thirty-five keys made in setUpLayout, in row then column order.
     */
    private List<ViewNutModel> listView = new ArrayList<>();

    public BanPhimStand(View view, FragStand frag) {
        mFrag = frag;
        initNut(view);
    }

    private void initNut(View view) {
        setUpLayout(view);
    }

    /**
     * Handles every key other than R.string.del. Views that are not TextView instances are
     * skipped, and the cast relies on the Integer tag that setUpLayout stored.
     */
    private View.OnClickListener clickNut = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                final int key = (int) view.getTag(R.id.id_send_object);
                touch(key);
            }
        }
    };

    /**
     * Only R.string.del gets this listener. isUp is reset on every event before the action is
     * checked. Returning true on ACTION_DOWN keeps the rest of the gesture coming here, and UP or
     * CANCEL then go to upView. Any other action returns false.
     */
    private View.OnTouchListener touchNut = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            isUp = false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downView(view);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                upView(view);
                return true;
            }
            return false;
        }
    };

    /**
     * Only relabels and resizes; colours and backgrounds from setUpLayout are not reapplied.
     */
    public void updateNight() {
        updateNut();
    }

    /**
     * This reapplies each key's label and the text size that setUpLayout gave it.
     */
    private void updateNut() {
        MyText text;
        int idLabel;
        for (ViewNutModel item : listView) {
            text = item.myText;
            idLabel = item.getIdLabel();
            text.setText(idLabel);
            text.setTS(getTextSize(idLabel));
        }
    }

    /**
     * Links a created key to the string resource id it displays, so updateNut can restore the
     * label.
     */
    private static class ViewNutModel {
        private MyText myText;
        private int idLabel;

        ViewNutModel(MyText myText, int idLabel) {
            this.myText = myText;
            this.idLabel = idLabel;
        }

        public int getIdLabel() {
            return idLabel;
        }
    }

    /**
     * Worked example: if Utils.width() returns 1080, value is 216, so each key is 212 wide plus 2
     * on each side, 216 per key and exactly 1080 per row of five. All keys share one params
     * object. The i-th layout found here takes row i of getDataForNut(), which therefore needs
     * seven rows of at least five ids.
     */
    private void setUpLayout(View view) {
        int value = Utils.width() / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(value - 4, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 2, 0);
        List<LinearLayout> rows = new ArrayList<>();
        LinearLayout row = view.findViewById(R.id.row1_stand);
        rows.add(row);
        row = view.findViewById(R.id.row2_stand);
        rows.add(row);
        row = view.findViewById(R.id.row3_stand);
        rows.add(row);
        row = view.findViewById(R.id.row4_stand);
        rows.add(row);
        row = view.findViewById(R.id.row5_stand);
        rows.add(row);
        row = view.findViewById(R.id.row6_stand);
        rows.add(row);
        row = view.findViewById(R.id.row7_stand);
        rows.add(row);
        // For each key, the resource id drives its label, text size, colour, background and tag,
        // so adding a key only needs a new id in one of the row lists.
        for (int i = 0; i < rows.size(); i++) {
            row = rows.get(i);
            for (int g = 0; g < 5; g++) {
                int key = getDataForNut().get(i).get(g);
                MyText nut = new MyText(mFrag.getActivity());
                listView.add(new ViewNutModel(nut, key));
                if (key == R.string.del) {
                    nut.setOnTouchListener(touchNut);
                } else {
                    nut.setOnClickListener(clickNut);
                }
                // Index 0 of the returned array is used as the background resource and index 1 as
                // the text colour.
                int[] data = GetNut.getBgNut(key);
                nut.setLayoutParams(params);
                nut.setTextColor(data[1]);
                nut.setTS(getTextSize(key));
                nut.setBackgroundResource(data[0]);
                nut.setGravity(Gravity.CENTER);
                nut.setText(key);
                nut.setTag(R.id.id_send_object, key);
                row.addView(nut);
            }
        }
    }

    /**
     * Ten ids return Values.textSizeM, and every other id falls to the default Values.textSizeL.
     * For example, R.string.ac gives textSizeM while R.string.pi gives textSizeL. setUpLayout and
     * updateNut both call this, so a key keeps the same size after updateNight.
     */
    private int getTextSize(int key) {
        switch (key) {
            case R.string.m_cong_stard:
                return Values.textSizeM;
            case R.string.m_tru_stard:
                return Values.textSizeM;
            case R.string.mc_stard:
                return Values.textSizeM;
            case R.string.mr_stard:
                return Values.textSizeM;
            case R.string.his_stard:
                return Values.textSizeM;
            case R.string.del:
                return Values.textSizeM;
            case R.string.ac:
                return Values.textSizeM;
            case R.string.ans:
                return Values.textSizeM;
            case R.string.paste:
                return Values.textSizeM;
            case R.string.undo:
                return Values.textSizeM;
            default:
                return Values.textSizeL;
        }
    }

    /**
     * Single exit point for clicks, held repeats and releases alike.
     */
    private void touch(int key) {
        mFrag.touchNut(key);
    }

    /**
     * Creates a fresh 7x5 grid on each call; the outer index picks the row layout, the inner index
     * the column.
     */
    private List<List<Integer>> getDataForNut() {
        List<List<Integer>> data = new ArrayList<>();
        data.add(getListDataNut1());
        data.add(getListDataNut2());
        data.add(getListDataNut3());
        data.add(getListDataNut4());
        data.add(getListDataNut5());
        data.add(getListDataNut6());
        data.add(getListDataNut7());
        return data;
    }

    private List<Integer> getListDataNut1() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.khong);
        data.add(R.string.khong_khong);
        data.add(R.string.cham);
        data.add(R.string.ans);
        data.add(R.string.bang);
        return data;
    }

    private List<Integer> getListDataNut2() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.mot);
        data.add(R.string.hai);
        data.add(R.string.ba);
        data.add(R.string.cong);
        data.add(R.string.tru);
        return data;
    }

    private List<Integer> getListDataNut3() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.bon);
        data.add(R.string.nam);
        data.add(R.string.sau);
        data.add(R.string.nhan);
        data.add(R.string.chia);
        return data;
    }

    private List<Integer> getListDataNut4() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.bay);
        data.add(R.string.tam);
        data.add(R.string.chin);
        data.add(R.string.del);
        data.add(R.string.ac);
        return data;
    }

    private List<Integer> getListDataNut5() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.can_stard);
        data.add(R.string.phan_tram);
        data.add(R.string.mu_stard);
        data.add(R.string.left);
        data.add(R.string.right);
        return data;
    }

    private List<Integer> getListDataNut6() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.undo);
        data.add(R.string.paste);
        data.add(R.string.pi);
        data.add(R.string.ngoac_left);
        data.add(R.string.ngoac_phai);
        return data;
    }

    private List<Integer> getListDataNut7() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.mc_stard);
        data.add(R.string.mr_stard);
        data.add(R.string.m_tru_stard);
        data.add(R.string.m_cong_stard);
        data.add(R.string.his_stard);
        return data;
    }

    /**
     * Written on the UI thread and read by the repeat thread, hence volatile. isUp marks the held
     * key as released. pressId numbers each press so that a thread started by an older press quits
     * once a newer one begins.
     */
    private volatile boolean isUp = false;
    private volatile int pressId = 0;

    // Repeats the key every 200 ms while it is held down
    private void downView(final View view) {
        // The thread sleeps 200 ms, then each loop pass sleeps 200 ms more before posting. The
        // first repeat therefore comes about 400 ms after the press and the rest follow every 200
        // ms. press keeps this press's number, and a later ACTION_DOWN changes pressId, which ends
        // the loop.
        viewDown = view;
        final int press = ++pressId;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    while (!isUp && press == pressId) {
                        try {
                            Thread.sleep(200);
                            // The send is posted to the view's thread and checked again there,
                            // because the key may have been released or pressed anew while the
                            // Runnable waited in the queue.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view == viewDown && !isUp && press == pressId) {
                                        clickNut(view);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A failed sleep in the loop is only logged, and the loop keeps
                            // running while its conditions still hold.
                            Utils.LOG("Error: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // If the first sleep is interrupted, the thread ends without sending any
                    // repeat.
                    Utils.LOG("Error: " + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Sends the key once on release. A tap shorter than the first repeat therefore yields a single
     * key, and a hold yields the repeats plus this final one. A cancelled gesture also comes here
     * and sends.
     */
    private void upView(View view) {
        isUp = true;
        if (viewDown == view) {
            clickNut(view);
        }
    }

    /**
     * Same tag lookup as the click listener, without its TextView check.
     */
    private void clickNut(View view) {
        int key = (int) view.getTag(R.id.id_send_object);
        touch(key);
    }

}
