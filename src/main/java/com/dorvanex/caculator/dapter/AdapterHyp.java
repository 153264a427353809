/*
 * Fills a popup list with HypModel entries under a header row that closes it. The constructor
 * inserts a marker model with label -1 at index 0, and getItemViewType maps label -1 to type 1
 * (header) and every other label to type 0. This keeps ListView from recycling a header view as an
 * item or an item view as a header. Both kinds of row put a HypModel under R.id.id_send_object and
 * forward taps to ClickItemHyp. For the header that model is a fresh one with label -1, so the
 * receiver can tell it apart.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.HypModel;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

// View Type == 0 is item Model
// View Type == 1 is item Header Close PopUp
public class AdapterHyp extends BaseAdapter {
	private Context context;
	private List<HypModel> mList;

	private ClickItemHyp clickItem;
	public void setClickItemHyp(ClickItemHyp clickItem) {
		this.clickItem = clickItem;
	}
	public interface ClickItemHyp{
		void clickItem(View view);
	}

	public AdapterHyp(Context context, List<HypModel> mList) {
		this.context = context;
		this.mList = mList;
		// Changes the caller's list. Building a second adapter on the same list inserts a second
		// marker.
		this.mList.add(0, new HypModel(-1, ""));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HypModel getItem(int i) {
		return mList.get(i);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		HypModel item = getItem(position);
		// Any model whose label is -1 is drawn as a header, not just the one inserted by the
		// constructor.
		if(item.getLable() == -1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		int type = getItemViewType(i);
		if(type == 0) {
			// item
			ViewHolder holder;
			if(view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.sigle_hyp, viewGroup, false);
				holder.lable = (MyText) view.findViewById(R.id.tv_item_hyp);
				view.setTag(R.id.id_send_view, holder);
				view.setBackgroundColor(GetColor.colorManhinh());
			} else {
				holder = (ViewHolder) view.getTag(R.id.id_send_view);
			}
			HypModel item = getItem(i);
			holder.lable.setTextColor(GetColor.ofTextManHinh());
			holder.lable.setText(item.getLable());
			// A new listener is created on every bind. It forwards the row view, and the callback
			// reads the model from the tag set just below.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickItem.clickItem(view);
				}
			});
			view.setTag(R.id.id_send_object, item);
			return view;
		} else {
			// header close popup
			if(view == null) {
				// A header has nothing to rebind, so a recycled header view is returned unchanged.
				view = LayoutInflater.from(context).inflate(R.layout.head_popup, viewGroup, false);
				MyText header = (MyText) view.findViewById(R.id.header_popup);
				header.setTextColor(GetColor.ofTextManHinh());
				header.setText("\u25BC");
				view.setBackgroundColor(GetColor.colorManhinh());
				view.setTag(R.id.id_send_view, header);
				view.setTag(R.id.id_send_object, new HypModel(-1, ""));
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

	private static class ViewHolder{
		private MyText lable;
	}
}
