/*
 * Holds a title string and an image name string. It mixes get/set accessors for the title with
 * name-only accessors for the image name.
 */
package com.dorvanex.caculator.model;

public class ItemFormulas {
    private String titleFormulas, nameimage;

    public ItemFormulas(String titleFormulas, String nameimage) {
        this.titleFormulas = titleFormulas;
        this.nameimage = nameimage;
    }

    public String getTitleFormulas() {
        return titleFormulas;
    }

    public void setTitleFormulas(String titleFormulas) {
        this.titleFormulas = titleFormulas;
    }

    public String nameImage() {
        return nameimage;
    }

    public void nameImage(String nameimage) {
        this.nameimage = nameimage;
    }
}
