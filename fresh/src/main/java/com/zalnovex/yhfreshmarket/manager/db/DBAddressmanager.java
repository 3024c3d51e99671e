/*
 * Looks up areas in a bundled SQLite address file and builds Citys trees from it. One static
 * handle, obtained through getAddressDatabase and reopened after closeAddressDatabase or any other
 * close, is shared by every query method; the query methods are synchronized on the class, so
 * their reads do not interleave. The list loaders fill each node's children field in place and
 * also load the first branch one or two levels further down, so a picker has every column filled
 * at once. getAddressInfo chains the name lookups for city, district and street, passing each
 * match's code into the next query. initAddressDatabase prepares the file on a pool thread,
 * copying it from assets when it is missing or fails a probe query.
 */
package com.zalnovex.yhfreshmarket.manager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seldevan.app.utils.AppLog;
import com.seldevan.app.utils.Cache;
import com.seldevan.monitor.MonitorManager;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.bean.Citys;
import com.zalnovex.yhfreshmarket.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only access to a bundled address database: the area table holds province, city and district
 * rows linked by PARENT_CODE, and biz_area holds streets linked to a district by AREA_CODE.
 */
public class DBAddressmanager {

    /**
     * One shared handle for the whole process; getAddressDatabase reopens it when it has been
     * closed.
     */
    private static SQLiteDatabase sAddressDB = null;

    /**
     * 获取数据库
     *
     * @throws Exception 数据库无法打开时抛出
     */
    private static synchronized SQLiteDatabase getAddressDatabase(Context context) throws Exception {
        // Opens lazily on first use; openOrCreateDatabase creates an empty database when no file
        // is there yet, and in that case the area tables are absent, so later queries throw
        // instead of this call.
        if (sAddressDB == null) {
            sAddressDB = SQLiteDatabase.openOrCreateDatabase(Config.DB_LOCATION
                    + "bbg_mall_area_db2.db3", null);
        }
        // A handle closed elsewhere is replaced rather than reused, because queries on a closed
        // SQLiteDatabase throw.
        if (!sAddressDB.isOpen()) {
            sAddressDB = null;
            sAddressDB = SQLiteDatabase.openOrCreateDatabase(Config.DB_LOCATION
                    + "bbg_mall_area_db2.db3", null);
        }
        if (sAddressDB == null) {
            throw new Exception("db File is can't Read");
        }
        return sAddressDB;
    }

    /**
     * 关闭并清空缓存的数据库句柄，下次访问时重新打开
     */
    private static synchronized void closeAddressDatabase() {
        // Clearing the field after closing makes the next getAddressDatabase open the file from
        // disk again, which initAddressDatabase depends on before it replaces the file with the
        // copy from assets.
        if (sAddressDB != null) {
            sAddressDB.close();
            sAddressDB = null;
        }
    }


