/*
 * Shows the delivery address on the settlement screen, switching between a filled-in summary and a
 * form for entering a new address. Callers first set the context and the ISettleView callback,
 * then pass an address through one of the setData overloads. Each overload ends in showAddress,
 * which picks the layout and builds a fresh CityPickerView bound to this view's handler. A region
 * chosen in the picker comes back through that handler and fills the area field. The commit button
 * validates the form and hands the fields to ISettleView.saveAddress, while tapping the summary
 * asks ISettleView to open address selection.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleView;
import com.zalnovex.yhfreshmarket.ui.widget.wheel.CityPickerView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

import java.util.ArrayList;

/**
 * 结算页地址
 *
 */
public class SettleAddressView extends LinearLayout
        implements View.OnClickListener {
    /**
     * 地址选择的消息标志
     */
    private static final int ADDRESS_SELECTED_MSG = 100;
    public static final int PHOTO_REQUEST = 1000;
    /**
     * 跳转到修改地址界面的标志
     */
    public static final int TO_CHANGE_ADDRESS_ACTIVITY = 99;
    /**
     * Read only in the commit check; when true, a pickup point id must already have been set
     * through setChooseZTD.
     */
    private boolean selectSelf = false; //是否选择自提点
    /**
     * Stays empty until setChooseZTD gets a non-null item, and the commit check treats the empty
     * string as no pickup point chosen.
     */
    private String selfId = "";//自提点id

    /**
     * 地址选择已有area模块
     */
    private TextView settleAddressTitle;//收货地址
    private TextView settleAddressInfo;//收货地址详情
    private TextView settleAddressName;//收货人
    private TextView settleAddressPhone;//收货人电话

    private String name;// 真实姓名
    private String phone;//手机号
    private String addr;//详细地址街道名称及门牌号
    /**
     * Holds the full region string from the picker, including the part after its last colon, and
     * is what saveAddress receives; the text view shows only the part before that colon.
     */
    private String area; //省市县（区）

    /**
     * 新增地址界面布局
     */
    private EditText settleAddressNoRealName;
    private EditText settleAddressNoPhone;
    private TextView settleAddressNoSelected;
    private EditText settleAddressNoShipping;
    private Button settleAddressNoCommit;

    /**
     * 地址布局
     */
    private RelativeLayout addressLayoutSelected;
    private LinearLayout addressLayoutSelectedNo;

    private ISettleView interf;
    /**
     * The address currently shown; null makes showAddress show the empty form layout instead of
     * the summary.
     */
    private SettleAccountsBean.Address address;
    private Context mContext;

    /**
     * Created in showAddress, so the region picker can only be opened after showAddress has run,
     * and setContext must be called before that.
     */
    private CityPickerView cityPickerView = null;

    /**
     * Overrides dispatchMessage, so messages are handled as soon as they are delivered; any
     * exception while reading the picker is logged rather than thrown.
     */
    private Handler handler = new Handler(){
        @SuppressLint("ShowToast")
		@Override
        public void dispatchMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ADDRESS_SELECTED_MSG: {
                        String areaInfo = cityPickerView.getAreaInfo();
                        // Needs a colon past the first character: for example "X Y Z:42" shows "X
                        // Y Z" while area keeps the whole string. Input without such a colon
                        // leaves both the text and area unchanged.
                        if(areaInfo!=null && areaInfo.length()>0 && areaInfo.lastIndexOf(":")>0){
                            settleAddressNoSelected.setText(cityPickerView.getAreaInfo().substring(0,areaInfo.lastIndexOf(":")));
                            area=areaInfo;
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    };

    public SettleAddressView(Context context) {
        super(context);
    }

    public SettleAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set before showAddress, since this context is used to build the city picker and to
     * show the validation toasts.
     */
    public void setContext(Context context){
        this.mContext=context;
    }

    public void setInterf(ISettleView i) {
        interf = i;
    }

    /**
     * Keeps the last entry flagged selected; if the list is null or no entry is flagged, the
     * previous address, which may be null, is shown again.
     */
    public void setData(ArrayList<SettleAccountsBean.Address> arrayList) {
        // 取出选中状态的地址
        if(arrayList != null) {
            for (SettleAccountsBean.Address a : arrayList) {
                if (a.selected) {
                    address = a;
                }
            }
        }

        showAddress();
    }

    /**
     * Copies the saved address into a new Address and shows it; the data's selectSelf flag is
     * stored in the selected field.
     */
    public void setData(AddOrUpdateAddressBean addOrUpdateAddressBean) {
        address = new SettleAccountsBean().new Address();
        address.addr = addOrUpdateAddressBean.data.addr;
        address.addrId = String.valueOf(addOrUpdateAddressBean.data.addrId);
        address.areaInfo = addOrUpdateAddressBean.data.areaInfo;
        address.mobile = addOrUpdateAddressBean.data.mobile;
        address.name = addOrUpdateAddressBean.data.name;
        address.realName = addOrUpdateAddressBean.data.realName;
        address.selected = addOrUpdateAddressBean.data.selectSelf;
        showAddress();
    }

    /**
     * Same copy as the AddOrUpdateAddressBean overload, with the fields taken from an address list
     * entry.
     */
    public void setData(AddressListBean.AddressBean addressBean) {
        address = new SettleAccountsBean().new Address();
        address.addr = addressBean.addr;
        address.addrId = String.valueOf(addressBean.addrId);
        address.areaInfo = addressBean.areaInfo;
        address.mobile = addressBean.mobile;
        address.name = addressBean.name;
        address.realName = addressBean.realName;
        address.selected = addressBean.selectSelf;
        showAddress();
    }

    /**
     * Binds the child views once inflation is done; setData, showAddress and the click handling
     * use these fields, so they must run after this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        /**
         * 地址布局
         */
        addressLayoutSelected = (RelativeLayout)findViewById(R.id.address_layout_selected);
        addressLayoutSelected.setOnClickListener(this);

        addressLayoutSelectedNo = (LinearLayout)findViewById(R.id.address_layout_selected_no);

        /**
         * 地址选择已有area模块
         */
        settleAddressTitle = (TextView)findViewById(R.id.settle_address_title);
        settleAddressInfo = (TextView)findViewById(R.id.settle_address_info);
        settleAddressName = (TextView)findViewById(R.id.settle_address_name);
        settleAddressPhone = (TextView)findViewById(R.id.settle_address_phone);

        /**
         * 新增地址界面布局
         */
        settleAddressNoRealName = (EditText)findViewById(R.id.settle_address_no_real_name);
        settleAddressNoPhone = (EditText)findViewById(R.id.settle_address_no_phone);
        settleAddressNoSelected = (TextView)findViewById(R.id.settle_address_no_selected);
        settleAddressNoSelected.setOnClickListener(this);
        settleAddressNoShipping = (EditText)findViewById(R.id.settle_address_no_shipping);
        settleAddressNoCommit = (Button)findViewById(R.id.settle_address_no_commit);
        settleAddressNoCommit.setOnClickListener(this);
    }

    public void showAddress() {
        if(address != null) {
            hasAddress();
        }else{
            hasAddressNo();
        }

        // A new picker is created on every call and replaces any earlier one.
        cityPickerView = new CityPickerView(mContext,handler);
    }

    public void hasAddress() {
        addressLayoutSelected.setVisibility(VISIBLE);
        addressLayoutSelectedNo.setVisibility(GONE);
        settleAddressTitle.setText("收货地址");
        // With a colon in areaInfo, the text is the part before the last colon, a space and the
        // street address, plus the pickup point address when selectSelf is set. Otherwise only the
        // street address is shown, followed by a prompt to pick the region again.
        if(address.areaInfo!=null && address.areaInfo.length()>0 && address.areaInfo.contains(":")){
            String str=address.areaInfo.substring(0,address.areaInfo.lastIndexOf(":"))+" "+address.addr;
            if(address.selectSelf){
                str+="(自提点——"+address.selfAddr+")";
            }
            settleAddressInfo.setText(str);
        }else{
            settleAddressInfo.setText(address.addr+"(因系统升级，请重新选择该地址的四级街道！)");
        }
        settleAddressName.setText(address.name);
        settleAddressPhone.setText(address.mobile);
    }

    public void hasAddressNo() {
        addressLayoutSelected.setVisibility(GONE);
        addressLayoutSelectedNo.setVisibility(VISIBLE);
        settleAddressTitle.setText("请填写收货信息");
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout_selected : {
                interf.toChooseAddress(address);
                break;
            }
            case R.id.settle_address_no_selected : {
                cityPickerView.initAddAresInfo();
                cityPickerView.show();
                break;
            }
            case R.id.settle_address_no_commit : {
                // Checks run in a fixed order and stop at the first failure with a toast: region,
                // empty name, name shorter than two characters, phone not exactly eleven
                // characters, empty street address, then a missing pickup point when selectSelf is
                // set. Name and phone are trimmed, so " A " becomes "A" and fails the length
                // check.
                name = settleAddressNoRealName.getText().toString().trim();
                phone = settleAddressNoPhone.getText().toString().trim();
                if(area == null || area.equals("")){
                    Toast.makeText(mContext, "地区不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else if(name == null || name.equals("")){
                    Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else if(name != null && name.length()<=1){
                    Toast.makeText(mContext, "姓名长度不能少于2个字", Toast.LENGTH_SHORT).show();
                    return;
                }else if(phone == null || phone.equals("") || phone.length()!=11){
                    Toast.makeText(mContext, "手机号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The street address is not trimmed, so input made only of spaces passes the empty
                // check.
                addr = settleAddressNoShipping.getText().toString();
                if(addr == null || addr.equals("")){
                    Toast.makeText(mContext, "地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else if(selectSelf && "".equals(selfId)){
                	Toast.makeText(mContext, "先选择自提点", Toast.LENGTH_SHORT).show();
                	return;
                }

                // Reached only when every check passes; the region passed on is the full picker
                // string kept in area.
                interf.saveAddress(addr,area,name,phone,name,selectSelf,selfId);
                break;
            }
        }
    }

	/**
	 * A null item leaves any earlier pickup id in place.
	 */
	public void setChooseZTD(ZTDAddress.ZTDAddressItem bt) {
		if(bt!=null){
			selfId = bt.collUid;
		}
		
	}
}
