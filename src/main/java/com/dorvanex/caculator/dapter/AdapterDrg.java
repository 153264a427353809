/*
 * Feeds a popup list whose rows come from an array of ids. An entry of -1 becomes a header row
 * showing "▼", and any other entry becomes a text row. Text rows take their label from mListVl by
 * position, not by id, so the two arrays must line up by index. Both kinds of row tag their view
 * with the id under id_send_object and pass clicks to the clickItemDrg set through setClickItem,
 * which must be set before a row is clicked.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.MyText;

public class AdapterDrg extends BaseAdapter {
    private Context mContext;
    private int[] mListId;
    /**
     * Labels are looked up by row position, so a text row at position 1 shows "°" whatever its id
     * is. Text rows past index 3 would index beyond this four-entry array.
     */
    private String[] mListVl = new String[] {"", "°","r", "g"};
    private clickItemDrg clickItem;

    public AdapterDrg(Context context, int[] mListId) {
        this.mContext = context;
        this.mListId = mListId;

    }

    public interface clickItemDrg {
        void clickItem(View view);
    }

    public void setClickItem(clickItemDrg click) {
        this.clickItem = click;
    }
    @Override
    public int getCount() {
        return mListId.length;
    }

    @Override
    public Integer getItem(int position) {
        return mListId[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the header row. The two view types keep header and text rows in separate
        // recycle pools, so a convertView handed back always has the matching layout.
        if (getItem(position) == -1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, parent, false);
                holder.mItemPt = (MyText) view.findViewById(R.id.item_ptpu);
                holder.mItemPt.setTextColor(GetColor.ofTextManHinh());
                view.setBackgroundColor(GetColor.colorManhinh());
                view.setTag(R.id.id_send_view, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
                view = convertView;
            }
            int value = getItem(position);
            if (value != - 1) {
                holder.mItemPt.setText(mListVl[position]);
            }
            // A click handler reads back the id from the row, not the label.
            view.setTag(R.id.id_send_object, value);

            // The listener is set again on every bind and reads clickItem only at click time, so
            // clickItem may be set after binding but must be non-null before the first click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItem.clickItem(view);
                }
            });
            return view;
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
                MyText tv = (MyText) convertView.findViewById(R.id.header_popup);
                tv.setTextColor(GetColor.ofTextManHinh());
                tv.setText("▼");
                convertView.setBackgroundColor(GetColor.colorManhinh());
                convertView.setTag(R.id.id_send_view, tv);
                // Header rows carry -1 as their object, so the shared click handler can tell them
                // from text rows. Their text, colours and listener are set only when the header is
                // inflated.
                convertView.setTag(R.id.id_send_object, -1);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItem.clickItem(view);
                    }
                });
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        private MyText mItemPt;
    }
}
