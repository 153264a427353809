/*
 * Holds a saved entry made of an id, a value string, a note, a time string and an int named
 * locationContro. Its setters return void and cannot be chained. toString writes the object as
 * JSON with Gson, using the Java field names mValues, mNote and mTime as keys, because no field is
 * renamed.
 */
package com.dorvanex.caculator.model;

import com.google.gson.Gson;

public class Favorite {
    private int id;
    private String mValues,mNote,mTime;
    private int locationContro;

    public Favorite(int id, String mValues, String mNote, String mTime, int locationContro) {
        this.id = id;
        this.mValues = mValues;
        this.mNote = mNote;
        this.mTime = mTime;
        this.locationContro = locationContro;
    }

    public int locationContro() {
        return locationContro;
    }

    public void locationContro(int locationContro) {
        this.locationContro = locationContro;
    }

    public int id() {
        return id;
    }

    public void id(int id) {
        this.id = id;
    }

    public String values() {
        return mValues;
    }

    public void values(String mValues) {
        this.mValues = mValues;
    }

    public String note() {
        return mNote;
    }

    public void note(String mNote) {
        this.mNote = mNote;
    }

    public String time() {
        return mTime;
    }

    public void time(String mTime) {
        this.mTime = mTime;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this, Favorite.class);
    }
}