    /**
     * 获取省(省，市，区)
     */
    public synchronized static List<Citys> getProvinceList(Context context) throws Exception {
        List<Citys> provinceList = new ArrayList<>();
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        // The transaction only groups the reads on this connection; nothing is written. If a query
        // throws, endTransaction is never reached.
        db.beginTransaction();
        // Level 1 rows are the provinces; each one gets only name and code, so its level field
        // stays 0.
        Cursor cursor = db.rawQuery("select * from area where level = '1'", null);
        // On an empty result the cursor is left open, because close is only called inside this
        // branch.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Citys cityBean = new Citys();
                cityBean.name = cursor.getString(cursor.getColumnIndex("name"));
                cityBean.code = cursor.getString(cursor.getColumnIndex("code"));
                provinceList.add(cityBean);
            }
            if (cursor != null) cursor.close();
        }
        //预先加载第一个省下的城市、区域和街道
        if (provinceList.size() > 0) {
            //城市信息赋值
            getCityInfo(context, db, provinceList.get(0));
            // Preloads one branch: the first province's cities, then the first city's districts
            // through the same area query, then the first district's streets from biz_area. With
            // provinces [A, B], A.children holds A's cities and A.children[0].children holds that
            // city's districts, and only the first of those districts gets streets; B is left
            // without children.
            if (provinceList.get(0).children != null && provinceList.get(0).children.size() > 0) {
                //区域域中包含的信息
                getCityInfo(context, db, provinceList.get(0).children.get(0));
                if (provinceList.get(0).children.get(0).children != null && provinceList.get(0).children.get(0).children.size() > 0) {
                    //街道域中包含的信息
                    getStreetInfo(context, db, provinceList.get(0).children.get(0).children.get(0));
                }
            }
        }
        // Marking the transaction successful makes endTransaction commit rather than roll back;
        // since only reads ran, the commit changes nothing.
        db.setTransactionSuccessful();
        db.endTransaction();
        return provinceList;
    }


    /**
     * 查询城市的信息
     *
     * @param db       数据库
     * @param cityBean 城市对象
     */
    private synchronized static void getCityInfo(Context context, SQLiteDatabase db, Citys cityBean) throws Exception {
        // Returns quietly on a null database or node instead of throwing, so the callers' chained
        // preloads simply stop at that level.
        if (db == null) {
            return;
        }
        if (null == cityBean) {
            return;
        }
        // Children are the area rows whose PARENT_CODE equals this node's code, and the query text
        // is built directly from that code.
        Cursor cityCursor = db.rawQuery("select * from area where PARENT_CODE ='" + cityBean.code + "'", null);
        if (cityCursor != null && cityCursor.getCount() > 0) {
            // children is replaced only when rows exist; on a fresh node with no rows it stays
            // null, which is exactly what the callers' null and size checks test before going a
            // level deeper.
            cityBean.children = new ArrayList();
            while (cityCursor.moveToNext()) {
                Citys son = new Citys();
                son.name = cityCursor.getString(cityCursor.getColumnIndex("name"));
                son.code = cityCursor.getString(cityCursor.getColumnIndex("code"));
                son.level = cityCursor.getInt(cityCursor.getColumnIndex("level"));
                cityBean.children.add(son);
            }
            if (cityCursor != null) {
                cityCursor.close();
            }
        }
    }


    /**
     * 获取省下面的城市信息，并预先加载第一个城市的区域和街道
     */
    public synchronized static List<Citys> getCityInfo(Context context, Citys cityBean) throws Exception {
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        db.beginTransaction();
        // Loads the province's cities, then the first city's districts, then the first district's
        // streets, the same preload that getProvinceList performs for the first province.
        if (db != null && cityBean != null) {
            //城市信息赋值
            getCityInfo(context, db, cityBean);
            if (cityBean.children != null && cityBean.children.size() > 0) {
                //区域域中包含的信息
                getCityInfo(context, db, cityBean.children.get(0));
            }
            // This check only reads children.get(0) when the province has at least one city.
            if (cityBean.children != null && cityBean.children.size() > 0
                    && cityBean.children.get(0).children != null && cityBean.children.get(0).children.size() > 0) {
                //街道域中包含的信息
                getStreetInfo(context, db, cityBean.children.get(0).children.get(0));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Returns the list that was filled into the node, so the result is null when the province
        // has no child rows, and a null cityBean reaches this line and throws
        // NullPointerException.
        return cityBean.children;
    }


    /**
     * 获取下级区域信息，并预先加载第一个区域的街道信息
     */
    public synchronized static List<Citys> getDistrictInfo(Context context, Citys areaBean) throws Exception {
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        db.beginTransaction();
        // Fills the city's districts, then loads streets for the first district only, leaving the
        // other districts without children until they are requested.
        if (db != null && areaBean != null) {
            //区域信息赋值
            getCityInfo(context, db, areaBean);
            if (areaBean.children != null && areaBean.children.size() > 0) {
                //街道域中包含的信息
                getStreetInfo(context, db, areaBean.children.get(0));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Null when the city has no district rows, because children is only assigned when the
        // query returns something.
        return areaBean.children;
    }



    /**
     * 获取街道信息
     *
     * @param db       数据库
     * @param cityBean 区域对象
     */
    public synchronized static void getStreetInfo(Context context, SQLiteDatabase db, Citys cityBean) throws Exception {
        if (db == null) {
            return;
        }
        if (null == cityBean) {
            return;
        }
        // Streets are kept in biz_area with upper-case column names and point to their district
        // through AREA_CODE, unlike area rows, which use PARENT_CODE.
        Cursor cityCursor = db.rawQuery("select *" + " from biz_area where  AREA_CODE" +
                "=" + "'" + cityBean.code + "'", null);
        if (cityCursor != null && cityCursor.getCount() > 0) {
            // As in the area query, children is set only when rows exist, so a district without
            // streets keeps a null list.
            cityBean.children = new ArrayList();
            while (cityCursor.moveToNext()) {
                Citys son = new Citys();
                son.name = cityCursor.getString(cityCursor.getColumnIndex("NAME"));
                son.code = cityCursor.getString(cityCursor.getColumnIndex("CODE"));
                cityBean.children.add(son);
            }
            if (cityCursor != null) {
                cityCursor.close();
            }
        }
    }


    /**
     * 返回区域下的街道列表
     *
     * @param bean 区域对象
     */
    public synchronized static List<Citys> getStreetInfo(Context context, Citys bean) throws Exception {
        // Unlike the overload that takes a database, this builds a new list and leaves
        // bean.children untouched; it returns an empty list, not null, when bean is null or has no
        // streets.
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        List<Citys> cityList = new ArrayList<>();
        if (null != bean) {
            Cursor cityCursor = db.rawQuery("select *" + " from " +
                    "biz_area" +
                    " where  " +
                    "AREA_CODE" +
                    "=" +
                    "'" +
                    bean.code +
                    "'", null);
            if (cityCursor != null && cityCursor.getCount() > 0) {
                while (cityCursor.moveToNext()) {
                    Citys son = new Citys();
                    son.name = cityCursor.getString(cityCursor.getColumnIndex("NAME"));
                    son.code = cityCursor.getString(cityCursor.getColumnIndex("CODE"));
                    cityList.add(son);
                }
                if (cityCursor != null) {
                    cityCursor.close();
                }
            }
        }
        return cityList;
    }


    /**
     * 根据code获取同级区域
     */
    public synchronized static Citys getCitysInfo(Context context, String parentCode, String itemName) throws Exception {
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        Citys bean = null;
        // Scans every sibling under parentCode and records the position of the one whose name
        // equals itemName, so a picker can preselect that entry.
        Cursor cursor = db.rawQuery("select * from area where PARENT_CODE='" + parentCode + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            // The bean is created as soon as any sibling exists, so without a name match the
            // caller receives a Citys with null name and code and index 0 rather than null.
            bean = new Citys();
            // Stepping getCount times with moveToNext keeps i equal to the cursor position, so the
            // third row gives index 2; the loop does not stop at a match, so among equal names the
            // last row wins.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                String itemcursorName = cursor.getString(cursor.getColumnIndex("name"));
                // A null itemName never equals a row name, which produces the empty bean described
                // above.
                if (itemcursorName.equals(itemName)) {
                    //找到定位的对象
                    bean.name = itemcursorName;
                    bean.code = cursor.getString(cursor.getColumnIndex("code"));
                    bean.index = i;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }


    /**
     * 根据code搜索同级街道
     */
    public synchronized static Citys getStreetInfo(Context context, String parentCode, String itemName) throws Exception {
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        Citys bean = null;
        Cursor cursor = db.rawQuery("select * from biz_area where AREA_CODE='" + parentCode + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                String itemcursorName = cursor.getString(cursor.getColumnIndex("NAME"));
                if (itemcursorName.equals(itemName)) {
                    // Here the bean is created only on a match, so, unlike getCitysInfo, no match
                    // returns null; with duplicate names the last matching row is kept.
                    bean = new Citys();
                    //找到定位的对象
                    bean.name = itemcursorName;
                    bean.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    bean.index = i;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }


    /**
     * 返回区域下的最后一条街道信息
     *
     * @param code 区域的code
     */
    public synchronized static Citys getStreetInfo(Context context, String code) throws Exception {
        SQLiteDatabase db = getAddressDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        Citys bean = null;
        Cursor cursor = db.rawQuery("select * from biz_area" +
                " where AREA_CODE='" + code + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            bean = new Citys();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                // isLast is true only on the final row, so the bean ends up with the last street
                // and an index of getCount minus one; four streets give index 3.
                if (cursor.isLast()) {
                    //找到定位的对象
                    bean.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    bean.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    bean.index = i;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when the district has no streets, because the bean is created only after the row
        // count check.
        return bean;
    }


    /**
     * 初始化地址数据库（必要时从assets复制），完成后执行回调
     */
    public static void initAddressDatabase(final Context context, final Runnable callback) {
        // All file work runs on the shared thread pool, and callback is invoked on that pool
        // thread, not on the main thread.
        Cache.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                File file = new File(Config.DB_LOCATION + "bbg_mall_area_db2.db3");
                if (file.exists()) {
                    try {
                        //判断文件里面是否是数据库文件
                        result = (getStreetInfo(context, "430104000000") != null);
                        if (result) {
                            // CityManager is initialised and callback runs only once the file
                            // passes the probe, and the return skips the copy from assets.
                            CityManager.getInstance().init();
                            callback.run();
                            return;
                        } else {
                            // A file that opens but fails the probe is deleted, so the copy below
                            // writes a fresh file.
                            file.delete();
                        }

                    } catch (Exception e) {
                        // Deleted for the same reason after an exception, which is then reported
                        // to the monitor and the log.
                        file.delete();
                        MonitorManager.getExceptionManager().onException(e, null);
                        AppLog.e("load address db error ", e);
                    }
                }
                // Closes the handle the probe may have opened before the file is replaced, so the
                // next query opens the new copy instead of reading through a handle to the deleted
                // file.
                closeAddressDatabase();
                // Reached when the file was missing or failed the probe. After a failed copy, the
                // partial file is removed and CityManager still initialises with no database file.
                try {
                    //将地址数据从assets复制到存储路径下面
                    InputStream in = context.getResources().getAssets().open("bbg_mall_area_db2.db3");
                    if (in != null) {
                        FileUtils.saveFile(in, Config.DB_LOCATION, "bbg_mall_area_db2.db3");
                    }
                } catch (Exception e) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    MonitorManager.getExceptionManager().onException(e, null);
                    AppLog.e("move load address db error ", e);
                }

                // Reached after a copy attempt whether it succeeded or not, so the loading screen
                // is told the database step has finished even when the copy failed.
                CityManager.getInstance().init();
                callback.run();
            }
        });
    }

    /**
     * 查询数据库中的街道信息
     *
     * @param db       数据库实例
     * @param cityName 街道名称
     * @param cityCode 区域Code（按前缀匹配）
     * @return 匹配名称的街道，没有匹配时返回第一条
     */
    public synchronized static Citys getStreetInfo(SQLiteDatabase db, String cityName, String cityCode) {
        Citys citys = null;
        Citys cityObj = null;
        if (!TextUtils.isEmpty(cityCode)) {
            String sql = "SELECT CODE," +
                    "AREA_CODE,"
                    + "NAME"
                    + " FROM biz_area where AREA_CODE like ?";
            // AREA_CODE is matched with LIKE on cityCode plus %, so streets from every district
            // whose code starts with cityCode are considered; a prefix of 12 would also match
            // 1234.
            Cursor cursor = db.rawQuery(sql, new String[]{cityCode + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    citys = new Citys();
                    citys.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    citys.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    citys.parentId = cursor.getString(cursor.getColumnIndex("AREA_CODE"));
                    // cityObj keeps the first row as the fallback, returned when cityName is empty
                    // or no street name matches it.
                    if (cityObj == null) cityObj = citys;
                    if (!TextUtils.isEmpty(cityName) && citys.name.equals(cityName)) {
                        return citys;
                    }
                }
            }
            if (cursor != null) cursor.close();
            citys = cityObj;
        }
        // Null when cityCode is empty or the query returns no rows.
        return citys;
    }

    /**
     * 查询数据库中的市级信息
     *
     * @param db           数据库实例
     * @param provinceName 省份名称
     * @param cityName     城市名称
     * @return 匹配名称的城市，没有匹配时返回第一条
     */
    public synchronized static Citys getCityInfo(SQLiteDatabase db, String provinceName, String cityName) {
        Citys citys = null;
        Citys cityObj = null;
        if (!TextUtils.isEmpty(provinceName)) {
            // The subquery selects the code of every area row named provinceName, and the outer
            // query takes the rows whose parent is any of them, so the cities of all parents with
            // that name are candidates.
            String sql = "SELECT name," +
                    "code,PARENT_CODE"
                    + " FROM area where PARENT_CODE in (" + "SELECT " +
                    "code FROM area where name = ?)";
            Cursor cursor = db.rawQuery(sql, new String[]{provinceName});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    citys = new Citys();
                    citys.name = cursor.getString(cursor.getColumnIndex("name"));
                    citys.code = cursor.getString(cursor.getColumnIndex("code"));
                    citys.parentId = cursor.getString(cursor.getColumnIndex("PARENT_CODE"));
                    // The first row is kept as the fallback, so an empty or unmatched cityName
                    // still yields a city whenever the province has children.
                    if (cityObj == null) cityObj = citys;
                    if (!TextUtils.isEmpty(cityName) && citys.name.equals(cityName)) {
                        return citys;
                    }
                }
            }
            if (cursor != null) cursor.close();
            citys = cityObj;
        }
        return citys;
    }


    /**
     * 查询数据库中的区域信息
     *
     * @param db        数据库实例
     * @param areaName  区域名称
     * @param cityParId 区域父Id
     * @return 匹配名称的区域，没有匹配时返回第一条
     */
    public synchronized static Citys getAreaInfo(SQLiteDatabase db, String cityParId, String areaName) {
        Citys citys = null;
        Citys cityObj = null;
        // cityParId is the city's code, compared to PARENT_CODE; as with the other name lookups,
        // the first district is returned when areaName is empty or unmatched.
        if (!TextUtils.isEmpty(cityParId)) {
            String sql = "SELECT name,code"
                    + ",PARENT_CODE"
                    + " FROM area where PARENT_CODE = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{cityParId});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    citys = new Citys();
                    citys.name = cursor.getString(cursor.getColumnIndex("name"));
                    citys.code = cursor.getString(cursor.getColumnIndex("code"));
                    citys.parentId = cursor.getString(cursor.getColumnIndex("PARENT_CODE"));
                    if (cityObj == null) cityObj = citys;
                    if (!TextUtils.isEmpty(areaName) && citys.name.equals(areaName)) {
                        return citys;
                    }
                }
            }
            if (cursor != null) cursor.close();
            citys = cityObj;
        }
        return citys;
    }


    /**
     * 获取地址信息(市 区域 街道)
     *
     * @param provinceName 省份
     * @param cityName     市级
     * @param areaNmae     区域名称
     * @param streetName   街道名称
     * @param streetId     街道ID
     * @return 依次为市、区域、街道；出错时返回null
     */
    public synchronized static Citys[] getAddressInfo(Context context, String provinceName,
                                                      String cityName,
                                                      String areaNmae,
                                                      String streetName,
                                                      String streetId) {
        Citys[] citys = null;
        try {
            SQLiteDatabase db = DBAddressmanager.getAddressDatabase(context);
            if (db == null) {
                throw new Exception("数据库文件读取异常");
            }
            // Once the database opens, the result always has three slots: city, district and
            // street, in that order.
            citys = new Citys[3];
            Citys cityObj = null;
            Citys areaObj = null;
            Citys streetObj = null;
            //先获取城市的节点
            cityObj = DBAddressmanager.getCityInfo(db, splitStrWithProvince(provinceName), cityName);
            //查询到城市后 查询区域
            if (cityObj != null) {
                AppLog.d("zhu", "cityInfo=" + cityObj.name + "," + cityObj.code);
                // Each level falls back to its first child when the name does not match, so a
                // misspelt district still gives a district and its streets; a level is null only
                // when the level above is null or has no children.
                areaObj = DBAddressmanager.getAreaInfo(db, cityObj.code, areaNmae);
            } else {
                AppLog.d("zhu", "cityInfo=null");
            }
            //查询到区域后 查询街道
            if (areaObj != null) {
                AppLog.d("zhu", "areaInfo=" + areaObj.name + "," + areaObj.code);
                // The district's code serves as the prefix for matching streets by AREA_CODE.
                streetObj = DBAddressmanager.getStreetInfo(db, streetName, areaObj.code);
            } else {
                AppLog.d("zhu", "areaInfo=null");
            }
            if (streetObj != null) {
                AppLog.d("zhu", "streetInfo=" + streetObj.name + "," + streetObj.code);
            } else {
                AppLog.d("zhu", "streetInfo is null");
            }
            citys[0] = cityObj;
            citys[1] = areaObj;
            citys[2] = streetObj;
        } catch (Exception e) {
            AppLog.e("zhu", "getAddressInfo error", e);
            // Any exception, including a failed database open, makes the method return null
            // instead of a partly filled array.
            citys = null;
        }
        return citys;
    }


    /**
     * Strips one trailing 省 and then one trailing 市, so a name ending in both loses both
     * characters. Throws on null.
     */
    private static String splitStrWithProvince(String cityName) {
        // Removing the suffixes lets a province name given with 省 or 市 be compared to a row name
        // that lacks them; a name ending in 省市 loses both.
        String city = cityName;
        if (city.endsWith("省")) {
            city = cityName.substring(0, cityName.length() - 1);
        }
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

}
