/*
 * Shows a menu of equation types grouped under section headers. fixListMenu puts a null before the
 * first entry of each GROUP_MENU group. A null is drawn as a header (type 0) whose text comes from
 * the group of the entry after it. Every other entry is drawn with its icon and title, highlighted
 * when its id matches typeSelected. Item rows carry their TYPE_PHUONG_TRINH under
 * R.id.id_send_object.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.GROUP_MENU;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

public class AdapterMenuMain extends BaseAdapter {

	private Context mContext;
	private List<TYPE_PHUONG_TRINH> mList;
	private TYPE_PHUONG_TRINH typeSelected;

	public AdapterMenuMain(Context mContext, List<TYPE_PHUONG_TRINH> mList, TYPE_PHUONG_TRINH typeSelected) {
		this.mContext = mContext;
		// fixListMenu inserts into the list it is given and returns that same list, so the
		// caller's list gains the header nulls.
		this.mList = fixListMenu(mList);
		this.typeSelected = typeSelected;
	}

	/**
	 * Only stores the value. Row colours change the next time getView runs for those rows.
	 */
	public void setTypeSelected(TYPE_PHUONG_TRINH typeSelected) {
		this.typeSelected = typeSelected;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public TYPE_PHUONG_TRINH getItem(int i) {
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
		TYPE_PHUONG_TRINH item = getItem(position);
		if(item == null) {
			// is it header
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		int type = getItemViewType(i);
		if(type == 0) {
			// is is header
			MyText header;
			// A header takes its text from the entry right after it. addGrop only inserts a null
			// directly before a non-null entry, so for the headers it adds that entry exists.
			TYPE_PHUONG_TRINH item = getItem(i + 1);
			if(view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.header_menu, viewGroup, false);
				header = (MyText) view.findViewById(R.id.lib_header_menu);
				view.setTag(R.id.id_send_view, header);
			} else {
				header = (MyText) view.getTag(R.id.id_send_view);
			}
			header.setText(item.group_menu().getHeader());
			return view;
		} else {
			ViewHolder holder;
			if(view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sigle_menu_main, viewGroup, false);
				holder.titleMenu = (MyText) view.findViewById(R.id.title_menu_main);
				holder.icMenu = (ImageView) view.findViewById(R.id.ic_menu_main);
				view.setTag(R.id.id_send_view, holder);
			} else {
				holder = (ViewHolder) view.getTag(R.id.id_send_view);
			}
			TYPE_PHUONG_TRINH item = getItem(i);
			// Compared by get_id(), not by reference. A null typeSelected leaves every row in the
			// normal colour.
			if(typeSelected != null && item.get_id() == typeSelected.get_id()) {
				view.setBackgroundColor(mContext.getResources().getColor(R.color.item_menu_selection));
			} else {
				view.setBackgroundColor(mContext.getResources().getColor(R.color.spinnner_bg));
			}
			// An icon value of 0 means the entry has no icon, so the image is hidden instead of
			// showing a stale one from a recycled row.
			if(item.getIcon() == 0) {
				holder.icMenu.setVisibility(View.GONE);
			} else {
				holder.icMenu.setVisibility(View.VISIBLE);
				holder.icMenu.setImageResource(item.getIcon());
			}
			holder.titleMenu.setText(item.getTitle());
			view.setTag(R.id.id_send_object, item);
			return view;
		}
	}

	public void update(List<TYPE_PHUONG_TRINH> list) {
		mList.clear();
		mList.addAll(fixListMenu(list));
		notifyDataSetChanged();
	}

	/**
	 * Expects a list without headers. Groups are handled in GROUP_MENU.values() order, and each
	 * gets one null before its first entry. For example, [A1, A2, B1] in groups A and B becomes
	 * [null, A1, A2, null, B1], and a group with no entries gets no header.
	 */
	private List<TYPE_PHUONG_TRINH> fixListMenu(List<TYPE_PHUONG_TRINH> list) {
		GROUP_MENU[] menus = GROUP_MENU.values();
		for (GROUP_MENU menu : menus) {
			list = addGrop(menu, list);
		}
		return list;
	}

	private List<TYPE_PHUONG_TRINH> addGrop(GROUP_MENU group, List<TYPE_PHUONG_TRINH> list) {
		for(int i = 0; i < list.size(); i++) {
			TYPE_PHUONG_TRINH item = list.get(i);
			if(item != null) {
				if(item.group_menu() == group) {
					list.add(i, null);
					return list;
				}
			}
		}
		return list;
	}

	private class ViewHolder {
		ImageView icMenu;
		MyText titleMenu;
	}

}
