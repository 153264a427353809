package com.dorvanex.caculator.csdl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.model.HistoryStand;

import java.util.ArrayList;
import java.util.List;

/**
 * History of the standard calculator, in its own database file. Rows are written from a
 * background task as well as from the UI thread, through this one helper.
 */
public class StandHistoryDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "stand_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "stand_history";

    private static StandHistoryDB mInstance;

    private StandHistoryDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized void newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StandHistoryDB(context.getApplicationContext());
        }
        mInstance.getWritableDatabase();
    }

    /**
     * Created from the application context when newInstance has not run yet. Never null.
     */
    public static synchronized StandHistoryDB getInstances() {
        if (mInstance == null) {
            newInstance(MainAppliction.getInstance().getContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "phep_toan TEXT NOT NULL, ket_qua TEXT NOT NULL, time TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller's id (0) is ignored; the database assigns one.
     */
    public void insertHistory(HistoryStand history) {
        ContentValues values = new ContentValues();
        values.put("phep_toan", history.phepToan());
        values.put("ket_qua", history.ketQua());
        values.put("time", history.time());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest first, in a new list on every call.
     */
    public List<HistoryStand> getListHistory() {
        List<HistoryStand> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, phep_toan, ket_qua, time FROM " + TABLE + " ORDER BY id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(new HistoryStand(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void delete(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public void delesteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
