/*
 * Holds two strings from a currency rate entry, with chained setters that return this. Gson maps
 * the JSON keys "country" and "price" onto the fields, and toString produces JSON under those
 * keys.
 */
package com.dorvanex.caculator.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Currency {
    @SerializedName("country")
    private String currency;

    @SerializedName("price")
    private String spot;

    public Currency(String currency, String spot) {
        this.currency = currency;
        this.spot = spot;
    }

    public String currency() {
        return currency;
    }

    public Currency currency(String currency) {
        this.currency = currency;
        return this;
    }

    public String spot() {
        return spot;
    }

    public Currency spot(String spot) {
        this.spot = spot;
        return this;
    }


    @Override
    public String toString() {
        // Serializes with the SerializedName keys, so the output looks like
        // {"country":...,"price":...}.
        return new Gson().toJson(this, Currency.class);
    }
}
