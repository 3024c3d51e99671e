/*
 * Drives the wallet screen. initViews wires the views and clicks, and onResume and pull-to-refresh
 * both go through refreshPayStatus. refreshPayStatus sets the pay-password label, then either runs
 * task 1 or asks LoginManager for user info, whose success callback calls refreshPayStatus again.
 * For task 1, onConnection fetches account info through UserService, and onProcessData passes the
 * Response to LoginActivity.dispatchResponseWithFlag together with this fragment's handler.
 * PayPassGetStatus reports to getSucceed or getFail, which switch the pay-password row between its
 * set and unset looks. Activities started for a result feed back into onActivityResult, which
 * either reloads task 1 or switches the host's tab.
 */
package com.seldevan.mall.fragments.account;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.FrameworkActivity;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.IntroductionActivity;
import com.seldevan.mall.activitys.MyIntegralActivity;
import com.seldevan.mall.activitys.OrderPayActivity;
import com.seldevan.mall.activitys.account.BillListActivity;
import com.seldevan.mall.activitys.account.ChangePWPayActivity;
import com.seldevan.mall.activitys.account.ConvertHBActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.UnionAccountActivity;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.PayPassStatus;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.UserAcountInfo;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.PayPassGetStatus;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Wallet screen: shows the balance and the pay-password state, and links to bills, points and pay
 * screens. Task id 1 is the account-info request and is the only id onConnection serves.
 */
