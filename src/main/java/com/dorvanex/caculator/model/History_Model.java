/*
 * Holds one history record with an id, mPhepToan, mKetQua, mRutGon and a time string. The
 * accessors are name-only getters and setters that return this, so several fields can be changed
 * in one chained call.
 */
package com.dorvanex.caculator.model;

public class History_Model {
    private String mPhepToan;
    private String mKetQua;
    private int id;
    private String mRutGon;
    private String time;

    /**
     * The parameter order is id, mPhepToan, mKetQua, mRutGon, time; a swap between the string
     * arguments would pass unnoticed.
     */
    public History_Model(int id, String mPhepToan, String mKetQua, String mRutGon, String time) {
        this.mPhepToan = mPhepToan;
        this.mKetQua = mKetQua;
        this.id = id;
        this.mRutGon = mRutGon;
        this.time = time;
    }

    public String time() {
        return time;
    }

    public History_Model time(String time) {
        this.time = time;
        return this;
    }

    public String rutGon() {
        return mRutGon;
    }

    public History_Model rutGon(String mRutGon) {
        this.mRutGon = mRutGon;
        return this;
    }

    public int id() {
        return id;
    }

    public History_Model id(int id) {
        this.id = id;
        return this;
    }

    public String phepToan() {
        return mPhepToan;
    }

    public History_Model phepToan(String mPhepToan) {
        this.mPhepToan = mPhepToan;
        return this;
    }

    public String ketQua() {
        return mKetQua;
    }

    public History_Model ketQua(String mKetQua) {
        this.mKetQua = mKetQua;
        return this;
    }
}
