/*
 * Shows one identity-card record and lets the user switch among three views: the selected record,
 * a full list with an add footer, and a list of enabled candidates. setIdentityData stores the
 * records and calls selectIdentity, which picks the record to show and sets viewState. refreshView
 * then applies viewState and at once stores the state the next tap should show. Each tap on the
 * select layout calls refreshView again and advances that cycle, while the add layout hands off to
 * the callback. setCallback should come before the data, since selectIdentity may call the
 * callback.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.IdentityItem;

import java.util.ArrayList;

/**支持展开与折叠的身份证控件
 * 调用示例
1.设置回调与数据
identityView.setCallback(this, this);
identityView.setIdentityData(identities);
2.实现IdentityCallback中的回调 onIdentitySelected 与 addIdentity（添加新身份证）
*/
public class LYCIdentityView extends RelativeLayout implements View.OnClickListener{
	
	private RelativeLayout selectLayout;
	private TextView nameText;
	private TextView idCardText;
	private RelativeLayout editLayout;
	private ImageView arrowImage;
	private RelativeLayout emptyLayout;
	private NoScrollListView identityList;
	private LinearLayout footerView;
	private IdentityAdapter identityAdapter;
	
	private NoScrollListView candidateList;
	private IdentityListAdapter candidateAdapter;
	
	//已选定的身份证
	IdentityItem selectedIdentity;
	//可用的身份证列表
	ArrayList<IdentityItem> validIdentities = new ArrayList<IdentityItem>();
	//获取的多个身份证列表
	ArrayList<IdentityItem> allIdentities = new ArrayList<IdentityItem>();
	//下次刷新时的控件状态：1000 总列表，1001 选中的身份证，1002 候选列表
	int viewState = 1001;
	//上下文
	Context context;
	//回调
	IdentityCallback callback;

