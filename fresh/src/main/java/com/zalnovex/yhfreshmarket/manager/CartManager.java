/*
 * Keeps one shared copy of the user's cart summary and tells registered listeners when a fetch of
 * it ends. startRequestCart starts a network task only when no request is in flight and the user
 * is logged in. The result comes back through mINetworkResultListener, which sends success to
 * onSimplecartSuccess and failure to onCartFail. A failure retries through startRequestCart until
 * the retry budget is spent. Each finished request calls reset before dispatching, which leaves
 * mIsRequesting and mRetryCount ready for the next call. A second listener list, for change
 * notifications, fires only when outside code calls dispatchCatdataChange.
 */
package com.zalnovex.yhfreshmarket.manager;

import com.seldevan.app.base.net.INetworkResultListener;
import com.seldevan.app.entity.Response;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhfreshmarket.manager.presenter.CartPresenter;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class CartManager {
	/**
	 * Extra attempts allowed after the first failure. With 2, a request that keeps failing runs
	 * three times before listeners get null.
	 */
	private static final int DEAFULT_RETRYCOUNT = 2;

	private static CartManager sCartManager;

	private SimplenessCart mCurrentData;

	private List<OnCatDataResultListener> mListeners = new ArrayList<OnCatDataResultListener>();
	private List<OnCatDataChangeListener> mChangeListeners = new ArrayList<OnCatDataChangeListener>();

	// 请求是否正在进行
	public boolean mIsRequesting = false;
	/**
	 * Counts down on each failure and is restored by reset.
	 */
	private int mRetryCount = DEAFULT_RETRYCOUNT;

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CartManager getInstance() {
		if (sCartManager == null) {
			sCartManager = new CartManager();
		}

		return sCartManager;
	}
	public int getTotalType(){
		// Returns 0 while no cart has been loaded and after clearCart, because mCurrentData is
		// only ever set to a response whose data is non-null.
		return mCurrentData != null && mCurrentData.data != null?mCurrentData.data.totalType:0;
	}

	public void startRequestCart() {
		// A call made while a request is in flight is dropped; its caller still hears the outcome
		// of the running request through the result listeners.
		if (mIsRequesting) {
			return;
		} else {
			if (UserInfoManager.getInstance().isLogin()) {
				mIsRequesting = true;
				// The action value 1 is passed through to mINetworkResultListener, which does not
				// read it.
				CartPresenter.getSimplecartCartTask().setNetworkResultListener(mINetworkResultListener).setAction(1).runTask(MyApplication.getInstance());
			} else {
				// A logged-out user gets an immediate null result without any network call.
				dispatchCatdataResult(null);
			}
		}
	}
	/**
	 * 清除购物车
	 */
	public void clearCart(){
		mCurrentData = null;
		// Listeners receive null, which is the same signal they get from a failed, empty or
		// logged-out fetch.
		dispatchCatdataResult(null);
	}
	private INetworkResultListener mINetworkResultListener = new INetworkResultListener() {
		@Override
		public void onNetworkResult(int action, Response response) {
			// 根据登录状态过滤
			VerificationUtil.checkResponse(response, MyApplication.getInstance());
			// On success the response is cast to SimplenessCart, so a success response of any
			// other type would throw ClassCastException here.
			if (response.isSuccess()) {
				onSimplecartSuccess((SimplenessCart) response);
			} else {
				onCartFail(response.getErrorMessage());
			}
		}
	};
		
	private void onSimplecartSuccess(SimplenessCart simplenesscart) {

		// A success with no body resets the request state and gives listeners a null result.
		if (simplenesscart == null || simplenesscart.data == null) {
			this.reset();
			this.dispatchCatdataResult(null);
			return;
		}

		// Reset runs before listeners are called, so a listener that calls startRequestCart starts
		// a fresh request instead of being dropped.
		this.reset();

		// Only a non-empty result replaces the cached cart; an empty success keeps the previous
		// mCurrentData.
		mCurrentData = simplenesscart;

		this.dispatchCatdataResult(simplenesscart);
	}

	private void onCartFail(String errorMsg) {
		// Example: with mRetryCount at 2, the first failure sets it to 1 and retries without
		// telling listeners. The third failure finds 0 and dispatches null.
		if (mRetryCount > 0) {
			--mRetryCount;
			// mIsRequesting must be cleared first, or startRequestCart would return at its
			// in-flight check and no retry would happen.
			mIsRequesting = false;
			this.startRequestCart();
		} else {
			this.reset();
			this.dispatchCatdataResult(null);
		}
	}

	private void reset() {
		mIsRequesting = false;
		mRetryCount = DEAFULT_RETRYCOUNT;
	}

	public void registerCatDataResultListener(OnCatDataResultListener listener) {
		synchronized (mListeners) {
			// A listener already in the list is not added again, so it is called at most once per
			// dispatch.
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}

	public void unRegisterCatDataResultListener(OnCatDataResultListener listener) {
		synchronized (mListeners) {
			if (mListeners.contains(listener)) {
				mListeners.remove(listener);
			}
		}
	}

	private void dispatchCatdataResult(SimplenessCart simplenesscart) {
		synchronized (mListeners) {
			// Every registered listener receives the same object: the new cart, or null for
			// logged-out, cleared, empty or failed results.
			for (OnCatDataResultListener listener : mListeners) {
				if (listener != null) {
					listener.onCatDataResult(simplenesscart);
				}
			}
		}
	}
	/**
	 * Empties both lists while holding only the lock of the result list.
	 */
	public void removeAllListener(){
		synchronized (mListeners) {
			mListeners.clear();
			mChangeListeners.clear();
		}
	}
	public void registerCatDataChangeListener(OnCatDataChangeListener listener){
		synchronized (mChangeListeners) {
			if (!mChangeListeners.contains(listener)) {
				mChangeListeners.add(listener);
			}
		}
	}
	public void unRegisterCatDataChangeListener(OnCatDataChangeListener listener){
		synchronized (mChangeListeners) {
			if (mChangeListeners.contains(listener)) {
				mChangeListeners.remove(listener);
			}
		}
	}
	/**
	 * Nothing in this class calls this method, so change listeners fire only when other code
	 * invokes it.
	 */
	public void dispatchCatdataChange(){
		synchronized (mChangeListeners) {
			for (OnCatDataChangeListener listener : mChangeListeners) {
				if (listener != null) {
					listener.OnCatDataChange();
				}
			}
		}
	}
	public interface OnCatDataResultListener {

		public void onCatDataResult(SimplenessCart simplenesscartsuccess);
	}
	public interface OnCatDataChangeListener {
		
		public void OnCatDataChange();
	}
}
