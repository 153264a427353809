package com.dorvanex.caculator.convert;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of units, with the pair a new screen starts from. getId() picks FragConvert's path:
 * 10 is temperature and 4 is fuel; every other id converts linearly.
 */
public class Conversion {
    private int id;
    private List<Unit> units;
    private int fromDefaultId;
    private int toDefaultId;

    public Conversion(int id, List<Unit> units, int fromDefaultId, int toDefaultId) {
        this.id = id;
        this.units = units;
        this.fromDefaultId = fromDefaultId;
        this.toDefaultId = toDefaultId;
    }

    public int getId() {
        return id;
    }

    public List<Unit> getUnits() {
        return new ArrayList<>(units);
    }

    public Unit getFromDefault() {
        return find(fromDefaultId, units.get(0));
    }

    public Unit getToDefault() {
        return find(toDefaultId, units.get(units.size() - 1));
    }

    /**
     * The unit with a saved id, or the default when this conversion no longer has it.
     */
    public Unit getFromDefault(int unitId) {
        return find(unitId, getFromDefault());
    }

    public Unit getToDefault(int unitId) {
        return find(unitId, getToDefault());
    }

    private Unit find(int unitId, Unit fallback) {
        for (Unit unit : units) {
            if (unit.getId() == unitId) return unit;
        }
        return fallback;
    }
}
