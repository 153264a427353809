/*
 * Lists graph types in a ListView filled by AdapteListGraph and, when a row is tapped, opens
 * GraphActivity with that row's type id in the "sendtype" extra. The chosen model is not looked up
 * by position but read from the tapped row view's tag under R.id.id_send_object, so the adapter
 * has to set that tag on every row it returns.
 */
package com.dorvanex.caculator.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.dapter.AdapteListGraph;
import com.dorvanex.caculator.model.ModelTypeGraph;
import com.dorvanex.caculator.ui.GraphActivity;

public class FragGrapmain extends AdsBaseFragment {

    public static FragGrapmain newInstance() {
        return new FragGrapmain();
    }

    @Override
    protected void processCreateView(View view) {
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_graph_main, container, false);
    }

    private void init(View view) {
        ListView lvTypeGraph = (ListView) view.findViewById(R.id.lv_type_graph);
        lvTypeGraph.setAdapter(new AdapteListGraph(getActivity()));
        lvTypeGraph.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelTypeGraph modelSendGraph = (ModelTypeGraph) view.getTag(R.id.id_send_object);
                Intent intent = new Intent(getActivity(), GraphActivity.class);
                // Only the id is put in the Intent, not the model object itself.
                intent.putExtra("sendtype", modelSendGraph.getType().get_id());
                startActivity(intent);
            }
        });
    }
}
