/*
 * Pager adapter that shows each drawable id from the given list as a full-size, center-cropped
 * ImageView. Each page view is created in instantiateItem and also serves as the page key, so
 * isViewFromObject compares it directly with the view.
 */
package com.dorvanex.caculator.guide;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class SlidingGuideScientificAdapter extends PagerAdapter {

    private List<Integer> IMAGES;
    private Context context;

    /**
     * Stores the caller's list reference, so getCount and the page images follow that list.
     */
    SlidingGuideScientificAdapter(Context context, List<Integer> images) {
        this.context = context;
        IMAGES = images;
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    /**
     * Restores nothing, and saveState returns null, so the adapter keeps no state across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds a new view for each page from the drawable id at that position.
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(IMAGES.get(position));
        // Inserts the view at child index 0 of the pager and returns it as the page key.
        container.addView(image, 0);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Removes the same view object that instantiateItem returned.
        container.removeView((View)view);
    }
}
