/*
 * Holds a name with English and translated content strings. toString joins all three into one
 * labelled line, the form used when an instance is printed.
 */
package com.dorvanex.caculator.model;

public class ModelTrans {
    private String name;
    private String contentEnglish;
    private String contentTrans;

    public ModelTrans(String name, String contentEnglish, String contentTrans) {
        this.name = name;
        this.contentEnglish = contentEnglish;
        this.contentTrans = contentTrans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentEnglish() {
        return contentEnglish;
    }

    public void setContentEnglish(String contentEnglish) {
        this.contentEnglish = contentEnglish;
    }

    public String getContentTrans() {
        return contentTrans;
    }

    public void setContentTrans(String contentTrans) {
        this.contentTrans = contentTrans;
    }

    @Override
    public String toString(){
        // Output looks like "name: X - conentEndlish: Y  - contentTrans Z", with the labels
        // spelled as written.
        return "name: "+name+" - conentEndlish: "+contentEnglish+"  - contentTrans "+contentTrans;
    }
}