public class PurseFragment extends BaseFragment implements View.OnClickListener, LoginManager.LoginResultListener, PayPassGetStatus.GetStatusListener, PullToRefreshBase.OnRefreshListener {
    /**
     * getSucceed always sets this icon and setPassText to opposite visibilities, so exactly one of
     * them shows.
     */
    private IconfontView unsetPassIcon;
    private TextView setPassText;
    private TextView hbText;
    TextView gbBalanceText;
    TextView balanceText;
    ImageView iconView;
    private RelativeLayout payPassLayout;
    private TextView payPassText;
    private LoginManager loginManager;
    private final int initialCode = 9;
    private final int secondCode = 10;
    /**
     * Read by refreshBalance, which checks both this field and its data for null before touching
     * the balance views.
     */
    UserAcountInfo accountInfo = null;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Used only by onConnection, for task 1.
     */
    private UserService userService = new UserService();
    public int state = 0;
    /**
     * LoginActivity.dispatchResponseWithFlag posts the result of task 1 to this handler.
     */
    private Handler handler = new PurseHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_banlance;
    }

    @Override
    public void onViewReady() {
        this.initViews();
    }

    public void initViews() {
        this.setTitleText(R.string.purse);
        initTitleBar();
        initTitleButtons();
        // The listener must be this fragment, so that a finished user-info fetch started in
        // refreshPayStatus reaches getUserInfoSucceed.
        this.loginManager = new LoginManager(getActivity());
        this.loginManager.setmResultListener(this);
        // refreshPayStatus rewrites this label on every resume and every pull-to-refresh.
        payPassText = (TextView) findView(R.id.pay_pwd_text);
        findView(R.id.scanText).setOnClickListener(this);
        findView(R.id.integral_detail).setOnClickListener(this);
        payPassLayout = (RelativeLayout) findView(R.id.pay_pwd_layout);
        // setOnClickListener makes the row clickable, and getSucceed may later turn that off
        // again.
        payPassLayout.setOnClickListener(this);
        findView(R.id.cash_layout).setOnClickListener(this);
        unsetPassIcon = (IconfontView) findView(R.id.un_set_pass);
        setPassText = (TextView) findView(R.id.set_pass_text);
        findView(R.id.bill_detail).setOnClickListener(this);
        findView(R.id.bill_detail_trigin).setOnClickListener(this);
        findView(R.id.bill_detail_pay).setOnClickListener(this);
        findView(R.id.bill_union).setOnClickListener(this);
        findView(R.id.bill_phb).setOnClickListener(this);

        refreshScrollView = (PullToRefreshScrollView) findView(R.id.bill_scroll);
        // The same three pull, refreshing and release labels come from string resources and are
        // set on the loading layout proxy.
        refreshScrollView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        refreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        // Only pull-down refresh is enabled; this screen has no load-more.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(this);
        // The union account entry is shown only to users with special rights.
        if (BaseApplication.getInstance().hasSpecialRights())
            findView(R.id.bill_union).setVisibility(View.VISIBLE);
        else
            findView(R.id.bill_union).setVisibility(View.GONE);
        TextView rechageText = (TextView) findView(R.id.recharge_text);
        rechageText.setOnClickListener(this);
        // OR keeps the flags already set on the paint and adds the underline.
        rechageText.getPaint().setFlags(rechageText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        balanceText = (TextView) findView(R.id.amount_text);
        gbBalanceText = (TextView) findView(R.id.gb_balance_text);
        hbText = (TextView) findView(R.id.total_hb_text);
    }

    /**
     * Does nothing until both accountInfo and its data are set, so it is safe to call before the
     * first response arrives.
     */
    final void refreshBalance() {
        if (accountInfo != null && accountInfo.data != null) {
            balanceText.setText(accountInfo.data.BALANCE);
            gbBalanceText.setText(accountInfo.data.GBBALANCE);
            // Show the notice only once, the first time a balance is displayed
            if (Utils.isNull(PreferencesUtils.getString(getActivity(), "GB_KEY"))) {
                // Storing any non-empty value under the key makes the isNull check fail on later
                // calls, so the tip dialog appears once per install.
                PreferencesUtils.putString(getActivity(), "GB_KEY", "GB_KEY");
                ConfirmDialog.showTip(getActivity());
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The spinner is closed at once instead of after the data arrives, so the pull gesture
        // never waits on the network.
        refreshScrollView.onRefreshComplete();
        // The label is the fixed prefix followed by the current time from DateUtil.
        refreshScrollView.setLastUpdatedLabel("上次刷新时间：" + DateUtil.getTime());
        // Flags the purse data as changed in DataChangeManager before the reload starts.
        DataChangeManager.getInstance().setPurseDataChanged(true);
        refreshPayStatus();
    }

    /**
     * The label comes from the cached user info. If that info is loaded, account info is fetched
     * at once as task 1. Otherwise user info is fetched first, and getUserInfoSucceed calls back
     * here.
     */
    public void refreshPayStatus() {
        // The label depends only on the cached hasPayPassWord flag, not on the PayPassGetStatus
        // result that getSucceed handles.
        if (!UserInfoManager.getInstance(getActivity()).hasPayPassWord()) {
            payPassText.setText(R.string.pay_pwd_new_title);
        } else {
            payPassText.setText(R.string.pay_pwd_fix_title);
        }
        // User info that is already cached skips the LoginManager round trip. Otherwise
        // getUserInfoSucceed comes back here and runs this check again.
        if (UserInfoManager.getInstance(activity).getUserInfoData() != null)
            runTask(1);
        else
            loginManager.getUserInfo();
    }

    /**
     * Queues task 1 with postTask, where refreshPayStatus runs it with runTask.
     */
    public void loadAccountInfo() {
        postTask(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 reloads account info whatever the request code was. For example,
        // BillListActivity started with request 101 and returning 101 leads to runTask(1).
        if (resultCode == 101) {
            runTask(1);
        } else if (requestCode == 1001 && resultCode == 11) {
            // Hosts that are not a FrameworkActivity ignore the tab switch.
            if (activity instanceof FrameworkActivity)
                ((FrameworkActivity) activity).switchTab(0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Scan, recharge and bill_detail_trigin work for every user. All other ids require
        // isSiebel(); otherwise the pay-password dialog is shown instead.
        if (view.getId() == R.id.scanText) {
            startActivity(new Intent(activity, CaptureActivity.class));
        } else if (view.getId() == R.id.recharge_text) {
            Intent intent = new Intent();
            intent.setClass(activity, IntroductionActivity.class);
            intent.putExtra("title", getString(R.string.what__gradeb));
            intent.putExtra("content", getString(R.string.gradeb_content));
            startActivity(intent);
        } else if (view.getId() == R.id.bill_detail_trigin) {
            ToastUtil.show(activity, R.string.toast_no_open);
        } else {
            // For a user whose isSiebel is false, every remaining id, including pay_pwd_layout and
            // cash_layout, leads to the same dialog and starts nothing.
            if (!UserInfoManager.getInstance(activity).isSiebel()) {
                showPayPassDialog();
            } else {
                switch (view.getId()) {
                    case R.id.pay_pwd_layout:
                        openChangePayPass();
                        break;
                    case R.id.cash_layout: {
                        Intent intent = new Intent();
                        intent.setClass(activity, OrderPayActivity.class);
                        // Type 4 is the only extra OrderPayActivity receives from this entry.
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                    }
                    case R.id.bill_detail: {
                        // Request code 101 is also the result code that onActivityResult uses to
                        // trigger a reload.
                        startActivityForResult(new Intent(activity, BillListActivity.class), 101);
                        break;
                    }
                    case R.id.bill_detail_pay: {
                        Intent intent = new Intent();
                        // Only the presence of this extra differs from the bill_detail entry,
                        // which opens the same activity without it.
                        intent.putExtra("STATUS", "STATUS");
                        intent.setClass(activity, BillListActivity.class);
                        startActivityForResult(intent, 101);
                        break;
                    }
                    case R.id.integral_detail: {
                        startActivity(new Intent(activity, MyIntegralActivity.class));
                        break;
                    }
                    case R.id.bill_phb: {
                        // Request code 1001 pairs with the tab-switch branch in onActivityResult.
                        startActivityForResult(new Intent(activity, ConvertHBActivity.class), 1001);
                        break;
                    }
                    case R.id.bill_union:
                        Intent intent = new Intent(activity, UnionAccountActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    public void openChangePayPass() {
        Intent intent = new Intent(activity, ChangePWPayActivity.class);
        // The change-password screen receives the current isPayPass flag, so it starts with the
        // state the user info holds.
        intent.putExtra("payPass", UserInfoManager.getInstance(activity).isPayPass());
        startActivity(intent);
    }

    /**
     * Errors while building the dialog are printed and swallowed, so a failed lookup leaves the
     * screen unchanged.
     */
    public void showPayPassDialog() {
        try {
            // Both dialog listeners are built with this fragment, so either button can act on it.
            ConfirmDialog.showConfirm(activity, getResources().getString(R.string.account_pay_pwd),
                    getResources().getString(R.string.cancel_without_spaces), getResources().getString(R.string.account_set_pwd), false,
                    new PayPassDialogConfirmListener(this), new PayPassDialogCancelListener(this));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object onConnection(int method, Object... params) throws VNullPointerException {
        // Any method id other than 1 falls through and returns null.
        Response response = null;
        switch (method) {
            case 1:
                response = userService.getAccountInfo();
                break;
        }
        return response;
    }


    @Override
    public void onProcessData(int method, Object obj) {
        switch (method) {
            case 1:
                Response response = (Response) obj;
                response.isUpInfo = false;
                // The failure message passed here is the balance-fetch error string, and the
                // handler receives the result of the dispatch.
                LoginActivity.dispatchResponseWithFlag(activity, handler, response, 1, 2, R.string.user_balance_get_failed, false);
                break;
        }
    }

    @Override
    public void onException(int method, BaseException exception) {
        // The loading dialog is dismissed first, so a failed request does not leave it on screen.
        LoadingDialog.dismissDialog();
        // The exception's message is shown when it has one, and the generic network error
        // otherwise.
        showToast(Utils.isNull(exception.getMessage()) ? getString(R.string.net_error) : exception.getMessage());
    }

    /**
     * A failed login leaves the wallet screen as it is.
     */
    @Override
    public void loginFail(Message msg) {

    }

    @Override
    public void getSucceed(Message msg) {
        // A message with no object is ignored and leaves the row in its current state.
        if (msg.obj != null) {
            PayPassStatus payStatus = (PayPassStatus) msg.obj;
            // The constant goes on the left, so a null status takes the else branch. For example,
            // status "0" or null shows the unset icon and keeps the row clickable.
            if ("1".equals(payStatus.data.status)) {
                unsetPassIcon.setVisibility(View.GONE);
                setPassText.setVisibility(View.VISIBLE);
                // Once the status is "1", the row stops taking clicks, so onClick no longer sees
                // pay_pwd_layout.
                payPassLayout.setClickable(false);
            } else {
                unsetPassIcon.setVisibility(View.VISIBLE);
                setPassText.setVisibility(View.GONE);
                payPassLayout.setClickable(true);
            }
        }
    }

    @Override
    public void getFail(Message msg) {
        // When the status lookup fails, the change-password screen opens directly instead of the
        // row being updated.
        openChangePayPass();
    }

    @Override
    public void getUserInfoSucceed(boolean isLogin) {
        // Calls refreshPayStatus again, which re-reads the cached user info to pick the label and
        // decide whether to run task 1.
        refreshPayStatus();
    }

    @Override
    public void getUserInfoFail(boolean isLogin) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label and the account info are refreshed before the separate pay-password status
        // check starts.
        refreshPayStatus();
        // PayPassGetStatus is a shared instance per activity, and its result arrives in getSucceed
        // or getFail through the listener set here.
        PayPassGetStatus checkPayStatus = PayPassGetStatus.getInstance(activity);
        checkPayStatus.getStatus();
        checkPayStatus.setmCheckListener(this);
    }
}
