/*
 * Screen where a user applies for after-sales service on one order: it loads the order's
 * returnable products, lets the user pick a service type, a reason, a description and photos, and
 * submits the request. initView reads orderId, isDelivery and isOrderTakeOut from the intent, asks
 * the presenter for the products and builds the reason picker. The presenter answers in
 * getReturnProductSuccess, which installs the adapter that the save button reads later. On save,
 * onClick checks the input, joins the uploaded image ids and calls afterSalesSave, whose answer
 * arrives in afterSalesSaveSuccess. Photos come from the camera (followed by a crop step) or the
 * album through onActivityResult, after PermissionGen has granted the needed permissions.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.commons.UploadResultEntity;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesSaveBean;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter.ApplyAfterSaleProductAdapter;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesSaveContract;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesSaveModel;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesSavePresenter;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.view.SelectPicPopupWindow;
import com.zalnovex.yhglobal.view.UploadPictrueView;
import com.zalnovex.yhglobal.widget.ListViewForSrcollView;
import com.zalnovex.yhglobal.widget.wheel.CancelReasonPickerView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 售后申请提交页
 */
public class AfterSalesSaveActivity extends BaseActivity<AfterSalesSavePresenter, AfterSalesSaveModel>
        implements AfterSalesSaveContract.View, UploadPictrueView.ZoneNewDynamicViewListener {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.reason_description_et_comment)
    EditText reason_description_et_comment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.custom_product_list)
    ListViewForSrcollView customProductList;
    @Bind(R.id.service_type1)
    TextView serviceType1;
    @Bind(R.id.service_type2)
    TextView serviceType2;
    @Bind(R.id.chose_reason)
    TextView choseReason;
    @Bind(R.id.mall_returns_description)
    TextView mallReturnsDescription;
    @Bind(R.id.upload_image_view)
    UploadPictrueView uploadImageView;
    @Bind(R.id.after_sales_save_btn)
    TextView afterSalesSaveBtn;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.service_type1_layout)
    LinearLayout serviceType1Layout;
    @Bind(R.id.service_type2_layout)
    LinearLayout serviceType2Layout;
    @Bind(R.id.mall_returns_description2)
    TextView mallReturnsDescription2;
    @Bind(R.id.mall_returns_description3)
    TextView mallReturnsDescription3;
    @Bind(R.id.mall_returns_description4)
    TextView mallReturnsDescription4;
    /**
     * Snapshot of the adapter's rows taken on the last save tap; it is read again on each tap.
     */
    private List<OrderReturnProductBean.DataBean> productdata;
    private SelectPicPopupWindow menuWindow;
    private CancelReasonPickerView pickerView;
    private ArrayList<String> reasonList;
    /**
     * Service type code sent as applyType: 2 for the first option, 4 for the second, and set only
     * by serviceTypeSeletor.
     */
    private int applyType;
    /**
     * Decides which reasons are offered and which service options appear, and is passed on to the
     * product adapter.
     */
    private boolean isDelivery;
    /**
     * Falls back to 0 when the intent has no orderId, and that value is then sent in both
     * requests.
     */
    private long orderId;
    /**
     * One JSON string per selected product or gift, rebuilt from scratch on each save tap.
     */
    private ArrayList<String> returnJson;
    ApplyAfterSaleProductAdapter mAdapter;
    /**
     * When true, the first service option is hidden even if isDelivery is set.
     */
    boolean isOrderTakeOut = false;
    /**
     * Messages from the reason picker arrive here; what MSG_REASON carries (a String in obj) becomes
     * the chosen reason text, and every other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage (Message msg) {
            switch (msg.what) {
                case CancelReasonPickerView.MSG_REASON:
                    choseReason.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public int getLayoutId () {
        return R.layout.activity_custom_service;
    }

    @Override
    protected int getToolbarTitleId () {
        return R.string.after_salse_save_title;
    }

    @Override
    public void initPresenter () {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView () {
        // The intent extras must be read first, because initReturnReason and the service type
        // choice below both depend on them.
        orderId = getIntent().getLongExtra("orderId", 0);
        isDelivery = getIntent().getBooleanExtra("isDelivery", false);
        isOrderTakeOut = getIntent().getBooleanExtra("isOrderTakeOut", false);
        mallReturnsDescription.setText(Html.fromHtml(getResources().getString(R.string.apply_reason_description_text1)));
        // The request is asynchronous: the products arrive later in getReturnProductSuccess, so
        // mAdapter stays null until then.
        getData();
        // reasonList has to be filled before the picker is built on the next line, since the
        // picker receives this list.
        initReturnReason();
        pickerView = new CancelReasonPickerView(this, reasonList, mHandler);
        uploadImageView.setListener(this);
        // Example: isDelivery true and isOrderTakeOut false shows both options and preselects the
        // first (applyType 2). Any other mix hides the first option and preselects the second
        // (applyType 4).
        if (!isOrderTakeOut && isDelivery) { //送货上门
            serviceType1Layout.setVisibility(View.VISIBLE);
            serviceTypeSeletor(1);
        } else { //快递
            serviceType1Layout.setVisibility(View.GONE);
            serviceTypeSeletor(2);
        }
    }

    /**
     * Builds a new list on each call. Delivery orders get thirteen reasons, with the first six
     * offered only to them; other orders get the seven common ones.
     */
    public void initReturnReason () {
        reasonList = new ArrayList<>();
        if (isDelivery) {
            reasonList.add("过期/长霉/变质");
            reasonList.add("有异味/污渍");
            reasonList.add("商品发错了");
            reasonList.add("实物与描述不符");
            reasonList.add("外观破损");
            reasonList.add("发错货/少发货/空包装");
        }
        reasonList.add("没有收到货");
        reasonList.add("拍错/买多了");
        reasonList.add("不喜欢这个商品");
        reasonList.add("送货不及时，太慢了");
        reasonList.add("发票问题");
        reasonList.add("质疑是假货");
        reasonList.add("其它原因");
    }

    /**
     * The order id goes in as a JSON body, and the method name and body pass through ApiParamBuild
     * before the presenter sends them.
     */
    private void getData () {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderId);
        String method = "zalnovex.mobile.global.trade.return.product.get";
        mPresenter.getReturnProduct(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    @Override
    public void afterSalesSaveSuccess (AfterSalesSaveBean entity) {
        // Only code "0000" counts as success. A null entity shows no message.
        if (entity != null && "0000".equals(entity.code)) {
            // The returned data is passed on as the reverse-apply id, and finish closes this
            // screen so Back does not return to the filled form.
            Intent intent = new Intent(this, ApplyAfterSaleSuccessActivity.class);
            intent.putExtra("aftersales_reverseapplyid", entity.data);
            startActivity(intent);
            finish();
        } else if (entity != null) {
            showShortToast(entity.msg);
        }
    }

    @Override
    public void getReturnProductSuccess (OrderReturnProductBean entity) {
        // A null response leaves mAdapter unset, and the save button handler then does nothing.
        if (entity != null) {
            // Each response replaces any earlier adapter. The adapter is given isDelivery as well
            // as the rows.
            mAdapter = new ApplyAfterSaleProductAdapter(this, entity.data);
            mAdapter.setisDelivery(isDelivery);
            customProductList.setAdapter(mAdapter);
        }
    }

    /**
     * No progress indicator is shown while requests run.
     */
    @Override
    public void showLoading (String title) {
    }

    @Override
    public void stopLoading () {
    }

    /**
     * Errors from any request appear only as a toast; the method name is not used.
     */
    @Override
    public void showErrorTip (String method, String msg) {
        showShortToast(msg);
    }

    /**
     * Puts the checked icon and the accent colour on the chosen service type, clears them from the
     * other one, and records the matching applyType.
     */
    private void serviceTypeSeletor (int type) {
        Drawable image = ContextCompat.getDrawable(this, R.drawable.checked_icon);
        // setCompoundDrawables draws nothing without explicit bounds, so the icon's minimum size
        // is set here first.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        if (type == 1) {
            applyType = 2;
            serviceType1.setTextColor(ContextCompat.getColor(this, R.color.f95d5b));
            serviceType1.setCompoundDrawables(null, null, image, null);
            serviceType2.setTextColor(ContextCompat.getColor(this, R.color.color_6));
            serviceType2.setCompoundDrawables(null, null, null, null);
        } else {
            applyType = 4;
            serviceType1.setTextColor(ContextCompat.getColor(this, R.color.color_6));
            serviceType1.setCompoundDrawables(null, null, null, null);
            serviceType2.setTextColor(ContextCompat.getColor(this, R.color.f95d5b));
            serviceType2.setCompoundDrawables(null, null, image, null);
        }
    }

    @OnClick({R.id.service_type1, R.id.service_type2, R.id.chose_reason, R.id.mall_returns_description, R.id.after_sales_save_btn})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.service_type1:
                serviceTypeSeletor(1);
                break;
            case R.id.service_type2:
                serviceTypeSeletor(2);
                break;
            case R.id.chose_reason:
                pickerView.show();
                break;
            // Tapping the description text does nothing.
            case R.id.mall_returns_description:
                break;
            case R.id.after_sales_save_btn:
                // Until the product list has loaded there is nothing to submit, so the tap is
                // ignored.
                if (mAdapter == null) {
                    break;
                }
                productdata = mAdapter.getList();
                returnJson = new ArrayList<>();
                // isSelected must be reset on every tap, or an earlier valid selection would let
                // an empty one through.
                isSelected = false;
                // Example: rows [selected product, selected gift, unselected product] give two
                // JSON strings and isSelected true. A selected gift on its own adds its string but
                // leaves isSelected false, so the "select a product" toast is shown.
                for (int i = 0; i < productdata.size(); i++) {
                    if (productdata.get(i).selected && productdata.get(i).productType.equals("product")) {
                        isSelected = true;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("productId", productdata.get(i).productId);
                        jsonObject.addProperty("productSpec", productdata.get(i).productSpec);
                        jsonObject.addProperty("returnNum", productdata.get(i).returnNum);
                        jsonObject.addProperty("productType", productdata.get(i).productType);
                        jsonObject.addProperty("selected", productdata.get(i).selected);
                        returnJson.add(jsonObject.toString());
                    } else if (productdata.get(i).selected && productdata.get(i).productType.equals("gift")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("productId", productdata.get(i).productId);
                        jsonObject.addProperty("productSpec", productdata.get(i).productSpec);
                        jsonObject.addProperty("returnNum", productdata.get(i).returnNum);
                        jsonObject.addProperty("productType", productdata.get(i).productType);
                        jsonObject.addProperty("selected", productdata.get(i).selected);
                        returnJson.add(jsonObject.toString());
                    }
                }
                // The checks run in order and stop at the first failure: a product chosen, then a
                // reason chosen, then a description typed.
                if (!isSelected) {
                    showShortToast(R.string.apply_product_is_selected);
                } else if (Utils.isNull(choseReason.getText().toString())) {
                    showShortToast(R.string.apply_return_reason);
                } else if (Utils.isNull(reason_description_et_comment.getText().toString())) {
                    showShortToast(R.string.apply_return_reason_description);
                } else {
                    // Only the first result id of each uploaded image is used, and images whose
                    // result has no data are skipped.
                    showImageUrlList = uploadImageView.getImgList();
                    if (Utils.isNull(showImageUrlList) || showImageUrlList.size() <= 0) {
                        imagePath = "";
                    } else {
                        // Example: two images with ids a and b give "a#;#b".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < showImageUrlList.size(); i++) {
                            if (showImageUrlList.get(i).data != null && showImageUrlList.get(i).data.size() > 0) {
                                sb.append(showImageUrlList.get(i).data.get(0).id);
                                if (i < showImageUrlList.size() - 1) {
                                    sb.append("#;#");
                                }
                            }
                        }
                        imagePath = sb.toString();
                    }
                    // applyType, imagePath and returnJson are fields, so they must all be set
                    // before this call reads them.
                    afterSalesSave();
                }
                break;
        }
    }

    /**
     * The form fields travel as one JSON string under formParams, and the product list goes
     * separately under returnJson.
     */
    private void afterSalesSave () {
        JsonObject json = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("applyType", applyType);
        jsonObject.addProperty("returnReason", choseReason.getText().toString());
        jsonObject.addProperty("returnDesc", reason_description_et_comment.getText().toString());
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("imagePath", imagePath);
        json.addProperty("formParams", jsonObject.toString());
        // Arrays.toString wraps the already-serialized entries in brackets and joins them with ",
        // ". Example: two entries give "[{...}, {...}]".
        json.addProperty("returnJson", Arrays.toString(returnJson.toArray()));
        String method = "zalnovex.mobile.global.trade.reverseapply.save";
        mPresenter.afterSalesSave(method, ApiParamBuild.buildParamFeildMap(method, json.toString()));
    }

    /**
     * Request codes for onActivityResult and PermissionGen. The camera flow runs CAMERA_RESULT
     * first and then CAPTURE_RESULT for the crop.
     */
    public final static int CAPTURE_RESULT = 1001;
    public final static int ALBUM_RESULT = 1255;
    /**
     * File name of the pending camera photo. It is kept in the instance state so the crop step can
     * still find the file if the activity is recreated while the camera is open.
     */
    private String curCaremaName;
    public final static int CAMERA_RESULT = 1258;
    public static final int REQUECT_CODE_CAMERA = 331;
    public static final int REQUECT_CODE_ALBUM = 332;
    @Override
    public void onUploadBegin () {

    }

    @Override
    public void onUploadFinish (boolean isSuccess) {

    }

    @Override
    public void onItemClick (int posion) {

    }

    /**
     * PermissionGen calls these methods when the request with the matching code is granted or
     * refused.
     */
    @PermissionSuccess (requestCode = REQUECT_CODE_CAMERA)
    public void requestScanSuccess () {
        openCarema();
    }

    @PermissionFail (requestCode = REQUECT_CODE_CAMERA)
    public void requestScanFailed () {
        showShortToast("缺少所需权限");
    }

    @PermissionSuccess (requestCode = REQUECT_CODE_ALBUM)
    public void requestStorageSuccess () {
        openAlbum();
    }

    @PermissionFail (requestCode = REQUECT_CODE_ALBUM)
    public void requestStorageFailed () {
        showShortToast("缺少所需权限");
    }

    /**
     * Lets the user pick any image from external media; the result comes back as ALBUM_RESULT.
     */
    void openAlbum () {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_RESULT);
    }

    /**
     * Filled from uploadImageView on each save and used only to build imagePath.
     */
    private ArrayList<UploadResultEntity> showImageUrlList = new ArrayList<>();
    /**
     * Uploaded image ids joined by "#;#", or empty when no image was uploaded.
     */
    String imagePath = "";
    private boolean isUploading = false;
    private boolean isSelected = false;

    /**
     * Shows a bottom popup with camera and album choices. Each choice asks for permissions first,
     * and the matching PermissionSuccess method then opens the camera or the album.
     */
    @Override
    public void onAddClick () {
        menuWindow = new SelectPicPopupWindow(this, new SelectPicPopupWindow.SelectPicListener() {
            @Override
            public void onSelectCamera () {
                PermissionGen.needPermission(AfterSalesSaveActivity.this, REQUECT_CODE_CAMERA, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }

            @Override
            public void onSelectAlbum () {
                PermissionGen.needPermission(AfterSalesSaveActivity.this, REQUECT_CODE_ALBUM, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        menuWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss () {
                // When the popup closes, the navigation bar that was hidden below is brought back
                // in low-profile mode.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        });
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    void openCarema () {
        // The timestamp gives each photo its own file name.
        curCaremaName = "yhsuper" + System.currentTimeMillis() + ".jpg";
        // A failure here is only printed, so the camera still opens.
        try {
            ImageTools.savePhotoToSDCard(null, SuperApplicationLike.photoCacheDir, curCaremaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
        // returning a thumbnail.
        Uri imageUri = Uri.fromFile(new File(SuperApplicationLike.photoCacheDir, curCaremaName));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, CAMERA_RESULT);
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_key_camera_name", curCaremaName);
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The camera result can arrive after the activity was recreated, and the crop step needs
        // this name to find the file.
        curCaremaName = savedInstanceState.getString("state_key_camera_name");
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_RESULT:
                // The cropped image's URI is taken from the result's action string, not from
                // getData().
                if (data != null && resultCode == Activity.RESULT_OK) {
                    if (data.getExtras() != null) {
                        Uri photoUri = Uri.parse(data.getAction());
                        //将图片显示出来。
                        uploadImageView.addPhoto(photoUri);
                    }
                }
                break;
            // Copies the picked image into the photo cache under a new name and shows that copy. A
            // URI that does not resolve to an existing file is ignored.
            case ALBUM_RESULT: {
                //处理选择图片结果
                if (resultCode == Activity.RESULT_OK) {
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
                        uploadImageView.addPhoto(uri);
                    }
                }
            }
            break;
            case CAMERA_RESULT: {
                //拍照成功则进入裁剪，否则删除临时文件
                if (resultCode == Activity.RESULT_OK) {
                    // Starts cropping the camera file; the result comes back as CAPTURE_RESULT.
                    Intent i = ImageTools.startPhotoZoom(mContext, Uri.fromFile(new File(SuperApplicationLike.photoCacheDir, curCaremaName)), false, false, false, false, 0, 0);
                    startActivityForResult(i, CAPTURE_RESULT);
                } else {
                    // When the capture is cancelled, the file prepared for it is deleted.
                    File f = new File(SuperApplicationLike.photoCacheDir, curCaremaName);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
            }
            break;
        }
    }

}
