/*
 * Keeps a signed-in user's member id, access token and secret in a local SQLite table reached
 * through the VSDatabase singleton. Each method opens the writable database, runs one statement
 * and then closes it, and every method is static synchronized, so calls through this class run one
 * at a time. saveUser adds a row, getUserInfo reads the first row back into a User, getSecret
 * splits a stored token, and clearUser empties the table.
 */
package com.zalnovex.yhfreshmarket.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;

public class DBUserManager {

    /**
     * Same table name as VSDatabase.DATABASE_TABLE, the table its helper creates.
     */
    private static final String DATABASE_TABLE = "bbguser";

    public synchronized static void saveUser(Context context, User ui) {
        SQLiteDatabase db = VSDatabase.getInstance(context).open();

        ContentValues values = new ContentValues();
        values.put("MEMBERID", ui.memberId);
        values.put("TOKEN", ui.accessToken);
        values.put("SECRET", ui.secret);
        // Insert adds a row without replacing earlier ones, and getUserInfo reads only whichever
        // row the cursor returns first.
        db.insert(DATABASE_TABLE, null, values);

        db.close();
    }

    /**
     * Returns null when the table has no rows, or when any exception is caught and printed.
     */
    public synchronized static User getUserInfo(Context context) {
        User user = null;
        try {
            SQLiteDatabase db = VSDatabase.getInstance(context).open();
            Cursor cursor = db.rawQuery("select * from " + DATABASE_TABLE, null);
            if (cursor != null && cursor.getCount() > 0) {
                user = new User();
                cursor.moveToFirst();
                user.accessToken = cursor.getString(cursor.getColumnIndex("TOKEN"));
                user.secret = cursor.getString(cursor.getColumnIndex("SECRET"));
                // MEMBERID is declared TEXT, so getLong converts the stored text to a number.
                user.memberId = cursor.getLong(cursor.getColumnIndex("MEMBERID"));
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public synchronized static String getSecret(Context context) throws Exception {
        String token = null;
        SQLiteDatabase db = VSDatabase.getInstance(context).open();
        Cursor cursor = db.rawQuery("select TOKEN from USER", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            token = cursor.getString(cursor.getColumnIndex("TOKEN"));
            cursor.close();
        }
        // Keeps the piece after the first comma, so "abc,xyz,q" gives "xyz"; with no comma the
        // method returns an empty string.
        String[] secret = token.split(",");
        String secretStr = "";
        if (secret != null && secret.length > 1) {
            secretStr = secret[1];
        }
        db.close();
        return secretStr;
    }

    public synchronized static void clearUser(Context context) throws Exception {
        SQLiteDatabase db = VSDatabase.getInstance(context).open();
        // A null where clause deletes every row.
        db.delete(DATABASE_TABLE, null, null);
        db.close();
    }

}
