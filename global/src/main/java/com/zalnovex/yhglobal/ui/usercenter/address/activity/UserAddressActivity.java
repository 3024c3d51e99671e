package com.zalnovex.yhglobal.ui.usercenter.address.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.UserAddressContract;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.UserAddressModel;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.UserAddressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's delivery addresses. Opened from settlement (extra "status" 1) a tap picks one and
 * returns it as extra "settle_address"; a long press deletes one.
 */
public class UserAddressActivity extends BaseActivity<UserAddressPresenter, UserAddressModel> implements UserAddressContract.View {
    static final String M_LIST = "zalnovex.mobile.global.member.address.getlist", M_DEL = "zalnovex.mobile.global.member.address.del";
    private final List<UserAddressEntity.UserAddressDataEntity> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;
    private boolean choosing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.user_address_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        choosing = getIntent().getIntExtra("status", 0) == 1;
        findViewById(R.id.tv_simple_header).setVisibility(View.GONE);
        findViewById(R.id.btn_simple_action).setVisibility(View.GONE);
        empty = (TextView) findViewById(R.id.tv_simple_empty);
        ListView list = (ListView) findViewById(R.id.lv_simple);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!choosing) return;
                setResult(RESULT_OK, new Intent().putExtra("settle_address", addresses.get(position)));
                finish();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(UserAddressActivity.this).setMessage("确定删除该地址？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JsonObject p = new JsonObject();
                                p.addProperty("addrId", addresses.get(position).addrId);
                                mPresenter.deleteUserAddress(M_DEL, ApiParamBuild.buildParamFeildMap(M_DEL, p.toString()));
                            }
                        }).show();
                return true;
            }
        });
        load();
    }

    private void load() {
        JsonObject p = new JsonObject();
        p.addProperty("bizId", SuperApplicationLike.bizId);
        mPresenter.getUserAddressList(M_LIST, ApiParamBuild.buildParamFeildMap(M_LIST, p.toString()));
    }

    @Override
    public void getUserAddressListSuccess(List<UserAddressEntity.UserAddressDataEntity> bc) {
        addresses.clear();
        adapter.clear();
        if (bc != null) addresses.addAll(bc);
        for (UserAddressEntity.UserAddressDataEntity a : addresses) {
            adapter.add(a.name + "  " + a.mobile + (a.defAddr ? "  [默认]" : "") + "\n"
                    + (a.areaInfo == null ? "" : a.areaInfo) + (a.addr == null ? "" : a.addr));
        }
        empty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteUserAddressSuccess(BaseSimpleRepEntity bc) {
        load();
    }

    @Override
    public void selectUserAddressSuccess(SettlementEntity bc) {
    }

    @Override
    public void judgeDispatchSuccess(Boolean bc) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        showShortToast(msg);
    }
}
