/*
 * Backs a list of countries or languages in which each row shows a name and a flag drawable,
 * looked up from the model's code through getFrag. Rows are recycled through a ViewHolder kept
 * under the id_send_view tag, and the bound ModelCountry is stored under id_send_object for click
 * handlers. The adapter keeps the reference the caller passed in, not a copy, so updateList clears
 * and refills that same list before notifying, and the caller sees those changes too.
 */
package com.dorvanex.caculator.dapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ModelCountry;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.view.MyText;

import java.util.List;

public class AdapterCountry extends BaseAdapter {

    private Context context;
    private List<ModelCountry> countrys;
    public AdapterCountry(Context context, List<ModelCountry> countrys) {
        this.context = context;
        this.countrys = countrys;
    }
    @Override
    public int getCount() {
        return countrys.size();
    }

    @Override
    public ModelCountry getItem(int i) {
        return countrys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so items are told apart by position or by the id_send_object
        // tag.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1;
        ViewHolder myViewHolder;
        if (view == null) {
            myViewHolder = new ViewHolder();
            view1 = LayoutInflater.from(context).inflate(R.layout.sigle_countrys, viewGroup, false);
            myViewHolder.tvName = (MyText) view1.findViewById(R.id.tv_name_country);
            myViewHolder.line = view1.findViewById(R.id.line_under_country);
            myViewHolder.iconFrag = (AppCompatImageView) view1.findViewById(R.id.ic_frag);
            // Text and line colours are applied only when a row is first inflated, so a recycled
            // row keeps the colour it was created with.
            myViewHolder.tvName.setTextColor(GetColor.ofText());
            myViewHolder.line.setBackgroundColor(GetColor.ofText());
            view1.setTag(R.id.id_send_view, myViewHolder);
        } else {
            myViewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
            view1 = view;
        }
        ModelCountry country = getItem(i);
        myViewHolder.tvName.setText(country.getName());
        // getFrag is called on every bind and calls toLowerCase on the code, so getKyhieu must not
        // return null here.
        myViewHolder.iconFrag.setImageResource(getFrag(country.getKyhieu()));
        view1.setTag(R.id.id_send_object, country);
        return view1;
    }

    /**
     * The adapter's list is cleared before the new items are added, so passing that same list
     * object would leave the rows empty.
     */
    public void updateList(List<ModelCountry> list) {
        countrys.clear();
        countrys.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the flag drawable for a language code.
     */
    public static int getFrag(String ky_hieu) {
        // Matching ignores case because the code is lower-cased first, so "EN-GB" and "en-gb" both
        // give the english drawable. Several codes share one drawable, such as the three zh codes
        // or both pt codes. Any code not listed, plain "en" included, falls through to default1.
        switch (ky_hieu.toLowerCase()) {
            case "bg":
                return R.drawable.bulgaria;
            case "ca":
                return R.drawable.catalan;
            case "zh-hk":
                return R.drawable.chinese;
            case "zh-cn":
                return R.drawable.chinese;
            case "zh-tw":
                return R.drawable.chinese;
            case "hr":
                return R.drawable.croatian;
            case "da":
                return R.drawable.danish;
            case "nl":
                return R.drawable.dutch;
            case "en-gb":
                return R.drawable.english;
            case "et":
                return R.drawable.estonian;
            case "fil":
                return R.drawable.filipino;
            case "fi":
                return R.drawable.finnish;
            case "fr-ca":
                return R.drawable.france;
            case "fr-fr":
                return R.drawable.france;
            case "de":
                return R.drawable.german;
            case "el":
                return R.drawable.greek;
            case "hi":
                return R.drawable.india;
            case "hu":
                return R.drawable.hungarian;
            case "in":
                return R.drawable.indonesian;
            case "it":
                return R.drawable.italian;
            case "ja":
                return R.drawable.japanese;
            case "ko":
                return R.drawable.korea;
            case "lv":
                return R.drawable.latvian;
            case "ms":
                return R.drawable.malay;
            case "no":
                return R.drawable.norwegian;
            case "pl":
                return R.drawable.polish;
            case "pt-br":
                return R.drawable.portuguese;
            case "pt-pt":
                return R.drawable.portuguese;
            case "ro":
                return R.drawable.romania;
            case "ru":
                return R.drawable.russian;
            case "sr":
                return R.drawable.serbia;
            case "sl":
                return R.drawable.slovenia;
            case "es-419":
                return R.drawable.spain;
            case "es-es":
                return R.drawable.spain;
            case "sv":
                return R.drawable.finnish;
            case "th":
                return R.drawable.thai;
            case "tr":
                return R.drawable.turkish;
            case "uk":
                return R.drawable.ukrainian;
            case "vn":
                return R.drawable.vietnam;
            case "zu":
                return R.drawable.zulu;
            case "cs":
                return R.drawable.czech;
            default:
                return R.drawable.default1;
        }
    }
    /**
     * Holds the three child views, found once for each inflated row, so rebinding a recycled row
     * needs no further findViewById lookups.
     */
    private static class ViewHolder {
        private MyText tvName;
        private AppCompatImageView iconFrag;
        private View line;
    }

}
