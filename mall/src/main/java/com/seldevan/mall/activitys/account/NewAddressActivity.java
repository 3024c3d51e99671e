/*
 * Lets the user enter a new shipping address, or edit one passed in the intent as "data", by
 * picking a province, city, district and street area and optionally a self-pickup point. onCreate
 * picks the mode, initViews wires the views, and initForm fills the form and calls loadAreas,
 * which resolves the area levels into cityArray, shows their names and may request the
 * pickup-point list for the street id. Requests go through requestData with a type code (1 pickup
 * list, 2 add, 3 update) handled in onConnection, and onProcessData passes each response to
 * LoginActivity.handleResponse with the shared handler. cityArray, pickedInfo and selectedIndex
 * are shared state that submitAddress reads again to build the AddressParam.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.PickedAddressInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.db.DBAddressmanager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.param.AddressParam;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.MaxLengthWatcher;
import com.seldevan.mall.view.widget.dialog.ListDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class NewAddressActivity extends BaseActivity implements
		View.OnClickListener, CityPickListener {

	private EditText addressEdit;
	private AddressPicker areaPicker;
	/**
	 * True when an AddressItem came with the intent; switches the title, how areas are loaded and
	 * whether saving adds or updates.
	 */
	private boolean isEditMode = false;
	private RadioButton areaRadio = null;
	Button selfPickButton = null;
	private EditText nameEdit = null;
	private EditText mobileEdit = null;
	private TextView placeholderText = null;
	AddressItem addressItem = null;
	PickedAddressInfo pickedInfo = null;
	private CheckBox selfPickCheck = null;
	/**
	 * Index into pickedInfo.data of the chosen pickup point; -1 means none chosen yet.
	 */
	int selectedIndex = -1;
	/**
	 * Cached pickup-point names for the list dialog; onCitysPicked clears it so the names are
	 * rebuilt for a new area.
	 */
	private String[] pickerItems = null;
	/**
	 * Picked area levels: index 0 province, 1 city, 2 district, 3 street.
	 */
	private Citys[] cityArray;
	int provinceIndex = 0;
	int cityIndex = 0;
	private String pendingAreaText = "";
	/**
	 * Whether the area text shows the fourth, street level. It is true for new addresses, and in
	 * edit mode only when the stored area info has a street part.
	 */
	private boolean hasStreetInfo = false;

	boolean hasCollUid = false;

	/**
	 * Taken from the intent extra "hideslef". When true, hasSelfPickList is false, so the pickup
	 * controls stay hidden and saving reuses the stored collUid.
	 */
	private boolean hideSelfPick = false;

	private int maxAddressLength = 30;

	private Handler handler = new NewAddressHandler(this);

	/**
	 * Resolves a stored area into cityArray in edit mode; loadAreas hides the loading dialog
	 * again.
	 */
	private void showAreaDialog(String province, String city, String district,
			String street) {
		LoadingDialog.showLoading(this);
		loadAreas(province, city, district, street, true);

	}

	// 获得默认视图
	private void initViews() {
		hideTitleBar();
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.area_text).setOnClickListener(this);
		selfPickCheck = (CheckBox) findViewById(R.id.select_self_pick);
		selfPickCheck.setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
		areaRadio = (RadioButton) findViewById(R.id.area_text);
		addressEdit = (EditText) findViewById(R.id.address_text);
		selfPickButton = (Button) findViewById(R.id.self_pick_text);
		selfPickButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.name_text);
		mobileEdit = (EditText) findViewById(R.id.mobile_text);
		// The activity is both context and CityPickListener, so picks from the picker arrive in
		// onCitysPicked.
		areaPicker = new AddressPicker(this, this);
		bindAddressWatcher();
	}

	// 获得标题栏
	private void initForm() {
		if (isEditMode) {
			setTitleBarBackground(R.string.edit_shipping_address);
			addressEdit.setText(addressItem.addr);

			// A null parse result shows a retry error and leaves the form unfilled.
			String[] arr = IntegratedBusiness
					.parseAddressInfo(addressItem.areaInfo);
			if (arr == null) {
				showErrorRetry("地址信息异常");
			} else {
				String province = null;
				String city = null;
				String district = null;
				String street = null;
				// An array shorter than four throws at the first missing index; levels read before
				// it are kept and the rest stay null, so a three-part array gives a null street
				// and hasStreetInfo stays false.
				try {
					province = arr[0];
					city = arr[1];
					district = arr[2];
					street = arr[3];
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().report(e, null);
				}
				if (Utils.isNull(addressItem.collUid)) {
					hasCollUid = false;
				} else {
					hasCollUid = true;
				}
				if (!Utils.isNull(street)) {
					hasStreetInfo = true;
				}
				showAreaDialog(province, city, district, street);
				mobileEdit.setText(addressItem.mobile);
				nameEdit.setText(addressItem.name);
			}
		} else {
			setTitleBarBackground(R.string.new_shipping_address);
			hasStreetInfo = true;
			loadDefaultAreas();
		}
	}

	// 加载默认地区
	private void loadDefaultAreas() {
		LoadingDialog.showLoading(this);
		loadAreas(null, null, null, null, isEditMode);
	}

	// 请求所选地区的自提点列表
	private void loadPickupPoints() {
		// Request type 1 sends the street id from getSelectedCityId as a string; the reply is
		// handled in onProcessData case 1.
		if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtil.show(this, R.string.network_disconnect);
		} else {
			try {
				requestData(1,
						String.valueOf(getSelectedCityId()));
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.getInstance().report(e, null);
			}
		}

	}

	private long getSelectedCityId() {
		// Index 3 is the street level; a missing street or id sends city id 0 to the pickup-point
		// request. An array shorter than four throws, and loadPickupPoints catches and
		// reports it.
		if (cityArray[3] != null && cityArray[3].getId() != null) {
			return Long.valueOf(cityArray[3].getId());
		} else {
			return 0;
		}
	}

	/**
	 * Shows and ticks the pickup controls when a list is available. New addresses preselect the
	 * first entry; edit mode looks for the stored collUid and falls back to the first entry if it
	 * is not in the list. If the edited address has no collUid, selectedIndex and the button text
	 * are left unchanged.
	 */
	final void refreshSelfPick() {
		if (!hasSelfPickList()) {
			selfPickButton.setVisibility(View.GONE);
			selfPickCheck.setVisibility(View.GONE);
			selfPickCheck.setChecked(false);
		} else {
			selfPickButton.setVisibility(View.VISIBLE);
			selfPickCheck.setVisibility(View.VISIBLE);
			selfPickCheck.setChecked(true);
			if (!isEditMode) {
				selectedIndex = 0;
				selfPickButton.setText(pickedInfo.data.get(0).collName);

			} else {
				if (!Utils.isNull(addressItem)
						&& !Utils.isNull(addressItem.collUid)) {
					selectedIndex = -1;
					for (int i = 0; i < pickedInfo.data.size(); i++) {
						if (pickedInfo.data.get(i).collUid
								.equals(addressItem.collUid)) {
							selectedIndex = i;
							selfPickButton.setTag(pickedInfo.data.get(i));
							selfPickButton.setText(pickedInfo.data.get(i).collName);
							break;
						}
					}
					if (selectedIndex == -1) {
						selectedIndex = 0;
						selfPickButton.setTag(pickedInfo.data.get(0));
						selfPickButton.setText(pickedInfo.data.get(0).collName);
					}
				}

			}
		}
	}

	private boolean hasSelfPickList() {
		return !hideSelfPick && pickedInfo != null && pickedInfo.data != null
				&& pickedInfo.data.size() > 0;
	}

	// 提交地址
	private void submitAddress() {
		// Checks run in order and the first failure shows its toast and stops: blank name, blank
		// detail address, blank mobile, mobile format, network, then an empty name or address, or
		// one containing '&'.
		if (nameEdit.getText().toString().trim().length() <= 0) {
			ToastUtil.show(this, R.string.input_receiver_name);
		} else if (addressEdit.getText().toString().trim().length() <= 0) {
			ToastUtil.show(this, R.string.edit_location_detail);
		} else if (mobileEdit.getText().toString().trim().length() <= 0) {
			ToastUtil.show(this, R.string.input_mobile_hint);
		} else if (!IntegratedBusiness.isMobileNO(mobileEdit.getText()
				.toString().trim())) {
			ToastUtil.show(this, R.string.set_correct_mobile);
		} else if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtil.show(this, R.string.network_disconnect);
		} else if (isInvalidText(nameEdit.getText().toString())) {
			ToastUtil.show(this, "请输入正确的姓名");
		} else if (isInvalidText(addressEdit.getText().toString())) {
			ToastUtil.show(this, "请输入正确的收货地址");
		} else {
			AddressParam param = new AddressParam();
			param.setName(IntegratedBusiness.verString(nameEdit.getText()
					.toString()));
			param.setAddr(IntegratedBusiness.verString(addressEdit.getText()
					.toString()));
			param.setMobile(IntegratedBusiness.verString(mobileEdit.getText()
					.toString()));

			// A null cityArray or one with fewer than four entries throws here, which aborts the
			// save with an error toast.
			try {
				String mergerStr = IntegratedBusiness.MergerAddresss(
						cityArray[0], cityArray[1], cityArray[2], cityArray[3]);
				param.areaInfo = mergerStr;
				if (isEditMode) {
					addressItem.areaInfo = mergerStr;
				}
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
				e.printStackTrace();
				ToastUtil.show(this, R.string.data_error_exception);
				return;
			}

			// A pickup point is sent only if the box is ticked, shown and a list exists. If the
			// lookup throws, for example with selectedIndex -1, a toast is shown and the save
			// continues without a pickup point.
			if (selfPickCheck.isChecked() && selfPickCheck.isShown()
					&& hasSelfPickList()) {
				try {
					param.setArea(pickedInfo.data.get(selectedIndex).area);
					if (isEditMode) {
						addressItem.area = pickedInfo.data.get(selectedIndex).area;
						addressItem.selfId = pickedInfo.data
								.get(selectedIndex).collUid;
					}
					param.setSelf_id(pickedInfo.data.get(selectedIndex).collUid);
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().report(e, null);
					ToastUtil.show(this, R.string.please_select_self_pick_point);
				}
			}

			// With the pickup UI hidden, the address keeps its stored collUid as selfId.
			if (hideSelfPick && addressItem != null
					&& addressItem.collUid != null) {
				try {
					param.selfId = addressItem.collUid;
				} catch (Exception e) {
					CrashReporter.getInstance().report(e, null);
					e.printStackTrace();
					ToastUtil.show(this, R.string.please_select_self_pick_point);
				}

			}

			// Editing copies the new text into addressItem so that onConnection case 3 can write
			// it to the local database after a successful update. It also keeps addrId, firstname
			// and defAddr; new addresses are sent with defAddr "false".
			if (isEditMode && addressItem != null) {
				addressItem.name = IntegratedBusiness.verString(nameEdit
						.getText().toString());
				addressItem.addr = IntegratedBusiness.verString(addressEdit
						.getText().toString());
				addressItem.mobile = IntegratedBusiness.verString(mobileEdit
						.getText().toString());

				param.setAddrId(addressItem.addrId);
				param.setFirstname(addressItem.firstname);
				param.setDefAddr(String.valueOf(addressItem.defAddr));

				requestData(3, param);
			} else {
				param.setDefAddr("false");
				requestData(2, param);
			}
		}
	}

	/**
	 * Names are built once per pickup list; selectedIndex preselects the current entry, and
	 * AreaPickListener receives the choice.
	 */
	private void showSelfPickDialog() {
		if (hasSelfPickList()) {
			if (pickerItems == null) {
				pickerItems = new String[pickedInfo.data.size()];
				for (int i = 0; i < pickedInfo.data.size(); i++) {
					pickerItems[i] = pickedInfo.data.get(i).collName;
				}
			}
			ListDialog appListDialog = new ListDialog(
					NewAddressActivity.this, new AreaPickListener(this), // 事件监听
					getText(R.string.select_address_item_self_pick5)
							.toString(), // 显示标题
					pickerItems, // 显示内容
					selectedIndex);
			appListDialog.showList();
		}
	}

	private void showAreaPicker() {
		areaPicker.showPicker();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressItem = (AddressItem) getIntent().getSerializableExtra(
				"data");
		hideSelfPick = getIntent().getBooleanExtra(
				"hideslef", false);

		// The presence of the "data" extra alone decides between edit and new mode.
		if (Utils.isNull(addressItem)) {
			isEditMode = false;
		} else {
			isEditMode = true;
		}
		setContentView(R.layout.activity_new_address);
		initViews();
		initForm();
	}

	/**
	 * Joins the names with no separator. The street name is added only when the array has more
	 * than three entries and hasStreetInfo is set; four entries with hasStreetInfo false show
	 * three names.
	 */
	private void updateAreaText() {
		if (cityArray.length > 3 && hasStreetInfo) {
			areaRadio.setText(new StringBuilder(String.valueOf(cityArray[0].getName()))
					.append(cityArray[1].getName())
					.append(cityArray[2].getName())
					.append(cityArray[3].getName()).toString());
		} else {
			areaRadio.setText(new StringBuilder(String.valueOf(cityArray[0].getName()))
					.append(cityArray[1].getName())
					.append(cityArray[2].getName()).toString());
		}
	}

	/**
	 * editAddress false loads the default areas, and true resolves the given names. If that
	 * throws, cityArray keeps its earlier value, which is null on first load, and a null result
	 * only hides the loading dialog. Otherwise pickup points are always requested for new
	 * addresses, and in edit mode only when the stored address had a collUid.
	 */
	void loadAreas(String province, String city, String district,
			String street, boolean editAddress) {
		try {
			if (!editAddress) {
				cityArray = areaPicker.getDefaultCitys(this);
			} else {
				cityArray = areaPicker.getCitys(this, province,
						city, district, street);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		}
		if (cityArray == null) {
			LoadingDialog.hideLoading();
		} else {
			if (cityArray.length > 3 && hasStreetInfo) {
				areaRadio.setText(new StringBuilder(String.valueOf(cityArray[0].getName()))
						.append(cityArray[1].getName())
						.append(cityArray[2].getName())
						.append(cityArray[3].getName()).toString());
			} else {
				areaRadio.setText(new StringBuilder(String.valueOf(cityArray[0].getName()))
						.append(cityArray[1].getName())
						.append(cityArray[2].getName()).toString());
			}
			if (areaPicker != null) {
				areaPicker.refresh();
			}

			LoadingDialog.hideLoading();
			if (editAddress && !Utils.isNull(addressItem)
					&& !Utils.isNull(addressItem.collUid)) {
				loadPickupPoints();
			}
			if (!editAddress) {
				loadPickupPoints();
			}
		}
	}

	/**
	 * Runs the request for each type code and returns the Response, or null for an unknown code.
	 */
	@Override
	public Object onConnection(int connectionType, Object... params)
			throws VNullPointerException {
		Response result = null;
		switch (connectionType) {
		case 2:
			UserService userService = new UserService();
			result = userService.doAddNewAddress((AddressParam) params[0]);
			break;
		case 3:
			UserService updateService = new UserService();
			result = updateService.doUpdateAddress((AddressParam) params[0]);
			// A successful update is also written to the local address store for a logged-in user;
			// a database failure is reported, but the server result is still returned.
			if (result.isSuccess) {
				if (UserInfoManager.getInstance(this).isLogin()) {
					try {
						DBAddressmanager.updateAddressItem(this, addressItem,
								UserInfoManager.getInstance(this).getToken());
					} catch (Exception e) {
						e.printStackTrace();
						CrashReporter.getInstance().report(e, null);
					}

				}
			}
			break;
		case 1:
			UserService getSelfPickServer = new UserService();
			result = getSelfPickServer
					.getUserSelfPickedList((String) params[0]);
			break;
		}
		return result;
	}

	@Override
	public void onException(int connectionType, BaseException exception) {
		LoadingDialog.hideLoading();
		ToastUtil.show(getApplicationContext(), exception.toString());
	}

	@Override
	public void onProcessData(int connectionType, Object result) {
		LoadingDialog.hideLoading();
		switch (connectionType) {
		case 1:
			LoginActivity.handleResponse(this, handler, (Response) result,
					1, 0,
					R.string.get_self_pick_area_error);
			break;
		case 2:
			LoginActivity.handleResponse(this, handler, (Response) result,
					3, 2,
					R.string.add_address_error);
			break;
		case 3:
			LoginActivity.handleResponse(this, handler, (Response) result,
					4, 2,
					R.string.add_address_error);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.area_text:
				showAreaPicker();
				break;
			// Ticking toggles the button between VISIBLE and INVISIBLE, which keeps its layout
			// space, while refreshSelfPick uses GONE.
			case R.id.select_self_pick:
				selfPickButton
						.setVisibility(selfPickCheck.isChecked() ? View.VISIBLE
								: View.INVISIBLE);
				break;
			case R.id.self_pick_text:
				showSelfPickDialog();
				break;
			case R.id.save_btn:
				submitAddress();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A new area invalidates the cached pickup names and the button text. A null array is still
	 * stored, but the area text is left unchanged and no request is made.
	 */
	@Override
	public void onCitysPicked(Citys[] arrayCitys) {
		cityArray = arrayCitys;
		pickerItems = null;
		selfPickButton.setText(null);
		if (!Utils.isNull(cityArray)) {
			updateAreaText();
			loadPickupPoints();
		}
	}

	/**
	 * Rejects null, empty, or any text containing '&'; "A&B" fails. Whitespace-only text passes
	 * here, but submitAddress has already rejected it after trimming.
	 */
	boolean isInvalidText(String text) {
		return text == null || text.length() <= 0 || text.contains("&");
	}

	/**
	 * Limits the detail address to maxAddressLength (30) through MaxLengthWatcher; it is called
	 * once, from initViews.
	 */
	public void bindAddressWatcher() {
		addressEdit.addTextChangedListener(new MaxLengthWatcher(maxAddressLength, addressEdit));
	}

}
