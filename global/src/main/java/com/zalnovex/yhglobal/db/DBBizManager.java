/*
 * Persists the selected store or region in the yhsuperbiz table of VSDatabase. saveBiz creates the
 * table if needed and appends a row, getBizInfo reads the first row back into a Bizz, and clearBiz
 * empties the table. Each call opens its own VSDatabase and closes the SQLite handle before
 * returning, and all three are static synchronized on the class so calls within the process do not
 * interleave. saveBiz appends without deleting, while getBizInfo reads only one row.
 */
package com.zalnovex.yhglobal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zalnovex.yhglobal.event.MsgTxtSearch;

import org.greenrobot.eventbus.EventBus;

public class DBBizManager {
    private static final String DATABASE_TABLE2 = "yhsuperbiz";

    public DBBizManager() {
    }

    public static synchronized void saveBiz(Context context, Bizz bizz) {
        // MsgTxtSearch is posted before the insert, so a subscriber that runs synchronously on
        // this thread still sees the previous contents.
        EventBus.getDefault().post(new MsgTxtSearch());
        VSDatabase database = new VSDatabase(context);
        database.open();
        // Creates the table here as well as in VSDatabase.onCreate, so the insert still works when
        // the table is missing.
        DBBizManager.init(database);

        ContentValues v = new ContentValues();
        v.put("BIZID", bizz.bizId);
        v.put("BIZNAME", bizz.bizName);
        v.put("BIZLATITUDE", bizz.bizLatitude);
        v.put("BIZLONGITUDE", bizz.bizLongitude);
        v.put("SELECTBIZTYPE", bizz.selectBizType);
        v.put("SELECTBIZID", bizz.selectBizId);
        database.db.insert(DATABASE_TABLE2, null, v);
        database.db.close();
    }

    public synchronized static Bizz getBizInfo(Context context) {
        Bizz bizz = null;
        try {
            VSDatabase database = new VSDatabase(context);
            database.open();
            Cursor mycur = database.db.rawQuery("select * from yhsuperbiz",
                    null);
            // An empty table returns null; if an exception occurs, its trace is printed and
            // whatever bizz holds at that point, null or partly filled, is returned.
            if ((mycur != null) && (mycur.getCount() > 0)) {
                bizz = new Bizz();
                mycur.moveToFirst();
                // Columns have TEXT affinity, so numbers are stored as text and parsed back by
                // getInt, getDouble and getLong.
                bizz.bizId = mycur.getInt(mycur.getColumnIndex("BIZID"));
                bizz.bizName = mycur.getString(mycur.getColumnIndex("BIZNAME"));
                bizz.bizLatitude = mycur.getDouble(mycur.getColumnIndex("BIZLATITUDE"));
                bizz.bizLongitude = mycur.getDouble(mycur.getColumnIndex("BIZLONGITUDE"));
                bizz.selectBizType = mycur.getInt(mycur.getColumnIndex("SELECTBIZTYPE"));
                bizz.selectBizId = mycur.getLong(mycur.getColumnIndex("SELECTBIZID"));
                mycur.close();
            }
            database.db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bizz;
    }

    public static synchronized void clearBiz(Context context) {
        try {
            VSDatabase database = new VSDatabase(context);
            database.open();
            database.db.delete(DATABASE_TABLE2, null, null);
            database.db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static void init(VSDatabase database) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS ").append(DATABASE_TABLE2).append(" (");
            sql.append("BIZID").append(" TEXT,");
            sql.append("BIZNAME").append(" TEXT,");
            sql.append("BIZLATITUDE").append(" TEXT,");
            sql.append("BIZLONGITUDE").append(" TEXT,");
            sql.append("SELECTBIZTYPE").append(" TEXT,");
            sql.append("SELECTBIZID").append(" TEXT");
            sql.append(");");
            database.db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
