/*
 * Shows ten theme choices in a grid. Tapping one stores the MODE tagged on that item through
 * Utils.putMode, asks the host MainActivity to refresh through changeView, then redraws the grid.
 * The list and adapter are built once, in init.
 */
package com.dorvanex.caculator.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.dapter.AdapterTheme;
import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.model.ModelTheme;
import com.dorvanex.caculator.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FragTheme extends AdsBaseFragment {

    private GridView mGvTheme;


    public static FragTheme newIntansce() {
        FragTheme fragHome = new FragTheme();
        return fragHome;
    }

    @Override
    protected void processCreateView(View rootview) {
        init(rootview);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_theme, container, false);
    }

    private void init(View view) {
        mGvTheme = (GridView) view.findViewById(R.id.gv_theme);

        mGvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The MODE comes from the item view's tag under id_send_object, so the adapter
                // must set it.
                MODE mode = (MODE) view.getTag(R.id.id_send_object);
                // The mode is stored before changeView runs, so anything that method reads through
                // Utils sees the new value. The host must be MainActivity or the cast throws.
                Utils.putMode(mode);
                ((MainActivity)getActivity()).changeView();
                mGvTheme.invalidateViews();
            }
        });
        mGvTheme.setAdapter(getAdapter());
    }

    private AdapterTheme getAdapter() {
        return new AdapterTheme(getActivity(), getListTheme());
    }

    /**
     * Same ten MODE-to-drawable pairs, in the same order as FragStart's first list. Position in
     * this list is position in the grid.
     */
    private List<ModelTheme> getListTheme() {
        List<ModelTheme> themes = new ArrayList<ModelTheme>();
        themes.add(getTheme(MODE.THEME1, R.drawable.theme1));
        themes.add(getTheme(MODE.THEME2, R.drawable.theme2));
        themes.add(getTheme(MODE.THEME3, R.drawable.theme3));
        themes.add(getTheme(MODE.THEME4, R.drawable.theme4));
        themes.add(getTheme(MODE.THEME5, R.drawable.theme5));
        themes.add(getTheme(MODE.THEME6, R.drawable.theme6));
        themes.add(getTheme(MODE.THEME7, R.drawable.theme7));
        themes.add(getTheme(MODE.THEME8, R.drawable.theme8));
        themes.add(getTheme(MODE.THEME9, R.drawable.theme9));
        themes.add(getTheme(MODE.THEME10, R.drawable.theme10));
        return themes;
    }


    private ModelTheme getTheme(MODE mode, int resId) {
        return new ModelTheme(mode, resId);
    }
}
