/*
 * Shows a category column and a paged product list for the selected category, and lets the user
 * add products to the cart or buy them directly. initView wires both lists and requests the
 * categories. Selecting a category resets paging and requests page 1 of the search results;
 * scrolling the product list to its end requests the next page while hasNextPage is true. The
 * presenter reports back through the success callbacks and showErrorTip, which share the
 * isRefresh, pageNo, hasNextPage and loadingMore fields with the request methods. EventBus events,
 * registered for in onCreate, let other code trigger a category reload, a search hint refresh, an
 * add-to-cart or a direct purchase.
 */
package com.zalnovex.yhglobal.ui.product.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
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
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.event.HomePageAddToCart;
import com.zalnovex.yhglobal.event.HomePageOnRefresh;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.event.MsgTxtSearch;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.main.activity.SearchActivity;
import com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity;
import com.zalnovex.yhglobal.ui.product.category.adapter.CategoryListAdapter;
import com.zalnovex.yhglobal.ui.product.category.adapter.CategoryProductListAdapter;
import com.zalnovex.yhglobal.ui.product.category.mvp.CategoryContract;
import com.zalnovex.yhglobal.ui.product.category.mvp.model.CategoryModel;
import com.zalnovex.yhglobal.ui.product.category.mvp.presenter.CateGoryPresenter;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the listener for both adapters, and as the load-more listener
 * of the product list.
 */
