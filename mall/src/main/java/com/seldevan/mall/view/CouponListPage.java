/*
 * Shows the member's coupons of one status in a scrolling list. The constructor inflates the given
 * layout and puts a ScrollView holding a vertical list into custom_layout, or into itself when
 * that is missing. It then shows a loading line and fetches the first 50 coupons on a worker
 * thread. show runs on the main looper and replaces the list with one row per coupon or a single
 * message. Subclasses only choose the status.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.UserCouponActivity;
import com.seldevan.mall.manager.bean.CouponInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.AmountUtils;

/** The member's coupons of one status (mall.ump.coupon.get): amount, name, shop and validity. */
class CouponListPage extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LinearLayout list;

    /**
     * status is passed straight to UserService.getCouponList; CouponUsedView uses 1 and
     * CouponExpiredView uses 2.
     */
    CouponListPage(Context context, int layoutId, final int status) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ViewGroup holder = (ViewGroup) findViewById(R.id.custom_layout);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        (holder != null ? holder : this).addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        line("加载中…", Color.rgb(0x99, 0x99, 0x99));
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    r = new UserService().getCouponList(status, 1, 50);
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    public void run() { show(result); }
                });
            }
        }, "coupons").start();
    }

    private void show(Response r) {
        list.removeAllViews();
        // Anything other than a CouponInfo counts as no coupons, including the null response left
        // by an exception.
        CouponInfo info = r != null && r.obj instanceof CouponInfo ? (CouponInfo) r.obj : null;
        if (info == null || info.data == null || info.data.data == null || info.data.data.isEmpty()) {
            // The server's message is shown only for a failed response that has one; otherwise the
            // empty state is "暂无优惠券".
            line(r != null && !r.isSuccess && r.errorMessage.length() > 0 ? r.errorMessage : "暂无优惠券", Color.rgb(0x99, 0x99, 0x99));
            return;
        }
        for (final CouponInfo.CouponItem c : info.data.data) {
            // A set amount is shown through AmountUtils.changeF2Y with a ¥ sign. Otherwise the
            // coupon is shown as a discount, so discount 8 reads "8折".
            String value = c.amount != null ? "¥" + AmountUtils.changeF2Y(c.amount) : c.discount + "折";
            TextView row = line(value + "  " + c.cpnsName + (c.shopName == null ? "" : "（" + c.shopName + "）") + "\n"
                    + (c.effectStartTime == null ? "" : c.effectStartTime) + " 至 " + (c.effectEndTime == null ? "" : c.effectEndTime),
                    Color.rgb(0x33, 0x33, 0x33));
            row.setOnClickListener(new OnClickListener() { // the coupon's code and its barcode
                public void onClick(View v) {
                    // Opens UserCouponActivity with the coupon code as CODE and the coupon name as
                    // data.
                    getContext().startActivity(new Intent(getContext(), UserCouponActivity.class).putExtra("CODE", c.code).putExtra("data", c.cpnsName));
                }
            });
        }
    }

    private TextView line(String text, int color) {
        TextView t = new TextView(getContext());
        // Padding is 12 dp converted to pixels, so 24 px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(color);
        t.setText(text);
        // Each line is appended and returned so that show can attach a click handler to it.
        list.addView(t);
        return t;
    }
}
