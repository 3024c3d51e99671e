/*
 * Shows the detail of one bill entry passed in the intent under DATA_KEY. onCreate reads the
 * serialized item and finds the views. Each onStart sends request 12, and onConnection asks
 * UserService for the detail by the item's ORDERNO and TXNTYP. onProcessData hands the result to
 * BillDetailHandler with message codes 1 and 2, and showBillDetail fills the views.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.manager.bean.BillListInfo.BillListItemData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 单笔账单详情
 * 
 * 
 */
public class BillDetialActivity extends BaseActivity{

	/**
	 * 传输数据的key
	 */
	public static String DATA_KEY = "DATA";
	/**
	 * 交易对象item
	 */
	public BillListItemData billItem;
	
	
	private TextView titleView,typeView,nameView,statusView,remarkView;
	
	private TextView amountView,feeView,descView,balanceView,dateView;
	
	private TextView channelView,orderNoView;
	/**
	 * 账单详情请求类型
	 */
	private final int detailRequestCode=12;
	/**
	 * 回传给handler的消息类型
	 */
	private final int queryTypeOne= 1;
	/**
	 * 回传给handler的消息类型
	 */
	private final int queryTypeTwo= 2;
	/**
	 * Receives messages queryTypeOne and queryTypeTwo from dispatchObjectResponse.
	 */
	private Handler handler = new BillDetailHandler(this);
	/**
	 * 根据数据设置
	 * 
	 * @param data
	 */
	void showBillDetail(BillListItemData data) {
		// Most fields come from the server data, but the description comes from billItem in the
		// intent. The status is set only when billItem is non-null.
		this.typeView.setText(BillListInfo.getTX(data.TXNTYP));
		if(!Utils.isNull(billItem)){
			this.statusView.setText(data.STATUSNAME);
		}
		this.amountView.setText(data.TXAMT);
		this.descView.setText(billItem.TXDESC);
		this.dateView.setText(data.DATETIME);
		this.orderNoView.setText(data.ORDERNO);
	}
	
	/**
	 * 页面初始化
	 */
	private void initViews(){
		setTitleBarBackground(R.string.bill_detail_title);
		hideTitleBar();
		this.titleView = (TextView) findViewById(R.id.bill_detial_title);
		
		this.typeView = (TextView) findViewById(R.id.bill_detial_linkpoint_value);
		this.nameView = (TextView) findViewById(R.id.bill_detial_name_value);
		this.statusView = (TextView) findViewById(R.id.bill_detial_status_value);
		this.remarkView = (TextView) findViewById(R.id.bill_detial_buyercomment_value);
		
		this.amountView = (TextView) findViewById(R.id.bill_detial_amount_value);
		this.feeView = (TextView) findViewById(R.id.bill_detial_fee_value);
		this.descView = (TextView) findViewById(R.id.bill_detial_desc_value);
		this.balanceView = (TextView) findViewById(R.id.bill_detial_balance_value);
		
		this.dateView = (TextView) findViewById(R.id.bill_detial_time_value);
		
		this.channelView = (TextView) findViewById(R.id.bill_detial_chanel_value);
		
		this.orderNoView = (TextView) findViewById(R.id.bill_detial_alipay_id_value);
	}
	
	/**
	 * 发送请求
	 */
	@Override
	public Object onConnection(int type, Object... objects) throws VNullPointerException {
		Response response=null;
		// detailRequestCode can be a case label here and in onProcessData only because it is a
		// final int set from a literal. Making it non-final would break both switches.
		switch (type) {
		// 单笔帐单请求
		case detailRequestCode:
			response=new UserService().queryBillDetail(billItem.ORDERNO,billItem.TXNTYP);
			break;
		}
		return response;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail);
		// Read before initViews and before the request in onStart. It must be non-null, because
		// onConnection dereferences it.
		billItem = (BillListItemData) getIntent().getSerializableExtra(DATA_KEY);
		initViews();
	}
	@Override
	public void onException(int type, BaseException exp) {
		LoadingDialog.dismiss();
		ToastUtil.show(this, exp.getMessage());
	}

	/**
	 * 服务返回数据
	 */
	@Override
	public void onProcessData(int type, Object object) {
		// The loading dialog is closed first, for any request type.
		LoadingDialog.dismiss();
		switch (type) {
		case detailRequestCode:
			dispatchObjectResponse(this, handler, object,
					queryTypeOne, queryTypeTwo);
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the page fetches the detail again.
		requestWithoutArgs(detailRequestCode);
	}
}