public class IndexCategoryFragment extends BaseFragment<CateGoryPresenter, CategoryModel>
        implements CategoryContract.View,
        CategoryListAdapter.CategoryProductListAdatperListener,
        CategoryProductListAdapter.CategoryProductListAdatperListener,
        OnLoadMoreListener {

    @Bind(R.id.list_cate)
    IRecyclerView list_cate;

    @Bind(R.id.txt_search)
    TextView txtSearch;

    CategoryListAdapter cateAdapter;
    CategoryProductListAdapter productAdapter;

    @Bind(R.id.list_product)
    BaseRecyclerView list_product;

    /**
     * When true, the next search result replaces the product list instead of being appended;
     * onSelect sets it and onLoadMore clears it.
     */
    boolean isRefresh = false;
    /**
     * Page index sent as pageIndex, starting at 1; onLoadMore increments it before requesting, and
     * showErrorTip steps it back when that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private boolean hasNextPage;//是否有更多数据
    /**
     * Marks a load-more request in flight so that showErrorTip knows it must roll back pageNo.
     */
    private boolean loadingMore;

    /**
     * Selected category id, sent as fCate; getCategorySuccess resets it to empty so the next
     * onSelect always searches.
     */
    String cateId;

    @OnClick({R.id.txt_search, R.id.txt_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_search:
                startActivity(SearchActivity.class);
                break;

            case R.id.txt_select:
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                CategoryProductParams params = new CategoryProductParams();
                // Hands the category the adapter reports as current to the product list screen
                // under the "params" key.
                params.fCate = cateAdapter.getCurrentCate();
                intent.putExtra("params", params);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets the footer status and the refreshing flag of the product list together.
     */
    private void resetStateForAll(boolean isRefresh, LoadMoreFooterView.Status status) {
        list_product.setLoadMoreStatus(status);
        list_product.setRefreshing(isRefresh);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_category;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky events already posted are delivered as soon as this registration runs; onDestroy
        // unregisters again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void doDirectCommitAction(String productId, int buyCount) {
        // A user who is not logged in is sent to the login screen, and no request is made.
        if (!UserInfoManager.getInstance().isLogin()) {
            startActivity(LoginActivity.class);
        } else {
            String method = "zalnovex.mobile.global.trade.cart.direct.add.new";
            JsonObject jo = new JsonObject();
            jo.addProperty("productId", productId);
            jo.addProperty("quantity", buyCount);
            jo.addProperty("source", "android");
            // The reply arrives in commitDirectOrderSuccess, which opens the settlement screen.
            mPresenter.commitDirectOrder(method, ApiParamBuild.buildParamFeildMap(method, jo.toString()));//登陆成功
        }
    }


    /**
     * Buys one unit of the event's product. onAddToCart posts this event for products whose
     * productType is not 0, so the fragment also receives its own events here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void quickBuy(BuyProductEntity entity) {
        doDirectCommitAction("" + entity.productId, 1);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(HomePageOnRefresh entity) {
        getCategory();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setTxtSearchMsg(MsgTxtSearch entity) {
        // A sticky event can arrive during registration in onCreate, before initView has bound the
        // view, so a null view is skipped.
        if (txtSearch != null) {
            setTxtSearch();
        }
    }

    private void setTxtSearch() {
        // Uses the first comma-separated default word for the current biz id as the hint,
        // otherwise a fixed placeholder; for example "a,b" shows "a".
        String defKeyWords = SystemParamsManager.getInstance().getDefaultSearchWordsValue("bizId_" + SuperApplicationLike.bizId);
        if (!Utils.isEmpty(defKeyWords)) {
            String[] arry = defKeyWords.split(",");
            if (arry != null && arry.length > 0) {
                txtSearch.setText(arry[0]);
            } else {
                // Reached when the value holds only commas: "," splits into an empty array.
                txtSearch.setText("搜索你想要的商品");
            }
        } else {
            txtSearch.setText("搜索你想要的商品");
        }
    }

    @Override
    protected void initView() {
        setTxtSearch();

        cateAdapter = new CategoryListAdapter(getContext());
        cateAdapter.setListener(this);

        list_cate.setAdapter(cateAdapter);
        list_cate.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list_cate.setLayoutManager(layoutManager);
        // The category column shows the whole list at once, so only the product list has
        // load-more.
        list_cate.setLoadMoreEnabled(false);
        list_cate.setRefreshEnabled(false);
        list_cate.setItemAnimator(new SlideDownAlphaAnimator());


        productAdapter = new CategoryProductListAdapter(getContext());
        productAdapter.setListener(this);

        list_product.setAdapter(productAdapter);
        list_product.setHasFixedSize(false);
        list_product.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_product.setLoadMoreEnabled(true);
        list_product.setRefreshEnabled(false);
        list_product.setItemAnimator(new DefaultItemAnimator());

        // Scrolling to the end of the product list calls onLoadMore.
        list_product.setOnLoadMoreListener(this);

        // Runs after both adapters exist, because getCategorySuccess fills cateAdapter.
        getCategory();
    }


    public void getCategory() {
        // The dialog is closed by getCategorySuccess or showErrorTip.
        startProgressDialog();
        String method = "zalnovex.mobile.global.goods.categories.type.get";
        JsonObject jo = new JsonObject();
        jo.addProperty("categoryType", 13);
        mPresenter.getCategory(method, ApiParamBuild.buildParamFeildMap(method,jo.toString()));
    }


    public void getSearch() {
        startProgressDialog();
        String method = "zalnovex.mobile.global.searchs.search";
        JsonObject jo = new JsonObject();
        // pageNo and cateId are read at call time, so callers must update them first, as onSelect
        // and onLoadMore do.
        jo.addProperty("pageIndex", pageNo);
        jo.addProperty("pageSize", pageSize);
        jo.addProperty("fCate", cateId);
        jo.addProperty("bizIds", String.valueOf(SuperApplicationLike.bizId));
        mPresenter.search(method, ApiParamBuild.buildParamFeildMap(method,jo.toString()));
    }

    @Override
    public void searchSuccess(CategoryProductEntity data) {
        stopProgressDialog();
        loadingMore = false;
        hasNextPage = data.hasNext;
        // A new category clears the old results before its first page is added; load-more pages
        // are appended after the existing ones.
        if (isRefresh) {
            productAdapter.getData().clear();
        }

        productAdapter.addData(data.goods);


        // An empty list shows the end footer; otherwise the footer is hidden until the next
        // onLoadMore sets it again.
        if (productAdapter.getData() == null || productAdapter.getData().size() <= 0) {
            resetStateForAll(false, LoadMoreFooterView.Status.THE_END);
        } else {
            list_product.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void getCategorySuccess(CategoryListEntity entity) {
        stopProgressDialog();
        // Clearing the selection lets the next onSelect search even if it reports the previously
        // selected id.
        cateId = "";
        cateAdapter.setData(entity.data);
    }

    @Override
    public void addToCartSuccess(AddToCartResultEntity data) {
        stopProgressDialog();
        showLongToast("添加到购物车成功");
        // The result stays sticky for subscribers that register later, while MsgAddOrUpdateCart
        // only reaches current subscribers.
        EventBus.getDefault().postSticky(data);
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
    }

    @Override
    public void getFacetSuccess(FacetEntity entity) {

    }

    @Override
    public void commitDirectOrderSuccess() {
        // Opens settlement with buyType "1" once the direct purchase succeeds; nothing else from
        // the reply is used.
        Bundle bundle = new Bundle();
        bundle.putString("buyType", "1");
        startActivity(SettlementActivity.class, bundle);
    }

    @Override
    public void showLoading(final String msg) {

    }

    @Override
    public void stopLoading() {


    }

    @Override
    public void showErrorTip(String method, final String msg) {
        showLongToast(msg);
        stopProgressDialog();
        // Only a failed load-more is rolled back. For example, pageNo goes from 3 back to 2, so
        // the next scroll asks for page 3 again; failures of other requests only show the message.
        if (loadingMore && !isRefresh) {
            loadingMore = false;
            pageNo--;
            list_product.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onSelect(String cateId) {
        // Selecting the same category again does nothing unless cateId is empty, as it is right
        // after the categories load.
        if (Utils.isEmpty(this.cateId) || (!this.cateId.equals(cateId))) {
            isRefresh = true;
            pageNo = 1;
            this.cateId = cateId;
            getSearch();
        }
    }

    @Override
    public void onItemClick(CategoryProductEntity.GoodsGroupBean data, View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("productId", data.productId);
        bundle.putLong("goodsId", data.goodsId);
        startActivity(ProductDetailActivity.class, bundle);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddToCart(HomePageAddToCart data) {
        // Removing the sticky event first keeps it from adding to the cart again when the fragment
        // registers later.
        EventBus.getDefault().removeStickyEvent(data);
        add2Cart(data.productId);
    }

    @Override
    public void onAddToCart(CategoryProductEntity.GoodsGroupBean data) {
        // A product with productType 0 goes into the cart directly; any other type is posted as
        // BuyProductEntity, which quickBuy turns into a direct purchase.
        if (data.productType == 0) {
            add2Cart(data.productId);
        } else {
            EventBus.getDefault().post(new BuyProductEntity(data.productId));
        }
    }

    /**
     * Adds one unit, with the same login check as doDirectCommitAction; the result arrives in
     * addToCartSuccess.
     */
    void add2Cart(long productId) {
        if (!UserInfoManager.getInstance().isLogin()) {
            startActivity(LoginActivity.class);
        } else {
            startProgressDialog();
            String method = "zalnovex.mobile.global.trade.cart.add.new";
            JsonObject jo = new JsonObject();
            jo.addProperty("productId", productId);
            jo.addProperty("quantity", 1);
            jo.addProperty("source", "android");
            mPresenter.addToCart(method, ApiParamBuild.buildParamFeildMap(method,jo.toString()));
        }
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes the next result append to the list.
        isRefresh = false;
        // hasNextPage comes from the last searchSuccess; for example, after page 1 with hasNext
        // true, pageNo becomes 2 and page 2 is requested.
        if (hasNextPage) {
            pageNo++;
            loadingMore = true;
            getSearch();
            list_product.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            list_product.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


}
