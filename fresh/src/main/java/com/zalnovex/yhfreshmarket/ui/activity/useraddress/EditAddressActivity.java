/*
 * Collects a delivery address and posts it to the server, either as a new address or as an update
 * of the one passed in. The area starts from the edited address or from the saved location
 * preferences. The city picker reports a new choice through mHandler, which takes the area text
 * and its last code from the picker. save checks the fields, wraps them as {"addr":{...}} and
 * sends the add or update task, and onProcessData closes with RESULT_OK on success.
 */
package com.zalnovex.yhfreshmarket.ui.activity.useraddress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.ui.widget.wheel.CityPickerView;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

/**
 * Adds a delivery address, or edits ADDRESS_BEAN when IS_EDIT_ADDRESS; the area is the chosen city's
 * (province, city, district, street), changed with the city picker and then the street picker.
 * RESULT_OK once the server has saved it.
 */
public class EditAddressActivity extends BaseActivity {
    private EditText mName, mMobile, mAddr;
    private CheckBox mDefault;
    private AddressListBean.AddressBean mBean;
    private CityPickerView mPicker;
    /**
     * mAreaInfo stays null until an edited address or a picker choice sets it, and save refuses to
     * send while it is null. mStreetCode is the street code sent for a new address.
     */
    private String mAreaInfo, mStreetCode;
    /** Message 100 of the street picker: the chosen "names:codes" (parts joined by '_'). */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message is ignored, so only the picker's 100 changes the area.
            if (msg.what != 100) return;
            mAreaInfo = mPicker.getAreaInfo();
            // The codes follow the last ':' and are split on '_', and the last one is the street;
            // e.g. "A_B_C_D:11_12_13_14" gives mStreetCode "14".
            String[] codes = mAreaInfo.substring(mAreaInfo.lastIndexOf(':') + 1).split("_");
            mStreetCode = codes[codes.length - 1];
            ((TextView) findViewById(R.id.address_area)).setText(shown(mAreaInfo));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initTopBarLeftButton();
        // The bean is read only in edit mode, so a null mBean means adding, everywhere in this
        // screen.
        if (getIntent().getBooleanExtra(UserAddressActivity.IS_EDIT_ADDRESS, false))
            mBean = (AddressListBean.AddressBean) getIntent().getSerializableExtra(UserAddressActivity.ADDRESS_BEAN);
        setTopBarTitle(mBean == null ? R.string.address_add_title : R.string.address_edit_title);
        mName = (EditText) findViewById(R.id.address_name);
        mMobile = (EditText) findViewById(R.id.address_mobile);
        mAddr = (EditText) findViewById(R.id.address_detail);
        mDefault = (CheckBox) findViewById(R.id.address_default);
        // When adding, this is null and the label shows only the saved location names as a hint;
        // that hint is never sent.
        mAreaInfo = mBean != null ? mBean.areaInfo : null;
        // Starts from the city manager's street code, so a new address has a code even if the
        // picker is never used.
        mStreetCode = CityManager.getInstance().getStreetCode();
        ((TextView) findViewById(R.id.address_area)).setText(mAreaInfo != null ? shown(mAreaInfo) : areaInfo());
        findViewById(R.id.address_area).setOnClickListener(v -> {
            // The picker is built on the first tap, reused on later taps, and released in
            // onDestroy.
            if (mPicker == null) mPicker = new CityPickerView(this, mHandler);
            mPicker.show();
        });
        if (mBean != null) {
            mName.setText(mBean.name);
            mMobile.setText(mBean.mobile);
            mAddr.setText(mBean.addr);
            mDefault.setChecked(mBean.defAddr);
        }
        findViewById(R.id.address_save).setOnClickListener(v -> save());
    }

    /** The names of "province_city_district_street:codes" as shown. */
    private static String shown(String areaInfo) {
        int i = areaInfo.lastIndexOf(':');
        // Drops the codes after the last ':' and the '_' separators, e.g. "A_B_C_D:1_2_3_4" shows
        // as "ABCD"; text with no ':' only loses its underscores.
        return (i < 0 ? areaInfo : areaInfo.substring(0, i)).replace("_", "");
    }

    /** The current city's area, a hint until the picker has chosen one. */
    private String areaInfo() {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{PreferencesUtils.PREFERENCE_KEY_PROVINCE, PreferencesUtils.PREFERENCE_KEY_CITY,
                PreferencesUtils.PREFERENCE_KEY_AREA, PreferencesUtils.PREFERENCE_KEY_STREET}) {
            String s = PreferencesUtils.getString(this, k);
            // Empty or missing preferences are skipped, so the hint may be partial or empty.
            if (!TextUtils.isEmpty(s)) b.append(s);
        }
        return b.toString();
    }

    private void save() {
        String name = mName.getText().toString().trim(), mobile = mMobile.getText().toString().trim(), addr = mAddr.getText().toString().trim();
        // Requires a name, a detail address, a mobile of exactly 11 characters after trimming, and
        // a known area; the length is the only check on the number.
        if (name.isEmpty() || addr.isEmpty() || mobile.length() != 11 || mAreaInfo == null) {
            showShortToast(R.string.address_incomplete);
            return;
        }
        JsonObject a = new JsonObject();
        // Only an update sends id, which tells the server which stored address to change.
        if (mBean != null) a.addProperty("id", mBean.id);
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("addr", addr);
        // An edit always sends the address's stored addrId, even after a picker choice; only a new
        // address sends mStreetCode.
        a.addProperty("addrId", mBean != null ? String.valueOf(mBean.addrId) : mStreetCode);
        a.addProperty("areaInfo", mAreaInfo);
        a.addProperty("defAddr", mDefault.isChecked());
        JsonObject js = new JsonObject();
        js.add("addr", a);
        // Both add and update use action id 1, since onProcessData handles them the same way.
        connectionWithProgress(1, mBean == null ? AddressAddOrUpdatePresenter.getAddAddressNetTask(js.toString())
                : AddressAddOrUpdatePresenter.getUpdateAddresssNetTask(js.toString()));
    }

    @Override
    public void onProcessData(int action, Response data) {
        // Dismissed before anything else so the progress never stays up, whatever the answer.
        dismissLodingProgress();
        VerificationUtil.checkResponse(data, this);
        if (!data.isSuccess()) {
            showShortToast(data.getErrorMessage());
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the picker, if one was built, before the activity goes.
        if (mPicker != null) mPicker.destory();
        super.onDestroy();
    }

    @Override
    public String getNetworkTag() { return EditAddressActivity.class.getName(); }
}
