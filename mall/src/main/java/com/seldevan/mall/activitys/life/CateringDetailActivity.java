/*
 * Shows the details of the store in the "storeId" extra: name, address, contact, description, an
 * image banner and a button for further details. onCreate finds the views, wires the listeners and
 * starts request 5. onConnection serves that request through CateringService, and onProcessData
 * forwards the reply through LoginActivity.dispatchResponse to a DetailResponseHandler as 6 or 7.
 * showDetail fills the views from a CinemaDetailResult, and pulling the scroll view down runs the
 * same request again. stopRefresh ends the refresh and loading states, and onException calls it.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.CateringService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ads.ImageBanner;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CateringDetailActivity extends BaseActivity implements OnRefreshListener{

	private TextView nameText;
	private TextView addressText;
	TextView contactText;
	private TextView descriptionText;
	private ImageBanner imagePager;
	private RelativeLayout bannerContainer;
	private PullToRefreshScrollView scrollView;
	public int storeId;
	public int filmId;
	public String title;
	
	private final int requestCode = 5;
	private final int successWhat = 6;
	private final int failWhat = 7;
	/**
	 * Extra details from the last result; when Utils.isNull reports them absent, the more button
	 * is hidden.
	 */
	String details = null;
	
	private Handler handler = new DetailResponseHandler(this);

	void showDetail(Object object){
		// A non-null object of another type fails the cast. The banner is rebuilt only when the
		// image list is non-empty, so a result without images keeps the current banner.
		if (!Utils.isNull(object)) {
			CinemaDetailResult result = (CinemaDetailResult)object;
			if(!Utils.isNull(result)){
				descriptionText.setText(result.description);
				nameText.setText(result.name);
				addressText.setText(result.address);
				contactText.setText(result.contact);
				if(!Utils.isNull(result.images) && !result.images.isEmpty()){
					// Each call replaces the previous banner with a new one.
					if(imagePager != null){
						bannerContainer.removeView(imagePager.getView());
					}
					imagePager = new ImageBanner(this, result.images);
					bannerContainer.addView(imagePager.getView());
				}
				details = result.details;
				if(Utils.isNull(details)){
					findViewById(R.id.more_btn).setVisibility(View.GONE);
				}else{
					findViewById(R.id.more_btn).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void initViews(){
		hideTitleBar();
		setTitleBarRightText(title);
		nameText = (TextView)findViewById(R.id.name_text);
		addressText = (TextView)findViewById(R.id.address_text);
		contactText = (TextView)findViewById(R.id.contact_text);
		descriptionText = (TextView)findViewById(R.id.description_text);
		bannerContainer = (RelativeLayout)findViewById(R.id.topic_top_container);
		scrollView = (PullToRefreshScrollView)findViewById(R.id.scroll_pull_refresh_view);
		// The pull, refreshing and release labels come from string resources. Only pulling from
		// the top is enabled, and each refresh calls loadDetail.
		scrollView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_down_to_refresh));
		scrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.refreshing_now));
		scrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.release_to_refresh_now));
		scrollView.setMode(Mode.PULL_FROM_START);
		scrollView.setOnRefreshListener(this);
		findViewById(R.id.more_btn).setOnClickListener(new DetailsClickListener(this));
	}
	
	private void loadDetail(){
		requestWithoutArgs(requestCode);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadDetail();
	}
	
	/**
	 * Contact clicks are wired once, after initViews has found the contact view.
	 */
	public void bindListeners(){
		contactText.setOnClickListener(new ContactClickListener(this));
	}
	
	@Override
	public Object onConnection(int requestCode, Object... params) {	
		Response res = null;
		switch (requestCode) {
			case 5:
				res = (new CateringService()).getCinemaDetail(storeId);
				break;
			}
		return res;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras leave storeId and filmId at 0 and title null; title becomes the title
		// bar's right text in initViews.
		storeId = getIntent().getIntExtra("storeId", 0);
		filmId = getIntent().getIntExtra("filmId", 0);
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_catering_detail);
		initViews();
		bindListeners();
		loadDetail();
	}
	
	@Override
	public void onException(int requestCode, BaseException e) {
		// The base handling runs first, then the loading dialog and the refresh indicator are
		// cleared.
		super.onException(requestCode, e);
		stopRefresh();
	}
	@Override
	public void onProcessData(int requestCode, Object object) {
		switch (requestCode) {
			case 5:
				// Replies go to the handler as successWhat or failWhat; this method does not end
				// the refresh itself.
				LoginActivity.dispatchResponse(this, handler, (Response) object,
						successWhat, failWhat, R.string.get_share_info_failed);
				break;
		}
	}
	
	final void stopRefresh(){
		LoadingDialog.dismiss();
		scrollView.onRefreshComplete();
		// The label records when this refresh ended.
		scrollView.setLastUpdatedLabel("上次刷新时间：" + DateUtil.getTime());
	}
	
}
