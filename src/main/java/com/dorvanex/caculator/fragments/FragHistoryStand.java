/*
 * Lists the standard calculator's saved history entries from StandHistoryDB and lets the user
 * delete one entry or all of them. Four of the five row-menu callbacks are forwarded to the
 * FragStand given through setFragStand. The delete callback and the remove-all dialog change the
 * database, then reload the whole list from it into the adapter. A "remove all" button slides out
 * of view when the list scrolls forward or becomes empty, and slides back when it scrolls
 * backward. isShow records the button's state so an animation that is already running is not
 * started again. While the fragment is resumed, it sets MainActivity's back flag to true, and it
 * clears the flag again on pause.
 */
package com.dorvanex.caculator.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.csdl.StandHistoryDB;
import com.dorvanex.caculator.dapter.AdapterHistoryStand;
import com.dorvanex.caculator.model.HistoryStand;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.ui.MainActivity;

import java.util.List;

public class FragHistoryStand extends AdsBaseFragment implements View.OnClickListener {
    private RelativeLayout mLayout;
    private Button btnRemoveAll;
    private AdapterHistoryStand adapter;
    /**
     * Stays null until setFragStand is called, so it must be set before any forwarded row-menu tap
     * arrives.
     */
    private FragStand mFragStand;

    public static FragHistoryStand newIntance() {
        return new FragHistoryStand();
    }

    public void setFragStand(FragStand fragStand) {
        this.mFragStand = fragStand;
    }

    @Override
    public void updateNight() {
        // updateNight can be called before the view exists, so the background is only recoloured
        // once init has found the layout.
        if (mLayout != null) {
            mLayout.setBackgroundColor(GetColor.colorManhinh());
        }
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_his, container, false);
    }

    @Override
    public void onResume() {
        // The cast requires the host to be MainActivity. Because onPause resets the flag, it is
        // true only while this fragment is on screen.
        super.onResume();
        ((MainActivity) getActivity()).setBackPree(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setBackPree(false);
    }

    private void init(View view) {
        mLayout = (RelativeLayout) view.findViewById(R.id.frag_his);
        List<HistoryStand> list = getLit();
        btnRemoveAll = (Button) view.findViewById(R.id.btn_remove_all);
        btnRemoveAll.setOnClickListener(this);
        // An empty history hides the button at once, with no slide animation.
        if (list.size() <= 0) {
            btnRemoveAll.setVisibility(View.GONE);
        }
        ListView lvHis = (ListView) view.findViewById(R.id.lv_his);
        adapter = new AdapterHistoryStand(getActivity(), list);
        adapter.setClickMenuHis(new AdapterHistoryStand.iClickMenuHis() {
            @Override
            public void clickMcong(View v) {
                mFragStand.clickMenuMCong(v);
            }

            @Override
            public void clickMtru(View v) {
                mFragStand.clickMenuMTru(v);
            }

            @Override
            public void clickEdit(View v) {
                mFragStand.clickMenuEdit(v);
            }

            @Override
            public void clickCopy(View v) {
                mFragStand.clickMenuCopy(v);
            }

            @Override
            public void clickDelete(View v) {
                // The entry comes from the tag stored under R.id.id_send_object, and a row without
                // that tag is ignored.
                HistoryStand item = (HistoryStand) v.getTag(R.id.id_send_object);
                if (item != null) {
                    // The entry is deleted by its id as a string. The list is then read again from
                    // the database rather than edited in place, so the adapter always mirrors the
                    // stored rows.
                    StandHistoryDB.getInstances().delete(item.id() + "");
                    List<HistoryStand> list = getLit();
                    if (list.size() <= 0) {
                        hideBtn();
                    }
                    adapter.updateList(list);
                }
            }
        });
        lvHis.setAdapter(adapter);
        updateNight();
        lvHis.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at 0, so the first scroll callback is compared against the top of the list.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, when the first visible row moves from 0 to 3 the button hides. When
                // it then moves from 3 to 1, the button shows again, but only if the list has
                // rows.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    hideBtn();
                }
                if (mLastFirstVisibleItem > firstVisibleItem && totalItemCount > 0) {
                    showBtn();
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * True while the button is meant to be visible. showBtn and hideBtn animate only when this
     * state actually changes.
     */
    private boolean isShow = true;

    private void showBtn() {
        if (!isShow) {
            isShow = true;
            slideUp(btnRemoveAll);
        }
    }

    private void hideBtn() {
        if (isShow) {
            isShow = false;
            slideDown(btnRemoveAll);
        }
    }

    public void slideUp(final View view) {
        // Alpha is set to 0 before animating to 1 so the button fades in. setListener(null)
        // removes slideDown's listener, which would otherwise set the view to GONE when this
        // animation ends.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setListener(null)
                .setDuration(500);
    }

    public void slideDown(final View view) {
        // Moves the button up by its own height, for example a height of 120 gives translationY
        // -120. It is set to GONE only in onAnimationEnd, so the fade-out stays visible.
        view.animate()
                .translationY(-view.getHeight())
                .alpha(0.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each call reads the current rows from the database again.
     */
    private List<HistoryStand> getLit() {
        return StandHistoryDB.getInstances().getListHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remove_all:
                removeAll();
                break;
        }
    }

    private void removeAll() {
        // Asks for confirmation first. OK clears every row, refreshes the adapter from the
        // now-empty table and hides the button, while Cancel only closes the dialog.
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setIcon(R.mipmap.launcher_new);
        ad.setTitle(R.string.app_name);
        ad.setMessage(R.string.are_you_sure_clear_history);
        ad.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                StandHistoryDB.getInstances().delesteAll();
                adapter.updateList(getLit());
                hideBtn();
            }
        });
        ad.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        ad.create().show();
    }
}
