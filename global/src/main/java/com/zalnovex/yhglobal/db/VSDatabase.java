/*
 * Wraps an SQLiteOpenHelper for the yhsuperGlobalDb2 database. The helper creates the user and
 * store tables on first use, and onUpgrade drops and recreates both. open lazily obtains a
 * writable handle into the package-visible db field, which the manager classes use directly. close
 * releases the helper and the handle and nulls both, so a later open starts afresh. The row
 * helpers below run against the user table through db, so open must come before them.
 */
package com.zalnovex.yhglobal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnovex.yhglobal.utils.Utils;

/*
 * databases
 */
public class VSDatabase {

    public static final String KEY_WAREHOUSE = "warehouse";
    private static final String DATABASE_CREATE = "CREATE TABLE yhsuperuser(MEMBERID TEXT,TOKEN TEXT,SECRET TEXT,NAME TEXT,HEAD TEXT,VERIFYMOBILE);";
    private static final String DATABASE_CREATE2 = "CREATE TABLE yhsuperbiz(BIZID TEXT,BIZNAME TEXT,BIZLATITUDE TEXT,BIZLONGITUDE TEXT,SELECTBIZTYPE TEXT,SELECTBIZID TEXT);";

    private static final String DATABASE_NAME = "yhsuperGlobalDb2";


    public static final String DATABASE_TABLE = "yhsuperuser";
    public static final String DATABASE_TABLE2 = "yhsuperbiz";
    public static final String KEY_ROWID = "_id";


    private static final int DATABASE_VERSION = 2;
    protected static SQLiteDatabase addressDB = null;
    private final Context context;
    SQLiteDatabase db;
    private DatabaseHelper DBHelper;

    public VSDatabase(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Reuses the existing handle unless either reference is null; getWritableDatabase is what
     * triggers onCreate or onUpgrade on first use.
     */
    public synchronized VSDatabase open() throws SQLException {
        if (db == null || DBHelper == null) {
            if (DBHelper == null)
                DBHelper = new DatabaseHelper(context);
            db = DBHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * After close, db is null, so calling a row helper without reopening fails.
     */
    public synchronized void close() {
        if (!Utils.isNull(DBHelper)) {
            DBHelper.close();
            DBHelper = null;
        }
        if (!Utils.isNull(db)) {
            db.close();
            db = null;
        }
    }

    public boolean delete(long rowId) {
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public long insert(String warehouse) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_WAREHOUSE, warehouse);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    public Cursor getAll() {
        return db.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                KEY_WAREHOUSE}, null, null, null, null, null);
    }

    public Cursor get(long rowId) throws SQLException {

        Cursor mCursor = db.query(true, DATABASE_TABLE, new String[]{
                KEY_ROWID, KEY_WAREHOUSE}, KEY_ROWID + "=" + rowId, null,
                null, null, null, null);
        // The cursor is moved to its first row so callers can read it straight away.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public boolean update(String warehouse) {

        ContentValues args = new ContentValues();
        args.put(KEY_WAREHOUSE, warehouse);
        // A null where clause updates every row of the table.
        return db.update(DATABASE_TABLE, args, null, null) > 0;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context mContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE2);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop errors, for example a missing table, are swallowed so onCreate still runs. An
            // upgrade therefore erases saved user and store rows, while tables created elsewhere,
            // such as the browsing history, survive.
            if (newVersion > oldVersion) {
                try {
                    db.execSQL("DROP TABLE " + DATABASE_TABLE);
                    db.execSQL("DROP TABLE " + DATABASE_TABLE2);
                } catch (Exception e) {

                }
            }
            onCreate(db);
        }

    }
}
