/*
 * Shows an expandable list of formula groups. Each row has a header text and an arrow icon. When
 * the model's isShow() is true, the group's child formulas are inflated into layoutDrop below the
 * header; otherwise that container is hidden. Tapping the header or the arrow reports the row
 * position through clickItem. The caller can then store a changed model with updateList(item,
 * position), which replaces that slot and redraws the list. Child rows report through
 * clickItemDrop, carrying their ItemSonFormulas tag.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemSonFormulas;
import com.dorvanex.caculator.model.ModelTitleFormula;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

public class AdapterListTitleFormula extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list, not a copy, so updateList writes into the caller's list.
	 */
	private List<ModelTitleFormula> mList;

	private clickItemListener clickItemListener;
	public void setClickItemListener(AdapterListTitleFormula.clickItemListener clickItemListener) {
		this.clickItemListener = clickItemListener;
	}

	public interface clickItemListener{
		void clickItem(View view, int po);
		void clickItemDrop(View view);
	}

	public AdapterListTitleFormula(Context context, List<ModelTitleFormula> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ModelTitleFormula getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.sigle_title_formula, viewGroup, false);
			holder.mTvHeeader = (MyText) view.findViewById(R.id.header_item);
			holder.mTvHeeader.setTextColor(GetColor.ofText());
			holder.mDown3 = (ImageView) view.findViewById(R.id.icon_down3);
			holder.layoutDrop = (LinearLayout) view.findViewById(R.id.layout_drop);
			holder.lineCenter = view.findViewById(R.id.line_under_title_formula);
			holder.lineCenter.setBackgroundColor(GetColor.ofText());
			// the row may be recycled, so the current position is read from the tag
			holder.mTvHeeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickItemListener.clickItem(view, (Integer) view.getTag(R.id.id_send_object_2));
				}
			});
			holder.mDown3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickItemListener.clickItem(view, (Integer) view.getTag(R.id.id_send_object_2));
				}
			});
			view.setTag(R.id.id_send_view, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.id_send_view);
			// Children left from the previous bind are removed first; otherwise they would pile up
			// every time an expanded row is recycled.
			holder.layoutDrop.removeAllViews();
		}
		ModelTitleFormula item = getItem(position);
		holder.mTvHeeader.setText(item.getHeader());
		// addListDrop makes the container visible and the else branch hides it, so the container's
		// visibility follows isShow on every bind.
		if(item.isShow()) {
			holder.mDown3.setImageResource(GetNut.up3());
			addListDrop(holder.layoutDrop, item.getListDrop());
		} else {
			holder.mDown3.setImageResource(GetNut.down3());
			holder.layoutDrop.setVisibility(View.GONE);
		}
		holder.mTvHeeader.setTag(R.id.id_send_object, item);
		holder.mDown3.setTag(R.id.id_send_object, item);
		// The position is stored boxed as an Integer, which is what the (Integer) casts in the
		// click listeners expect.
		holder.mTvHeeader.setTag(R.id.id_send_object_2, position);
		holder.mDown3.setTag(R.id.id_send_object_2, position);
		return view;
	}

	/**
	 * Inflates a fresh view for each child with no recycling, so a group with 5 formulas creates 5
	 * views on every bind while it is expanded.
	 */
	private void addListDrop(LinearLayout layoutDrop, List<ItemSonFormulas> listDrop) {
		layoutDrop.setVisibility(View.VISIBLE);
		for (int i = 0; i < listDrop.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.sigle_formula, null);
			MyText title = (MyText) view.findViewById(R.id.tv_item_son);
			title.setTextColor(GetColor.ofText());
			title.setText(listDrop.get(i).getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickItemListener.clickItemDrop(view);
				}
			});
			view.setTag(R.id.id_send_object, listDrop.get(i));
			layoutDrop.addView(view);
		}
	}

	/**
	 * map is the list index to replace. A value outside 0..size-1 makes List.set throw
	 * IndexOutOfBoundsException.
	 */
	public void updateList(ModelTitleFormula item, int map){
		mList.set(map, item);
		notifyDataSetChanged();
	}

	private static class ViewHolder{
		private MyText mTvHeeader;
		private ImageView mDown3;
		private LinearLayout layoutDrop;
		private View lineCenter;
	}

}
