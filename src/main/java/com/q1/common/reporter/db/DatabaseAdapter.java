/*
 * Keeps failed report events in one SQLite table of auto-numbered rows, each with a url and the
 * serialized data. A singleton created on first use opens the database with the context from
 * Q1ContextWrapper. insert, delete and queryHistoryList are synchronized on that one instance, so
 * they never run at the same time. Rows come back oldest first, and a row is removed by the id
 * read with it.
 */
package com.q1.common.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.entity.EventDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报失败事件的 SQLite 存储
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    private static final String DB_NAME = "q1_report_events.db";
    private static final String TABLE = "events";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile DatabaseAdapter sInstance;

    private DatabaseAdapter(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static DatabaseAdapter getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseAdapter.class) {
                if (sInstance == null) {
                    // Q1ContextWrapper must already hold a context at the first call, since the
                    // helper is built only once with it.
                    sInstance = new DatabaseAdapter(Q1ContextWrapper.getContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(String url, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", data);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void delete(long id) {
        // Deleting an id that is already gone affects no rows and raises no error.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized List<EventDBEntity> queryHistoryList() {
        List<EventDBEntity> list = new ArrayList<>();
        // Ascending _id, which AUTOINCREMENT never reuses, returns events in insertion order;
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "url", "data"}, null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new EventDBEntity(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        return list;
    }
}
