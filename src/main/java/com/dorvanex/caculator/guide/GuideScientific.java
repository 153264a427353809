/*
 * Runs a three-page image walkthrough that the user leaves only through the Next/Done button,
 * since Back is ignored and touching outside does not close it. init fills mList with drawable ids
 * first, then hands that list to the pager adapter and builds one indicator dot per entry. When
 * the page changes, the listener relabels the Next button and repaints the dots. The Previous and
 * Next buttons move the pager by one page, and Next on the last page closes the activity.
 */
package com.dorvanex.caculator.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvanex.caculator.R;

import java.util.ArrayList;
import java.util.List;

public class GuideScientific extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pager that shows the guide images from mList through SlidingGuideScientificAdapter.
     */
    private ViewPager mPager;
    /**
     * Container for the page indicator dots, filled by setUpLayoutNutTron.
     */
    private LinearLayout lyNutTron;

    /**
     * Drawable ids of the guide pages, shared with the adapter; the page count comes from its
     * size.
     */
    private List<Integer> mList = new ArrayList<>();
    private Button btnNext;

    /**
     * Indicator dot images in page order, so index i is the dot for page i.
     */
    private List<ImageView> listViewTron = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_scientific);
        // Keeps the activity open when the user touches outside it, if it is shown as a dialog.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init(){
        // Must run before the adapter and the dots are created, because both read mList's size.
        getImages();

        findViewById(R.id.btn_previous).setOnClickListener(this);

        lyNutTron = (LinearLayout) findViewById(R.id.layout_nut_tron);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        mPager = (ViewPager) findViewById(R.id.pager_guide_scientific);
        mPager.setAdapter(new SlidingGuideScientificAdapter(this,mList));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third and last image, so the button changes to "done" there and
                // back to "next" on earlier pages.
                if(position == 2){
                    btnNext.setText(getString(R.string.done));
                }else {
                    btnNext.setText(getString(R.string.next));
                }
                updateLayoutTron(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the dots after the listener is attached; the first page gets no onPageSelected
        // call, so setUpLayoutNutTron highlights dot 0 itself.
        setUpLayoutNutTron();
    }

    /**
     * Clears the container, then inflates one dot per image and records it in listViewTron, e.g.
     * three images give three dots, with the first one highlighted.
     */
    private void setUpLayoutNutTron(){
        lyNutTron.removeAllViews();
        int size = mList.size();
        for (int i = 0; i< size;i++){
            View v = getLayoutInflater().inflate(R.layout.sigle_nut_tron,null);
            ImageView img_nuttron = (ImageView) v.findViewById(R.id.img_nuttron);
            listViewTron.add(img_nuttron);
            lyNutTron.addView(v);
        }
        updateLayoutTron(0);
    }

    /**
     * Paints the dot at position black and every other dot gray.
     */
    private void updateLayoutTron(int position){
        int SIZE_TRON = listViewTron.size();
        for (int i = 0 ; i < SIZE_TRON; i++){
            ImageView img = listViewTron.get(i);
            if(i == position){
                img.setImageResource(R.drawable.ic_cricel_black);
            }else {
                img.setImageResource(R.drawable.ic_cricel_gray);
            }
        }
    }

    /**
     * Appends the three guide drawables in display order and returns the same mList instance.
     */
    private List<Integer> getImages(){
        mList.add(R.drawable.guide_1);
        mList.add(R.drawable.guide_2);
        mList.add(R.drawable.guide_3);

        return mList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_previous:
                clickPrevious();
                break;
            case R.id.btn_next:
                clickNext();
                break;
        }
    }

    private void clickPrevious(){
        int i = mPager.getCurrentItem();
        // Does nothing on the first page, so the index never goes below 0.
        if(i > 0){
            mPager.setCurrentItem(--i);
        }
    }

    private void clickNext(){
        int i = mPager.getCurrentItem();
        // Pages 0 and 1 advance by one, and on page 2 the button acts as Done and finishes the
        // activity.
        if(i < 2){
            mPager.setCurrentItem(++i);
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on the guide screen
    }


}
