/*
 * Keeps a per-token copy of shipping addresses in the bbgaddress table and reads region data from
 * the area and biz_area tables for cascading address choices. Each address method opens a fresh
 * VSDatabase, runs init so the table exists, does one operation and closes the connection. Region
 * methods put the handle from VSDatabase.getAddressDatabase in the shared static db field. The
 * list-building entry points fill a Citys tree by following the first child down each level:
 * province, city, district, then street. Every public method is static synchronized, so calls into
 * this class run one at a time.
 */
package com.seldevan.mall.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.Citys;

import java.util.ArrayList;
import java.util.List;

public class DBAddressmanager {

	private static final String DATABASE_TABLE = "bbgaddress";
	/**
	 * Shared handle for region lookups, reassigned on every region call; the address methods
	 * declare their own local handle, which shadows this field.
	 */
	static SQLiteDatabase db;

	/**
	 * Appends one row for the token. The table has no key, so adding an addrId that is already
	 * stored leaves two rows with that addrId, and later updates or deletes by token and addrId
	 * hit both.
	 */
	public static synchronized void addAddressItem(Context mContext, AddressItem addressItem, String token) {

		VSDatabase mDatabaseAdapter;

		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		// The table must exist before the insert, so init runs right after open.
		init(mDatabaseAdapter);

		ContentValues initialValues = new ContentValues();
		initialValues.put("userToken", token);
		initialValues.put("addr", addressItem.addr);
		initialValues.put("address", addressItem.address);
		initialValues.put("addrId", addressItem.addrId);
		initialValues.put("area", addressItem.area);
		initialValues.put("areaInfo", addressItem.areaInfo);
		initialValues.put("areaName", addressItem.areaName);
		initialValues.put("collName", addressItem.collName);
		initialValues.put("collUid", addressItem.collUid);
		initialValues.put("contactPhone", addressItem.contactPhone);
		initialValues.put("day", addressItem.day);
		initialValues.put("firstname", addressItem.firstname);
		initialValues.put("lastname", addressItem.lastname);
		initialValues.put("memberId", addressItem.memberId);
		initialValues.put("mobile", addressItem.mobile);
		initialValues.put("name", addressItem.name);
		initialValues.put("selfAddr", addressItem.selfAddr);
		initialValues.put("selfAreaPath", addressItem.selfAreaPath);
		initialValues.put("selfContactPhone", addressItem.selfContactPhone);
		initialValues.put("selfHeadName", addressItem.selfHeadName);
		initialValues.put("selfId", addressItem.selfId);
		initialValues.put("selfName", addressItem.selfName);
		initialValues.put("tel", addressItem.tel);
		initialValues.put("time", addressItem.time);
		initialValues.put("zip", addressItem.zip);

		// Booleans put through ContentValues are bound as the integers 1 or 0, which readFlag
		// turns back into true or false when rows are read.
		initialValues.put("defAddr", addressItem.defAddr);
		initialValues.put("needEdit", addressItem.needEdit);
		initialValues.put("selected", addressItem.selected);
		initialValues.put("selectSelf", addressItem.selectSelf);

		SQLiteDatabase db = mDatabaseAdapter.db;
		db.insert(DATABASE_TABLE, null, initialValues);

		db.close();

	}

