/*
 * Runs a product search screen that puts a result list and a filter panel inside a sliding menu
 * and keeps all search criteria (keywords, category, filter selections, price range, sort, page)
 * as fields of this fragment. The two child fragments call back through ISearchListFilterView to
 * change that state, and search or searchBroadcast turns it into a JSON request. Every response
 * comes back through onProcessData, keyed by an action constant, and goes to a handler that
 * updates the children. Cart actions (add, buy now, change quantity, fetch cart) carry their
 * context from request to response in currentProductId and flagForCartType. A broadcast and a
 * CartManager listener only set flags, and onResume acts on those flags by reloading.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.cart.Cart;
import com.zalnovex.yhfreshmarket.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhfreshmarket.manager.presenter.CartPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.SearchListFilterPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.SearchActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterActiView;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterView;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.ui.widget.slidingmenu.SearchListFilterSliding;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchListFilterFragment extends BaseFragment implements ISearchListFilterView{
    /**
     * Request codes passed to connection(); onProcessData switches on them to pick the handler for
     * each response and the bean type to cast it to.
     */
    private static final int ACTION_GETSIMPLECARTCART = 10;
    private static final int ACTION_GETCART = 11;
    private static final int ACTION_GETDATA = 12;
    private static final int ACTION_ADD2CART = 13;
    private static final int ACTION_BUYNOW = 14;
    private static final int ACTION_GETFACETDATA = 15;
    private static final int ACTION_ONINCREASEANDDECREASE = 16;

    /**
     * Sort field and direction values for setSort; search sends selSortFile and selSortType to the
     * server exactly as stored.
     */
    public static final String ORDER_NO = "";
    public static final String ORDER_UPTIME = "uptime";
    public static final String ORDER_PRICE = "price";
    public static final String ORDER_SALECOUNT = "salecount";
    public static final String ORDER_COMMENT = "comment";
    public static final String ORDER_DEFAULT = "default";
    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";
    /**
     * onSuccess compares the returned item count with this size, and searchBroadcast multiplies it
     * by curPageIndex; for example, after three pages a full reload asks for 60 items.
     */
    public static final int defPageSize = 20;//获取信息商品数量大于此数值时，可通过滑动加载更多
    public String defKeyWords = "";//默认搜索关键字
    /**
     * Starts at 1 and is changed only through setPageIndex, by a step back in onSuccess when a
     * later page comes back empty, or by a restore in onFailure.
     */
    public int curPageIndex = 1;//当前页数
    public String defFCate="";//默认上层分类

    /**
     * Left null, this field and selBrandIds are left out of the request entirely; non-null values
     * are sent as given.
     */
    private String selBackCates;//已选择子分类
    private String selBrandIds;//已选择品牌
    /**
     * The combined tag string sent as facetProps, built by setSelProps from the five part fields
     * below and reset by clearSelProps.
     */
    private String selFacetProps = "";//已选产品标签
    private String selPropsAge = "";//已选产品年龄段标签
    private String selPropsType = "";//已选产品型号标签
    private String selPropsOrgin = "";//已选产品产地标签
    private String selPropsSpec = "";//已选产品规格标签
    private String selPropsOther = "";//已选产品其他标签
    /**
     * Both zero means no price filter; if either is non-zero, search sends both bounds.
     */
    private int selLeftPrice;//已选产品价格段1
    private int selRightPrice;//已选产品价格段2
    private boolean selHasStore;//仅显示有货
    private boolean selSelfSupport;//仅显示自营商品

    private String selSortFile = "default";//排序描述
    private String selSortType = "";//排序模式（增序、降序）


    private SearchFilterFragment searchFilterFragment;
    private SearchListFragment searchListFragment;
    private SearchListFilterSliding sliding;

    private ISearchListFilterActiView interf;

    /**
     * Product that the pending add-to-cart or quantity request refers to, used by the response
     * handlers to find the matching list row; every cart handler resets it to 0 afterwards.
     */
    private long currentProductId = 0;
    /**
     * Set by the broadcast receiver, consumed in onResume to trigger a full reload, used by
     * onSuccess to choose the expected page size, and cleared at the end of onSuccess.
     */
    private boolean hasPraiseORComments = false;// 是否从评论或点赞返回时需要上拉刷新

    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_search_listfilter;
    }
    /**
     * The receiver is registered on the host activity and only records a flag; the reload waits
     * until onResume, and onDestroy unregisters the same receiver.
     */
    private void initBroadcast(){
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action_praise")) {
                    hasPraiseORComments = true;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_praise");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CartManager.getInstance().registerCatDataChangeListener(mOnCatDataChangeListener);
        initBroadcast();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initPresenter();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        CartManager.getInstance().unRegisterCatDataChangeListener(mOnCatDataChangeListener);
        getActivity().unregisterReceiver(receiver);
    }
    /**
     * Keywords from the arguments are taken only while defKeyWords is still empty, so a keyword
     * chosen later in onActivityResult survives view recreation; the category argument overwrites
     * defFCate whenever it is present. The children are created only once and then reused.
     */
    public void initView(View view, Bundle savedInstanceState){
        if (this.getArguments()!=null){
            if (defKeyWords.equals("")){
                String keywords = this.getArguments().getString("keywords");
                if (keywords != null) {
                    defKeyWords = keywords;
                }
            }
            String catId = this.getArguments().getString("Category");
            if (catId!=null) {
                defFCate = catId;
            }
        }
        initListFragment();
        initFilterFragment();
        sliding = (SearchListFilterSliding)view.findViewById(R.id.slf_slidingmenu);
        // The sliding menu gets both children so it can move between the list panel and the filter
        // panel.
        sliding.setListFilter(searchListFragment, searchFilterFragment);
    }

    @Override
    public String getNetworkTag() {
        return SearchListFilterFragment.class.getName();
    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        VerificationUtil.checkResponse(data, this);
        switch (action){
            case ACTION_GETDATA:
                if(data.isSuccess()){
                    onSuccess((GoodsListBean)data);
                }else {
                    onFailure(data.getErrorMessage());
                }
                break;
            case ACTION_GETFACETDATA:
                if(data.isSuccess()){
                    onFacetSuccess((GoodsListFacetBean)data);
                }
                else {
                    onFailure(data.getErrorMessage());
                }
                break;
            case ACTION_ADD2CART:
                if(data.isSuccess()){
                    onAdd2CartSuccess((SimplenessCart)data);
                }
                else {
                    onAdd2CartFail(data.getErrorMessage());
                }
                break;
            case ACTION_BUYNOW:
                if(data.isSuccess()){
                    onBuyNowSuccess((ResponseBean) data);
                }
                else {
                    onBuyNowFail(data.getErrorMessage());
                }
                break;
            case ACTION_GETCART:// 获取购物车
                if (data.isSuccess()) {
                    onCartSuccess((Cart) data);
                } else {
                    onCartFail(data.getErrorMessage());
                }
                break;
            case ACTION_GETSIMPLECARTCART:
                if (data.isSuccess()) {
                    onSimplecartSuccess((SimplenessCart)data);
                } else {
                    // A failed badge-count request is reported through the same handler as a
                    // failed cart fetch.
                    onCartFail(data.getErrorMessage());
                }
                break;
            case ACTION_ONINCREASEANDDECREASE:// 增加减少数量
                if (data.isSuccess()) {
                    onCartSuccess(((Cart) data));
                } else {
                    onCartFail(data.getErrorMessage());
                }
            break;
        }
    }
