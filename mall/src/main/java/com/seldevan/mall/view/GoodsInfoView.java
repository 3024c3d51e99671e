/*
 * Shows the first page of a VIP member item or an integral gift. init records the activity and
 * goods id. loadData fetches on a worker thread from VipColumnService or IntegralService, as
 * member() decides. show, posted to the main looper, fills the name, price or points and
 * description, and keeps details. The more button hands those details to a hosting
 * VipClomunDetailActivity and switches it to page 1, and resume retries the load while no details
 * are held.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.mall.vip.VipClomunDetailActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.GiftDetailData;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.utils.Utils;

/** The first page of a gift's detail: image, name, points and description (gift.detail); "more" opens the detail page. */
public class GoodsInfoView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context activity;
    private String goodsId;
    /**
     * Rich-text details from the last shown response; null until one arrives, which is what resume
     * tests.
     */
    private String details;

    public GoodsInfoView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        findViewById(R.id.goods_more).setOnClickListener(new OnClickListener() {
            public void onClick(View v) { openDetail(); }
        });
    }

    /**
     * Only the activity and goods id are kept; the area, store and city ids are not read here.
     */
    public void init(Context activity, String areaId, String storeId, String goodsId, String cityId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    public void loadData() {
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = member() ? new com.seldevan.mall.manager.service.vip.VipColumnService().getVipMemberDetail(goodsId)
                            : new IntegralService().getGiftDetail(goodsId);
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() { show(result); }
                });
            }
        }, "gift-detail").start();
    }

    private void show(Response r) {
        TextView name = (TextView) findViewById(R.id.goods_name);
        // The VIP branch is checked first and needs only a VipDetailData with data; isSuccess is
        // not checked.
        if (r != null && r.obj instanceof com.seldevan.mall.manager.bean.vip.VipDetailData
                && ((com.seldevan.mall.manager.bean.vip.VipDetailData) r.obj).data != null) {
            com.seldevan.mall.manager.bean.vip.VipDetailData.VipDetail v = ((com.seldevan.mall.manager.bean.vip.VipDetailData) r.obj).data;
            name.setText(v.name);
            ((TextView) findViewById(R.id.goods_points)).setText("会员价 ￥" + v.memberValue1 + "  市场价 ￥" + v.marketValue);
            ((TextView) findViewById(R.id.goods_desc)).setText(v.description);
            details = v.details;
            return;
        }
        if (r == null || !r.isSuccess || !(r.obj instanceof GiftDetailData) || ((GiftDetailData) r.obj).data == null) {
            // Errors go into the name view: the server message when there is one, else "加载失败".
            name.setText(r == null || Utils.isNull(r.errorMessage) ? "加载失败" : r.errorMessage);
            return;
        }
        GiftDetailData.GiftDetail d = ((GiftDetailData) r.obj).data;
        name.setText(d.name);
        ((TextView) findViewById(R.id.goods_points)).setText(d.integral + " 积分");
        ((TextView) findViewById(R.id.goods_desc)).setText(d.description);
        details = d.details;
        // The image is loaded only for gifts, and only when there is a URL and ImageLoader has
        // been initialised; otherwise the image view is left as it is.
        if (!Utils.isNull(d.image) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(d.image, (ImageView) findViewById(R.id.goods_image),
                    BaseApplication.getInstance().getImageOptions());
        }
    }

    private void openDetail() {
        // Does nothing outside VipClomunDetailActivity, or before details have loaded.
        if (activity instanceof VipClomunDetailActivity && details != null) {
            ((VipClomunDetailActivity) activity).showDetailData(details);
            ((VipClomunDetailActivity) activity).showPage(1);
        }
    }

    /** A VIP column's member (VipClomunActivity passes type 1), else an integral gift. */
    private boolean member() {
        // A missing type extra defaults to 1, so an Activity without it is treated as a VIP
        // member; a context that is not an Activity always means a gift.
        return activity instanceof android.app.Activity && ((android.app.Activity) activity).getIntent().getIntExtra("type", 1) == 1;
    }

    /** Back on this page. */
    public void resume() {
        // Reloads only while details are still null, for example after a failed load; a loaded
        // page is not fetched again.
        if (details == null && goodsId != null) loadData();
    }
}
