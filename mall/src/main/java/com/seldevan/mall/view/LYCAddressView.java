/*
 * Shows the chosen delivery address in a card and, on header taps, swaps it for a list of all
 * addresses that ends in an add-address footer. onFinishInflate binds the child views, listeners
 * and adapter, so setCallback and setAddressData must come after inflation. setAddressData stores
 * the selection and the list, then runs toggleExpand, which decides whether the card or the list
 * is visible. onClick handles taps by either toggling the view or asking the callback to add an
 * address.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.AddressItem;
import com.tencent.utils.Util;

import java.util.ArrayList;

/**支持展开与折叠的地址控件
 * 调用示例
addressView.setCallback(this, this);
addressView.setAddressData(selectedAddress, addressItems);
*/

public class LYCAddressView extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout headerLayout;
	private ImageView arrowImage;
	private RelativeLayout contentLayout;
	private ImageView hiddenIcon;
	private ImageView toggleIcon;
	private TextView addressText;
	private TextView mobileText;
	private TextView nameText;
	private NoScrollListView addressList;
	private LinearLayout footerView;
	private AddressAdapter adapter;
	
	//当前地址
	AddressItem selectedAddress;
	//可供选择的地址列表
	ArrayList<AddressItem> addressItems = new ArrayList<AddressItem>();
	//控件展开状态
	private boolean expanded = false;
	//上下文
	private Context context;
	//回调
	AddressCallback callback;
	
	public LYCAddressView(Context context) {
		super(context);
	}

	public LYCAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYCAddressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 展开和收起地址列表
	 */
	public void toggleExpand() {
		// When expanded is true the card is hidden, the list is shown and the flag becomes false.
		// Otherwise the card is refreshed from selectedAddress and shown, the list is hidden and
		// the flag becomes true. Each call flips the flag, so header taps alternate between the
		// two views.
		if (expanded) {
			contentLayout.setVisibility(View.GONE);
			addressList.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.arrow_down);
			expanded = false;
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			showAddress(selectedAddress);
			addressList.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.arrow_up);
			expanded = true;
		}
		// Redraws the list rows after each switch so they match the current selectedAddress and
		// addressItems.
		adapter.notifyDataSetChanged();
		invalidate();
	}
	
	/**设置回调
	 * @param context
	 * @param callback
	 */
	public void setCallback(Context context, AddressCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	/**显示当前选择的地址
	 * @param address 当前选择的地址
	 */
	public void showAddress(AddressItem address) {
		// The empty-state branch is chosen from the stored selectedAddress and list, not from the
		// argument. The argument is read only in the other branch, so it must be non-null there.
		if (selectedAddress == null || addressItems == null || addressItems.size() == 0) {
			addressText.setText(R.string.address_empty_hint);
			contentLayout.setBackgroundResource(R.drawable.animated_rounded_square);
			toggleIcon.setVisibility(View.INVISIBLE);
		} else {
			toggleIcon.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(R.color.order_content_background);
			String adressStr = null;
			// A pickup-point line is appended only when selfAddr is non-empty. Otherwise the
			// suffix is the empty string and the text is just areaName followed by addr.
			if(!Util.isEmpty(address.selfAddr)){
				adressStr ="\n自提点:"+address.selfAddr;
			}else{
				adressStr=""; 
			}
			addressText.setText(address.areaName+address.addr+adressStr);
			nameText.setText(address.name);
			mobileText.setText(address.mobile);
		}
	}
	
	/**设置地址数据
	 * 包括传入的选中地址和所有地址
	 * @param selectedAddress
	 * @param addressItems
	 */
	public void setAddressData(AddressItem selectedAddress, ArrayList<AddressItem> addressItems) {
		this.selectedAddress = selectedAddress;
		this.addressItems = addressItems;
		// Forcing the flag to false makes the next toggleExpand take the branch that shows the
		// selected-address card. That leaves expanded true, so the next header tap opens the list.
		expanded = false;
		toggleExpand();
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_header_layout:
			toggleExpand();
			break;
		case R.id.address_content_select_layout:
			// The card acts as an add button only when there is nothing to show; with an address
			// present, tapping it does nothing. callback must already be set by then.
			if (selectedAddress == null || addressItems == null || addressItems.size() == 0) {
				callback.addAddress(null);
			}
			break;
		case R.id.address_footer_layout:
			callback.addAddress(null);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headerLayout = (RelativeLayout)findViewById(R.id.address_header_layout);
		headerLayout.setOnClickListener(this);
		arrowImage = (ImageView)findViewById(R.id.address_arrow_image);
		contentLayout = (RelativeLayout)findViewById(R.id.address_content_select_layout);
		contentLayout.setOnClickListener(this);
		hiddenIcon = (ImageView)findViewById(R.id.address_content_hidden_image);
		hiddenIcon.setVisibility(View.INVISIBLE);    
		toggleIcon = (ImageView)findViewById(R.id.address_toggle_image);
		toggleIcon.setOnClickListener(new AddressToggleListener(this));
		addressText = (TextView)findViewById(R.id.address_content_text);
		mobileText = (TextView)findViewById(R.id.address_mobile_text);
		nameText = (TextView)findViewById(R.id.address_name_text);
		addressList = (NoScrollListView)findViewById(R.id.address_list);
		addressList.setOnItemClickListener(new AddressItemClickListener(this));
		// The footer is inflated without a parent and added before setAdapter, an order that older
		// ListView versions require for footers to appear.
		footerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.address_select_footer, null, false);
		footerView.setOnClickListener(this);
		addressList.addFooterView(footerView);
		adapter = new AddressAdapter(this);
		addressList.setAdapter(adapter);
	}
}
