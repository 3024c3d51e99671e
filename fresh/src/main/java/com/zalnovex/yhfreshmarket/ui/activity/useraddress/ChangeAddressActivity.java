/*
 * Shows the user's saved delivery addresses and lets them pick, edit, add or delete one, returning
 * the picked address's settlement data to the caller. onResume reloads the list each time, so
 * changes made in EditAddressActivity appear on return. List rows route their clicks back into
 * this activity's onClick, using each view's tag as the row position. Network requests go out
 * through connection with an action code, and onProcessData sends each reply to a matching success
 * or failure handler. A successful address selection sets RESULT_OK with the SettleAccountsBean
 * and closes the screen.
 */
package com.zalnovex.yhfreshmarket.ui.activity.useraddress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddressManagerPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.SettleAccountsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ChangeAddressActivity extends BaseSwipeDismissActivity implements View.OnClickListener {
    private ListView addressListView;
    private AddressAdapter adapter;
    /**
     * Row index sent in a set-default request, read back by setDefaultAddressSuccess to reorder
     * the list locally.
     */
    private int defPosition = 0;
    private int delPosition = -1;// 要删除地址的位置
    /**
     * Replaced wholesale by getAddressSuccess, so any list reference held elsewhere goes stale
     * after each reload.
     */
    private ArrayList<AddressListBean.AddressBean> addressList = new ArrayList<AddressListBean.AddressBean>();
    /**
     * Action codes passed to connection and matched in onProcessData to pick the reply handler and
     * the Response subtype to cast to.
     */
    private static final int ACTION_GETADDRESS_LIST = 10;
    private static final int ACTION_DELADDRESS = 11;
    private static final int ACTION_SETADDRESS_DEFAULT = 12;
    private static final int ACTION_SELECTADDRESS = 13;
    public static final String IS_EDIT_ADDRESS = "is_edit";
    public static final String ADDRESS_BEAN = "address_bean";

    public static final String RESPONSE_ADDRESS = "response_address";
    private int idCheckType;
    public static final String IS_CHECK_TYPE = "idCheckType";
    public static final String KEY_ADDRESS_ID = "addrId";
    /**
     * Id of the address shown as checked. It comes from the launching intent, changes on row
     * clicks and edit taps, and is read by the adapter and onActivityResult. Empty means no row is
     * checked.
     */
    String addrId = "";
    private String buyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
        initListener();
        // The extras are read after the views are set up, but that is early enough: the list and
        // its check marks are only drawn once onResume's request returns.
        if (getIntent().hasExtra(KEY_ADDRESS_ID))
            addrId = getIntent().getStringExtra(KEY_ADDRESS_ID);
        if (getIntent().hasExtra(IS_CHECK_TYPE))
            idCheckType = getIntent().getIntExtra(IS_CHECK_TYPE, 1);

        // The buy type goes unchanged into every select-address request and defaults to "normal"
        // when the caller gives none.
        if (getIntent().hasExtra(SettleActivity.BUY_TYPE)) {
            buyType = getIntent().getStringExtra(SettleActivity.BUY_TYPE);
        } else {
            buyType = "normal";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, means the list refreshes after returning from an add or
        // edit screen.
        showLodingProgress();
        getAddressList();
    }

    public void initContentView() {
        setContentView(R.layout.activity_change_address);
    }

    public void initView() {
        addressListView = (ListView) findViewById(R.id.address_list);
        adapter = new AddressAdapter();
        addressListView.setAdapter(adapter);
        setTopBarTitle("更改收货地址", getResources().getColor(R.color.black));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.filter_cancel);
        setTopBarRightButton("新增", getResources().getColor(R.color.black), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangeAddressActivity.this.rightTitleOnClick(v);
            }
        });
    }

    public void initListener() {
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check guards against a click arriving after a reload has shrunk the
                // list.
                if (addressList != null && (addressList.size() > position)) {
                    showShortToast("" + addressList.get(position).addr);
                }
            }
        });

    }

    private void getAddressList() {
        // An empty JSON object is sent as the request body because the list request takes no
        // parameters.
        connection(ACTION_GETADDRESS_LIST, AddressManagerPresenter.getAddressListNetTask(new JsonObject().toString()));
    }

    @Override
    public String getNetworkTag() {
        return ChangeAddressActivity.class.getName();
    }

    private void deleteAddress(int position) {
        JsonObject js = new JsonObject();
        // The id is taken from the current list at send time, so the position must still point to
        // the same row when the reply is handled.
        js.addProperty("addrId", addressList.get(position).addrId);
        connection(ACTION_DELADDRESS, AddressManagerPresenter.getDeleteAddressNetTask(js.toString()));
    }

    private void setDefaultAddress(int position) {
        showLodingProgress();
        defPosition = position;
        JsonObject js = new JsonObject();
        js.addProperty("addrId", addressList.get(position).addrId);
        connection(ACTION_SETADDRESS_DEFAULT, AddressManagerPresenter.getSetDefaultAddressNetTask(js.toString()));
    }

    // 新增地址
    public void rightTitleOnClick(View v) {
        // The limit of 10 matches the adapter's cap on visible rows. With 10 or more addresses,
        // new ones can't be added from here.
        if (addressList.size() >= 10) {
            showShortToast("最多只能添加10个地址！");
        } else {
            Intent intentAdd = new Intent(this, EditAddressActivity.class);
            startActivity(intentAdd);
        }
    }

    // 删除地址
    private void showDeleteAddressAlert(final int position) {
        // The dialog window width is set in raw pixels (650), not density-independent units, so
        // its size on screen depends on the device.
        final Dialog dlg = new Dialog(this, R.style.CustomDialog);
        dlg.setContentView(R.layout.dialog_style_layout);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 650;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimDialog);
        dlg.show();
        TextView okBtn = (TextView) window.findViewById(R.id.ok_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts. No progress indicator is
                // shown, so deleteAddressSuccess and deleteAddressFailure only show toasts.
                dlg.dismiss();
                deleteAddress(position);
            }
        });
        window.findViewById(R.id.dialog_dimiss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    void selectAddress(String addressId, String buyType) {
        // Unlike the list request, this one uses the progress variant. The reply leads to
        // onSelectAddressSuccess, which ends the activity, or to onSelectAddressFail.
        connectionWithProgress(ACTION_SELECTADDRESS, SettleAccountsPresenter.getSelectAddressNetTask(addressId, buyType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_item:
            case R.id.cb_select:
                // Each row view's tag holds its Integer position (set in getView). The check mark
                // moves at once, before the server confirms the selection.
                adapter.setId("" + addressList.get((Integer) v.getTag()).addrId);
                adapter.notifyDataSetChanged();
                selectAddress("" + addressList.get((Integer) v.getTag()).addrId, buyType);
                break;
            case R.id.address_edit:
                Intent intentEdit = new Intent(this, EditAddressActivity.class);
                intentEdit.putExtra(IS_EDIT_ADDRESS, true);
                // The bean travels as an intent extra, so the edit screen works on its own
                // deserialized copy, not on this list's object.
                intentEdit.putExtra(ADDRESS_BEAN, addressList.get((Integer) v.getTag()));
                intentEdit.putExtra(IS_CHECK_TYPE, idCheckType);
                // The edited address's id is kept so that onActivityResult can select it once the
                // edit screen returns.
                addrId = "" + addressList.get((Integer) v.getTag()).addrId;
                startActivityForResult(intentEdit, 101);
                break;
            case R.id.ib_titlebar_left:
                finish();
                break;
            case R.id.address_delete:
                delPosition = (Integer) v.getTag();
                if (delPosition != -1) {
                    showDeleteAddressAlert(delPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 地址列表项
     */
    private class ViewHolder {
        private TextView mAreaTextView = null;
        private TextView mNameMobileTextView = null;
        private TextView mEditView = null;
        CheckBox cb_select;
        RelativeLayout layout_item;

        public void initViewHolder(View view) {
            mEditView = (TextView) view.findViewById(R.id.address_edit);
            mAreaTextView = (TextView) view.findViewById(R.id.tv_area);
            mNameMobileTextView = (TextView) view.findViewById(R.id.tv_name_mobile);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
        }
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows at most 10 rows. With 12 addresses only the first 10 appear, after the default
            // has been moved to the top.
            return addressList.size() <= 10 ? addressList.size() : 10;
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Writes the activity's addrId field, which getView compares against each row's id to set
         * its check box.
         */
        public void setId(String id) {

            addrId = id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ChangeAddressActivity.this, R.layout.adapter_change_address_item, null);
                holder.initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The id is compared as text: String.valueOf turns the bean's addrId into a string
            // before matching it with the stored string.
            if (!Utils.isNull(addrId) && String.valueOf(addressList.get(position).addrId).equals(addrId)) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }

            String areaInfoText = addressList.get(position).areaInfo;
            if (areaInfoText != null && areaInfoText.length() > 0) {
                // Keeps areaInfo up to its last colon and appends the street address. For example,
                // "Region City:789" with addr "No. 5" shows "Region CityNo. 5".
                holder.mAreaTextView.setText(areaInfoText.substring(0, areaInfoText.lastIndexOf(":")) + addressList.get(position).addr);
            }
            holder.mNameMobileTextView.setText(addressList.get(position).name + "  " + addressList.get(position).mobile);
            // Listeners and tags are set again on every bind because recycled views may hold an
            // older row's position.
            holder.mEditView.setTag(position);
            holder.cb_select.setTag(position);
            holder.layout_item.setTag(position);
            holder.mEditView.setOnClickListener(ChangeAddressActivity.this);
            holder.cb_select.setOnClickListener(ChangeAddressActivity.this);
            holder.layout_item.setOnClickListener(ChangeAddressActivity.this);
            return convertView;
        }

    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        // Every reply goes through this check before it is dispatched, whatever its action code.
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_DELADDRESS:
                if (data.isSuccess()) {
                    deleteAddressSuccess();
                } else {
                    deleteAddressFailure();
                }
                break;
            case ACTION_GETADDRESS_LIST:
                if (data.isSuccess()) {
                    // The generic Response is cast to the bean type that belongs to the action:
                    // AddressListBean for the list, SettleAccountsBean for select.
                    getAddressSuccess((AddressListBean) data);
                } else {
                    getAddressFailure(data.getErrorMessage());
                }
                break;
            case ACTION_SETADDRESS_DEFAULT:
                if (data.isSuccess()) {
                    setDefaultAddressSuccess();
                } else {
                    setDefaultAddressFailure();
                }
                break;
            case ACTION_SELECTADDRESS:
                if (data.isSuccess()) {
                    onSelectAddressSuccess((SettleAccountsBean) data);
                } else {
                    onSelectAddressFail(data.getErrorMessage());
                }
                break;
            default:
                break;
        }
    }

    public void getAddressSuccess(AddressListBean addressList) {
        try {
            dismissLodingProgress();
            this.addressList = addressList.getData();
            if (this.addressList.size() == 0) {
                showEmpty(R.drawable.no_address_info, "还没有收货地址...", "", null);
            } else {
                hideEmpty();
                // "已有" is two characters, so the count starts at index 2. A one-digit count spans
                // 2 to 3, and counts of 10 or more take two digits, hence 2 to 4.
                SpannableStringBuilder style = new SpannableStringBuilder("已有" + this.addressList.size() + "个收货地址（最多可以添加10个收货地址）");
                if (this.addressList.size() >= 10) {
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Reordering happens before notifyDataSetChanged, so the default address is row 0
                // when the adapter draws.
                putDefaultAddressToFirst();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is logged and swallowed, leaving the list as
            // it was.
            BBGLogUtil.error(e);
        }
    }

    public void getAddressFailure(String result) {
        try {
            showShortToast("获取地址列表失败！");
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    // 将默认地址置于列表的第一项
    private void putDefaultAddressToFirst() {
        // Each default found past index 0 is swapped with the first element. If several rows are
        // flagged, the last one ends up first: defaults at 2 and 4 put index 4's bean at 0.
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).defAddr && i != 0) {// 找到默认地址，并且其不在第一个位置
                AddressListBean.AddressBean temp = addressList.get(i);
                addressList.set(i, addressList.get(0));
                addressList.set(0, temp);
            }
        }
    }

    public void deleteAddressSuccess() {
        try {
            showShortToast("删除地址成功！");
            // Removes by the position saved when the delete was tapped. If the list was reloaded
            // in between, a different row may be removed.
            addressList.remove(delPosition);
            SpannableStringBuilder style = new SpannableStringBuilder("已有" + addressList.size() + "个收货地址（最多可以添加10个收货地址）");
            // The span always covers a single digit here, since one delete can't leave more than
            // the 10-address cap allows.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (addressList.size() == 0) {
                showEmpty(R.drawable.no_address_info, "还没有收货地址...", "", null);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void deleteAddressFailure() {
        try {
            showShortToast("删除地址失败！");
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void setDefaultAddressSuccess() {
        try {
            dismissLodingProgress();
            showShortToast("设置成功！");
            // The new default bean is held before the swap so it can be placed at index 0 once the
            // old first entry has moved to defPosition.
            AddressListBean.AddressBean temp = addressList.get(defPosition);
            addressList.get(defPosition).setDefAddr(true);
            if (defPosition != 0) {
                // Index 0 is taken to be the previous default, which putDefaultAddressToFirst
                // arranges, so only that one flag is cleared.
                addressList.get(0).setDefAddr(false);
                addressList.set(defPosition, addressList.get(0));
                addressList.set(0, temp);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void setDefaultAddressFailure() {
        try {
            dismissLodingProgress();
            showShortToast("设置失败！");
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * This and the handlers below it only dismiss the progress indicator, plus a toast with the
     * server message on failure.
     */
    public void onSuccess(SettleAccountsBean data) {
        try {
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void onFailure(String result) {
        try {
            dismissLodingProgress();
            showShortToast("" + result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void clickUseCouponLayout(String shopId, SettleAccountsBean.Coupon coupon) {
        try {
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void clickChooseShippingLayout(String shopId, ArrayList<SettleAccountsBean.Shipping> datas) {
    }

    public void AddOrderSuccess(ArrayList<String> data) {
        try {
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void AddOrderFailure(String result) {
        try {
            dismissLodingProgress();
            showShortToast("" + result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void onSelectAddressFail(String result) {
        try {
            dismissLodingProgress();
            showShortToast("" + result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The settlement bean travels back to the caller under RESPONSE_ADDRESS, and the activity
     * finishes as soon as the result is set.
     */
    public void onSelectAddressSuccess(SettleAccountsBean data) {
        try {
            dismissLodingProgress();
            Intent intent = new Intent();
            intent.putExtra(RESPONSE_ADDRESS, data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection request goes out for any result code from the edit screen, including a
        // cancel, and uses the id saved when the edit was tapped.
        if (requestCode == 101) {//修改
            selectAddress(addrId, buyType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
