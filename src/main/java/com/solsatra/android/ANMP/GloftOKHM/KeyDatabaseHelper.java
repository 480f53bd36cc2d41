/*
 * Creates glshare.db at schema version 1 with a single table of text key and value rows, each
 * given an autoincrement id.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind KeyProvider: the glshare table of shared key/value pairs.
 */
public class KeyDatabaseHelper extends SQLiteOpenHelper {

    public KeyDatabaseHelper(Context context) {
        super(context, "glshare.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE glshare (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
    }

    /**
     * The version passed to super is 1, so no upgrade step runs; a new version number needs its
     * migration here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
