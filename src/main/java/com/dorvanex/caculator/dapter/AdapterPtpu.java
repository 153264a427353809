/*
 * Shows a list of strings, one text row per entry, with no click handling. The constructor copies
 * the strings into the adapter's own list, and updateList replaces that list's contents and
 * redraws the rows.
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

import java.util.ArrayList;
import java.util.List;

public class AdapterPtpu extends BaseAdapter {
	private Context mContext;
	/**
	 * Owned by the adapter, so changes to the caller's list after construction are not shown.
	 */
	private List<String> mList = new ArrayList<>();

	public AdapterPtpu(Context context, List<String> list){
		this.mContext = context;
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, viewGroup, false);
			holder.mItemPt = (MyText) view.findViewById(R.id.item_ptpu);
			// The text colour is set only when the row is inflated, and recycled rows keep it.
			holder.mItemPt.setTextColor(GetColor.ofText());
			view.setTag(R.id.id_send_view, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.id_send_view);
		}
		String item = getItem(i);
		holder.mItemPt.setText(item);
		return view;
	}

	private static class ViewHolder{
		private MyText mItemPt;
	}

	public void updateList(List<String> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
}
