/*
 * Fills the form from the address passed in the intent, or for a new address only the area from
 * the app-wide business name. On the save tap it checks the required fields, builds a JSON body
 * and hands it to the presenter with the chosen method name. newUserAddressSuccess then closes the
 * screen with RESULT_OK. The field old is the only shared state: it decides the prefill, whether
 * addrId is sent, which method runs and whose coordinates are kept.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.NewAddressContract;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.NewAddressModel;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.NewAddressPresenter;

/**
 * A new delivery address, or an edited one (extra "address"): saved with member.address.add /
 * .update at the position of the current business area, then the list reloads.
 */
public class NewAddressActivity extends BaseActivity<NewAddressPresenter, NewAddressModel> implements NewAddressContract.View {
    /**
     * save picks M_ADD when old is null and M_UPDATE when it is not.
     */
    static final String M_ADD = "zalnovex.mobile.global.member.address.add", M_UPDATE = "zalnovex.mobile.global.member.address.update";
    /**
     * Null when creating an address; set once in initView and read again by save.
     */
    private UserAddressEntity.UserAddressDataEntity old;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_address;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.new_address_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // A missing extra gives null, which puts the screen in new-address mode.
        old = (UserAddressEntity.UserAddressDataEntity) getIntent().getSerializableExtra("address");
        if (old != null) {
            text(R.id.et_address_name, old.name);
            text(R.id.et_address_mobile, old.mobile);
            text(R.id.et_address_area, old.areaInfo);
            text(R.id.et_address_addr, old.addr);
            text(R.id.et_address_door, old.doorAddress);
            ((CheckBox) findViewById(R.id.cb_address_default)).setChecked(old.defAddr);
        } else if (SuperApplicationLike.bizName != null) {
            // The area is prefilled only for a new address and only when bizName is non-null.
            text(R.id.et_address_area, SuperApplicationLike.bizName);
        }
        findViewById(R.id.btn_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A null field is shown as an empty string.
     */
    private void text(int id, String s) {
        ((EditText) findViewById(id)).setText(s == null ? "" : s);
    }

    private String value(int id) {
        // The value is trimmed, so whitespace-only input counts as empty in save's required-field
        // check.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    void save() {
        // Only name, area and street address are required; mobile and door number may be left
        // empty.
        if (value(R.id.et_address_name).isEmpty() || value(R.id.et_address_area).isEmpty() || value(R.id.et_address_addr).isEmpty()) {
            showShortToast("请填写完整的收货信息");
            return;
        }
        JsonObject p = new JsonObject();
        // addrId is sent only when editing, so the update call knows which address to change.
        if (old != null) p.addProperty("addrId", old.addrId);
        p.addProperty("name", value(R.id.et_address_name));
        p.addProperty("mobile", value(R.id.et_address_mobile));
        p.addProperty("areaInfo", value(R.id.et_address_area));
        p.addProperty("addr", value(R.id.et_address_addr));
        p.addProperty("doorAddress", value(R.id.et_address_door));
        p.addProperty("defAddr", ((CheckBox) findViewById(R.id.cb_address_default)).isChecked());
        // An edited address keeps its stored coordinates when they are non-empty; otherwise the
        // app-wide current position is sent as text, for example a latitude of 22.5 becomes
        // "22.5".
        p.addProperty("lat", old != null && old.lat != null && !old.lat.isEmpty() ? old.lat : String.valueOf(SuperApplicationLike.latitude));
        p.addProperty("lgt", old != null && old.lgt != null && !old.lgt.isEmpty() ? old.lgt : String.valueOf(SuperApplicationLike.longitude));
        p.addProperty("bizId", SuperApplicationLike.bizId);
        String method = old == null ? M_ADD : M_UPDATE;
        mPresenter.newUserAddress(method, ApiParamBuild.buildParamFeildMap(method, p.toString()));
    }

    @Override
    public void newUserAddressSuccess(UserAddressEntity.UserAddressDataEntity address) {
        // UserAddressActivity reloads its list only on RESULT_OK for REQUEST_NEW.
        setResult(RESULT_OK);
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
        // Failures only show a toast and leave the form filled, so the user can tap save again.
        showShortToast(msg);
    }
}
