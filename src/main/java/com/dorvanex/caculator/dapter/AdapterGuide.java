/*
 * Shows help entries, each with a title, a description and a label that is either a text badge or
 * an icon, chosen by the entry's type string. Types "1" and "2" show the text label on two
 * different backgrounds and hide the icon. Any other type hides the text label and shows an icon
 * picked by getIcon. Rows are recycled through a holder kept under id_send_view, and the bound
 * GuideModel is stored under id_send_object.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.GuideModel;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

public class AdapterGuide extends BaseAdapter {
    private Context context;
    private List<GuideModel> guides;
    public AdapterGuide(Context context, List<GuideModel> guides) {
        this.context = context;
        this.guides = guides;
    }
    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public GuideModel getItem(int position) {
        return guides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View view1;
        ViewHodel viewHodel;
        if (view == null) {
            viewHodel = new ViewHodel();
            view1 = LayoutInflater.from(context).inflate(R.layout.sigle_guide, parent, false);
            viewHodel.title = (MyText) view1.findViewById(R.id.title_guide);
            viewHodel.description = (MyText) view1.findViewById(R.id.description_guide);
            viewHodel.iconLabel = (ImageView) view1.findViewById(R.id.img_label_help_item);
            viewHodel.label = (MyText) view1.findViewById(R.id.tv_label_help_item);
            view1.setTag(R.id.id_send_view, viewHodel);
        } else {
            viewHodel = (ViewHodel) view.getTag(R.id.id_send_view);
            view1 = view;
        }
        GuideModel item = getItem(position);
        // For a null entry nothing is rebound, so a recycled row keeps showing its previous
        // content.
        if (item != null) {
            // getType must not be null, because equals is called on it.
            if (item.getType().equals("1")) {
                // Both visibilities are set on every bind, because a recycled row may last have
                // shown the other kind of label.
                viewHodel.iconLabel.setVisibility(View.GONE);
                viewHodel.label.setVisibility(View.VISIBLE);
                viewHodel.label.setText(item.getLabel());
                viewHodel.label.setBackgroundResource(R.drawable.nut_tren_trang);
            } else if (item.getType().equals("2")) {
                viewHodel.iconLabel.setVisibility(View.GONE);
                viewHodel.label.setVisibility(View.VISIBLE);
                viewHodel.label.setText(item.getLabel());
                viewHodel.label.setBackgroundResource(R.drawable.nut_white);
            } else {
                viewHodel.iconLabel.setVisibility(View.VISIBLE);
                viewHodel.label.setVisibility(View.GONE);
                viewHodel.iconLabel.setImageResource(getIcon(item.getType()));
            }
            viewHodel.title.setText(item.getTitle());
            viewHodel.description.setText(item.getDescription());
            view1.setTag(R.id.id_send_object, item);
        }
        return view1;
    }
    /**
     * Maps "3" to "6" onto four drawables. Any other value falls back to the same icon as "3", so
     * "7" gives ic_icon_pocket.
     */
    private int getIcon(String value) {
        if (value.equals("3")) {
            return R.drawable.ic_icon_pocket;
        } else if (value.equals("4")) {
            return R.drawable.ic_programer;
        } else if (value.equals("5")) {
            return R.drawable.ic_fx;
        } else if (value.equals("6")) {
            return R.drawable.convert_label;
        }
        return R.drawable.ic_icon_pocket;
    }

    /**
     * The list is cleared before the new items are added, so the adapter's own list must not be
     * passed in.
     */
    public void updateList(List<GuideModel> list) {
        guides.clear();
        guides.addAll(list);
        notifyDataSetChanged();
    }

    private static class ViewHodel {
        private MyText title;
        private MyText description;
        private ImageView iconLabel;
        private MyText label;
    }
}
