package com.zalnovex.yhfreshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Model;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.CommentsActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.SearchActivity;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;

/** One test per shopping job of the fresh program, from the launcher against the backend stand-in. */
public class FreshShoppingTest extends FreshTestBase {
    /** Launches, logs in with the phone through the screen's own login route, returns the main screen. */
    static FrameworkActivity loggedIn(String phone) throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.rb_personal));
        login(started(main, com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity.class), phone);
        return main;
    }

    static <T extends Activity> T open(Intent i, Class<T> c) { return screen(c, i); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** The cart button asks for a login, then lists the server's cart; +, uncheck and remove are done on the server. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cart() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.rb_cart));
        Intent login = started(main, com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity.class);
        login(login, "13800000010");
        Model.Member u = backend.model().byMobile("13800000010");
        backend.model().addToCart(u, 101, 2);
        backend.model().addToCart(u, 102, 1);
        CartActivity cart = open(main, CartActivity.class);
        ListView list = (ListView) cart.findViewById(android.R.id.list) != null ? (ListView) cart.findViewById(android.R.id.list)
                : ((com.seldevan.app.view.PageListViewWithDelete) cart.findViewById(R.id.cartListView)).getRefreshableView();
        View root = cart.getWindow().getDecorView();
        waitFor("the cart", () -> FreshJobsTest.findText(root, "海南香蕉 1kg") != null && FreshJobsTest.findText(root, "智利车厘子 500g") != null
                && "￥129.70".equals(text(cart, R.id.cartBootomText)));
        // drawn as the user sees it: the cherries' − and + told apart, their count whole in its box; the bananas' delete (at 1) where the − stands
        android.graphics.Bitmap shot = screenshot(root, "fresh-cart.png");
        View minus = row(list, "智利车厘子 500g").findViewById(R.id.cartContentMinus), plus = row(list, "智利车厘子 500g").findViewById(R.id.cartContentAugment);
        int m = pixel(shot, minus, minus.getWidth() / 2, minus.getHeight() / 2), p = pixel(shot, plus, plus.getWidth() / 2, plus.getHeight() / 2);
        assertTrue("− and + each in a colour of its own: " + Integer.toHexString(m) + ", " + Integer.toHexString(p), m != p && chroma(m) > 64 && chroma(p) > 64);
        assertTrue("the count whole in its box", fits((TextView) row(list, "智利车厘子 500g").findViewById(R.id.cartContentCount)));
        View delete = row(list, "海南香蕉 1kg").findViewById(R.id.cartContentDelete);
        assertTrue("the delete before the count", shownWithSize(delete) && delete.getRight() <= row(list, "海南香蕉 1kg").findViewById(R.id.layout_cartcount).getLeft());
        // + on the bananas: the count goes to 2 on the server
        View bananas = row(list, "海南香蕉 1kg");
        tap(bananas.findViewById(R.id.cartContentAugment));
        waitFor("the new count (sent 300 ms after the last tap)", () -> {
            later(100);
            return u.cart.get(102L).qty == 2 && settled() && "￥139.60".equals(text(cart, R.id.cartBootomText));
        });
        // + on one line, then on the other within the 300 ms, and back with −: each line's new count reaches the server
        for (int[] step : new int[][]{{R.id.cartContentAugment, 3}, {R.id.cartContentMinus, 2}}) {
            tap(row(list, "智利车厘子 500g").findViewById(step[0]));
            tap(row(list, "海南香蕉 1kg").findViewById(step[0]));
            waitFor("both lines at " + step[1] + " in the server's cart", () -> {
                later(100);
                return settled() && u.cart.get(101L).qty == step[1] && u.cart.get(102L).qty == step[1];
            });
        }
        waitFor("the total back", () -> settled() && "￥139.60".equals(text(cart, R.id.cartBootomText)));
        // uncheck the cherries: only the bananas count
        tap(row(list, "智利车厘子 500g").findViewById(R.id.cartContentCheckBox));
        waitFor("the unchecked line", () -> !u.cart.get(101L).checked && settled() && "￥19.80".equals(text(cart, R.id.cartBootomText)));
        shot = screenshot(root, "fresh-cart-unchecked.png");
        android.widget.CheckBox off = (android.widget.CheckBox) row(list, "智利车厘子 500g").findViewById(R.id.cartContentCheckBox),
                on = (android.widget.CheckBox) row(list, "海南香蕉 1kg").findViewById(R.id.cartContentCheckBox);
        int x = on.getButtonDrawable().getIntrinsicWidth() / 2;
        assertTrue("the unchecked line's box told from the checked one", !off.isChecked() && on.isChecked()
                && pixel(shot, off, x, off.getHeight() / 2) != pixel(shot, on, x, on.getHeight() / 2));
        // delete the cherries from their row
        tap(row(list, "智利车厘子 500g").findViewById(R.id.btn_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        waitFor("the removed line", () -> !u.cart.containsKey(101L) && FreshJobsTest.findText(root, "智利车厘子 500g") == null);
        assertTrue(texts(root).contains("海南香蕉 1kg"));
    }

    /** Opens the goods list of the category tab's second category ("全部" of 蔬菜) as the program routes it. */
    static SearchListFilterActivity vegetables(FrameworkActivity main) throws Exception { return category(main, 1, "有机西兰花 500g"); }

    static SearchListFilterActivity category(FrameworkActivity main, int index, String shown) throws Exception {
        tap(main.findViewById(R.id.rb_category));
        ListView first = (ListView) main.findViewById(R.id.classify_lv);
        waitFor("the categories", () -> first.getAdapter() != null && first.getAdapter().getCount() == 3 && first.getChildCount() == 3);
        tapRow(first, index);
        View right = main.findViewById(R.id.fragment_container);
        waitFor("the chosen category's page", () -> FreshJobsTest.findText(right, "全部") != null);
        tap(FreshJobsTest.findText(right, "全部"));
        SearchListFilterActivity list = open(main, SearchListFilterActivity.class);
        waitFor("the goods", () -> FreshJobsTest.findText(list.getWindow().getDecorView(), shown) != null);
        return list;
    }

    /** The filter: the panel lists the brands of the server's facet; choosing one asks the server for that brand's goods only. */
    @Test
    public void goodsListFilter() throws Exception {
        SearchListFilterActivity list = category(launch(), 2, "澳洲牛排 300g");
        View root = list.getWindow().getDecorView();
        assertTrue(FreshJobsTest.findText(root, "土鸡蛋 30枚") != null);
        tap(list.findViewById(R.id.search_list_title_filter));
        waitFor("the filter types", () -> list.findViewById(R.id.filter_first_type_list) != null
                && FreshJobsTest.findText(list.findViewById(R.id.filter_first_type_list), "品牌") != null);
        ListView types = (ListView) list.findViewById(R.id.filter_first_type_list);
        int at = texts(types).indexOf("品牌") / 2;
        tapRow(types, at);
        waitFor("the brands", () -> list.findViewById(R.id.filter_second_type_list) != null
                && FreshJobsTest.findText(list.findViewById(R.id.filter_second_type_list), "牧场") != null);
        ListView brands = (ListView) list.findViewById(R.id.filter_second_type_list);
        assertEquals(java.util.Arrays.asList("农家", "牧场"), texts(brands));
        tapRow(brands, 1);
        tap(list.findViewById(R.id.filter_second_sure));
        tap(list.findViewById(R.id.filter_sure));
        waitFor("the brand's goods only", () -> FreshJobsTest.findText(root, "土鸡蛋 30枚") == null && FreshJobsTest.findText(root, "澳洲牛排 300g") != null);
    }

    /** The goods list of a category shows the server's goods of it with prices; + adds to the cart; sorted by price on the server. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void goodsList() throws Exception {
        FrameworkActivity main = loggedIn("13800000007");
        SearchListFilterActivity list = vegetables(main);
        View root = list.getWindow().getDecorView();
        List<String> shown = texts(root);
        System.out.println("goods list: " + shown);
        assertTrue(shown.contains("山东大白菜 1棵"));
        assertTrue(shown.contains("￥6.80"));
        assertTrue(FreshJobsTest.findText(root, "海南香蕉 1kg") == null);
        tap(FreshJobsTest.findText(root, "有机西兰花 500g").findViewById(R.id.iv_item_buy));
        Model.Member u = backend.model().byMobile("13800000007");
        waitFor("the line in the server's cart (sent 300 ms after the last tap)", () -> {
            later(100);
            return u.cart.containsKey(104L) && u.cart.get(104L).qty == 1;
        });
        // drawn as the user sees it: the rows (they fade in), with the − and + of the bought line told apart
        ListView lv = ((com.seldevan.app.view.PageListView) list.findViewById(R.id.search_list_view)).getRefreshableView();
        waitFor("the bought line's − and +", () -> settled() && shownWithSize(row(lv, "有机西兰花 500g").findViewById(R.id.cartContentAugment)));
        View row = row(lv, "有机西兰花 500g");
        android.graphics.Bitmap shot = screenshot(root, "fresh-goods-list.png");
        assertEquals("the row drawn", "ffffffff", Integer.toHexString(pixel(shot, row, 2, 2)));
        View minus = row.findViewById(R.id.cartContentDelete), plus = row.findViewById(R.id.cartContentAugment);
        int off = pixel(shot, minus, minus.getWidth() / 2, minus.getHeight() / 2);
        // at 2 the − works: drawn in a colour of its own, told from + and from the − that does nothing at 1 (grey)
        tap(plus);
        waitFor("the count of 2 in the server's cart", () -> {
            later(100);
            return u.cart.get(104L).qty == 2 && settled();
        });
        shot = screenshot(root, "fresh-goods-list.png");
        minus = row(lv, "有机西兰花 500g").findViewById(R.id.cartContentDelete);
        plus = row(lv, "有机西兰花 500g").findViewById(R.id.cartContentAugment);
        int m = pixel(shot, minus, minus.getWidth() / 2, minus.getHeight() / 2), p = pixel(shot, plus, plus.getWidth() / 2, plus.getHeight() / 2);
        assertTrue("− and + each in a colour of its own (not a plain grey box): " + Integer.toHexString(m) + ", " + Integer.toHexString(p),
                m != p && chroma(m) > 64 && chroma(p) > 64);
        assertTrue("the − at 1 drawn grey, told from the one at 2: " + Integer.toHexString(off), off != m && chroma(off) < 16);
        // + on one line, then on another within the 300 ms: each line's new count reaches the server
        tap(row(lv, "山东大白菜 1棵").findViewById(R.id.iv_item_buy));
        waitFor("the two lines' +", () -> {
            later(100);
            return u.cart.containsKey(103L) && settled() && shownWithSize(row(lv, "山东大白菜 1棵").findViewById(R.id.cartContentAugment))
                    && shownWithSize(row(lv, "有机西兰花 500g").findViewById(R.id.cartContentAugment));
        });
        tap(row(lv, "有机西兰花 500g").findViewById(R.id.cartContentAugment));
        tap(row(lv, "山东大白菜 1棵").findViewById(R.id.cartContentAugment));
        waitFor("both new counts in the server's cart", () -> {
            later(100);
            return settled() && u.cart.get(104L).qty == 3 && u.cart.get(103L).qty == 2;
        });
        // sorted by price: the cheaper first on the first tap, the dearer first on the second
        tap(list.findViewById(R.id.order_price_layout));
        waitFor("the cheaper first", () -> settled() && texts(root).indexOf("山东大白菜 1棵") >= 0 && texts(root).indexOf("山东大白菜 1棵") < texts(root).indexOf("有机西兰花 500g"));
        tap(list.findViewById(R.id.order_price_layout));
        waitFor("the dearer first", () -> settled() && texts(root).indexOf("有机西兰花 500g") >= 0 && texts(root).indexOf("有机西兰花 500g") < texts(root).indexOf("山东大白菜 1棵"));
    }

    /** Opens the broccoli's detail from the vegetables' goods list. */
    static ProductDetailActivity broccoli(FrameworkActivity main) throws Exception {
        SearchListFilterActivity list = vegetables(main);
        tap(FreshJobsTest.findText(list.getWindow().getDecorView(), "有机西兰花 500g"));
        ProductDetailActivity d = open(list, ProductDetailActivity.class);
        waitFor("the detail", () -> settled() && "有机西兰花 500g".equals(text(d, R.id.detail_name)));
        return d;
    }

    /** A product's detail from the goods list: the server's name, prices, shop, stock and comment count; add to cart, buy now. */
    @Test
    public void productDetail() throws Exception {
        ProductDetailActivity d = broccoli(loggedIn("13800000008"));
        System.out.println("detail: " + texts(d.getWindow().getDecorView()));
        assertEquals("￥6.80", text(d, R.id.detail_price));
        assertEquals("￥8.00", text(d, R.id.detail_mkprice));
        assertEquals("长沙岳麓店 · 中国", text(d, R.id.detail_shop));
        assertEquals("有货", text(d, R.id.detail_store));
        assertTrue(text(d, R.id.detail_comment_count).matches("商品评价\\(\\d+\\)"));
        tap(d.findViewById(R.id.detail_add_cart));
        Model.Member u = backend.model().byMobile("13800000008");
        waitFor("the line in the server's cart", () -> u.cart.containsKey(104L));
        tap(d.findViewById(R.id.detail_buy_now));
        assertEquals("direct", started(d, SettleActivity.class).getStringExtra(SettleActivity.BUY_TYPE));
        tap(d.findViewById(R.id.detail_all_comments));
        assertEquals("104", started(d, CommentsActivity.class).getStringExtra(CommentsActivity.KEY_GOOD_ID));
    }

    /** Search from the category tab: typing asks the server for suggestions; a suggestion opens its goods list and goes to the history. */
    @Test
    public void search() throws Exception {
        FrameworkActivity main = launch();
        tap(main.findViewById(R.id.rb_category));
        tap(main.findViewById(R.id.view_search));
        SearchActivity search = open(main, SearchActivity.class);
        ((android.widget.EditText) search.findViewById(R.id.edit_search_keyword)).setText("西兰");
        ListView suggestions = (ListView) search.findViewById(R.id.listView_search_autoComplete);
        waitFor("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1 && suggestions.getChildCount() == 1);
        assertEquals("约1个结果", text(suggestions.getChildAt(0), R.id.search_auto_count));
        tapRow(suggestions, 0);
        Intent next = started(search, SearchListFilterActivity.class);
        assertEquals("有机西兰花", next.getStringExtra("keywords"));
        SearchListFilterActivity list = open(next, SearchListFilterActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor("the found goods", () -> FreshJobsTest.findText(root, "有机西兰花 500g") != null);
        assertTrue(FreshJobsTest.findText(root, "山东大白菜 1棵") == null);
        SearchActivity again = screen(SearchActivity.class, null);
        assertEquals("有机西兰花", text(((android.widget.GridView) again.findViewById(R.id.gridview_search_history)).getChildAt(0), R.id.textview_adapter_search_history));
    }

    /** All comments of a product from its detail: post one, reply to it; the server keeps both and the list shows them. */
    @Test
    public void comments() throws Exception {
        ProductDetailActivity d = broccoli(loggedIn("13800000009"));
        int before = Integer.parseInt(text(d, R.id.detail_comment_count).replaceAll("\\D", ""));
        tap(d.findViewById(R.id.detail_all_comments));
        CommentsActivity c = open(d, CommentsActivity.class);
        ListView list = ((com.seldevan.app.view.PageListView) c.findViewById(R.id.lv_comment)).getRefreshableView();
        android.widget.EditText box = (android.widget.EditText) c.findViewById(R.id.et_comment_text);
        box.setText("很新鲜，下次还买");
        tap(c.findViewById(R.id.layout_commit));
        View root = c.getWindow().getDecorView();
        waitFor("the comment in the list", () -> FreshJobsTest.findText(root, "很新鲜，下次还买") != null);
        tapRow(list, list.getHeaderViewsCount());
        box.setText("谢谢支持");
        tap(c.findViewById(R.id.layout_commit));
        waitFor("the reply in the list", () -> FreshJobsTest.findText(root, "谢谢支持") != null);
        List<String> shown = texts(root);
        System.out.println("comments: " + shown);
        assertTrue(shown.contains("回复 用户0009：很新鲜，下次还买"));
        // the detail counts them now
        ProductDetailActivity again = open(new Intent(d, ProductDetailActivity.class).putExtra("key_product_id", "104"), ProductDetailActivity.class);
        waitFor("the count", () -> ("商品评价(" + (before + 2) + ")").equals(text(again, R.id.detail_comment_count)));
        // a new comment after the reply is a comment of its own, not a second reply
        box.setText("还会再买");
        tap(c.findViewById(R.id.layout_commit));
        waitFor("the new comment in the list", () -> FreshJobsTest.findText(root, "还会再买") != null);
        assertEquals(texts(root).toString(), 1, java.util.Collections.frequency(texts(root), "回复 用户0009：很新鲜，下次还买"));
    }

    /** Logs in, gives the member an address and the cart lines, opens the settlement from the cart's checkout button. */
    static SettleActivity settle(String phone, long[][] lines) throws Exception {
        FrameworkActivity main = loggedIn(phone);
        Model.Member u = backend.model().byMobile(phone);
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        for (String[] kv : new String[][]{{"id", "7001"}, {"addrId", "7001"}, {"name", "张三"}, {"mobile", phone}, {"areaInfo", "湖南省:长沙市:岳麓区"}, {"addr", "麓山路2号"}})
            a.addProperty(kv[0], kv[1]);
        a.addProperty("defAddr", true);
        com.google.gson.JsonObject b = a.deepCopy();
        for (String[] kv : new String[][]{{"id", "7002"}, {"addrId", "7002"}, {"name", "李四"}, {"addr", "福华路1号"}}) b.addProperty(kv[0], kv[1]);
        b.addProperty("defAddr", false);
        synchronized (u) { u.addresses.add(a); u.addresses.add(b); }
        for (long[] l : lines) backend.model().addToCart(u, l[0], (int) l[1]);
        tap(main.findViewById(R.id.rb_cart));
        CartActivity cart = open(main, CartActivity.class);
        waitFor("the cart", () -> settled() && cart.findViewById(R.id.cartBootomButCommit).isEnabled() && cart.findViewById(R.id.cartBootomButCommit).isShown());
        tap(cart.findViewById(R.id.cartBootomButCommit));
        SettleActivity settle = open(cart, SettleActivity.class);
        waitFor("the settlement", () -> settled() && text(settle, R.id.settle_bottom_price).length() > 0);
        return settle;
    }

    /** Checkout of the checked cart: address, goods by shop, freight under 99 yuan, a coupon from the server, a pick-up point of the
     *  server's delivery ways, the total; the order is placed on the server. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void settlement() throws Exception {
        SettleActivity settle = settle("13800000011", new long[][]{{101, 2}, {103, 2}});
        View root = settle.getWindow().getDecorView();
        List<String> shown = texts(root);
        System.out.println("settlement: " + shown);
        assertTrue(shown.containsAll(java.util.Arrays.asList("张三", "深圳福田店", "智利车厘子 500g", "×2", "¥119.80", "长沙岳麓店", "¥10.00", "¥17.00", "送货上门")));
        assertEquals("136.80", text(settle, R.id.settle_bottom_price) + text(settle, R.id.settle_bottom_price_last));
        // another address: chosen on the server, shown back in the settlement
        tap(settle.findViewById(R.id.address_layout_selected));
        org.robolectric.shadows.ShadowActivity.IntentForResult change = org.robolectric.Shadows.shadowOf(settle).getNextStartedActivityForResult();
        com.zalnovex.yhfreshmarket.ui.activity.useraddress.ChangeAddressActivity ca = open(change.intent, com.zalnovex.yhfreshmarket.ui.activity.useraddress.ChangeAddressActivity.class);
        waitFor("the addresses", () -> FreshJobsTest.findText(ca.getWindow().getDecorView(), "李四  13800000011") != null);
        tap(FreshJobsTest.findText(ca.getWindow().getDecorView(), "李四  13800000011"));
        waitFor("the address chosen", () -> ca.isFinishing());
        org.robolectric.Shadows.shadowOf(settle).receiveResult(change.intent, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(ca).getResultIntent());
        waitFor("the new address", () -> "李四".equals(text(settle, R.id.settle_address_name)));
        tap(FreshJobsTest.find(root, R.id.settle_coupon_layout));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(settle).getNextStartedActivityForResult();
        com.zalnovex.yhfreshmarket.ui.activity.settlement.UseCouponsActivity use = open(pick.intent, com.zalnovex.yhfreshmarket.ui.activity.settlement.UseCouponsActivity.class);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) use.findViewById(R.id.listview_use_coupons);
        waitFor("the coupons", () -> FreshJobsTest.findText(list, "新人满99减10") != null);
        tapRow(list, 1);
        waitFor("the coupon used", () -> use.isFinishing());
        org.robolectric.Shadows.shadowOf(settle).receiveResult(pick.intent, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(use).getResultIntent());
        waitFor("the new total", () -> "126.80".equals(text(settle, R.id.settle_bottom_price) + text(settle, R.id.settle_bottom_price_last)));
        // the delivery way of the first shop: its picker turned to the server's 门店自提, whose 确定 (选择代收点) opens its pick-up points;
        // the second point's 确定 has the server settle with it, shown in the shop's row
        tap(FreshJobsTest.find(root, R.id.settle_shipping_layout));
        android.app.Dialog ways = ShadowDialog.getLatestDialog();
        turn(ways.findViewById(R.id.street_pv), 2);
        assertEquals("选择代收点", ((TextView) ways.findViewById(R.id.ok_btn)).getText().toString());
        tap(ways.findViewById(R.id.ok_btn));
        waitFor("the pick-up points", () -> ShadowDialog.getLatestDialog() != ways);
        android.app.Dialog points = ShadowDialog.getLatestDialog();
        turn(points.findViewById(R.id.street_pv), 1);
        tap(points.findViewById(R.id.ok_btn));
        waitFor("the pick-up way chosen", () -> settled() && "园岭自提点 八卦路5号(门店自提)".equals(text(settle, R.id.settle_shipping_using))
                && "126.80".equals(text(settle, R.id.settle_bottom_price) + text(settle, R.id.settle_bottom_price_last)));
        screenshot(root, "fresh-settlement-pickup.png");
        tap(settle.findViewById(R.id.settle_bottom_commit));
        Intent pay = started(settle, MyPayActivity.class);
        String id = pay.getStringArrayListExtra("orderIds").get(0);
        Model.Order o = backend.model().order(id);
        assertEquals(126.80, o.amount, 0.001);
        assertEquals(2, o.items.size());
        Model.Member u = backend.model().byMobile("13800000011");
        assertTrue(u.cart.isEmpty() && u.coupons.get(0).get("used").getAsBoolean());
    }

    /** Places an order through the settlement and opens the pay screen it leads to; returns it (the order id is its first "orderIds"). */
    static MyPayActivity placed(String phone, long[][] lines) throws Exception {
        SettleActivity settle = settle(phone, lines);
        tap(settle.findViewById(R.id.settle_bottom_commit));
        MyPayActivity p = open(settle, MyPayActivity.class);
        waitFor("the amount to pay", () -> text(p, R.id.pay_product_money).length() > 0);
        return p;
    }

    /** Pay with Alipay: the server's amount and methods; the pay SDK cancels, the order stays unpaid; WeChat chosen: the chat app is
     *  missing here, the screen says so; paid by the test, the success screen. */
    @Test
    public void pay() throws Exception {
        MyPayActivity p = placed("13800000012", new long[][]{{101, 2}});
        String id = p.getIntent().getStringArrayListExtra("orderIds").get(0);
        View root = p.getWindow().getDecorView();
        assertEquals("119.80", text(p, R.id.pay_product_money) + text(p, R.id.pay_product_money_last));
        waitFor("the pay methods and the notice", () -> texts(root).containsAll(java.util.Arrays.asList("支付宝", "微信支付", "2小时", "订单提交后请在2小时内完成支付，超时订单将自动取消。")));
        System.out.println("pay: " + texts(root));
        tap(p.findViewById(R.id.btn_payment));
        waitFor("the cancelled payment", () -> "payment not completed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!backend.model().order(id).paid);
        ListView online = (ListView) p.findViewById(R.id.lv_online);
        tapRow(online, 1);
        waitFor("the chosen method marked", () -> {
            android.widget.ImageView mark = (android.widget.ImageView) row(online, "微信支付").findViewById(R.id.payment_listview_checkbox);
            return mark.isSelected() && mark.getDrawable() != null;
        });
        tap(p.findViewById(R.id.btn_payment));
        waitFor("the answer", () -> "您未安装微信，您更换支付方式！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!backend.model().order(id).paid);
        tapRow(online, 0);
        com.alipay.sdk.app.PayTask.setAnswer("9000");
        try {
            tap(p.findViewById(R.id.btn_payment));
            Intent done = started(p, com.zalnovex.yhfreshmarket.ui.activity.settlement.SuccessPayActivity.class);
            assertEquals(id, done.getStringExtra("orderId"));
            backend.setPaid(id);
            open(done, com.zalnovex.yhfreshmarket.ui.activity.settlement.SuccessPayActivity.class);
        } finally {
            com.alipay.sdk.app.PayTask.setAnswer(null);
        }
        assertTrue(backend.model().order(id).paid);
    }

    /** The pay plugin's download cut off part-way (the network drops): the failure is shown and no part of the package is kept, so
     *  the next try downloads it again rather than hand the installer the broken file. */
    @Test
    public void payPluginDownloadCutOff() throws Exception {
        MyPayActivity p = placed("13800000015", new long[][]{{101, 1}});
        com.sun.net.httpserver.HttpServer cut = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", x -> { // a part of the package, then the connection drops
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(new byte[1000]);
            x.getResponseBody().flush();
            throw new java.io.IOException("the network drops");
        });
        cut.start();
        try {
            p.downLoadFile("http://127.0.0.1:" + cut.getAddress().getPort() + "/plugin.apk");
        } finally {
            cut.stop(0);
        }
        waitFor("the failure", () -> p.getString(R.string.download_union_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!new java.io.File(p.getExternalFilesDir(null), "bbgdownlaod/UPPayPluginExPro.apk").exists());
    }

    /** The unpaid order (with an invoice) in the personal centre's order list; its detail shows the invoice, cancels it (stock back on
     *  the server), then deletes it. 联系客服 on the settlement and on the detail hands the chat the order's real total (in cents). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void orders() throws Exception {
        // placed with an invoice for a company, its content 明细, chosen on the settlement's invoice screen
        SettleActivity settle = settle("13800000013", new long[][]{{105, 1}});
        tap(FreshJobsTest.find(settle.getWindow().getDecorView(), R.id.invoice_layout));
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = org.robolectric.Shadows.shadowOf(settle).getNextStartedActivityForResult();
        com.zalnovex.yhfreshmarket.ui.activity.settlement.ChooseInvoiceActivity invoice = open(ask.intent, com.zalnovex.yhfreshmarket.ui.activity.settlement.ChooseInvoiceActivity.class);
        tap(invoice.findViewById(R.id.invoice_company_layout));
        ((android.widget.EditText) invoice.findViewById(R.id.invoice_title)).setText("长沙鲜果有限公司");
        ListView contents = (ListView) invoice.findViewById(R.id.invoice_context_list);
        waitFor("the invoice's contents", () -> contents.getChildCount() == 2 && "明细".equals(text(contents.getChildAt(0), R.id.item_invoice_context_name)));
        View mark = contents.getChildAt(0).findViewById(R.id.item_invoice_context_img);
        assertTrue("a content's word and its mark side by side", mark.getLeft() >= contents.getChildAt(0).findViewById(R.id.item_invoice_context_name).getRight());
        tapRow(contents, 0);
        tap(invoice.findViewById(R.id.invoice_btn_save));
        assertTrue("the invoice chosen", invoice.isFinishing());
        org.robolectric.Shadows.shadowOf(settle).receiveResult(ask.intent, 0, org.robolectric.Shadows.shadowOf(invoice).getResultIntent());
        tap(settle.findViewById(R.id.button_right));
        assertEquals("结算页 [{key:totalRealPrice, value:3990}]", chat());  // ¥29.90 and ¥10.00 freight
        tap(settle.findViewById(R.id.settle_bottom_commit));
        MyPayActivity p = open(settle, MyPayActivity.class);
        waitFor("the amount to pay", () -> text(p, R.id.pay_product_money).length() > 0);
        String id = p.getIntent().getStringArrayListExtra("orderIds").get(0);
        int store = backend.model().product(105).get("store").getAsInt();
        tap(main.get().findViewById(R.id.layout_personal_pendingpayment));
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderActivity orders = open(main.get(), com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderActivity.class);
        View root = orders.getWindow().getDecorView();
        waitFor("the order in the list", () -> FreshJobsTest.findText(root, "土鸡蛋 30枚") != null);
        System.out.println("orders: " + texts(root));
        ListView lv = ((com.seldevan.app.view.PageListView) orders.findViewById(R.id.lv_order)).getRefreshableView();
        assertTrue("去付款 whole in its button", fits((TextView) FreshJobsTest.find(lv, R.id.btn_order_ok)));
        for (int shownId : new int[]{R.id.item_goods_name, R.id.item_goods_price}) {
            TextView t = (TextView) FreshJobsTest.find(lv, shownId);
            assertTrue("the goods' " + t.getText() + " drawn whole in the row", t.getWidth() >= t.getPaint().measureText(t.getText().toString()));
        }
        tapRow(lv, lv.getHeaderViewsCount());
        Intent di = started(orders, com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity.class);
        assertEquals(Long.parseLong(id), di.getLongExtra("orderId", 0));
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity d = open(di, com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity.class);
        waitFor("the detail", () -> "取消订单".contentEquals(((TextView) d.findViewById(R.id.btnBottomDown)).getText()));
        List<String> shown = texts(d.getWindow().getDecorView());
        System.out.println("order detail: " + shown);
        assertTrue(shown.contains("张三") && shown.contains("土鸡蛋 30枚"));
        assertTrue("the invoice shown: " + d.findViewById(R.id.rl_order_bill).getVisibility() + " " + text(d, R.id.tv_bill_name) + "/" + text(d, R.id.tv_bill_content), shownWithSize(d.findViewById(R.id.rl_order_bill))
                && "长沙鲜果有限公司".equals(text(d, R.id.tv_bill_name)) && "明细".equals(text(d, R.id.tv_bill_content)));
        tap(d.findViewById(R.id.button_right));
        assertEquals("订单详情 [{key:totalRealPrice, value:3990}]", chat());
        tap(d.findViewById(R.id.btnBottomDown));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        waitFor("the cancelled order", () -> "cancelled".equals(backend.model().order(id).state) && "删除订单".contentEquals(((TextView) d.findViewById(R.id.btnBottomDown)).getText()));
        assertEquals(store + 1, backend.model().product(105).get("store").getAsInt());
        tap(d.findViewById(R.id.btnBottomDown));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        waitFor("the deleted order", () -> !backend.model().orders.containsKey(id));
    }

    /** What 联系客服 last handed the chat stand-in: its title and its text. */
    static String chat() {
        com.qiyukf.unicorn.api.ConsultSource s = org.robolectric.util.ReflectionHelpers.getStaticField(com.qiyukf.unicorn.api.Unicorn.class, "sSource");
        return s.title + " " + s.custom;
    }

    /** My deliveries: a paid order (the test's setPaid; the stand-in ships it) with its tracks; a tap opens its detail with the waybill. */
    @Test
    public void express() throws Exception {
        MyPayActivity p = placed("13800000014", new long[][]{{106, 2}});
        String id = p.getIntent().getStringArrayListExtra("orderIds").get(0);
        backend.setPaid(id);
        tap(main.get().findViewById(R.id.layout_personal_express));
        com.zalnovex.yhfreshmarket.ui.activity.express.ExpressNewsActivity ex = open(main.get(), com.zalnovex.yhfreshmarket.ui.activity.express.ExpressNewsActivity.class);
        View root = ex.getWindow().getDecorView();
        waitFor("the shipped order", () -> FreshJobsTest.findText(root, "商品已出库，配送员正在派送，运单号 SF" + id) != null);
        System.out.println("express: " + texts(root));
        ListView lv = ((com.seldevan.app.view.PageListView) ex.findViewById(R.id.lstViewExpress)).getRefreshableView();
        tapRow(lv, lv.getHeaderViewsCount());
        Intent di = started(ex, com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity.class);
        assertEquals(Long.parseLong(id), di.getLongExtra("orderId", 0));
        com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity d = open(di, com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity.class);
        waitFor("the detail", () -> "确认收货".contentEquals(((TextView) d.findViewById(R.id.btnBottomUp)).getText()));
        waitFor("the tracks", () -> texts(d.getWindow().getDecorView()).contains("商品已出库，配送员正在派送，运单号 SF" + id));
        tap(d.findViewById(R.id.btnBottomUp));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        waitFor("the received order", () -> "received".equals(backend.model().order(id).state));
    }

    /** The text's line is whole in the view: it fits between the view's paddings. */
    static boolean fits(TextView t) {
        return shownWithSize(t) && t.getLineHeight() <= t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom();
    }

    /** How far the colour is from a grey (0 to 255). */
    static int chroma(int c) {
        int r = android.graphics.Color.red(c), g = android.graphics.Color.green(c), b = android.graphics.Color.blue(c);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    /** A user's drag up on a picker's wheel shown with a size, by rows of 36 dp: it turns to the item that many rows further. */
    static void turn(View wheel, int rows) {
        assertTrue("the wheel shown with a size; shown:" + shown(), shownWithSize(wheel));
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy = (rows + 0.5f) * 36 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 1}, {android.view.MotionEvent.ACTION_UP, 1}}) {
            android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t, e[0], x, y - e[1] * dy, 0);
            wheel.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** The list row that shows the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (FreshJobsTest.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }
}
