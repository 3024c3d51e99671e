/*
 * Shows a paged, pull-to-refresh list of products returned by a search request, with sorting from
 * a sort bar and filters from a right-hand drawer. The criteria arrive as a serialized
 * CategoryProductParams extra. Each sort or filter callback edits that object, resets pageNo to 1
 * and calls getData, which builds the JSON request for the presenter. Results come back through
 * searchSuccess, which replaces or extends the adapter's list depending on isRefresh, or through
 * showErrorTip. The shared fields pageNo, isRefresh, hasNextPage and loadingMore decide which page
 * comes next and whether a response clears the list.
 */
package com.zalnovex.yhglobal.ui.product.category.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductParams;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.bean.product.BuyProductEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonwidget.StatusBarUtil;
import com.zalnovex.yhglobal.event.HomePageAddToCart;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.product.category.adapter.CategoryProductListAdapter;
import com.zalnovex.yhglobal.ui.product.category.mvp.CategoryContract;
import com.zalnovex.yhglobal.ui.product.category.mvp.model.CategoryModel;
import com.zalnovex.yhglobal.ui.product.category.mvp.presenter.CateGoryPresenter;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.activity.MyShoppingCartActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.view.CategorySelectionView;
import com.zalnovex.yhglobal.view.CategorySortView;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for the list, its adapter, the sort bar and
 * the filter drawer. initView connects all of these to this instance.
 */
