package com.zalnovex.yhglobal;

import static com.zalnovex.yhglobal.GlobalTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;
import com.zalnovex.yhglobal.db.DBBrowHistoryManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.PhotoDetailActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.main.activity.SearchActivity;
import com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.ui.settlement.activity.PayActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.PayResultActivity;
import com.dalnezo.pay_activitys.BBGPayWebActivity;
import com.dalnezo.pay_activitys.CheckStandActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.InvoiceActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.UseCouponActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.activity.MyShoppingCartActivity;
import com.dalnezo.utils.ResourceUtil;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesListActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesSaveActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.ApplyAfterSaleSuccessActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.ChooseReturnGoodsModeActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.ExpressInfoActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderListActivity;
import com.zalnovex.yhglobal.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Json;
import backend.Model;

/** The shopping jobs of the global program, each from the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalShoppingTest {
    static Backend backend;
    static int phones;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("shop.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void clean() {
        EventBus.getDefault().removeAllStickyEvents();
        UserInfoManager.getInstance().clearUserData();
        TencentLocationManager.setFix(null);
        GlobalTesting.begin();
    }

    @After
    public void endWork() throws Exception {
        GlobalTesting.end(backend);
    }

    /** Logs a new member in through the program's SMS login screen; returns the stand-in's member. */
    private Model.Member login() throws Exception {
        String phone = "1380000" + String.format("%04d", ++phones);
        return GlobalTesting.login(backend, null, phone);
    }

    private MainActivity main() {
        return GlobalTesting.startMain().get();
    }

    static String yuan(double y) {
        return String.format("%.2f", y);
    }

    /** The cart tab lists the member's cart (trade.cart.get.new); "+" changes the count (update.new), the check box unchecks (check.new), totals follow the stand-in's. */
    @Test
    public void cartListsChangesAndChecks() throws Exception {
        Model.Member u = login();
        backend.model().addToCart(u, 201, 1);
        backend.model().addToCart(u, 202, 2);
        MainActivity main = main();
        GlobalTesting.clickTab(main, 2);
        View cart = main.getSupportFragmentManager().findFragmentByTag("cartFragTag").getView();
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.cartListView);
        GlobalTesting.waitFor(() -> texts(cart).containsAll(java.util.Arrays.asList("荷兰奶粉 3段 800g", "日本纸尿裤 M 64片", "全球购保税仓",
                "¥" + yuan(backend.model().cartSummary(u, "global")[2]))));
        // drawn: a row's − (at a count of 1, the delete in its place) and + are told apart
        View less = rowOf(list, "荷兰奶粉 3段 800g").findViewById(R.id.cartContentDelete), minus = rowOf(list, "日本纸尿裤 M 64片").findViewById(R.id.cartContentMinus),
                plus = rowOf(list, "日本纸尿裤 M 64片").findViewById(R.id.cartContentAugment);
        GlobalTesting.assertShown(less);
        GlobalTesting.assertShown(minus);
        assertTrue(GlobalTesting.centre(main, minus) == GlobalTesting.centre(main, less) && GlobalTesting.centre(main, minus) != GlobalTesting.centre(main, plus));
        GlobalTesting.screenshot(main, "global-cart");
        assertEquals("the bar's title, white on the red bar", android.graphics.Color.WHITE, GlobalTesting.assertReadable(main, "购物车").getCurrentTextColor());

        View row = rowOf(list, "荷兰奶粉 3段 800g");
        GlobalTesting.tap(row.findViewById(R.id.cartContentAugment));
        GlobalTesting.waitFor(() -> u.cart.get(201L).qty == 2 && texts(cart).contains("¥" + yuan(backend.model().cartSummary(u, "global")[2])));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        GlobalTesting.tap(rowOf(list, "日本纸尿裤 M 64片").findViewById(R.id.cartContentCheckBox));
        GlobalTesting.waitFor(() -> !u.cart.get(202L).checked);
        GlobalTesting.waitFor(() -> texts(cart).contains("¥" + yuan(2 * 198.0)));
        assertEquals(yuan(2 * 198.0), yuan(backend.model().cartSummary(u, "global")[2]));
        GlobalTesting.tap(rowOf(list, "荷兰奶粉 3段 800g").findViewById(R.id.cartContentCount));  // ChangeCountFragment
        android.app.AlertDialog cc = (android.app.AlertDialog) GlobalTesting.dialog("修改购买数量");
        assertEquals("2", ((EditText) shadowOf(cc).getView()).getText().toString());
        ((EditText) shadowOf(cc).getView()).setText("5");
        GlobalTesting.tap(cc.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        GlobalTesting.waitFor(() -> u.cart.get(201L).qty == 5 && texts(cart).contains("¥" + yuan(backend.model().cartSummary(u, "global")[2])));
        assertEquals(yuan(5 * 198.0), yuan(backend.model().cartSummary(u, "global")[2]));
        // goods of a physical store (checked): 去结算 fails validation, the delivery dialog asks; pickup settles with localType 1
        backend.model().addToCart(u, 107, 1);
        ((com.zalnovex.yhglobal.ui.shoppingcart.CartMainFragment) main.getSupportFragmentManager().findFragmentByTag("cartFragTag")).onRefresh();
        GlobalTesting.waitFor(() -> texts(cart).contains("¥" + yuan(5 * 198.0 + 78.0)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        GlobalTesting.tap(cart.findViewById(R.id.cartBootomButCommit));
        GlobalTesting.tap(((android.app.AlertDialog) GlobalTesting.dialog("门店自提商品")).getListView(), 0);  // the delivery dialog
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("localType", 0));
        SettlementActivity st = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        GlobalTesting.waitFor(() -> texts(st.getWindow().getDecorView()).contains("自提人姓名"));
        assertEquals(View.GONE, st.findViewById(R.id.tv_settle_address_addr).getVisibility());
    }

    /** A product of the category tab opens its detail (goods.detailInfo.basicget); it is kept in the browse history; "加入购物车" adds it (trade.cart.add.new); the licence opens PhotoDetailActivity. */
    @Test
    public void productDetailAddsToCart() throws Exception {
        Model.Member u = login();
        MainActivity main = main();
        GlobalTesting.clickTab(main, 1);
        final RecyclerView products = (RecyclerView) main.findViewById(R.id.list_product);
        GlobalTesting.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0 && products.getChildCount() > 0);
        GlobalTesting.tap(products.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        long id = open.getLongExtra("productId", 0);
        com.google.gson.JsonObject p = backend.model().product(id);
        ProductDetailActivity pd = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        GlobalTesting.waitFor(() -> texts(pd.getWindow().getDecorView()).contains(p.get("name").getAsString()));
        List<String> t = texts(pd.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("¥" + yuan(p.get("price").getAsDouble())) && t.contains("加入购物车"));
        GlobalTesting.waitForAnswers(backend);  // the pictures are loaded before the screen is drawn
        GlobalTesting.screenshot(pd, "global-product-detail");
        assertTrue("the cart's icon is drawn on the bar", GlobalTesting.centre(pd, pd.findViewById(R.id.icon_cart)) != android.graphics.Color.WHITE);
        GlobalTesting.assertReadable(pd, "加入购物车");
        assertEquals(id, (long) DBBrowHistoryManager.getDBManager(pd).getBrowsingInfo().get(0).productId);
        GlobalTesting.tap(pd.findViewById(R.id.btn_addcart));
        GlobalTesting.waitFor(() -> u.cart.containsKey(id));
        assertEquals(1, u.cart.get(id).qty);
        GlobalTesting.tap(pd.findViewById(R.id.tv_zhizi));
        Intent photos = shadowOf(pd).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
        Robolectric.buildActivity(PhotoDetailActivity.class, photos).setup();
        GlobalTesting.tap(pd.findViewById(R.id.tv_enter_shop));  // 进店: the goods of the product's store, and only those
        ProductListActivity shop = Robolectric.buildActivity(ProductListActivity.class, shadowOf(pd).getNextStartedActivity()).setup().get();
        final RecyclerView goods = (RecyclerView) shop.findViewById(R.id.recyclerView);
        List<String> others = new ArrayList<>();
        for (com.google.gson.JsonObject g : backend.model().products("global", null)) if (!g.get("shop").equals(p.get("shop"))) others.add(g.get("name").getAsString());
        GlobalTesting.waitFor(() -> GlobalTesting.laidOutTall(goods).contains(p.get("name").getAsString()));  // laid out tall: every row is made
        assertTrue(texts(goods).toString(), !others.isEmpty() && java.util.Collections.disjoint(texts(goods), others));
        GlobalTesting.tap(pd.findViewById(R.id.layout_pay));
        Intent toCart = shadowOf(pd).getNextStartedActivity();
        assertEquals(MyShoppingCartActivity.class.getName(), toCart.getComponent().getClassName());
        MyShoppingCartActivity mc = Robolectric.buildActivity(MyShoppingCartActivity.class, toCart).setup().get();
        GlobalTesting.waitFor(() -> texts(mc.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(p.get("name").getAsString(),
                "¥" + yuan(backend.model().cartSummary(u, "global")[2]))));
    }

    /** From the category tab: the categories (a top one, a child), then the product's row; its detail once shown. */
    private ProductDetailActivity detailFromCategory(String product, String... categories) throws Exception {
        MainActivity main = main();
        GlobalTesting.clickTab(main, 1);
        final RecyclerView cates = (RecyclerView) main.findViewById(R.id.list_cate), products = (RecyclerView) main.findViewById(R.id.list_product);
        for (String category : categories) {
            GlobalTesting.waitForAnswers(backend);  // what the tab or the last tap loads is shown before the next tap
            GlobalTesting.waitFor(() -> texts(cates).contains(category));
            tapText(cates, category);
        }
        GlobalTesting.waitFor(() -> GlobalTesting.laidOutTall(products).contains(product));  // laid out tall: every row of the category is made
        GlobalTesting.tap(rowOf(products, product));
        ProductDetailActivity pd = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GlobalTesting.waitFor(() -> texts(pd.getWindow().getDecorView()).contains(product));
        return pd;
    }

    /** Taps the innermost view listening for clicks that holds the text. */
    private static void tapText(View root, String text) {
        View v = GlobalTesting.shownText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        GlobalTesting.tap(v);
    }

    /** The view of a dialog fragment the screen shows under the tag. */
    private static View dialog(ProductDetailActivity pd, String tag) {
        ShadowLooper.idleMainLooper();
        return ((android.support.v4.app.DialogFragment) pd.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Specs: "加入购物车" on a goods in two sizes opens the spec dialog; the other size (goods.simpleInfo.getWithSpec) loads its product, two of which go to the cart. */
    @Test
    public void productDetailSpecDialog() throws Exception {
        Model.Member u = login();
        ProductDetailActivity pd = detailFromCategory("韩国补水面膜 10片", "美妆");
        assertTrue(texts(pd.getWindow().getDecorView()).contains("10片"));
        GlobalTesting.tap(pd.findViewById(R.id.btn_addcart));
        View spec = dialog(pd, "specdialog");
        assertTrue(texts(spec).toString(), texts(spec).containsAll(java.util.Arrays.asList("规格", "10片", "20片", "韩国补水面膜 10片")));
        assertTrue("− and + are told apart", GlobalTesting.centre(spec, spec.findViewById(R.id.cartContentMinus)) != GlobalTesting.centre(spec, spec.findViewById(R.id.cartContentAugment)));
        me.kaede.tagview.TagView tags = (me.kaede.tagview.TagView) spec.findViewById(R.id.tagview_spec_value);
        GlobalTesting.tap(tags.getChildAt(1));
        GlobalTesting.waitFor(() -> texts(spec).contains("韩国补水面膜 20片") && texts(pd.getWindow().getDecorView()).contains("¥" + yuan(149.0)));
        GlobalTesting.tap(spec.findViewById(R.id.cartContentAugment));
        assertEquals("2", ((android.widget.TextView) spec.findViewById(R.id.cartContentCount)).getText().toString());
        ShadowLooper.idleMainLooper();
        GlobalTesting.tap(spec.findViewById(R.id.btn_add_cart));
        GlobalTesting.waitFor(() -> u.cart.containsKey(303L));
        assertEquals(2, u.cart.get(303L).qty);
        assertTrue(!u.cart.containsKey(301L));
    }

    /** A product with two promotions shows each in its own row; the detail shown again for another spec shows the same two rows. */
    @Test
    public void productDetailPromotions() throws Exception {
        final String method = "zalnovex.mobile.global.goods.detailInfo.basicget";
        final Backend.Handler basic = backend.global.get(method);
        backend.global.put(method, r -> {
            com.google.gson.JsonObject d = (com.google.gson.JsonObject) basic.handle(r);
            d.add("promotionActivities", Json.arr(java.util.Arrays.asList(Json.o("type", "ump-order-mlj", "ad", "满199减20"), Json.o("type", "ump-goods-xscx", "ad", "限时8折"))));
            return d;
        });
        try {
            login();
            ProductDetailActivity pd = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", 301L)).setup().get();
            java.util.List<String> both = java.util.Arrays.asList("满199减20", "限时8折");
            GlobalTesting.waitFor(() -> texts(pd.getWindow().getDecorView()).contains("韩国补水面膜 10片"));
            final View rows = pd.findViewById(R.id.layout_promotion);
            assertEquals(both, texts(rows));
            GlobalTesting.tap(pd.findViewById(R.id.btn_addcart));
            GlobalTesting.tap(((me.kaede.tagview.TagView) dialog(pd, "specdialog").findViewById(R.id.tagview_spec_value)).getChildAt(1));
            GlobalTesting.waitFor(() -> texts(pd.getWindow().getDecorView()).contains("¥" + yuan(149.0)));
            GlobalTesting.waitForAnswers(backend);
            assertEquals(both, texts(rows));
        } finally {
            backend.global.put(method, basic);
        }
    }

    /** Group buy: the group's progress (target, members still missing); "我要参团" opens the enrol dialog (limit per member), buys it now (direct.add.new) and settles; the placed order fills the group by one. */
    @Test
    public void productDetailGroupBuy() throws Exception {
        Model.Member u = login();
        u.addresses.add(Json.o("addrId", 7002, "name", "李四", "mobile", "13800005678", "areaInfo", "广东省深圳市福田区", "addr", "福华路2号", "defAddr", true));
        ProductDetailActivity pd = detailFromCategory("法国保湿精华 30ml", "美妆", "护肤");
        int missing = 3 - GlobalShop_joined(302);
        List<String> t = texts(pd.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("还差" + missing + "人", "3人成团", "我要参团")));
        GlobalTesting.tap(pd.findViewById(R.id.btn_addcart));
        View enrol = dialog(pd, "grouponfragment");
        assertTrue(texts(enrol).contains("限购2件"));
        assertTrue("− and + are told apart", GlobalTesting.centre(enrol, enrol.findViewById(R.id.cartContentMinus)) != GlobalTesting.centre(enrol, enrol.findViewById(R.id.cartContentAugment)));
        for (int i = 0; i < 3; i++) {
            GlobalTesting.tap(enrol.findViewById(R.id.cartContentAugment));
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2", ((android.widget.TextView) enrol.findViewById(R.id.cartContentCount)).getText().toString());
        GlobalTesting.tap(enrol.findViewById(R.id.btn_enroll_groupon));
        GlobalTesting.waitFor(() -> shadowOf(pd).peekNextStartedActivity() != null);
        Intent open = shadowOf(pd).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), open.getComponent().getClassName());
        SettlementActivity st = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        GlobalTesting.waitFor(() -> texts(st.getWindow().getDecorView()).contains("实付：¥" + yuan(2 * 299.0)));
        GlobalTesting.tap(st.findViewById(R.id.btn_settle_commit));
        GlobalTesting.waitFor(() -> !backend.model().orders(u, "global").isEmpty());
        assertEquals(missing - 1, 3 - GlobalShop_joined(302));
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", 302L)).setup().get();
        GlobalTesting.waitFor(() -> texts(again.getWindow().getDecorView()).contains("还差" + (missing - 1) + "人"));
    }

    /** A group buy that ends a second after the detail shows it: each end of the countdown loads the detail again once (goods.detailInfo.basicget), not once for each earlier showing too. */
    @Test
    public void groupBuyCountdownReloadsDetailOnce() throws Exception {
        final String method = "zalnovex.mobile.global.goods.detailInfo.basicget";
        final Backend.Handler basic = backend.global.get(method);
        backend.global.put(method, r -> {
            com.google.gson.JsonObject d = (com.google.gson.JsonObject) basic.handle(r);
            if (d.has("groupBuyExtra")) d.getAsJsonObject("groupBuyExtra").addProperty("endTime", d.get("sysDate").getAsLong() + 1000);
            return d;
        });
        try {
            ProductDetailActivity pd = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", 302L)).setup().get();
            GlobalTesting.waitFor(() -> texts(pd.getWindow().getDecorView()).contains("我要参团"));
            GlobalTesting.waitForAnswers(backend);
            int loads = backend.answered(method);
            for (int end = 1; end <= 2; end++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));  // the second runs out; the detail is asked for 100 ms later
                GlobalTesting.waitForAnswers(backend);
                assertEquals(loads + end, backend.answered(method));
            }
        } finally {
            backend.global.put(method, basic);
        }
    }

    /** The stand-in's count of members in a product's group buy. */
    private static int GlobalShop_joined(long id) {
        return ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(GlobalShoppingTest.class.getClassLoader(), "backend.GlobalShop"), "joined",
                ReflectionHelpers.ClassParameter.from(Model.class, backend.model()), ReflectionHelpers.ClassParameter.from(long.class, id));
    }

    /** Search from the category tab: hot words (search.adWord.get), suggestions (searchs.autoComplete); a suggestion opens the product list (searchs.search) and is kept in the history. */
    @Test
    public void searchSuggestsAndListsProducts() throws Exception {
        MainActivity main = main();
        GlobalTesting.clickTab(main, 1);
        GlobalTesting.tap(main.findViewById(R.id.txt_search));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        final GridView hot = (GridView) search.findViewById(R.id.gridview_search_hotwords);
        GlobalTesting.waitFor(() -> hot.getAdapter().getCount() == 3);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("纸尿");
        final ListView suggest = (ListView) search.findViewById(R.id.list_search_autoComplete);
        GlobalTesting.waitFor(() -> suggest.getVisibility() == View.VISIBLE && suggest.getAdapter().getCount() == 1);
        GlobalTesting.tap(suggest, 0);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(PreferencesUtils.getString(search, "history_key_words").contains("日本纸尿裤 M 64片"));
        ProductListActivity pl = Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
        final RecyclerView rv = (RecyclerView) pl.findViewById(R.id.recyclerView);
        GlobalTesting.waitFor(() -> texts(rv).contains("日本纸尿裤 M 64片"));
        List<String> t = texts(rv);
        assertTrue(t.toString(), !t.contains("荷兰奶粉 3段 800g"));
        GlobalTesting.assertShown(pl.findViewById(R.id.txt_default));  // the sort bar
        GlobalTesting.tap(rowOf(rv, "日本纸尿裤 M 64片"));
        assertEquals(202L, shadowOf(pl).getNextStartedActivity().getLongExtra("productId", 0));
        android.support.v4.widget.DrawerLayout facets = (android.support.v4.widget.DrawerLayout) pl.findViewById(R.id.drawer_layout);
        GlobalTesting.tapAction(pl, "筛选");  // the menu's 筛选 opens the facet drawer
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GlobalTesting.screenshot(pl, "global-facets");  // drawn: the drawer slides in
        assertTrue(facets.isDrawerVisible(android.view.Gravity.END));
        int[] story = new int[2], own = new int[2], cates = new int[2], ok = new int[2];  // in reading order: the two toggles side by side (both with a size), the facets, 确定
        View yunhou = pl.findViewById(R.id.btn_onlyYunhou);
        pl.findViewById(R.id.btn_onlyHasStory).getLocationInWindow(story);
        yunhou.getLocationInWindow(own);
        pl.findViewById(R.id.list_cate).getLocationInWindow(cates);
        pl.findViewById(R.id.btn_confirm).getLocationInWindow(ok);
        GlobalTesting.assertShown(yunhou);
        assertTrue(story[0] < own[0] && story[1] < cates[1] && own[1] < cates[1] && cates[1] < ok[1]);
        // the drawer narrows a list (searchs.search with brandIds and the price range): of the three that "片" finds, 水润 at 100-1000 leaves one
        EditText word = (EditText) search.findViewById(R.id.et_search_keyword);
        word.setText("片");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ProductListActivity all = Robolectric.buildActivity(ProductListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        final RecyclerView found = (RecyclerView) all.findViewById(R.id.recyclerView);
        GlobalTesting.waitFor(() -> texts(found).containsAll(java.util.Arrays.asList("日本纸尿裤 M 64片", "韩国补水面膜 10片", "韩国补水面膜 20片")));
        View drawer = all.findViewById(R.id.category_selection_view);
        GlobalTesting.waitFor(() -> !((com.zalnovex.yhglobal.view.CategorySelectionView) drawer).isEmpty());  // the drawer opens once its facets came
        android.support.v4.widget.DrawerLayout dl = (android.support.v4.widget.DrawerLayout) all.findViewById(R.id.drawer_layout);
        GlobalTesting.tapAction(all, "筛选");
        GlobalTesting.waitFor(() -> {  // the drawer slides in, frame by frame (a frame's draw moves it)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            dl.computeScroll();
            return dl.isDrawerOpen(android.view.Gravity.END);
        });
        for (String pick : new String[]{"品牌", "水润", null, "价格", "100-1000", null, null}) {
            if (pick == null) GlobalTesting.tap(drawer.findViewById(R.id.btn_confirm));
            else tapText(drawer, pick);
            ShadowLooper.idleMainLooper();
        }
        GlobalTesting.waitFor(() -> texts(found).contains("韩国补水面膜 20片") && !texts(found).contains("韩国补水面膜 10片") && !texts(found).contains("日本纸尿裤 M 64片"));
    }

    /** "去结算" in the cart validates (trade.checkout.validate) and opens the settlement (checkout.get.new) with the default address; submitting places the order (trade.order.add), with the time, coupon and invoice chosen, and opens PayActivity;
     *  before that, pickup through the contact dialog and back to delivery; a second order goes as pickup with the member's kept contact. */
    @Test
    public void settlementPlacesOrder() throws Exception {
        Model.Member u = login();
        android.app.Activity add = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.address.activity.NewAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_address_name)).setText("张三");  // made on the address screen: a delivery address
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText(u.mobile);
        ((EditText) add.findViewById(R.id.et_address_area)).setText("广东省深圳市福田区");
        ((EditText) add.findViewById(R.id.et_address_addr)).setText("福华路1号");
        GlobalTesting.tap(add.findViewById(R.id.btn_address_save));
        GlobalTesting.waitFor(add::isFinishing);
        visitSettlement = st -> {
            pickupAndBack(st);
            couponAndInvoice(u, st);
        };
        Intent pay = placeOrder(u, 201, 2);
        Model.Order o = backend.model().orders(u, "global").get(0);
        assertEquals(2 * 198.0 - 10, o.amount, 0.001);  // less the ¥10 coupon
        assertTrue(u.cart.isEmpty());
        assertEquals(o.id, String.valueOf(((OrderCommitResultEntity) pay.getSerializableExtra(PayActivity.KEY_DATA)).data.get(0).orderId));
        OrderDetailActivity od = orderDetail(o, 0, "待付款");  // the invoice chosen at the settlement went with the order, in its own row
        assertEquals("个人", ((android.widget.TextView) od.findViewById(R.id.tax_text)).getText().toString());
        assertEquals("发票", ((android.widget.TextView) od.findViewById(R.id.tax_label)).getText().toString());
        GlobalTesting.assertShown(od.findViewById(R.id.tax_text));
        assertEquals(java.util.Arrays.asList("优惠", "¥10.00"), texts(od.findViewById(R.id.orderPmtTotal_layout)));  // the coupon is the order's discount
        assertEquals(java.util.Arrays.asList("优惠合计", "¥10.00"), texts(od.findViewById(R.id.payPmtTotal_layout)));
        assertEquals(pickedTime, ((TextView) od.findViewById(R.id.copy_trach_number)).getText().toString());  // the time picked before the coupon went with the order
        od.findViewById(R.id.sv_order_detail).scrollBy(0, 400);  // drawn: the invoice and the amounts
        GlobalTesting.screenshot(od, "global-order-detail");
        com.google.gson.JsonObject sent = placed(o.id);  // the stand-in got a delivery with the time picked after the way back
        assertEquals(java.util.Arrays.asList("0", Json.s(u.addresses.get(0), "addrId"), pickedTime, null),
                java.util.Arrays.asList(Json.s(sent, "sentType"), Json.s(sent, "addrId"), Json.s(sent, "deliveryTime"), Json.s(sent, "ztName")));
        u.addresses.add(Json.o("addrId", 7003, "name", "王五", "mobile", "13800009999", "addrType", "1"));  // a pickup contact the member keeps
        visitSettlement = this::savedPickup;
        sent = placed(String.valueOf(((OrderCommitResultEntity) placeOrder(u, 202, 1).getSerializableExtra(PayActivity.KEY_DATA)).data.get(0).orderId));
        assertEquals(java.util.Arrays.asList("1", "王五", "13800009999", null, null),  // pickup with that contact, without the delivery time picked before
                java.util.Arrays.asList(Json.s(sent, "sentType"), Json.s(sent, "ztName"), Json.s(sent, "ztPhone"), Json.s(sent, "deliveryTime"), Json.s(sent, "addrId")));
    }

    /** What the walk does on the settlement before it submits (null: nothing). */
    Visit visitSettlement;
    String pickedTime;

    interface Visit {
        void on(SettlementActivity st) throws Exception;
    }

    /** 门店自提 asks for the pickup contact: 取消 closes the dialog, delivery stays shown; 保存 closes it, pickup is shown; 送货上门 shows the delivery address and its time row again. */
    private void pickupAndBack(SettlementActivity st) throws Exception {
        View root = st.getWindow().getDecorView();
        GlobalTesting.tap(st.findViewById(R.id.tv_settle_pickup_flag));
        android.app.Dialog contact = GlobalTesting.dialog("保存");
        GlobalTesting.tap(contact.findViewById(R.id.dlg_put_cancel));
        assertTrue("取消 closes the dialog", !contact.isShowing());
        assertWay(st, false);
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("张三", "福华路1号")));
        GlobalTesting.tap(st.findViewById(R.id.tv_settle_pickup_flag));
        android.app.Dialog again = GlobalTesting.dialog("保存");
        ((EditText) again.findViewById(R.id.dlg_put_name)).setText("赵六");
        ((EditText) again.findViewById(R.id.dlg_put_phone)).setText("13800007777");
        GlobalTesting.tap(again.findViewById(R.id.dlg_put_save));
        assertTrue("保存 closes the dialog", !again.isShowing());
        assertWay(st, true);
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("赵六", "13800007777")));
        GlobalTesting.tap(st.findViewById(R.id.tv_settle_dispatching_flag));
        assertWay(st, false);
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("张三", "福华路1号")));
        GlobalTesting.screenshot(st, "global-settlement-delivery-again");
    }

    /** A delivery time is picked; with a pickup contact the member keeps (addrType "1"), 门店自提 takes it at once, shown as pickup, the time dropped. */
    private void savedPickup(SettlementActivity st) throws Exception {
        TextView time = pickTime(st);
        GlobalTesting.tap(st.findViewById(R.id.tv_settle_pickup_flag));
        assertWay(st, true);
        assertEquals("请在20:00前到门店自提", time.getText().toString());
        assertTrue(texts(st.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王五", "13800009999")));
        GlobalTesting.screenshot(st, "global-settlement-saved-pickup");
    }

    /** The settlement shows one way: its tab red and underlined, the other's not, the time row under the way's word, the address line only for delivery. */
    private static void assertWay(SettlementActivity st, boolean pickup) {
        ShadowLooper.idleMainLooper();  // laid out as the tap left it
        int red = st.getResources().getColor(R.color.red_f03458);
        TextView way = (TextView) st.findViewById(pickup ? R.id.tv_settle_pickup_flag : R.id.tv_settle_dispatching_flag),
                other = (TextView) st.findViewById(pickup ? R.id.tv_settle_dispatching_flag : R.id.tv_settle_pickup_flag);
        assertTrue(way.getText() + " red, the other not", way.getCurrentTextColor() == red && other.getCurrentTextColor() != red);
        GlobalTesting.assertShown(st.findViewById(pickup ? R.id.iv_settle_pickup_flag_sub : R.id.iv_settle_dispatching_flag_sub));
        assertEquals(pickup ? "自提时间" : "配送时间", ((TextView) st.findViewById(R.id.tv_settle_time_flag)).getText().toString());
        assertEquals(pickup ? View.GONE : View.VISIBLE, st.findViewById(R.id.tv_settle_address_addr).getVisibility());
    }

    /** Picks the picker's first day and first hours (its 确定) as the delivery time; returns the time row once it shows them. */
    private static TextView pickTime(SettlementActivity st) throws Exception {
        GlobalTesting.tap(st.findViewById(R.id.rl_settle_time));
        GlobalTesting.tap(GlobalTesting.dialog("确定").findViewById(R.id.ok_btn));
        TextView time = (TextView) st.findViewById(R.id.tv_settle_time_flag_tip);
        GlobalTesting.waitFor(() -> time.getText().toString().endsWith("09:00-12:00"));
        return time;
    }

    /** What the stand-in received with an order (trade.order.add): sentType, addrId, ztName, ztPhone, deliveryTime. */
    private static com.google.gson.JsonObject placed(String id) {
        java.util.Map<String, com.google.gson.JsonObject> all = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(GlobalShoppingTest.class.getClassLoader(), "backend.GlobalShop"), "info");
        return all.get(id);
    }

    /** A delivery time is picked first; the shop's coupon row opens UseCouponActivity (trade.coupon.get), whose coupon is used (trade.coupon.use.new), and the time stays; InvoiceActivity's "个人" comes back to the settlement. */
    private void couponAndInvoice(Model.Member u, SettlementActivity st) throws Exception {
        TextView time = pickTime(st);  // shown as the order sends them
        pickedTime = time.getText().toString();
        assertTrue(pickedTime, pickedTime.matches("\\d{4}-\\d\\d-\\d\\d 09:00-12:00"));
        GlobalTesting.tap(st.findViewById(R.id.settle_shop_coupon));
        Intent toCoupon = shadowOf(st).getNextStartedActivityForResult().intent;
        assertEquals(UseCouponActivity.class.getName(), toCoupon.getComponent().getClassName());
        UseCouponActivity uc = Robolectric.buildActivity(UseCouponActivity.class, toCoupon).setup().get();
        final ListView able = (ListView) uc.findViewById(R.id.lv_coupon_able), unable = (ListView) uc.findViewById(R.id.lv_coupon_unable);
        GlobalTesting.waitFor(() -> able.getAdapter().getCount() + unable.getAdapter().getCount() > 0);
        ListView shown = able.getAdapter().getCount() > 0 ? able : unable;
        ShadowLooper.idleMainLooper();
        GlobalTesting.assertShown(shown.getChildAt(0));  // the coupon's row, on the laid-out screen
        assertTrue(texts(shown.getChildAt(0)).contains(u.coupons.get(0).get("name").getAsString()));
        GlobalTesting.tap(shown.getChildAt(0).findViewById(R.id.rl_usecoupon));
        GlobalTesting.waitFor(uc::isFinishing);
        shadowOf(st).receiveResult(toCoupon, shadowOf(uc).getResultCode(), shadowOf(uc).getResultIntent());
        assertEquals(pickedTime, time.getText().toString());  // the coupon's answer is bound again: the time stays on its row
        GlobalTesting.assertShown(time);
        GlobalTesting.screenshot(st, "global-settlement-coupon");
        GlobalTesting.tap(st.findViewById(R.id.rl_settle_invoice));
        Intent toInvoice = shadowOf(st).getNextStartedActivityForResult().intent;
        InvoiceActivity inv = Robolectric.buildActivity(InvoiceActivity.class, toInvoice).setup().get();
        GlobalTesting.tap(inv.findViewById(R.id.rl_invoice_personal));
        ShadowLooper.idleMainLooper();
        GlobalTesting.tapAction(inv, "保存");
        assertEquals("个人", shadowOf(inv).getResultIntent().getStringExtra("title"));
        shadowOf(st).receiveResult(toInvoice, shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());
        assertTrue(texts(st.getWindow().getDecorView()).toString(), texts(st.getWindow().getDecorView()).contains("个人"));
        while (shadowOf(st).getNextStartedActivity() != null) ; // the two screens above, so that only the pay screen follows
    }

    /** Cart -> settlement -> submit, with a default address (given if the member has none); returns the PayActivity intent the settlement starts. */
    private Intent placeOrder(Model.Member u, long productId, int qty) throws Exception {
        if (u.addresses.isEmpty()) u.addresses.add(Json.o("addrId", 7001, "name", "张三", "mobile", "13800001234", "areaInfo", "广东省深圳市南山区", "addr", "科技园1号", "defAddr", true));
        backend.model().addToCart(u, productId, qty);
        MainActivity main = main();
        GlobalTesting.clickTab(main, 2);
        View cart = main.getSupportFragmentManager().findFragmentByTag("cartFragTag").getView();
        GlobalTesting.waitFor(() -> texts(cart).contains("结算(1)"));
        GlobalTesting.tap(cart.findViewById(R.id.cartBootomButCommit));
        GlobalTesting.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), open.getComponent().getClassName());
        SettlementActivity st = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        String price = backend.model().product(productId).get("price").getAsString();
        GlobalTesting.waitFor(() -> texts(st.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("实付：¥" + yuan(qty * Double.parseDouble(price)),
                "张三", u.addresses.get(0).get("addr").getAsString(), backend.model().product(productId).get("name").getAsString())));
        if (visitSettlement != null) visitSettlement.on(st);
        GlobalTesting.tap(st.findViewById(R.id.btn_settle_commit));
        GlobalTesting.waitFor(() -> shadowOf(st).peekNextStartedActivity() != null);
        Intent pay = shadowOf(st).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** PayActivity gets the pay order (trade.merge.payV2.0) and opens the cashier (BbgPay.pay); Alipay answers cancelled, the order stays unpaid; once the test sets it paid, PayResultActivity (trade.pay.resultV2.0) shows it paid. */
    @Test
    public void payStaysUnpaidUntilSetPaid() throws Exception {
        Model.Member u = login();
        Intent open = placeOrder(u, 202, 1);
        Model.Order o = backend.model().orders(u, "global").get(0);
        PayActivity pa = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        assertTrue(texts(pa.getWindow().getDecorView()).contains("订单号：" + o.id + "    金额：¥" + yuan(o.amount)));
        GlobalTesting.waitFor(() -> ((android.widget.TextView) pa.findViewById(R.id.txt_time)).getText().toString().startsWith("00:29:"));  // left open, the screen counts the 30 minutes down
        assertTrue(!pa.isFinishing());
        GlobalTesting.tap(pa.findViewById(R.id.btn_pay));
        GlobalTesting.waitFor(() -> shadowOf(pa).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pa).getNextStartedActivity();
        assertEquals(CheckStandActivity.class.getName(), cashier.getComponent().getClassName());
        CheckStandActivity cs = Robolectric.buildActivity(CheckStandActivity.class, cashier).setup().get();
        GlobalTesting.payBy(cs, 1);
        GlobalTesting.waitFor(cs::isFinishing);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!pa.isFinishing() && !o.paid);
        CheckStandActivity cs2 = Robolectric.buildActivity(CheckStandActivity.class, cashier).setup().get();  // the bank card way: web cashier
        GlobalTesting.payBy(cs2, 2);
        GlobalTesting.waitFor(() -> shadowOf(cs2).peekNextStartedActivity() != null);
        Intent toWeb = shadowOf(cs2).getNextStartedActivity();
        assertEquals(BBGPayWebActivity.class.getName(), toWeb.getComponent().getClassName());
        BBGPayWebActivity pw = Robolectric.buildActivity(BBGPayWebActivity.class, toWeb).setup().get();
        assertEquals(backend.url() + "/pay/cashier?payOrderNo=P" + o.id, shadowOf((android.webkit.WebView) pw.findViewById(ResourceUtil.getId(pw, "webview"))).getLastLoadedUrl());
        assertTrue(!o.paid);
        backend.setPaid(o.id);
        Intent result = new Intent(pa, PayResultActivity.class).putExtra("orderId", "P" + o.id);
        PayResultActivity pr = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        GlobalTesting.waitFor(() -> texts(pr.getWindow().getDecorView()).contains("支付成功"));
        assertTrue(texts(pr.getWindow().getDecorView()).contains(o.id));
        MainActivity main = main();  // the wallet of the me tab: paycommpany.get.url, then BbgPay.openPayH5
        GlobalTesting.clickTab(main, 3);
        final View purse = main.findViewById(R.id.purse_btn_layout);
        GlobalTesting.waitFor(purse::hasOnClickListeners);
        GlobalTesting.tap(purse);
        GlobalTesting.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(BBGPayWebActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(backend.url() + "/page/wallet.html?member=" + u.id, wallet.getStringExtra(BBGPayWebActivity.KEY_URL));
    }

    /** "我的" -> all orders opens OrderListActivity; the unpaid tab lists the placed order (trade.order.list.get); its detail (trade.order.info.get) cancels it with a reason (trade.order.cancel). */
    @Test
    public void ordersListDetailCancel() throws Exception {
        Model.Member u = login();
        placeOrder(u, 106, 1);
        Model.Order o = backend.model().orders(u, "global").get(0);
        OrderDetailActivity od = orderDetail(o, 0, "待付款", "去付款", "实付金额：¥" + yuan(o.amount));
        GlobalTesting.assertReadable(orderList, "全部订单");  // the title; each tab's word, the chosen one in its own colour; 去付款 here and in the detail
        ViewGroup tabs = (ViewGroup) orderList.findViewById(R.id.person_orderlist_indicator);
        for (int i = 0; i < tabs.getChildCount(); i++) GlobalTesting.assertReadable(orderList, ((TextView) tabs.getChildAt(i)).getText().toString());
        assertTrue(((TextView) tabs.getChildAt(0)).getCurrentTextColor() != ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        GlobalTesting.assertReadable(orderList, "去付款");
        GlobalTesting.assertReadable(od, "去付款");
        GlobalTesting.screenshot(orderList, "global-order-list");
        GlobalTesting.waitFor(() -> texts(od.getWindow().getDecorView()).stream().anyMatch(x -> x.matches("剩余 (29:\\d\\d|30:00)")));
        GlobalTesting.tap(od.findViewById(R.id.btn_cancel));
        GlobalTesting.tap(((android.app.AlertDialog) GlobalTesting.dialog("请选择原因")).getListView(), 0);
        GlobalTesting.tap(GlobalTesting.dialog("确定取消订单？").findViewById(R.id.dialog_ok_btn));
        GlobalTesting.waitFor(() -> "canceled".equals(o.state));
        GlobalTesting.waitFor(() -> texts(od.getWindow().getDecorView()).contains("已取消"));
    }

    /** The order list recreated by the system (a rotation): its tabs are made again with their order types, so the unpaid order is on the unpaid tab and not on the next. */
    @Test
    public void ordersListKeptWhenRecreated() throws Exception {
        placeOrder(login(), 106, 1);
        String name = backend.model().product(106).get("name").getAsString();
        org.robolectric.android.controller.ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class).setup();
        GlobalTesting.waitForAnswers(backend);
        c.recreate();
        String tab = "android:switcher:" + R.id.person_orderlist_viewpager + ":";
        android.support.v4.app.FragmentManager fm = c.get().getSupportFragmentManager();
        GlobalTesting.waitFor(() -> texts(fm.findFragmentByTag(tab + 0).getView()).contains(name));
        GlobalTesting.waitForAnswers(backend);
        assertTrue(!texts(fm.findFragmentByTag(tab + 1).getView()).contains(name));
    }

    /** The unpaid tab's refresh finds no orders and shows the empty notice; a later refresh (the list's own) finds the member's new order and shows the list again. */
    @Test
    public void ordersListShownAfterEmpty() throws Exception {
        Model.Member u = login();
        OrderListActivity ol = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        com.zalnovex.yhglobal.ui.usercenter.order.fragment.OrderListFragment unpaid = ReflectionHelpers.getField(ol, "view1");
        GlobalTesting.waitFor(() -> texts(unpaid.getView()).contains("暂无数据"));
        GlobalTesting.waitForAnswers(backend);
        backend.model().addToCart(u, 106, 1);
        backend.model().createOrder(u, "global");
        unpaid.onRefresh();
        String name = backend.model().product(106).get("name").getAsString();
        GlobalTesting.waitFor(() -> texts(unpaid.getView()).contains(name));
        GlobalTesting.assertShown(unpaid.getView().findViewById(R.id.personal_orderlsit_recyclerview));
    }

    /** The order list {@link #orderDetail} opened last. */
    private OrderListActivity orderList;

    /** From "我的" -> all orders, tab {@code tab}: the order's row shows the texts; a tap opens its detail, shown once loaded. */
    private OrderDetailActivity orderDetail(Model.Order o, int tab, String... shown) throws Exception {
        MainActivity main = main();
        GlobalTesting.clickTab(main, 3);
        GlobalTesting.tap(main.findViewById(R.id.all_orders_btn));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), open.getComponent().getClassName());
        OrderListActivity ol = orderList = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        GlobalTesting.waitForAnswers(backend);  // the pages' lists are in before the tab shows (a later answer meets a page the pager dropped)
        ((android.support.v4.view.ViewPager) ol.findViewById(R.id.person_orderlist_viewpager)).setCurrentItem(tab, false);
        final View page = ((android.support.v4.app.Fragment) ReflectionHelpers.getField(ol, "view" + (tab + 1))).getView();
        String name = backend.model().product(o.items.get(0).productId).get("name").getAsString();
        List<String> want = new ArrayList<>(java.util.Arrays.asList(shown));
        want.add(name);
        GlobalTesting.waitFor(() -> texts(page).containsAll(want));
        GlobalTesting.tap(page.findViewById(R.id.order_product_layout));
        Intent detail = shadowOf(ol).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(o.id, String.valueOf(detail.getLongExtra("orderId", 0)));
        OrderDetailActivity od = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        GlobalTesting.waitFor(() -> texts(od.getWindow().getDecorView()).contains(name));
        return od;
    }

    /** A paid order the merchant shipped (the test sets it) is confirmed received (markship.success); "申请售后" opens AfterSalesSaveActivity (trade.return.product.get), the application is saved (reverseapply.save) and its detail shows (reverseapply.one.get). */
    @Test
    public void afterSalesApplication() throws Exception {
        Model.Member u = login();
        placeOrder(u, 202, 2);
        Model.Order o = backend.model().orders(u, "global").get(0);
        backend.setPaid(o.id);
        o.state = "shipped";
        OrderDetailActivity od = orderDetail(o, 2, "配送中", "确认收货");
        GlobalTesting.assertReadable(orderList, "确认收货");
        GlobalTesting.tap(od.findViewById(R.id.btn_action_confir));
        GlobalTesting.tap(GlobalTesting.dialog("确定收到货了？").findViewById(R.id.dialog_ok_btn));
        GlobalTesting.waitFor(() -> "signed".equals(o.state) && texts(od.getWindow().getDecorView()).contains("已签收"));
        GlobalTesting.tap(od.findViewById(R.id.btn_after_sale));
        Intent open = shadowOf(od).getNextStartedActivity();
        assertEquals(AfterSalesSaveActivity.class.getName(), open.getComponent().getClassName());
        AfterSalesSaveActivity as = Robolectric.buildActivity(AfterSalesSaveActivity.class, open).setup().get();
        final ListView goods = (ListView) as.findViewById(R.id.custom_product_list);
        GlobalTesting.waitFor(() -> goods.getAdapter() != null && goods.getChildCount() == 1);
        ((android.widget.CheckBox) goods.getChildAt(0).findViewById(R.id.cartContentCheckBox)).setChecked(true);
        GlobalTesting.tap(as.findViewById(R.id.chose_reason));
        GlobalTesting.tap(((android.app.AlertDialog) GlobalTesting.dialog("请选择原因")).getListView(), 0);
        ShadowLooper.idleMainLooper();
        ((EditText) as.findViewById(R.id.reason_description_et_comment)).setText("包装破损");
        GlobalTesting.tap(as.findViewById(R.id.after_sales_save_btn));
        GlobalTesting.waitFor(() -> shadowOf(as).peekNextStartedActivity() != null);
        Intent done = shadowOf(as).getNextStartedActivity();
        assertEquals(ApplyAfterSaleSuccessActivity.class.getName(), done.getComponent().getClassName());
        long id = done.getLongExtra("aftersales_reverseapplyid", 0);
        ApplyAfterSaleSuccessActivity ok = Robolectric.buildActivity(ApplyAfterSaleSuccessActivity.class, done).setup().get();
        GlobalTesting.tap(ok.findViewById(R.id.btn_pay_success_to_orders));
        Intent detail = shadowOf(ok).getNextStartedActivity();
        assertEquals(id, detail.getLongExtra("aftersales_reverseapplyid", 0));
        AfterSalesDetailActivity ad = Robolectric.buildActivity(AfterSalesDetailActivity.class, detail).setup().get();
        com.google.gson.JsonObject saved = backendApplication(id);
        GlobalTesting.waitFor(() -> texts(ad.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("待审核",
                "原因：" + saved.get("returnReason").getAsString() + "  包装破损", "退款金额：¥" + yuan(2 * 109.0))));
        AfterSalesListActivity al = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        GlobalTesting.waitFor(() -> texts(al.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("日本纸尿裤 M 64片", "待审核")));
        returnWayAndTracks(id, saved);
    }

    /** An after-sales detail whose shop id is above the int range, as the documented sample's 1416802547524, is shown. */
    @Test
    public void afterSalesDetailWithLongShopId() throws Exception {
        final String method = "zalnovex.mobile.global.trade.reverseapply.one.get";
        final Backend.Handler one = backend.global.get(method);
        backend.global.put(method, r -> Json.o("reverseApplyId", 141896, "orderId", 14149364618171665L, "reverseType", "2", "reverseAppplyStatus", "10",
                "statusViewName", "待审核", "returnReason", "商品损坏", "shopId", 1416802547524L, "applyRefundAmount", 9000));
        try {
            AfterSalesDetailActivity ad = Robolectric.buildActivity(AfterSalesDetailActivity.class, new Intent().putExtra("aftersales_reverseapplyid", 141896L)).setup().get();
            GlobalTesting.waitFor(() -> texts(ad.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("待审核", "服务单号：141896    订单号：14149364618171665")));
        } finally {
            backend.global.put(method, one);
        }
    }

    /** The merchant approves the return (the test sets it): the list offers the ways back (sentway.load), the pickup is chosen (sentway.add); the detail then shows the return's shipping and its tracks (reverseapply.track). */
    private void returnWayAndTracks(long id, com.google.gson.JsonObject saved) throws Exception {
        saved.addProperty("state", "approved");
        AfterSalesListActivity al = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        GlobalTesting.waitFor(() -> texts(al.getWindow().getDecorView()).contains("退货审核通过"));
        GlobalTesting.tap(al.findViewById(R.id.choose_return_mode_btn));
        Intent toMode = shadowOf(al).getNextStartedActivityForResult().intent;
        ChooseReturnGoodsModeActivity cm = Robolectric.buildActivity(ChooseReturnGoodsModeActivity.class, toMode).setup().get();
        GlobalTesting.waitFor(() -> ReflectionHelpers.getField(cm, "entity") != null && cm.findViewById(R.id.rl_choose_mode_two).getVisibility() == View.VISIBLE);
        GlobalTesting.tap(cm.findViewById(R.id.rl_choose_mode_two));
        ShadowLooper.idleMainLooper();
        assertEquals("广东省深圳市南山区科技园1号", ((EditText) cm.findViewById(R.id.et_choose_mode_addr)).getText().toString());
        assertEquals("张三", ((EditText) cm.findViewById(R.id.et_choose_mode_name)).getText().toString());
        GlobalTesting.tap(cm.findViewById(R.id.choose_mode_commit));
        GlobalTesting.waitFor(cm::isFinishing);
        assertTrue(saved.get("isWriteLogist").getAsBoolean() && "2".equals(saved.get("shipType").getAsString()));
        shadowOf(al).receiveResult(toMode, android.app.Activity.RESULT_OK, null);
        GlobalTesting.waitFor(() -> al.findViewById(R.id.choose_return_mode_btn).getVisibility() != View.VISIBLE);
        GlobalTesting.tap(al.findViewById(R.id.after_sales_detail_btn));
        AfterSalesDetailActivity ad = Robolectric.buildActivity(AfterSalesDetailActivity.class, shadowOf(al).getNextStartedActivity()).setup().get();
        GlobalTesting.waitFor(() -> texts(ad.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("待确认收货", "审核通过", "广东省深圳市南山区科技园1号", "13800001234")));
        GlobalTesting.tap(ad.findViewById(R.id.btn_businessreturning_detail));
        Intent toTracks = shadowOf(ad).getNextStartedActivity();
        assertEquals(ExpressInfoActivity.class.getName(), toTracks.getComponent().getClassName());
        ExpressInfoActivity ex = Robolectric.buildActivity(ExpressInfoActivity.class, toTracks).setup().get();
        String track = saved.getAsJsonArray("tracks").get(0).getAsJsonObject().get("info").getAsString();
        assertTrue(track, track.endsWith("广东省深圳市南山区科技园1号"));
        GlobalTesting.waitFor(() -> texts(ex.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(track, "张三")));
        GlobalTesting.tapAction(ex, "客服");
        com.qiyukf.unicorn.api.ConsultSource asked = ReflectionHelpers.getStaticField(com.qiyukf.unicorn.api.Unicorn.class, "sSource");
        assertEquals("售后id：" + id, asked.custom);
        com.qiyukf.unicorn.api.YSFUserInfo who = ReflectionHelpers.getStaticField(com.qiyukf.unicorn.api.Unicorn.class, "sUserInfo");
        assertEquals("[{key:reverseApplyId, value:" + id + "}]", who.data);  // the service staff see the application asked about
    }

    /** The stand-in's record of an after-sales application. */
    private static com.google.gson.JsonObject backendApplication(long id) {
        java.util.Map<Long, com.google.gson.JsonObject> all = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(GlobalShoppingTest.class.getClassLoader(), "backend.GlobalShop"), "reverse");
        return all.get(id);
    }

    /** The shown row (list item) holding the text. */
    static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
