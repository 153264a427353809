/*
 * Keeps an undo history of text and position snapshots, capped at 2000 stacked entries. addUndo
 * holds the newest snapshot in item and stacks the one it replaces. getUndo pops the top of the
 * list and makes it the held item.
 */
package com.dorvanex.caculator.undo;

import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.model.ModelUndo;

import java.util.ArrayList;
import java.util.List;

public class Undo {
    private List<ModelUndo> list;
    private ModelUndo item;

    public Undo() {
        list = new ArrayList<>();
    }

    public ModelUndo getUndo() {
        int size = list.size();
        if (size > 0) {
            item = list.get(size - 1);
            list.remove(size - 1);
            return item;
        }
        return null;
    }

    public void addUndo(String pt, int pos) {
        if (pt.contains("Solove")
                || pt.contains("→")
                || pt.contains("?")
                || UtilsNew.isEmty(pt)) {
            return;
        }
        if (pos <= 0) {
            return;
        }
        // The first snapshot is only held, so getUndo returns null until a second add stacks it.
        if (item == null) {
            item = new ModelUndo(pt, pos);
        } else {
            list.add(item);
            item = new ModelUndo(pt, pos);
        }

        if (list.size() > 2000) {
            list.remove(0);
        }

    }
}
