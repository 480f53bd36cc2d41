/*
 * Holds a SQLite database opened through PushDatabaseHelper and writes to its Message and Endpoint
 * tables. Each write catches its own exceptions, so callers get no signal of failure.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class PushMessageStore
{

    private SQLiteDatabase database;
    /**
     * Column names read back from the Message table, in query order.
     */
    private String messageColumns[] = {
        "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content"
    };
    private String endpointColumns[] = {
        "_id", "transport", "registration_id"
    };
    private PushDatabaseHelper helper;

    public PushMessageStore(Context context)
    {
        helper = new PushDatabaseHelper(context);
    }

    private void closeHelper()
    {
        try
        {
            helper.close();
        }
        catch(Exception exception) { }
    }

    /**
     * Must succeed before any insert, delete or replace. Until then database is null, and those
     * calls fail inside their catch blocks and change nothing.
     */
    public final void openDatabase()
    {
        try
        {
            database = helper.getWritableDatabase();
        }
        catch(SQLException sqlexception) { }
    }

    public final void insertMessage(ContentValues contentvalues)
    {
        try
        {
            long l = database.insert("Message", null, contentvalues);
            Cursor cursor = database.query("Message", messageColumns, (new StringBuilder("_id = ")).append(l).toString(), null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
            return;
        }
        catch(Exception exception) { }
    }

    /**
     * s is joined into the where clause as a column name, and s1 is bound as its argument.
     * Example: ("type", "2") deletes rows where type=? with argument 2.
     */
    public final void deleteMessages(String s, String s1)
    {
        try
        {
            database.delete("Message", (new StringBuilder()).append(s).append("=?").toString(), new String[] {
                s1
            });
            return;
        }
        catch(Exception exception) { }
    }

    public final void replaceEndpoint(ContentValues contentvalues)
    {
        try
        {
            // replace inserts the row, or replaces an existing row that clashes with it on a
            // unique constraint.
            database.replace("Endpoint", null, contentvalues);
            return;
        }
        catch(Exception exception) { }
    }
}
