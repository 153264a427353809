package com.dorvanex.caculator.model;

/**
 * One help guide. Gson fills the fields from the JSON keys of the same names, so they must keep
 * these spellings, "keywork" included.
 */
public class GuideModel {
    private String type;
    private String label;
    private String title;
    private String description;
    private String keywork;
    private String url;

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getKeywork() {
        return keywork;
    }

    public String getUrl() {
        return url;
    }
}
