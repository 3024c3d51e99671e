/*
 * Stores the signed-in member in the yhsuperuser table. saveUser creates the table if needed and
 * appends a row from a User, getUserInfo rebuilds a User from the first row, getSecret extracts a
 * secret from a token string, and clearUser deletes every row. Each static synchronized method
 * opens its own VSDatabase and closes the SQLite handle at the end. saveUser appends without
 * clearing earlier rows, while getUserInfo reads only one row.
 */
package com.zalnovex.yhglobal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class DBUserManager {
    private static final String DATABASE_TABLE = "yhsuperuser";

    public DBUserManager() {
    }

    /**
     * Exceptions from opening the database or inserting are not caught here and reach the caller.
     */
    public static synchronized void saveUser(Context context, User user) {
        VSDatabase database = new VSDatabase(context);
        database.open();
        DBUserManager.init(database);

        ContentValues v = new ContentValues();
        v.put("MEMBERID", user.memberId);
        v.put("TOKEN", user.accessToken);
        v.put("SECRET", user.secret);
        v.put("NAME", user.name);
        v.put("HEAD", user.head);
        v.put("VERIFYMOBILE", user.verifyMobile);
        database.db.insert(DATABASE_TABLE, null, v);
        database.db.close();
    }

    public synchronized static User getUserInfo(Context context) {
        User user = null;
        try {
            VSDatabase database = new VSDatabase(context);
            database.open();
            Cursor mycur = database.db.rawQuery("select * from yhsuperuser",
                    null);
            // No rows yields null; if an exception occurs, its trace is printed and the partly
            // filled user, or null, is returned.
            if ((mycur != null) && (mycur.getCount() > 0)) {
                user = new User();
                mycur.moveToFirst();
                user.accessToken = mycur.getString(mycur.getColumnIndex("TOKEN"));
                user.secret = mycur.getString(mycur.getColumnIndex("SECRET"));
                user.name = mycur.getString(mycur.getColumnIndex("NAME"));
                user.head = mycur.getString(mycur.getColumnIndex("HEAD"));
                user.memberId = mycur.getLong(mycur.getColumnIndex("MEMBERID"));
                user.verifyMobile = mycur.getInt(mycur.getColumnIndex("VERIFYMOBILE"));
                mycur.close();
            }
            database.db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public synchronized static String getSecret(Context context) throws Exception {
        VSDatabase database = new VSDatabase(context);
        database.open();
        Cursor mycur = database.db.rawQuery("select TOKEN from USER", null);
        String token = null;
        if ((mycur != null) && (mycur.getCount() > 0)) {
            mycur.moveToFirst();
            token = mycur.getString(mycur.getColumnIndex("TOKEN"));
            mycur.close();
        }
        // The token is split on commas and the second part is returned: "a,b" gives "b", while "a"
        // with no comma gives an empty string.
        String[] accessTokenArray = token.split(",");
        String secret = "";
        if (accessTokenArray != null && accessTokenArray.length > 1) {
            secret = accessTokenArray[1];
        }
        database.db.close();
        return secret;
    }

    /**
     * Unlike DBBizManager.clearBiz, this catches nothing, so failures propagate to the caller.
     */
    public static synchronized void clearUser(Context context) throws Exception {
        VSDatabase database = new VSDatabase(context);
        database.open();
        database.db.delete(DATABASE_TABLE, null, null);
        database.db.close();
    }

    private static void init(VSDatabase database) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS ").append(DATABASE_TABLE).append(" (");
            sql.append("MEMBERID").append(" TEXT,");
            sql.append("TOKEN").append(" TEXT,");
            sql.append("SECRET").append(" TEXT,");
            sql.append("NAME").append(" TEXT,");
            sql.append("HEAD").append(" TEXT,");
            // VERIFYMOBILE has no declared type, so SQLite keeps the int as given, while the other
            // columns take TEXT affinity.
            sql.append("VERIFYMOBILE");
            sql.append(");");
            database.db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
