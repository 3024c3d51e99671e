/*
 * Lists merchants near a location for one category. A distance chosen from a popup and a checkbox
 * filter the list, which supports paging and pull-to-refresh. Every query goes through
 * requestMerchants, which packs distance, longitude, latitude, checkbox state, category, page and
 * page size into the request args. onConnection unpacks them in that order for action 1 (a page
 * asked for by PageListView) and action 3 (a reload from page 1). onProcessData dispatches replies
 * to handler, and showMerchants updates the list's total count and switches between the list and
 * an empty view inflated on first use.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.app.AndroidDevice;
import com.seldevan.mall.view.DistanceListener;
import com.seldevan.mall.view.FilterPopup;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * 商家列表界面
 */
public class MerchantsListActivity extends BaseActivity implements View.OnClickListener, PageListListener,
        DistanceListener {

    private TextView distanceView = null;
    private CheckBox filterCheck = null;
    private PageListView listView = null;
    private View filterAnchor = null;
    private FilterPopup filterPopup = null;
    /**
     * Kept as the key string that FilterPopup reports. onDistanceChanged compares new keys with
     * it, and showDistance formats it into the within_meters text.
     */
    private String distance = "500";
    /**
     * latitude and longitude come from the intent's lat and lng extras, and default to 0.0 when
     * those are absent.
     */
    double latitude;
    double longitude;

    private String categoryCode = null;
    private String pageTitle = null;

    private UserService userService = new UserService();
    MerchantsAdapter merchantAdapter;
    MerchantsInfo merchantsInfo = null;
    /**
     * Starts as whatever the layout holds. If that is a ViewStub, the first showEmptyState(true,
     * …) replaces it with the inflated view.
     */
    private View emptyView3 = null;

    private Handler handler = new MerchantsListHandler(this);
    
    /**
     * The argument order must match the casts in onConnection, and longitude comes before
     * latitude. The double, boolean and int values are boxed to Double, Boolean and Integer, which
     * are the types cast back there.
     */
    private void requestMerchants(int resultCode, int page, int pageSize) {
        requestData(resultCode,
                distance, longitude, latitude, filterCheck.isChecked(),
                categoryCode, page, pageSize);
    }

    /**
     * 显示空白信息
     */
    private void showEmptyState(boolean isShow, String message, int imageRes, String action, View.OnClickListener listener) {
        if (isShow) {
            // The stub is inflated once. After that the field holds the real view, and this branch
            // is skipped.
            if (emptyView3 instanceof ViewStub) {
                ViewStub stub = (ViewStub) emptyView3;
                emptyView3 = stub.inflate();
            }
            TextView textView = (TextView) emptyView3.findViewById(R.id.card_empty_desc);
            textView.setText(message);
            ImageView imageView = (ImageView) emptyView3.findViewById(R.id.card_empty_image);
            Button button = (Button) emptyView3.findViewById(R.id.card_empty_action);
            imageView.setImageResource(imageRes);
            // The action button is shown only when a listener is supplied. Every call in this
            // class passes null, so the button stays hidden.
            if (listener != null) {
                button.setText(action);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            emptyView3.setVisibility(View.VISIBLE);
            // The list and the empty view are always toggled together, so exactly one of them is
            // visible after each call.
            listView.setVisibility(View.GONE);
        } else {
            emptyView3.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void reloadMerchants() {
        // Action 3 reloads from page 1 with 20 rows. It runs on start, when the checkbox changes,
        // and when the distance changes.
        requestMerchants(3, 1, 20);
    }

    private void initViews() {
        setTitleBarRightText(pageTitle);
        emptyView3 = findViewById(R.id.new_empty_layout_merchants_list);
        filterAnchor = findViewById(R.id.deal_list_title);
        distanceView = ((TextView) findViewById(R.id.distance));
        this.filterCheck = (CheckBox) findViewById(R.id.deal_checkbox);
        filterCheck.setOnClickListener(this);
        distanceView.setOnClickListener(this);
        setTitleBarResId(R.drawable.merchants_title_bar);
        showDistance();
        setTitleBarRightListener(new MerchantsListBackListener(this));
        merchantAdapter = new MerchantsAdapter(this);
        listView = (PageListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new MerchantsItemClickListener(this));
        listView.setPageListListener(this);
        listView.setAdapter(merchantAdapter);
    }

    final void showMerchants() {
        removeEmptyView();
        // With no result the total is set to 0. The empty-state toggle is skipped, so it keeps its
        // previous state.
        if (merchantsInfo == null) {
            listView.setTotalCount(0);
            listView.notifyLoadFinished();
        } else {
            listView.setTotalCount(merchantsInfo.total);
            listView.notifyLoadFinished();
            // The empty view is chosen by the adapter's row count, not by merchantsInfo.total.
            if (merchantAdapter.getCount() > 0) {
                showEmptyState(false, getText(R.string.no_data_hint).toString(),
                        R.drawable.merchants_empty_icon, null, null);
            } else {
                showEmptyState(true, getText(R.string.no_data_hint).toString(),
                        R.drawable.merchants_empty_icon, null, null);
            }
        }
    }

    private void showDistance() {
        distanceView.setText(getResources().getString(R.string.within_meters, distance));
    }

    @Override
    public void loadPage(int page) {
        // Pages requested by PageListView use action 1 with a fixed size of 20.
        requestMerchants(1, page, 20);
    }

    @Override
    public void onDistanceChanged(String key) {
        // Choosing the same distance again does nothing. A new key updates the label and reloads
        // from page 1.
        if (!distance.equals(key)) {
            distance = key;
            showDistance();
            reloadMerchants();
        }
    }

    @Override
    public int getLoadedCount() {
        return merchantAdapter.getCount();
    }

    //实现刷新的方法
    @Override
    public void onRefresh() {
        // Reloads as many rows as are already shown, so the list keeps its length. For example, 45
        // loaded rows give page 1 with size 45, and an empty list falls back to 20.
        requestMerchants(3, 1,
                merchantAdapter.getCount() == 0 ? 20 : merchantAdapter.getCount());
    }

    //商家展示列表响应的方法
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.deal_checkbox: {
                    // requestMerchants reads filterCheck.isChecked() each time, so a reload picks
                    // up the new checkbox state.
                    reloadMerchants();
                } break;
                case R.id.distance: {
                    // The popup is built on first use and then reused. It reports choices back
                    // through onDistanceChanged.
                    if (filterPopup == null) {
                        filterPopup = new FilterPopup(this, this);
                    }
                    filterPopup.show(findViewById(R.id.title_bar), filterAnchor);
                } break;
                case R.id.merchant_contact: {
                    // The phone number is read from the view's tag and trimmed before the call
                    // starts.
                    AndroidDevice.startPhotoCall(this, ((String) view.getTag()).trim());
                } break;
                default:
                    break;
            }
        }
    }

    //连接服务器的方法
    @Override
    public Object onConnection(int actionCode, Object... args) throws VNullPointerException {
        Response result = null;
        switch (actionCode) {
            case 1:
            case 3:
                // Actions 1 and 3 send the same query and differ only in page and size. Their
                // replies are told apart in onProcessData.
                result = userService.requestMerchantsWichDistance(
                        (String) args[0],
                        (Double) args[1], (Double) args[2],
                        (Boolean) args[3], (String) args[4], (Integer) args[5], (Integer) args[6]);
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryCode   = getIntent().getStringExtra("code");
        pageTitle      = getIntent().getStringExtra("title");
        latitude = getIntent().getDoubleExtra("lat", 0.0);
        longitude = getIntent().getDoubleExtra("lng", 0.0);
        setContentView(R.layout.activity_merchants_list);
        initViews();
        // The first load runs after initViews, because requestMerchants reads filterCheck.
        reloadMerchants();
    }

    //处理数据的方法
    @Override
    public void onProcessData(int actionCode, Object data) {
        LoadingDialog.dismiss();
        switch (actionCode) {
            // Paged loads dispatch codes 1 and 2 with the flagged helper. Reloads dispatch codes 4
            // and 3.
            case 1: {
                this.dispatchResponseWithFlag(this, handler, (Response) data,
                        1, 2, R.string.login_failed, false);
            } break;
            case 3: {
                this.dispatchResponse(this, handler, (Response) data,
                        4, 3, R.string.get_share_info_failed);
            } break;
        }
    }

}
