/*
 * Two-wheel picker dialog for choosing an area from an IntegralStoreInfo and then a store inside
 * that area. The constructor inflates the layout, hides the district and street wheels, attaches
 * listeners, fills the area wheel and the store wheel for the preselected area (or area 0), and
 * then at once reports that starting selection through WheelRollback. Turning the area wheel swaps
 * the store wheel to that area's stores. Confirm reports the pair again as an Object array {area
 * item, store item} and then closes the dialog.
 */
package com.seldevan.mall.manager.bean.middle.integral;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint.Align;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.IntegralStoreInfo;
import com.seldevan.mall.manager.bean.IntegralStoreInfo.IntegralStoreData;
import com.seldevan.mall.manager.bean.IntegralStoreInfo.IntegralStoreItem;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.wheel.AreaWheelAdapter;
import com.seldevan.mall.view.wheel.OnWheelChangedListener;
import com.seldevan.mall.view.wheel.StoreWheelAdapter;
import com.seldevan.mall.view.wheel.WheelDialogs;
import com.seldevan.mall.view.wheel.WheelView;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GiftCityWheelView {

	public  interface WheelRollback {
		public void wheelBack(Object[] obj);
	}

	private WheelRollback mWheelRollback;
	private Context mContext;
	private Dialog mDialog;
	private View contentView;

	Button btn_wheel_no, btn_wheel_yes;
	WheelView wheel_province;// 省
	private WheelView wheel_city, wheel_district, wheel_street;// 市、县、街道
	
	AreaWheelAdapter mIntegralAreaWheelAdapter;
	StoreWheelAdapter mIntegralStoreWheelAdapter;

	private List<IntegralStoreData> mAreaList = new ArrayList<IntegralStoreData>();
	private List<IntegralStoreItem> mStorelist = new ArrayList<IntegralStoreItem>();

	private IntegralStoreInfo mGiftStoreAreaInfo = null;
	private String mSelectAreaStr = null;
	private String mSelectStoreStr = null;

	/**
	 * notSize (0) is the threshold that setCurrentItems uses: only indexes above it are applied to
	 * the wheels, so index 0 leaves each wheel where setAdapter put it.
	 */
	private int notSize = 0;
	private int provinceIndex = notSize;
	private int cityIndex = notSize;

	String rootId;

	public GiftCityWheelView(Context mContext, WheelRollback mWheelRollback,
			IntegralStoreInfo mGiftStoreAreaInfo, String mSelectAreaStr,
			String mSelectStoreStr) {
		this.mContext = mContext;
		this.mWheelRollback = mWheelRollback;
		this.mGiftStoreAreaInfo = mGiftStoreAreaInfo;
		this.mSelectAreaStr = mSelectAreaStr;
		this.mSelectStoreStr = mSelectStoreStr;

		int width = this.mContext.getResources().getDisplayMetrics().widthPixels;
		contentView = LayoutInflater.from(this.mContext).inflate(
				R.layout.alert_dialog_city, null);
		contentView.setMinimumWidth(width);

		btn_wheel_yes = (Button) contentView.findViewById(R.id.btn_wheel_yes);
		btn_wheel_no = (Button) contentView.findViewById(R.id.btn_wheel_no);
		wheel_province = (WheelView) contentView.findViewById(R.id.wheel_province);
		wheel_city = (WheelView) contentView.findViewById(R.id.wheel_city);
		wheel_district = (WheelView) contentView.findViewById(R.id.wheel_district);
		// Only the province and city wheels are used, showing areas and their stores; the other
		// two stay hidden, although they still get the text paint and district still gets the
		// listener.
		wheel_district.setVisibility(View.GONE);
		wheel_street = (WheelView) contentView.findViewById(R.id.wheel_street);
		wheel_street.setVisibility(View.GONE);

		wheel_province.setTextPaint(Align.LEFT);
		wheel_city.setTextPaint(Align.LEFT);
		wheel_district.setTextPaint(Align.LEFT);
		wheel_street.setTextPaint(Align.LEFT);

		initListeners();
		initDataSource();
	}

	/**
	 * Builds {area item at the province wheel's position, store item at the city wheel's
	 * position}, passes it to wheelBack and returns it. Any exception, including one thrown inside
	 * the callback, is printed and sent to CrashReporter, and the method then returns null.
	 */
	final Object[] callBack() {
		Object[] data = null;
		try {
			data = new Object[] { mIntegralAreaWheelAdapter.getItem(wheel_province
					.getCurrentItem()), mIntegralStoreWheelAdapter
					.getItem(wheel_city.getCurrentItem()), };
			mWheelRollback.wheelBack(data);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().handleException(e, null);
			data = null;
		}
		return data;
	}

	private Object[] initDataSource() {
		List<IntegralStoreData> storeList = mGiftStoreAreaInfo.data;
		// With no area data nothing is set up: both adapters stay null, no callback fires, and the
		// confirm button only closes the dialog.
		if(Utils.isNull(storeList) || storeList.isEmpty()){
			return null;
		}
		mAreaList.addAll(storeList);
		// The area whose id equals mSelectAreaStr becomes provinceIndex, so a match at index 2
		// gives provinceIndex 2; with no match it stays 0.
		if(!Util.isEmpty(mSelectAreaStr)){
			for(int i=0;i<mAreaList.size();i++){
				IntegralStoreData data = mAreaList.get(i);
				if(mSelectAreaStr.equals(data.id)){
					provinceIndex = i;
					cityIndex = 0;
					break;
				}
			}
		}
		
		MyLog.error(getClass(), "==========provincelist:"+mAreaList.size());
		if(!mAreaList.isEmpty()){
			mIntegralAreaWheelAdapter = new AreaWheelAdapter(mAreaList);
			wheel_province.setAdapter(mIntegralAreaWheelAdapter);
			// Stores come from the chosen area, or from area 0 when nothing matched; the search
			// below runs in that list, so a matching store id at index 3 sets cityIndex to 3.
			mStorelist = mAreaList.get(provinceIndex).stores;
			
			if(mStorelist!= null && mStorelist.size() > 0 && !Util.isEmpty(mSelectStoreStr)){
				for(int i=0;i<mStorelist.size();i++){
					IntegralStoreItem mIntegralStoreItem = mStorelist.get(i);
					if(mSelectStoreStr.equals(mIntegralStoreItem.id)){
						cityIndex = i;
						break;
					}
				}
			}

			
			mIntegralStoreWheelAdapter = new StoreWheelAdapter(mStorelist);
			wheel_city.setAdapter(mIntegralStoreWheelAdapter);
		}
		

		// The constructor discards this return value; it is the wheelBack call inside callBack
		// that delivers the starting selection.
		setCurrentItems();
		return callBack();
	}

	private void initListeners() {
		btn_wheel_yes.setOnClickListener(clickListener);
		btn_wheel_no.setOnClickListener(clickListener);
		wheel_province.addChangingListener(mOnWheelChangedistrictlistener);
		wheel_city.addChangingListener(mOnWheelChangedistrictlistener);
		wheel_district.addChangingListener(mOnWheelChangedistrictlistener);
	}

	/**
	 * Every change is logged, but only province changes act: the new index is stored in rootId as
	 * text and the store wheel is reloaded for that area.
	 */
	OnWheelChangedListener mOnWheelChangedistrictlistener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			synchronized (this) {
				MyLog.info(getClass(), " newValue:" + newValue);
				if (wheel == wheel_province) {
					rootId = newValue + "";
					showAreaStores(newValue);
				}
			}
		}
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btn_wheel_no) {
				cancel();
			} else if (v == btn_wheel_yes) {
				// Confirm reports a selection only when both adapters exist and each has at least
				// one item; otherwise it just closes, so an area with no stores never reaches the
				// callback.
				if (mIntegralAreaWheelAdapter != null && mIntegralStoreWheelAdapter != null
						&& mIntegralAreaWheelAdapter.getItemsCount() > 0 && mIntegralStoreWheelAdapter.getItemsCount() > 0){
					callBack();
					cancel();
				}else {
					cancel();
				}
				
			}
		}
	};

	private void removeAllViews(WheelView wv) {
		wv.setCurrentItem(0);
	}

	private void setCurrentItems() {
		if (provinceIndex > notSize) {
			wheel_province.setCurrentItem(provinceIndex);
		}
		if (cityIndex > notSize) {
			wheel_city.setCurrentItem(cityIndex);
		}
	}

	/**
	 * Moves the city wheel back to item 0 before the new area's stores go in, so a position left
	 * over from a longer list does not carry over.
	 */
	final void showAreaStores(int newValue) {
		removeAllViews(wheel_city);
		mStorelist = mAreaList.get(newValue).stores;
		mIntegralStoreWheelAdapter = new StoreWheelAdapter(mStorelist);
		wheel_city.setAdapter(mIntegralStoreWheelAdapter);
	}

	public void setCheck(Citys[] citys) {

	}

	public void initData() {

	}

	public void show() {
		// The dialog is built once around contentView and reused for as long as mDialog is kept.
		if (Utils.isNull(mDialog)) {
			mDialog = WheelDialogs.createDialog(this.mContext, contentView);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * cancel closes the dialog but keeps mDialog, so the next show reuses it; dismiss also clears
	 * mDialog, so show then builds a new dialog.
	 */
	public void cancel() {
		if (!Utils.isNull(mDialog)) {
			mDialog.cancel();
		}
	}

	public void dismiss() {
		if (!Utils.isNull(mDialog)) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	public void destory() {
		dismiss();
	}
}