public class ProductListActivity extends BaseActivity<CateGoryPresenter, CategoryModel> implements CategoryContract.View,
        OnRefreshListener, OnLoadMoreListener, CategoryProductListAdapter.CategoryProductListAdatperListener, CategorySortView.CategorySortViewListener, CategorySelectionView.CategorySelectionViewListener {
    public static final String KEY_EMPTY = "empty";
    /**
     * This is the intent extra key under which initView expects the serialized
     * CategoryProductParams. getData and the sort and filter callbacks read params without a null
     * check, so the activity needs this extra.
     */
    public static final String KEY_PARAMS = "params";

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initPresenter() {
        // Hands this activity and the model to the presenter, so it can report back through the
        // CategoryContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Bind(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    @Bind(R.id.category_selection_view)
    CategorySelectionView selectionView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.sortView)
    CategorySortView sortView;
    @Bind(R.id.txt_cart_count)
    TextView txt_cart_count;
    @Bind(R.id.state_layout)
    StateLayout state_layout;
    /**
     * When true, the next search response replaces the list instead of being appended to it.
     * getData sets it and searchSuccess reads it.
     */
    boolean isRefresh = false;

    /**
     * Both callers pass false and GONE, which stops the refresh indicator and hides the load-more
     * footer.
     */
    private void resetStateForAll(boolean success, LoadMoreFooterView.Status status) {
        recyclerView.setLoadMoreStatus(status);
        recyclerView.setRefreshing(success);

    }

    /**
     * hasNextPage is copied from the last response and gates onLoadMore. loadingMore marks a
     * request for a page after the first, so a failure can roll pageNo back.
     */
    private boolean hasNextPage;
    private boolean loadingMore;

    @Override
    protected int getToolbarTitleId() {
        return R.string.title_product_list;
    }

    @Override
    protected int getToolbarMenuId() {
        return R.menu.menu_selection_txt;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Any menu item click toggles the filter drawer. Returning false leaves the click
        // unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toggleRightSliding();
                return false;
            }
        });
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.white));

    }

    /**
     * Does nothing until the selection view holds facet data, so an empty drawer never opens.
     * searchSuccess fills that data from a response.
     */
    private void toggleRightSliding() {
        if (!selectionView.isEmpty()) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }

    }

    CategoryProductParams params;

    /**
     * Optional filters go into the request only when set: strings when they are non-empty, shopId
     * when it is positive, and both prices when either one is positive. For example, leftPrice 0
     * with rightPrice 100 sends both 0 and 100. loadingMore becomes true only for a non-refresh
     * request past page 1, such as pageNo 3 from onLoadMore.
     */
    public void getData(boolean showLoading, boolean isRefresh) {
        // The KEY_EMPTY keyword shows an empty result without querying
        if (!Utils.isEmpty(params.keywords) && KEY_EMPTY.equals(params.keywords)) {
            this.isRefresh = true;
            searchSuccess(new CategoryProductEntity());
        } else {
            this.isRefresh = isRefresh;
            loadingMore = !isRefresh && pageNo > 1;
            if (showLoading) {
                startProgressDialog();
            }
            String method = "zalnovex.mobile.global.searchs.search";
            JsonObject paramJson = new JsonObject();
            // pageIndex is 1-based, and refreshes, sort changes and filter changes all reset
            // pageNo to 1.
            paramJson.addProperty("pageIndex", (pageNo));
            paramJson.addProperty("pageSize", (pageSize));
            paramJson.addProperty("hasStore", params.hasStore);
            paramJson.addProperty("bizIds", +SuperApplicationLike.bizId + "");
            if (params.shopId > 0) {
                paramJson.addProperty("shopId", params.shopId);
            }
            if (!Utils.isEmpty(params.sortFile)) {
                paramJson.addProperty("sortFile", params.sortFile);
            }
            if (!Utils.isEmpty(params.backCates)) {
                paramJson.addProperty("backCates", params.backCates);
            }
            if (!Utils.isEmpty(params.sortType)) {
                paramJson.addProperty("sortType", (params.sortType));
            }
            // A negative shopType leaves the filter off. onConfirm sets it to 3 and clears it
            // again when the option is turned off.
            if (params.shopType >= 0) {
                paramJson.addProperty("shopType", "" + (params.shopType));
            }
            if (!Utils.isEmpty(params.keywords)) {
                paramJson.addProperty("keywords", params.keywords);
            }
            if (!Utils.isEmpty(params.facetSpec)) {
                paramJson.addProperty("facetSpec", params.facetSpec);
            }
            if (!Utils.isEmpty(params.fCate)) {
                paramJson.addProperty("fCate", params.fCate);
            }

            if (!Utils.isEmpty(params.facetProps)) {
                paramJson.addProperty("facetProps", params.facetProps);
            }
            if (params.leftPrice > 0 || params.rightPrice > 0) {
                paramJson.addProperty("rightPrice", (params.rightPrice));
                paramJson.addProperty("leftPrice", (params.leftPrice));

            }
            if (!Utils.isEmpty(params.brandIds)) {
                paramJson.addProperty("brandIds", params.brandIds);
            }
            // The outcome arrives later in searchSuccess or showErrorTip, and both of them stop
            // the dialog and the list indicators.
            mPresenter.search(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the cart-count subscriber runs only
        // while the activity exists. Because that subscriber is sticky, it also receives the most
        // recently posted count as soon as it registers.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * pageNo is the page to request next. pageSize 20 is sent with every request.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Runs on the main thread because it writes to a TextView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCartCountUpdate(CartSimpleCountEntity entity) {
        txt_cart_count.setText("" + entity.totalType);
    }

    CategoryProductListAdapter adapter;

    @Override
    public void initView() {
        if (getIntent().hasExtra(KEY_PARAMS)) {
            params = (CategoryProductParams) getIntent().getSerializableExtra(KEY_PARAMS);
        }
        // Locking the drawer closed stops users from swiping it open, but the app can still open
        // it in code, which is what toggleRightSliding does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new CategoryProductListAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        sortView.setListener(this);
        selectionView.setListener(this);

        // The dialog is started here rather than through getData's showLoading flag. searchSuccess
        // or showErrorTip stops it.
        startProgressDialog();
        getData(false, false);

    }

    /**
     * Sends a logged-in user to the cart and anyone else to the login screen.
     */
    public void onCommit(View v) {
        if (UserInfoManager.getInstance().isLogin())
            startActivity(MyShoppingCartActivity.class);
        else
            startActivity(LoginActivity.class);
    }

    @Override
    public void getCategorySuccess(CategoryListEntity entity) {

    }

    @Override
    public void searchSuccess(CategoryProductEntity entity) {
        // Every response first clears both list indicators and the dialog. A refresh empties the
        // adapter's list before adding the new goods, while a load-more appends them. For example,
        // loading page 2 after a first page of 20 items leaves 40 rows.
        resetStateForAll(false, LoadMoreFooterView.Status.GONE);
        stopProgressDialog();
        loadingMore = false;
        hasNextPage = entity.hasNext;
        if (isRefresh) {
            adapter.getData().clear();

        }
        adapter.addData(entity.goods);
        // Facets are taken only while the selection view is empty, so later pages and re-sorts
        // keep the drawer's current choices.
        if (selectionView.isEmpty()) {
            selectionView.setFacetData(entity.facet);
        }
        // The empty view appears only when the list holds no items after this response.
        if (adapter.getData() != null && adapter.getData().size() > 0)
            state_layout.showContentView();
        else
            state_layout.showEmptyView();
    }

    @Override
    public void addToCartSuccess(AddToCartResultEntity entity) {
        stopProgressDialog();
        // Shows the new cart count immediately, then posts a plain update message and also posts
        // the result as a sticky event for other subscribers.
        txt_cart_count.setText("" + (entity.totalType));
        showLongToast("添加到购物车成功");
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        EventBus.getDefault().postSticky(entity);

    }

    @Override
    public void getFacetSuccess(FacetEntity entity) {
        selectionView.setFacetDataExcludeCategory(entity);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        // The dialog, the refresh spinner and the load-more footer are all reset, and a failed
        // load-more gives its page number back so the same page is asked for again.
        stopProgressDialog();
        resetStateForAll(false, LoadMoreFooterView.Status.GONE);
        // Only load-more requests roll back. For example, if the request for page 3 fails, pageNo
        // returns to 2, so the next onLoadMore asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageNo--;
        }
        showLongToast(msg);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and replaces the list without showing the dialog.
        pageNo = 1;
        getData(false, true);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The next page is requested only while the last response reported hasNext. Otherwise the
        // footer shows the end state. The footer is set to LOADING after the request is sent, and
        // the response handlers hide it again.
        if (hasNextPage) {
            pageNo++;
            getData(false, false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onItemClick(CategoryProductEntity.GoodsGroupBean data, View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("productId", data.productId);
        bundle.putLong("goodsId", data.goodsId);
        startActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onAddToCart(CategoryProductEntity.GoodsGroupBean data) {
        // productType 0 posts HomePageAddToCart and any other value posts BuyProductEntity. Both
        // events carry only productId, and the actual add happens in whatever subscribes to them.
        if (data.productType == 0) {
            EventBus.getDefault().post(new HomePageAddToCart(data.productId));
        } else {
            EventBus.getDefault().post(new BuyProductEntity(data.productId));
        }
    }

    @Override
    public void onDefault() {
        // An empty sortType means getData leaves sortType out of the request. getData(true, true)
        // sets isRefresh itself, so the list is replaced here as in the other sort callbacks.
        params.sortFile = "default";
        params.sortType = "";
        pageNo = 1;
        getData(true, true);
    }

    @Override
    public void onPriceAsc() {
        // Each sort choice sets the field and direction, then reloads page 1 with the dialog shown
        // and replaces the list.
        isRefresh = true;
        params.sortFile = "price";
        params.sortType = "asc";
        pageNo = 1;
        getData(true, true);
    }

    @Override
    public void onPriceDesc() {
        isRefresh = true;
        params.sortFile = "price";
        params.sortType = "desc";
        pageNo = 1;
        getData(true, true);
    }

    @Override
    public void onSales() {
        isRefresh = true;
        params.sortFile = "salecount";
        params.sortType = "desc";
        pageNo = 1;
        getData(true, true);
    }

    /**
     * Asks for facets under backFcate, adding the current fCate as lastFCate when it is set. The
     * reply goes to getFacetSuccess, which passes it to setFacetDataExcludeCategory.
     */
    void getFacet(String backFcate) {
        String method = "zalnovex.mobile.global.searchs.getFacet";
        JsonObject paramJson = new JsonObject();
        if (!Utils.isEmpty(params.fCate)) {
            paramJson.addProperty("lastFCate", params.fCate);
        }
        paramJson.addProperty("bizIds", SuperApplicationLike.bizId + "");
        paramJson.addProperty("backCate", backFcate);
        mPresenter.getFacet(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));

    }


    @Override
    public void onSelectFacet(String backCate) {

    }

    /**
     * The new filters replace the old ones in params, then a refreshed search runs. Turning
     * onlyYunhou off clears the shopType it set, and onlyActivi is ignored.
     */
    @Override
    public void onConfirm(String backCates, String brandIds, String facetProps, String facetSpec, long leftPrice, long rightPrice, boolean hasStory, boolean onlyYunhou, boolean onlyActivi) {
        params.backCates = backCates;
        params.leftPrice = leftPrice;
        params.rightPrice = rightPrice;
        params.hasStore = hasStory;
        params.brandIds = brandIds;
        params.facetSpec = facetSpec;
        params.facetProps = facetProps;
        // Turning onlyYunhou on sets shopType to 3. Turning it off clears shopType only when it is
        // 3, so any other value that came with the extras is kept.
        if (onlyYunhou)
            params.shopType = 3;
        else if (params.shopType == 3)
            params.shopType = -1;
        // The new filters take effect from page 1 with the dialog shown. The drawer closes after
        // the request is sent.
        pageNo = 1;
        getData(true, true);
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void commitDirectOrderSuccess() {

    }

}