/**初始化presenter**/
private void initPresenter() {
        // The first load asks for a filter refresh, so the filter panel is filled from the facets
        // of the first result.
        this.search(true);
}
    @Override
    public void onResume() {
        super.onResume();
        //如果有赞、有评论
        if(hasPraiseORComments){
            searchBroadcast();
        }
        //在其他界面改变了购物车内商品时，刷新购物车
        if (isNeedRefresh){
            getCartInfo();
            isNeedRefresh = false;
        }
        if (UserInfoManager.getInstance().isLogin()) {
            connection(ACTION_GETSIMPLECARTCART, CartPresenter.getSimplecartCartTask());
        }
    }

    /**
     * interf is assigned only here, and toDetailActivity forwards to it.
     */
    public static SearchListFilterFragment getInstance(ISearchListFilterActiView act){
        SearchListFilterFragment instance = new SearchListFilterFragment();
        instance.interf = act;
        return instance;
    }
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_listfilter, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode==100 && data!=null){
            defKeyWords = data.getStringExtra("keywords");
            defFCate="";
            this.setPageIndex(1);
            searchListFragment.setIsMoreLoaded(false);//解除锁定
            //重置筛选内容
            searchFilterFragment.resetSelData(true);
            this.showProgress();
            this.search(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**初始化商品列表**/
    public void initListFragment(){
        // Created once and placed into slf_context; later calls keep the existing reference, so
        // list state persists while this fragment lives.
        if (searchListFragment==null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            searchListFragment = SearchListFragment.getInstance(this);
            ft.replace(R.id.slf_context, searchListFragment);
            ft.commit();
        }
    }
    /**初始化筛选条件**/
    public void initFilterFragment(){
        if (searchFilterFragment==null){
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            searchFilterFragment = SearchFilterFragment.getInstance(this);
            ft.replace(R.id.slf_menu, searchFilterFragment);
            ft.commit();
        }
    }
    /**左右滑动栏**/
    @Override
    public void toggle(){
        if (sliding!=null) {
            sliding.toggle();
            if (sliding.isOpen) {
                searchListFragment.setListViewEnable(false);
            } else {
                searchListFragment.setListViewEnable(true);
            }
        }
    }

    /**是否刷新过滤器**/
    private boolean isRefreshFilterData;
    /**搜索商品**/
    @Override
    public void search(boolean isRefreshFilterData){
        // The more-loaded flag is reset only when requesting page 1, so a later page request keeps
        // the list's current loading state.
        if (searchListFragment != null && curPageIndex == 1 ) {//第一页锁定
            searchListFragment.setIsMoreLoaded(false);
        }
        // Until the first response arrives, the list's full-screen load view is used; later
        // searches rely on callers showing the progress dialog.
        if (isFirstLoad) {
            searchListFragment.showLoadView(true);
        }
        this.isRefreshFilterData = isRefreshFilterData;
        JsonObject js = new JsonObject();
        if (!defKeyWords.equals("")){
            js.addProperty("keywords", defKeyWords);
        }
        if (!defFCate.equals("")){
            js.addProperty("fCate", defFCate);
        }
        if (selBackCates!=null){
            js.addProperty("backCates", selBackCates);
        }
        if (selBrandIds!=null){
            js.addProperty("brandIds", selBrandIds);
        }
        if (selFacetProps!=null){
            js.addProperty("facetProps", selFacetProps);
        }
        // For example, leftPrice 10 and rightPrice 0 sends both bounds, with rightPrice 0.
        if (selLeftPrice!=0||selRightPrice!=0){
            js.addProperty("leftPrice", selLeftPrice);
            js.addProperty("rightPrice", selRightPrice);
        }
        js.addProperty("hasStore", selHasStore);
        if (selSelfSupport) {
            js.addProperty("shopType", "3");//3为自营产品
        }
        js.addProperty("pageIndex", curPageIndex);
        js.addProperty("pageSize", defPageSize);
        js.addProperty("sortFile", selSortFile);
        js.addProperty("sortType", selSortType);

        connection(ACTION_GETDATA, SearchListFilterPresenter.getMyCommentsNetTask(js.toString()));
}

    /**从第一页起重新加载已浏览过的全部商品**/
    public void searchBroadcast(){
        if (searchListFragment != null) {
            searchListFragment.setIsMoreLoaded(false);
        }
        if (isFirstLoad) {
            searchListFragment.showLoadView(true);
        }
        JsonObject js = new JsonObject();
        if (!defKeyWords.equals("")){
            js.addProperty("keywords", defKeyWords);
        }
        if (!defFCate.equals("")){
            js.addProperty("fCate", defFCate);
        }
        if (selBackCates!=null){
            js.addProperty("backCates", selBackCates);
        }
        if (selBrandIds!=null){
            js.addProperty("brandIds", selBrandIds);
        }
        if (selFacetProps!=null){
            js.addProperty("facetProps", selFacetProps);
        }
        if (selLeftPrice!=0||selRightPrice!=0){
            js.addProperty("leftPrice", selLeftPrice);
            js.addProperty("rightPrice", selRightPrice);
        }
        js.addProperty("hasStore", selHasStore);
        if (selSelfSupport) {
            js.addProperty("shopType", "3");//3为自营产品
        }
        // Page 1 with a size of curPageIndex pages, e.g. 2 pages of 20 gives 40, so every item
        // already shown is fetched again in one request.
        js.addProperty("pageIndex", 1);
        js.addProperty("pageSize", curPageIndex*defPageSize);
        js.addProperty("sortFile", selSortFile);
        js.addProperty("sortType", selSortType);

        connection(ACTION_GETDATA, SearchListFilterPresenter.getMyCommentsNetTask(js.toString()));
    }

    private boolean isFirstLoad = true;
    /**搜索返回信息**/
    @Override
    public void onSuccess(GoodsListBean data){
        try {
            if (isFirstLoad){
                searchListFragment.showLoadView(false);
            } else {
                dismissLodingProgress();
            }
            isFirstLoad = false;
            searchListFragment.setRefreshHide();
            if (data != null && data.data != null && data.data.goods != null) {
                searchListFragment.hideEmpty();
                if (data.data.goods.size()==0 && curPageIndex > 1) { //无信息返回时,页数递减，不再申请验证
                    curPageIndex--;
                    searchListFragment.sethasMoreData(false);
                    searchListFragment.getPageListView().loadCompleted(true, false, searchListFragment.getShowMore(), null);
                    return;
                }
                // A full page of exactly the requested size (defPageSize, or curPageIndex*defPageSize
                // for a full reload) is taken to mean more may follow.
                // Any other count, including a short last page, ends scroll loading.
                int expectedSize = hasPraiseORComments ? curPageIndex*defPageSize : defPageSize;
                if (data.data.goods.size()!=expectedSize){//商品数量小于定额，则不再滑动加载
                    searchListFragment.sethasMoreData(false);
                }else {
                    searchListFragment.sethasMoreData(true);
                }
            }
            if (data != null && data.data != null) {
                // The praise flag is passed together with the goods. The filter panel is refreshed
                // only when the request asked for it; otherwise the flag is cleared here.
                searchListFragment.refreshData(data.data.goods, hasPraiseORComments);
                if (searchFilterFragment != null && isRefreshFilterData) {
                    searchFilterFragment.refreshData(data.data.facet);
                } else {
                    isRefreshFilterData = false;
                }
            }
            // Reported as a successful load using the more-data state set above. Clearing
            // hasPraiseORComments afterwards makes the next page request compare against
            // defPageSize again.
            searchListFragment.getPageListView().loadCompleted(true, searchListFragment.getHasMoreData(), searchListFragment.getShowMore(), null);
            hasPraiseORComments = false;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    /**搜索商品失败**/
    @Override
    public void onFailure(String result){
        try {
            if (isFirstLoad){
                searchListFragment.hideLoadViewAnimation();
            } else {
                dismissLodingProgress();
            }
            if (curPageIndex > 1){//滑动加载出现错误,则不再滑动加载
                searchListFragment.getPageListView().loadCompleted(false, searchListFragment.getHasMoreData(), searchListFragment.getShowMore(), getResources().getString(R.string.view_loading_error));
            }

            if (oldCurPageIndex > 0) {
                curPageIndex = oldCurPageIndex;
            }
            if (isFirstLoad){
                // The retry repeats whichever request kind was pending: hasPraiseORComments is
                // still true after a failed full reload, because only onSuccess clears it.
                searchListFragment.showErrorWithRetry(R.drawable.empty_nodata, result+"\n请点击重试",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasPraiseORComments){
                            search(true);
                        } else {
                            searchBroadcast();
                        }
                    }
                });
            } else {
                showShortToast(result);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    /**切换子分类**/
    @Override
    public void onFacetSuccess(GoodsListFacetBean data) {
        try {
            dismissLodingProgress();
            selBackCate = "";
            if (searchFilterFragment!=null){
                searchFilterFragment.resetSelectedData();
                searchFilterFragment.refreshData(data.data);
        }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    @Override
    public void onFacetFailure(String result) {
        try {
            dismissLodingProgress();
            BBGGlobalDialog.getInstance().showDialog(getActivity(), "网络不给力，请重试！", "重试", new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    searchFacet(selBackCate);
                }});
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void toSearchActivity(){
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("index", 100);
        startActivityForResult(intent, 100);
        getActivity().overridePendingTransition(R.anim.activity_goodslist_open, R.anim.activity_goodslist_close);
    }

    @Override
    public void toDetailActivity(String productId, AdapterView<?> parent, View view, String textImage){
        interf.toDetailActivity(productId, parent, view, textImage);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void addToCart(String productId, String marketable, String storeCount) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                if (marketable != null && marketable.equals("1") && storeCount != null
                        && Integer.valueOf(storeCount) > 0) {
                    showProgress();
                    currentProductId = Long.valueOf(productId);
                    connection(ACTION_ADD2CART, CartPresenter.getAdd2CartTask(true, productId, 1));
                } else {
                    showShortToast("库存不足或已下架");
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public int oldCurPageIndex;

    /**
     * 设置当前页页号
     *
     * @param pageIndex
     */
    @Override
    public void setPageIndex(int pageIndex) {
        try {
            oldCurPageIndex = curPageIndex;
            if (pageIndex == 1) {
                curPageIndex = pageIndex;
            } else {
                curPageIndex++;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    /**
     * 设置排序方式并加载数据
     *
     * @param sortFile
     *            排序字段名（若为默认排序，直接给default）
     * @param sortType
     *            排序类别（增序or降序）
     */
    @Override
    public void setSort(String sortFile, String sortType) {
        try {
            selSortFile = sortFile;
            selSortType = sortType;
            this.showProgress();
            this.search(true);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    @Override
    public void setSelBackCates(String backCates) {
        try {
            selBackCates = backCates;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    @Override
    public void setSelBrandIds(String brandIds) {
        try {
            selBrandIds = brandIds;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    @Override
    public void setSelPrice(String leftPrice, String rightPrice) {
        try {
            if (!leftPrice.equals("")){
                selLeftPrice = Integer.valueOf(leftPrice);
            } else {
                selLeftPrice = 0;
            }
            if (!rightPrice.equals("")) {
                selRightPrice = Integer.valueOf(rightPrice);
            } else {
                selRightPrice = 0;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    @Override
    public void setSelHasStore(boolean hasStore) {
        try {
            selHasStore = hasStore;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    /**
     * Tells onCartSuccess what the pending cart request was for: 0 nothing, 1 a full cart fetch
     * from getCartInfo, 2 a quantity change from updateQuantity. It is reset to 0 after each cart
     * success.
     */
    private int flagForCartType;
    /**
     * Case 1 flattens the products of all cart groups into one list and sends it to the list
     * fragment. Case 2 scans every product and updates quantity and limit only for entries whose
     * id matches currentProductId.
     */
    public void onCartSuccess(Cart cart) {
        dismissLodingProgress();
        if (cart != null) {
            switch (flagForCartType) {
                case 0: // Nothing
                    break;
                case 1:// 获取购物车
                    ArrayList<Cart.ProductVo> result = new ArrayList<>();
                    if (cart.data != null && cart.data.groups != null && cart.data.groups.size() > 0) {
                        for (int i = 0; i < cart.data.groups.size(); i++) {
                            Cart.CartGroup mCartGroup = cart.data.groups.get(i);
                            if (mCartGroup.products != null && mCartGroup.products.size() > 0) {
                                result.addAll(mCartGroup.products);
                            }
                        }
                    }
                    searchListFragment.updateGoodsInfo(result);
                    break;
                case 2:// 增减数量
                    Cart.CartGroup mCartGroup1 = null;
                    Cart.ProductVo mProductVo = null;
                    if (cart.data != null && cart.data.groups != null && cart.data.groups.size() > 0) {
                        for (int i = 0; i < cart.data.groups.size(); i++) {
                            mCartGroup1 = cart.data.groups.get(i);
                            if (mCartGroup1.products != null && mCartGroup1.products.size() > 0) {
                                for (int j = 0; j < mCartGroup1.products.size(); j++) {
                                    mProductVo = mCartGroup1.products.get(j);
                                    if (currentProductId == mProductVo.productId) {
                                        searchListFragment.updateGoodQuantity(currentProductId, mProductVo.quantity, mProductVo.limit);
                                    }
                                }
                            }
                        }
                    }
                    // 此处不需要更新总共多少种购物车商品数量.
                    break;
            }
        }
        flagForCartType = 0;
        currentProductId = 0;
    }

    public void onCartFail(String msg) {
        dismissLodingProgress();
        showShortToast(msg);
        currentProductId = 0;
    }

    /**
     * Updates the bottom badge with totalType and marks the added product with quantity 1 and
     * limit 1, then asks CartManager to request the cart again.
     */
    public void onAdd2CartSuccess(SimplenessCart resp) {
        if (searchListFragment != null){
            searchListFragment.changeBottomNum(String.valueOf(resp.data.totalType));
            searchListFragment.updateGoodQuantity(currentProductId, 1, 1);
        }

        try {
            dismissLodingProgress();
            CartManager.getInstance().startRequestCart();
            showShortToast("已加入购物车");

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        currentProductId = 0;
    }

    public void onAdd2CartFail(String msg) {
        try {
            showShortToast(msg);
            dismissLodingProgress();
            currentProductId = 0;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
    /**搜索子分类**/
    @Override
    public void searchFacet(String backCate) {
        oldCurPageIndex =0;
        this.showProgress();
        JsonObject js = new JsonObject();
        if (!defKeyWords.equals("")){
            js.addProperty("lastKWs", defKeyWords);
        }
        if (!defFCate.equals("")){
            js.addProperty("lastFCate", defFCate);
        }
        if (backCate!=null&&!backCate.equals("")){
            selBackCate = backCate;
            js.addProperty("backCate", backCate);
        }

        connection(ACTION_GETFACETDATA, SearchListFilterPresenter.getFacetDataNetTask(js.toString()));
    }
    //最近一次搜索的子分类，用于重试
    private String selBackCate = "";

    @Override
    public void setSelPropsAge(String parentId, String age) {
        if (!parentId.equals("")&&!age.equals("")) {
            selPropsAge = parentId + "|" + age;
        } else {
            selPropsAge = "";
        }
    }

    @Override
    public void setSelPropsType(String parentId, String type) {
        if (!parentId.equals("")&&!type.equals("")) {
            selPropsType = parentId + "|" + type;
        } else {
            selPropsType=  "";
        }
    }

    @Override
    public void setSelPropsSpec(String parentId, String spec) {
        if (!parentId.equals("")&&!spec.equals("")) {
            selPropsSpec = parentId + "|" + spec;
        } else {
            selPropsSpec = "";
        }
    }

    @Override
    public void setSelPropsOrgin(String parentId, String orgin) {
        if (!parentId.equals("")&&!orgin.equals("")) {
            selPropsOrgin = parentId + "|" + orgin;
        } else {
            selPropsOrgin = "";
        }
    }

    @Override
    public void setSelPropsOther(HashMap<String, String> parentId, HashMap<String, GoodsListBean.Cate> others) {
        if (parentId!= null&& parentId.size()>0&&others!=null&&others.size()>0){
            StringBuffer target = new StringBuffer();
            Iterator<Map.Entry<String, String>> iter = parentId.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry<String,String> entry = iter.next();
                Object key = entry.getKey();
                if (others.get(key)!=null){
                    if (target.length()>0) {
                        target.append("_");
                    }
                    target.append(parentId.get(key)+"|"+others.get(key).id);
                }
            }
            selPropsOther = target.toString();
        } else {
            selPropsOther = "";
        }

    }

    @Override
    public void setSelProps() {
        selFacetProps = "";
        if (!selPropsAge.equals("")){
            selFacetProps = selFacetProps + "_" + selPropsAge;
        }
        if (!selPropsType.equals("")){
            selFacetProps = selFacetProps + "_" + selPropsType;
        }
        if (!selPropsSpec.equals("")){
            selFacetProps = selFacetProps + "_" + selPropsSpec;
        }
        if (!selPropsOrgin.equals("")){
            selFacetProps = selFacetProps + "_" + selPropsOrgin;
        }
        if (!selPropsOther.equals("")){
            selFacetProps = selFacetProps + "_" + selPropsOther;
        }
        if (selFacetProps.length()>1) {
            selFacetProps = selFacetProps.substring(1,selFacetProps.length());
        }
    }

    @Override
    public void clearSelProps() {
        selPropsAge = "";
        selPropsType = "";
        selPropsSpec = "";
        selPropsOrgin = "";
        selPropsOther = "";
        selFacetProps = "";
    }

    @Override
    public void showProgress() {
        showLodingProgress();
    }

    /**
     * Only the badge count is updated; list rows are not touched.
     */
    public void onSimplecartSuccess(SimplenessCart cart) {
        if (searchListFragment != null){
            searchListFragment.changeBottomNum(String.valueOf(cart.data.totalType));
        }
    }

    @Override
    public void buyNow(String productId, String type) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                connection(ACTION_BUYNOW, CartPresenter.getBuynowTask(productId, 1));
            }
        } catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    /**
     * The settle screen opens only when the response message is exactly "OK"; any other message
     * does nothing.
     */
    public void onBuyNowSuccess(ResponseBean bean){
        if (bean!=null&&bean.msg.equals("OK")) {
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    public void onBuyNowFail(String msg){
        showShortToast(msg);
    }

    @Override
    public void setSelSelfSupport(boolean selfSupport) {
        try {
            selSelfSupport = selfSupport;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void updateQuantity(Long productId, int quantity, String marketable, String storeCount) {
        if (marketable != null && marketable.equals("1") && storeCount != null && Integer.valueOf(storeCount) > 0 && quantity <= Integer.valueOf(storeCount)) {
            currentProductId = productId;
            showProgress();
            flagForCartType = 2;
            connection(ACTION_ONINCREASEANDDECREASE, CartPresenter.getIncreaseAndDecreaseTask(null, productId, quantity));
        } else {
            showShortToast("库存不足或已下架");
        }
    }

    /**
     * Only marks that the cart changed; the refetch waits until onResume.
     */
    private CartManager.OnCatDataChangeListener mOnCatDataChangeListener = new CartManager.OnCatDataChangeListener() {
        @Override
        public void OnCatDataChange() {
            isNeedRefresh = true;
        }
    };
    private boolean isNeedRefresh = false;
    @Override
    public void getCartInfo() {
        flagForCartType = 1;
        connection(ACTION_GETCART, CartPresenter.getCartsTask());
    }
}
