package com.dorvanex.caculator.model;

/**
 * Holds four ints: title1, title2, title3 and textSize. When title2 or title3 is -1, its getter
 * falls back to title1. For example, new Nut(a, -1, c, s).getTitle2() returns a, while getTitle3()
 * returns c.
 */
public class Nut {
    private int title1,title2,title3,textSize;

    public Nut(int title1, int title2,int title3, int textSize) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.textSize = textSize;
    }

    public int getTitle1() {
        return title1;
    }

    public int getTitle2() {
        if(title2 == -1){
            return title1;
        }
        return title2;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTitle3() {
        if(title3 == -1){
            return title1;
        }

        return title3;
    }
}
