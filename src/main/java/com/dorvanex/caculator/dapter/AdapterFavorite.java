/*
 * Lists saved favourite expressions below a header row; each favourite is drawn as a rendered
 * formula next to a delete button. A placeholder Favorite with id -1 is put at index 0 by the
 * constructor and again by update, and getItemViewType maps that id to the header layout, which
 * shows "▼" and a help icon. Each favourite row passes its values string through xuly and
 * DrawPhepToan into a MyMath view. Touches on the formula and clicks on delete, header text and
 * help all go to the ClickItemFavoriteListener, which must be set first.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.grapfic.DrawPhepToan;
import com.dorvanex.caculator.grapfic.MyMath;
import com.dorvanex.caculator.model.Favorite;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

public class AdapterFavorite extends BaseAdapter {
    private List<Favorite> mList;
    private Context context;
    private ClickItemFavoriteListener clickItemListener;

    public void setClickItemListener(ClickItemFavoriteListener listener) {
        this.clickItemListener = listener;
    }
    public AdapterFavorite(Context context, List<Favorite> mList) {
        this.mList = mList;
        this.context = context;
        // The placeholder is inserted into the caller's own list, so that list must be mutable,
        // and the caller sees one extra element at index 0.
        this.mList.add(0, new Favorite(-1, "", "", "", 1));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Favorite getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with id -1 is treated as the header, so a stored favourite must not use that
        // id.
        if (getItem(position).id() == -1) {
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
                view = LayoutInflater.from(context).inflate(R.layout.sigle_favorite, parent, false);
                view.setBackgroundColor(GetColor.colorManhinh());
                holder.mTvPhepToan = (MyMath) view.findViewById(R.id.my_math_fav1);
                holder.btnDelete = (ImageView) view.findViewById(R.id.delete_fav);
                holder.btnDelete.setImageResource(GetNut.delete());
                holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItemListener.clickDelete(view);
                    }
                });
                // This is a touch listener rather than a click listener: it reports only on
                // ACTION_UP, and returning true consumes every event on the formula view.
                holder.mTvPhepToan.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            clickItemListener.clickItemListener(v);
                        }
                        return true;
                    }
                });
                view.setTag(R.id.id_send_view, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
                view = convertView;
            }
            Favorite item = getItem(position);
            // The item is tagged on the formula view, the delete button and the row, because each
            // listener receives a different view.
            holder.mTvPhepToan.setTag(R.id.id_send_object, item);
            // A new DrawPhepToan is built on every bind so that a recycled row draws this item's
            // formula, not the previous one's.
            DrawPhepToan phepToan = new DrawPhepToan();
            phepToan.setText(xuly(item.values()));
            holder.mTvPhepToan.setDrawPhepToan(phepToan);
            holder.mTvPhepToan.invalidate();
            holder.btnDelete.setTag(R.id.id_send_object, item);
            view.setTag(R.id.id_send_object, item);
            return view;
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.head_popup_favorite, parent, false);
                MyText tv = (MyText) convertView.findViewById(R.id.header_popup);
                ImageView help = (ImageView) convertView.findViewById(R.id.help_fav);
                help.setImageResource(GetNut.helpFav());
                tv.setTextColor(GetColor.ofTextManHinh());
                tv.setText("▼");
                convertView.setBackgroundColor(GetColor.colorManhinh());
                convertView.setTag(R.id.id_send_view, tv);
                // The header's tagged object is a separate id -1 Favorite, not the list
                // placeholder. Its values string is built from Constan markers and □ placeholders.
                convertView.setTag(R.id.id_send_object, new Favorite(-1, Constan.FRAC_L + "□" + Constan.MU_L
                        + "2" + Constan.MU_R + "+" + Constan.CAN2_L + "□" + Constan.CAN2_R + Constan.CACH + "□"
                        + Constan.FRAC_R, "", "", 2));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItemListener.clickHeader();
                    }
                });
                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickItemListener.clickHelp();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * After clearing and refilling, the header placeholder is inserted again so that index 0 stays
     * the header. Passing the adapter's own list would empty it before addAll copies it.
     */
    public void update(List<Favorite> models) {
        mList.clear();
        mList.addAll(models);
        mList.add(0, new Favorite(-1, "", "", "", 1));
        notifyDataSetChanged();
    }

    private String xuly(String gay ) {
        // Concatenating "" turns a null values string into "null" instead of throwing an exception
        // at contains.
        gay = gay + "";
        if (gay.contains(Constan.ANS)) {
            // replaceAll takes the Constan marker as a regular-expression pattern, not as literal
            // text.
            gay = gay.replaceAll(Constan.ANS, "Ans");
        }
        if (gay.contains(Constan.PREANS)) {
            gay = gay.replaceAll(Constan.PREANS, "PreAns");
        }
        return Utils.reapleaseVietTat2(gay);
    }
    private static class ViewHolder {
        ImageView btnDelete;
        MyMath mTvPhepToan;
    }
    /**
     * The host implements these callbacks. The View passed to clickItemListener or clickDelete
     * carries the Favorite under id_send_object, while the two header callbacks take no arguments.
     */
    public interface ClickItemFavoriteListener{
        void clickItemListener(View view);
        void clickDelete(View view);
        void clickHelp();
        void clickHeader();
    }
}
