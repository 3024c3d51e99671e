/*
 * Lists the member's cards in a paging carousel and lets the user mark the current card as main,
 * open it for use, or add a new one. onCreate sets up the views and calls loadCards, whose request
 * onConnection answers with the card service. onProcessData forwards the reply to the handler with
 * codes 6 and 7, and onCardsLoaded fills the static grades list that the clicks and the set-main
 * request read by pager position. Page changes call updateCardState, which enables the main-card
 * marker only when the shown card is the main one. onClick tests that enabled flag before sending
 * the set-main request, whose result goes back to the handler as code 8 or 9.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.vipcard.Grades;
import com.seldevan.mall.manager.bean.vipcard.VipCardResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡
 * 
 * 
 */
public class VipCardActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * 服务器返回的会员卡列表
	 */
	public static ArrayList<Grades> grades = new ArrayList<Grades>();

	/**
	 * 会员卡页面适配器
	 */
	CardPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	/**
	 * 获取服务器会员卡数据
	 */
	private final int cardsRequestCode = 5;

	/**
	 * 设置主卡
	 */
	private final int setMainRequestCode = 4;
	/**
	 * 获取会员卡成功消息码
	 */
	private final int loginSuccessCode = 6;
	/**
	 * 获取会员卡失败消息码
	 */
	private final int loginFailCode = 7;
	/**
	 * 设置主卡成功
	 */
	private final int setMainSuccessCode = 8;
	/**
	 * 设置主卡失败
	 */
	private final int setMainFailCode = 9;
	private RelativeLayout cardLayout;
	List<View> pageViews = new ArrayList<View>();
	/**
	 * 主卡下标
	 */
	private int mainIndex;
	/**
	 * 卡图标
	 */
	private ImageView mainCardImage;

	public int currentPosition;

	private void initViews() {
		setTitleBarBackground(R.string.merge_vip_card);
		findViewById(R.id.vipcard_use).setOnClickListener(this);
		hideTitleBar();
		pagerAdapter = new CardPagerAdapter(VipCardActivity.this);
		viewPager = (ViewPager) findViewById(R.id.vipcard_viewpager);
		// Keeps up to three pages on each side of the current one alive, so neighbouring cards
		// stay built while swiping; the page margin sets the gap between cards.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.nineteen));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		cardLayout = (RelativeLayout) findViewById(R.id.vipcard_bank_background);
		mainCardImage = (ImageView) findViewById(R.id.vipcard_is_main);
	}

	/**
	 * 获取会员绑卡数据
	 */
	final void loadCards() {
		requestWithoutArgs(this.cardsRequestCode);
	}

	/**
	 * 服务器获取会员卡数据处理
	 * 
	 * @param object
	 */
	void onCardsLoaded(Object object) {
		// A null reply leaves the current list and the views untouched.
		if (Utils.isNull(object)) {
			return;
		}
		VipCardResult result = (VipCardResult) object;
		List<Grades> cards = result.data;
		// A missing or empty card list hides the vipcard_comma view and leaves the previous
		// contents of grades in place.
		if (Utils.isNull(grades) || Utils.isNull(cards) || cards.isEmpty()) {
			findViewById(R.id.vipcard_comma).setVisibility(View.GONE);
			return;
		} else {
			findViewById(R.id.vipcard_comma).setVisibility(View.VISIBLE);
			// grades is cleared and refilled in place, so every holder of this static list sees
			// the new cards; the adapter is notified before the pager is moved.
			grades.clear();
			grades.addAll(cards);
			pagerAdapter.notifyDataSetChanged();
			// With cards [regular, main, main] this yields 1 and the pager jumps there. With no
			// main card it yields -1, and the marker is shown disabled.
			mainIndex = findMainCardIndex(cards);
			viewPager.setCurrentItem(mainIndex);
			if (grades.size() > 0) {
				findViewById(R.id.titlebar_text_merge).setOnClickListener(this);
				if (!Utils.isNull(pagerAdapter)) {
					pagerAdapter.notifyDataSetChanged();
				}

			}
			if (mainIndex != -1) {
				updateCardState(mainIndex);
			} else {
				updateSetMainButton(false);
			}

		}
	}

	/**
	 * 绑定会员卡返回后重新获取数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 reloads the cards, and only when the bind screen returned
		// RESULT_OK; the add button uses that code to open BindVipCardActivity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				loadCards();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 在所有会员卡中找到主卡，返回下标
	 * 
	 * @param cards
	 * @return 主卡下标，没有主卡时为 -1
	 */
	private int findMainCardIndex(List<Grades> cards) {
		// Returns the first card flagged isMain, so several main cards resolve to the lowest
		// index.
		int index = 0;
		for (index = 0; index < cards.size(); index++) {
			if (cards.get(index).isMain) {
				return index;
			}
		}
		return -1;
	}

	public VipCardActivity() {
	}

	@Override
	public void onPageSelected(int index) {
		this.currentPosition = index;
		updateCardState(index);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// cardLayout is bound after initViews attaches this listener, hence the null check; each
		// scroll step redraws the card background.
		if(cardLayout != null){
			cardLayout.invalidate();
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * 更新卡片状态
	 */
	public void updateCardState(int index) {
		// Does nothing while grades is empty; otherwise index must be a valid position in grades.
		if (!Utils.isNull(grades) && !grades.isEmpty()) {
			if (grades.get(index).isMain) {
				updateSetMainButton(true);
			} else {
				updateSetMainButton(false);
				hideTitleBar();
			}
			if (grades.get(index).isMerged()) { // 合并后的卡不能点击那个省略号了
				findViewById(R.id.titlebar_text_merge).setVisibility(View.GONE);
			} else {
				findViewById(R.id.titlebar_text_merge)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 更新设置主卡按钮
	 * 
	 * @param update
	 */
	private void updateSetMainButton(boolean update) {
		// The enabled state doubles as the is-main flag: onClick reads it to choose between a
		// toast and the set-main request.
		if (update) {
			mainCardImage.setEnabled(true);
			mainCardImage.setImageResource(R.drawable.graygreencircle);
		} else {
			mainCardImage.setEnabled(false);
			mainCardImage.setImageResource(R.drawable.grayredcircle);
		}
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		// grades is static, so it is emptied here to keep cards from outliving this screen.
		grades.clear();
	}

	private Handler handler = new CardHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		Intent intent = null;
		switch (view.getId()) {
		case R.id.titlebar_text_add:// 点击添加就进入绑定会员卡页面
			intent = new Intent(this, BindVipCardActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.vipcard_is_main:
		case R.id.titlebar_text_merge:
			// An enabled marker means the shown card is already main, so only a message is shown.
			if (mainCardImage.isEnabled()) {
				ToastUtil.show(this, R.string.mainExist);
			} else {
				requestWithoutArgs(this.setMainRequestCode);
			}
			break;
		case R.id.vipcard_use:
			// Uses the pager's current page as the index into grades and passes that card's cardNo
			// to UseVipCardActivity under the "cardNo" extra.
			if (!Utils.isNull(grades.get(viewPager.getCurrentItem()))) {
				String cardNumber = grades.get(viewPager.getCurrentItem()).cardNo;
				intent = new Intent(VipCardActivity.this,
						UseVipCardActivity.class);
				intent.putExtra("cardNo", cardNumber);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... params)
			throws VNullPointerException {
		Response response = null;
		switch (requestCode) {
		case cardsRequestCode:
			response = new VipCardService().getVipCards();
			break;
		case setMainRequestCode:// 设置主卡请求码
			// If the current card entry is null, the response stays null, and onProcessData turns
			// that into the failToMain message.
			if (!Utils.isNull(grades.get(viewPager.getCurrentItem()))) {
				response = new VipCardService().setMainCard(grades
						.get(viewPager.getCurrentItem()).cardNo);
			}
			break;
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_card);
		this.initViews();
		loadCards();
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		super.onException(requestCode, exception);
	}

	@Override
	public void onProcessData(int requestCode, Object object) {
		if (requestCode == cardsRequestCode) {
			// The loading dialog is dismissed only for the card-list reply; the set-main reply
			// reports through the handler instead.
			LoadingDialog.dismissLoading();
			LoginActivity.dispatchResponse(this, handler,
					(Response) object, loginSuccessCode,
					loginFailCode, R.string.login_server_error);
			return;
		}

		if (requestCode == setMainRequestCode) {
			Message msg = handler.obtainMessage();
			if (Utils.isNull(object)) {
				msg.what = setMainFailCode;
				msg.obj = getString(R.string.failToMain);
				msg.sendToTarget();
				return;
			}

			Response result = (Response) object;
			// On success the handler gets the response's errorMessage text as msg.obj; any failure
			// carries the failToMain string.
			if (Utils.isNull(result) || !result.isSuccess) {
				msg.what = setMainFailCode;
				msg.obj = getString(R.string.failToMain);
			} else {
				msg.what = setMainSuccessCode;
				msg.obj = result.errorMessage;
			}
			msg.sendToTarget();
		}
	}
}
