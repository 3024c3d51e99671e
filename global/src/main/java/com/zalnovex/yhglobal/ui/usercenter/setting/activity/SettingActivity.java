/*
 * Builds a two-row settings list and a logout button on the shared simple-list layout. The only
 * state is subscribed: it is fetched once at start for logged-in members, and showItems renders
 * it. A tap on row 0 sends the opposite value, and the row changes only when getSwitchSuccess
 * delivers a value. Logout goes to the server first; only on success are the local user data
 * cleared, MsgLoginOut posted and the screen closed.
 */
package com.zalnovex.yhglobal.ui.usercenter.setting.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.DynamicSwitchBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.db.DBUserManager;
import com.zalnovex.yhglobal.event.MsgLoginOut;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.usercenter.setting.mvp.SettingContract;
import com.zalnovex.yhglobal.ui.usercenter.setting.mvp.model.SettingModel;
import com.zalnovex.yhglobal.ui.usercenter.setting.mvp.presenter.SettingPresenter;

import org.greenrobot.eventbus.EventBus;

/** Settings: whether message pushes are subscribed (a tap switches it), about the app, and logging out. */
public class SettingActivity extends BaseActivity<SettingPresenter, SettingModel> implements SettingContract.View {
    static final String M_SWITCH = "zalnovex.mobile.global.msg.check", M_SUBSCRIBE = "zalnovex.mobile.global.msg.subscribe", M_LOGOUT = "zalnovex.mobile.global.member.login.logout";
    private ArrayAdapter<String> adapter;
    /**
     * This is false until the server answers, so the push row first shows as off.
     */
    private boolean subscribed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.setting_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_simple_header).setVisibility(View.GONE);
        findViewById(R.id.tv_simple_empty).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_simple);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These positions follow the order in showItems: 0 is push and 1 is about.
                // Reordering showItems means updating these checks too.
                if (position == 1) startActivity(AboutActivity.class);
                else if (position == 0 && UserInfoManager.getInstance().isLogin()) {
                    JsonObject p = new JsonObject();
                    // This sends the opposite of the value shown. For example, when subscribed is
                    // true the request carries isSubScribe false.
                    p.addProperty("isSubScribe", !subscribed);
                    mPresenter.getSwitch(M_SUBSCRIBE, ApiParamBuild.buildParamFeildMap(M_SUBSCRIBE, p.toString()));
                }
            }
        });
        showItems();
        Button logout = (Button) findViewById(R.id.btn_simple_action);
        logout.setText(R.string.logout);
        // Logged-out members never see the logout button.
        logout.setVisibility(UserInfoManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loginOut(M_LOGOUT, ApiParamBuild.buildParamFeildMap(M_LOGOUT, new JsonObject().toString()));
            }
        });
        if (UserInfoManager.getInstance().isLogin()) {
            // The current push setting is fetched only when logged in; otherwise the row keeps
            // showing "off".
            mPresenter.getSwitch(M_SWITCH, ApiParamBuild.buildParamFeildMap(M_SWITCH, new JsonObject().toString()));
        }
    }

    private void showItems() {
        // Clearing first keeps the list at exactly two rows each time showItems runs.
        adapter.clear();
        adapter.add("消息推送：" + (subscribed ? "已开启" : "未开启"));
        adapter.add("关于我们");
    }

    @Override
    public void getSwitchSuccess(DynamicSwitchBean bean) {
        // A null answer counts as not subscribed.
        subscribed = bean != null && bean.isSubScribe;
        showItems();
    }

    @Override
    public void loginOutSuccess() {
        // A failure in the database clear is caught and printed, so the in-memory data are still
        // cleared and the event is still posted.
        try {
            DBUserManager.clearUser(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoManager.getInstance().clearUserData();
        // This is a plain post, not a sticky one, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new MsgLoginOut());
        finish();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        // A failed subscribe or logout shows only a toast and leaves subscribed and the login
        // state as they were.
        showShortToast(msg);
    }
}
