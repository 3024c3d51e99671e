/*
 * Shows the logged-in user's personal center page. It has a profile header, order counters, grids
 * of member services and member rights, and scan-pay and purse entries. Each time the fragment
 * resumes with a logged-in user, it asks the presenter for the page data. The success callback for
 * that data then asks for the order statistics and for the member profile, and each later callback
 * fills in its own part of the views. Taps open order lists, the user info screen, web pages, or a
 * payment page whose address is fetched with getTagetUrl. Views are bound in onCreateView and
 * unbound in onDestroyView through ButterKnife.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnezo.BbgPay;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.activity.DynamicActivity;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter.FeedbackListener;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter.GridLayoutItemDecoration;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter.PersonalMainAdapter;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.PersonalMainContract;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.model.PersonalMainModel;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.presenter.PersonalMainPresenter;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity.UserInfoManagerActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderListActivity;
import com.zalnovex.yhglobal.ui.usercenter.setting.activity.SettingActivity;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 说明:个人中心 首页
 **/
public class PersonalMainFragment extends BaseFragment<PersonalMainPresenter, PersonalMainModel>
        implements PersonalMainContract.View, FeedbackListener {
    /**
     * Both member grids use this as their span count, so four items fill each row.
     */
    private static final int COLUMNS = 4; //网格的列数

    /**
     * Marks the result coming back from UserInfoManagerActivity, which onActivityResult checks
     * before it reloads the profile.
     */
    private static final int USERINFO_MANAGER_REQUESTCODE = 1321;

    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left) ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle) ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right) ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.personal_user_head_img) RoundImageView personalUserHeadImg;
    @Bind(R.id.personal_user_nickname) TextView personalUserNickname;
    @Bind(R.id.personal_user_level_name) TextView personalUserLevelName;
    @Bind(R.id.member_level) ImageView memberLevel;
    @Bind(R.id.member_service_recyclerview) RecyclerView memberServiceRecyclerview;
    @Bind(R.id.member_interest_recyclerview) RecyclerView memberInterestRecyclerview;
    @Bind(R.id.payment_orders_btn) TextView paymentOrdersBtn;
    @Bind(R.id.waiting_orders_btn) TextView waitingOrdersBtn;
    @Bind(R.id.delivery_orders_btn) TextView deliveryOrdersBtn;
    @Bind(R.id.received_orders_btn) TextView receivedOrdersBtn;
    @Bind(R.id.all_orders_btn) TextView allOrdersBtn;
    @Bind(R.id.order_payment_count) TextView orderPaymentCount;
    @Bind(R.id.waiting_orders_count) TextView waitingOrdersCount;
    @Bind(R.id.delivery_orders_count) TextView deliveryOrdersCount;
    @Bind(R.id.received_orders_count) TextView receivedOrdersCount;
    @Bind(R.id.all_orders_count) TextView allOrdersCount;
    @Bind(R.id.personal_user_head_layout) RelativeLayout personalUserHeadLayout;
    @Bind(R.id.scan_pay_btn) TextView scanPayBtn;
    @Bind(R.id.purse_btn) TextView purseBtn;
    @Bind(R.id.member_service_layout) LinearLayout memberServiceLayout;
    @Bind(R.id.member_interest_layout) LinearLayout memberInterestLayout;
    @Bind(R.id.main_layout) LinearLayout mainLayout;
    @Bind(R.id.personal_user_integral) TextView personalUserIntegral;
    @Bind(R.id.scan_pay_btn_layout) RelativeLayout scanPayBtnLayout;
    @Bind(R.id.purse_btn_layout) RelativeLayout purseBtnLayout;
    @Bind(R.id.scan_pay_icon) ImageView scanPayIcon;
    @Bind(R.id.purse_icon) ImageView purseIcon;

    /**
     * The two adapters are created in initView and are given new lists on each successful page
     * load.
     */
    private PersonalMainAdapter memberServiceAdapter;
    private PersonalMainAdapter memberInterestAdapter;
    private List<PersonalMainEntity.MemberRightsVosBean> memberServiceList;
    private List<PersonalMainEntity.MemberRightsVosBean> memberInterestList;
    private InputMethodManager imm;

    /**
     * isSetNickName is only initialised here.
     */
    private boolean isSetNickName = false;
    /**
     * getTagetUrl stores the tapped entry's name here before it asks for the payment address.
     */
    String tagetName = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_indexpage;
    }

    /**
     * The item ids of this menu are the ones initMenuClick checks: action_settings and
     * dynamic_remind_icon.
     */
    @Override
    protected int getToolbarMenuId() {
        return R.menu.menu_dynamic_settings;
    }

    /**
     * Gives the presenter this view and the model, so its callbacks land in the *Success and
     * showErrorTip methods below.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Ids other than the two checked here are ignored. Returning false reports the click as not
     * consumed.
     */
    private void initMenuClick() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_settings) {
                    startActivity(SettingActivity.class);
                } else if (item.getItemId() == R.id.dynamic_remind_icon) {
                    startActivity(DynamicActivity.class);
                }

                return false;
            }
        });
    }

    /**
     * The toolbar, the recycler views and the layouts must already be bound, which happens in
     * onCreateView, before this runs.
     */
    @Override
    protected void initView() {
        initMenuClick();
        //会员服务  网格 显示数据
        memberServiceRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        memberServiceAdapter = new PersonalMainAdapter(getActivity());
        memberServiceRecyclerview.setAdapter(memberServiceAdapter);
        memberServiceRecyclerview.addItemDecoration(new GridLayoutItemDecoration(
                ContextCompat.getColor(getActivity(), R.color.gray_overlay_f6)));
        // Only the services grid reports feedback to this fragment, through onFeedback. The rights
        // grid below has no listener set.
        memberServiceAdapter.setFeedbackListener(this);
        //会员权益  网格 显示数据
        memberInterestRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        memberInterestAdapter = new PersonalMainAdapter(getActivity());
        memberInterestRecyclerview.setAdapter(memberInterestAdapter);
        memberInterestRecyclerview.addItemDecoration(new GridLayoutItemDecoration(
                ContextCompat.getColor(getActivity(), R.color.gray_overlay_f6)));
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //会员服务、会员权益  网格 关闭滑动，设置adapter后再关闭
        memberServiceRecyclerview.setNestedScrollingEnabled(false);
        memberInterestRecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * The data is reloaded on every resume, for example when returning from an order list. When
     * the user is not logged in, nothing is requested and the views keep whatever they last
     * showed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoManager.getInstance().isLogin()) { //用户已登录
            getData();
        }
    }

    /**
     * The request body is an empty JSON object, "{}". ApiParamBuild wraps it together with the
     * method name into the parameter map the presenter sends.
     */
    private void getData() {
        JsonObject paramJson = new JsonObject();
        String method = "zalnovex.mobile.global.member.center.info";
        mPresenter.getPersonalMain(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * Called only from getPersonalMainSuccess, so the statistics load after the main page data.
     */
    private void getMemberInfoStatistics() {
        JsonObject paramJson = new JsonObject();
        String method = "zalnovex.mobile.global.member.center.getGlobalMemberInfoById";
        mPresenter.getMemberInfoStatistics(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * Called after the main page data loads, and again when the user info screen returns
     * RESULT_OK.
     */
    private void getMemberInfo(){
        JsonObject paramJson = new JsonObject();
        String method = "zalnovex.mobile.global.member.center.getMemberInfoByMemberId";
        mPresenter.getMemberInfo(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * Passes orderType in the bundle. For example, waiting_orders_btn leads here with 1, so the
     * bundle holds orderType=1.
     */
    private void gotoOrderListActivity(int orderType){
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        startActivity(OrderListActivity.class, bundle);
    }

    /**
     * Only the header layout and the five order buttons have cases. Taps on the avatar, nickname,
     * level name, points or grid views reach the switch but match no case. The level name usually
     * has its own listener once data has loaded.
     */
    @OnClick({R.id.personal_user_head_layout, R.id.all_orders_btn, R.id.waiting_orders_btn,
            R.id.delivery_orders_btn, R.id.payment_orders_btn, R.id.received_orders_btn,
            R.id.personal_user_head_img, R.id.personal_user_nickname, R.id.personal_user_level_name,
            R.id.member_service_recyclerview, R.id.member_interest_recyclerview, R.id.personal_user_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_user_head_layout:
                gotoUserInfoManagerActivity();
                break;
            case R.id.payment_orders_btn:
                gotoOrderListActivity(0);
                break;
            case R.id.waiting_orders_btn:
                gotoOrderListActivity(1);
                break;
            case R.id.delivery_orders_btn:
                gotoOrderListActivity(2);
                break;
            case R.id.received_orders_btn:
                gotoOrderListActivity(3);
                break;
            case R.id.all_orders_btn:
                gotoOrderListActivity(4);
                break;
        }
    }

    /**
     * Holds the last profile from getMemberInfoSuccess and stays null until the first one arrives.
     * In that case the bundle below is sent empty.
     */
    MemberInfoEntity mMemberInfoEntity;
    private void gotoUserInfoManagerActivity(){
        Bundle bundle = new Bundle();
        if(mMemberInfoEntity != null){
            bundle.putString("intent_key_headimg",mMemberInfoEntity.headImg);
            bundle.putString("intent_key_mobile",mMemberInfoEntity.mobile);
            bundle.putString("intent_key_nickname",mMemberInfoEntity.nickName);
        }
        startActivityForResult(UserInfoManagerActivity.class, bundle, USERINFO_MANAGER_REQUESTCODE);
    }

    /**
     * The two follow-up requests go out before the views are updated. Their results arrive later
     * through their own callbacks. A null entity changes nothing and starts no follow-up requests.
     */
    @Override
    public void getPersonalMainSuccess(final PersonalMainEntity entity) {
        if (entity != null) {
            getMemberInfoStatistics();
            getMemberInfo();

            memberInterestList = entity.memberRightsVos;
            memberServiceList = entity.memberServerVos;
            // An empty or null list hides the whole section, title included, and a non-empty one
            // shows it again after an earlier empty load.
            if (memberInterestList == null || memberInterestList.size() == 0) {
                memberInterestLayout.setVisibility(View.GONE);
            } else {
                memberInterestLayout.setVisibility(View.VISIBLE);
            }
            if (memberServiceList == null || memberServiceList.size() == 0) {
                memberServiceLayout.setVisibility(View.GONE);
            } else {
                memberServiceLayout.setVisibility(View.VISIBLE);
            }
            // The adapters are handed the lists as they are, null included, and then redrawn.
            memberInterestAdapter.setDataList(memberInterestList);
            memberServiceAdapter.setDataList(memberServiceList);
            memberInterestAdapter.notifyDataSetChanged();
            memberServiceAdapter.notifyDataSetChanged();

            // The level name is shown only when the response has a non-empty name. Otherwise it is
            // made INVISIBLE, so it still keeps its space in the header.
            if(entity.memgerCers != null){
                if(entity.memgerCers.name != null && entity.memgerCers.name.length() > 0) {
                    personalUserLevelName.setVisibility(View.VISIBLE);
                    personalUserLevelName.setText(entity.memgerCers.name);
                    // This replaces the forwarding listener set at bind time. The click reads name
                    // and targetUrl from the captured entity when the tap happens.
                    personalUserLevelName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoWebActivity(entity.memgerCers.name, entity.memgerCers.targetUrl);
                        }
                    });
                }else{
                    personalUserLevelName.setVisibility(View.INVISIBLE);
                }
            }else{
                personalUserLevelName.setVisibility(View.INVISIBLE);
            }

            // Type 3 asks for the scan-pay address and type 4, below, for the purse address. When
            // a response lacks one of these entries, no listener is set in this call, so any
            // listener from an earlier response stays in place.
            if(entity.saoMa != null){
                scanPayBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTagetUrl(entity.saoMa.name, 3);
                    }
                });
            }

            if(entity.moneyPackage != null){
                purseBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTagetUrl(entity.moneyPackage.name, 4);
                    }
                });
            }
        }
    }

    /**
     * The title and address go to WebActivity under the extras WEBACTIVITY_TITLE and URL.
     */
    private void gotoWebActivity(String titile, String url){
        Intent i = new Intent(getActivity(), WebActivity.class);
        i.putExtra("WEBACTIVITY_TITLE", titile);
        i.putExtra("URL", url);
        startActivity(i);
    }

    /**
     * Every counter follows the same rule: 0 hides its badge, values below 100 show as they are,
     * and anything higher shows as "99+". For example, 7 shows "7" and 150 shows "99+".
     * allOrdersCount is not set by this method.
     */
    @Override
    public void getMemberInfoStatisticsSuccess(MemberInfoStatisticsEntity entity) {
        if (entity != null) {
            if (entity.unpaidOrderCount == 0) {
                orderPaymentCount.setVisibility(View.GONE);
            } else {
                orderPaymentCount.setVisibility(View.VISIBLE);
                if (entity.unpaidOrderCount < 100) {
                    orderPaymentCount.setText(entity.unpaidOrderCount + "");
                } else {
                    orderPaymentCount.setText("99+");
                }
            }
            if (entity.waitSendGoodsCount == 0) {
                waitingOrdersCount.setVisibility(View.GONE);
            } else {
                waitingOrdersCount.setVisibility(View.VISIBLE);
                if (entity.waitSendGoodsCount < 100) {
                    waitingOrdersCount.setText(entity.waitSendGoodsCount + "");
                } else {
                    waitingOrdersCount.setText("99+");
                }

            }
            if (entity.logisticsCount == 0) {
                deliveryOrdersCount.setVisibility(View.GONE);
            } else {
                deliveryOrdersCount.setVisibility(View.VISIBLE);
                if (entity.logisticsCount < 100) {
                    deliveryOrdersCount.setText(entity.logisticsCount + "");
                } else {
                    deliveryOrdersCount.setText("99+");
                }
            }
            if (entity.receiveGoodsCount == 0) {
                receivedOrdersCount.setVisibility(View.GONE);
            } else {
                receivedOrdersCount.setVisibility(View.VISIBLE);
                if (entity.receiveGoodsCount < 100) {
                    receivedOrdersCount.setText(entity.receiveGoodsCount + "");
                } else {
                    receivedOrdersCount.setText("99+");
                }
            }

        }
    }

    @Override
    public void getMemberInfoSuccess(MemberInfoEntity entity) {
        if (entity != null) {
            mMemberInfoEntity = entity;
            // An empty or missing avatar address falls back to the bundled default image, so the
            // header never keeps a stale picture.
            if (entity.headImg != null && entity.headImg.length() > 0) {
                Glide.with(this).load(entity.headImg).into(personalUserHeadImg);
            } else {
                Glide.with(this).load(R.drawable.user_head_default).into(personalUserHeadImg);
            }
            // Level 0 hides the badge. Levels 1 to 4 pick a matching drawable. Any other non-zero
            // level shows the badge with whatever image it had before.
            if (entity.memberLvId == 0) {
                memberLevel.setVisibility(View.GONE);
            } else {
                memberLevel.setVisibility(View.VISIBLE);
            }
            switch (entity.memberLvId) {
                case 1:
                    memberLevel.setImageResource(R.drawable.level1);
                    break;
                case 2:
                    memberLevel.setImageResource(R.drawable.level2);
                    break;
                case 3:
                    memberLevel.setImageResource(R.drawable.level3);
                    break;
                case 4:
                    memberLevel.setImageResource(R.drawable.level4);
                    break;
            }
            // The nickname is preferred and the mobile number is the fallback. When both are empty
            // the text is left unchanged.
            if (entity.nickName != null && entity.nickName.length() > 0) {
                personalUserNickname.setText(entity.nickName.trim());
            } else if (entity.mobile != null && entity.mobile.length() > 0) {
                personalUserNickname.setText(entity.mobile.trim());
            }
            personalUserIntegral.setText(entity.memberPoint + "");
        }
    }

    @Override
    public void setNickNameSuccess(MemberInfoEntity entity) {

    }

    @Override
    public void getTagetUrlSuccess(TagetUrlEntity entity) {
        // The payment page is opened only when entity.data passes Utils.isUrl. For any other
        // value, the tap that requested it has no visible effect.
        if(entity != null && Utils.isUrl(entity.data)){
            BbgPay.openPayH5(getActivity(), entity.data, new BBGPayInterface() {
                @Override
                public void payComplete(ResultParams result, String orderNo) {

                }

            });

        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Every failed request shows only its message as a short toast, whatever method it came from.
     */
    @Override
    public void showErrorTip(String method, String msg) {
        showShortToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile is reloaded after the info screen saves, because that is the data the
        // screen can change.
        if(requestCode == USERINFO_MANAGER_REQUESTCODE && resultCode == Activity.RESULT_OK){
            getMemberInfo();
        }
    }

    /**
     * The body carries the entry type, for example {"type":3} for scan-pay. The reply comes back
     * through getTagetUrlSuccess.
     */
    private void getTagetUrl(String name, int type){
        tagetName = name;
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("type",type);
        String method = "zalnovex.mobile.global.paycommpany.get.url";
        mPresenter.getTagetUrl(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view comes from the base class. Binding it here, before returning it, means the
        // fields are set before initView uses them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears all bound fields, so callbacks that arrive after this point
        // must not touch those views.
        ButterKnife.unbind(this);
    }


    @Override
    public void onFeedback() {
            // Asks PermissionGen for storage and camera access under REQUECT_CODE_CAMERA when the
            // services grid reports feedback.
            PermissionGen.needPermission(getActivity(), REQUECT_CODE_CAMERA, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            });
    }
    public static final int REQUECT_CODE_CAMERA = 331;
}
