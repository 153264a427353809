/*
 * Holds one history record: an id, the mPhepToan and mKetQua strings, and a time string. Each
 * setter returns this, so updates can be chained, as in h.id(2).time(t).
 */
package com.dorvanex.caculator.model;

public class HistoryStand {
    private String mPhepToan;
    private String mKetQua;
    private int id;
    private String mTime;

    /**
     * The id comes first in the parameters, although it is assigned after the two strings.
     */
    public HistoryStand(int id, String mPhepToan, String mKetQua, String mTime) {
        this.mPhepToan = mPhepToan;
        this.mKetQua = mKetQua;
        this.id = id;
        this.mTime = mTime;
    }

    public String time() {
        return mTime;
    }

    public HistoryStand time(String mTime) {
        this.mTime = mTime;
        return this;
    }

    public int id() {
        return id;
    }

    public HistoryStand id(int id) {
        this.id = id;
        return this;
    }

    public String phepToan() {
        return mPhepToan;
    }

    public HistoryStand phepToan(String mPhepToan) {
        this.mPhepToan = mPhepToan;
        return this;
    }

    public String ketQua() {
        return mKetQua;
    }

    public HistoryStand ketQua(String mKetQua) {
        this.mKetQua = mKetQua;
        return this;
    }
}
