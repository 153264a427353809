/*
 * Lists CONST entries in a popup using the list exactly as given, with no header added. Entries
 * whose label is -1 become a triangle header row. The rest show their label string. Colours come
 * from GetColor. Each row stores its CONST under id_send_object and passes clicks to the listener
 * set by setClickItemListener. That listener is called with no null check, so it must be set
 * before rows are tapped.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.CONST;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.MyText;
import com.dorvanex.caculator.view.MyText2;

import java.util.List;

public class ApdaterConst extends BaseAdapter {

    private List<CONST> mList;
    private Context mContext;

    public interface clickItemConstan {
        void clickItem(View v);
    }

    private clickItemConstan mClickItem;

    public void setClickItemListener(clickItemConstan clickItem) {
        this.mClickItem = clickItem;
    }

    public ApdaterConst(Context mContext, List<CONST> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CONST getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // In CONST only CONST_CLOSE has label -1, so it is the one entry drawn as a header. It
        // sits wherever it falls in the list, which is position 0 for getListConst().
        if (getItem(position).getLabel() == -1) return 1;
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            ViewHolder viewHolder = null;
            CONST item;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sigle_constan, parent, false);
                viewHolder.mTvItem = (MyText2) convertView.findViewById(R.id.item_const1);
                viewHolder.mTvItem2 = (MyText2) convertView.findViewById(R.id.item_const2);
                // Colours are applied only when a row is inflated. A recycled row keeps the
                // colours it got then, even if GetColor would now return different ones.
                viewHolder.mTvItem.setTextColor(GetColor.ofTextManHinh());
                viewHolder.mTvItem2.setTextColor(GetColor.ofTextManHinh());
                convertView.setBackgroundColor(GetColor.colorManhinh());
                convertView.setTag(R.id.id_send_view, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            }

            item = getItem(position);
            // The int overload of setText treats the label as a string resource id.
            viewHolder.mTvItem.setText(item.getLabel());

            // Reset on every bind because recycled rows change position. Listeners read the
            // clicked CONST from this tag.
            convertView.setTag(R.id.id_send_object, item);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickItem.clickItem(v);
                }
            });

        } else {
            MyText header = null;
            CONST item;
            // Header views are prepared only at inflation. Recycled headers keep their tag and
            // listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent,false);
                header = (MyText) convertView.findViewById(R.id.header_popup);
                header.setTextColor(GetColor.ofTextManHinh());
                header.setText("\u25BC");
                convertView.setBackgroundColor(GetColor.colorManhinh());
                convertView.setTag(R.id.id_send_view, header);

                // Tags getItem(0) rather than the entry at this position. With getListConst()
                // order that is CONST_CLOSE, the header entry itself.
                item = getItem(0);
                convertView.setTag(R.id.id_send_object, item);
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
        private MyText2 mTvItem;
        private MyText2 mTvItem2;

    }
}