	public LYCIdentityView(Context context) {
		super(context,null);
	}
	public LYCIdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYCIdentityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**设置回调
	 * @param context
	 * @param callback
	 */
	public void setCallback(Context context, IdentityCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	/**显示选中的身份证
	 * @param identity
	 */
	public void showIdentity(IdentityItem identity) {
		// Sets the texts directly, then refreshView applies the current viewState, which
		// setIdentityData sets to 1001 just before this call.
		nameText.setText(identity.realName);
		idCardText.setText(identity.idCard);
		refreshView();
	}
	
	/**遍历查询要显示的身份证
	 * 显示原则：
	 * 1.若选中的身份证不需要编辑，则显示选中的身份证；
	 * 2.若选中的身份证需要编辑，则通知回调并显示总列表；
	 * 3.若没有选中的身份证，有可用的身份证时显示候选列表，否则显示总列表
	 */
	public boolean selectIdentity() {
		// Both results are rebuilt from allIdentities on every call, so choices from an earlier
		// list do not carry over.
		if (selectedIdentity != null) {
			selectedIdentity = null;
		}
		if (validIdentities != null) {
			validIdentities.clear();
		}
		//查找选中的身份证
		for (IdentityItem item : allIdentities) {
			// Only the first selected record counts. With records A (selected, needEdit "1") and B
			// (selected), A is taken, the callback is told, viewState becomes 1000 and false is
			// returned; B is never checked.
			if (item.selected && !needsEdit(item)) {
				selectedIdentity = item;
				viewState = 1001;
				return true;
			} else if (item.selected && needsEdit(item)) {
				//选中的身份证需要编辑，通知回调并显示总列表
				selectedIdentity = item;
				callback.onIdentitySelected(item, false);
				viewState = 1000;
				return false;
			}
		}
		//没有选中的身份证，收集所有可用的身份证
		for (IdentityItem item : allIdentities) {
			// Reached only when no record is selected, and every record not marked disabled
			// becomes a candidate.
			if (!item.disabled) {
				validIdentities.add(item);
			}
		}
		//有可用的身份证，显示候选列表
		if (validIdentities != null && validIdentities.size() > 0) {
			// A new candidate adapter is built on each call so the candidate list matches the
			// freshly collected validIdentities.
			candidateAdapter = new IdentityListAdapter(this);
			candidateList.setAdapter(candidateAdapter);
			viewState = 1002;
		} else {
			//无可用的身份证，显示总列表
			viewState = 1000;
		}
		return false;
	}
	
	/**刷新控件
	 */
	public void refreshView() {
		// Each case shows one view, then writes the state for the next call. State 1001 shows the
		// selected record and moves to 1000. State 1000 shows the full list and moves to 1002 when
		// candidates exist, else 1001. State 1002 shows the candidates and moves to 1000 when
		// candidates exist, else 1001. So with candidates present, taps alternate between the full
		// list and the candidates.
		switch (viewState) {
		case 1000:
			//控件变成总列表的效果
			arrowImage.setImageResource(R.drawable.arrow_down);
			identityList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			candidateList.setVisibility(View.GONE);
			if (validIdentities != null && validIdentities.size() > 0) {
				viewState = 1002;
			} else {
				viewState = 1001;
			}
			break;
		case 1001:
			//控件变成选中状态的效果
			if (selectedIdentity == null) {
				// With no selection the name line shows the placeholder text and the id and edit
				// rows are hidden. The else branch shows the id row again for later selections.
				nameText.setText("没有身份证信息");
				idCardText.setVisibility(View.GONE);
				editLayout.setVisibility(View.GONE);
				
			} else {
				nameText.setText(selectedIdentity.realName);
				idCardText.setText(selectedIdentity.idCard);
				nameText.setVisibility(View.VISIBLE);
				idCardText.setVisibility(View.VISIBLE);
				if (selectedIdentity.needEdit != null && selectedIdentity.needEdit.equals("1")) {
					editLayout.setVisibility(View.VISIBLE);
				} else {
					editLayout.setVisibility(View.GONE);
				}
				
			}
			arrowImage.setImageResource(R.drawable.arrow_up);
			identityList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			candidateList.setVisibility(View.GONE);
			viewState = 1000;
			break;
		case 1002:
			//控件变成候选列表的效果
			arrowImage.setImageResource(R.drawable.arrow_up);
			identityList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			candidateList.setVisibility(View.VISIBLE);
			if (validIdentities == null || validIdentities.size() <= 0) {
				viewState = 1001;
			} else {
				viewState = 1000;
			}
			break;
		}
		identityAdapter.notifyDataSetChanged();
		invalidate();
	}
	
	/**判断身份证是否需要编辑信息
	 * @param identity
	 * @return
	 */
	public boolean needsEdit(IdentityItem identity) {
		// Comparing from the literal side makes a null needEdit count as not needing edits.
		return ("1".equals(identity.needEdit));
	}
	
	/**没有身份证数据时生成测试数据
	 */
	public void getTestData() {
		// Fills in five records only when there is no data. None are selected and only the first
		// and fourth are enabled, so selectIdentity would then offer two candidates.
		if (allIdentities == null || allIdentities.size() == 0) {
			ArrayList<IdentityItem> list = new ArrayList<IdentityItem>();
			for (int i = 0; i < 5; i++) {
				IdentityItem item = new IdentityItem();
				switch (i) {
				case 0:
					item.realName = "张三";
					item.idCard = "3333333333";
					item.selected = false;
					item.disabled = false;
					break;
				case 1:
					item.realName = "李四";
					item.idCard = "4444444444";
					item.selected = false;
					item.disabled = true;
					break;
				case 2:
					item.realName = "王五";
					item.idCard = "5555555555";
					item.selected = false;
					item.disabled = true;
					break;
				case 3:
					item.realName = "张三";
					item.idCard = "6666666666";
					item.selected = false;
					item.disabled = false;
					break;
				case 4:
					item.realName = "李四";
					item.idCard = "7777777777";
					item.selected = false;
					item.disabled = true;
					break;
				}
				list.add(item);
			}
			allIdentities = list;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identity_select_layout:
			refreshView();
			break;
		case R.id.identity_add_layout:
			callback.addIdentity();
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		selectLayout = (RelativeLayout)findViewById(R.id.identity_select_layout);
		nameText = (TextView)findViewById(R.id.identity_name_text);
		idCardText = (TextView)findViewById(R.id.identity_id_card_text);
		editLayout = (RelativeLayout)findViewById(R.id.identity_edit_layout);
		selectLayout.setOnClickListener(this);
		arrowImage = (ImageView)findViewById(R.id.identity_arrow_image);
		identityList = (NoScrollListView)findViewById(R.id.identity_list);
		identityList.setOnItemClickListener(new IdentityItemClickListener(this));
		candidateList = (NoScrollListView)findViewById(R.id.identity_candidate_list);
		candidateList.setOnItemClickListener(new IdentityListItemClickListener(this));
		candidateList.setVisibility(View.GONE);
		// The footer is inflated without a parent and added before setAdapter, as older ListView
		// versions require.
		footerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.identity_item_footer, null, false);
		footerView.setOnClickListener(this);
		identityList.addFooterView(footerView);
		identityList.setVisibility(View.GONE);
		emptyLayout = (RelativeLayout)findViewById(R.id.identity_empty_layout);
		identityAdapter = new IdentityAdapter(this);
		identityList.setAdapter(identityAdapter);
	}
	
	/**
	 * identities must be non-null, because selectIdentity iterates over it. On a true result the
	 * selected record is shown in state 1001 and reported to the callback; otherwise refreshView
	 * shows whatever state selectIdentity chose.
	 */
	public void setIdentityData(ArrayList<IdentityItem> identities) {
		// When another list arrives, the clear runs on the old list, which may belong to the caller,
		// before the field is replaced with the new list by reference; the same list is kept as it is.
		if (allIdentities == null) {
			allIdentities = new ArrayList<IdentityItem>();
		} else if (allIdentities != identities) {
			allIdentities.clear();
		}
		allIdentities = identities;
		boolean isValid = selectIdentity();
		if (isValid) {
			viewState = 1001;
			showIdentity(selectedIdentity);
			callback.onIdentitySelected(selectedIdentity, false);
		} else {
			refreshView();
		}
	}
}
