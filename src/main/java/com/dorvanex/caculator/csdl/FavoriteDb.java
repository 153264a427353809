package com.dorvanex.caculator.csdl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvanex.caculator.model.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved templates. Nobody initialises this class, so it keeps its table in HistoryDB's database
 * and reaches it through HistoryDB.getInstances().
 */
public class FavoriteDb {

    private static SQLiteDatabase db() {
        return HistoryDB.getInstances().getWritableDatabase();
    }

    /**
     * The caller's id (0) is ignored; ids start at 1, since -1 marks the adapter's header.
     */
    public static void insertFavorite(Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put("vl", favorite.values());
        values.put("note", favorite.note());
        values.put("time", favorite.time());
        values.put("location_contro", favorite.locationContro());
        db().insert(HistoryDB.TABLE_FAVORITE, null, values);
    }

    public static void deleteFavorite(int id) {
        db().delete(HistoryDB.TABLE_FAVORITE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Newest first, in a new list on every call: the caller and its adapter add rows to it.
     */
    public static List<Favorite> getListFavorite() {
        List<Favorite> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT id, vl, note, time, location_contro FROM "
                + HistoryDB.TABLE_FAVORITE + " ORDER BY id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(new Favorite(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static void deleteAll() {
        db().delete(HistoryDB.TABLE_FAVORITE, null, null);
    }
}
