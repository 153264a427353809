package com.dorvanex.caculator.model;

import java.util.List;

/**
 * Groups a title with a list of ItemFormulas and an int styleAds. The three isShowBanner checks
 * read styleAds, and each is true for exactly one value. The two-argument constructor keeps the
 * default 0, so isShowBannerLarge is true. A styleAds outside 0 to 2 makes all three checks false.
 */
public class ItemSonFormulas {
    private String title;
    private List<ItemFormulas> listContent;
    private int styleAds = 0; // 0: LAGER 1: Normall 2: SMALL

    /**
     * Leaves styleAds at its initial 0.
     */
    public ItemSonFormulas(String title, List<ItemFormulas> listContent) {
        this.title = title;
        this.listContent = listContent;
    }

    public ItemSonFormulas(String title, List<ItemFormulas> listContent, int styleAds) {
        this.title = title;
        this.listContent = listContent;
        this.styleAds = styleAds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemFormulas> getListContent() {
        return listContent;
    }

    public void setListContent(List<ItemFormulas> listContent) {
        this.listContent = listContent;
    }

    public boolean isShowBannerSmall(){
        return styleAds == 2;
    }

    public boolean isShowBannerNormall(){
        return styleAds == 1;
    }

    public boolean isShowBannerLarge(){
        return styleAds == 0;
    }

    public int styleAds(){
        return styleAds;
    }
}
