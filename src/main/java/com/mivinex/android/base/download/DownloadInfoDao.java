/*
 * Persists download records in a SQLite database file, download.db, at schema version 1, with one
 * row per download id in the table download. The table is created by onCreate the first time the
 * helper opens the database. save writes every field of a record and replaces any row that has the
 * same id. findById rebuilds a record from the matching row or returns null. delete removes the
 * row for the record's id.
 */
package com.mivinex.android.base.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.DownloadRecord;

/**
 * Keeps download records in the app's SQLite database, one row a download id.
 */
public class DownloadInfoDao extends SQLiteOpenHelper {

    public DownloadInfoDao(Context context) {
        // A null cursor factory gives the default cursors; SQLiteOpenHelper compares this version
        // number with the one stored in the file when it opens.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second record with the same download id conflicts with the
        // first; save resolves that by replacing the row.
        db.execSQL("CREATE TABLE download (id TEXT PRIMARY KEY, total_size INTEGER, completed_size INTEGER,"
                + " url TEXT, save_dir_path TEXT, file_name TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.getDownloadId());
        values.put("total_size", record.getTotalSize());
        values.put("completed_size", record.getCompletedSize());
        values.put("url", record.getUrl());
        values.put("save_dir_path", record.getSaveDirPath());
        values.put("file_name", record.getFileName());
        values.put("status", record.getStatus());
        // CONFLICT_REPLACE deletes the existing row with this id and inserts the new values, so
        // the same call both adds a new download and updates its progress.
        getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public DownloadRecord findById(String id) {
        // The id goes in as a selection argument, not into the SQL text, so its characters are
        // matched literally; at most one row can match because id is the primary key.
        Cursor cursor = getReadableDatabase().query("download", null, "id = ?", new String[]{id}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new DownloadRecord(id, cursor.getLong(cursor.getColumnIndexOrThrow("total_size")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("completed_size")),
                    cursor.getString(cursor.getColumnIndexOrThrow("url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("save_dir_path")),
                    cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        } finally {
            // Closing in finally releases the cursor both on the null return and when a column
            // lookup throws.
            cursor.close();
        }
    }

    public void delete(DownloadRecord record) {
        // Only the download id is used; an id with no row changes nothing.
        getWritableDatabase().delete("download", "id = ?", new String[]{record.getDownloadId()});
    }
}
