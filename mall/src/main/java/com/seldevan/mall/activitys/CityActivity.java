/*
 * City picker. onCreate sets up the views, then loads cities from CityUtil. Each city is tagged
 * with the uppercase first letter of its pinyin, or "#" when that letter is not A–Z. The list is
 * then sorted with PinyinComparator and shown through CityAdapter, and the letters found are fed
 * to the side bar. Typing in the search box refilters the list, and touching a side-bar letter
 * scrolls to that section. Choosing a city from the list or the location row stores it through
 * BaseApplication.initCityData, saves it under "SAVE_CITY", sets result 12 and finishes. When no
 * userName is known, a LocationHelper runs and its result updates the location label. The helper
 * is stopped in onDestroy.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.LocationCallback;
import com.seldevan.mall.common.LocationHelper;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.view.widget.city.CharacterParser;
import com.seldevan.mall.view.widget.city.CityAdapter;
import com.seldevan.mall.view.widget.city.ClearEditText;
import com.seldevan.mall.view.widget.city.LetterChangeListener;
import com.seldevan.mall.view.widget.city.PinyinComparator;
import com.seldevan.mall.view.widget.city.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 城市选择
 * 
 */
public class CityActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener, LocationCallback, LetterChangeListener {
	/**
	 * 城市列表
	 */
	private ListView listView;

	/**
	 * 字母索引列表
	 */
	private SideBar sideBar;

	/**
	 * 显示当前索引字母的TextView
	 */
	private TextView letterOverlay;

	private LocationHelper locationHelper = null;

	private RelativeLayout locationLayout;

	private TextView locationText;

	private ProgressBar progressBar;

	/**
	 * 当前选中的城市
	 */
	public Citys selectedCity;

	private List<Citys> cityList;

	private CityAdapter cityAdapter;

	private PinyinComparator pinyinComparator;

	/**
	 * 搜索
	 */
	private ClearEditText searchEditText;

	/**
	 * 汉字转拼音
	 */
	private CharacterParser characterParser;

	/**
	 * 将城市列表进行字母排序
	 */
	private ArrayList<Citys> parseCitys(ArrayList<Citys> list) {
		ArrayList<Citys> cityList = new ArrayList<Citys>();
		HashSet<String> indexString = new HashSet<String>();

		// A null or empty input returns null rather than an empty list. loadCities treats null as
		// "no city data".
		if (Utils.isNull(list) || list.isEmpty())
			return null;

		// A city whose name equals this default string becomes selectedCity. If several match, the
		// last one wins.
		String city = this.getString(R.string.city_default);

		for (int i = 0, size = list.size(); i < size; i++) {
			Citys item = list.get(i);

			if (city.equals(item.getName()))
				this.selectedCity = item;

			// Only the first pinyin character is kept and uppercased. For example, a name whose
			// pinyin starts with "beijing" gets the sort letter "B".
			String pin = characterParser.toPinyin(item.getName()).substring(0, 1).toUpperCase();
			// Names whose first letter is not A–Z are grouped under "#". That "#" is not added to
			// indexString, so the side bar never lists it.
			if (pin.matches("[A-Z]")) {
				indexString.add(pin.toUpperCase());
				item.setSortLetters(pin.toUpperCase());
			} else {
				item.setSortLetters("#");
			}
			cityList.add(item);
		}
		// The caller's list is emptied once its items have been copied into the new list.
		list.clear();

		// updateLetterIndex also clears indexString after building the side-bar data.
		this.updateLetterIndex(indexString);

		return cityList;
	}

	/**
	 * 根据输入框中的字符过滤数据
	 * 
	 * @param filterStr
	 */
	private void filterCitys(String filterStr) {
		List<Citys> filterCitys = new ArrayList<Citys>();

		// An empty filter reuses cityList itself, so the sort below reorders the master list in
		// place.
		if (TextUtils.isEmpty(filterStr)) {
			filterCitys = cityList;
		} else {
			filterCitys.clear();
			for (Citys sortItem : cityList) {
				String name = sortItem.getName();
				// A city matches when its name contains the typed text or its pinyin starts with
				// it.
				if ((name.indexOf(filterStr.toString()) != -1)
						|| characterParser.toPinyin(name).startsWith(filterStr.toString())) {
					filterCitys.add(sortItem);
				}
			}
		}

		// 根据拼音排序
		Collections.sort(filterCitys, pinyinComparator);
		cityAdapter.updateList(filterCitys);
	}

