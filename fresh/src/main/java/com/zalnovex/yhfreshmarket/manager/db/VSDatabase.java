/*
 * Lazily creates one shared VSDatabase holding a SQLiteOpenHelper for the "bbgFreshDb" database,
 * whose schema is a single three-column user table. Callers get the writable database from open
 * and close it themselves. When the version number rises, the table is dropped and recreated,
 * discarding any stored user rows.
 */
package com.zalnovex.yhfreshmarket.manager.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VSDatabase {

    private static VSDatabase sVSDatabase = null;

    private DatabaseHelper mDatabaseHelper;
    private static final String DATABASE_NAME = "bbgFreshDb";
    private static final int DATABASE_VERSION = 1;

    public static final String DATABASE_TABLE = "bbguser";

    /**
     * All three columns are TEXT, so member ids are stored as text.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + DATABASE_TABLE +
                    "(MEMBERID TEXT," +
                    "TOKEN TEXT," +
                    "SECRET TEXT);";


    /**
     * Only the context from the first call builds the helper, and contexts passed later are
     * ignored.
     */
    public static VSDatabase getInstance(Context context) {
        if (sVSDatabase == null) {
            sVSDatabase = new VSDatabase(context);
        }
        return sVSDatabase;
    }

    private VSDatabase(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * On the first open, when the database file does not exist yet, getWritableDatabase runs
     * onCreate to build the table.
     */
    public synchronized SQLiteDatabase open() throws SQLException {
        return mDatabaseHelper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A failed drop is ignored, and onCreate still runs afterwards.
            if (newVersion > oldVersion) {
                try {
                    db.execSQL("DROP TABLE " + DATABASE_TABLE);
                } catch (Exception e) {

                }
            }
            onCreate(db);
        }
    }
}
