/*
 * Shows a popup list of strings under a header row. The constructor copies the strings into its
 * own list and puts the header string at index 0, and any entry equal to that string is drawn as a
 * header. An item row shows its text and is tagged with a string resource id picked by getBien
 * from that text. The header row is tagged with -1 instead. All taps go to clickItemRCL with the
 * row view.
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

public class AdapterListRCL extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter owns this list, so later changes to the caller's list do not show up until
	 * updateList is called.
	 */
	private List<String> mList = new ArrayList<>();
	private clickItemRCL clickItem;

	public void setClickItem(clickItemRCL clickItem) {
		this.clickItem = clickItem;
	}

	public interface clickItemRCL{
		void clickItem(View view);
	}

	private String header = "\u25BC";

	public AdapterListRCL(Context context, List<String> list){
		this.mContext = context;
		mList.addAll(list);
		mList.add(0, header);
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String item = getItem(position);
		// The match is by content, so a caller string equal to the header string is also drawn as
		// a header.
		if(item.equals(header)) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		int type = getItemViewType(i);
		if(type == 0) {
			ViewHolder holder;
			if(view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, viewGroup, false);
				holder.mItemPt = (MyText) view.findViewById(R.id.item_ptpu);
				holder.mItemPt.setTextColor(GetColor.ofTextManHinh());
				view.setBackgroundColor(GetColor.colorManhinh());
				view.setTag(R.id.id_send_view, holder);
			} else {
				holder = (ViewHolder) view.getTag(R.id.id_send_view);
			}
			String item = getItem(i);
			holder.mItemPt.setText(item);
			// The tag is a string resource id, not the text. For example, "2X+1" is tagged with
			// R.string.x_hoa.
			view.setTag(R.id.id_send_object, getBien(item));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickItem.clickItem(view);
				}
			});
			return view;
		} else {
			if(view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.head_popup, viewGroup, false);
				MyText header = (MyText) view.findViewById(R.id.header_popup);
				header.setTextColor(GetColor.ofTextManHinh());
				header.setText(this.header);
				view.setBackgroundColor(GetColor.colorManhinh());
				view.setTag(R.id.id_send_view, header);
				// Header taps carry -1 where item rows carry a resource id.
				view.setTag(R.id.id_send_object, -1);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view1) {
						clickItem.clickItem(view1);
					}
				});
			}
			return view;
		}
	}

	/**
	 * Letters are checked in a fixed order and the first match wins, case-sensitive. For example,
	 * "AX" gives x_hoa because X is tested before A, and "ME" gives m_hoa because M is tested
	 * before E. Text with none of these letters falls back to x_hoa.
	 */
	private int getBien(String item){
		if(item.contains("X")) return R.string.x_hoa;
		if(item.contains("Y")) return R.string.y_hoa;
		if(item.contains("A")) return R.string.a_hoa;
		if(item.contains("B")) return R.string.b_hoa;
		if(item.contains("C")) return R.string.c_hoa;
		if(item.contains("D")) return R.string.d_hoa;
		if(item.contains("F")) return R.string.f_hoa;
		if(item.contains("M")) return R.string.m_hoa;
		if(item.contains("E")) return R.string.e_hoa;
		return R.string.x_hoa;
	}

	private static class ViewHolder{
		private MyText mItemPt;
	}

	/**
	 * Unlike the constructor, this does not insert the header row, so the new list is shown
	 * exactly as given.
	 */
	public void updateList(List<String> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
}
