/*
 * Builds square grid cells for a list of themes. Each cell shows the theme image and a tick when
 * its MODE equals Utils.getMode(). Cells are recycled through a holder kept in the id_send_view
 * tag. Each cell carries its MODE in the id_send_object tag, so code handling a click can read it
 * back.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.model.ModelTheme;

import java.util.List;

public class AdapterTheme extends BaseAdapter {
    private Context mContext;
    private List<ModelTheme> list;

    public AdapterTheme(Context mContext, List<ModelTheme> list) {
        this.mContext = mContext;
        // The list is held by reference, not copied, so the caller's later changes show on the
        // next redraw.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelTheme getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sigle_theme, parent, false);
            // Both sides are half of Utils.width(), which makes each cell square. For example,
            // 1080 gives 540 by 540.
            convertView.setLayoutParams(new AbsListView.LayoutParams(Utils.width() / 2, Utils.width() / 2));
            viewHodel.imgTheme = (ImageView) convertView.findViewById(R.id.img_theme);
            viewHodel.imgTick = (ImageView) convertView.findViewById(R.id.img_tick);
            convertView.setTag(R.id.id_send_view, viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag(R.id.id_send_view);
        }

        ModelTheme modelTheme = getItem(position);
        MODE modeCurrent = Utils.getMode();
        // Visibility is set in both branches because a recycled cell may still show the tick of
        // the cell it was before.
        if (modelTheme.getMode() == modeCurrent) {
            viewHodel.imgTick.setVisibility(View.VISIBLE);
        } else {
            viewHodel.imgTick.setVisibility(View.GONE);
        }
        viewHodel.imgTheme.setImageResource(modelTheme.getImageTheme());

        // The tag holds the MODE itself, not the ModelTheme.
        convertView.setTag(R.id.id_send_object, modelTheme.getMode());

        return convertView;
    }

    private static class ViewHodel {
        private ImageView imgTheme;
        private ImageView imgTick;

    }
}
