/*
 * Opens push_notification.db at version 1 and, on first creation, makes two tables. Message rows
 * hold an alarm id, creation and schedule times, a group, a type and content; Endpoint rows hold
 * one registration id per transport.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The tables PushMessageStore reads and writes: messages and the one endpoint per transport.
 */
final class PushDatabaseHelper extends SQLiteOpenHelper
{
    static final String NAME = "push_notification.db";

    PushDatabaseHelper(Context context)
    {
        super(context, NAME, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, pn_alarm_id INTEGER, creation_time INTEGER, schedule_time INTEGER, message_group TEXT, type TEXT, message_content TEXT)");
        // UNIQUE on transport lets an insert-or-replace for the same transport, such as "gcm",
        // overwrite the old row instead of adding a second one.
        db.execSQL("CREATE TABLE Endpoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, transport TEXT UNIQUE, registration_id TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
