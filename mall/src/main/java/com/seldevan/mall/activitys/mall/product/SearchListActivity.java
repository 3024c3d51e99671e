/*
 * Searches goods by keyword or category and shows the results in a pull-to-refresh grid, with sort
 * tabs, a shop-only checkbox, a filter popup built from the facets of the last result, an
 * empty-state panel, and taps that open product details or add to the cart. Each query starts in
 * search, which collects the keyword, the selected filters, the sort and the page, then hands them
 * to requestData as action 0. onConnection runs that action and onProcessData passes the response
 * on to the handler, and onListLoaded merges results into listInfo. The shared searchMode field
 * decides whether a search runs at all and whether a load replaces or appends goods. It also
 * decides whether the filter panel is rebuilt. initViews must run before initData, because
 * initData's first search reads the search box and the checkbox.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.manager.bean.GoodsListInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.product.FacetProps;
import com.seldevan.mall.manager.bean.product.GoodsBrandData;
import com.seldevan.mall.manager.bean.product.GoodsItemData;
import com.seldevan.mall.manager.bean.product.GoodsItemPriceData;
import com.seldevan.mall.manager.bean.product.GoodsPriceRangeData;
import com.seldevan.mall.manager.bean.product.GoodsPropValuesItem;
import com.seldevan.mall.manager.bean.shop.Cate;
import com.seldevan.mall.manager.bean.shop.FacetPriceRange;
import com.seldevan.mall.manager.bean.shop.Goods;
import com.seldevan.mall.manager.bean.shop.ShopProduct;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.service.GoodsListData;
import com.seldevan.mall.manager.service.GoodsService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ads.FilterCategoryAdapter;
import com.seldevan.mall.view.ads.FilterValueAdapter;
import com.seldevan.mall.view.animation.LoadingAnimation;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2 {
    private final int modeFirst = 1;//第一次查询或者是通过热门分类进来的
    private final int modeSecond = 2;//从筛选的品牌，价格,属性进来的
    /**
     * Value 4 is the mode onPullDownToRefresh sets; that code writes the literal rather than this
     * constant, and the value 3 used for sort and shop-only changes has no constant at all.
     */
    private final int modeThird = 4;
    private final int modeRefresh = 5;//刷新
    /**
     * Value -1 turns searching off: search returns at once, and the sort, pull and filter handlers
     * skip their queries. onCreate sets -1 only when the intent carries a negative catId. Value 0
     * is keyword search, which ignores the category and the property filters.
     */
    int searchMode = -1;
    /**
     * Read from the "catId" extra with a default of 0, so it stays non-negative unless a negative
     * id is passed; search sends 0 as an empty category.
     */
    private int categoryId = Integer.MIN_VALUE;
    private CheckBox shopOnlyCheck = null;
    private TextView filterTab = null;
    private TextView priceSortTab = null;
    private TextView commentSortTab = null;
    private PullToRefreshGridView goodsGrid = null;
    private GoodsGridAdapter goodsAdapter = null;
    private EditText searchInput = null;
    private String keyword = null;
    private boolean isShop = false;
    boolean isClassified = false;
    private String shopId="";
    /**
     * Holds the current result: the goods shown by the grid, the total count used to stop paging,
     * and the brand, price and property facets the filter panel is built from.
     */
    GoodsListInfo listInfo = null;
    private int sortMode = 0;//默认为销量排序
    private String sortField = "salecount";
    private String sortOrder = "desc";
    private ListView categoryListView;
    private ListView valueListView;
    FilterValueAdapter valueAdapter = null;
    FilterCategoryAdapter categoryAdapter = null;
    private PopupWindow filterPopup;
    /**
     * Set after loads that did not come from a filter or sort change, so the next time the filter
     * popup opens its groups are rebuilt from the fresh facets; filter and sort reloads leave the
     * panel and its selections as they were.
     */
    private boolean needReload = false;
    /**
     * Starts as whatever the layout holds, possibly a ViewStub; showEmptyState swaps it for the
     * inflated view on first display.
     */
    private View emptyView9 = null;
    private  View anchorView = null;
    private String areaCode;
    private View filterView;
    /**
     * Page to request next: each load increments it, and clearGoods resets it to 1 when a list
     * exists.
     */
    int pageIndex = 1;
    private LoadingAnimation progressHelper;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView cartIcon;
    private Handler handler = new SearchHandler(this);


    /**
     * Rows before filterGroupCount are the brand and price groups added by buildFilterList, and
     * later rows map to listInfo.data.filter by offset. Example: with both brands and prices
     * present the count is 2, so row 3 shows the values of filter.get(1).
     */
    void showFilterValues(int position) {
        categoryAdapter.setSelection(position);

        FilterItem item = categoryAdapter.getItem(position);
        valueAdapter.setKey(item.key);
        if (item.key != null && item.key.equals("brandIds")) {
            valueAdapter.setBrands(listInfo.data.brands);
        } else if (item.key != null && item.key.equals("price")) {
            valueAdapter.setPriceRanges(listInfo.data.priceRange);
        } else
            valueAdapter
                    .setValues(listInfo.data.filter.get(position - filterGroupCount).values);
    }

    /**
     * Number of leading filter-category rows (0 to 2) that are brand or price groups rather than
     * property groups; showFilterValues subtracts it to index listInfo.data.filter.
     */
    private int filterGroupCount = 0;

    /**
     * Stores the sort mode, updates the tab icons and then searches with the current filters,
     * because search derives sortField from sortMode. Mode 1 shows one of two drawables depending
     * on sortOrder. If searching is off it shows the no-items empty state instead.
     */
    private void setSortMode(int sortMode , boolean refresh) {
        this.sortMode =sortMode;
        switch (this.sortMode) {
            case 0:
                priceSortTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                commentSortTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 1://1 当前的排序方式是价格排序
                if (this.sortOrder.equals("desc")) {
                    priceSortTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shangla), null, null, null);
                } else {
                    priceSortTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xiala), null, null, null);
                }
                commentSortTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 2://2当前的排序方式是评价排序
                priceSortTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                commentSortTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xiala), null, null, null);
                break;
        }
        if (searchMode != -1) {
            search(false, refresh);
        } else {
            showEmptyState(true, getText(R.string.str_noitem_txt).toString(),
                    R.drawable.emptystat_item, null,
                    null);
        }
    }

    /**
     * Merges a finished load into listInfo according to searchMode. Page loads (modeRefresh)
     * append goods and update the total. Other loads either replace listInfo entirely when the
     * last search was a replace, or swap only the goods and total so the facets behind the filter
     * panel stay put. Afterwards pageIndex advances and pulling up is turned off once every item
     * is loaded. Example: with total 45, 40 goods keep both pull directions, and 45 goods leave
     * only pull-down.
     */
    void onListLoaded(GoodsListInfo info) {
        if (searchMode != modeRefresh) {
            if (replaceMode) {
                listInfo = info;
            } else {
                if (listInfo != null && listInfo.data != null) {
                    listInfo.data.goods = info.data.goods;
                    listInfo.total = info.total;
                } else {
                    listInfo = info;
                }
            }
            // Mode 3 (sort or shop-only change) and modeSecond (filter apply) leave needReload
            // alone so the open filter selections stay valid.
            if (searchMode == 3 || searchMode == modeSecond) {

            } else {
                needReload = true;
            }

            if (listInfo != null && listInfo.data != null && listInfo.data.goods != null && listInfo.data.goods.size() >= 1) {
                showEmptyState(false, null, R.drawable.emptystat_item, null, null);
            } else {
                // A category listing with no hits offers a button whose listener searches the
                // whole site; showEmptyState still hides that button in modeFirst.
                if (isClassified) {
                    showEmptyState(true, "该分类下没有相关商品哦~",
                            R.drawable.emptystat_item, "搜全站",
                            new SearchAllListener(this));
                } else{
                    showEmptyState(true, getText(R.string.str_noitem_txt)
                                    .toString(),
                            R.drawable.emptystat_item, null, null);
                }
            }

        } else {
            // First page arriving in append mode becomes the list itself; otherwise the new page
            // is added to the existing goods, which is what lets the grid keep its items while
            // paging.
            if (listInfo == null) {
                listInfo = info;
            } else {
            listInfo.total = info.total;
            if(listInfo.data != null && listInfo.data.goods != null )
            listInfo.data.goods.addAll(info.data.goods);
            }
        }
        pageIndex++;
        goodsAdapter.notifyDataSetChanged();
        goodsGrid.onRefreshComplete();
        // listInfo is dereferenced here without a null check, so every path above must have left
        // it set.
        if (getGoodsCount() >= listInfo.total) {
            goodsGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            goodsGrid.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (searchMode != 0) {
        } else {
        }
    }

    /**
     * Guests are sent to login first. hasSingleProduct returns false for every price, so logged-in
     * users reach requestData action 1, which onConnection runs as an add-to-cart call.
     */
    private void onGoodsClick(GoodsItemData goods) {
        if (!UserInfoManager.getInstance(this).isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            GoodsItemPriceData price = goods.price;
            if (hasSingleProduct(price)) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("productId", price.product_id);
                startActivity(intent);
            } else {
                requestData(1, 1, goods.product_id, areaCode);
            }
        }
    }

    private boolean hasSingleProduct(GoodsItemPriceData price) {
        return false;
    }

    /**
     * Registers this activity as the click, editor, item and refresh listener. The grid starts
     * with both pull directions; onListLoaded later narrows it. The scroll listener pauses image
     * loading during scrolls and flings.
     */
    private void initViews() {
        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.shop_price_tv).setOnClickListener(this);
        findViewById(R.id.shop_salecount_tv).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);

        anchorView = findViewById(R.id.tab_group);
        emptyView9 = findViewById(R.id.empty_view_9);
        searchInput = (EditText) findViewById(R.id.search_box);
        shopOnlyCheck = (CheckBox) findViewById(R.id.shop_only_check);
        shopOnlyCheck.setOnClickListener(this);
        filterTab = (TextView) findViewById(R.id.nav_sort);
        filterTab.setOnClickListener(this);
        priceSortTab = (TextView) findViewById(R.id.tab_price);
        priceSortTab.setOnClickListener(this);
        commentSortTab = (TextView) findViewById(R.id.tab_comment);
        commentSortTab.setOnClickListener(this);
        goodsGrid = (PullToRefreshGridView) findViewById(R.id.goodslist_grid);
        goodsGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        goodsGrid.setOnRefreshListener(this);
        goodsGrid.setMode(PullToRefreshBase.Mode.BOTH);
        goodsAdapter = new GoodsGridAdapter(this);
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setOnItemClickListener(this);
        LinearLayout rightIcon = (LinearLayout) findViewById(R.id.search_camera);
        rightIcon.setOnClickListener(this);

        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        cartIcon = (ImageView) findViewById(R.id.go_cart_btn);
        progressHelper = new LoadingAnimation(this,this);
    }

    /**
     * A keyword from the intent switches to keyword mode (0), so the category is ignored.
     * setSortMode(0, true) then starts the first search, sorted by sales, or shows the empty state
     * when searching is off.
     */
    private void initData() {
        if (keyword != null) {
            searchInput.setText(keyword);
            searchMode = 0;
        }
        setSortMode(0, true);
    }

    /**
     * Counts loaded goods, returning 0 when any level of listInfo is missing, so it is safe to
     * call before the first load.
     */
    final int getGoodsCount() {
        return (listInfo != null && listInfo.data != null && listInfo.data.goods != null) ? listInfo.data.goods.size()
                : 0;
    }

    /**
     * Returns null and shows a toast when the current result has no property, brand or price
     * facets. The popup layout and its adapters are created once and reused. Its category list is
     * refilled only when needReload is set, and then the first group is selected.
     */
    private View buildFilterView() {
        if (listInfo == null
                || listInfo.data == null
                || ((listInfo.data.filter == null || listInfo.data.filter.size() <= 0)
                && (listInfo.data.brands == null || listInfo.data.brands.size() <= 0)
                && (listInfo.data.priceRange == null || listInfo.data.priceRange
                .size() <= 0))) {
            ToastUtil.show(this,R.string.str_nofilter_key_txt);
            return null;
        }

        if (filterView == null) {
            filterView = this.getLayoutInflater().inflate(
                    R.layout.goods_filter_view, null);
            filterView.findViewById(R.id.finish_btn)
                    .setOnClickListener(this);
            filterView.findViewById(R.id.reset_btn)
                    .setOnClickListener(this);
            categoryListView = (ListView) filterView
                    .findViewById(R.id.category_lists);
            valueListView = (ListView) filterView
                    .findViewById(R.id.value_lists);
            valueAdapter = new FilterValueAdapter(this);
            categoryAdapter = new FilterCategoryAdapter(this);
            categoryListView.setAdapter(categoryAdapter);
            valueListView.setAdapter(valueAdapter);
            categoryListView
                    .setOnItemClickListener(new CategoryClickListener(this));
            valueListView
                    .setOnItemClickListener(new ValueClickListener(this));
        }
        if (needReload) {
            categoryAdapter.clear();
            buildFilterList();
            showFilterValues(0);
            needReload = false;
        }
        return filterView;
    }

    /**
     * The popup takes the full width and half the screen height and drops below the tab bar. The
     * background view shown here is hidden again by the dismiss listener. An empty BitmapDrawable
     * background is set along with outside touches, so touching outside closes the popup.
     */
    private void showFilterPopup() {
        View layout = buildFilterView();
        if (layout != null) {
            findViewById(R.id.background).setVisibility(View.VISIBLE);
            if (filterPopup == null) {
                filterPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels/2, true);
                filterPopup.setBackgroundDrawable(new BitmapDrawable());
                filterPopup.setAnimationStyle(R.style.AnimationFade);
                filterPopup.setFocusable(true);
                filterPopup.setOutsideTouchable(true);
                filterPopup.setTouchable(true);
                filterPopup.setOnDismissListener(new PopupDismissListener(this));
            }
            filterPopup.showAsDropDown(anchorView);
            filterPopup.update();
        }
    }

    /**
     * Builds the category column in a fixed order: brand, then price, then each property group
     * from listInfo.data.filter. filterGroupCount counts the first two so showFilterValues can
     * offset into the property list.
     */
    private void buildFilterList() {
        filterGroupCount = 0;
        List<FilterItem> list = new ArrayList<FilterItem>();
        if (listInfo.data.brands != null && listInfo.data.brands.size() > 0) {
            FilterItem item = new FilterItem();
            item.title = getString(R.string.str_brand_title);
            item.key = "brandIds";
            list.add(item);
            filterGroupCount++;
        }
        if (listInfo.data.priceRange != null
                && listInfo.data.priceRange.size() > 0) {
            FilterItem item = new FilterItem();
            item.title = getString(R.string.str_price_text);
            item.key = "price";
            list.add(item);
            filterGroupCount++;
        }
        categoryAdapter.addItems(list);
        if (listInfo.data.filter != null && listInfo.data.filter.size() > 0) {
            categoryAdapter.addItems(listInfo.data.filter);
        }
    }

    // Converts a shop product search result into the goods list format used by this screen
    GoodsListInfo toGoodsListInfo(ShopProduct product) {
        // Returns null when any level of the nested product is missing. Otherwise every list in
        // the result is created even when empty, so buildFilterView sees empty facets rather than
        // nulls.
        if (product == null || product.shopProduct == null
                || product.shopProduct.product == null) {
            return null;
        }
        GoodsListInfo info = new GoodsListInfo();
        info.data = new GoodsListData();
        info.data.goods = new ArrayList<GoodsItemData>();
        // The total comes from the server count, not from the size of the goods list, so paging
        // can continue past the items converted here.
        info.total = product.shopProduct.product.count;
        if (product.shopProduct.product.goods != null) {
            for (Goods goods : product.shopProduct.product.goods) {
                GoodsItemData item = new GoodsItemData();
                // String.valueOf turns a null shop name, barcode or number into the text "null"
                // instead of failing.
                item.shopName = String.valueOf(goods.shopName);
                item.barcode = String.valueOf(goods.barcode);
                item.bn = String.valueOf(goods.goodsBn);
                item.cost = "";
                item.defaultProductId = "";
                item.disabled = false;
                item.freez = "";
                item.fsprice = "";
                item.ftime = "";
                item.goods_id = goods.goodsId;
                item.goods_type = "";
                item.goodsId = goods.goodsId;
                item.shopId = goods.shopId;
                item.name = goods.goodsName;
                item.store = String.valueOf(goods.storeCount);
                item.price = new GoodsItemPriceData();
                item.price.discount = "";
                item.price.price_market = String.valueOf(goods.mktPrice);
                item.price.price_final = goods.pay;
                item.price.price_sale = goods.price;
                item.store = String.valueOf(goods.storeCount);
                item.url = goods.goodsImageUrl;
                item.product_id = goods.productId;
                item.labels = goods.labels;
                info.data.goods.add(item);
            }
        }
        info.data.brands = new ArrayList<GoodsBrandData>();
        if (product.shopProduct.product.facet != null
                && product.shopProduct.product.facet.facetBrand != null) {
            for (Cate cate : product.shopProduct.product.facet.facetBrand) {
                GoodsBrandData brand = new GoodsBrandData();
                brand.brand_id = cate.id;
                brand.brand_name = cate.name;
                info.data.brands.add(brand);
            }
        }
        info.data.filter = new ArrayList<FilterItem>();
        if (product.shopProduct.product.facet != null
                && product.shopProduct.product.facet.facetProps != null) {
            // Each property group uses its name as both title and selection key, so the key can
            // never be "brandIds" or "price", the keys getSelectedFilterProps skips.
            for (FacetProps props : product.shopProduct.product.facet.facetProps) {
                FilterItem item = new FilterItem();
                item.title = props.propsName;
                item.key = props.propsName;
                item.values = new ArrayList<GoodsPropValuesItem>();
                if (props.propsValues != null) {
                    for (Cate cate : props.propsValues) {
                        GoodsPropValuesItem value = new GoodsPropValuesItem();
                        value.name = cate.name;
                        value.propsValueId = cate.id;
                        item.values.add(value);
                    }
                }
                info.data.filter.add(item);
            }
        }
        info.data.priceRange = new ArrayList<GoodsPriceRangeData>();
        if (product.shopProduct.product.facet != null
                && product.shopProduct.product.facet.facetPriceRange != null) {
            for (FacetPriceRange range : product.shopProduct.product.facet.facetPriceRange) {
                GoodsPriceRangeData rangeData = new GoodsPriceRangeData();
                // Facet ranges are left/right pairs; left becomes the minimum and right the
                // maximum price.
                rangeData.maxPrice = range.right;
                rangeData.minPrice = range.left;
                info.data.priceRange.add(rangeData);
            }
        }
        return info;
    }

    boolean replaceMode = false;
    boolean autoSearch = false;
    /**
     * With replace true, every filter parameter is empty and sortField keeps its last value. With
     * replace false, sortField is taken from sortMode, and only when autoRun is true are the
     * selected brands, price range, category and (outside keyword mode) properties added. Every
     * mode except modeRefresh clears the goods first. The replace and autoRun flags are stored so
     * a pull-down can rerun the same kind of query.
     */
    void search(boolean replace, boolean autoRun) {
        if (searchMode == -1) {
            return;
        }
        String brandIds = "";
        String maxPrice = "";
        String minPrice = "";
        String filter = "";
        String catId = "";
        String kw = searchInput.getText().toString().trim();
        if (replace) {
        } else {
            brandIds = "";
            maxPrice = "";
            minPrice = "";
            filter = "";
            catId = "";
            if (autoRun) {
                brandIds = getSelectedBrandIds();

                GoodsPriceRangeData range = getSelectedPriceRange();
                if (range != null) {
                    minPrice = range.minPrice;
                    maxPrice = range.maxPrice;
                }
                // Keyword mode and category 0 both send an empty category id, so the query is not
                // limited to a category.
                if (searchMode == 0) {
                    catId = "";
                } else if (categoryId == 0) {
                    catId = "";
                } else {
                    catId = categoryId + "";
                }

                if (searchMode != 0) {
                    filter = getSelectedFilterProps();
                } else {
                    filter = "";
                }
            }
            if(sortMode == 0){
                sortField = "salecount ";
            }else if(sortMode == 1){
                sortField = "price ";
            }else if(sortMode == 2 ){
                sortField = "comment ";
            }

        }

        if (searchMode != modeRefresh) {
            clearGoods();
        } else {
        }
        replaceMode = replace ;
        autoSearch = autoRun;
        // Action 0 with twelve arguments; onConnection reads them back in this order, isShop first
        // and shopId last.
        requestData(0,
                Boolean.valueOf(isShop),
                Boolean.valueOf(shopOnlyCheck.isChecked()), catId, kw, brandIds,
                minPrice, maxPrice, filter, pageIndex, sortOrder, sortField, shopId);
    }

    /**
     * Shows or hides the empty-state panel in place of the grid. The action button appears only
     * when a listener is given and the mode is not modeFirst.
     */
    private void showEmptyState(boolean disp, String hint, int iconId_,
                                String btnText, View.OnClickListener lis) {

        if (disp) {
            if (emptyView9 instanceof ViewStub) {
                emptyView9 = ((ViewStub) emptyView9).inflate();
            }

            ((TextView) emptyView9.findViewById(R.id.go_shop_tip)).setText(hint);
            ImageView icon = (ImageView) emptyView9.findViewById(R.id.go_shop_pic);
            Button gotoShop = (Button) emptyView9.findViewById(R.id.tosee_button);
            icon.setImageResource(iconId_);
            if (lis != null) {
                gotoShop.setText(btnText);

                if (searchMode != modeFirst) {
                    gotoShop.setVisibility(View.VISIBLE);
                    // Padding is saved and restored because setBackground applies the padding of
                    // the new drawable, which would otherwise replace the button's own.
                    int l = gotoShop.getPaddingLeft();
                    int t = gotoShop.getPaddingTop();
                    int r = gotoShop.getPaddingRight();
                    int b=gotoShop.getPaddingBottom();
                    gotoShop.setBackground(getResources().getDrawable(R.drawable.red_shape_full));
                    gotoShop.setTextColor(Color.WHITE);
                    gotoShop.setPadding(l,t,r,b);
                    gotoShop.setOnClickListener(lis);
                } else {
                    gotoShop.setVisibility(View.GONE);
                }
            } else {
                gotoShop.setVisibility(View.GONE);
            }
            goodsGrid.setVisibility(View.GONE);
            emptyView9.setVisibility(View.VISIBLE);
        } else {
            emptyView9.setVisibility(View.GONE);
            goodsGrid.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the "price" entry among the selected filter values and uses its first value. It
     * returns the price range whose toString is a suffix of that value, or null when nothing is
     * selected or nothing matches.
     */
    public GoodsPriceRangeData getSelectedPriceRange() {
        if (valueAdapter != null && listInfo != null && listInfo.data != null) {
            HashMap<String, ArrayList<String>> map = valueAdapter.getSelectedValues();
            int count = map == null ? 0 : map.size();
            Object[] keys = map.keySet().toArray();
            for (int j = 0; j < keys.length; j++) {
                String key = (String) keys[j];
                if (map.get(key) != null && map.get(key).size() > 0
                        && key.equals("price")) {
                    for (int i = 0; i < map.get(key).size(); i++) {

                        String val = map.get(key).get(0);
                        for (GoodsPriceRangeData range : listInfo.data.priceRange) {
                            if (val.endsWith(range.toString()))
                                return range;
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Joins every selected brand value with "|" and drops the trailing separator. Example:
     * selections "12" and "7" give "12|7|", then "12|7"; no selection gives an empty string.
     */
    public String getSelectedBrandIds() {
        String rs = "";
        if (valueAdapter != null && listInfo != null && listInfo.data != null) {
            HashMap<String, ArrayList<String>> map = valueAdapter.getSelectedValues();
            int count = map == null ? 0 : map.size();
            Object[] keys = map.keySet().toArray();
            for (int j = 0; j < keys.length; j++) {
                String key = (String) keys[j];
                if (map.get(key) != null && map.get(key).size() > 0
                        && key.equals("brandIds")) {
                    for (int i = 0; i < map.get(key).size(); i++) {

                        String val = map.get(key).get(i);
                        if (val != null) {
                            rs += val;
                            rs += "|";
                        }
                    }

                }
            }
        }

        if (rs.length() > 1)
            rs = rs.substring(0, rs.length() - 1);
        return rs;
    }

    /**
     * Joins the values of each property key with "|" and the groups with "_", skipping the brand
     * and price keys. Example: {a, b} and {c} give "a|b|", "a|b", "a|b_", "a|b_c|", "a|b_c",
     * "a|b_c_" and finally "a|b_c". Group order follows HashMap iteration, which is not fixed.
     */
    public String getSelectedFilterProps() {
        String rs = "";
        if (valueAdapter != null && listInfo != null && listInfo.data != null) {
            HashMap<String, ArrayList<String>> map = valueAdapter.getSelectedValues();
            int count = map == null ? 0 : map.size();
            Object[] keys = map.keySet().toArray();
            for (int j = 0; j < keys.length; j++) {
                String key = (String) keys[j];
                if (map.get(key) != null && map.get(key).size() > 0
                        && !key.equals("brandIds") && !key.equals("price")) {
                    for (int i = 0; i < map.get(key).size(); i++) {

                        String val = map.get(key).get(i);
                        if (val != null) {
                            rs += val;
                            rs += "|";
                        }
                    }
                    if (rs.length() > 1)
                        rs = rs.substring(0, rs.length() - 1);
                    rs += "_";
                }
            }
        }

        if (rs.length() > 1)
            rs = rs.substring(0, rs.length() - 1);

        return rs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The "result" extra becomes the new keyword, and the optional
        // shop extras override the current shop settings.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                keyword = result;
                if (bundle.containsKey("is_shop")) {
                    isShop = bundle.getBoolean("is_shop", false);
                }
                if (bundle.containsKey("shopId")) {
                    shopId = bundle.getString("shopId");
                }
                if (!Utils.isNull(result)) {
                    searchInput.setText(result);
                    if (searchMode != -1) {
                        // Keyword mode (0) is kept so the category stays ignored; any other active
                        // mode becomes a filter search, and paging restarts from page 1.
                        if(searchMode!=0)searchMode = modeSecond;
                        pageIndex = 1;
                        search(false, true);
                    }

                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        switch (v.getId()) {
            // Applies the filter selections as a modeSecond search from page 1, which keeps the
            // panel from being rebuilt, and then closes the popup that holds this button.
            case R.id.finish_btn:

                if (searchMode != -1) {
                    searchMode = modeSecond;
                    pageIndex = 1;
                    search(false, true);
                }
                filterPopup.dismiss();
                break;
            case R.id.search_camera:
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.clear:
                finish();
                break;
            case R.id.nav_sort:
                showFilterPopup();
                break;
            case R.id.tab_price:
            case R.id.shop_price_tv://价格排序按钮
                // A second tap on the active price sort flips its direction; switching to price
                // from another sort always starts ascending.
                if (sortMode == 1) {
                    if (sortOrder.equals("desc")) {
                        sortOrder = "asc";
                    } else {
                        sortOrder = "desc";
                    }
                } else {
                    sortOrder = "asc";
                }
                if (searchMode != -1) {
                    // Mode 3 makes onListLoaded keep the filter panel as it is; setSortMode runs
                    // the search itself.
                    searchMode = 3;
                    clearGoods();
                    setSortMode(1 , true);
                }
                break;
            case R.id.tab_comment:
            case R.id.shop_salecount_tv://评论按钮排序
                // Comments always sort descending, whatever order the price sort left.
                sortOrder = "desc";
                if (searchMode != -1) {
                    searchMode = 3;
                    clearGoods();
                    setSortMode(2 , true);
                }
                break;
            // Clears the selections in the value list only; nothing is searched until the finish
            // button is pressed.
            case R.id.reset_btn:
                if (valueAdapter != null) {
                    valueAdapter.clearSelection();
                    valueAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.goods_addshop_btn:
                // The tapped view's tag is cast to GoodsItemData, so any view with this id must
                // carry the goods it belongs to.
                onGoodsClick((GoodsItemData)v.getTag());
                break;
            case R.id.shop_only_check:
                // The checkbox state itself is read inside search, so only the mode needs to
                // change here.
                searchMode = 3;
                search(false , true);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count badge each time the screen returns to the foreground.
        CartCountManager.getInstance(this).showCartNumberView(getContentLayout());
    }

    @Override
    public Object onConnection(int action, Object... params) {
        try {
            Object rs = null;
            CartService service;
            GoodsService goodsService ;
            // Action 0 runs the goods search, adding isClassified ahead of the arguments from
            // search. Action 1 adds to the cart with the arguments from onGoodsClick. Any other
            // action returns null. Exceptions are logged and reported and also produce null.
            switch (action) {
                case 0:
                    goodsService = new GoodsService();
                    rs = goodsService.getGoodsSearchList(isClassified, (Boolean) params[0], (Boolean) params[1],
                            (String) params[2], (String) params[3],
                            (String) params[4], (String) params[5],
                            (String) params[6], (String) params[7],
                            (Integer) params[8], (String) params[9], (String) params[10],(String)params[11]);
                    break;
                case 1:
                    service = new CartService();
                    rs = service.addGoodsToCart((Integer) params[0],
                            (String) params[1], (String) params[2]);
                    break;

            }

            return rs;
        } catch (Exception e) {
            MyLog.error(SearchListActivity.class, e.toString());
            e.printStackTrace();
            CrashReporter.getInstance().report(e,null);
            return null;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before the layout is set, because initData's first search depends
        // on the mode, keyword and shop settings chosen here.
        categoryId = getIntent().getIntExtra("catId", 0);
        keyword = getIntent().getStringExtra("keyword");
        if (getIntent().hasExtra("is_shop")) {
            isShop = getIntent().getBooleanExtra(
                    "is_shop", false);
        }
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra(
                    "shopId");
        }
        if (getIntent().hasExtra("isClassfied")) {
            isClassified = getIntent().getBooleanExtra(
                    "isClassfied", false);
        }
        // catId defaults to 0 when absent, so plain keyword launches also start in modeFirst
        // unless initData switches them to keyword mode.
        if (categoryId >= 0) {
            searchMode = modeFirst;
        } else {
            searchMode = -1;
        }
        setContentView(R.layout.goods_by_keywords_view);
        initViews();
        initData();
        // The area code is read only after the first search has started; it is needed later for
        // add-to-cart requests.
        areaCode =CityUtil.getArea(this);
    }

    @Override
    public boolean onEditorAction(TextView edit, int actionId, KeyEvent event) {
        // IME_NULL covers the hardware enter key. The event is consumed in every case, so the
        // editor never handles it further.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            if (Utils.isNull(searchInput.getText().toString().trim())) {
                    ToastUtil.show(this,R.string.str_emptykey_title);
            } else {
                // A typed search is a keyword search that drops the category and every filter;
                // pageIndex returns to 1 only through clearGoods, which needs an existing list.
                searchMode = 0;
                categoryId = 0;
                search(true, false);
            }
        }
        return true;
    }

    @Override
    public void onException(int requestCode, BaseException e) {
        // A failed search is passed to the base activity's handling; other failures, such as cart
        // adds, just show the exception text.
        LoadingDialog.dismiss();
        switch (requestCode) {
            case 0:
                super.onException(requestCode, e);
                break;
            default:
                ToastUtil.show(getApplicationContext(),e.toString());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The goods at the clicked position open their detail page with both product and shop ids;
        // a null result is ignored.
        GoodsItemData data = goodsAdapter.getGoods(position);
        if(!Utils.isNull(data)){
            openProductDetail(data.product_id , data.shopId , false);
        }
    }

    /**
     * Starts ProductDetailActivity with the product id, the shop id and an isTg extra.
     */
    public void openProductDetail(String pid ,String shopid ,boolean isTg){
        Intent intent = new Intent(this,ProductDetailActivity.class);
        intent.putExtra("productId",pid);
        intent.putExtra("shopId",shopid);
        intent.putExtra("isTg", false);
        startActivity(intent);
    }

    @Override
    public void onProcessData(int action, Object rs) {
        LoadingDialog.dismiss();
        switch (action) {
            case 0:
                // The search response goes to LoginActivity.handleResponse along with the handler,
                // the message codes 1 and 2 and a failure string.
                LoginActivity.handleResponse(this, handler,
                        (Response) rs, 1, 2,
                        R.string.str_goods_search_failed);
                break;
            case 1:
                Response response = (Response) rs;
                Message msg = handler.obtainMessage();
                // Add-to-cart results become handler messages: what 4 on success, and what 5 with
                // the server's error text otherwise.
                if (response.isSuccess) {
                    msg.what = 4;
                } else {
                    msg.what = 5;
                    msg.obj = response.errorMessage;
                }
                handler.sendMessage(msg);
                break;
        }
    }
    /**
     * Empties the goods in place, so the adapter and listInfo keep the same list. pageIndex resets
     * only when a list exists; before the first load it stays as it is.
     */
    private void clearGoods() {
        if (listInfo != null && listInfo.data != null
                && listInfo.data.goods != null) {
            listInfo.data.goods.clear();
            pageIndex = 1;
            goodsAdapter.notifyDataSetChanged();
        }

    }

    // Pull down: reload the current search from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Uses mode 4, so onListLoaded replaces the goods and marks the filter panel for
        // rebuilding, and reruns the last search with its stored replace and autoRun flags.
        if (searchMode != -1) {
            searchMode = 4;
            clearGoods();
            search(replaceMode, autoSearch);
        }
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // modeRefresh keeps the loaded goods, and pageIndex already points at the next page.
        // replace is always false here, so filters are recomputed according to autoSearch.
        if (searchMode != -1) {
            searchMode = modeRefresh;
            search(false, autoSearch );
        }
    }

    @Override
    public void onAnimationEnd() {
        cartIcon.setVisibility(View.INVISIBLE);
        ToastUtil.show(this,R.string.str_productdetail_addcartsuccess);
        CartCountManager.getInstance(this).setCartDataChange(true);
    }
}
