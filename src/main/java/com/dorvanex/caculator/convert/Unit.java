package com.dorvanex.caculator.convert;

/**
 * One unit of a conversion. A value in this unit times getConversionToBaseUnit() is the value in
 * the conversion's base unit; a base value times getConversionFromBaseUnit() is back in this unit.
 * Label and symbol are string resources; a label of -1 marks the spinner's header row.
 */
public class Unit {
    private int id;
    private int labelResource;
    private int donviResource;
    private double toBase;
    private double fromBase;

    public Unit(int id, int labelResource, int donviResource, double toBase, double fromBase) {
        this.id = id;
        this.labelResource = labelResource;
        this.donviResource = donviResource;
        this.toBase = toBase;
        this.fromBase = fromBase;
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }

    /**
     * The symbol's string resource.
     */
    public int donvi() {
        return donviResource;
    }

    public double getConversionToBaseUnit() {
        return toBase;
    }

    public double getConversionFromBaseUnit() {
        return fromBase;
    }
}
