/*
 * Presents the account entry screen, where two entries (UnionPay account and Unicom integral
 * conversion) are shown or hidden by application-wide flags when the screen is created. Tapping
 * the UnionPay entry checks the user's login state and, for a Siebel user, runs request 0, which
 * onConnection serves by fetching the UnionPay card list through UUPayService. onProcessData hands
 * that reply to the handler through dispatchResponse and then closes the loading dialog.
 * openCardList forwards a card list to the account list screen.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.UnicomIntegralConvertActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.uupay.UUPayList.UUPayCardListData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UUPayService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 银联账户选择
 */
public class UnionAccountActivity extends BaseActivity implements OnClickListener {
    /**
     * Built with this activity, and it is the target that onProcessData uses for the card list
     * reply.
     */
    private Handler handler = new UnionAccountHandler(this);

    /**
     * The UnionPay card list is requested only for a logged-in Siebel user. Other users are sent
     * to complete their profile or to log in first.
     */
    private void loadCards() {
        if (UserInfoManager.getInstance(this).isLogin()) {
            if (UserInfoManager.getInstance(this).isSiebel()) {
                requestWithoutArgs(0);
            } else {
                IntentHelper.startActivity(this, UserInfoActivity.class);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The cards travel under the key "cardList", so the receiving screen must read that same key.
     */
    protected void openCardList(ArrayList<UUPayCardListData> cardList) {
        Intent intent = new Intent(UnionAccountActivity.this, UUPayAccoutListActivity.class);
        intent.putExtra("cardList", cardList);
        startActivity(intent);
    }

    public void showEntryButtons() {
        if (BaseApplication.getInstance().isIntegral()) {
            findViewById(R.id.unicom_integral_entry).setVisibility(View.VISIBLE);
            findViewById(R.id.unicom_integral_entry).setOnClickListener(this);
        } else {
            // The shared divider is hidden when either entry is hidden. It stays visible only when
            // both entries are shown.
            findViewById(R.id.unicom_integral_entry).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }

        if (BaseApplication.getInstance().isUnionPay()) {
            findViewById(R.id.uu_account_entry).setVisibility(View.VISIBLE);
            findViewById(R.id.uu_account_entry).setOnClickListener(this);
        } else {
            findViewById(R.id.uu_account_entry).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    protected void openAuthentication() {
        startActivity(new Intent(this, UUPayAuthenticationActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uu_account_entry:
                loadCards();
                break;
            case R.id.unicom_integral_entry:
                // Unlike the UnionPay entry, this entry opens the conversion screen directly, with
                // no login or Siebel check.
                Intent intent = new Intent(this,UnicomIntegralConvertActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public Object onConnection(int reqType, Object... params) throws VNullPointerException {
        // Request type 0 is the only one served; any other type returns null, and onProcessData
        // does nothing with it except close the loading dialog.
        switch (reqType) {
            case 0:
                return new UUPayService().getUUPayList();

        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uu_accout_union);

        setTitleBarRightText(getString(R.string.uu_pay_plan_qa));

        hideTitleBar();

        // Must come after setContentView because showEntryButtons looks up the entry views by id.
        // It runs only once, so a flag that changes later is not reflected until the screen is
        // recreated.
        showEntryButtons();
    }

    @Override
    public void onProcessData(int reqType, Object obj) {
        Response response;
        switch (reqType) {
            case 0:
                response = (Response) obj;
                // The card list reply goes out as handler messages 10 (success) and 11 (failure).
                dispatchResponse(this, handler, response, 10,
                        11, R.string.invalid_data);
                break;
        }
        LoadingDialog.dismissLoading();
    }
}
