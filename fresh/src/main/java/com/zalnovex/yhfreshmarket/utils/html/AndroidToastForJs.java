/*
 * Bridges a page's JavaScript and the app's web activity. Calls from the page land in the
 * @JavascriptInterface methods, which forward to the activity or to the callbacks given to the
 * constructor, or build a "javascript:" URL that calls a page function with a JSON string and hand
 * it back through the load callback. Replies that carry the user's data go through
 * callbackOwnPage, which checks the web view's current host first. Image upload spans several
 * calls: vReadyImage stores the page's function and keys, vUploadImage keeps the parameters and
 * opens the picture chooser, and vReadyImage2 later sends the result. vSetupInfo sends whatever
 * init last stored.
 */
package com.zalnovex.yhfreshmarket.utils.html;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.seldevan.monitor.MonitorManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.UpLoadImageParams;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.ShowImageViewDialog;
import com.zalnovex.yhfreshmarket.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.JsonUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.app.AndroidDevice;
import com.zalnovex.yhfreshmarket.utils.html.bean.SetupInfoParams;
import com.zalnovex.yhfreshmarket.utils.html.bean.ShareBean;
import com.zalnovex.yhfreshmarket.utils.html.bean.order;
import com.zalnovex.yhfreshmarket.utils.html.bean.product;
import com.zalnovex.yhfreshmarket.utils.html.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidToastForJs implements JavascriptCallback {

    /**
     * Tag under which showImageView adds the preview dialog to the activity's fragment manager.
     */
    static final String KEY_VIEWPAGER_DIALOG = "showImage";
    public final static int CHOOSE_IMG = 1002;
    public final static int TYPE_NORMAL = 1;//普通商品详情页调js
    public final static int TYPE_FERRISWHEEL = 2;//摩天轮使用webview调js
    private WebActivity mContext;
    private WebView webview;
    private LoadJavascriptCallback mLoadJavascriptCallback;
    private ReadyCallback mReadyCallback;
    private GgoodsProductCallback mGgoodsProductCallback;
    private WebPaySuccessCallback mWebPaySuccessCallback;
    SetupInfoParams setupParams;
    private int LOAD = 22;
    // js传递过来的参数
    public String funName = "";
    /**
     * Set by vReadyImage and read back by vReadyImage2, so they hold the page's last image request
     * across the upload.
     */
    public String callbackMethod = "";
    public String callbackMethodKey = "";
    /**
     * Parsed in vUploadImage; vReadyImage2 later writes the uploaded url and content into it
     * before sending it.
     */
    private UpLoadImageParams upLoadParams;

    /**
     * Leaves all four callbacks null, so the page calls that use them must tolerate their absence.
     */
    public AndroidToastForJs(WebActivity mContext, WebView webview) {
        this.mContext = mContext;
        this.webview = webview;
    }

    public AndroidToastForJs(WebActivity mContext, WebView webview, ReadyCallback mReadyCallback
            , GgoodsProductCallback mGgoodsProductCallback, LoadJavascriptCallback mLoadJavascriptCallback
            , WebPaySuccessCallback mWebPaySuccessCallback) {
        this.mContext = mContext;
        this.webview = webview;
        this.mGgoodsProductCallback = mGgoodsProductCallback;
        this.mLoadJavascriptCallback = mLoadJavascriptCallback;
        this.mReadyCallback = mReadyCallback;
        this.mWebPaySuccessCallback = mWebPaySuccessCallback;
    }

    /**
     * Both overloads are always called with isBuy false from here; vItem passes no shop id,
     * goodsProductIndex does.
     */
    public interface GgoodsProductCallback {
        void goodsProduct(String productId, boolean isBuy);

        void goodsProduct(String productId, String shopid, boolean isBuy);
    }

    public interface LoadJavascriptCallback {
        void callback(String method);
    }

    public interface ReadyCallback {
        void isLogin(String funName, String callbackMethod, String callbackMethodKey);
    }

    @JavascriptInterface
    public void goodsProductIndex(String productId, String shopid) {
        // 跳转到商品详情
        BBGLogUtil.debug("goodsProductIndex for productId:" + productId);
        // Guards the callback before use, since the two-argument constructor leaves it unset.
        if (!Utils.isNull(mGgoodsProductCallback)) {
            mGgoodsProductCallback.goodsProduct(productId, shopid, false);
        }
    }

    @JavascriptInterface
    public void vItem(String productId) {
        // 跳转到商品详情
        BBGLogUtil.debug("goodsProductIndex for productId:" + productId);
        if (!Utils.isNull(mGgoodsProductCallback)) {
            mGgoodsProductCallback.goodsProduct(productId, false);
        }
    }

    @JavascriptInterface
    public void topicIndex(String topicId) {
    }


    @JavascriptInterface
    public void vLogin(String funName, String callbackMethod, String callbackMethodKey) {
        // 登录成功后调用其方法
        BBGLogUtil.debug("isLogin...");
        mReadyCallback.isLogin(funName, callbackMethod, callbackMethodKey);
    }


    @JavascriptInterface
    public String getDeviceId() {
        return AndroidDevice.getIMEI(mContext);
    }


    @JavascriptInterface
    public void ready(String funName, String callbackMethod, String callbackMethodKey) {
        // A funName "onReady" yields
        // javascript:onReady('{"userid":…,"token":…,"system":"ANDROID","callbackMethod":…,"callbackMethodKey":…}').
        if (!Utils.isEmpty(funName)){
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            // 解析成json对象
            JSONObject j = new JSONObject();
            try {
                j.put("userid", UserInfoManager.getInstance().getMemberId());
                j.put("token", UserInfoManager.getInstance().getToken());
                j.put("system", "ANDROID");
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
            } catch (JSONException e) {
                e.printStackTrace();
                MonitorManager.getExceptionManager().onException(e, null);
            }

            // The JSON is wrapped in single quotes, so the page function receives a string and
            // must parse it itself.
            String javascript="javascript:" + funName + "('" + j.toString() + "')";
            callbackOwnPage(javascript);
        }
    }

    /**
     * Hands the script (it carries the member's id and token) to the callback on the web view's
     * thread, where the page's address can be read, and only while that page is one of the app's own.
     */
    private void callbackOwnPage(final String javascript) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                // The URL is read when the task runs, so if the page has navigated elsewhere by
                // then, the script is dropped.
                if (!Utils.isNull(mLoadJavascriptCallback) && isOwnPage(webview.getUrl())) {
                    mLoadJavascriptCallback.callback(javascript);
                }
            }
        });
    }

    /**
     * The app's own pages: those of its server's host, of its domain shop.example (m., ssl., item.)
     * and of its pay notes' host app.mall.example.
     */
    static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // The server host is parsed again from URLs.getURL(null) on every check.
        return host != null && (host.equals(Uri.parse(URLs.getURL(null)).getHost()) || host.equals("shop.example")
                || host.endsWith(".shop.example") || host.equals("app.mall.example"));
    }


    /**
     * Fills setupParams for vSetupInfo. guest is the inverse of isLogin, the order carries only
     * its id, and product ids become page URLs.
     */
    public void init(boolean isLogin, String token, String userId,
                     String userName, String portraitUri, String order, ArrayList<String> urls) {
        BBGLogUtil.debug("userId:" + userId);
        setupParams = new SetupInfoParams();
        setupParams.token = token;
        setupParams.order = new order();
        setupParams.order.id = order;
        setupParams.product = new product();
        setupParams.product.url = converProductUrl(urls);
        setupParams.user = new user();
        setupParams.user.id = userId;
        setupParams.user.name = userName;
        setupParams.user.portraitUri = portraitUri;
        setupParams.user.guest = !isLogin;
    }

    List<String> converProductUrl(List<String> list) {
        List<String> urls = new ArrayList<>();
        try {
            for (String pid : list) {
                urls.add("http://item.shop.example/" + pid + ".html");
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return urls;
    }

    @JavascriptInterface
    public void vSetupInfo(String funName, String callbackMethod, String callbackMethodKey) {
        // Like ready, but the payload is the setupParams from init, serialised by JsonUtils rather
        // than built by hand.
        if (!Utils.isEmpty(funName)){
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            Map<String, Object> j = new HashMap<>();
            try {
                j.put("content", setupParams);
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
                // Built inside the try, so a serialisation failure is only reported and nothing is
                // sent.
                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                callbackOwnPage(javascript);
            } catch (Exception e) {
                e.printStackTrace();
                MonitorManager.getExceptionManager().onException(e, null);
            }
        }
    }


    @JavascriptInterface
    public void vReadyImage(String funName, String callbackMethod, String callbackMethodKey) {
        // Only records the reply target; nothing goes back to the page until vReadyImage2 runs
        // after the upload.
        this.funName = funName;
        this.callbackMethod = callbackMethod;
        this.callbackMethodKey = callbackMethodKey;
    }

    /**
     * 将上传图片的结果回调给js
     *
     * @param urls
     */
    public void vReadyImage2(String urls, String content) {
        // With empty content nothing is sent, and the stored function and keys stay set for a
        // later call.
        if (!Utils.isEmpty(content)) {
            upLoadParams.url = urls;
            upLoadParams.content = content;
            Map<String, Object> j = new HashMap<>();
            try {
                j.put("content", upLoadParams);
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                e.printStackTrace();
                BBGLogUtil.error(e);
            }
        }
    }

    @JavascriptInterface
    public void vUploadImage(String message) {
        // Started for a result with request code 1, so the chosen picture comes back through the
        // WebActivity's onActivityResult.
        upLoadParams = (UpLoadImageParams) JsonUtils.parseJsonObj(message, UpLoadImageParams.class);
        Intent i = new Intent(mContext, SelectPicPopupWindow.class);
        mContext.startActivityForResult(i, 1);
    }


    @JavascriptInterface
    public void vShowTips(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void vNavbar(boolean isSHow) {
        // Wrapped so that an exception in the activity's method is logged rather than thrown back
        // into the JavaScript bridge.
        try {
            mContext.vNavbar(isSHow);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vShare(String json) {
        try {
            ShareBean bean = (ShareBean) JsonUtils.parseJsonObj(json, ShareBean.class);
            // If the JSON does not parse into a bean, nothing is shared.
            if (bean != null)
                mContext.vShare(bean);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vShareVisible(boolean visible) {
        try {
            mContext.vShareVisible(visible);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vShow() {
        try {
            mContext.vShow();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vHide() {
        try {
            mContext.vHide();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vPreviewImage(String urls) {
        // Expects JSON with a "url" list and an "index". The parsed object, or null, goes straight
        // to showImageView.
        vPreviewImageParams urlList = (vPreviewImageParams) JsonUtils.parseJsonObj(urls, vPreviewImageParams.class);
        showImageView(urlList);
    }

    void showImageView(vPreviewImageParams params) {
        // Without parameters or a url list, no dialog is shown.
        if (params != null && params.url != null) {
            try {
                final ShowImageViewDialog dialog = new ShowImageViewDialog();
                Bundle itent = new Bundle();
                // The dialog reads these arguments under the keys "array" and "index".
                itent.putStringArray("array", trans(params.url));
                itent.putInt("index", params.index);
                dialog.setArguments(itent);
                // A tap anywhere on the preview closes it; a failure to dismiss is only logged.
                dialog.setOnClickListener(new ShowImageViewDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            BBGLogUtil.error(e);
                        }
                    }
                });
                dialog.show(mContext.getSupportFragmentManager(), KEY_VIEWPAGER_DIALOG);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    String[] trans(List<String> als) throws Exception {
        // The array is sized to the list, so toArray fills it in place. A null list throws to the
        // caller's catch.
        String[] sa = new String[als.size()];
        als.toArray(sa);
        return sa;
    }

    /**
     * The shape that vPreviewImage parses; index starts at 0, the first image.
     */
    class vPreviewImageParams {
        public List<String> url;
        public int index = 0;
    }

    @JavascriptInterface
    public void webPaySuccess(String orderid, String totalAmount, String quantity, String payType, String other) {
        // The order details from the page are ignored; only the fact of payment reaches the
        // callback.
        if (!Utils.isNull(mWebPaySuccessCallback)) {
            mWebPaySuccessCallback.webPaySuccess();
        }
    }

    public interface WebPaySuccessCallback {
        void webPaySuccess();
    }
}
