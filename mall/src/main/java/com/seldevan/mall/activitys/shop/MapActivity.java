/*
 * Shows one store on an AMap map. onCreate reads a ChooiceShopData from the "storeInfo" extra
 * before initMap, which wires the map listeners and adds a marker carrying that store as its
 * object. Once the map has loaded, the camera moves to the store, or to 0,0 when no store came.
 * Tapping the marker shows a custom info window: its name opens the store detail page and its
 * search button opens route search. The lifecycle overrides forward each event to the MapView.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.MerchantsSearchRouteActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.openshop.ChooiceShop.ChooiceShopData;

public class MapActivity extends BaseActivity implements OnClickListener,
    InfoWindowAdapter, OnInfoWindowClickListener, OnMapClickListener,
    OnMapLoadedListener, OnMarkerClickListener {

  private ChooiceShopData shop;
  private AMap aMap;
  private MapView mapView;
  /**
   * Camera target for onMapLoaded, set from the store's coordinates, or from defaultCoord for both
   * when no store came.
   */
  private LatLng location;
  private double defaultCoord = 0.0d;
  /**
   * Marker whose info window onClick closes; set when the store marker is added, and replaced by
   * whichever marker is tapped.
   */
  private Marker marker;
  /**
   * Info-window layout, inflated once and reused for each marker, with its texts and tags refilled
   * every time.
   */
  private View infoWindowView;

  private MarkerOptions buildMarkerOptions(double lat, double lng, String name,
      String desc) {
    LatLng latLng = new LatLng(lat, lng);
    // The marker is anchored at its centre, uses the default marker icon at hue 0, is draggable,
    // and carries the name as title and the given text as snippet.
    return new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(name)
        .snippet(desc).icon(BitmapDescriptorFactory.defaultMarker(0.0f)).perspective(true)
        .draggable(true).period(50);
  }

  private void initMap(Bundle savedInstanceState) {
    if (shop != null) {
      setTitleBarRightText(shop.name);
    }
    hideTitleBar();
    mapView = (MapView) findViewById(R.id.map);
    // MapView must get onCreate before getMap; its other lifecycle calls come from this class's
    // overrides.
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    aMap.setOnMarkerClickListener(this);
    aMap.setOnMapClickListener(this);
    aMap.setOnMapLoadedListener(this);
    aMap.setInfoWindowAdapter(this);
    // The marker is added right away, while the camera move waits for onMapLoaded.
    addShopMarker();
  }

private void fillInfoWindow(Marker marker, View view) {
	// The store comes back from the marker's object, set in addShopMarker. It is stored as the tag
	// of both texts, so onClick knows which store was tapped.
	ChooiceShopData shop = (ChooiceShopData) marker.getObject();
    TextView name_tv = (TextView) view.findViewById(R.id.shop_name);
    name_tv.setText(shop.name);
    name_tv.setOnClickListener(this);
    name_tv.setTag(shop);
    
    TextView search_tv = (TextView) view.findViewById(R.id.btn_search);
    search_tv.setOnClickListener(this);
    search_tv.setTag(shop);
}

  private void openRouteSearch(ChooiceShopData shop) {
    if (shop != null) {
      Intent intent = new Intent(this, MerchantsSearchRouteActivity.class);
      // Route search gets the user's position as held by BaseApplication, and the store as a
      // MerchantsItem with its name and coordinates.
      intent.putExtra("lat", BaseApplication.getInstance().latitude);
      intent.putExtra("lng", BaseApplication.getInstance().longitude);
      intent.putExtra("province", BaseApplication.getInstance().province);
      MerchantsItem item = new MerchantsItem();
      item.name = shop.name;
      item.latitudeValue = shop.latitudeValue;
      item.longitudeValue = shop.longitudeValue;
      intent.putExtra("item", item);
      startActivity(intent);
    }
  }

  private void openShopDetail(ChooiceShopData shop) {
    if (shop != null) {
      Intent intent = new Intent();
      intent.setClass(this, ShopStoreDetailActivity.class);
      intent.putExtra("storeId", shop.id);
      // CLEAR_TOP finishes any pages above an existing store detail page in the task, this map
      // included, so that detail page comes to the top.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
    }
  }

  private void readShopFromIntent() {
    // A missing extra leaves shop null, which places the camera at 0,0 and adds no marker.
    shop = (ChooiceShopData) getIntent().getSerializableExtra("storeInfo");
    if (shop != null) {
      location = new LatLng(shop.latitudeValue, shop.longitudeValue);
    } else {
      location = new LatLng(defaultCoord, defaultCoord);
    }
  }

  private void addShopMarker() {
    if (shop != null) {
      marker = aMap.addMarker(buildMarkerOptions(shop.latitudeValue,
          shop.longitudeValue, shop.name, shop.contact + "\n" + shop.address));
      marker.setObject(shop);
    }
  }

  @Override
  public View getInfoContents(Marker marker) {
    // getInfoWindow always returns the full custom view, so no separate content view is returned
    // here.
    return null;
  }

  @Override
  public View getInfoWindow(Marker marker) {
    if (infoWindowView == null) {
      infoWindowView = getLayoutInflater().inflate(R.layout.map_info_window, null);
    }
    fillInfoWindow(marker, infoWindowView);
    return infoWindowView;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_search:
        // The info window is closed before leaving for route search, as it is in the store detail
        // case below.
        marker.hideInfoWindow();
        openRouteSearch((ChooiceShopData) v.getTag());
        break;
      case R.id.shop_name:
        marker.hideInfoWindow();
        openShopDetail((ChooiceShopData) v.getTag());
        break;
      default:
        break;
    }
  }

  @Override
  public Object onConnection(int id, Object... parameters) {
    return null;
  }

  @Override
  public void onProcessData(int id, Object response) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.map);
    readShopFromIntent();
    initMap(savedInstanceState);
  }

  @Override
  public void onInfoWindowClick(Marker arg0) {
  }

  @Override
  public void onMapClick(LatLng arg0) {
  }

  /**
   * The camera move is made here, after the map reports that it has loaded, rather than in
   * initMap.
   */
  @Override
  public void onMapLoaded() {
    // 改变可视区域为指定位置
    CameraPosition cameraPosition = new CameraPosition(location, // 中心点
        15f, // 缩放级别
        0, // 俯仰角0°~45°
        0); // 偏航角 0~360°
    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    // Remembering the tapped marker lets onClick close its info window. Returning false keeps the
    // map's own handling of the tap, which shows that window.
    this.marker = marker;
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // MapView gets each lifecycle event after the activity's own handling.
    mapView.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }
}
