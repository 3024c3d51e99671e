/*
 * Shows the user's delivery addresses in a list capped at ten rows and lets the user add, edit,
 * delete or mark one as the default. Each operation builds a JSON body and sends it through
 * connection() under an action code, and onProcessData routes the reply to the matching success or
 * failure handler. Those handlers update the shared addressList and refresh the adapter. Delete
 * and set-default store the row position in delPosition or defPosition when the request is made
 * and read it back when the reply arrives. Returning OK from the edit screen reloads the whole
 * list, and on creation the area database is copied from assets to local storage on a background
 * thread.
 */
package com.zalnovex.yhfreshmarket.ui.activity.useraddress;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddressManagerPresenter;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.FileUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class UserAddressActivity extends BaseSwipeDismissActivity implements OnClickListener {

	/**
	 * Action codes passed to connection() and switched on in onProcessData to pick the handler for
	 * each reply.
	 */
	private static final int ACTION_ADDRESSLIST = 10;
	private static final int ACTION_SETDEFAULT_ADDRESS = 11;
	private static final int ACTION_DELETE_ADDRESS = 12;

	public static final String ADDRESS_BEAN = "address_bean";
	public static final String IS_EDIT_ADDRESS = "is_edit";

	private TextView addressNumber;
	/**
	 * Row chosen in the last set-default request; setDefaultAddressSuccess flags only this index
	 * as default.
	 */
	private int defPosition = 0;
	/**
	 * Row picked for deletion, stored in onClick before the confirm dialog opens and removed by
	 * deleteAddressSuccess; -1 means none picked.
	 */
	private int delPosition = -1;
	private ListView addressListView;
	
	/**
	 * Backing list for the adapter; each list reply replaces it, and it is then reordered so the
	 * default address comes first.
	 */
	private ArrayList<AddressListBean.AddressBean> addressList = new ArrayList();
	private AddressAdapter adapter;
	private static final int CODE_UPDATEADDRESS = 1;

	private AddressManagerPresenter addressListPresenter;
	/**
	 * Selects the full-screen loader and retry view until a list load succeeds; a failed first
	 * load leaves it true, so a retry shows the full-screen loader again.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContentView();
		initView();
		initAreaDataBase();

		// Runs after initView because the reply handlers write to addressNumber and the adapter
		// created there.
		getAddressList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initContentView() {
		setContentView(R.layout.activity_address_layout);
	}

	// 初始化界面控件
	public void initView() {
		findViewById(R.id.add_address_button).setOnClickListener(this);
		addressNumber = (TextView) findViewById(R.id.address_number);
		addressListView = (ListView) findViewById(R.id.address_list);

		adapter = new AddressAdapter();
		addressListView.setAdapter(adapter);

		setTopBarTitle("我的地址", getResources().getColor(R.color.black_333));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.filter_cancel);
	}

	private void getAddressList() {
		JsonObject js = new JsonObject();
		if(isFirstLoad) {
			showLoadViewAnimation(R.string.view_loading);
		} else {
			showLodingProgress();
		}
		// The JsonObject has no properties, so Gson serialises it as "{}" and the list request
		// carries no parameters.
		connection(ACTION_ADDRESSLIST, AddressManagerPresenter.getAddressListNetTask(js.toString()));
	}

	private void deleteAddress(int position) {
		JsonObject js = new JsonObject();
		// With an empty list no addrId is added, and the request body stays "{}".
		if(addressList.size()>0){
			js.addProperty("addrId", addressList.get(position).addrId);
		}
		connection(ACTION_DELETE_ADDRESS, AddressManagerPresenter.getDeleteAddressNetTask(js.toString()));
	}

	private void setDefaultAddress(int position) {
		// Saved before sending so the success handler knows which row to flag.
		defPosition = position;
		JsonObject js = new JsonObject();
		js.addProperty("addrId", addressList.get(position).addrId);
		connection(ACTION_SETDEFAULT_ADDRESS, AddressManagerPresenter.getSetDefaultAddressNetTask(js.toString()));
	}

	private void showDeleteAddressAlert(final int position) {
		final Dialog dlg = new Dialog(this, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.common_dialog_layout, null);

		dlg.setContentView(v);
		// Outside taps do not close the dialog, so only the two buttons end it.
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.AnimDialog);
		dlg.show();

		TextView content = (TextView) window.findViewById(R.id.dialog_content);
		content.setText("确认删除该地址？");

		TextView ordBtn = (TextView) window.findViewById(R.id.dialog_ok_btn);
		ordBtn.setText("确认");
		ordBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first so the dialog does not stay open while the delete request runs.
				dlg.dismiss();

				deleteAddress(position);
			}
		});

		View cancelBtn = window.findViewById(R.id.dialog_btn_back);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.add_address_button:
			// The ten-address limit is checked against the list held in memory, which the adapter
			// also caps at ten rows.
			if (addressList.size() >=10) {
				showShortToast("最多只能添加10个地址！");
			} else {
			    intent = new Intent(UserAddressActivity.this, EditAddressActivity.class);
			    // Add and edit both use CODE_UPDATEADDRESS, so onActivityResult reloads the list
			    // after either one.
			    startActivityForResult(intent, CODE_UPDATEADDRESS);
			}
			break;

		case R.id.address_edit:
			intent = new Intent(UserAddressActivity.this, EditAddressActivity.class);
			intent.putExtra(IS_EDIT_ADDRESS, true);
			// The row position comes from the tag set in getView and selects the bean sent to the
			// edit screen under ADDRESS_BEAN.
			intent.putExtra(ADDRESS_BEAN, addressList.get((Integer) v.getTag()));
			startActivityForResult(intent, CODE_UPDATEADDRESS);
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

		case R.id.address_settings:
			setDefaultAddress((Integer) v.getTag());
			break;
		}
	}

	/**
	 * Caches each row's child views so findViewById runs once per inflated row rather than on
	 * every bind.
	 */
	private class ViewHolder {
		private TextView mAreaTextView = null;
		private TextView mNameTextView = null;
		private TextView mMobileTextView = null;
		private TextView identifier = null;

		private TextView mDeleteView = null;
		private TextView mEditView = null;
		private TextView mSettinsView = null;

		public void initViewHolder(View view) {
			mDeleteView = (TextView) view.findViewById(R.id.address_delete);
			mEditView = (TextView) view.findViewById(R.id.address_edit);
			mSettinsView = (TextView) view.findViewById(R.id.address_settings);

			identifier = (TextView) view.findViewById(R.id.identifier);
			mAreaTextView = (TextView) view.findViewById(R.id.tv_area);
			mNameTextView = (TextView) view.findViewById(R.id.tv_name);
			mMobileTextView = (TextView) view.findViewById(R.id.tv_mobile);
		}
	}
	
	private class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Shows at most ten rows: a list of 12 addresses displays 10, and a null list shows
			// none.
			if(addressList==null) {
				return 0;
			} else if(addressList.size()<=10) {
				return addressList.size();
			} else {
				return 10;
			}
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = View.inflate(UserAddressActivity.this, R.layout.layout_address_item, null);
				holder.initViewHolder(convertView);
				// The holder is stored as the row's tag, so recycled rows skip inflation and view
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (addressList.get(position).defAddr) {
				Drawable drawable = getResources().getDrawable(R.drawable.checkbox_checked);
				// setCompoundDrawables draws nothing without explicit bounds, so the drawable's
				// minimum size is used.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
				holder.mSettinsView.setText("当前默认");
				holder.mSettinsView.setTextColor(getResources().getColor(R.color.text_green_color));
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.checkbox_unchecked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
				holder.mSettinsView.setText("设置默认");
				holder.mSettinsView.setTextColor(getResources().getColor(R.color.gray_666));
				// The activity is registered as the settings view's click handler only in this
				// non-default branch.
				holder.mSettinsView.setOnClickListener(UserAddressActivity.this);
			}
			
			holder.identifier.setVisibility(View.GONE);

			if (!Utils.isEmpty(addressList.get(position).areaInfo)) {
				String areaInfoText = addressList.get(position).areaInfo;
				// Keeps the text before the last colon and appends the detail address, e.g.
				// areaInfo "north:7" with addr "12 Road" shows "north12 Road".
				String areaInfoForAddressText = areaInfoText.substring(0,
						areaInfoText.lastIndexOf(":"));
				
				holder.mAreaTextView.setText(areaInfoForAddressText
						+ addressList.get(position).addr);
			} else {
				holder.mAreaTextView.setText(addressList.get(position).addr);
			}

			holder.mNameTextView.setText(addressList.get(position).name);
			holder.mMobileTextView.setText(addressList.get(position).mobile);
			// Each action view carries its row position as a tag, which onClick reads back to find
			// the bean.
			holder.mDeleteView.setTag(position);
			holder.mSettinsView.setTag(position);
			holder.mEditView.setTag(position);
			holder.mEditView.setOnClickListener(UserAddressActivity.this);
			holder.mDeleteView.setOnClickListener(UserAddressActivity.this);

			return convertView;
		}
	}
	
	public void getAddressSuccess(AddressListBean addressList) {
		try {
			isFirstLoad = false;
			hideLoadViewAnimation();
			dismissLodingProgress();
			// The reply's list replaces the old one, so later deletes and default changes index
			// into this new list.
			this.addressList = addressList.getData();
			
			if (this.addressList.size() == 0) {
				showEmpty(R.drawable.no_address_info, "还没有收货地址...", "",null);
			} else {
				hideEmpty();
				
				// The count starts at character index 2, after the two-character prefix. The span
				// covers two characters when the count is ten or more (10 colours indices 2 and 3)
				// and one character otherwise (3 colours index 2).
				SpannableStringBuilder style = new SpannableStringBuilder("已有"+this.addressList.size()+"个收货地址（最多可以添加10个收货地址）");
				if (this.addressList.size()>=10) {
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green_color)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				addressNumber.setText(style);
				
				// Reordered before notifying the adapter, so the rows render with the default at
				// the top.
				putDefaultAddressToFirst();
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public void getAddressFailure(String result) {
		try {
			dismissLodingProgress();
			hideLoadViewAnimation();
			
			if(isFirstLoad) {
				// On first load the failure replaces the screen with a retry view whose tap
				// repeats the request; later failures only show a toast.
				showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试", new OnClickListener() {
					@Override
					public void onClick(View v) {
						getAddressList();
					}
				});
			} else {
				showShortToast("获取地址列表失败！");
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	// 首次使用时把地区数据库从 assets 复制到本地
	void initAreaDataBase() {
		// The copy only happens when this file is absent, so later calls do nothing once a full
		// copy exists.
		final File file = new File(Config.DB_LOCATION + "bbg_mall_area_db2.db3");
		if (!file.exists()) {
			try {
				InputStream inputStream = getResources().getAssets().open("bbg_mall_area_db2.db3");
				if (inputStream != null) {
					final InputStream input = inputStream;
					// The copy runs on a new thread, so this method returns before the file has
					// been written.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								FileUtils.saveFile(input, Config.DB_LOCATION, "bbg_mall_area_db2.db3");
							} catch (Exception e) {
								// A partly written file is deleted so that the exists() check
								// triggers a fresh copy on a later call.
								if (file != null) {
									if (file.exists()) {
										file.delete();
									}
								}

								e.printStackTrace();
							}
						}
					}).start();
				}
			} catch (Exception e) {
				if (file != null) {
					if (file.exists()) {
						file.delete();
					}
				}
				showShortToast("获取地址信息失败！");
				e.printStackTrace();
			}
		}
	}
	
	private void putDefaultAddressToFirst() {
		// Swaps each flagged default into index 0, and the former first item moves to the
		// default's old slot. If several rows are flagged, the last one found ends up first.
		for(int i=0; i<addressList.size(); i++) {
			if(addressList.get(i).defAddr && i != 0) {
				AddressListBean.AddressBean bean = addressList.get(i);
				addressList.set(i, addressList.get(0));
				addressList.set(0, bean);
			} 
		}
	}
	
	public void deleteAddressSuccess() {
		try {
			showShortToast("删除地址成功！");
			// Removes by the position saved in onClick, so the list must keep the same order
			// between the tap and this reply.
			addressList.remove(delPosition);
			
			SpannableStringBuilder style = new SpannableStringBuilder("已有"+addressList.size()+"个收货地址（最多可以添加10个收货地址）");
			// This span always colours the single character at index 2, which holds one digit of
			// the count.
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			addressNumber.setText(style);
			
			// An emptied list switches to the empty view, while the count label above still shows
			// zero.
			if (addressList.size() == 0) {
				showEmpty(R.drawable.no_address_info, "还没有收货地址...", "",null);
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
			showShortToast("设置成功！");
			// Only defPosition is flagged and every other row is cleared. The list is not
			// reordered here, so the new default stays in its row until the next reload.
			for (int i = 0; i < addressList.size(); i++) {
				if (i == defPosition) {
					addressList.get(i).setDefAddr(true);
				} else {
					addressList.get(i).setDefAddr(false);
				}
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public void setDefaultAddressFailure() {
		try {
			showShortToast("设置失败！");
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public String getNetworkTag() {
		return UserAddressActivity.class.getName();
	}

	@Override
	public void onProcessData(int action, Response data) {
		super.onProcessData(action, data);

		VerificationUtil.checkResponse(data, this);
		switch (action) {
		case ACTION_ADDRESSLIST:
			if (data.isSuccess()) {
				// The cast relies on the list task returning its reply as an AddressListBean.
				getAddressSuccess((AddressListBean) data);
			} else {
				getAddressFailure(data.getErrorMessage());
			}
			break;
		case ACTION_SETDEFAULT_ADDRESS:
			if (data.isSuccess()) {
				setDefaultAddressSuccess();
			} else {
				setDefaultAddressFailure();
			}
			break;
		case ACTION_DELETE_ADDRESS:
			if (data.isSuccess()) {
				deleteAddressSuccess();
			} else {
				deleteAddressFailure();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK return reloads the list; a cancelled add or edit keeps the current
		// rows.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_UPDATEADDRESS:
				getAddressList();
				break;
			}

		}
	}
}
