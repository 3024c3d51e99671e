/*
 * Builds the member's personal center screen. It loads order counts, profile data, the comment
 * count and message status through the base fragment's connection calls, and onProcessData routes
 * each reply by its action code to a handler that updates badges, the avatar, the level and the
 * nickname. Changing the avatar runs through a chain of activity results: picker, then camera or
 * album, then crop, then setPicToView, which saves the image to one fixed file and uploads it on a
 * pool thread; the main-thread handler then submits the returned image id. Flags in
 * PersonalManager are set in onCreate and cleared once their requests go out, and they decide
 * whether onResume loads again. Nickname edits are committed from the editor action.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.app.utils.Cache;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.AppManager;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.MemberInfoBean;
import com.zalnovex.yhfreshmarket.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicMsgStatusBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhfreshmarket.manager.presenter.DynamicPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.PersonalPresenter;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.ui.activity.GuideActivity;
import com.zalnovex.yhfreshmarket.ui.activity.SelectCustomerActivity;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.express.ExpressNewsActivity;
import com.zalnovex.yhfreshmarket.ui.activity.useraddress.UserAddressActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCommentsActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPraiseActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.SettingsActivity;
import com.zalnovex.yhfreshmarket.ui.common.RoundImageView;
import com.zalnovex.yhfreshmarket.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera.CropImageActivity;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.ImageTools;
import com.zalnovex.yhfreshmarket.utils.JsonUtils;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Acts as its own click and editor-action listener. One onClick switch serves every row, and the
 * nickname field commits through onEditorAction.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Sent as the "type" extra to DynamicInfoActivity. onGetStatusSuccess rewrites it after each
     * status reply, and it stays 0 until a reply arrives.
     */
    public int mSelectDynamicCount = 0;// 用于记录点击后将要跳转的界面

    /**
     * 查询会员信息统计
     */
    private final static int ACTION_MEMBERINFOSTATISTICS = 1;
    /**
     * 获取会员信息
     */
    private final static int ACTION_MEMBERINFO = 2;
    /**
     * 查询我发表的评论总数
     */
    private final static int ACTION_MYCOMMENTCOUNT = 3;
    /**
     * A reply to this action goes down the same branch as ACTION_MEMBERINFO, so it is cast to
     * MemberInfoBean and refreshes the profile views.
     */
    private final static int ACION_SETNICKNAME = 4;
    /**
     * Sent by setAvator through connectionWithProgress once the upload has returned an image id.
     */
    private final static int ACTION_SETAVATOR = 5;
    /**
     * 获取动态消息
     */
    private static final int ACTION_DYNAMIC = 6;

    private RoundImageView imgView_personal_Avatar;//头像

    private RelativeLayout Retlly_personal_myAddress,//我的地址
            Retlly_personal_myCoupon,//我的优惠券
            Retlly_personal_myLike,//我的赞
            Retlly_personal_myExpress,//物流
            Retlly_personal_myComments,//我的评论
            Retlly_personal_myCustomer;//我的客户
    private TextView txt_personal_mycomments_count;//评论总数
    private LinearLayout Linely_personal_pendingPayment,//待付款
            Linely_personal_toBeShipped,//代发货
            Linely_personal_Inbound,//待收货
            Linely_personal_Completed;//已完成
    private TextView txt_personal_pendingpayment,//待付款
            txt_personal_toBeShipped,//代发货
            txt_personal_Inbound,//待收货
            txt_personal_Completed;//已完成
    private ImageButton imgBtn_personal_pendingpayment,//待付款
            imgBtn_personal_toBeShipped,//代发货
            imgBtn_personal_Inbound,//待收货
            imgBtn_personal_Completed;//已完成
    private TextView txt_superscript_Pendingpayment,// 待付款上面的数字
            txt_superscript_toBeShipped,// 待发货上面的数字
            txt_superscript_unPickUp,// 未取货上面的数字
            txt_superscript_Inbound;// 已到货上面的数字

    private RelativeLayout layout_personal_mypeach;// 我的桃子布局
    private ImageView imgview_personal_mypeach;//我的桃子
    private TextView txt_personal_mypeach;//桃子名称

    private EditText edt_personal_Nickname;//昵称编辑
    /**
     * Last accepted nickname. The field is reset to this value when editing is cancelled by a
     * touch or when an empty name is submitted.
     */
    private String userNickeName;// 存储用户昵称
    ImageView iv_level;//会员等级
    private TextView member_level;//会员等级文字
    private LinearLayout member_level_layout;//会员等级布局

    /**
     * Written by uploadFile on a pool thread and read by the handler on the main thread after
     * message 0.
     */
    private UserImageBean imgBean;

    /**
     * Both flags start true, so the first onResume loads member data and message status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData clears this flag after it sends its requests.
        PersonalManager.getInstance().setUpdateUserInfo(true);
        PersonalManager.getInstance().setUpdateDynamic(true);
    }

    /**
     * Binds every view from the layout, registers this fragment as the listener, and sets up the
     * title bar; onResume relies on these fields being bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        imgView_personal_Avatar = (RoundImageView) view.findViewById(R.id.imgview_personal_avatar);
        Linely_personal_pendingPayment = (LinearLayout) view.findViewById(R.id.layout_personal_pendingpayment);
        Linely_personal_toBeShipped = (LinearLayout) view.findViewById(R.id.layout_personal_tobeshipped);
        layout_personal_mypeach = (RelativeLayout) view.findViewById(R.id.layout_personal_mypeach);
        Linely_personal_Inbound = (LinearLayout) view.findViewById(R.id.layout_personal_inbound);
        member_level = (TextView) view.findViewById(R.id.member_level);
        iv_level = (ImageView) view.findViewById(R.id.iv_level);
        member_level_layout = (LinearLayout) view.findViewById(R.id.member_level_layout);
        imgBtn_personal_pendingpayment = (ImageButton) view.findViewById(R.id.imgview_personal_pendingpayment);
        imgview_personal_mypeach = (ImageView) view.findViewById(R.id.imgview_personal_mypeach);
        imgBtn_personal_toBeShipped = (ImageButton) view.findViewById(R.id.imgview_personal_tobeshipped);
        imgBtn_personal_Inbound = (ImageButton) view.findViewById(R.id.imgview_personal_inbound);
        imgBtn_personal_Completed = (ImageButton) view.findViewById(R.id.imgview_personal_completed);

        txt_personal_pendingpayment = (TextView) view.findViewById(R.id.txt_personal_pendingpayment);
        txt_personal_mypeach = (TextView) view.findViewById(R.id.txt_personal_mypeach);
        txt_personal_toBeShipped = (TextView) view.findViewById(R.id.txt_personal_tobeshipped);
        txt_personal_Inbound = (TextView) view.findViewById(R.id.txt_personal_inbound);
        txt_personal_Completed = (TextView) view.findViewById(R.id.txt_personal_completed);

        txt_superscript_Pendingpayment = (TextView) view.findViewById(R.id.superscript_personal_pendingpayment);
        txt_superscript_toBeShipped = (TextView) view.findViewById(R.id.superscript_personal_tobeshipped);
        txt_superscript_Inbound = (TextView) view.findViewById(R.id.superscript_personal_inbound);
        Linely_personal_Completed = (LinearLayout) view.findViewById(R.id.layout_personal_completed);

        Retlly_personal_myComments = (RelativeLayout) view.findViewById(R.id.layout_personal_mycomments);
        txt_personal_mycomments_count = (TextView) view.findViewById(R.id.txt_personal_mycomments_count);
        Retlly_personal_myLike = (RelativeLayout) view.findViewById(R.id.layout_personal_mylike);
        Retlly_personal_myCoupon = (RelativeLayout) view.findViewById(R.id.layout_personal_mycoupon);
        Retlly_personal_myAddress = (RelativeLayout) view.findViewById(R.id.layout_personal_myaddress);
        Retlly_personal_myExpress = (RelativeLayout) view.findViewById(R.id.layout_personal_express);
        Retlly_personal_myCustomer = (RelativeLayout) view.findViewById(R.id.layout_personal_customer);

        edt_personal_Nickname = (EditText) view.findViewById(R.id.edit_personal_nickname);
        // At this point this is only the layout's initial text; getMemberInfoSuccess replaces it
        // with the server's nickname.
        userNickeName = edt_personal_Nickname.getText().toString().trim();

        imgView_personal_Avatar.setOnClickListener(this);
        Linely_personal_pendingPayment.setOnClickListener(this);
        Linely_personal_toBeShipped.setOnClickListener(this);
        Linely_personal_Inbound.setOnClickListener(this);
        Linely_personal_Completed.setOnClickListener(this);
        imgBtn_personal_pendingpayment.setOnClickListener(this);
        imgBtn_personal_toBeShipped.setOnClickListener(this);
        member_level_layout.setOnClickListener(this);
        txt_personal_mypeach.setOnClickListener(this);
        layout_personal_mypeach.setOnClickListener(this);
        imgview_personal_mypeach.setOnClickListener(this);
        imgBtn_personal_Inbound.setOnClickListener(this);
        imgBtn_personal_Completed.setOnClickListener(this);
        txt_personal_pendingpayment.setOnClickListener(this);
        txt_personal_toBeShipped.setOnClickListener(this);
        txt_personal_Inbound.setOnClickListener(this);
        txt_personal_Completed.setOnClickListener(this);
        Retlly_personal_myComments.setOnClickListener(this);
        Retlly_personal_myLike.setOnClickListener(this);
        Retlly_personal_myCoupon.setOnClickListener(this);
        Retlly_personal_myAddress.setOnClickListener(this);
        Retlly_personal_myExpress.setOnClickListener(this);
        Retlly_personal_myCustomer.setOnClickListener(this);
        edt_personal_Nickname.setOnClickListener(this);
        edt_personal_Nickname.setOnEditorActionListener(this);

        LinearLayout layoutPersonalAvatar = (LinearLayout) view.findViewById(R.id.layout_personal_avatar);
        // A touch anywhere in the avatar area throws away an unsubmitted nickname edit, restores
        // the saved name and leaves edit mode.
        layoutPersonalAvatar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edt_personal_Nickname.setText(userNickeName);
                hideSoft(true);
                edt_personal_Nickname.setCursorVisible(false);
                edt_personal_Nickname.setBackgroundResource(R.drawable.transparent_background);
                // Returning false lets the touch go on to child views, so tapping the avatar still
                // reaches onClick.
                return false;
            }
        });

        initTitleBar();

    }

    /**
     * 显示用户引导页，只显示一次
     */
    public void showGuide() {
        // The "guide" preference is false until the guide has been scheduled once.
        boolean first = PreferencesUtils.getBoolean(getActivity(), "guide");
        if (!first) {
            // The start is delayed 500 ms through the fragment's handler; the runnable runs
            // directly and never reaches handleMessage.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), GuideActivity.class));
                }
            }, 500);
            // The flag is written right away rather than after the delayed start, so a second call
            // within the 500 ms does not schedule a second guide.
            PreferencesUtils.putBoolean(getActivity(), "guide", true);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only a logged-in member gets requests. Each request's reply comes back through
        // onProcessData under its action code.
        if (UserInfoManager.getInstance().isLogin()) {
            // The statistics and failure handlers hide this animation.
            showLoadViewAnimation(R.string.view_loading);
            connection(PersonalFragment.ACTION_MEMBERINFOSTATISTICS,
                    PersonalPresenter.getMemberInfoStatisticsNetTask(UserInfoManager.getInstance().getMemberId()));

            connection(PersonalFragment.ACTION_MEMBERINFO,
                    PersonalPresenter.getMemberInfoNetTask(UserInfoManager.getInstance().getMemberId()));
            connection(PersonalFragment.ACTION_MYCOMMENTCOUNT, PersonalPresenter.getCommentCountModelNetTask(""));
        }
        // The flag is cleared even when no one is logged in, so later resumes do not reload until
        // something sets it true again.
        PersonalManager.getInstance().setUpdateUserInfo(false);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The title bar is set up in onViewCreated, before any data arrives.
        setTopBarBackgroundResource(R.drawable.title_bar_bg);
        setTopBarTitle("个人中心", getResources().getColor(R.color.white));
        setTopBarRightIconButton(R.drawable.ic_personal_settiings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTitleOnClick();
            }
        });
        // The left button starts with the "read" icon; onGetStatusSuccess swaps it for the unread
        // icon when any message flag is set.
        setTopBarLeftButton(R.drawable.ic_personal_msg_read, mDynamicInfoClickListener);
    }

    private void rightTitleOnClick() {
        // Started for a result with request code 1, so the settings screen's result also passes
        // through onActivityResult.
        startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the nickname field to its non-editing look on every return to the screen.
        edt_personal_Nickname.setCursorVisible(false);
        edt_personal_Nickname.setBackgroundResource(R.drawable.transparent_background);

        // initData runs only while the flag is set, which avoids reloading on every resume.
        if (PersonalManager.getInstance().getUpdateUserInfo()) {
            initData();
        }

        if (PersonalManager.getInstance().getUpdateDynamic()) {
            PersonalManager.getInstance().setUpdateDynamic(false);//网络请求前先设置状态，防止重复请求
            connection(PersonalFragment.ACTION_DYNAMIC, DynamicPresenter.getMsgStatusNetTask());
        }

    }

    @Override
    public void onClick(View v) {

        // Several ids share one case (layout, icon and label of the same row), so a tap on any
        // part of a row opens the same screen.
        switch (v.getId()) {
            case R.id.imgview_personal_avatar:// 头像
                // The picker's result code, 1 for camera or 2 for album, drives the first switch
                // in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectPicPopupWindow.class), 1);
                break;
            case R.id.edit_personal_nickname:// 昵称
                // Enters edit mode: shows the cursor, draws an underline and opens the keyboard.
                // The edit is committed in onEditorAction.
                edt_personal_Nickname.setCursorVisible(true);
                edt_personal_Nickname.setBackgroundResource(R.drawable.edittext_bottom_line);
                hideSoft(false);
                break;
            case R.id.member_level_layout://会员等级
                Intent webintent = new Intent(getActivity(), WebActivity.class);
                // The member's current token is appended as a query parameter so the web page can
                // identify the user.
                String url = "https://m.shop.example/peach/levels?appToken=" + UserInfoManager.getInstance().getToken();

                webintent.putExtra("url", url);
                webintent.putExtra("title", "会员");
                startActivity(webintent);
                break;
            case R.id.layout_personal_pendingpayment:// 待付款
            case R.id.imgview_personal_pendingpayment:
            case R.id.txt_personal_pendingpayment:
                Intent orderwaitpayin = new Intent(getActivity(), OrderActivity.class);
                // The "type" extra picks the order list: 0 pending payment, 1 to be shipped, 2
                // arrived, 3 completed.
                orderwaitpayin.putExtra("type", 0);/*待付款传0*/
                startActivity(orderwaitpayin);
                break;
            case R.id.layout_personal_tobeshipped:// 待发货
            case R.id.imgview_personal_tobeshipped:
            case R.id.txt_personal_tobeshipped:
                Intent ordertobeaccout = new Intent(getActivity(), OrderActivity.class);
                ordertobeaccout.putExtra("type", 1);
                startActivity(ordertobeaccout);

                break;
            case R.id.layout_personal_inbound:// 已到货
            case R.id.imgview_personal_inbound:
            case R.id.txt_personal_inbound:
                Intent orderbeaccepted = new Intent(getActivity(), OrderActivity.class);
                orderbeaccepted.putExtra("type", 2);
                startActivity(orderbeaccepted);

                break;
            case R.id.layout_personal_completed:// 已完成
            case R.id.imgview_personal_completed:
            case R.id.txt_personal_completed:
                Intent ordercomplete = new Intent(getActivity(), OrderActivity.class);
                ordercomplete.putExtra("type", 3);
                startActivity(ordercomplete);
                break;
            case R.id.layout_personal_mycomments:// 我的评论
                Intent comments = new Intent(getActivity(), MyCommentsActivity.class);
                startActivity(comments);
                break;
            case R.id.layout_personal_mylike:// 我的赞
                Intent like = new Intent(getActivity(), MyPraiseActivity.class);
                startActivity(like);
                break;
            case R.id.layout_personal_mypeach:// 我的桃子
            case R.id.imgview_personal_mypeach:
            case R.id.txt_personal_mypeach:
                Intent peach = new Intent(getActivity(), MyPeachActivity.class);
                startActivity(peach);
                break;
            case R.id.layout_personal_mycoupon:// 我的优惠券
                Intent coupon = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(coupon);
                break;
            case R.id.layout_personal_myaddress:// 我的地址
                Intent address = new Intent(getActivity(), UserAddressActivity.class);
                startActivity(address);
                break;
            case R.id.layout_personal_express:// 我的物流
                Intent express = new Intent(getActivity(), ExpressNewsActivity.class);
                startActivity(express);
                break;
            case R.id.layout_personal_customer:// 我的客户
                startActivity(new Intent(getActivity(), SelectCustomerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏虚拟软键盘
     *
     * @param isHide true 隐藏，false 显示
     */
    void hideSoft(boolean isHide) {

        // Both paths use the nickname field: its window token to hide the keyboard, and the field
        // itself as the target when showing.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isHide) {
            imm.hideSoftInputFromWindow(edt_personal_Nickname.getWindowToken(), 0);
        } else {
            // SHOW_FORCED opens the keyboard even though the tap came from a click handler rather
            // than a focus change.
            imm.showSoftInput(edt_personal_Nickname, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 结果码1为拍照，2为从相册选取，其余按请求码处理
        switch (resultCode) {
            // The picker's result codes are checked before request codes. Activity.RESULT_OK is -1
            // and RESULT_CANCELED is 0, so results from the camera, album or crop never match 1 or
            // 2 and fall through to the request-code switch.
            case 1:
                try {
                    ImageTools.savePhotoToSDCard(null, Config.AVATOR_LOCATION, "yh_global_avator");
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera is told to write to the fixed file yh_global_avator.jpg under
                    // Config.AVATOR_LOCATION, the same file setPicToView falls back to and
                    // uploadFile sends.
                    Uri imageUri = Uri.fromFile(new File(Config.AVATOR_LOCATION, "yh_global_avator.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Request code 4 marks a camera capture.
                    startActivityForResult(openCameraIntent, 4);
                } catch (Exception e) {
                    showShortToast("调用相机失败，请检查手机！");
                    BBGLogUtil.error(e);
                }
                break;
            case 2:
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                // Request code 5 marks an album pick.
                startActivityForResult(openAlbumIntent, 5);
                break;
            default:
                switch (requestCode) {
                    // Request 3 is the crop result. The image is applied only when the extras
                    // carry a "data" value, which the return-data flag in startPhotoZoom asks for.
                    case 3:
                        if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                            setPicToView(data);
                            break;
                        }
                        break;
                    case 4:
                        // The crop starts only when data is null and the result is OK; it crops
                        // the file the camera was told to write.
                        if (data == null) {
                            if (resultCode == Activity.RESULT_OK) {
                                startPhotoZoom(Uri.fromFile(new File(Config.AVATOR_LOCATION, "yh_global_avator.jpg")));
                            }

                        }
                        break;
                    case 5:
                        if (data != null) {
                            // From API 19 the album returns a content URI. ImageTools.getPath
                            // turns it into a file path, which is rebuilt as a file URI before
                            // cropping.
                            if (Build.VERSION.SDK_INT >= 19) {

                                Uri uri = data.getData();
                                // 从媒体数据库中查询路径
                                String path = ImageTools.getPath(getActivity(), uri);
                                uri = Uri.parse("file:///" + path);
                                startPhotoZoom(uri);
                            } else {
                                startPhotoZoom(data.getData());
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Only results outside result codes 1 and 2 reach the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Opens CropImageActivity on the given image for a square crop. Its result comes back with
     * request code 3 and is handled by setPicToView.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // return-data asks for the cropped bitmap back in the "data" extra, which request 3 checks
        // for.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        // Uses the bitmap returned by the crop when present; otherwise it decodes the fixed avatar
        // file.
        Bitmap photo = picdata.getParcelableExtra("data");
        Bitmap boImap = null;
        if (photo == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(Config.AVATOR_LOCATION + "yh_global_avator.jpg");
            // Either source is scaled by ImageTools.zoomBitmap to 300 by 300 before saving.
            boImap = ImageTools.zoomBitmap(bitmap, 300, 300);// 压缩图片尺寸
        } else {
            boImap = ImageTools.zoomBitmap(photo, 300, 300);// 压缩图片尺寸
            // The original crop bitmap is recycled once its scaled copy exists, so it must not be
            // used after this line.
            photo.recycle();
        }
        // 保存图片
        ImageTools.savePhotoToSDCard(boImap, Config.AVATOR_LOCATION, "yh_global_avator");
        // uploadFile does blocking HTTP, so it runs on Cache.THREAD_POOL instead of the main
        // thread.
        Cache.THREAD_POOL.execute(new Runnable() {

            @Override
            public void run() {
                uploadFile();
            }
        });
    }

    /**
     * 查询会员信息统计的成功处理
     *
     * @param memberInfoStatisticsBean
     */
    private void getMemberInfoStatisticsSuccess(MemberInfoStatisticsBean memberInfoStatisticsBean) {
        // Ends the loading animation started in initData. For each of the three counts, zero hides
        // the badge and any other value shows it as text; for example, unpaidOrderCount 3 shows
        // "3" on pending payment. A null bean or null data leaves the badges as they were, and
        // exceptions are only logged.
        try {
            hideLoadViewAnimation();
            if (!Utils.isNull(memberInfoStatisticsBean)) {
                if (!Utils.isNull(memberInfoStatisticsBean.data)) {
                    if (memberInfoStatisticsBean.data.unpaidOrderCount == 0) {
                        txt_superscript_Pendingpayment.setVisibility(View.GONE);
                    } else {
                        txt_superscript_Pendingpayment.setText(memberInfoStatisticsBean.data.unpaidOrderCount
                                + "");
                        txt_superscript_Pendingpayment.setVisibility(View.VISIBLE);
                    }

                    if (memberInfoStatisticsBean.data.waitSendGoodsCount == 0) {
                        txt_superscript_toBeShipped.setVisibility(View.GONE);
                    } else {
                        txt_superscript_toBeShipped
                                .setText(memberInfoStatisticsBean.data.waitSendGoodsCount + "");
                        txt_superscript_toBeShipped.setVisibility(View.VISIBLE);
                    }

                    if (memberInfoStatisticsBean.data.logisticsCount == 0) {
                        txt_superscript_Inbound.setVisibility(View.GONE);
                    } else {
                        txt_superscript_Inbound.setText(memberInfoStatisticsBean.data.logisticsCount + "");
                        txt_superscript_Inbound.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 获取用户信息成功后的处理
     *
     * @param memberInfoBean
     */
    private void getMemberInfoSuccess(MemberInfoBean memberInfoBean) {
        // Caches the member info in UserInfoManager, stores the encrypted member id in preferences
        // and calls AppManager.setJPushAlias, then fills the avatar, level text, nickname and
        // level image. It also handles nickname-change replies.
        try {
            dismissLodingProgress();
            if (!Utils.isNull(memberInfoBean)) {
                if (!Utils.isNull(memberInfoBean.data)) {
                    UserInfoManager.getInstance().setMemberInfo(memberInfoBean);
                    PreferencesUtils.putString(getActivity(), PreferencesUtils.PREFERENCE_KEY_MEMBERIDENCRYPT, memberInfoBean.data.memberIdEncrypt);
                    AppManager.setJPushAlias(getActivity());

                    // The avatar and level image load only when their URLs are present; otherwise
                    // the views keep what they show.
                    if (!Utils.isNull(memberInfoBean.data.headImg)) {
                        ImageLoader.getInstance().displayImage(
                                memberInfoBean.data.headImg,
                                imgView_personal_Avatar,
                                ImageLoaderManager.getInstance().getOption(R.drawable.avatar_default));
                    }

                    // The level text is set even when memberLevel is null.
                    member_level.setText(memberInfoBean.data.memberLevel);

                    if (!Utils.isNull(memberInfoBean.data.nickName)) {
                        edt_personal_Nickname.setText(memberInfoBean.data.nickName);
                        // Keeping userNickeName in step means later cancelled edits revert to the
                        // server's name.
                        userNickeName = memberInfoBean.data.nickName;
                    }

                    if (!Utils.isNull(memberInfoBean.data.memberLevelImg)) {
                        ImageLoader.getInstance().displayImage(
                                memberInfoBean.data.memberLevelImg, iv_level,
                                MyApplication.getInstance().getOption(0));
                    }

                }

            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 设置昵称
     *
     * @param name
     */
    public void setNickName(String name) {
        // An empty name is rejected with a toast and the previous nickname is put back. Otherwise
        // a JSON body such as {"nickName":"Tom"} is sent, and the reply is handled as member info.
        if (Utils.isNull(name)) {
            showShortToast("昵称不能为空！");
            edt_personal_Nickname.setText(userNickeName);
        } else {
            JsonObject js = new JsonObject();
            js.addProperty("nickName", name);
            connection(PersonalFragment.ACION_SETNICKNAME,
                    PersonalPresenter.getNickNameNetTask(js.toString()));
        }
    }

    /**
     * 设置头像
     */
    public void setAvator(String path) {
        // path is the image id returned by uploadFile, sent as {"headImg": id}. The reply goes to
        // setAvatorSuccess or setAvatorFailure.
        JsonObject js = new JsonObject();
        js.addProperty("headImg", path);
        connectionWithProgress(PersonalFragment.ACTION_SETAVATOR, PersonalPresenter.getAvatorNetTask(js.toString()));
    }

    /**
     * 查询会员信息统计以及获取会员信息处理失败处理
     *
     * @param result
     */
    private void getMemberInfoFailure(String result) {
        // Failure path shared by the statistics, member-info, nickname and comment-count requests.
        // It only stops the loading animation, so the views keep their previous values.
        try {
            hideLoadViewAnimation();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId 0 is EditorInfo.IME_NULL, which arrives for an Enter key, so both Done and
        // Enter commit the nickname.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
            setNickName(v.getText().toString().trim());
            hideSoft(true);
            edt_personal_Nickname.setCursorVisible(false);
            edt_personal_Nickname.setBackgroundResource(R.drawable.transparent_background);
        }

        // Returning true consumes every editor action, so the default IME handling never runs for
        // this field.
        return true;
    }

    /**
     * Created while the fragment is being constructed on the main thread, so its messages and the
     * runnables posted by uploadFile run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 comes from uploadFile after each upload attempt. The first returned
                // image id becomes the new avatar; when the upload failed, imgBean is null and
                // nothing is sent.
                case 0:
                    if (!Utils.isNull(imgBean)) {
                        if (!Utils.isNull(imgBean.data)) {
                            setAvator(imgBean.data.get(0).id);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 异步上传头像
     */
    private void uploadFile() {
        // Runs on a pool thread. It posts the fixed avatar file as a multipart form under the
        // field name "userfile" and parses the JSON reply into imgBean.
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);

        HttpPost httppost = new HttpPost(URLs.getUploadURL());

        File file = new File(Config.AVATOR_LOCATION + "yh_global_avator.jpg");
        MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
        ContentBody cbFile = new FileBody(file);
        mpEntity.addPart("userfile", cbFile); // 对应表单中 name="userfile" 的文件字段

        httppost.setEntity(mpEntity);
        System.out.println("executing request " + httppost.getRequestLine());
        HttpResponse response;
        try {
            response = httpclient.execute(httppost);

            HttpEntity resEntity = response.getEntity();
            System.out.println(response.getStatusLine());// 输出响应状态行
            if (resEntity != null) {
                String json = EntityUtils.toString(resEntity, "utf-8");
                Log.d("PersonalFragment", "uploadFile json="+json);
                // The result is stored in a field rather than returned, because the handler reads
                // it later on the main thread.
                imgBean = (UserImageBean) JsonUtils.parseJsonObj(json,
                        UserImageBean.class);
            }

            if (resEntity != null) {
                // Consuming the entity releases the connection before the manager is shut down.
                resEntity.consumeContent();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // On any failure the result is cleared and a failure toast is posted to the main
            // thread, so the later message 0 finds no image id.
            imgBean = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setAvatorFailure();
                }
            });

        }
        httpclient.getConnectionManager().shutdown();// 关闭连接,，释放资源
        // Sent after both success and failure; handleMessage decides from imgBean whether to
        // submit the avatar.
        handler.sendEmptyMessage(0);
    }

    /**
     * 设置头像成功后的处理
     */
    private void setAvatorSuccess() {
        try {
            showShortToast("设置头像成功！");
            connection(PersonalFragment.ACTION_MEMBERINFO,
                    PersonalPresenter.getMemberInfoNetTask(UserInfoManager.getInstance().getMemberId()));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 设置头像失败后的处理
     */
    private void setAvatorFailure() {
        try {
            showShortToast("设置头像失败！");
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 查询评论数成功后的处理
     *
     * @param commentsCountBean
     */

    private void getcommentsSuccess(NotCommentCountBean.MyNotCommentCountData commentsCountBean) {

        try {
            dismissLodingProgress();
            if (!Utils.isNull(commentsCountBean)) {

                if (commentsCountBean.countsForShareOrder > 0) {
                    txt_personal_mycomments_count.setVisibility(View.VISIBLE);
                    txt_personal_mycomments_count.setText(commentsCountBean.countsForShareOrder + "");
                } else {
                    txt_personal_mycomments_count.setVisibility(View.GONE);
                }
            } else {
                txt_personal_mycomments_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Layout whose view ids onViewCreated looks up; every id used there must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Every reply passes through VerificationUtil.checkResponse first and is then routed by action
     * code. Each cast assumes the presenter task for that action produced the matching bean type.
     */
    @Override
    public void onProcessData(int action, Response data) {
        VerificationUtil.checkResponse(data, this);
        if (PersonalFragment.ACTION_MEMBERINFOSTATISTICS == action) {
            if (data.isSuccess()) {
                getMemberInfoStatisticsSuccess((MemberInfoStatisticsBean) data);
            } else {
                getMemberInfoFailure(data.getErrorMessage());
            }
        } else if (PersonalFragment.ACTION_MEMBERINFO == action || PersonalFragment.ACION_SETNICKNAME == action) {
            if (data.isSuccess()) {
                getMemberInfoSuccess((MemberInfoBean) data);
            } else {
                getMemberInfoFailure(data.getErrorMessage());
            }
        } else if (PersonalFragment.ACTION_MYCOMMENTCOUNT == action) {
            if (data.isSuccess()) {
                // The comment-count handler receives only the inner data object; a success reply
                // with no data is treated like a failure.
                if (data != null && ((NotCommentCountBean) data).data != null) {
                    NotCommentCountBean.MyNotCommentCountData countBean = ((NotCommentCountBean) data).data;
                    getcommentsSuccess(countBean);
                } else {
                    getMemberInfoFailure(data.getErrorMessage());
                }
            } else {
                getMemberInfoFailure(data.getErrorMessage());
            }
        } else if (PersonalFragment.ACTION_SETAVATOR == action) {
            if (data.isSuccess()) {
                setAvatorSuccess();
            } else {
                setAvatorFailure();
            }
        } else if (PersonalFragment.ACTION_DYNAMIC == action) {
            // A failed status request is ignored, so the message icon and mSelectDynamicCount keep
            // their previous values.
            if (data.isSuccess()) {
                onGetStatusSuccess((DynamicMsgStatusBean) data);
            }
        }
    }

    /**
     * 动态消息状态获取成功
     *
     * @param statusData
     */
    private void onGetStatusSuccess(DynamicMsgStatusBean statusData) {
        // Shows the unread icon when any of the four flags is set, then picks the tab
        // DynamicInfoActivity opens.
        try {
            if (statusData.data.activity || statusData.data.information || statusData.data.logistics || statusData.data.order) {
                setTopBarLeftButton(R.drawable.ic_personal_msg_unread, mDynamicInfoClickListener);
            } else {
                setTopBarLeftButton(R.drawable.ic_personal_msg_read, mDynamicInfoClickListener);
            }
            mSelectDynamicCount = 0;
            // The checks run from activity to information and each one overwrites the last, so
            // information wins over order, order over logistics, and logistics over activity. For
            // example, logistics and order both true gives 1, and all false gives 0.
            if (statusData.data.activity) {
                mSelectDynamicCount = 3;
            }
            if (statusData.data.logistics) {
                mSelectDynamicCount = 2;
            }
            if (statusData.data.order) {
                mSelectDynamicCount = 1;
            }
            if (statusData.data.information) {
                mSelectDynamicCount = 0;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The count is read when the button is clicked, so the latest status reply decides which tab
     * opens.
     */
    private View.OnClickListener mDynamicInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonalFragment.this.getActivity(), DynamicInfoActivity.class);
            intent.putExtra("type", mSelectDynamicCount);
            startActivity(intent);
        }
    };

}
