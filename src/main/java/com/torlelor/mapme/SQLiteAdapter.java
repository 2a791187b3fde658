/*
 * Keeps saved places in one SQLite table, each row holding three not-null text values under an
 * autoincrement _id. A caller builds the adapter with a Context and calls openToWrite, which opens
 * or creates the database through the nested helper. It then inserts, deletes by id, deletes
 * everything or reads all rows through the shared sqLiteDatabase field, and calls close when done.
 */
package com.torlelor.mapme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the saved places: latitude, longitude and name as text in Content1, Content2 and
 * Content3, keyed by _id.
 */
public class SQLiteAdapter 
{
    private static final String MYDATABASE_NAME = "MAPME_DATABASE";
    private static final String MYDATABASE_TABLE = "MAPME_TABLE";
    private static final int MYDATABASE_VERSION = 1;
    private static final String KEY_ID = "_id";
    private static final String KEY_CONTENT1 = "Content1";
    private static final String KEY_CONTENT2 = "Content2";
    private static final String KEY_CONTENT3 = "Content3";

    /**
     * Autoincrement keeps ids from being reused after deletes, so ordering by _id keeps insertion
     * order even after rows are removed.
     */
    private static final String SCRIPT_CREATE_DATABASE = 
        "create table " + MYDATABASE_TABLE + " ("
        + KEY_ID + " integer primary key autoincrement, "
        + KEY_CONTENT1 + " text not null, "
        + KEY_CONTENT2 + " text not null, "
        + KEY_CONTENT3 + " text not null);";

    private final Context context;
    private SQLiteHelper sqLiteHelper;
    /**
     * Stays null until openToWrite runs; every data method goes through it, so calling one before
     * openToWrite throws NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;

    public SQLiteAdapter(Context c) 
    {
        context = c;
    }

    public void openToWrite() 
    {
        sqLiteHelper = new SQLiteHelper(context);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
    }

    public void close() 
    {
        sqLiteHelper.close();
    }

    public void insert(String content1, String content2, String content3) 
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CONTENT1, content1);
        contentValues.put(KEY_CONTENT2, content2);
        contentValues.put(KEY_CONTENT3, content3);
        // Each argument must be non-null because every column is not null; on such a constraint
        // failure SQLiteDatabase.insert returns -1 rather than throwing.
        sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
    }

    public void deleteAll() 
    {
        sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
    }

    public void delete_byID(int id) 
    {
        // The id is bound as a parameter rather than pasted into the SQL; an id with no matching
        // row deletes nothing.
        sqLiteDatabase.delete(MYDATABASE_TABLE, KEY_ID + " = ?", 
                new String[] {String.valueOf(id)});
    }

    public Cursor queueAll() 
    {
        String[] columns = new String[] {KEY_ID, KEY_CONTENT1, KEY_CONTENT2, KEY_CONTENT3};
        // Rows come back ascending by _id, oldest first.
        return sqLiteDatabase.query(MYDATABASE_TABLE, columns, 
                null, null, null, null, KEY_ID);
    }

    private static class SQLiteHelper extends SQLiteOpenHelper 
    {
        SQLiteHelper(Context context) 
        {
            super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            // Runs only when the database file does not exist yet, so editing the script does not
            // change a table that is already on the device.
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            // Only version 1 exists, so there is nothing to upgrade from.
        }
    }
}
