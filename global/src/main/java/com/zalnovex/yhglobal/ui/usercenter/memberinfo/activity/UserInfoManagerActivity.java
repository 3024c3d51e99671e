/*
 * Shows the member's phone, nickname and avatar, received as intent extras, and lets the user
 * change each. Tapping the avatar opens a chooser popup. The camera or album choice first requests
 * runtime permissions and then launches the system app. onActivityResult sends a camera photo
 * through cropping, or copies an album image into the photo cache directory, before uploading it.
 * The upload callback stores the returned URL and posts to mHandler, which shows it and asks the
 * presenter to save it. Phone and nickname edits open separate activities whose OK result closes
 * this screen.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.commons.UploadResultEntity;
import com.zalnovex.yhglobal.bean.usercenter.SetUserHeadimgEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.SetUserHeadImgContract;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.SetUserHeadImgModel;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.SetUserHeadImgPresenter;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.view.SelectPicPopupWindow;
import com.zalnovex.yhglobal.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class UserInfoManagerActivity
        extends BaseActivity<SetUserHeadImgPresenter, SetUserHeadImgModel>
        implements SetUserHeadImgContract.View, ImageTools.UploadCallback {

    /**
     * Request codes routed in onActivityResult: album pick, camera capture, and the crop step that
     * follows a capture. Each must differ from the others and from the two modify codes below.
     */
    public static final int ALBUM_RESULT  = 1255; // 相册
    public static final int CAMERA_RESULT = 1258; // 相机
    public static final int CAPTURE_RESULT = 1001;// 裁剪字段

    /**
     * Request codes given to PermissionGen; they decide which annotated success or fail method
     * below runs.
     */
    public static final int REQUECT_CODE_CAMERA = 331;
    public static final int REQUECT_CODE_ALBUM  = 332;

    private static final int MODIFY_PHONE_REQUESTCODE    = 1221; //修改手机号
    private static final int MODIFY_NICKNAME_REQUESTCODE = 1223; //修改昵称


    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar)
    Toolbar   toolbar;
    @Bind(R.id.personal_user_head_img)
    RoundImageView   personalUserHeadImg;
    @Bind(R.id.icon_more)
    ImageView        iconMore;
    @Bind(R.id.personal_user_head_layout)
    RelativeLayout   personalUserHeadLayout;
    @Bind(R.id.personal_user_phone)
    TextView         personalUserPhone;
    @Bind(R.id.personal_user_nickname)
    TextView         personalUserNickname;
    @Bind(R.id.icon_phone_more)
    ImageView        iconPhoneMore;
    @Bind(R.id.personal_user_phone_layout)
    RelativeLayout   personalUserPhoneLayout;
    @Bind(R.id.personal_user_nickname_layout)
    RelativeLayout   personalUserNicknameLayout;
    @Bind(R.id.personal_user_security_layout)
    RelativeLayout   personalUserSecurityLayout;
    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Set from intent extras in initView. headImg is later replaced by the upload result and
     * nickName by the edit result.
     */
    private String mobile;
    private String headImg;
    private String nickName;
    /**
     * File name of the pending camera photo in the photo cache directory. It is set before the
     * camera launches and read back on its result, so instance state keeps it across recreation.
     */
    private String curCaremaName; // 相机名称

    // 选择图片弹出框
    private SelectPicPopupWindow menuWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_manager;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.userinfo_manager_titile;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model before the later setUserHeadimg
        // request uses it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Extras may be absent. A missing phone or nickname just shows empty text, and the avatar
        // loads only when a non-empty URL was given.
        headImg = getIntent().getStringExtra("intent_key_headimg");
        mobile = getIntent().getStringExtra("intent_key_mobile");
        nickName = getIntent().getStringExtra("intent_key_nickname");
        // 手机号码
        personalUserPhone.setText(mobile);
        // 昵称
        personalUserNickname.setText(nickName);
        // 头像
        if (headImg != null && headImg.length() > 0) {
            Glide.with(mContext).load(headImg).into(personalUserHeadImg);
        }


    }


    @OnClick({R.id.personal_user_head_layout, R.id.personal_user_phone_layout, R.id.personal_user_head_img, R.id.icon_more, R.id.personal_user_nickname_layout, R.id.personal_user_phone, R.id.icon_phone_more, R.id.personal_user_security_layout})
    public void onClick(View view) {
        // Several ids share a branch, so a row, its text and its arrow icon behave alike. The
        // nickname text is not listed, so only its row responds.
        switch (view.getId()) {
            case R.id.personal_user_head_layout:
            case R.id.personal_user_head_img:
            case R.id.icon_more:
                // 选择头像
                selectImage();
                break;
            case R.id.personal_user_phone_layout:
            case R.id.personal_user_phone:
            case R.id.icon_phone_more:
                // 修改手机号码
                gotoModifyPhoneNumberActivity();
                break;
            case R.id.personal_user_nickname_layout:
                // 修改昵称
                gotoModifyNickNameActivity();
                break;
            case R.id.personal_user_security_layout:
                // 账户安全
                gotoWebActivity("账户安全", "http://wx.mall.example/super/member/security");
                break;
        }
    }


    /**
     * PermissionGen calls this once both storage and camera permissions are granted for
     * REQUECT_CODE_CAMERA. A denial shows a toast and nothing opens.
     */
    @PermissionSuccess(requestCode = REQUECT_CODE_CAMERA)
    public void requestScanSuccess() {
        openCarema();
    }

    @PermissionFail(requestCode = REQUECT_CODE_CAMERA)
    public void requestScanFailed() {
        showShortToast("缺少所需权限");
    }

    /**
     * Album access needs only the external storage permission.
     */
    @PermissionSuccess(requestCode = REQUECT_CODE_ALBUM)
    public void requestStorageSuccess() {
        openAlbum();
    }

    @PermissionFail(requestCode = REQUECT_CODE_ALBUM)
    public void requestStorageFailed() {
        showShortToast("缺少所需权限");
    }

    /**
     * 跳转到H5界面
     *
     * @param title
     */
    private void gotoWebActivity(String title, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("WEBACTIVITY_TITLE", title);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    /**
     * 修改手机号界面
     */
    private void gotoModifyPhoneNumberActivity() {
        // Passes the current number so the editor can show it; an OK result closes this screen in
        // onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_mobile", mobile);
        startActivityForResult(ModifyPhoneNumberActivity.class, bundle, MODIFY_PHONE_REQUESTCODE);

    }


    /**
     * 昵称修改界面
     *
     */
    private void gotoModifyNickNameActivity() {
        // An OK result returns the new nickname, which onActivityResult shows before reporting OK
        // and closing.
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_nickname", nickName);
        startActivityForResult(ModifyNickNameActivity.class, bundle, MODIFY_NICKNAME_REQUESTCODE);
    }

    /**
     * 打开相册
     */
    void openAlbum() {
        // ACTION_PICK on the external images collection returns the chosen image's URI in the
        // result data, which is handled under ALBUM_RESULT.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_RESULT);
    }

    /**
     * 选择头像
     */
    private void selectImage() {
        // A new popup is built on every tap. Each choice only requests permissions; the actual
        // launch happens in the matching @PermissionSuccess method.
        menuWindow = new SelectPicPopupWindow(UserInfoManagerActivity.this, new SelectPicPopupWindow.SelectPicListener() {

            @Override
            public void onSelectCamera() {
                PermissionGen.needPermission(UserInfoManagerActivity.this, REQUECT_CODE_CAMERA, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                });
            }

            @Override
            public void onSelectAlbum() {
                PermissionGen.needPermission(UserInfoManagerActivity.this, REQUECT_CODE_ALBUM, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                });
            }
        });
        //显示窗口
        menuWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The navigation bar is hidden while the popup shows and switched to low-profile when it
        // is dismissed, so the flag on mainLayout changes before each showing.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //此处的View每次显示前必须改变其systemUiVisibility属性
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        });
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    /**
     * 打开相机
     */
    void openCarema() {
        // A timestamped name keeps each capture distinct; a currentTimeMillis of 123 gives
        // yhsuper123.jpg. The camera writes to the file URI passed as EXTRA_OUTPUT, so the photo
        // is found later by rebuilding this path, not from the result intent.
        curCaremaName = "yhsuper" + System.currentTimeMillis() + ".jpg";
        try {
            ImageTools.savePhotoToSDCard(null, SuperApplicationLike.photoCacheDir, curCaremaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(SuperApplicationLike.photoCacheDir, curCaremaName));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, CAMERA_RESULT);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera app runs. Saving the name lets
        // CAMERA_RESULT rebuild the photo path after recreation.
        outState.putString("state_key_camera_name", curCaremaName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        curCaremaName = savedInstanceState.getString("state_key_camera_name");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera flow has two steps: CAMERA_RESULT sends the photo to the crop screen under
        // CAPTURE_RESULT, and that result is uploaded. The album flow uploads straight after
        // copying.
        switch (requestCode) {
            case CAPTURE_RESULT:
                if (data == null) {
                    return;
                }
                // The crop result's action string is parsed as the image URI to upload. Nothing
                // happens unless the result is OK and carries extras.
                if (resultCode == RESULT_OK) {
                    if (data.getExtras() == null) {
                        return;
                    }
                    Uri photoUri = Uri.parse(data.getAction());
                    requestNetImg(photoUri);
                }
                break;
            case ALBUM_RESULT:
                if (resultCode == RESULT_OK) {
                    Uri imgUri = data.getData();
                    File file = ImageTools.getFileByUri(this, imgUri);
                    if (file != null && file.exists()) {
                        String fileName = "yhsuper+" + System.currentTimeMillis() + ".jpg";
                        try {
                            ImageTools.savePhotoToSDCard(ImageTools.getBitmapFromFile(file.getPath()), SuperApplicationLike.photoCacheDir, fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Uri uri = Uri.parse("file://" + SuperApplicationLike.photoCacheDir + "/" + fileName);
                        requestNetImg(uri);
                    }
                }
                break;
            case CAMERA_RESULT:
                if (resultCode == RESULT_OK) {
                    // On success the captured file goes to the crop intent that ImageTools builds.
                    // On cancel the file named by curCaremaName is deleted, so abandoned captures
                    // do not build up in the cache.
                    Intent i = ImageTools.startPhotoZoom(mContext, Uri.fromFile(new File(SuperApplicationLike.photoCacheDir, curCaremaName)), false, false, false, false, 0, 0);
                    startActivityForResult(i, CAPTURE_RESULT);
                } else {
                    File f = new File(SuperApplicationLike.photoCacheDir, curCaremaName);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
                break;
            case MODIFY_PHONE_REQUESTCODE:
                // A changed phone number closes this screen instead of refreshing it.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case MODIFY_NICKNAME_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    // 取回昵称
                    nickName = data.getStringExtra("intent_key_nickname");
                    personalUserNickname.setText(nickName);
                    // Passes RESULT_OK back to whatever started this screen, then closes it.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    // 上传图片
    void requestNetImg(Uri uri) {
        // A null URI is ignored. Exceptions thrown during the call are only logged, and the
        // outcome arrives later through onUploadSuccess or onUploadFail.
        if (uri != null) {
            try {
                ImageTools.uploadFile(mContext, uri, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<UploadResultEntity> showImageUrlList = new ArrayList<>();


    @Override
    public void onUploadSuccess(UploadResultEntity url) {
        // Only the first URL in the response is used. An empty or missing list leaves the avatar
        // unchanged and shows no message.
        if (url != null && url.data != null && url.data.size() > 0) {
            headImg = url.data.get(0).url;
            mHandler.sendEmptyMessage(WHAT_SET_USERIMG);// 设置头像
        }
    }

    @Override
    public void onUploadFail() {
        showShortToast("上传头像失败");
    }

    // 设置用户头像
    private static final int WHAT_SET_USERIMG = 12;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SET_USERIMG:
                    Glide.with(mContext).load(headImg).into(personalUserHeadImg);
                    // The request body carries the uploaded URL and the member id from
                    // UserInfoManager. ApiParamBuild turns the method name and JSON text into the
                    // parameter map the presenter sends.
                    JsonObject paramJson = new JsonObject();
                    paramJson.addProperty("headImg", headImg);
                    paramJson.addProperty("memberId", UserInfoManager.getInstance().getMemberId());
                    String method = "zalnovex.mobile.global.member.center.setUserHeadImg";
                    mPresenter.setUserHeadimg(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
                    break;
            }
        }
    };

    /**
     * No loading indicator is shown for the avatar request.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        // Presenter errors show their message as a toast; the avatar already shown on screen is
        // not changed back.
        showShortToast(msg);
    }

    @Override
    public void setUserHeadimgSuccess(SetUserHeadimgEntity entity) {
        showShortToast("修改头像成功");
    }

}
