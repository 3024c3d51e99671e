/*
 * Lets the user browse their cards, one per ViewPager page, and convert an entered points amount
 * on the current card. Cards come from the cardList intent extra; when it is absent or empty they
 * come from request 0 through UUPayService, and onNewIntent always reloads them. showPage rebuilds
 * the pages, onPageSelected keeps currentPage in step with the pager, and the convert click checks
 * the amount against that card before request 2 sends it with the card's number. Results go
 * through dispatchResponse or handleResponse with message codes for the AccountHandler.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralGroupActivity;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.uupay.UUPayList.UUPayCardListData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UUPayService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

public class UUPayAccoutListActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {

    ViewPager viewPager;
	TextView tipText;
	private Button convertButton;
    private LinearLayout authLayout;
    private Button integralButton;
    EditText amountEdit;
    private RelativeLayout cardContainer;

	ArrayList<UUPayCardListData> cardList;
	
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_uupay);

		// Order matters: the card list must be read and viewPager found before showOrLoadCards uses
		// them.
		readCardList();
		initViews();
		showOrLoadCards();

	}

	/**
	 * Unchecked cast. cardList stays null when the extra is missing, which showOrLoadCards treats
	 * like an empty list.
	 */
	private void readCardList() {
		cardList = (ArrayList<UUPayCardListData>) getIntent()
				.getSerializableExtra("cardList");
	}

	private void showOrLoadCards() {

		if (!Utils.isNull(cardList) && !cardList.isEmpty()) {
			currentPage = viewPager.getCurrentItem();
			showPage(currentPage);
		} else {
			requestWithoutArgs(0);
		}
	}

	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.vp_card);
		viewPager.setPageMargin(this.getResources().getDimensionPixelSize(
				R.dimen.six_dp));
		amountEdit = (EditText) findViewById(R.id.amount_edittext);
		tipText = (TextView) findViewById(R.id.tip_text);
		convertButton = (Button) findViewById(R.id.convert_button);
		cardContainer = (RelativeLayout) findViewById(R.id.rl_card_container);
		authLayout = (LinearLayout) findViewById(R.id.ll_uuappay_auth);
		integralButton = (Button) findViewById(R.id.integral_button);

		setTitleBarBackground(R.string.unionpay_card_integral);
		hideTitleBar();


		bindListeners();
	}

    private void bindListeners()
    {
        convertButton.setOnClickListener(this);
        integralButton.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

	String inputAmount = "";

	/**
	 * Inflates one uupay_card view per card and binds it through a fresh CardViewHolder. cardList
	 * must be non-null, and the old pages are cleared first so repeated calls do not stack.
	 */
	private void buildCardPages() {

		pageViews.clear();

		for (int i = 0; i < cardList.size(); i++) {
			View pageView = View.inflate(this, R.layout.uupay_card, null);
			CardViewHolder viewHolder = new CardViewHolder(this);
			viewHolder.initView(pageView);
			viewHolder.setData(cardList.get(i));
			pageViews.add(pageView);
		}

	}

    /**
     * pos must be below the card count, since pageViews.get(pos) is read directly. The adapter and
     * page listener are created on the first call; later calls only hand the rebuilt views to the
     * existing adapter.
     */
    void showPage(int pos)
    {
        buildCardPages();
        if (pagerAdapter == null)
        {
            pagerAdapter = new CardPagerAdapter(this, pageViews);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
        }
        else
        {
            pagerAdapter.setViews(pageViews);
        }

        
        if (pageViews.get(pos) != null)
        {
            pageViews.get(pos).setSelected(true);
            viewPager.setCurrentItem(pos);
        }
    }

	private Handler handler = new AccountHandler(this);
	private ArrayList<View> pageViews = new ArrayList<View>();
	private CardPagerAdapter pagerAdapter;

	@Override
	public Object onConnection(int code, Object... args) throws VNullPointerException {
		Response response = null;
		switch (code) {
		case 0:
			UUPayService uupayService = new UUPayService();
			response = uupayService.getUUPayList();
			break;

		case 2:
			UUPayService uupayService2 = new UUPayService();
			response = uupayService2.convertUnioIntegral("" + args[0],
					cardList.get(currentPage).unioncardNo);
			break;

		default:
			break;
		}

		return response;
	}

	@Override
	public void onProcessData(int reqId, Object data) {
		switch (reqId) {
		case 0:
			dispatchResponse(this, handler, (Response) data,
					10,
					11, R.string.get_uu_pay_list_error);
			break;
		case 2:
			handleResponse(this, handler, (Response) data,
					12,
					13,
					R.string.convert_error_text, false);
			break;
		}

		LoadingDialog.dismiss();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Invalidates the card container on every scroll step so it is redrawn while pages move.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (cardContainer != null) {
			cardContainer.invalidate();
		}
	}

	@Override
	public void onPageSelected(int arg0) {

		// Exactly one page stays selected: all are cleared, then the new one is marked and becomes
		// currentPage for the next convert.
		for (int i = 0; i < pageViews.size(); i++) {
			pageViews.get(i).setSelected(false);
		}

		pageViews.get(arg0).setSelected(true);
		currentPage = arg0;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_uuappay_auth:
			IntentHelper.start(this, UUPayAuthenticationActivity.class);
			break;
		case R.id.convert_button:
			inputAmount = amountEdit.getText().toString().trim();
			// The trimmed text must parse as a number above zero, e.g. "0" or "abc" is rejected
			// before any card lookup.
			if (!Utils.isNumber(inputAmount)
					|| Float.parseFloat(inputAmount) <= 0) {
				ToastUtil.showResource(this, R.string.input_integral_error);
				return;
			}
			float holdInteagral = Float.parseFloat(cardList.get(currentPage).integral);
			// Points are compared as floats with the card's integral string. For example, input
			// 500 against 300 is refused, and the toast shows 500/100 = 5.0.
			if (Float.parseFloat(inputAmount) > holdInteagral) {

				ToastUtil.show(this, getString(R.string.uupay_convert_not_enought_error, Float.parseFloat(inputAmount)/100));
				return;
			}
			// inputAmount becomes args[0] in onConnection, where it is turned into a string and
			// sent with the number of the card at currentPage.
			requestData(2, inputAmount);
			break;
		case R.id.integral_button:
			IntentHelper.start(this, IntegralGroupActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        requestWithoutArgs(0);
	}
	
	
}
