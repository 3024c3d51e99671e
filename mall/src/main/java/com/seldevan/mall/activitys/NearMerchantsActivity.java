/*
 * Shows a grid of merchant categories fetched from LifeService and starts a location request when
 * created. The category list is requested as type 1. onProcessData passes the response to
 * LoginActivity.handleResponse, which posts what 1 or 2 to the handler, and what 1 fills the
 * adapter from the JSON array. Tapping a category opens NearMerchantsListActivity for that
 * category, unless locating is true, in which case only the loading dialog shows.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.LocationCallback;
import com.seldevan.mall.common.LocationHelper;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import org.json.JSONArray;

public class NearMerchantsActivity extends BaseActivity implements LocationCallback {

    private GridView categoryGrid = null;
    private TextView titleView = null;
    private LocationHelper locationHelper = null;
    private String cityName = null;
    double latitude = -1;
    double longitude = -1;
    /**
     * While this is true, category taps show the loading dialog instead of opening the list.
     */
    private boolean locating = false;
    MerchantCategoryInfo selectedCategory = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_category);
        initViews();
        // The helper reports to this activity through LocationCallback; onDestroy stops and
        // releases it.
        locationHelper = new LocationHelper(this, this);
        locationHelper.startLocation();
        requestWithoutArgs(1);
    }

    private void initViews() {
        setTitleBarBackground(R.string.nearby_merchants);
        hideTitleBar();
        titleView = (TextView) findViewById(R.id.category_title);
        categoryGrid = (GridView) findViewById(R.id.category_grid);
        categoryGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = adapter.getItem(position);
                Intent intent = null;
                intent = new Intent(NearMerchantsActivity.this, NearMerchantsListActivity.class);
                // The category name serves as both the filter and the screen title.
                intent.putExtra(NearMerchantsListActivity.EXTRA_CATEGORY, selectedCategory.categoryName);
                intent.putExtra(NearMerchantsListActivity.EXTRA_TITLE, selectedCategory.categoryName);
                if (locating) {
                    LoadingDialog.show(NearMerchantsActivity.this);
                } else {
                    startActivity(intent);
                }
            }
        });
        // The adapter is created here, before the category request is sent in onCreate, so it
        // exists when the handler sets its data.
        adapter = new CategoryAdapter(this);
        categoryGrid.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.stopLocation();
        locationHelper = null;
    }

    @Override
    public void onLocationResult(int requestID, AMapLocation location) {
    }

    @Override
    public void onProcessData(int reqType, Object data) {
        // The loading dialog is dismissed on every response, including one that arrives after a
        // tap made while locating.
        LoadingDialog.dismiss();
        switch (reqType) {
            case 1:
                LoginActivity.handleResponse(this, handler, data, 1, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public Object onConnection(int reqType, Object... args) throws VNullPointerException {
        Response response = null;
        switch (reqType) {
            case 1:
                response = new LifeService().getMerchantCategorylist();
                break;
            default:
                break;
        }
        return response;
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Response response = (Response) msg.obj;

                    // The result is cast to a JSONArray and turned into category entries by
                    // MerchantCategoryInfo.createFromJson. What 2 is ignored, so a failed load
                    // leaves the grid as it was.
                    adapter.setData(MerchantCategoryInfo.createFromJson((JSONArray) response.result));
                    break;
                case 2:
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    CategoryAdapter adapter;
}
