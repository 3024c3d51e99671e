/*
 * Keeps one shared cart item count, fetches it from CartService and pushes it to a badge view and
 * to registered listeners. requestCartNumber is the entry point: with no login token it sets the
 * count to zero at once, otherwise the network call runs on a new thread and its result is posted
 * back through the handler, so parsing, listener dispatch and badge refresh run on the thread that
 * created the manager. showCartNumberView inflates the badge once and moves that same view into
 * whichever FrameLayout asks for it, and tapping the badge opens the bag or the login screen. The
 * count, badge views and listener list are shared by every caller of getInstance.
 */
package com.seldevan.mall.manager.cartcount;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.mall.cart.BagActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CartCountManager {
	private static CartCountManager mCartCountManager = null;

	/** 运行上下文 */
	private Context mContext = null;

	/** 提交信息正在连接 */
	private boolean isConnectioning = false;

	/** 用于向用户通知的监听组 */
	private List<CartCountListener> mListeners = new ArrayList<CartCountListener>();

	/** 购物车数量 */
	int mCartCount = 0;

	/** 购物车信息 */
	private View mCartNumberLayout = null;

	/**
	 * Filled by the first showCartNumberView call and then reused, so it stays null until a badge
	 * has been shown.
	 */
	private TextView mCartNumberTextView = null;

	private ImageView mCartBackgroundView = null;

	/**
	 * Wrap-content params anchored bottom-right, built once and reused for every container the
	 * badge is added to.
	 */
	private FrameLayout.LayoutParams mCartLayoutParams = null;

	/**
	 * Only stored here and read back by isCartDataChange; setting it true also starts a count
	 * refresh.
	 */
	private boolean mCartDataChange = false;

	/** 用于把请求结果切回创建本对象的线程 */
	Handler handler = new Handler();

	private CartCountManager(Context context) {
		this.mContext = context;
	}
	/**
	 * Shared by the single badge view; setting it again on each show replaces the same listener.
	 */
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showBag();
		}
	};
	/**
	 * 
	 * <h1>向用户派送事件</h1>
	 */
	final void dispatchReusltListener() {
		// Uses the same lock as addListener and removeListener, so the list cannot change while it
		// is being iterated; null entries are skipped.
		synchronized (mListeners) {
			for (CartCountListener listener : mListeners) {
				if (listener != null) {
					listener.onCartCountResult(mCartCount);
				}
			}
		}
	}

	/** 返回对象唯一实例 */
	public static CartCountManager getInstance(Context context) {
		// Only the context from the first call is kept; contexts passed to later calls are
		// ignored.
		if (mCartCountManager == null)
			mCartCountManager = new CartCountManager(context);
		return mCartCountManager;
	}
	/** 跳转背包 */
	final void showBag(){
		Intent intent=null;
		// Logged-in users go to the bag with "isindex" set to true; everyone else is sent to the
		// login screen.
		if(UserInfoManager.getInstance(mContext).isLogin()){
			intent=new Intent(mContext, BagActivity.class);
			intent.putExtra("isindex", true);
		}else{
			intent=new Intent(mContext, LoginActivity.class);
		}
		mContext.startActivity(intent);
	}
	/** 更新数据 */
	final void updateNumberTextView() {
		if (mCartNumberTextView != null) {
			// For a count of 3 the badge shows "3", becomes visible and plays cart_number_show; a
			// count of 0 or below hides it and resets the text to "0".
			if (mCartCount > 0) {
				mCartNumberTextView.setText(String.valueOf(mCartCount));
				mCartNumberTextView.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.cart_number_show);
				mCartNumberTextView.setAnimation(animation);
			} else {
				mCartNumberTextView.setVisibility(View.GONE);
				mCartNumberTextView.setText("0");
			}

		}
	}

	/** 装载监听器 **/
	public void addListener(CartCountListener listener) {
		synchronized (mListeners) {
			// There is no duplicate check, so a listener added twice is notified twice per result
			// until it is removed twice.
			this.mListeners.add(listener);
		}
	}

	public int getCartCount() {
		return mCartCount;
	}

	public boolean isCartDataChange() {
		return mCartDataChange;
	}

	/** 移除购物车信息 */
	public void removeCartNumberView() {
		// Detaches the badge from its current parent only; the inflated view is kept for reuse.
		if (mCartNumberLayout != null && mCartNumberLayout.getParent() != null) {
			((ViewGroup) mCartNumberLayout.getParent()).removeView(mCartNumberLayout);
		}
	}

	/** 移除监听器 **/
	public void removeListener(CartCountListener listener) {
		synchronized (mListeners) {
			this.mListeners.remove(listener);
		}
	}

	/** 获取购物车数量 */
	public void requestCartNumber() {
		String token = UserInfoManager.getInstance(mContext).getToken();
		// With no token the count drops to 0 and listeners are told synchronously on the calling
		// thread, with no network call.
		if (Utils.isNull(token)) {
			mCartCount = 0;
			updateNumberTextView();
			dispatchReusltListener();
			return;
		}

		// While this flag is set, a call returns without starting a request or notifying anyone.
		if (isConnectioning) {
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Response cartNumber = new CartService().getCartNumber();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!Utils.isNull(cartNumber)&&cartNumber instanceof Response) {
								Response response=cartNumber;
								if(!Utils.isNull(response.obj)){
									try{
										// response.obj must be a numeric String, so "5" gives 5.
										// Any other value throws here, leaving the count unchanged
										// and dispatching nothing. Listeners are notified before
										// the badge text changes.
										mCartCount = Integer.parseInt((String)response.obj);
										dispatchReusltListener();
										updateNumberTextView();
									}catch (Exception e) {
										e.printStackTrace();
										CrashReporter.getInstance().reportException(e, null);
									}
								}
							}
						}
					});
				} catch (BaseException e) {
					// A BaseException from the service is logged and reported, nothing is posted
					// back, and the count keeps its old value.
					e.printStackTrace();
					CrashReporter.getInstance().reportException(e, null);
				}
			}
		});
		thread.start();
	}

	/**
	 * Passing false only records the flag, while passing true also starts requestCartNumber.
	 */
	public void setCartDataChange(boolean cartDataChange) {
		mCartDataChange = cartDataChange;
		// 重新获取购物车数量
		if (cartDataChange) {
			requestCartNumber();
		}
	}

	/** 显示购物车信息 */
	public void showCartNumberView(FrameLayout container) {
		// The text set during inflation is only the initial value; later changes go through
		// updateNumberTextView.
		if (mCartNumberLayout == null) {
			mCartNumberLayout = LayoutInflater.from(mContext).inflate(R.layout.cart_number_badge, null);
			mCartNumberTextView = (TextView) mCartNumberLayout.findViewById(R.id.textview_cart_number);
			mCartBackgroundView = (ImageView) mCartNumberLayout.findViewById(R.id.imageview_cart_number_background);
			mCartLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			mCartLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			mCartNumberTextView.setText(String.valueOf(mCartCount));
		}
		// Android will not add a view that already has a parent, so the badge is detached first;
		// this lets one badge move between containers.
		removeCartNumberView();
		container.addView(mCartNumberLayout, mCartLayoutParams);
		mCartNumberLayout.setOnClickListener(mOnClickListener);
	}

	/**
	 * Gets the count on the handler's thread after a network result, or on the caller's thread
	 * when there is no token.
	 */
	public interface CartCountListener {
		public void onCartCountResult(int count);
	}
}
