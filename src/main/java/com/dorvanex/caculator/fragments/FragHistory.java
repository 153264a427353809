/*
 * Lists the saved calculation history from HistoryDB, with a remove-all button. Edit and copy taps
 * are forwarded to the parent ScientificCalculatorFragment, which setFragmentParent must supply
 * before those menus are used; delete removes one row by id and reloads the whole list from the
 * database. The remove-all button slides away when the list scrolls down or becomes empty and
 * slides back on scrolling up, and isShow keeps each animation from restarting on every scroll
 * event. While resumed, the fragment passes true to MainActivity.setBackPree, and it passes false
 * once paused.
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
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.dapter.AdapterHistory;
import com.dorvanex.caculator.model.History_Model;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.ui.MainActivity;

import java.util.List;

public class FragHistory extends AdsBaseFragment implements View.OnClickListener {

    private AdapterHistory mAdapter;
    private Button btnRemoveAll;
    private ScientificCalculatorFragment mFragment;
    /**
     * Records the button's intended state; it starts true even when init hides an empty list's
     * button.
     */
    private boolean isShow = true;
    private RelativeLayout mLayout;

    public static FragHistory newIntance() {
        return new FragHistory();
    }

    public void setFragmentParent(ScientificCalculatorFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void updateNight() {
        if (mLayout != null) {
            mLayout.setBackgroundColor(GetColor.colorManhinh());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setBackPree(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setBackPree(true);
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_history, container, false);
    }

    private void init(View v) {
        mLayout = (RelativeLayout) v.findViewById(R.id.layout_his_sceintific);
        final List<History_Model> list = getList();
        btnRemoveAll = (Button) v.findViewById(R.id.btn_remove_all);
        btnRemoveAll.setOnClickListener(this);
        // With no history the button starts out GONE, without an animation.
        if (list.size() <= 0) {
            btnRemoveAll.setVisibility(View.GONE);
        }

        ListView listView = (ListView) v.findViewById(R.id.lv_history);
        mAdapter = new AdapterHistory(getActivity(), list);
        mAdapter.setClick(new AdapterHistory.iClickMenuHisTory() {
            @Override
            public void clickEdit(View view) {
                mFragment.clickMenuEdit(view);
            }

            @Override
            public void clickCopy(View view) {
                mFragment.clickMenuCopy(view);
            }

            @Override
            public void clickDelete(View view) {
                // The row's model travels in the view tag under R.id.id_send_object, and its
                // numeric id is turned into the string key that delete takes.
                History_Model model = (History_Model) view.getTag(R.id.id_send_object);
                String id = model.id() + "";
                HistoryDB.getInstances().delete(id);
                List<History_Model> list1 = getList();
                if (list1.size() <= 0) {
                    hideBtn();
                }
                mAdapter.updateList(list1);
            }
        });
        listView.setAdapter(mAdapter);
        updateNight();
        // Hide the remove-all button while scrolling down, show it again when scrolling up.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Holds the previous first visible row to tell the scroll direction: a larger index
            // now means the list moved down.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    hideBtn();
                }
                // The third count is the total item count, so the button only returns when there
                // is history to clear.
                if (mLastFirstVisibleItem > firstVisibleItem && i2 > 0) {
                    showBtn();
                }
                mLastFirstVisibleItem = firstVisibleItem;

            }
        });

    }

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

    /**
     * Clearing the listener matters, because otherwise the end listener set by slideDown would
     * still run and set the view GONE after it slides back.
     */
    public void slideUp(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate()
                .translationY(0)
                .alpha(1)
                .setListener(null)
                .setDuration(500L);
    }

    /**
     * Moves the button up by its own height while fading it out, and sets it GONE only at the end
     * so that the fade stays visible.
     */
    public void slideDown(final View view) {
        view.animate()
                .translationY(-view.getHeight())
                .alpha(0)
                .setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    private List<History_Model> getList() {
        List<History_Model> list = HistoryDB.getInstances().getListHistory();
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_remove_all) {
            removeAll();
        }
    }

    /**
     * Asks for confirmation first; on OK every row is deleted, the adapter receives the reloaded
     * list and the button is hidden.
     */
    private void removeAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.launcher_new);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.are_you_sure_clear_history);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HistoryDB.getInstances().delesteAll();
                mAdapter.updateList(getList());
                hideBtn();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