	@Override
	public Object onConnection(int taskId, Object... args) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_city);

		initViews();

		loadCities();
	}

	private void initViews() {
		this.hideTitleBar();

		this.setTitleBarRightText("城市定位");
		sideBar = (SideBar) this.findViewById(R.id.city_side_bar);
		letterOverlay = (TextView) this.findViewById(R.id.city_letter_overlay);
		locationText = (TextView) this.findViewById(R.id.city_location_text);
		locationLayout = (RelativeLayout) this.findViewById(R.id.city_location_layout);
		progressBar = (ProgressBar) this.findViewById(R.id.city_location_bar);
		listView = (ListView) this.findViewById(R.id.city_list);
		searchEditText = (ClearEditText) this.findViewById(R.id.city_search);

		progressBar.setVisibility(View.GONE);
		sideBar.setTextView(letterOverlay);
		locationLayout.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView.setOnItemClickListener(this);
		searchEditText.addTextChangedListener(this);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// A non-null userName is shown directly as the location label and no location request is
		// made. Otherwise locating starts right away.
		if (!Utils.isNull(BaseApplication.getInstance().userName)) {
			this.locationText.setText(getString(R.string.city_prefix)
					+ BaseApplication.getInstance().userName);
			progressBar.setVisibility(View.GONE);
		} else {
			this.startLocating();
		}
	}

	private void loadCities() {
		// Must run after initViews, because parseCitys needs characterParser and the side bar,
		// and the adapter needs listView.
		cityList = this.parseCitys(CityUtil.getCitys(this));
		// When there is no data, the method returns before cityAdapter is created and before the
		// adapter is set on the list.
		if (Utils.isNull(cityList) || cityList.isEmpty()) {
			ToastUtil.show(this, "无城市数据，请退出后重新打开");
			return;
		}

		// The list is sorted before the adapter is built, so the adapter's section positions
		// follow pinyin order.
		Collections.sort(cityList, pinyinComparator);
		cityAdapter = new CityAdapter(this, this.cityList);
		listView.setAdapter(cityAdapter);
	}

	private void startLocating() {
		progressBar.setVisibility(View.VISIBLE);
		this.locationText.setText(R.string.city_location_ing);

		// An existing helper is reused. stopLocating sets it back to null so a fresh helper is
		// built next time.
		if (locationHelper == null)
			locationHelper = new LocationHelper(this, this);
		locationHelper.startLocation();
	}

	/**
	 * Stops any running location request and drops the helper, so a later startLocating builds a
	 * new one.
	 */
	private void stopLocating() {
		if (locationHelper != null) {
			locationHelper.stopLocation();
			locationHelper = null;
		}
	}

	public void locateCurrentCity() {
		// With a known userName, the city is saved and the screen finishes at once. Otherwise
		// locating starts and the screen stays open until the user picks.
		if (!Utils.isNull(BaseApplication.getInstance().userName)) {
			this.saveSelectedCity(CityUtil.getCity(BaseApplication.getInstance(),
					BaseApplication.getInstance().userName));
		} else {
			this.startLocating();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.filterCitys(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		if (v == locationLayout) {
			this.locateCurrentCity();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position refers to the adapter's current list, which may be filtered. The full city
		// data is then looked up by name through getCitys.
		Citys cities = this.cityAdapter.getCity(position);
		this.saveSelectedCity(this.getCitys(cities.getName()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopLocating();
	}

	@Override
	public void onLocationResult(int mapResult, AMapLocation amapLocation) {
		// The progress bar is hidden on every result, whether it succeeded or failed.
		if (!Utils.isNull(progressBar))
			progressBar.setVisibility(View.GONE);

		// Only mapResult 1 with a non-null location counts as success. Anything else shows the
		// failure text.
		if (mapResult == 1 && amapLocation != null) {
			String cityName = amapLocation.getCity();
			MyLog.info(this.getClass(), "location name for " + cityName);
			if (!Utils.isNull(cityName)) {
				Citys[] citys = this.getCitys(cityName);
				// An unknown city name returns silently, so the label keeps the "locating" text
				// set in startLocating.
				if (Utils.isNull(citys)) {
					return;
				}

				BaseApplication.getInstance().initCityData(citys);

				// The label is read back from CityManager after initCityData, not taken from
				// cityName directly.
				this.locationText.setText(getString(R.string.city_prefix)
						+ CityManager.getInstance().getCity().getName());
			} else {
				this.locationText.setText(R.string.city_location_failed);
			}
		} else {
			this.locationText.setText(R.string.city_location_failed);
		}
	}

	@Override
	public void scrollToLetter(String letter) {
		// A result of -1 means no section starts with that letter, so the list does not move.
		int position = this.cityAdapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			this.listView.setSelection(position);
		}
	}

	public void updateLetterIndex(HashSet<String> letters) {
		// An empty set leaves the side bar's existing letters unchanged.
		if (letters.size() <= 0)
			return;

		ArrayList<Citys> cityses = new ArrayList<Citys>();
		Iterator<String> iterator = letters.iterator();

		while (iterator.hasNext()) {
			String str = iterator.next();
			// Each letter is wrapped in a placeholder Citys so PinyinComparator can order the
			// letters the same way it orders cities.
			Citys cities = new Citys();
			cities.setSortLetters(str);
			cityses.add(cities);
		}

		Collections.sort(cityses, pinyinComparator);

		String[] strings = new String[cityses.size()];
		for (int i = 0, size = cityses.size(); i < size; i++) {
			strings[i] = cityses.get(i).getSortLetters();
		}
		this.sideBar.setData(strings);

		// This clears the caller's set as well.
		letters.clear();

		cityses.clear();
	}

	public void saveSelectedCity(Citys[] citys) {
		// A null array skips saving, but the result 12 is still set and the screen still finishes.
		if (!Utils.isNull(citys)) {
			BaseApplication.getInstance().initCityData(citys);
			try {
				// The saved name is taken from index 1. A shorter array throws here and is
				// reported to CrashReporter, after initCityData has already run.
				PreferencesUtils.putString(this, "SAVE_CITY", citys[1].name);
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
			}
		}
		this.setResult(12);
		this.finish();
	}

	@Override
	public void onProcessData(int taskId, Object data) {
	}
}
