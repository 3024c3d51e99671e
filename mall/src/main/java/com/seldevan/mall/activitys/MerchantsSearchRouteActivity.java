/*
 * Lets the user choose a start and an end point for a driving route. The device position and the
 * merchant passed in the intent are offered as fixed choices, next to a keyword place search and a
 * saved history. Typing in either box clears that box's chosen point and starts an asynchronous
 * POI search; onPoiSearched then fills the shared results list and posts to the handler, which
 * refreshes the list view. Tapping a row assigns it to the focused box and calls planRoute, which
 * acts only once both startPoi and endPoi are set and asks AMapNavi for a drive route. A
 * successful calculation opens MerchantsNaviActivity and writes the history back to preferences.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.MerchantsPoiItem;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.tencent.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MerchantsSearchRouteActivity extends BaseActivity implements OnClickListener, AMapNaviListener, OnPoiSearchListener {

    /**
     * The chosen route ends. Each becomes null when its box is edited by typing and stays null
     * until a row is picked, and planRoute does nothing while either is null.
     */
    MerchantsPoiItem startPoi;
    MerchantsPoiItem endPoi;
    private double latitude;
    private double longitude;
    private MerchantsItem merchant;
    /**
     * These are created on the first planRoute and then updated in place on later calls, so
     * startPoints and endPoints hold these same two objects each time.
     */
    private NaviLatLng startLatLng;
    private NaviLatLng endLatLng;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private MerchantsPoiItem myLocationItem;
    private MerchantsPoiItem merchantItem;
    /**
     * These are one-element lists, because calculateDriveRoute takes lists of start and end
     * points.
     */
    private ArrayList<NaviLatLng> startPoints = new ArrayList<>();
    private ArrayList<NaviLatLng> endPoints = new ArrayList<>();

    EditText startEditText = null;
    EditText endEditText = null;
    private ListView resultList = null;
    /**
     * The rows that the click handler reads by list position; refreshResults and onPoiSearched
     * rebuild them.
     */
    List<MerchantsPoiItem> results = new ArrayList<>();
    PoiResultAdapter adapter = new PoiResultAdapter(this);

    /**
     * Flipped by swapEnds. After a swap, addFocusedItems reads it to offer the merchant for the
     * start box and the device position for the end box.
     */
    private boolean swapped = false;
    /**
     * While this is true, the text watcher and onPoiSearched both skip their work.
     */
    boolean ignoreSearchResults = false;
    /**
     * Kept most recent first, with at most 10 entries, and loaded from and saved to the
     * "key_searched_location" preference.
     */
    private ArrayList<MerchantsPoiItem> history = new ArrayList<>();
    /**
     * A sentinel row appended after the history entries; tapping it clears the history.
     */
    private MerchantsPoiItem deleteItem = null;
    private String province = null;
    /**
     * Keeps onCalculateRouteSuccess from opening navigation more than once; onResume resets it.
     */
    private boolean naviStarted = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The search region comes from the intent, or else from CityManager's current province, or
        // else a fixed default.
        province = getIntent().getStringExtra("province");
        if (Util.isEmpty(province)) {
            if (CityManager.getInstance().getProvinceCitys() != null && CityManager.getInstance().getProvinceCitys().name != null) {
                province = CityManager.getInstance().getProvinceCitys().name;
            }
            if (Util.isEmpty(province)) {
                province = "湖南省";
            }
        }
        // Missing coordinates default to 0, and these become the position of the "my location"
        // item.
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);
        merchant = (MerchantsItem) getIntent().getSerializableExtra("item");
        // The layout must be set before initViews looks up views, and initFixedItems must run
        // after the intent fields are read because it builds the fixed items from them.
        setContentView(R.layout.activity_search_route);
        initViews();
        initFixedItems();
        loadHistory();
    }

    /**
     * Any equal entry is removed first, so a repeated place moves to the front instead of
     * appearing twice. The device-position item is never stored. When the list already holds 10
     * entries, the last one is dropped before inserting, so the size stays at 10.
     */
    private void addToHistory(MerchantsPoiItem item) {
        if (history.size() > 0) {
            history.remove(item);
        }
        if (!item.getPoiId().equals("yhmylocation")) {
            if (history.size() >= 10) {
                history.remove(history.size() - 1);
            }
            history.add(0, item);
        }
    }

    /**
     * The typed text is the query keyword and province bounds the search; only the first page of
     * up to 20 results is requested. The query is kept in a field so that onPoiSearched can drop
     * results that belong to an older query.
     */
    private void searchPoi(String cityName, boolean swapped) {
        query = new Query(cityName, null, province);
        query.setPageSize(20);
        query.setPageNum(1);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void initViews() {
        setTitleBarBackground(R.string.route_planning);
        setTitle(getString(R.string.search_merchant_route));
        setTitleBarRightListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title-bar button just closes the screen.
                finish();
            }
        });
        startEditText = (EditText) findViewById(R.id.search_start_edit);
        endEditText = (EditText) findViewById(R.id.search_end_edit);
        startEditText.setText(R.string.my_location);
        if (merchant != null) {
            endEditText.setText(merchant.name);
        }
        // The watchers are attached after the initial setText calls, so the default texts don't
        // start a search.
        startEditText.addTextChangedListener(textWatcher);
        endEditText.addTextChangedListener(textWatcher);
        startEditText.setOnFocusChangeListener(focusChangeListener);
        endEditText.setOnFocusChangeListener(focusChangeListener);
        findViewById(R.id.search_route_toggle).setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.search_result);
        resultList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions outside results, for example when the list has been
                // rebuilt.
                if (position >= 0 && position < results.size()) {
                    MerchantsPoiItem item = results.get(position);
                    // Fixed entries are matched by identity. Picking "my location" or the merchant
                    // sets the start point unless the end box is focused, which fills the end box.
                    if (item == myLocationItem && !endEditText.isFocused()) {
                        startPoi = myLocationItem;
                        planRoute();
                    } else if (item == merchantItem && !endEditText.isFocused()) {
                        startPoi = merchantItem;
                        planRoute();
                    } else if (item == deleteItem) {
                        clearHistory();
                    } else {
                        if (endEditText.isFocused()) {
                            // setText comes first because the text watcher nulls endPoi and starts
                            // a new search; assigning the point afterwards lets it survive.
                            endEditText.setText(item.getTitle());
                            endPoi = item;
                            planRoute();
                        } else if (startEditText.isFocused()) {
                            startEditText.setText(item.getTitle());
                            startPoi = item;
                            planRoute();
                        }
                    }
                }
            }
        });
        resultList.setAdapter(adapter);
    }

    /**
     * The fixed items carry reserved ids, and addToHistory skips the "yhmylocation" one. The start
     * defaults to the device position and, when a merchant was passed, the end defaults to the
     * merchant, so a route can be planned without typing. The delete row's coordinates are not
     * used.
     */
    private void initFixedItems() {
        myLocationItem = new MerchantsPoiItem("yhmylocation", latitude, longitude, getString(R.string.my_location));
        startPoi = myLocationItem;
        if (merchant != null) {
            merchantItem = new MerchantsPoiItem("yhmerchants", merchant.latitudeValue, merchant.longitudeValue, merchant.name);
            endPoi = merchantItem;
        }
        deleteItem = new MerchantsPoiItem("yhdelete", latitude, longitude, getString(R.string.delete_history));
    }

    final void planRoute() {
        if (startPoi != null && endPoi != null) {
            // MerchantsPoiItem equality decides this. Picking the same place for both ends shows a
            // toast, and no request is made.
            if (startPoi.equals(endPoi)) {
                ToastUtil.show(this, R.string.start_same_with_end);
                return;
            }
            if (startLatLng == null) {
                startLatLng = new NaviLatLng(startPoi.getLatitude(), startPoi.getLongitude());
                endLatLng = new NaviLatLng(endPoi.getLatitude(), endPoi.getLongitude());
            } else {
                startLatLng.setLatitude(startPoi.getLatitude());
                startLatLng.setLongitude(startPoi.getLongitude());
                endLatLng.setLatitude(endPoi.getLatitude());
                endLatLng.setLongitude(endPoi.getLongitude());
            }
            startPoints.clear();
            startPoints.add(startLatLng);
            endPoints.clear();
            endPoints.add(endLatLng);
            // The navigation manager is initialised and registered first. This activity is
            // registered last, so the calculation callbacks reach onCalculateRouteSuccess and
            // onCalculateRouteFailure, and each of them dismisses the loading dialog.
            NaviManager naviManager = NaviManager.getInstance(this);
            naviManager.init();
            AMapNavi.getInstance(this).setAMapNaviListener(naviManager);
            LoadingDialog.show(this);
            AMapNavi.getInstance(this).setAMapNaviListener(MerchantsSearchRouteActivity.this);
            AMapNavi.getInstance(this).calculateDriveRoute(startPoints,
                    endPoints, null, AMapNavi.DrivingDefault);
        }
    }

    /**
     * The watchers are detached while the texts swap; otherwise both setText calls would null the
     * points and start searches. Example: start "My location" and end "Shop A" become start "Shop
     * A" and end "My location", with startPoi now the merchant item.
     */
    private void swapEnds() {
        swapped = !swapped;
        startEditText.removeTextChangedListener(textWatcher);
        endEditText.removeTextChangedListener(textWatcher);
        String startText = startEditText.getText().toString();
        String endText = endEditText.getText().toString();
        startEditText.setText(endText);
        endEditText.setText(startText);
        startEditText.addTextChangedListener(textWatcher);
        endEditText.addTextChangedListener(textWatcher);
        MerchantsPoiItem start = startPoi;
        startPoi = endPoi;
        endPoi = start;
    }

    /**
     * The order is the fixed item for the focused box, then the history, then the delete row,
     * which is added only when there is history.
     */
    final void refreshResults() {
        results.clear();
        addFocusedItems();
        if (history.size() > 0) {
            results.addAll(history);
            results.add(deleteItem);
        }
        updateListView();
    }

    /**
     * When not swapped, the start box gets the device position and the end box gets the merchant,
     * if any; a swap reverses this. With neither box focused, nothing is added.
     */
    private void addFocusedItems() {
        if (startEditText.isFocused()) {
            if (!swapped) {
                results.add(myLocationItem);
            } else if (merchantItem != null) {
                results.add(merchantItem);
            }
        } else if (endEditText.isFocused()) {
            if (!swapped) {
                if (merchantItem != null) {
                    results.add(merchantItem);
                }
            } else {
                results.add(myLocationItem);
            }
        }
    }

    final void updateListView() {
        // The list is hidden when the adapter is empty, for example after a failed search with no
        // fixed item and no history.
        if (adapter.getCount() > 0) {
            resultList.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The stored value is Base64 of an object stream: a count followed by that many
     * MerchantsPoiItem objects, which is the format saveHistory writes. An empty value leaves the
     * history empty. On any failure the error is reported, and items read before it stay in the
     * history.
     */
    private void loadHistory() {
        String placeList = PreferencesUtils.getString(this, "key_searched_location");
        boolean isPlaceEmpty = Util.isEmpty(placeList);
        try {
            if (!isPlaceEmpty) {
                byte[] value = android.util.Base64.decode(placeList.getBytes(), android.util.Base64.DEFAULT);
                ByteArrayInputStream bis = new ByteArrayInputStream(value);
                ObjectInputStream ois = new ObjectInputStream(bis);
                int size = ois.readInt();
                for (int i = 0; i < size; i++) {
                    MerchantsPoiItem item = (MerchantsPoiItem) ois.readObject();
                    history.add(item);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, null);
            e.printStackTrace();
        }
    }

    private void saveHistory() {
        // The end is added before the start, so the start point ends up first as the most recent.
        addToHistory(endPoi);
        addToHistory(startPoi);
        if (history.size() > 0) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeInt(history.size());
                for (int i = 0; i < history.size(); i++) {
                    MerchantsPoiItem item = history.get(i);
                    oos.writeObject(item);
                }
                PreferencesUtils.putString(this, "key_searched_location", new String(android.util.Base64.encode(bos.toByteArray(), android.util.Base64.DEFAULT)));
            } catch (Exception e) {
                CrashReporter.getInstance().report(e, null);
                e.printStackTrace();
            }
        } else {
            PreferencesUtils.putString(this, "key_searched_location", "");
        }
    }

    /**
     * Clears both memory and the preference, then rebuilds the list so only the fixed item for the
     * focused box remains.
     */
    final void clearHistory() {
        history.clear();
        PreferencesUtils.putString(this, "key_searched_location", "");
        refreshResults();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text means the box no longer matches a chosen place, so its point is
            // cleared and a search runs. Empty text shows the fixed item and the history instead.
            if (!ignoreSearchResults) {
                if (s.length() > 0) {
                    // The Editable is compared by identity to tell which box changed.
                    if (s == endEditText.getText()) {
                        endPoi = null;
                    } else if (s == startEditText.getText()) {
                        startPoi = null;
                    }
                    searchPoi(s.toString(), swapped);
                } else {
                    refreshResults();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the suggestions for that box.
            if (hasFocus) {
                refreshResults();
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // What 1 is posted from onPoiSearched, so the list refresh runs through this handler.
            switch (msg.what) {
                case 1:
                    updateListView();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * Only closes the loading dialog; the user gets no message.
     */
    @Override
    public void onCalculateRouteFailure(int arg0) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onCalculateRouteSuccess() {
        LoadingDialog.dismiss();
        // Opens navigation once per visit, without emulator mode, and then saves both ends to
        // history. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing navigation screen forward
        // instead of creating another one.
        if (!naviStarted) {
            naviStarted = true;
            Intent intent = new Intent(MerchantsSearchRouteActivity.this,
                    MerchantsNaviActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle bundle = new Bundle();
            bundle.putInt("activityindex", 2);
            bundle.putBoolean("isemulator", false);
            intent.putExtras(bundle);
            startActivity(intent);
            saveHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared NaviManager instance is stopped and destroyed along with this screen.
        NaviManager.getInstance(this).stop();
        NaviManager.getInstance(this).destroy();
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo navigationInfo) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen allows a new route to open navigation again.
        naviStarted = false;
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.search_route_toggle:
                    swapEnds();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int errorcode) {
        // Only code 0 fills the list. Code 27 shows the network error message and refreshes the
        // list, and any other code is ignored.
        if (errorcode == 0) {
            if (!ignoreSearchResults) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    results.clear();
                    addFocusedItems();
                    // A result whose query differs from the latest one is stale and is dropped,
                    // which leaves only the fixed item in the list.
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        poiResult = result;
                        List<PoiItem> alllist = poiResult.getPois();// 取得第一页的poiitem数据
                        if (alllist != null && alllist.size() > 0) {
                            for (PoiItem item : alllist) {
                                // Each PoiItem is copied into a MerchantsPoiItem, the type that
                                // the click handler, planRoute and the history all use.
                                MerchantsPoiItem for_results_item = new MerchantsPoiItem();
                                for_results_item.copyFrom(item);
                                results.add(for_results_item);
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(1);
            }
        } else if (errorcode == 27) {
            ToastUtil.show(this, R.string.error_network);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public Object onConnection(int reqType, Object... args) {
        return null;
    }

    @Override
    public void onProcessData(int reqType, Object data) {
    }
}
