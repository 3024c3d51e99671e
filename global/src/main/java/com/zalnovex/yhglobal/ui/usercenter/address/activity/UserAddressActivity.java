/*
 * Loads the member's addresses for the current bizId into two parallel lists. addresses holds the
 * entities, and adapter holds one label per entity at the same index, so a row position indexes
 * both. load runs on start, after a delete succeeds, and after NewAddressActivity returns
 * RESULT_OK under REQUEST_NEW. getUserAddressListSuccess rebuilds both lists on each load.
 * choosing is read once from the intent and decides whether a tap returns the address or opens it
 * for editing.
 */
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
 * returns it as extra "settle_address"; otherwise a tap edits it; a long press deletes one; the button adds one.
 */
public class UserAddressActivity extends BaseActivity<UserAddressPresenter, UserAddressModel> implements UserAddressContract.View {
    static final String M_LIST = "zalnovex.mobile.global.member.address.getlist", M_DEL = "zalnovex.mobile.global.member.address.del";
    /**
     * Kept in the same order as the adapter rows, so a ListView position is a valid index here.
     */
    private final List<UserAddressEntity.UserAddressDataEntity> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;
    /**
     * True only when the "status" extra is exactly 1; a missing extra defaults to 0.
     */
    private boolean choosing;
    /**
     * Used for both the add and the edit launch, so one check in onActivityResult covers both.
     */
    static final int REQUEST_NEW = 31;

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
        // The shared list layout has a header row that this screen does not use.
        findViewById(R.id.tv_simple_header).setVisibility(View.GONE);
        android.widget.Button add = (android.widget.Button) findViewById(R.id.btn_simple_action);
        add.setText("新增收货地址");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserAddressActivity.this, NewAddressActivity.class), REQUEST_NEW);
            }
        });
        empty = (TextView) findViewById(R.id.tv_simple_empty);
        ListView list = (ListView) findViewById(R.id.lv_simple);
        // Only text1 is filled, so each whole label, including its line break, goes into that one
        // view.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!choosing) {
                    startActivityForResult(new Intent(UserAddressActivity.this, NewAddressActivity.class).putExtra("address", addresses.get(position)), REQUEST_NEW);
                    return;
                }
                // The entity itself goes back to the caller, so the caller gets every field, not
                // just the label.
                setResult(RESULT_OK, new Intent().putExtra("settle_address", addresses.get(position)));
                finish();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so that the dialog callback deletes the row that was
                // long-pressed.
                new AlertDialog.Builder(UserAddressActivity.this).setMessage("确定删除该地址？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JsonObject p = new JsonObject();
                                // The entity is looked up when the user confirms, not when the
                                // dialog opens.
                                p.addProperty("addrId", addresses.get(position).addrId);
                                mPresenter.deleteUserAddress(M_DEL, ApiParamBuild.buildParamFeildMap(M_DEL, p.toString()));
                            }
                        }).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the form, leaves the list as it is.
        if (requestCode == REQUEST_NEW && resultCode == RESULT_OK) load();
    }

    private void load() {
        JsonObject p = new JsonObject();
        // The list is scoped to the same app-wide bizId that NewAddressActivity sends when saving.
        p.addProperty("bizId", SuperApplicationLike.bizId);
        mPresenter.getUserAddressList(M_LIST, ApiParamBuild.buildParamFeildMap(M_LIST, p.toString()));
    }

    @Override
    public void getUserAddressListSuccess(List<UserAddressEntity.UserAddressDataEntity> addressList) {
        // Both lists are cleared together to keep their indexes aligned.
        addresses.clear();
        adapter.clear();
        // A null list is treated like an empty one and shows the empty view.
        if (addressList != null) addresses.addAll(addressList);
        for (UserAddressEntity.UserAddressDataEntity a : addresses) {
            // For a default address with name N, mobile M, area A and addr B, the label is "N  M
            // [默认]" followed by a line break and "AB"; a null area or addr adds nothing.
            adapter.add(a.name + "  " + a.mobile + (a.defAddr ? "  [默认]" : "") + "\n"
                    + (a.areaInfo == null ? "" : a.areaInfo) + (a.addr == null ? "" : a.addr));
        }
        empty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteUserAddressSuccess(BaseSimpleRepEntity response) {
        // The list is fetched again rather than the row being removed locally, so it matches the
        // server.
        load();
    }

    @Override
    public void selectUserAddressSuccess(SettlementEntity settlement) {
    }

    @Override
    public void judgeDispatchSuccess(Boolean canDispatch) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        // Errors from loading or deleting only show a toast; the list keeps its last contents.
        showShortToast(msg);
    }
}
