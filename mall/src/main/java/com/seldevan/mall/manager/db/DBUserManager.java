/*
 * Stores the signed-in user's account id, token and secret in the bbguser table and reads them
 * back. Each method opens its own VSDatabase and closes it before returning. saveUser appends a
 * row without removing old ones, and getUserInfo reads only the first row the query returns, so
 * clearUser has to run before saveUser to keep a single stored user.
 */
package com.seldevan.mall.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.user.User;

public class DBUserManager {

	private static final String DATABASE_TABLE = "bbguser";

	private static void init(VSDatabase mDatabaseAdapter) {
		try {
			mDatabaseAdapter.db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (" + "ACCOUNTID TEXT, "
							+ "TOKEN TEXT," + "SECRET TEXT" + ");");
		} catch (SQLException e) {
			e.printStackTrace();
			CrashReporter.getInstance().handleException(e, null);
		}
	}

	public static synchronized void clearUser(Context mContext) {
		VSDatabase mDatabaseAdapter;
		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		mDatabaseAdapter.db.delete(DATABASE_TABLE, null, null);
		mDatabaseAdapter.db.close();
	}

	/**
	 * Reads the TOKEN column of the first row of the USER table and returns the text after the
	 * first comma, up to the next comma.
	 */
	public static synchronized String getSecret(Context context) {
		VSDatabase mDatabaseAdapter;
		mDatabaseAdapter = new VSDatabase(context);
		mDatabaseAdapter.open();
		Cursor cursor = mDatabaseAdapter.db.rawQuery("select TOKEN from " + "USER", null);
		String token = "";
		String secret = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			token = cursor.getString(cursor.getColumnIndex("TOKEN"));
			cursor.close();

		}
		// the secret is the second comma-separated part of the stored token
		String[] tokens = token != null ? token.split(",") : new String[0];
		// A token of abc,xyz gives xyz; a token with no comma, an empty table or a null column
		// each give the empty string.
		if (tokens != null && tokens.length > 1) {
			secret = tokens[1];
		}
		mDatabaseAdapter.db.close();
		return secret;
	}

	/**
	 * Returns null both when the table has no row and when any step throws; exceptions are
	 * reported to CrashReporter instead of being passed on.
	 */
	public static synchronized User getUserInfo(Context mContext) {

		User user = null;
		try {
			VSDatabase mDatabaseAdapter;
			mDatabaseAdapter = new VSDatabase(mContext);
			mDatabaseAdapter.open();
			Cursor c = mDatabaseAdapter.db.rawQuery("select * from " + DATABASE_TABLE, null);
			if (c != null && c.getCount() > 0) {
				user = new User();
				c.moveToFirst();
				String token = c.getString(c.getColumnIndex("TOKEN"));
				String secret = c.getString(c.getColumnIndex("SECRET"));
				user.setAccountId(c.getString(c.getColumnIndex("ACCOUNTID")));
				user.setSecret(secret);
				user.setToken(token);
				c.close();
			}
			mDatabaseAdapter.db.close();
		} catch (Exception e) {
			CrashReporter.getInstance().handleException(e, null);
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * init runs first so the insert has a table to write to even on a fresh database.
	 */
	public static synchronized void saveUser(Context mContext, User user) {
		VSDatabase mDatabaseAdapter;
		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		init(mDatabaseAdapter);

		ContentValues initialValues = new ContentValues();
		initialValues.put("ACCOUNTID", user.getAccountId());
		initialValues.put("TOKEN", user.getToken());
		initialValues.put("SECRET", user.getSecret());
		mDatabaseAdapter.db.insert(DATABASE_TABLE, null, initialValues);

		mDatabaseAdapter.db.close();
	}
}
