/*
 * Feeds a dropdown list of Unit rows and puts one extra header row at position 0, which the
 * constructor inserts. getItemViewType picks the kind of row. The header row (label resource -1)
 * shows a downward triangle. Every other row shows the Unit's label and its donvi() string. Each
 * row keeps its Unit in the id_send_object tag and passes clicks to the listener given to
 * setClickItemListener. That listener is called with no null check, so it has to be set before any
 * row is tapped.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.convert.Unit;
import com.dorvanex.caculator.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class AdapterSpinner extends BaseAdapter {
    private List<Unit> mList;
    private Context mContext;

    public interface clickItemSpinner {
        void clickItem(View v);
    }

    private clickItemSpinner mClickItem;

    public void setClickItemListener(clickItemSpinner clickItem) {
        this.mClickItem = clickItem;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds of row, 0 for units and 1 for the header, match getItemViewType so the list
        // only recycles a view into a row of the same kind.
        return 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Unit getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A label resource of -1 marks the header entry that the constructor adds.
        if (getItem(position).getLabelResource() == -1) return 1;
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public AdapterSpinner(Context mContext, List<Unit> mList) {
        this.mContext = mContext;
        // The caller's list is copied, so inserting the header does not change it. With 5 units
        // the adapter has 6 rows, and position 0 is the header.
        this.mList = new ArrayList<>();
        this.mList.addAll(mList);
        this.mList.add(0, new Unit(203, -1, -1, -1.0, -1.0));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Unit unit;
        if (getItemViewType(position) == 0) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sigle_spinner, parent, false);

                viewHolder.mTvItem = (MyText) convertView.findViewById(R.id.it_namespinner);
                viewHolder.mTvdonvi = (MyText) convertView.findViewById(R.id.it_donvispinner);

                // The holder goes under id_send_view so that id_send_object stays free for the
                // row's Unit.
                convertView.setTag(R.id.id_send_view, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            }
            unit = mList.get(position);

            viewHolder.mTvItem.setText(mContext.getString(unit.getLabelResource()));
            viewHolder.mTvdonvi.setText(mContext.getString(unit.donvi()));

            // Tags change on recycling, so this is reset on every bind and a click listener can
            // read the current row's Unit back from the view.
            convertView.setTag(R.id.id_send_object, unit);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickItem.clickItem(v);
                }
            });

        } else {
            MyText header = null;
            // A header view is set up only when first inflated. A recycled header keeps its tags
            // and listener, since every header row is the same.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
                header = (MyText) convertView.findViewById(R.id.header_popup);
                header.setTextColor(mContext.getResources().getColor(R.color.text_color));
                header.setText("\u25BC");
                convertView.setTag(R.id.id_send_view, header);
                // A new Unit with the same values as the constructor's header entry, not
                // mList.get(0) itself.
                unit = new Unit(203, -1, -1, -1.0, -1.0);

                convertView.setTag(R.id.id_send_object,unit);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickItem.clickItem(v);
                    }
                });
            }

        }
        return convertView;
    }

    private static class ViewHolder {
        private MyText mTvItem;
        private MyText mTvdonvi;
    }
}
