package com.dorvanex.caculator.csdl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.model.DbImage;
import com.dorvanex.caculator.model.History_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Database of the scientific calculator: its history, the cache of downloaded formula images and
 * the favorite table that FavoriteDb reaches through getInstances(). One helper serves every
 * thread; SQLiteDatabase serialises access itself.
 */
public class HistoryDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "calculator.db";
    private static final int DB_VERSION = 1;
    static final String TABLE_HISTORY = "history";
    static final String TABLE_IMAGE = "image";
    static final String TABLE_FAVORITE = "favorite";

    private static HistoryDB mInstance;

    private HistoryDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens the database, creating the tables on first use, and creates the shared instance if
     * there is none yet.
     */
    public static synchronized void newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HistoryDB(context.getApplicationContext());
        }
        mInstance.getWritableDatabase();
    }

    /**
     * The UI can ask before MainAppliction's start task has called newInstance, so the instance
     * is then created from the application context. Never null.
     */
    public static synchronized HistoryDB getInstances() {
        if (mInstance == null) {
            newInstance(MainAppliction.getInstance().getContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "phep_toan TEXT NOT NULL, ket_qua TEXT NOT NULL, rut_gon TEXT NOT NULL DEFAULT '', "
                + "time TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_IMAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL UNIQUE, image BLOB NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "vl TEXT NOT NULL, note TEXT, time TEXT, location_contro INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller's id is a dummy; the database assigns one.
     */
    public void insertHistory(History_Model model) {
        ContentValues values = new ContentValues();
        values.put("phep_toan", model.phepToan());
        values.put("ket_qua", model.ketQua());
        values.put("rut_gon", model.rutGon() == null ? "" : model.rutGon());
        values.put("time", model.time());
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    /**
     * Newest first. A new list on every call, since the adapter clears the list it holds before
     * adding the new one.
     */
    public List<History_Model> getListHistory() {
        List<History_Model> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, phep_toan, ket_qua, rut_gon, time FROM " + TABLE_HISTORY + " ORDER BY id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(new History_Model(c.getInt(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void delete(String id) {
        getWritableDatabase().delete(TABLE_HISTORY, "id = ?", new String[]{id});
    }

    /**
     * Empties the history only; downloaded images stay cached.
     */
    public void delesteAll() {
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }

    /**
     * The cached image stored under name, or null when there is none.
     */
    public DbImage getImage(String name) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, name, image FROM " + TABLE_IMAGE + " WHERE name = ?", new String[]{name});
        try {
            if (c.moveToFirst()) {
                return new DbImage(c.getInt(0), c.getString(1), c.getBlob(2));
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Keyed by name: storing a name again replaces its image. The caller's id is ignored.
     */
    public void insertImage(DbImage dbImage) {
        ContentValues values = new ContentValues();
        values.put("name", dbImage.getName());
        values.put("image", dbImage.getImage());
        getWritableDatabase().insertWithOnConflict(TABLE_IMAGE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
