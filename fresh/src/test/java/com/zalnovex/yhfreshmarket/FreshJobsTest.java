package com.zalnovex.yhfreshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import com.seldevan.app.view.RefreshPageListView;
import com.seldevan.app.view.SlideView;
import com.seldevan.app.view.refresh.RefreshBaseView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.location.ChooseCityActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.HomeItemFragment;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;

/** One test per job of the fresh program's start, from the launcher against the backend stand-in. */
public class FreshJobsTest extends FreshTestBase {
    /** Tabs; Personal asks for a login first; after it the cart badge shows the server's count. */
    @Test
    public void tabsLoginAndCartBadge() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.rb_category));
        ListView categories = (ListView) main.findViewById(R.id.classify_lv);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0 && categories.getChildCount() > 0);
        tap(main.findViewById(R.id.rb_personal));
        Intent login = started(main, LoginActivity.class);
        assertEquals(LoginManager.FRAMEWORK_REQUEST_CODE, login.getIntExtra(LoginManager.REQUESTCODE, 0));
        login(login, "13800000001");
        assertTrue(UserInfoManager.getInstance().isLogin());
        waitFor("the personal tab", () -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.content_viewpage)).getCurrentItem() == 3);
        backend.model().addToCart(backend.model().byMobile("13800000001"), 101, 2);
        com.zalnovex.yhfreshmarket.manager.CartManager.getInstance().startRequestCart();
        TextView badge = (TextView) main.findViewById(R.id.tv_cart_count);
        waitFor("the cart badge", () -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        // a fetch answered with success but no body; the next fetch is still made and shown
        waitFor("the cart fetches answered", FreshTestBase::settled);
        String simple = "zalnovex.mobile.global.trade.cart.simplecart.get";
        backend.Backend.Handler plain = backend.fresh.get(simple);
        backend.fresh.put(simple, r -> null);
        try {
            int asked = backend.answered(simple);
            com.zalnovex.yhfreshmarket.manager.CartManager.getInstance().startRequestCart();
            waitFor("the fetch without a body answered", () -> backend.answered(simple) > asked && settled());
        } finally {
            backend.fresh.put(simple, plain);
        }
        backend.model().addToCart(backend.model().byMobile("13800000001"), 105, 1);
        com.zalnovex.yhfreshmarket.manager.CartManager.getInstance().startRequestCart();
        waitFor("the new count on the badge", () -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
    }
    /** The update prompt: the server's config says a newer version is needed; the main screen asks for it, not to be put off. */
    @Test
    public void updatePromptFromConfig() throws Exception {
        String m = "zalnovex.mobile.global.sysParamAndLoading.get";
        backend.Backend.Handler plain = backend.fresh.get(m);
        backend.fresh.put(m, r -> {
            JsonObject d = (JsonObject) plain.handle(r);
            d.addProperty("isUpdate", true);
            for (String[] kv : new String[][]{{"UPDATE_MIN_VERSION", "99"}, {"UPDATE_CONTENT", "修复了购物车的问题"}, {"UPDATE_URL", backend.url() + "/page/app.html"}}) {
                JsonObject b = new JsonObject();
                b.addProperty("name", kv[0]);
                b.addProperty("value", kv[1]);
                d.getAsJsonArray("bmms").add(b);
            }
            return d;
        });
        try {
            launch();
            waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt != null && prompt.isShowing());
            assertEquals("修复了购物车的问题", org.robolectric.Shadows.shadowOf(prompt).getMessage().toString());
            assertTrue("forced: no later", prompt.getButton(AlertDialog.BUTTON_NEGATIVE) == null || !prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        } finally {
            backend.fresh.put(m, plain);
        }
    }

    /** The update service: a newer version is published; the main screen offers it, "以后再说" keeps the program running. */
    @Test
    public void updateDialogOfUpdateService() throws Exception {
        com.umeng.update.UpdateResponse r = new com.umeng.update.UpdateResponse();
        r.version = "9.0.0";
        r.updateLog = "修复了购物车的问题";
        r.target_size = "2048000";
        com.umeng.update.UmengUpdateAgent.setLatest(r);
        try {
            FrameworkActivity main = launch();
            waitFor("the update dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.show_txt) != null);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(texts(d.getWindow().getDecorView()).toString(), texts(d.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                    "检测到新版本\n最新版本:9.0.0\n新版本大小:1.95MB\n\n修复了购物车的问题", "立即更新", "以后再说")));
            tap(d.findViewById(R.id.app_no));
            assertTrue(!d.isShowing() && !main.isFinishing());
        } finally {
            com.umeng.update.UmengUpdateAgent.setLatest(null);
        }
    }

    /** The fresh home of the city (banner, notices, seckill) and a listed item added to the cart. */
    @Test
    public void browseHomeAndAddToCart() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.tab_fresh));
        View fresh = homePage(main, 1);
        waitFor("the fresh home data", () -> find(fresh, R.id.iv_banner) != null && find(fresh, R.id.btn_seckill_cart) != null);
        assertEquals("山东大白菜 1棵", ((TextView) find(fresh, R.id.tv_seckill_product_name)).getText().toString());
        View add = find(fresh, R.id.btn_seckill_cart);
        String productId = (String) add.getTag();
        tap(add);
        login(started(main, LoginActivity.class), "13800000002");
        tap(add);
        waitFor("the toast", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.model().byMobile("13800000002").cart.containsKey(Long.parseLong(productId)));
        TextView badge = (TextView) main.findViewById(R.id.tv_cart_count);
        waitFor("the cart badge", () -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
    }

    /** The view of the home page's tab (0 household appliances, 1 fresh). */
    static View homePage(FrameworkActivity main, int tab) {
        for (Fragment h : main.getSupportFragmentManager().getFragments())
            if (h instanceof com.zalnovex.yhfreshmarket.ui.fragment.HomeFragment) for (Fragment f : h.getChildFragmentManager().getFragments())
                if (f instanceof HomeItemFragment && f.getArguments().getInt("tabIndex") == tab) return f.getView();
        throw new AssertionError("no home page " + tab);
    }

    /** Choose the city from the server's province list (all groups shown); the choice is saved, shown on the
     * home page, and its code goes with the home and product-detail requests. */
    @Test
    public void chooseCity() throws Exception {
        java.util.Map<String, String> sent = new java.util.concurrent.ConcurrentHashMap<>();
        String home = "zalnovex.mobile.fresh.index.complexInfo.get", detail = "zalnovex.mobile.global.goods.detailInfo.get";
        backend.Backend.Handler plainHome = backend.fresh.get(home), plainDetail = backend.fresh.get(detail);
        backend.fresh.put(home, r -> { sent.put(home, r.any("cityCode")); return plainHome.handle(r); });
        backend.fresh.put(detail, r -> { sent.put(detail, r.params.getAsJsonObject("query").get("city").getAsString()); return plainDetail.handle(r); });
        try {
            FrameworkActivity main = launch();
            tap(main.findViewById(R.id.btn_location));
            Intent pick = started(main, ChooseCityActivity.class);
            ChooseCityActivity choose = screen(ChooseCityActivity.class, pick);
            View root = choose.getWindow().getDecorView();
            waitFor("the provinces", () -> findText(root, "广东省") != null);
            assertTrue("the H-L group", findText(root, "湖南省") != null);
            tap(findText(root, "广东省"));
            waitFor("the cities of the province", () -> findText(root, "深圳市") != null && findText(root, "深圳市").isShown());
            tap(findText(root, "深圳市"));
            assertTrue(choose.isFinishing());
            assertEquals("深圳市", PreferencesUtils.getString(choose, PreferencesUtils.PREFERENCE_KEY_CITY));
            org.robolectric.Shadows.shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(choose).getResultIntent());
            waitFor("the new city on the home page", () -> "深圳市".contentEquals(((TextView) main.findViewById(R.id.btn_location)).getText()));
            waitFor("the home data of the city", () -> "440300000000".equals(sent.get(home)));
            FreshShoppingTest.broccoli(main);
            assertEquals("440300000000", sent.get(detail));
        } finally {
            backend.fresh.put(home, plainHome);
            backend.fresh.put(detail, plainDetail);
        }
    }

    /** The city search typed fast (a character within the second after a search): the search ends on the whole keyword. */
    @Test
    public void searchCityTypedFast() throws Exception {
        View root = chooseCityScreen();
        android.widget.EditText search = (android.widget.EditText) root.findViewById(R.id.edit_search_keyword);
        search.setText("长");
        waitFor("the cities named 长", () -> findText(root, "长沙市") != null && findText(root, "长春市") != null);
        search.append("沙");
        later(1000);
        waitFor("the search for 长沙", () -> findText(root, "长春市") == null && findText(root, "长沙市") != null);
    }

    /** The city search by a partial pinyin spelling finds the cities whose pinyin holds it. */
    @Test
    public void searchCityByPartialPinyin() throws Exception {
        View root = chooseCityScreen();
        ((android.widget.EditText) root.findViewById(R.id.edit_search_keyword)).setText("shen");
        waitFor("深圳 and 沈阳", () -> findText(root, "深圳市") != null && findText(root, "沈阳市") != null);
    }

    /** The city picker opened from the home page, its provinces loaded; its window's view. */
    private static View chooseCityScreen() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.btn_location));
        View root = screen(ChooseCityActivity.class, started(main, ChooseCityActivity.class)).getWindow().getDecorView();
        waitFor("the provinces", () -> findText(root, "广东省") != null);
        return root;
    }

    /** The category tab: the server's categories on the left, the chosen one's on the right, opening its goods list. */
    @Test
    public void categories() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.rb_category));
        ListView first = (ListView) main.findViewById(R.id.classify_lv);
        waitFor("the categories", () -> first.getAdapter() != null && first.getAdapter().getCount() == 3 && first.getChildCount() == 3);
        assertEquals("蔬菜", first.getAdapter().getItem(1));
        tapRow(first, 1);
        View right = main.findViewById(R.id.fragment_container);
        waitFor("the chosen category's page", () -> findText(right, "全部") != null);
        tap(findText(right, "全部"));
        Intent list = started(main, com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity.class);
        assertEquals("12", list.getStringExtra("Category"));
    }

    /** The first view with the id that is shown on screen. */
    static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** The shown TextView with exactly this text, or its clickable parent cell. */
    static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
            return p.isClickable() ? p : v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The base library's refresh list (no screen shows it yet) on a plain screen, with an adapter of 2 rows whose own view
     *  types are 0 and 1: a title row and a plain row. */
    static RefreshPageListView refreshList() {
        android.app.Activity a = start(android.app.Activity.class, null).get();
        RefreshPageListView list = new RefreshPageListView(a);
        a.setContentView(list);
        list.setAdapter(new RefreshBaseView.RefreshPageListAdapter() {
            @Override public int getItemCount() { return 2; }
            @Override public int getItemViewType(int position) { return position; }
            @Override public RefreshBaseView.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setText(viewType == 1 ? "row" : "title");
                return new RefreshBaseView.ItemViewHolder(row);
            }
            @Override public void onBindItemViewHolder(RefreshBaseView.ItemViewHolder holder, int position) { }
        });
        return list;
    }

    /** Each row of the refresh list is made for its own view type, then the footer. */
    @Test
    public void refreshListRowsOfTheirType() throws Exception {
        RefreshPageListView list = refreshList();
        waitFor("the rows", () -> texts(list).size() == 3);
        assertEquals(java.util.Arrays.asList("title", "row", "没有更多了"), texts(list));
    }

    /** A pull down the refresh list refreshes it in PULL_FROM_START, not in DISABLED nor PULL_FROM_END. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void refreshListPullsDownInItsModes() throws Exception {
        RefreshPageListView list = refreshList();
        int[] pulls = new int[1];
        list.setOnRefreshListener(new RefreshBaseView.OnRefreshListener() {
            @Override public void onPullDownToRefresh() { pulls[0]++; list.onFetchCompleted(); }
            @Override public void onPullUpToRefresh() { }
        });
        waitFor("the rows", () -> texts(list).size() == 3);
        for (RefreshBaseView.Mode mode : new RefreshBaseView.Mode[]{RefreshBaseView.Mode.DISABLED, RefreshBaseView.Mode.PULL_FROM_END, RefreshBaseView.Mode.PULL_FROM_START}) {
            list.setMode(mode);
            long t = android.os.SystemClock.uptimeMillis();
            for (int y = 10; y <= 410; y += 20) // a finger down at the top, drawn 400 px down and lifted
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, y == 10 ? android.view.MotionEvent.ACTION_DOWN
                        : y < 410 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP, 100, y, 0));
            screenshot(list.getRootView(), "fresh-refresh-list.png"); // the spinner's animation runs as the window draws
            assertEquals("pulled down in " + mode, mode == RefreshBaseView.Mode.PULL_FROM_START ? 1 : 0, pulls[0]);
        }
    }

    /** The base library's slide view (no screen shows it yet) with its own colours only, 3 children of 100 px: drawn with its
     *  background and its selector under the first child, which slides under the child tapped. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void slideViewSelector() throws Exception {
        android.app.Activity a = start(android.app.Activity.class, null).get();
        SlideView slide = new SlideView(a);
        for (int i = 0; i < 3; i++) slide.addView(new View(a), new android.widget.LinearLayout.LayoutParams(100, 60));
        slide.onFinishInflate(); // as the inflater does once it has added the children
        a.setContentView(slide, new ViewGroup.LayoutParams(300, 60));
        waitFor("the slide view", () -> shownWithSize(slide.getChildAt(2)));
        android.graphics.Bitmap shot = screenshot(slide.getRootView(), "fresh-slide.png");
        assertEquals("the selector under the first", "ffff3300", Integer.toHexString(pixel(shot, slide, 50, 30)));
        assertEquals("the background under the third", "ff666666", Integer.toHexString(pixel(shot, slide, 250, 30)));
        // a tap on the third slides the selector under it
        tap(slide.getChildAt(2));
        later(300);
        shot = screenshot(slide.getRootView(), "fresh-slide.png");
        assertEquals("the selector under the third", "ffff3300", Integer.toHexString(pixel(shot, slide, 250, 30)));
        assertEquals("the background under the first", "ff666666", Integer.toHexString(pixel(shot, slide, 50, 30)));
    }

    /** The monitor's date util (nothing calls it yet) reads a compact date-time with its hour, minute and second. */
    @Test
    public void monitorCompactDateTime() throws Exception {
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05").getTime(),
                com.seldevan.monitor.utils.DateUtil.toTime("20240102030405"));
    }
}
