/*
 * Stores and reads a single warehouse value in the user table. Every call opens a new VSDatabase
 * and closes it before returning. Writing first reads the current value to choose between an
 * insert and an update.
 */
package com.seldevan.mall.manager.db;

import android.content.Context;
import android.database.Cursor;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;

/**
 * Warehouse manager
 */
public class VSDataManager {

	public static synchronized String getWareHouse(Context context) {
		VSDatabase db = null;
		Cursor cursor = null;
		String warehouse = null;
		try {
			db = new VSDatabase(context);
			db.open();
			cursor = db.getAll();
			if (!Utils.isNull(cursor) && cursor.moveToFirst()) {
				// the last stored row wins
				do {
					// Index 1 is warehouse, since getAll projects _id first.
					warehouse = cursor.getString(1);
				} while (cursor.moveToNext());
			} else {
				warehouse = null;
			}
		} catch (Exception e) {
			// Errors are reported, not thrown, so the caller gets whatever was read so far, or
			// null.
			CrashReporter.getInstance().handleException(e, null);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return warehouse;
	}

	public static void updateWareHouse(Context context, String houseNo) {
		VSDatabase db = null;
		try {
			if (houseNo != null)
				houseNo = houseNo.trim();
			db = new VSDatabase(context);
			db.open();
			// A null result, from an empty table or a failed read, leads to an insert; otherwise
			// every row is updated.
			if (getWareHouse(context) == null) {
				db.insert(houseNo);
			} else {
				if (db.update(houseNo))
					MyLog.error(VSDataManager.class, "=========已改变分仓:" + houseNo);
			}
		} catch (Exception e) {
			CrashReporter.getInstance().handleException(e, null);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
