/*
 * Lists calculation history. Each row shows the expression drawn into a MyMath view, the result
 * after "= ", an optional timestamp, and copy, edit and delete buttons. The adapter itself is the
 * click listener for all three buttons and routes each click by view id to the iClickMenuHisTory
 * set through setClick. Each button, the expression view and the result view carry the row's
 * History_Model under id_send_object, so a callback reads the item from the view it receives.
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
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.model.History_Model;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyTextResult;

import java.util.List;

public class AdapterHistory extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<History_Model> mList;
    private iClickMenuHisTory mClick;
    public AdapterHistory(Context context, List<History_Model> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setClick(iClickMenuHisTory click) {
        this.mClick = click;
    }
    public interface iClickMenuHisTory {
        void clickCopy(View view);
        void clickEdit(View view);
        void clickDelete(View view);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public History_Model getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        ViewHolder mViewHolder;
        if (convertView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.sigle_history, parent, false);

            mViewHolder = new ViewHolder();
            mViewHolder.copy = (ImageView) mView.findViewById(R.id.history_copy);
            mViewHolder.edit = (ImageView) mView.findViewById(R.id.history_edit);
            mViewHolder.delete = (ImageView) mView.findViewById(R.id.history_delete);

            // One listener instance serves the buttons of every row, and onClick tells them apart
            // by resource id.
            mViewHolder.copy.setOnClickListener(this);
            mViewHolder.edit.setOnClickListener(this);
            mViewHolder.delete.setOnClickListener(this);

            mViewHolder.copy.setImageResource(GetNut.copy());
            mViewHolder.edit.setImageResource(GetNut.edit());
            mViewHolder.delete.setImageResource(GetNut.delete());

            mViewHolder.mTvPhepToan = (MyMath) mView.findViewById(R.id.my_math_his);
            mViewHolder.mTvKetQua = (MyTextResult) mView.findViewById(R.id.history_ketqua);
            mViewHolder.tvTime = (TextView) mView.findViewById(R.id.time_history);
            // Colours are applied only when a row is inflated, so a recycled row keeps the colours
            // it was created with.
            mViewHolder.mTvKetQua.setTextColor(GetColor.ofTextManHinh());
            mViewHolder.tvTime.setTextColor(GetColor.ofTextManHinh());
            mView.setTag(R.id.id_send_view, mViewHolder);
        } else {
            mView = convertView;
            mViewHolder = (ViewHolder) convertView.getTag(R.id.id_send_view);
        }
        History_Model item = getItem(position);
        // time() must hold a string that parseLong accepts, or binding throws
        // NumberFormatException. A value of zero or less hides the time view, so "0" shows no
        // timestamp, while a positive value is formatted by Utils.getDate.
        long time = Long.parseLong(item.time());
        if (time <= 0) {
            mViewHolder.tvTime.setVisibility(View.GONE);
        } else {
            mViewHolder.tvTime.setVisibility(View.VISIBLE);
            mViewHolder.tvTime.setText(Utils.getDate(mContext, time));
        }
        // A new DrawPhepToan is built on every bind so that a recycled row does not keep the
        // previous expression.
        DrawPhepToan phepToan = new DrawPhepToan();
        phepToan.setText(Utils.reapleaseVietTat2(item.phepToan()));
        mViewHolder.mTvPhepToan.setDrawPhepToan(phepToan);
        mViewHolder.mTvPhepToan.invalidate();

        mViewHolder.mTvKetQua.setText("= " + Utils.myFormat(item.ketQua()));
        mViewHolder.mTvKetQua.setTag(R.id.id_send_object, item);
        mViewHolder.mTvPhepToan.setTag(R.id.id_send_object, item);

        mViewHolder.copy.setTag(R.id.id_send_object, item);
        mViewHolder.edit.setTag(R.id.id_send_object, item);
        mViewHolder.delete.setTag(R.id.id_send_object, item);
        return mView;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored. mClick must be set before a button is
        // clicked, because it is read here without a check.
        switch (view.getId()) {
            case R.id.history_copy:
                mClick.clickCopy(view);
                break;
            case R.id.history_edit:
                mClick.clickEdit(view);
                break;
            case R.id.history_delete:
                mClick.clickDelete(view);
                break;
            default:
                break;
        }
    }

    /**
     * The list is cleared before the new items are added, so passing the adapter's own list would
     * leave it empty.
     */
    public void updateList(List<History_Model> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        MyMath mTvPhepToan;
        MyTextResult mTvKetQua;
        ImageView copy, edit, delete;
        TextView tvTime;
    }
}
