/*
 * Shows the user's shipping addresses and handles deleting one, setting a default and opening the
 * address editor. Work runs through BaseActivity request types: 0 loads the list, 1 deletes and 2
 * sets the default, each after a connectivity check. After a successful delete or default change,
 * onConnection also mirrors the change in the local address database for a logged-in user.
 * onProcessData then routes each Response to responseHandler with its own message codes, and
 * returning from NewAddressActivity with RESULT_OK reloads the list.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.db.DBAddressmanager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 编辑地址页面 
 *
 */
public class AddressManagerActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ListView addressListView = null;
	
	AddressInfo addressInfo = null;

	AddressListAdapter addressAdapter = null;

	/**
	 * 初始化页面布局
	 */
	private void initViews(){
		setTitleBarBackground(R.string.address_manager);
		// 设置标题栏名称
		setTitle(getText(R.string.shipping_address).toString());
		//实例化右侧按钮
		setTitleBarRightListener(new AddAddressAction(this));
		
		addressListView = (ListView) findViewById(R.id.address_manager_list);
		
		addressAdapter = new AddressListAdapter(this);
		
		addressListView.setAdapter(addressAdapter);		
	}
	
	/**
	 * 初始化参数
	 */
	final void loadAddresses(){
		// 判断网络连接是否可用
		if (!NetworkManager.getInstance(this).isConnected()) {
			// Without a connection only a toast appears, and the adapter keeps its current
			// contents.
			ToastUtil.show(this, R.string.network_unavailable_check_settings);
		} else {
			// 发送获取地址信息的请求
			requestWithoutArgs(0);
		}
	}
	
	final void showNoAddressMessage(){
		// Shows the empty-list message with an action button handled by AddressTopAction.
		showMessage(R.string.no_shipping_address, R.string.add_shipping_address, new AddressTopAction(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		initViews();
		loadAddresses();
	}
	
	/**
	 * A failed load (type 0) goes to the base handling. Delete and set-default failures show the
	 * exception text directly.
	 */
	@Override
	public void onException(int type, BaseException exp) {
		LoadingDialog.dismiss();
		switch (type) {
		case 0:
			super.onException(type, exp);
			break;
		default:
			ToastUtil.show(this.getApplicationContext(), exp.toString());
			break;
		}
	}

	@Override
	public Object onConnection(int type, Object... objects)
			throws VNullPointerException {
		Response response = null;
		switch (type) {

		case 0:
			response = new UserService()
					.getUserAddressList();
			break;
		case 2:
			response = new UserService()
					.setDefaultAddress((String) objects[0]);		
			// The local copy changes only after the server confirms. A local failure is reported
			// and swallowed, so the server response still reaches onProcessData.
			if (response.isSuccess) {
				try {
					saveDefaultAddressLocally((String) objects[0]);
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().report(e, null);
				}
			}
			break;
		case 1:
			
			
			response = new UserService()
					.doDeleteAddress((String) objects[0]);
			if (response.isSuccess) {
				// 登入状态下删除本地数据
				if (UserInfoManager.getInstance(this).isLogin()) {
					try {
						// The local row is keyed by the address id and the user token, which is
						// why removal happens only for a logged-in user.
						DBAddressmanager.removeAddressItem(this, objects[0] + "",
									UserInfoManager.getInstance(this).getToken());
						
					} catch (Exception e) {
						e.printStackTrace();
						CrashReporter.getInstance().report(e, null);
					}
				}
			}
			break;
		default:
			break;
		}
		return response;
	}

	/**
	 * 添加地址 
	 * 
	 * @param item
	 */
	private void editAddress(AddressItem item) {
		Intent intent = new Intent();
		intent.setClass(this, NewAddressActivity.class);
		// A null item means a new address, and no extra is sent. For an existing address, copyData
		// runs before the item goes into the intent under "data".
		if (item != null) {
			// 判空，初始化item信息
			item.copyData();
			// 传递对象
			intent.putExtra("data", item);
		}
		// Request code 100 is matched in onActivityResult to reload the list.
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 设置默认地址2
	 * 
	 * @param id
	 */
	private void setDefaultAddress2(String id) {
		if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtil.show(this, R.string.network_unavailable_check_settings);
		} else {
			requestData(2, id);
		}
	}

	/**
	 * 删除地址 
	 * 
	 * @param id
	 */
	private void deleteAddress(String id) {
		if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtil.show(this, R.string.network_unavailable_check_settings);
		} else {
			// The id is the only argument, and onConnection reads it back as objects[0].
			requestData(1, id);		
			}
	}
	
	/**
	 * 二次确认 删除地址 
	 * 
	 * @param id
	 */
	private void confirmDelete(final String id) {
		try {
			// The cancel listener does nothing. Only confirming calls deleteAddress, which checks
			// the network again before sending.
			ConfirmDialog.show(this,
					getText(R.string.delete_address_confirm).toString(),
					getText(R.string.confirm_dialog_cancel).toString(),
					getText(R.string.confirm_dialog_ok).toString(),
					new View.OnClickListener(){
						public void onClick(View v) {
							deleteAddress(id);
						}
					},new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
		}
	}

	/**
	 * 保存默认地址
	 * @param addressId
	 */
	void saveDefaultAddressLocally(String addressId) {
		// Skipped when logged out, because the database rows are tied to the login token.
		if (UserInfoManager.getInstance(this).isLogin()) {
			try {
				DBAddressmanager.setDefaultAddress(this, addressId,
						UserInfoManager.getInstance(this).getToken());
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.getInstance().report(e, null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as backing out of the editor, leaves the list as
		// it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:

				
				loadAddresses();
				break;
			}
		}
	}
	
	private Handler responseHandler = new AddressHandler(this);

	/**
	 * 处理服务器返回数据
	 * @param type
	 *            结构类型
	 * @param object
	 */
	@Override
	public void onProcessData(int type, Object object) {
		LoadingDialog.dismiss();
		switch (type) {
		case 0:
			// Each request type pairs two message codes for responseHandler: 1 and 0 for loading,
			// 3 and 4 for the default change, and 5 and 4 for deletion. The deletion call also
			// passes false.
			LoginActivity.dispatchResponse(this,
					responseHandler, (Response) object,
					1,
					0,
					R.string.get_share_info_failed);
			break;
		case 2:
			LoginActivity.dispatchResponse(this,
					responseHandler, (Response) object,
					3,
					4,
					R.string.set_default_address_failed);
			break;
		case 1:
			LoginActivity.dispatchResponse(this,
					responseHandler, (Response) object,
					5,
					4,
					R.string.delete_address_failed, false);
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
	}

}
