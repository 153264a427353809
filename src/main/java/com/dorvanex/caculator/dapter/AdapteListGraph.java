/*
 * Supplies a list with a fixed set of five graph choices, each pairing a TYPE_GRAPH value with a
 * string resource for its label. The constructor builds the list once through setList. getView
 * inflates or reuses a row, colours its text and centre line from GetColor.ofText, and stores the
 * row's ModelTypeGraph under the id_send_object tag, so a click handler can read the chosen item
 * straight from the view.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_GRAPH;
import com.dorvanex.caculator.model.ModelTypeGraph;
import com.dorvanex.caculator.theme.GetColor;

import java.util.ArrayList;
import java.util.List;

public class AdapteListGraph extends BaseAdapter {
    private Context context;
    private List<ModelTypeGraph> mList;
    public AdapteListGraph(Context context) {
        this.context = context;
        setList();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ModelTypeGraph getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify an item by its position or by the
        // id_send_object tag, not by its id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_graph, parent, false);
            holder.item = (TextView) view.findViewById(R.id.item_graph);
            holder.lineCenter = view.findViewById(R.id.line_center);
            // The holder goes under the id_send_view key so that the same view can also carry its
            // model under the separate id_send_object key.
            view.setTag(R.id.id_send_view, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            view = convertView;
        }
        ModelTypeGraph modelTypeGraph = getItem(position);
        // Colours are set on every bind, not only when a row is inflated, so a recycled row also
        // takes the colour GetColor returns now.
        holder.lineCenter.setBackgroundColor(GetColor.ofText());
        holder.item.setTextColor(GetColor.ofText());
        holder.item.setText(modelTypeGraph.getItemValues());
        view.setTag(R.id.id_send_object, modelTypeGraph);
        return view;
    }

    private class ViewHolder {
        View lineCenter;
        TextView item;
    }

    /**
     * The order of the adds fixes the row positions: BAC1 is at position 0 and AMU_X at position
     * 4.
     */
    private void setList() {
        mList = new ArrayList<>();
        mList.add(new ModelTypeGraph(TYPE_GRAPH.BAC1, R.string.graph_bac1));
        mList.add(new ModelTypeGraph(TYPE_GRAPH.BAC2, R.string.graph_bac2));
        mList.add(new ModelTypeGraph(TYPE_GRAPH.BAC3, R.string.graph_bac3));
        mList.add(new ModelTypeGraph(TYPE_GRAPH.CIRCLE, R.string.graph_circle));
        mList.add(new ModelTypeGraph(TYPE_GRAPH.AMU_X, R.string.graph_amux));
    }
}
