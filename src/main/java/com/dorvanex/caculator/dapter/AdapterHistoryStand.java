/*
 * Shows the calculation history as list rows, each with the expression, a formatted result, a date
 * and five action icons. getView inflates and themes a row only once and keeps its child views in
 * a ViewHolder under the R.id.id_send_view tag. Each bind then refreshes the text and attaches the
 * row's HistoryStand to every icon under R.id.id_send_object. The adapter itself is the click
 * listener for all icons: onClick picks the callback by icon id, and the receiver reads the entry
 * back from the icon's tag. setClickMenuHis has to be called before the first tap, because onClick
 * calls the callback directly.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.model.HistoryStand;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText2;
import com.dorvanex.caculator.view.MyTextResult;

import java.util.List;

/**
 * Adapter list view History
 */

public class AdapterHistoryStand extends BaseAdapter
		implements View.OnClickListener {

	private Context mContext;
	/**
	 * Holds the list the caller passed in, not a copy, so updateList also changes the caller's
	 * list.
	 */
	private List<HistoryStand> mList;
	private iClickMenuHis clickMenuHis;

	public void setClickMenuHis(iClickMenuHis clickMenuHis) {
		this.clickMenuHis = clickMenuHis;
	}

	/**
	 * Each method receives the tapped ImageView, whose R.id.id_send_object tag holds the
	 * HistoryStand of that row at the time of the tap.
	 */
	public interface iClickMenuHis{
		void clickCopy(View view);
		void clickDelete(View view);
		void clickEdit(View view);
		void clickMcong(View view);
		void clickMtru(View view);
	}

	public AdapterHistoryStand(Context mContext, List<HistoryStand> mList) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HistoryStand getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Listeners, theme colours and icon images are set only when a row is first inflated, and
		// recycled rows keep them.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sigle_history_stand, viewGroup, false);
			holder.pheptoan = (MyText2) view.findViewById(R.id.his_pheptinh);
			holder.ketqua = (MyTextResult) view.findViewById(R.id.his_ketqua);
			holder.mCong = (ImageView) view.findViewById(R.id.his_mcong);
			holder.mTru = (ImageView) view.findViewById(R.id.his_mtru);
			holder.copy = (ImageView) view.findViewById(R.id.his_copy);
			holder.edit = (ImageView) view.findViewById(R.id.his_edit);
			holder.delete = (ImageView) view.findViewById(R.id.his_delete);
			holder.line = view.findViewById(R.id.line_his);
			holder.time = (TextView) view.findViewById(R.id.time_his);
			holder.mCong.setOnClickListener(this);
			holder.mTru.setOnClickListener(this);
			holder.copy.setOnClickListener(this);
			holder.edit.setOnClickListener(this);
			holder.delete.setOnClickListener(this);
			holder.pheptoan.setTextColor(GetColor.ofTextManHinh());
			holder.ketqua.setTextColor(GetColor.ofTextManHinh());
			holder.mCong.setImageResource(GetNut.mCong());
			holder.mTru.setImageResource(GetNut.mTru());
			holder.copy.setImageResource(GetNut.copy());
			holder.edit.setImageResource(GetNut.edit());
			holder.delete.setImageResource(GetNut.delete());
			view.setTag(R.id.id_send_view, holder);
			holder.line.setBackgroundColor(GetColor.ofText());
		} else {
			holder = (ViewHolder) view.getTag(R.id.id_send_view);
		}

		HistoryStand his = getItem(i);

		holder.pheptoan.setText(his.phepToan());
		String ketqua = his.ketQua();
		// The choice of formatter depends only on length: a 20-character result goes through
		// myFormat, while a 10-character one goes through myFomatNoneDigit.
		if(ketqua.length() > 16) {
			holder.ketqua.setText(Utils.myFormat(ketqua));
		} else {
			holder.ketqua.setText(Utils.myFomatNoneDigit(ketqua));
		}
		// time() must hold a numeric string, because a non-numeric value makes parseLong throw
		// NumberFormatException while the row is being drawn.
		long time = Long.parseLong(his.time());
		String timmm = Utils.getDate(mContext, time);
		holder.time.setText(timmm);
		// The entry is reattached on every bind because a recycled row may last have shown a
		// different entry, and the callbacks read it only from these tags.
		holder.mCong.setTag(R.id.id_send_object, his);
		holder.mTru.setTag(R.id.id_send_object, his);
		holder.copy.setTag(R.id.id_send_object, his);
		holder.edit.setTag(R.id.id_send_object, his);
		holder.delete.setTag(R.id.id_send_object, his);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through the switch and is ignored.
		switch (v.getId()){
			case R.id.his_mcong:
				clickMenuHis.clickMcong(v);
				break;
			case R.id.his_mtru:
				clickMenuHis.clickMtru(v);
				break;
			case R.id.his_copy:
				clickMenuHis.clickCopy(v);
				break;
			case R.id.his_edit:
				clickMenuHis.clickEdit(v);
				break;
			case R.id.his_delete:
				clickMenuHis.clickDelete(v);
				break;
		}
	}

	private static class ViewHolder{
		MyText2 pheptoan;
		MyTextResult ketqua;
		ImageView mCong, mTru, copy, edit, delete;
		TextView time;
		View line;
	}

	/**
	 * Clears and refills the shared list in place. If the argument is that same list, clear()
	 * empties it first and the adapter ends up empty.
	 */
	public void updateList(List<HistoryStand> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
}
