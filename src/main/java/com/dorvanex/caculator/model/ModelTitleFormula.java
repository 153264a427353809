package com.dorvanex.caculator.model;

import java.util.List;

/**
 * Holds a header with a list of ItemSonFormulas and a shown flag. The flag is not a constructor
 * parameter, so every new instance starts with isShow false until setShow changes it.
 */
public class ModelTitleFormula {
    private String header;
    private List<ItemSonFormulas> listDrop;
    private boolean isShow = false;

    public ModelTitleFormula(String header, List<ItemSonFormulas> listDrop) {
        this.header = header;
        this.listDrop = listDrop;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<ItemSonFormulas> getListDrop() {
        return listDrop;
    }

    public void setListDrop(List<ItemSonFormulas> listDrop) {
        this.listDrop = listDrop;
    }
}
