/*
 * Keeps a short list of recently viewed products in the bbgbrowhistory table. A single lazily
 * created instance holds the application context and one VSDatabase. initBrowsing must run first
 * because it creates that VSDatabase and the table; the other methods reuse the VSDatabase,
 * reopening and closing it on every call. saveBrowsing removes any earlier row for the same
 * product and trims the first-returned row once the table is full before appending, and
 * getBrowsingInfo reads all rows back as ProductDetailInfoEntity objects.
 */
package com.zalnovex.yhglobal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品浏览历史记录
 */

public class DBBrowHistoryManager {

    private static final String DATABASE_BROWSING_TABLE = "bbgbrowhistory";
    private static DBBrowHistoryManager mManager;
    private static Context mContext;
    private VSDatabase database;


    private DBBrowHistoryManager() {
    }

    /**
     * Only the first call stores a context; later contexts are ignored, and a null passed on that
     * first call leaves mContext null for good.
     */
    public static DBBrowHistoryManager getDBManager(Context context) {

        if (mManager == null) {
            mManager = new DBBrowHistoryManager();
            if (context != null) {
                mContext = context.getApplicationContext();
            }
        }

        return mManager;
    }

    public void initBrowsing() {

        try {
            database = new VSDatabase(mContext);
            database.open();
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS ").append(DATABASE_BROWSING_TABLE).append(" (");
            sql.append("PRODUCTID").append(" TEXT,");
            sql.append("GOODSID").append(" TEXT,");
            sql.append("PRODUCTIMAGEURL").append(" TEXT,");
            sql.append("PRODUCTNAME").append(" TEXT,");
            sql.append("CROSSEDPRICE").append(" TEXT,");
            sql.append("UNCROSSEDPRICE").append(" TEXT");
            sql.append(");");
            database.db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Closing here nulls both the helper and the handle, which is why the later methods
            // call open again before each query.
            database.close();
        }

    }


    /**
     * The return inside finally discards any exception, including the one rethrown by the catch,
     * so a failure while reading still hands back a list, possibly partial or empty, despite the
     * throws clause.
     */
    public List<ProductDetailInfoEntity> getBrowsingInfo() throws Exception {

        Cursor mCursor = null;
        List<ProductDetailInfoEntity> adds = new ArrayList<ProductDetailInfoEntity>();
        try {
            database.open();
            mCursor = database.db.rawQuery("select * from " + DATABASE_BROWSING_TABLE, null);
            while (mCursor.moveToNext()) {
                ProductDetailInfoEntity info = new ProductDetailInfoEntity();
                info.productId = mCursor.getLong(mCursor.getColumnIndex("PRODUCTID"));
                info.productImageUrl = mCursor.getString(mCursor.getColumnIndex("PRODUCTIMAGEURL"));
                info.productName = mCursor.getString(mCursor.getColumnIndex("PRODUCTNAME"));
                info.crossedPrice = mCursor.getLong(mCursor.getColumnIndex("CROSSEDPRICE"));
                info.unCrossedPrice = mCursor.getLong(mCursor.getColumnIndex("UNCROSSEDPRICE"));
                adds.add(info);
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
            database.close();
            // 出错时也返回已读取到的记录
            return adds;
        }
    }


    public void saveBrowsing(ProductDetailInfoEntity info) {
        Cursor cursor = null;
        try {
            database.open();

            cursor = database.db.rawQuery("select " + "PRODUCTID" + " from " + DATABASE_BROWSING_TABLE, null);

            // 当该商品已经存在数据库中时候，就根据商品id好，先删除数据库中记录
            while (cursor.moveToNext()) {
                // Every row matching the id is deleted, so after the insert below the product has
                // exactly one row, the newly written one.
                if (info.productId == cursor.getLong(cursor.getColumnIndex("PRODUCTID"))) {
                    database.db.execSQL("delete from " + DATABASE_BROWSING_TABLE + " where " + "PRODUCTID" + " = " + info.productId);
                }
            }


            // 当记录数超过15条的时候，就删除最早的一条记录
            if (cursor != null && cursor.getCount() > 15) {
                // getCount reflects the rows read before the deletions above. With 15 rows, a new
                // product makes 16. With 16 rows, the first-returned row is removed before the
                // insert, so the table settles at 16. A product already stored elsewhere among the
                // 16 loses its old row and the first row too, leaving 15.
                cursor.moveToFirst();
                database.db.execSQL("delete from " + DATABASE_BROWSING_TABLE + " where " + "PRODUCTID" + " = " + cursor.getLong(cursor.getColumnIndex("PRODUCTID")));
            }

            ContentValues v = new ContentValues();
            v.put("PRODUCTID", info.productId);
            v.put("PRODUCTIMAGEURL", info.productImageUrl);
            v.put("PRODUCTNAME", info.productName);
            v.put("CROSSEDPRICE", info.crossedPrice);
            v.put("UNCROSSEDPRICE", info.unCrossedPrice);
            database.db.insert(DATABASE_BROWSING_TABLE, null, v);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
    }

}