	/**
	 * Returns every stored address for the token as an AddressInfo whose data list is never null;
	 * with no matching rows the list is empty. String.valueOf turns a null token into the text
	 * null, so a null token matches only rows whose userToken holds that text.
	 */
	public static synchronized AddressInfo getAddress(Context mContext, String token) {

		VSDatabase mDatabaseAdapter;

		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();

		init(mDatabaseAdapter);

		SQLiteDatabase db = mDatabaseAdapter.db;

		AddressInfo addressInfo = new AddressInfo();
		addressInfo.data = new ArrayList<AddressItem>();

		Cursor c = db
				.rawQuery("select * from " + DATABASE_TABLE + " where userToken = ?",
						new String[] { String.valueOf(token) });
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				AddressItem addressItem = new AddressItem();
				addressItem.addr = c.getString(c.getColumnIndex("addr"));
				addressItem.address = c.getString(c.getColumnIndex("address"));
				addressItem.addrId = c.getString(c.getColumnIndex("addrId"));
				addressItem.area = c.getString(c.getColumnIndex("area"));
				addressItem.areaInfo = c.getString(c.getColumnIndex("areaInfo"));
				addressItem.areaName = c.getString(c.getColumnIndex("areaName"));
				addressItem.collName = c.getString(c.getColumnIndex("collName"));
				addressItem.collUid = c.getString(c.getColumnIndex("collUid"));
				addressItem.contactPhone = c.getString(c.getColumnIndex("contactPhone"));
				addressItem.day = c.getString(c.getColumnIndex("day"));
				// Flag columns go through readFlag because they can hold 1 or 0 from an insert, or
				// the strings true and false written by setDefaultAddress.
				addressItem.defAddr = readFlag(c.getString(c.getColumnIndex("defAddr")));
				addressItem.firstname = c.getString(c.getColumnIndex("firstname"));
				addressItem.lastname = c.getString(c.getColumnIndex("lastname"));
				addressItem.memberId = c.getString(c.getColumnIndex("memberId"));
				addressItem.mobile = c.getString(c.getColumnIndex("mobile"));
				addressItem.name = c.getString(c.getColumnIndex("name"));
				addressItem.needEdit = readFlag(c.getString(c.getColumnIndex("needEdit")));
				addressItem.selected = readFlag(c.getString(c.getColumnIndex("selected")));

				addressItem.selectSelf = readFlag(c.getString(c.getColumnIndex("selectSelf")));

				addressItem.selfAddr = c.getString(c.getColumnIndex("selfAddr"));
				addressItem.selfAreaPath = c.getString(c.getColumnIndex("selfAreaPath"));
				addressItem.selfContactPhone = c.getString(c.getColumnIndex("selfContactPhone"));
				addressItem.selfHeadName = c.getString(c.getColumnIndex("selfHeadName"));
				addressItem.selfId = c.getString(c.getColumnIndex("selfId"));
				addressItem.selfName = c.getString(c.getColumnIndex("selfName"));
				addressItem.tel = c.getString(c.getColumnIndex("tel"));
				addressItem.time = c.getString(c.getColumnIndex("time"));
				addressItem.zip = c.getString(c.getColumnIndex("zip"));
				addressInfo.data.add(addressItem);
			}
			if (c != null) {
				c.close();
			}
		}

		db.close();

		return addressInfo;
	}

	/**
	 * Loads three levels under the given node in one transaction: its children, the first child's
	 * children, and the streets of that first grandchild. For a parent P with cities C1 and C2,
	 * C1's districts and the streets of C1's first district are loaded, while C2 gets no children.
	 * Returns currentcitys.children, either the list just filled or whatever it held before if no
	 * rows matched.
	 */
	public static synchronized List<Citys> getCityInfo(Context mContext, Citys currentcitys) throws Exception {
		db = VSDatabase.getAddressDatabase(mContext);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		db.beginTransaction();
		if (db != null && currentcitys != null) {
			getCityInfo(mContext, db, currentcitys);
			if (currentcitys.children != null && currentcitys.children.size() > 0) {
				getCityInfo(mContext, db, currentcitys.children.get(0));
				if (currentcitys.children.get(0).children != null
						&& currentcitys.children.get(0).children.size() > 0) {
					getStreetInfo(mContext, db, currentcitys.children.get(0).children.get(0));
				}
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return currentcitys.children;
	}

	/**
	 * Replaces the node's children with the area rows whose PARENT_CODE equals its code, keeping
	 * name, code and level. When no row matches, children is left as it was, and callers check it
	 * before descending.
	 */
	private static synchronized void getCityInfo(Context mContext, SQLiteDatabase db, Citys currentcitys) {
		if (db == null || currentcitys == null)
			return;

		Cursor c = db.rawQuery("select * from area where PARENT_CODE =?",
				new String[] { String.valueOf(currentcitys.code) });
		if (c == null || c.getCount() <= 0) {
			return;
		}
		currentcitys.children = new ArrayList<Citys>();
		while (c.moveToNext()) {
			Citys citys = new Citys();
			citys.name = c.getString(c.getColumnIndex("name"));
			citys.code = c.getString(c.getColumnIndex("code"));
			citys.level = c.getInt(c.getColumnIndex("level"));
			currentcitys.children.add(citys);
		}

		if (c != null) {
			c.close();
		}
	}

	// 输入市，返回区
	public static synchronized Citys getCitysInfo(Context mContext, String parentCode, String cityname)
			throws Exception {
		// Finds the child of parentCode whose name equals cityname and reports its code and its
		// position in the query result; children A, B, C with cityname B give index 1. Returns
		// null when parentCode has no children, but a Citys with no name or code when children
		// exist and none matches. With duplicate names, the last match wins.
		db = VSDatabase.getAddressDatabase(mContext);
		Citys mcity = null;
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		Cursor c = db.rawQuery("select * from " + "area" + " where PARENT_CODE=?",
				new String[] { String.valueOf(parentCode) });
		if (c == null || c.getCount() <= 0) {
			return mcity;
		}

		mcity = new Citys();

		// The counter tracks the cursor position, because moveToNext advances exactly one row per
		// pass.
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
			String name = c.getString(c.getColumnIndex("name"));
			if (name.equals(cityname)) {
				mcity.name = name;
				mcity.code = c.getString(c.getColumnIndex("code"));
				mcity.index = i;
			}
		}
		if (c != null) {
			c.close();
		}
		return mcity;
	}

	/**
	 * Two-level variant of the public getCityInfo: it fills the node's children and the streets of
	 * its first child, then returns the node's children.
	 */
	public static synchronized List<Citys> getDistrictInfo(Context mContext, Citys citys) throws Exception {
		db = VSDatabase.getAddressDatabase(mContext);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		db.beginTransaction();
		if (db != null && citys != null) {
			getCityInfo(mContext, db, citys);
			if (citys.children != null && citys.children.size() > 0) {
				getStreetInfo(mContext, db, citys.children.get(0));
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return citys.children;
	}

	/**
	 * Builds the province list from area rows at level 1, then loads the children of the first
	 * province, of its first city and of that city's first district. This way the first entry at
	 * every level already has its children. Province entries carry only name and code. An area
	 * table with no level 1 rows yields an empty list.
	 */
	public static synchronized List<Citys> getProvinceList(Context context) throws Exception {
		List<Citys> list = new ArrayList<Citys>();
		db = VSDatabase.getAddressDatabase(context);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		db.beginTransaction();
		Cursor cur = db.rawQuery("select * from area where level = '1'", null);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Citys info = new Citys();
				info.name = cur.getString(cur.getColumnIndex("name"));
				info.code = cur.getString(cur.getColumnIndex("code"));
				list.add(info);
			}

			if (cur != null) {
				cur.close();
			}
		}
		if (list.size() > 0) {
			getCityInfo(context, db, list.get(0));
			if (list.get(0).children != null && list.get(0).children.size() > 0) {
				getCityInfo(context, db, list.get(0).children.get(0));
				if (list.get(0).children.get(0).children != null
						&& list.get(0).children.get(0).children.size() > 0) {
					getStreetInfo(context, db, list.get(0).children.get(0).children.get(0));
				}
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return list;
	}

	// 输入县，返回街道
	public static synchronized Citys getStreetInfo(Context mContext, String areaCode) throws Exception {
		// Returns the last biz_area row for the area code, with index set to its position, which
		// is the row count minus one; three rows give index 2. Returns null when the code has no
		// rows.
		db = VSDatabase.getAddressDatabase(mContext);
		Citys mcity = null;
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		Cursor c = db.rawQuery("select * from " + "biz_area" + " where AREA_CODE=?",
				new String[] { String.valueOf(areaCode) });
		if (c == null || c.getCount() <= 0) {
			return mcity;
		}

		mcity = new Citys();

		// isLast is true only on the final pass, so earlier rows are skipped without being copied.
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
			if (c.isLast()) {
				mcity.name = c.getString(c.getColumnIndex("NAME"));
				mcity.code = c.getString(c.getColumnIndex("CODE"));
				mcity.index = i;
			}
		}
		if (c != null) {
			c.close();
		}
		return mcity;
	}

	/**
	 * Finds the street named cityname under the area code. Unlike getCitysInfo, a Citys is created
	 * only on a match, so null comes back both when the code has no rows and when no name matches.
	 * With duplicate names, the last one wins.
	 */
	public static synchronized Citys getStreetInfo(Context mContext, String areaCode, String cityname)
			throws Exception {
		db = VSDatabase.getAddressDatabase(mContext);
		Citys mcity = null;
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		Cursor c = db.rawQuery("select * from " + "biz_area" + " where AREA_CODE=?",
				new String[] { String.valueOf(areaCode) });
		if (c == null || c.getCount() <= 0) {
			return mcity;
		}

		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
			String name = c.getString(c.getColumnIndex("NAME"));
			if (name.equals(cityname)) {
				mcity = new Citys();
				mcity.name = name;
				mcity.code = c.getString(c.getColumnIndex("CODE"));
				mcity.index = i;
			}
		}

		if (c != null) {
			c.close();
		}
		return mcity;
	}

	/**
	 * Returns the node's streets as a new flat list of name and code entries and leaves
	 * citys.children untouched. A null node, or a code with no rows, gives an empty list.
	 */
	public static synchronized List<Citys> getStreetInfo(Context mContext, Citys citys) throws Exception {
		db = VSDatabase.getAddressDatabase(mContext);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		List<Citys> list = new ArrayList<Citys>();
		if (citys != null) {
			Cursor c = db.rawQuery(
					"select * from " + "biz_area" + " where  AREA_CODE=?",
					new String[] { String.valueOf(citys.code) });
			if (c == null || c.getCount() <= 0) {
				return list;
			}
			while (c.moveToNext()) {
				Citys info = new Citys();
				info.name = c.getString(c.getColumnIndex("NAME"));
				info.code = c.getString(c.getColumnIndex("CODE"));
				list.add(info);
			}
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	// 输入县，返回街道
	public synchronized static void getStreetInfo(Context mContext, SQLiteDatabase db, Citys citys) {
		// Fills citys.children with the node's streets from biz_area. As with the private city
		// lookup, children stays unchanged when no street row matches, and street entries carry
		// name and code but no level.
		if (db == null || citys == null)
			return;
		Cursor c = db.rawQuery("select * from " + "biz_area" + " where  AREA_CODE=?",
				new String[] { String.valueOf(citys.code) });
		if (c == null || c.getCount() <= 0) {
			return;
		}
		citys.children = new ArrayList<Citys>();
		while (c.moveToNext()) {

			Citys area = new Citys();
			area.name = c.getString(c.getColumnIndex("NAME"));
			area.code = c.getString(c.getColumnIndex("CODE"));
			citys.children.add(area);
		}
		if (c != null) {
			c.close();
		}
		return;
	}

	/**
	 * Creates the address table if it is absent. Columns are declared without types, so SQLite
	 * keeps each value with the type it was bound with. A failing statement is reported to
	 * CrashReporter and swallowed, so the caller carries on.
	 */
	private static void init(VSDatabase mDatabaseAdapter) {
		try {
			mDatabaseAdapter.db.execSQL(
					"CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (" + "userToken," + "addrId , "
							+ "memberId ," + "name ," + "lastname," + "firstname," + "area," + "areaInfo,"
							+ "areaName," + "addr," + "tel," + "mobile," + "day," + "time," + "defAddr,"
							+ "address," + "collName," + "collUid," + "contactPhone," + "needEdit,"
							+ "selectSelf," + "selected," + "selfAddr," + "zip," + "selfId," + "selfName,"
							+ "selfContactPhone," + "selfHeadName," + "selfAreaPath" + ");");
		} catch (SQLException e) {
			e.printStackTrace();
			CrashReporter.getInstance().handleException(e, null);
		}

	}

	/**
	 * Treats true in any letter case, or the text 1, as set; null and anything else read as false.
	 */
	private static boolean readFlag(String value) {
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * Deletes the rows matching both token and addrId; a pair that matches nothing changes
	 * nothing.
	 */
	public static synchronized void removeAddressItem(Context mContext, String addrId, String token) {
		VSDatabase mDatabaseAdapter;
		mDatabaseAdapter = new VSDatabase(mContext);

		mDatabaseAdapter.open();
		init(mDatabaseAdapter);
		String sql = "delete from " + DATABASE_TABLE + " where userToken" + " =?" + " and addrId"
				+ "=?";
		mDatabaseAdapter.db.execSQL(sql, new Object[] { String.valueOf(token), String.valueOf(addrId) });
		mDatabaseAdapter.db.close();
		return;
	}

	/**
	 * Replaces the stored addresses with the given list. The delete has no where clause, so it
	 * removes the rows of every token, not just this one. The inserts then run in one transaction,
	 * one row per item, each tagged with the token. An empty data list leaves the table empty.
	 */
	public static synchronized void saveAddress(Context mContext, AddressInfo addressInfo, String token) {

		VSDatabase mDatabaseAdapter;

		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		init(mDatabaseAdapter);
		mDatabaseAdapter.db.delete(DATABASE_TABLE, null, null);
		mDatabaseAdapter.db.beginTransaction();

		for (int i = 0; i < addressInfo.data.size(); i++) {
			ContentValues initialValues = new ContentValues();

			initialValues.put("userToken", token);
			initialValues.put("addr", addressInfo.data.get(i).addr);
			initialValues.put("address", addressInfo.data.get(i).address);
			initialValues.put("addrId", addressInfo.data.get(i).addrId);
			initialValues.put("area", addressInfo.data.get(i).area);
			initialValues.put("areaInfo", addressInfo.data.get(i).areaInfo);
			initialValues.put("areaName", addressInfo.data.get(i).areaName);
			initialValues.put("collName", addressInfo.data.get(i).collName);
			initialValues.put("collUid", addressInfo.data.get(i).collUid);
			initialValues.put("contactPhone", addressInfo.data.get(i).contactPhone);
			initialValues.put("day", addressInfo.data.get(i).day);
			initialValues.put("firstname", addressInfo.data.get(i).firstname);
			initialValues.put("lastname", addressInfo.data.get(i).lastname);
			initialValues.put("memberId", addressInfo.data.get(i).memberId);
			initialValues.put("mobile", addressInfo.data.get(i).mobile);
			initialValues.put("name", addressInfo.data.get(i).name);
			initialValues.put("selfAddr", addressInfo.data.get(i).selfAddr);
			initialValues.put("selfAreaPath", addressInfo.data.get(i).selfAreaPath);
			initialValues.put("selfContactPhone", addressInfo.data.get(i).selfContactPhone);
			initialValues.put("selfHeadName", addressInfo.data.get(i).selfHeadName);
			initialValues.put("selfId", addressInfo.data.get(i).selfId);
			initialValues.put("selfName", addressInfo.data.get(i).selfName);
			initialValues.put("tel", addressInfo.data.get(i).tel);
			initialValues.put("time", addressInfo.data.get(i).time);
			initialValues.put("zip", addressInfo.data.get(i).zip);

			initialValues.put("defAddr", addressInfo.data.get(i).defAddr);
			initialValues.put("needEdit", addressInfo.data.get(i).needEdit);
			initialValues.put("selected", addressInfo.data.get(i).selected);
			initialValues.put("selectSelf", addressInfo.data.get(i).selectSelf);

			mDatabaseAdapter.db.insert(DATABASE_TABLE, null, initialValues);

		}

		mDatabaseAdapter.db.setTransactionSuccessful();
		mDatabaseAdapter.db.endTransaction();
		mDatabaseAdapter.db.close();
	}

	/**
	 * Marks one address as the default. The first update passes an empty where clause, which
	 * SQLiteDatabase.update treats as no condition, so defAddr becomes false on every row in the
	 * table. Only after that is it set to true for the matching token and addrId. Running the two
	 * updates in the other order would clear the new default at once.
	 */
	public static synchronized void setDefaultAddress(Context mContext, String addrId, String token) {
		VSDatabase mDatabaseAdapter;
		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		init(mDatabaseAdapter);

		ContentValues values = new ContentValues();
		values.put("defAddr", "false");
		mDatabaseAdapter.db.update(DATABASE_TABLE, values, "", null);
		values.clear();

		ContentValues defaultValues = new ContentValues();
		defaultValues.put("defAddr", "true");

		mDatabaseAdapter.db.update(DATABASE_TABLE, defaultValues, "userToken=? and addrId=? ",
				new String[] { token, addrId });
		mDatabaseAdapter.db.close();
	}

	/**
	 * Overwrites every column of the rows matching the token and the item's addrId with the item's
	 * values. If no row matches, nothing is written, because update never inserts.
	 */
	public static synchronized void updateAddressItem(Context mContext, AddressItem addressItem, String token) {

		VSDatabase mDatabaseAdapter;

		mDatabaseAdapter = new VSDatabase(mContext);
		mDatabaseAdapter.open();
		init(mDatabaseAdapter);

		ContentValues initialValues = new ContentValues();
		initialValues.put("userToken", token);
		initialValues.put("addr", addressItem.addr);
		initialValues.put("address", addressItem.address);
		initialValues.put("addrId", addressItem.addrId);
		initialValues.put("area", addressItem.area);
		initialValues.put("areaInfo", addressItem.areaInfo);
		initialValues.put("areaName", addressItem.areaName);
		initialValues.put("collName", addressItem.collName);
		initialValues.put("collUid", addressItem.collUid);
		initialValues.put("contactPhone", addressItem.contactPhone);
		initialValues.put("day", addressItem.day);
		initialValues.put("firstname", addressItem.firstname);
		initialValues.put("lastname", addressItem.lastname);
		initialValues.put("memberId", addressItem.memberId);
		initialValues.put("mobile", addressItem.mobile);
		initialValues.put("name", addressItem.name);
		initialValues.put("selfAddr", addressItem.selfAddr);
		initialValues.put("selfAreaPath", addressItem.selfAreaPath);
		initialValues.put("selfContactPhone", addressItem.selfContactPhone);
		initialValues.put("selfHeadName", addressItem.selfHeadName);
		initialValues.put("selfId", addressItem.selfId);
		initialValues.put("selfName", addressItem.selfName);
		initialValues.put("tel", addressItem.tel);
		initialValues.put("time", addressItem.time);
		initialValues.put("zip", addressItem.zip);

		initialValues.put("defAddr", addressItem.defAddr);
		initialValues.put("needEdit", addressItem.needEdit);
		initialValues.put("selected", addressItem.selected);
		initialValues.put("selectSelf", addressItem.selectSelf);

		mDatabaseAdapter.db.update(DATABASE_TABLE, initialValues, "userToken=? and addrId=? ",
				new String[] { token, addressItem.addrId });

		mDatabaseAdapter.db.close();

	}

}
