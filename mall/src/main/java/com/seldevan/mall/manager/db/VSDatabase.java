/*
 * Wraps a SQLiteOpenHelper for the bbgMallDb database. An instance must be opened before its
 * query, insert, update and delete methods are used, because they all go through the db field that
 * open fills, and it must be closed afterwards. The nested helper creates the user and address
 * tables and rebuilds them when the schema version rises. A separate static handle to an area
 * database file is opened lazily and shared by all callers.
 */
package com.seldevan.mall.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.manager.api.TencentLoginApi;
import com.seldevan.mall.utils.Utils;

/**
 * user info db save
 */
public class VSDatabase {

	public static final String KEY_ROWID = "_id";
	//分仓号
	public static final String KEY_WAREHOUSE = "warehouse";

	private static final String DATABASE_CREATE = "CREATE TABLE "
			+ VSDatabase.DATABASE_TABLE
			+ "("
			+"ACCOUNTID TEXT"
			+",TOKEN TEXT"
			+",SECRET TEXT"+");";

	private static final String DATABASE_CREATE_ADDRESS = "CREATE TABLE IF NOT EXISTS bbgaddress(" +
			"userToken,addrId , memberId ,name ,lastname,firstname,area,areaInfo,areaName," +
			"addr,tel,mobile,day,time,defAddr,address,collName,collUid,contactPhone,needEdit,selectSelf," +
			"selected,selfAddr,zip,selfId,selfName,selfContactPhone,selfHeadName,selfAreaPath" +
			")";

	private static final String DATABASE_NAME = "bbgMallDb";
	public static final String DATABASE_TABLE = "bbguser";
	public static final String DATABASE_TABLE_ADDRESS = "bbgaddress";

	private final Context context;
	private DatabaseHelper DBHelper;
	/** 这里面存储的是经过处理的地址数据 */
	protected static SQLiteDatabase addressDB = null;
	SQLiteDatabase db;

	public VSDatabase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Opens the file once and caches it in addressDB, so later calls return the same handle; it
	 * throws if opening yields null.
	 */
	public static synchronized SQLiteDatabase getAddressDatabase(Context context) throws Exception {
		if (addressDB == null) {
			addressDB = SQLiteDatabase.openOrCreateDatabase(AppConfig.DATA_PATH+"bbg_mall_area_db2.db3", null);
		}
		if (addressDB == null)
			throw new Exception("db File is can't Read");
		return addressDB;
	}

	/**
	 * Closing nulls the helper, so an instance cannot be reopened; create a new VSDatabase
	 * instead.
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

	/**
	 * Delete a row
	 * 
	 * @param rowId
	 * @return true if a row was deleted
	 */
	public boolean delete(long rowId) {
		// rowId is a long, so concatenating it gives a plain numeric clause such as _id=5.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * @param rowId
	 * @return cursor moved to the first matching row
	 */
	public Cursor get(long rowId) {

		Cursor mCursor =

		db.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_WAREHOUSE }, KEY_ROWID + "=" + rowId,
				null, null, null, null, null);
		if (mCursor != null) {
			// Positions on the first match so callers can read it directly; with no match the
			// cursor is returned empty.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Projects _id then warehouse, so callers read warehouse at column index 1.
	 */
	public Cursor getAll() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_WAREHOUSE }, null, null, null, null, null);
	}

	/**
	 * @param houseNo
	 * @return the new row id
	 */
	public long insert(String houseNo) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_WAREHOUSE, houseNo);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * open database util
	 * 
	 * @return this
	 */
	public synchronized VSDatabase open() {
		if (db == null) {
			db = DBHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * @param houseNo
	 * @return true if any row was updated
	 */
	public boolean update(String houseNo) {
		ContentValues args = new ContentValues();
		args.put(KEY_WAREHOUSE, houseNo);
		// There is no where clause, so every row gets the new value; it returns false when the
		// table is empty.
		return db.update(DATABASE_TABLE, args, null, null) > 0;
	}

	/**
	 * Raising AppConfig.DB_VERSION makes the next open run onUpgrade, which drops both tables.
	 */
	static final int DATABASE_VERSION = AppConfig.DB_VERSION;

	/**
	 * Creates the tables; on a version upgrade drops them, logs out and creates them again.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {

		private Context mContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);

			db.execSQL(DATABASE_CREATE_ADDRESS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (newVersion > oldVersion) {
				try {
					// DROP TABLE fails on a missing table; such errors are reported and skipped so
					// the logout and rebuild still run.
					db.execSQL("DROP TABLE " + DATABASE_TABLE);
					db.execSQL("DROP TABLE " + DATABASE_TABLE_ADDRESS);
				} catch (Exception e) {
					CrashReporter.getInstance().handleException(e, null);
				}
				// The user is logged out whenever the schema version rises, before the tables are
				// recreated.
				new TencentLoginApi(mContext).loginOut();
			}
			onCreate(db);
		}
	}
}
