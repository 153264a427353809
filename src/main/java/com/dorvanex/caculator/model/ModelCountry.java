/*
 * Holds four strings, id, name, kyhieu and doan, set together in the constructor and exposed
 * through plain getters and setters.
 */
package com.dorvanex.caculator.model;

public class ModelCountry {
    private String id, name, kyhieu, doan;
    public ModelCountry(String id, String name, String kyhieu, String doan){
        this.id = id;
        this.name = name;
        this.kyhieu = kyhieu;
        this.doan = doan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKyhieu() {
        return kyhieu;
    }

    public void setKyhieu(String kyhieu) {
        this.kyhieu = kyhieu;
    }

    public String getDoan() {
        return doan;
    }

    public void setDoan(String doan) {
        this.doan = doan;
    }
}
