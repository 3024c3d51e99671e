/*
 * Shows the screen after a successful payment, with buttons that lead to the home screen or the
 * order list, and may offer a share dialog. onCreate calls initContentView, which inflates the
 * layout and reads orderId from the launching intent. It then calls initView, which styles the top
 * bar and calls getPacket. When the id is not empty, getPacket sends a request under action code
 * 0, and the answer returns through onProcessData to onPacketSucc or onPacketFail. On success the
 * bean is kept in mRedPacketBean, and if it has data and the config switch is on, a dialog offers
 * sharing built from that stored data.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.bean.RedPacketBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.zalnovex.yhfreshmarket.manager.presenter.RedPacketPresenter;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DialogUtil;
import com.zalnovex.yhfreshmarket.utils.ShareUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Map;

/**
 * 支付成功页面
 *
 */
public class SuccessPayActivity extends BaseSwipeDismissActivity
        implements View.OnClickListener, ShareUtil.ShareCallback {
    private static final String TAG = SuccessPayActivity.class.getSimpleName();
    private Button btn_success_to_homepage;
    private Button btn_pay_success_to_orders;
    private final UMSocialService mShareController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Request code that links the request made in getPacket to the case in onProcessData. Both
     * places use this constant, so the response is routed correctly only while they agree.
     */
    private static final int ACTION_PAIEDPACKET = 0;
    private RedPacketPresenter packetPresenter;
    /**
     * Set in onPacketSucc and read in shareHongBao. The dialog that leads to shareHongBao is shown
     * only after this field holds a bean with non-null data.
     */
    private RedPacketBean mRedPacketBean;
    private String orderId;
    private Context mContext;
    private Map<String,ConfigManager.Data> flagMap=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContentView must run first because it sets orderId, which getPacket reads when
        // initView calls it.
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        mContext = this;
        setContentView(R.layout.activity_pay_success);
        btn_pay_success_to_orders = (Button) findViewById(R.id.btn_pay_success_to_orders);
        btn_success_to_homepage = (Button) findViewById(R.id.btn_success_to_homepage);
        btn_pay_success_to_orders.setOnClickListener(this);
        btn_success_to_homepage.setOnClickListener(this);
        // If the extra is missing, this is null, and getPacket sends nothing when Utils.isEmpty
        // reports it empty, so the screen just shows its two buttons.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        // The check runs for every response before any branching on the action code.
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_PAIEDPACKET:
                if (data.isSuccess()) {
                    // The cast relies on the request sent under ACTION_PAIEDPACKET producing a
                    // RedPacketBean as its response object.
                    onPacketSucc((RedPacketBean) data);
                } else {
                    onPacketFail(data.getErrorMessage());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with the two buttons stored in
        // initContentView. Any other view that shares this listener is ignored.
        if (v == btn_success_to_homepage) {
            // 回到首页
            Intent intent = new Intent(SuccessPayActivity.this, FrameworkActivity.class);
            startActivity(intent);
            // finish() removes this screen, so pressing back from the home screen does not return
            // to the payment result.
            finish();
        } else if (v == btn_pay_success_to_orders) {
            // 回到订单页
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public String getNetworkTag() {
        return SuccessPayActivity.class.getName();
    }

    public void initView() {
        setTopBarTitle("", getResources().getColor(R.color.transparent));
        setTopBarBackgroundColor(getResources().getColor(R.color.common_bg_color_65bc31));
        setTopBarLeftButton(R.drawable.white_back);
        getPacket();
    }

    private void getPacket() {
        if (!Utils.isEmpty(orderId)){
            JsonObject js = new JsonObject();
            js.addProperty("orderId",orderId);
            // The request is made with a progress indicator. Both response handlers call
            // dismissLodingProgress to close it, whichever way the call ends.
            connectionWithProgress(ACTION_PAIEDPACKET,
                    RedPacketPresenter.getPaiedPacket(js.toString()));
        }
    }

    public void onPacketSucc(RedPacketBean packetBean) {
        // Exceptions from dismissing the progress or opening the dialog are logged instead of
        // escaping the network callback.
        try {
            dismissLodingProgress();
            mRedPacketBean = packetBean;
            // The three tests short-circuit from left to right, so the config switch is read only
            // when the response carries data. The dialog appears only when all three hold.
            if (mRedPacketBean != null&&mRedPacketBean.data!=null&&ConfigManager.getPayBenifitSwitch(this)) {
                showShareDialog();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    public void onPacketFail(String result) {
        try {
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void packetShare(String url, String content){
        // 添加微信分享内容
        UMImage urlImage = new UMImage(SuccessPayActivity.this,R.drawable.packet_share);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(content);
        weixinContent.setShareContent(content);
        weixinContent.setTargetUrl(url);
        weixinContent.setTitle(content);
        weixinContent.setShareMedia(urlImage);
        mShareController.setShareMedia(weixinContent);

        // 朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(content);
        circleMedia.setShareContent(content);
        circleMedia.setTargetUrl(url);
        circleMedia.setShareMedia(urlImage);
        mShareController.setShareMedia(circleMedia);
        mShareController.openShare(SuccessPayActivity.this, false);
    }

    private void addWXPlatform() {
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(SuccessPayActivity.this, appId,
                appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(SuccessPayActivity.this, appId,
                appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void showShareDialog() {
        try {
            // The amount shown in the dialog comes from ConfigManager and not from the response
            // bean. Only the share link, title and text come from the response.
            DialogUtil.showHongBaoDialog(this,ConfigManager.getRedPacketAmount(this),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareHongBao();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareHongBao() {
        // Copies the link, title and message from the stored response data, which onPacketSucc has
        // already checked for null before the dialog could appear.
        ShareMessageInfo.ShareMessageData messageData = new ShareMessageInfo.ShareMessageData();
        messageData.link = mRedPacketBean.data.shareUrl;
        messageData.title = mRedPacketBean.data.shareTitle;
        messageData.message = mRedPacketBean.data.shareContent;
        messageData.resId = R.drawable.icon_share_hongbao;
        // The activity is passed twice, once as the context and once as the ShareCallback, so the
        // share outcome comes back to onSuccess, onError and onShareStart below.
        ShareUtil shareUtil = new ShareUtil(this, this,
                messageData, true);
        shareUtil.showShare();
    }

    @Override
    public void onSuccess() {
        showShortToast("分享成功!");
    }

    @Override
    public void onError() {
        // Any share error, including one caused by the user backing out, is reported with the same
        // cancellation message.
        showShortToast("取消分享!");
    }

    /**
     * Nothing happens when sharing starts; only completion and error show a toast.
     */
    @Override
    public void onShareStart() {
    }
}
