/*
 * Builds a four-row keypad of MyText keys inside the given view and forwards each pressed key's
 * string resource id to FragConvert.touchNut. Each key is tagged with its resource id, and the
 * listeners read that tag back when it is pressed. Every key except R.string.del sends once per
 * click. The del key uses a touch listener instead, so holding it sends repeatedly from a
 * background thread that posts to the UI thread. listView remembers every key so updateNight can
 * reapply labels and sizes.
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
import com.dorvanex.caculator.fragments.FragConvert;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class BanPhimConvert {

    /**
     * Supplies the Activity used to create the keys and receives every key press through touch().
     */
    private FragConvert convert;
    /**
     * Key of the latest ACTION_DOWN; a release or a queued repeat only sends the key while it is
     * still this view.
     */
    private View viewDown;
    /**
     * One entry per key created in setUpLayout, sixteen in all, in row then column order.
     */
    private List<ViewNutModel> listView = new ArrayList<>();

    public BanPhimConvert(FragConvert convert, View view) {
        this.convert = convert;
        initNut(view);
    }

    private void initNut(View view) {
        setUpLayout(view);
        updateNight();
    }

    /**
     * Used by every key except R.string.del. Views that are not TextView instances are ignored,
     * and the Integer tag set in setUpLayout must be present for the unboxing cast to work.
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
     * Attached only to R.string.del. Returning true on ACTION_DOWN keeps the later UP or CANCEL
     * events for this listener, while any other action, such as a move, returns false. isUp is
     * cleared on every event before the action is checked, and upView sets it again on release.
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
     * Only labels and text sizes are reapplied here; the colours and backgrounds set in
     * setUpLayout stay as they were.
     */
    public void updateNight() {
        updateNut();
    }

    /**
     * Walks listView in creation order, setting each key's text back to its stored resource id and
     * its size to Values.textSizeM.
     */
    private void updateNut() {
        MyText text;
        int idLabel;
        for (ViewNutModel item : listView) {
            text = item.myText;
            idLabel = item.getIdLabel();
            text.setText(idLabel);
            text.setTS(Values.textSizeM);
        }
    }

    /**
     * Pairs a created key with the string resource id it shows, so its label can be reapplied
     * later.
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
     * Worked example: if Utils.width() returns 1080, value is 270, so each key is 250 wide with 7
     * on each side, which is 264 per key and 1056 per row of four. All sixteen keys share this
     * single params object. Row i of getDataForNut() fills the i-th layout found here, so it must
     * supply four rows of at least four ids.
     */
    private void setUpLayout(View view) {
        int value = Utils.width() / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(value - 20, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(7, 0, 7, 0);
        List<LinearLayout> rows = new ArrayList<>();
        LinearLayout row = view.findViewById(R.id.row1_convert);
        rows.add(row);
        row = view.findViewById(R.id.row2_convert);
        rows.add(row);
        row = view.findViewById(R.id.row3_convert);
        rows.add(row);
        row = view.findViewById(R.id.row4_convert);
        rows.add(row);
        for (int i = 0; i < rows.size(); i++) {
            row = rows.get(i);
            for (int g = 0; g < 4; g++) {
                int key = getDataForNut().get(i).get(g);
                MyText nut = new MyText(convert.getActivity());
                listView.add(new ViewNutModel(nut, key));
                if (key == R.string.del) {
                    nut.setOnTouchListener(touchNut);
                } else {
                    nut.setOnClickListener(clickNut);
                }
                // The array is used as the background resource at index 0 and the text colour at
                // index 1.
                int[] data = GetNut.getBgNut(key);
                nut.setLayoutParams(params);
                nut.setTextColor(data[1]);
                nut.setTS(Values.textSizeM);
                nut.setBackgroundResource(data[0]);
                nut.setGravity(Gravity.CENTER);
                nut.setText(key);
                // This tag is the only link between a view and its key; both listeners and
                // clickNut read it back.
                nut.setTag(R.id.id_send_object, key);
                row.addView(nut);
            }
        }
    }

    /**
     * Every path that sends a key ends here: clicks, held repeats and releases.
     */
    private void touch(int key) {
        convert.touchNut(key);
    }

    /**
     * Returns a new 4x4 grid each call; the outer index picks the row layout and the inner index
     * the column.
     */
    private List<List<Integer>> getDataForNut() {
        List<List<Integer>> data = new ArrayList<>();
        data.add(getListDataNut1());
        data.add(getListDataNut2());
        data.add(getListDataNut3());
        data.add(getListDataNut4());
        return data;
    }

    private List<Integer> getListDataNut1() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.khong);
        data.add(R.string.cham);
        data.add(R.string.del);
        data.add(R.string.cong);
        return data;
    }

    private List<Integer> getListDataNut2() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.mot);
        data.add(R.string.hai);
        data.add(R.string.ba);
        data.add(R.string.tru);
        return data;
    }

    private List<Integer> getListDataNut3() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.bon);
        data.add(R.string.nam);
        data.add(R.string.sau);
        data.add(R.string.nhan);
        return data;
    }

    private List<Integer> getListDataNut4() {
        List<Integer> data = new ArrayList<>();
        data.add(R.string.bay);
        data.add(R.string.tam);
        data.add(R.string.chin);
        data.add(R.string.chia);
        return data;
    }

    /**
     * Both fields are written on the UI thread and read by the repeat thread, hence volatile. isUp
     * records that the held key was released. pressId counts presses so that a thread from an
     * older press stops once a newer press begins.
     */
    private volatile boolean isUp = false;
    private volatile int pressId = 0;

    // Repeats the key every 200 ms while it is held down
    private void downView(final View view) {
        // Timing: the thread waits 200 ms, then each pass of the loop waits another 200 ms before
        // posting. The first repeat therefore lands about 400 ms after the press, and later ones
        // follow every 200 ms.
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
                            // The send runs on the view's thread and rechecks all three conditions
                            // there, since the key may have been released or pressed again while
                            // the post was queued.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view == viewDown && !isUp && press == pressId) {
                                        clickNut(view);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An interrupted sleep inside the loop is only logged; the loop
                            // continues while its conditions hold.
                            Utils.LOG("Error: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Utils.LOG("Error: " + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * The release sends the key once more. A tap shorter than the first repeat therefore sends one
     * key, and a hold sends the repeats plus one at the end. ACTION_CANCEL also arrives here and
     * sends as well.
     */
    private void upView(View view) {
        isUp = true;
        if (viewDown == view) {
            clickNut(view);
        }
    }

    /**
     * Reads the key from the view's tag like the click listener, but without the TextView check.
     */
    private void clickNut(View view) {
        int key = (int) view.getTag(R.id.id_send_object);
        touch(key);
    }

}
