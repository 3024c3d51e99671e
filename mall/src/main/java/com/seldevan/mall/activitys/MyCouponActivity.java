/*
 * Shows three coupon categories and opens CouponActivity with a title and a numeric type for the
 * tapped one. The middle category opens only for users whom UserInfoManager reports as siebel.
 * Other users get a confirm dialog instead, whose confirm button opens CardsPageBuyActivity.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

public class MyCouponActivity extends BaseActivity implements OnClickListener {
    /**
     * The three tappable category rows, all handled by onClick.
     */
    private LinearLayout couponAllLayout, couponSiebelLayout, couponOtherLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setTitleBarBackground(R.string.my_coupons);
        initViews();
        // initViews looks up the layouts, and it must run before initListeners attaches the
        // listeners, or those calls would hit null fields.
        initListeners();
    }

    private void initListeners() {
        couponAllLayout.setOnClickListener(this);
        couponSiebelLayout.setOnClickListener(this);
        couponOtherLayout.setOnClickListener(this);
    }

    private void initViews() {
        couponAllLayout = (LinearLayout) findViewById(R.id.my_info_coupon_all);
        couponSiebelLayout = (LinearLayout) findViewById(R.id.my_info_coupon_siebel);
        couponOtherLayout = (LinearLayout) findViewById(R.id.my_info_coupon_other);
    }

    /**
     * This screen makes no requests, so onProcessData and onConnection have nothing to handle.
     */
    @Override
    public void onProcessData(int reqType, Object data) {

    }

    /**
     * One intent is built up front and filled for the tapped row. The type codes are 0 for all
     * coupons, 2 for the siebel row and 1 for the others.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyCouponActivity.this, CouponActivity.class);
        switch (v.getId()) {
            case R.id.my_info_coupon_all://所有
                intent.putExtra("title", getString(R.string.coupon_title));
                intent.putExtra("type", 0);
                break;
            case R.id.my_info_coupon_siebel://通用券
                if (UserInfoManager.getInstance(this).isSiebel()) {
                    intent.putExtra("title", getString(R.string.siebel_title));
                    intent.putExtra("type", 2);
                } else {
                    // The resource lookups for the dialog texts sit inside the try, so a missing
                    // string or a dialog failure is only logged and no screen opens.
                    try {
                        ConfirmDialog.show(this, getResources().getString(R.string.not_siebel_dailog_title),
                                getResources().getString(R.string.not_siebel_dailog_recharge),
                                getResources().getString(R.string.not_siebel_dailog_waiting),
                                false,
                                new ConfirmDialog.ConfirmClickListener() {

                                    // Confirming opens the card page and then closes the dialog;
                                    // cancelling only closes it.
                                    @Override
                                    public void onClickListener(Dialog dialog) {
                                        Intent intent = new Intent(MyCouponActivity.this, CardsPageBuyActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }, new ConfirmDialog.CancelClickListener() {

                                    @Override
                                    public void onClickListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here skips startActivity, so a non-siebel user never reaches
                    // CouponActivity from this row.
                    return;
                }
                break;
            case R.id.my_info_coupon_other://其他
                intent.putExtra("title", getString(R.string.others_title));
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }

    @Override
    public Object onConnection(int reqType, Object... args) {
        return null;
    }

}
