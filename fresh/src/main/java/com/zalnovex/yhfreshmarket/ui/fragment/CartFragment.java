/*
 * Shows the shopping cart list with a bottom bar for select-all, selected count, total price and a
 * settle or delete button. Every user action goes through the private onClickUpdate, which picks a
 * request by its method string, builds a JSON body and starts it with an action code.
 * onProcessData routes each response by that code to onCartSuccess, which redraws the list and
 * bottom bar from the returned Cart, or to failure handling. A CartManager listener, registered in
 * onViewCreated and removed in onDestroy, sets isNeedRefresh so onResume reloads only after a
 * change.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListViewWithDelete;
import com.seldevan.app.view.PageListViewWithDelete.OnRefreshListener;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.CartManager.OnCatDataChangeListener;
import com.zalnovex.yhfreshmarket.manager.bean.cart.Cart;
import com.zalnovex.yhfreshmarket.manager.presenter.CartPresenter;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.adapter.CartAdapter;
import com.zalnovex.yhfreshmarket.ui.adapter.CartAdapter.Item;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 购物车界面
 */
public class CartFragment extends BaseFragment implements CartAdapter.OnClickUpdateListener,
		OnRefreshListener {

	/**
	 * Action codes tag each request so onProcessData can tell which response it is handling.
	 */
	private static final int ACTION_GETCARTLIST = 1;
	private static final int ACTION_SELECTEDCART = 2;
	private static final int ACTION_DELETECARTPRODUCT = 3;
	private static final int ACTION_INCREASEANDDECREASE = 4;
	private final static int ACTION_DELETEPRODUCT = 5;

	/**
	 * True until the first successful load; while true, onResume and the retry button show the
	 * full-page loading animation.
	 */
	private boolean isFirstLoad = true;
	/**
	 * 购物车数据变化后需要在onResume时重新请求
	 */
	private boolean isNeedRefresh = true;

	private PageListViewWithDelete mPullToRefreshListView;
	private Button mCommitBut;
	private Button mDeleteBut;
	private ListView mListView;

	private CartAdapter mCartAdapter;
	private TextView mCheckBoxTextV;
	private ImageView mSelectedCheckBox;
	private TextView mTotalPriceTextV;
	private LinearLayout mBootomLayout;

	/**
	 * Flipped by rightTitleOnClick; in edit mode the bottom bar offers delete instead of settle.
	 */
	private boolean mIsEditStatus = false;
	private View mAllSelectedLableView;
	private View mLableLayoutView;
	private OnClickListener mRightButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			rightTitleOnClick();
		}
	};

	/**
	 * Set only by check requests and handed to the adapter by onCartFail.
	 */
	private Long mProductId = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarTitle(R.string.cartFragmentTitle, getResources().getColor(R.color.black));
		// The right button starts empty with no listener; onCartSuccess installs the edit or done
		// button once a cart with items arrives.
		setTopBarRightButton("", getResources().getColor(R.color.gray_666), null);
		setTopBarLeftButton(R.drawable.titile_bar_left_icon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mPullToRefreshListView = (PageListViewWithDelete) view.findViewById(R.id.cartListView);
		mPullToRefreshListView.setLayoutAnimation(AnimitionUtils.getListAnim());

		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(this);
		// 设置真正的listView
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setVisibility(View.VISIBLE);

		mAllSelectedLableView = view.findViewById(R.id.all_select);
		mLableLayoutView = view.findViewById(R.id.lable);

		// 显示总金额显示
		mBootomLayout = (LinearLayout) view.findViewById(R.id.cartBootomLayout);
		mSelectedCheckBox = (ImageView) view.findViewById(R.id.cartSelected);
		mCheckBoxTextV = (TextView) view.findViewById(R.id.cartSelectedText);
		mTotalPriceTextV = (TextView) view.findViewById(R.id.cartBootomText);
		mCommitBut = (Button) view.findViewById(R.id.cartBootomButCommit);
		mDeleteBut = (Button) view.findViewById(R.id.deleteButCommit);
		// 进入结算页
		mCommitBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SettleActivity.class);
				// The settle button can only be pressed when setBootomLayout has enabled it, which
				// needs at least one selected item.
				intent.putExtra(SettleActivity.BUY_TYPE, "normal");
				getActivity().startActivity(intent);
			}
		});
		// 删除商品
		mDeleteBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks outside edit mode do nothing.
				if (mIsEditStatus) {
					if (mCartAdapter.getSelecterProductIdList().size() > 0) {
						BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
						dialog.showDialog(getActivity(),
								getResources().getString(R.string.cartDeleteProduct),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The adapter joins the selected ids into one string; null
										// productId and quantity -1 are not read by the remove
										// branch.
										onClickUpdate(mCartAdapter.getStringBuffer(mCartAdapter.getSelecterProductIdList()), null, -1, "zalnovex.mobile.global.trade.cart.remove");
									}
								});
					} else {
						showShortToast(R.string.pls_select_delete_product);
					}
				}
			}
		});
		mSelectedCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the select-all state as a Boolean, written by onCartSuccess from
				// cart.data.selected and toggled here.
				boolean selected = (Boolean) mSelectedCheckBox.getTag();
				if (!selected) {
					selected = true;
				} else {
					selected = false;
				}
				mSelectedCheckBox.setTag(selected);
				if (selected) {
					mSelectedCheckBox.setImageResource(R.drawable.payment_listview_item_checked);
				} else {
					mSelectedCheckBox.setImageResource(R.drawable.checkbox_unchecked);
				}
				// Selecting all sends every product id and then clears the returned list;
				// deselecting sends "[]" and calls the adapter's selectedProductIdList instead.
				String params = "[]";
				List<Long> list = mCartAdapter.getProductIdList();
				if (selected) {
					params = mCartAdapter.getStringBuffer(list);
					list.clear();
				} else {
					mCartAdapter.selectedProductIdList();
				}
				onClickUpdate(params, null, -1, "zalnovex.mobile.global.trade.cart.check");
			}
		});

		// The adapter gets the width of the swipe-delete area from the list view.
		mCartAdapter = new CartAdapter(getActivity(),mPullToRefreshListView.getRightViewWidth());
		mListView.setAdapter(mCartAdapter);

		mCartAdapter.setOnClickUpdateListener(this);
		//listView 点击事件
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    System.out.println("mListView.setOnItemClickListener");
				// Item type 1 opens the detail page of a cart product, type 2 that of a gift;
				// other types are ignored.
				Item object = (Item) parent.getItemAtPosition(position);
				if(null!=object){
					if(object.type==1){
						Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("key_product_id", String.valueOf(object.productVo.productId));
						getActivity().startActivity(intent);
					}else if(object.type==2){
						Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("key_product_id", String.valueOf(object.gifts.productId));
						getActivity().startActivity(intent);
					}
				}
			}
		});
		// The listener only sets isNeedRefresh; the reload itself waits for onResume.
		CartManager.getInstance().registerCatDataChangeListener(mOnCatDataChangeListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first resume shows the loading animation because isFirstLoad is still true.
		if(isNeedRefresh)
			onClickUpdate(null, null, -1, "zalnovex.mobile.global.trade.cart.get",isFirstLoad);
	}

	/**
	 * 对顶部右侧按钮的操作
	 */
	private void rightTitleOnClick() {
		// Each call flips the mode: edit hides the label, price and count, shows the select-all
		// label and delete button and relabels the top button cart_complete; the next call
		// reverses all of it.
		mIsEditStatus = !mIsEditStatus;
		mLableLayoutView.setVisibility(mIsEditStatus ? View.GONE : View.VISIBLE);
		mTotalPriceTextV.setVisibility(mIsEditStatus ? View.GONE : View.VISIBLE);
		mCheckBoxTextV.setVisibility(mIsEditStatus ? View.GONE : View.VISIBLE);
		mAllSelectedLableView.setVisibility(mIsEditStatus ? View.VISIBLE : View.GONE);
		if (mIsEditStatus) {
			mDeleteBut.setVisibility(View.VISIBLE);
			mCommitBut.setVisibility(View.GONE);
			setTopBarRightButton(R.string.cart_complete, getResources().getColor(R.color.gray_666),
					mRightButtonListener);
		} else {
			mDeleteBut.setVisibility(View.GONE);
			mCommitBut.setVisibility(View.VISIBLE);
			setTopBarRightButton(R.string.cart_edit, getResources().getColor(R.color.gray_666),
					mRightButtonListener);
		}

	}

	/**
	 * 更新数据
	 */
	@Override
	public void onClickUpdate(String params, Long productId, int quantity, String url) {
		// Adapter callbacks and the buttons land here; isFirst false means no full-page loading
		// animation.
		onClickUpdate(params, productId, quantity, url, false);
	}

	/**
	 * 更新数据
	 */
	private void onClickUpdate(String params, Long productId, int quantity, String url,
			boolean isFirst) {
		// The url string selects both the branch and the server method; any other string sends
		// nothing.
		if (url.equals("zalnovex.mobile.global.trade.cart.check")) {
			mProductId = productId;
			JsonObject js = new JsonObject();
			js.addProperty("productIds", params);
			js.addProperty("source", "android");
			connectionWithProgress(ACTION_SELECTEDCART,
					CartPresenter.getCartListTask(js.toString(), "zalnovex.mobile.global.trade.cart.check"));
		} else if (url.equals("zalnovex.mobile.global.trade.cart.get")) {

			JsonObject js = new JsonObject();
			js.addProperty("source", "android");
			// Only the first load shows the animation; later loads use connection, which shows no
			// progress dialog, unlike the edit branches.
			if (isFirst)
				showLoadViewAnimation(R.string.view_loading);
			connection(ACTION_GETCARTLIST,
					CartPresenter.getCartListTask(js.toString(), "zalnovex.mobile.global.trade.cart.get"));
		} else if (url.equals("zalnovex.mobile.global.trade.cart.remove")) {
			JsonObject js = new JsonObject();
			js.addProperty("productIds", params);
			js.addProperty("source", "android");

			connectionWithProgress(ACTION_DELETECARTPRODUCT,
					CartPresenter.getCartListTask(js.toString(), "zalnovex.mobile.global.trade.cart.remove"));
			// The re-request and change broadcast go out as soon as the remove request starts,
			// before its result is known.
			CartManager.getInstance().startRequestCart();
			CartManager.getInstance().dispatchCatdataChange();
		} else if (url.equals("zalnovex.mobile.global.trade.cart.update")) {
			JsonObject js = new JsonObject();
			// Gson's JsonObject replaces a property added under the same name, so the body carries
			// the numeric productId from the next line.
			js.addProperty("productId", params);
			js.addProperty("productId", productId);
			js.addProperty("quantity", quantity);
			js.addProperty("source", "android");

			connectionWithProgress(ACTION_INCREASEANDDECREASE,
					CartPresenter.getCartListTask(js.toString(), "zalnovex.mobile.global.trade.cart.update"));
			CartManager.getInstance().dispatchCatdataChange();
		}
	}

	/**
	 * 购物车请求成功的业务逻辑处理
	 *
	 * @param cart
	 */
	private void onCartSuccess(Cart cart) {

		// Each successful response that carries cart data (load, check, remove, update) ends here
		// and rebuilds the screen from it; any exception is logged and swallowed.
		try {
			dismissLodingProgress();
			// Clearing both flags makes later resumes skip reloading until CartManager reports
			// another change.
			isFirstLoad = false;
			 isNeedRefresh = false;
			mPullToRefreshListView.onRefreshComplete();
			hideLoadViewAnimation();
			// Null data and an empty group list both show the empty page and hide the bottom bar.
			if (cart.data == null) {
				if (mCartAdapter != null) {
					mCartAdapter.update(null);
				}
				showEmpty();
				mBootomLayout.setVisibility(View.GONE);
			} else {
				if (mCartAdapter != null) {
					mCartAdapter.update(cart.data.groups);
				}
				if (cart.data.groups.size() > 0) {
					hideEmpty();
					mBootomLayout.setVisibility(View.VISIBLE);
					updateSelectedTotalType(cart.data.totalType);
					// Only selected == 1 checks the select-all box; any other value unchecks it.
					mSelectedCheckBox.setTag(cart.data.selected == 1 ? true : false);
					boolean selected = (Boolean) mSelectedCheckBox.getTag();
					if (selected) {
						mSelectedCheckBox.setImageResource(R.drawable.payment_listview_item_checked);
					} else {
						mSelectedCheckBox.setImageResource(R.drawable.checkbox_unchecked);
					}
					setBootomLayout();
					// A missing total is shown as 0 after FormatUtil.changeF2Y, prefixed with the
					// yuan sign.
					Long totalRealPrice = cart.data.totalRealPrice;
					if (totalRealPrice == null) {
						totalRealPrice = 0L;
					}
					mTotalPriceTextV.setText("￥" + FormatUtil.changeF2Y(totalRealPrice));
					// The right button is set again on every success because showEmpty clears it.
					if (mIsEditStatus) {
						setTopBarRightButton(R.string.cart_complete, getResources().getColor(
								R.color.gray_666), mRightButtonListener);
					} else {
						setTopBarRightButton(R.string.cart_edit, getResources().getColor(
								R.color.gray_666), mRightButtonListener);
					}
				} else {
					showEmpty();
					mBootomLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	private void showEmpty() {
		// Clearing the right button removes the edit option while the cart is empty.
		setTopBarRightButton("", null);
		showEmpty(R.drawable.cart_enmpty, R.string.cartEmptyList, R.string.go_home,
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						// FLAG_ACTIVITY_CLEAR_TOP returns to an existing FrameworkActivity and
						// drops the activities above it; the action extra is read there.
						Intent intent = new Intent(MyApplication.getInstance(), FrameworkActivity.class);
						intent.putExtra("action", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getActivity().startActivity(intent);
					}
				});
	}

	/**
	 * 设置底部布局的显示
	 */
	public void setBootomLayout() {
		if (mCartAdapter != null) {
			// With no selected items the settle button is disabled and greyed; for example size 0
			// disables it, size 2 enables it with the green selector.
			int size = mCartAdapter.getSelecterSize();
			if (size <= 0) {
				mCommitBut.setEnabled(false);
				mCommitBut.setBackgroundResource(R.color.color_6);
			} else {
				mCommitBut.setEnabled(true);
				mCommitBut.setBackgroundResource(R.drawable.button_green_selecter);
			}
		}
	}

	/**
	 * 购物车页面请求返回失败处理
	 *
	 * @param msg
	 */
	private void onCartFail(String msg) {
		// Reached only when a full-cart load fails; the page is replaced by an error view whose
		// retry repeats the load, with the animation if no load has succeeded yet.
		try {
			mPullToRefreshListView.onRefreshComplete();
			if (mCartAdapter != null) {
				mCartAdapter.updateSelecterProductId(mProductId);
			}
			hideLoadViewAnimation();
			showErrorWithRetry(R.drawable.empty_nodata, msg+"\n请点击重试", new OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickUpdate(null, null, -1, "zalnovex.mobile.global.trade.cart.get",isFirstLoad);

				}
			});
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onRefresh() {
		// Pull to refresh reloads without the animation; onCartSuccess or onCartFail ends the
		// refresh indicator.
		onClickUpdate(null, null, -1, "zalnovex.mobile.global.trade.cart.get");
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_cart;
	}

	@Override
	public void onProcessData(int action, Response data) {
		// checkResponse runs on every response before it is routed by action.
		VerificationUtil.checkResponse(data, this);
		if (action == ACTION_GETCARTLIST) {
			if (data.isSuccess()) {
				onCartSuccess((Cart) data);
			} else {
				onCartFail(data.getErrorMessage());
			}
		} else if (ACTION_DELETECARTPRODUCT == action || ACTION_SELECTEDCART == action
				|| ACTION_INCREASEANDDECREASE == action) {
			// A failed edit keeps the current list and only shows the server message, unlike a
			// failed load, which swaps in the error page.
			if (data.isSuccess()) {
				onCartSuccess((Cart) data);
			} else {
				dismissLodingProgress();
				showLongToast(data.getErrorMessage());
			}
		}
	}

	private OnCatDataChangeListener mOnCatDataChangeListener = new OnCatDataChangeListener() {

		@Override
		public void OnCatDataChange() {
			// Only a flag is set; the reload waits for the next onResume.
			isNeedRefresh = true;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		CartManager.getInstance().unRegisterCatDataChangeListener(mOnCatDataChangeListener);
	}

	/**
	 * 更新已选商品件数的显示
	 * 
	 * @param totalType
	 */
	private void updateSelectedTotalType(int totalType) {
		// For example a count of 3 renders 已选 and 件 in grey around an orange 3; Html.fromHtml
		// turns the font tags into styled text.
		mCheckBoxTextV.setText(Html.fromHtml("<font color='#666666'>已选</font>" + "<font color='#ff6c00'>"
				+ totalType + "</font><font color='#666666'>件</font>"));
	}

}
