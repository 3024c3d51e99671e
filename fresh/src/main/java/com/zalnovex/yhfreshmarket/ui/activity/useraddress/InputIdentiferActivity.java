/*
 * Collects an ID card number and front and back photos, then sends them as part of a new address,
 * an updated address, or an update to an existing ID record. onCreate reads the optional
 * "idCardInfo" extra. If it is present, initView fills the form from it; if not, initPresenter
 * looks up the stored card by the name passed in the intent. A photo goes from
 * SelectPicPopupWindow to the camera or album, then CropImageActivity, then a background upload.
 * The upload reports back through handler, which stores the returned image id in frontImg or
 * reverseImg. Saving checks the form and picks one of three requests; onProcessData routes each
 * response by its action code.
 */
package com.zalnovex.yhfreshmarket.ui.activity.useraddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressDiliverBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhfreshmarket.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera.CropImageActivity;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.ImageTools;
import com.zalnovex.yhfreshmarket.utils.SystemPhotoUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class InputIdentiferActivity extends BaseActivity implements
		OnClickListener {
	private Context mContext;
	private ImageView btnPhotoFront, btnPhotoReverse;
	private Button btnFrontSubmit, btnReverseSubmit;
	private EditText certifacation;
	private TextView remindText;
	/**
	 * Server-side image ids, not URLs. They are set from idCardInfo, from the name lookup, or from
	 * an upload response, and sent as "frontImg"/"reverseImg". An empty value means that side has
	 * no photo yet.
	 */
	private String frontImg, reverseImg;
	/**
	 * Stays 0 when the intent has no "idCheckType" extra. Only the value 2 makes both photos
	 * required when saving.
	 */
	private int idCheckType;
	private UserImageBean imgBean;
	private AddressAddOrUpdatePresenter addressAddOrUpdatePresenter;
	/**
	 * Action codes passed to connection() and matched again in onProcessData to tell which request
	 * a response belongs to.
	 */
	private static final int ACTION_ADDADDRESS = 10;
	private static final int ACTION_IDCARDBYNAME = 11;
	private static final int ACTION_UPDATEADDRESSS = 12;
	private static final int ACTION_UPDATECERTIFICATION = 13;
	/**
	 * Non-null means an existing ID record is being edited. Saving then calls ubdateCertification
	 * instead of sending an address request, and the name lookup is skipped.
	 */
	private IDCardListBean.IDCardInfo idCardInfo;
	private EditText realName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		idCardInfo = null;
		// This must be read before initView and initPresenter, because both branch on whether
		// idCardInfo is null.
		idCardInfo = (IDCardListBean.IDCardInfo) getIntent().getSerializableExtra("idCardInfo");
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
		initPresenter();
		// Read after the views are built, because it is only checked when the user saves.
		if (getIntent().hasExtra("idCheckType")) {
			idCheckType = getIntent().getIntExtra("idCheckType", 1);
		}
	}

	@Override
	public String getNetworkTag() {
		return InputIdentiferActivity.class.getName();
	}

	public void initContentView() {
		setContentView(R.layout.layout_address_identifer);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView() {
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.titile_bar_left_icon);
		initTopBarLeftButton();
		setTopBarTitle("身份证填写", getResources().getColor(R.color.black_333));
		// The top-bar save button runs the same checks and routing as the next_step button in
		// onClick.
		setTopBarRightButton("保存", getResources()
				.getColor(R.color.text_selected_color), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and the first failure stops. Example: idCheckType 1,
				// frontImg set and reverseImg empty gives the "upload the back photo" toast. With
				// type 1 and both photos empty, the save goes through, so photos are optional
				// unless the type is 2.
				if (Utils.isNull(certifacation.getText().toString().trim())) {
					showShortToast("请将信息填写完整！");
					return;
				} else if (idCheckType ==2 && (Utils.isEmpty(frontImg) || Utils.isEmpty(reverseImg))) {
					showShortToast("请上传身份证正反面照片！");
					return;
				} else if (!Utils.isEmpty(frontImg) && Utils.isEmpty(reverseImg)) {
					showShortToast("请上传身份证反面照片！");
					return;
				} else if (Utils.isEmpty(frontImg) && !Utils.isEmpty(reverseImg)) {
					showShortToast("请上传身份证正面照片！");
					return;
				}
				// With an ID record, only the certification is updated. Otherwise an "addrId"
				// extra means an existing address is edited, and its absence means a new one is
				// added.
				if (idCardInfo != null) {
					ubdateCertification();
				} else {
					if (getIntent().hasExtra("addrId")) {
						updateAddress();
					} else {
						saveAddress();
					}
				}
			}
		});
		btnPhotoFront = (ImageView) findViewById(R.id.identifer_photo_front);
		btnPhotoReverse = (ImageView) findViewById(R.id.identifer_photo_reverse);
		btnFrontSubmit = (Button) findViewById(R.id.btn_front);
		btnReverseSubmit = (Button) findViewById(R.id.btn_reverse);
		certifacation = (EditText) findViewById(R.id.input_identifer);
		remindText = (TextView) findViewById(R.id.remind_info);
		realName = (EditText) findViewById(R.id.person_name);
		// The name field starts from the "name" extra. getIdCardByName later reads this field, so
		// that lookup must run after this line.
		realName.setText(getIntent().getStringExtra("name"));
		certifacation.setHint("请输入" + realName.getText().toString().trim() + "身份证号码");
		findViewById(R.id.next_step).setOnClickListener(this);
		btnPhotoFront.setOnClickListener(this);
		btnPhotoReverse.setOnClickListener(this);
		btnFrontSubmit.setOnClickListener(this);
		btnReverseSubmit.setOnClickListener(this);
		// Editing mode: copies the stored ids, number and name into the form and loads both photo
		// URLs. The drawables are passed to ImageLoaderManager.getOption.
		if (idCardInfo != null) {
			remindText.setVisibility(View.GONE);
			frontImg = idCardInfo.frontImg;
			reverseImg = idCardInfo.reverseImg;
			certifacation.setText(idCardInfo.idCard);
			realName.setText(idCardInfo.realName);
			remindText.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(idCardInfo.frontImgUrl, btnPhotoFront,
					ImageLoaderManager.getInstance().getOption(R.drawable.photo_front));
			ImageLoader.getInstance().displayImage(idCardInfo.reverseImgUrl, btnPhotoReverse,
					ImageLoaderManager.getInstance().getOption(R.drawable.photo_reverse));
		}
	}

	public void initPresenter() {
		// The saved card is only looked up when no record was passed in, so a passed-in record is
		// never overwritten by the lookup result.
		if (idCardInfo == null) {
			getIdCardByName();//获取身份证信息
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identifer_photo_front:
		case R.id.btn_front:
			// The "RIGHT" request codes always belong to the front photo and the "LEFT" codes to
			// the back photo. The code passed here comes back in onActivityResult to pick which
			// side the chosen image fills.
			startActivityForResult(new Intent(this, SelectPicPopupWindow.class), PHOTO_REQUST_RIGHT);
			break;
		case R.id.identifer_photo_reverse:
		case R.id.btn_reverse:
			startActivityForResult(new Intent(this, SelectPicPopupWindow.class), PHOTO_REQUST_LEFT);
			break;
		case R.id.next_step:
			if (Utils.isNull(certifacation.getText().toString().trim())) {
				showShortToast("请将信息填写完整！");
				return;
			} else if (idCheckType ==2 && (Utils.isEmpty(frontImg) || Utils.isEmpty(reverseImg))) {
				showShortToast("请上传身份证正反面照片！");
				return;
			} else if (!Utils.isEmpty(frontImg) && Utils.isEmpty(reverseImg)) {
				showShortToast("请上传身份证反面照片！");
				return;
			} else if (Utils.isEmpty(frontImg) && !Utils.isEmpty(reverseImg)) {
				showShortToast("请上传身份证正面照片！");
				return;
			}
			if (idCardInfo != null) {
				ubdateCertification();
			} else {
				if (getIntent().hasExtra("addrId")) {
					updateAddress();
				} else {
					saveAddress();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加收货地址
	 */
	private void saveAddress() {
		// The body is {"addr":{...}}. Address fields come straight from the intent extras, and the
		// ID fields come from the current form and the uploaded image ids.
		JsonObject js = new JsonObject();
		JsonObject addr = new JsonObject();
		addr.addProperty("addr", getIntent().getStringExtra("addr"));
		addr.addProperty("areaInfo", getIntent().getStringExtra("areaInfo"));
		addr.addProperty("name", getIntent().getStringExtra("name"));
		addr.addProperty("mobile", getIntent().getStringExtra("mobile"));

		addr.addProperty("realName", realName.getText().toString().trim());
		addr.addProperty("idCard", certifacation.getText().toString().trim());
		addr.addProperty("frontImg", frontImg);
		addr.addProperty("reverseImg", reverseImg);
		js.add("addr", addr);
		connection(ACTION_ADDADDRESS, AddressAddOrUpdatePresenter
				.getAddAddressNetTask(js.toString()));
	}

	/**
	 * 获取身份证信息
	 */
	private void getIdCardByName() {
		JsonObject js = new JsonObject();
		// The lookup key is the trimmed name field, which initView filled from the "name" extra.
		js.addProperty("userName", realName.getText().toString().trim());
		connection(ACTION_IDCARDBYNAME, AddressAddOrUpdatePresenter
				.getIdCardByNameNetTask(js.toString()));
	}

	/**
	 * 修改收货地址
	 */
	private void updateAddress() {
		JsonObject js = new JsonObject();
		JsonObject addr = new JsonObject();
		Intent intent = getIntent();
		// "id" and "addrId" fall back to 0 when the extras are missing, and "defAddr" falls back
		// to false.
		addr.addProperty("id", intent.getLongExtra("id", 0));
		addr.addProperty("addr", intent.getStringExtra("addr"));
		addr.addProperty("addrId", intent.getLongExtra("addrId", 0));
		addr.addProperty("areaInfo", intent.getStringExtra("areaInfo"));
		addr.addProperty("name", intent.getStringExtra("name"));
		addr.addProperty("mobile", intent.getStringExtra("mobile"));
		addr.addProperty("defAddr", getIntent().getBooleanExtra("defAddr", false));
		addr.addProperty("realName", realName.getText().toString().trim());
		addr.addProperty("idCard", certifacation.getText().toString().trim());
		addr.addProperty("frontImg", frontImg);
		addr.addProperty("reverseImg", reverseImg);
		js.add("addr", addr);
		connection(ACTION_UPDATEADDRESSS, AddressAddOrUpdatePresenter.getUpdateAddresssNetTask(js.toString()));
	}

	/**
	 * 修改身份证值
	 */
	private void ubdateCertification() {
		JsonObject js = new JsonObject();
		JsonObject idCardJson = new JsonObject();
		idCardJson.addProperty("realName", realName.getText().toString().trim());
		idCardJson.addProperty("idCard", certifacation.getText().toString().trim());
		idCardJson.addProperty("frontImg", frontImg);
		idCardJson.addProperty("reverseImg", reverseImg);
		// Carries the id of the record being edited, so the server can tell which certification to
		// change.
		idCardJson.addProperty("id", idCardInfo.id);
		js.add("certification", idCardJson);
		connection(ACTION_UPDATECERTIFICATION, AddressAddOrUpdatePresenter
				.getUpdateCertificationNetTask(js.toString()));
	}

	/**
	 * 添加收货地址成功
	 * 
	 */
	public void addAddressSuccess(AddOrUpdateAddressBean bean) {
		try {
			showShortToast("添加地址成功");
			Intent intent = new Intent();
			// The caller receives RESULT_OK with "result" set to 1. updateAddressSuccess returns
			// the same pair, so the caller cannot tell an add from an update by this result.
			intent.putExtra("result", 1);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * 添加收货地址失败
	 * 
	 */
	public void addAddressFailure(String msg) {
		try {
			showShortToast(msg);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * 修改收货地址成功
	 * 
	 */
	public void updateAddressSuccess() {
		try {
			showShortToast("修改地址成功");
			Intent intent = new Intent();
			intent.putExtra("result", 1);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * 修改收货地址失败
	 * 
	 */
	public void updateAddressFailure(String msg) {
		try {
			showShortToast(msg);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * 获取身份证信息成功
	 * 	 */
	public void getIdCardByNameSuccess(GetIdCardBean bean) {
		try {
			// With no data, the reminder text is hidden and the form stays empty for manual entry.
			// With data, the ids, the number and both photos are filled in.
			if (!Utils.isNull(bean) && !Utils.isNull(bean.data)) {
				frontImg= bean.data.frontImg;
				reverseImg= bean.data.reverseImg;
				certifacation.setText(bean.data.idCard);
				remindText.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(bean.data.frontImgUrl, btnPhotoFront,
						ImageLoaderManager.getInstance().getOption(R.drawable.photo_front));
				ImageLoader.getInstance().displayImage(bean.data.reverseImgUrl, btnPhotoReverse,
						ImageLoaderManager.getInstance().getOption(R.drawable.photo_reverse));
			} else {//没有数据
				remindText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * 获取身份证信息失败
	 * 	 */
	public void getIdCardByNameFailure(String msg) {
		try {
			showShortToast(msg);
			// A failed lookup closes the screen after showing the server message, so the user
			// never reaches an empty form.
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/************************************* 照片上传部分 **************************************/

	public static final int PHOTO_REQUST_RIGHT = 4;
	/**
	 * Picker flow: REQUST_RIGHT/LEFT open the chooser. CAMERA/ALBUM codes fetch the image.
	 * PHOTO_ROTATE codes return the cropped result. Each pair keeps the front/back split.
	 */
	public static final int PHOTO_REQUST_LEFT = 5;
	public static final int PHOTO_CAMERA_REQUST_RIGHT = 6;
	public static final int PHOTO_ALBUM_REQUST_RIGTH = 7;
	public static final int PHOTO_CAMERA_REQUST_LEFT = 8;
	public static final int PHOTO_ALBUM_REQUST_LEFT = 9;
	public static final int ADDESS_ADD_UPDATE_RUS = 101;
	public static final int ADDESS_CERTIFACTION_UPDATE_RUS = 102;
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * can touch the views. The upload threads pass this handler to SystemPhotoUtils.uploadFile
	 * along with the code 1000 or 1001. The case labels here match those codes, and 1002 handles
	 * failure.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000://上传身份证正面图片成功
				dismissLodingProgress();
				// The bitmap is only needed until the file has been written and uploaded, so it is
				// recycled on success and on failure.
				if (photo != null) {
					photo.recycle();
					photo = null;
				}
				showShortToast("身份证正面上传成功");
				UserImageBean rightBean = (UserImageBean)msg.obj;
				// Only the first entry of the returned list is used. Its id is stored for the save
				// request, and its url is shown in the front image view.
				frontImg = rightBean.data.get(0).id;
				ImageLoader.getInstance().displayImage(rightBean.data.get(0).url, btnPhotoFront,
						ImageLoaderManager.getInstance().getOption(R.drawable.photo_front));
				break;
			case 1001://上传身份证反面图片成功
				dismissLodingProgress();
				if (photo != null) {
					photo.recycle();
					photo = null;
				}
				showShortToast("身份证反面上传成功");
				UserImageBean leftBean = (UserImageBean)msg.obj;
				reverseImg = leftBean.data.get(0).id;
				ImageLoader.getInstance().displayImage(leftBean.data.get(0).url, btnPhotoReverse,
						ImageLoaderManager.getInstance().getOption(R.drawable.photo_reverse));
				break;
			case 1002://身份证照片上传失败
				dismissLodingProgress();
				if (photo != null) {
					photo.recycle();
					photo = null;
				}
				showShortToast("身份证照片上传失败");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Shared between the UI thread, which decodes it, and the upload thread, which writes it to
	 * disk.
	 */
	Bitmap photo = null;


	/**
	 * First tries to decode the file at the returned Uri's path. If that yields nothing, it falls
	 * back to the "data" bitmap extra, which is what the crop step returns. The bitmap is saved to
	 * one fixed file, which is then uploaded with requstCode, so the handler knows which side to
	 * fill.
	 */
	private void upLoadAlbumPhoto(Intent data, final int requstCode) {
		if (data != null) {
			photo = null;
			Uri photoUri = data.getData();
			if (photoUri != null) {
				photo = BitmapFactory.decodeFile(photoUri.getPath());
			}
			if (photo == null) {
				Bundle extra = data.getExtras();
				if (extra != null) {
					if (extra.get("data") != null) {
						photo = (Bitmap) extra.get("data");
					}
				}
			}
			// The progress dialog opened here is closed in each of the handler's three cases.
			showLodingProgress();
			new Thread(){
				@Override
				public void run() {
					try {
						// The save and the upload are in separate try blocks. A failed save is
						// only printed, and the upload of the file at that path still runs.
						SystemPhotoUtils.saveFile(photo,Config.AVATOR_LOCATION +  "yh_global_identity.jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						SystemPhotoUtils.uploadFile(Config.AVATOR_LOCATION +  "yh_global_identity.jpg",handler,requstCode);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			showShortToast("取消上传");
		}
	}

	/**
	 * Re-encodes the file the camera wrote, passing 480 and 800 to compressBySize, then uploads
	 * the result like the album path does.
	 */
	private void upLoadCameraPhoto(final int requstCode) {
		showLodingProgress();
		new Thread(){
			@Override
			public void run() {
				try {
					SystemPhotoUtils.saveFile(SystemPhotoUtils.compressBySize(Config.AVATOR_LOCATION +  "yh_global_identity.jpg", 480, 800),
							Config.AVATOR_LOCATION +  "yh_global_identity.jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					SystemPhotoUtils.uploadFile(Config.AVATOR_LOCATION +  "yh_global_identity.jpg",handler,requstCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}


	/**
	 * 处理拍照、相册选择和裁剪的返回结果
	 * @param requestCode
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chooser's result code is checked first: 1 leads to the camera and 2 to the album.
		// System results are RESULT_OK (-1) or RESULT_CANCELED (0), so they always fall into the
		// default branch, where requestCode decides the next step.
		switch (resultCode) {
		case 1:
			ImageTools.savePhotoToSDCard(null,Config.AVATOR_LOCATION,"yh_global_avator");
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to the fixed identity file. The camera cases below then
			// crop that same path.
			Uri imageUri = Uri.fromFile(new File(Config.AVATOR_LOCATION, "yh_global_identity.jpg"));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			if (requestCode == PHOTO_REQUST_RIGHT) {//右侧拍照
				startActivityForResult(openCameraIntent, PHOTO_CAMERA_REQUST_RIGHT);
			}else if (requestCode == PHOTO_REQUST_LEFT) {//左侧拍照
				startActivityForResult(openCameraIntent, PHOTO_CAMERA_REQUST_LEFT);
			}
			break;
		case 2:
			Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			openAlbumIntent.setType("image/*");
			if (requestCode == PHOTO_REQUST_RIGHT) {//右侧相册
				startActivityForResult(openAlbumIntent, PHOTO_ALBUM_REQUST_RIGTH);
			}else if (requestCode == PHOTO_REQUST_LEFT) {//左侧相册
				startActivityForResult(openAlbumIntent, PHOTO_ALBUM_REQUST_LEFT);
			}
			break;
		default:
			switch (requestCode) {
			case PHOTO_CAMERA_REQUST_RIGHT://右侧拍照
				// The camera returns no data intent, so only cancellation is checked before
				// cropping the file.
				if (resultCode == RESULT_CANCELED) {
					showShortToast("取消上传");
					return;
				}
				startPhotoZoom(Uri.fromFile(new File(Config.AVATOR_LOCATION + "yh_global_identity.jpg")), PHOTO_ROTATE_RIGTH);
				break;
			case PHOTO_CAMERA_REQUST_LEFT://左侧拍照
				if (resultCode == RESULT_CANCELED) {
					showShortToast("取消上传");
					return;
				}
				startPhotoZoom(Uri.fromFile(new File(Config.AVATOR_LOCATION + "yh_global_identity.jpg")), PHOTO_ROTATE_LEFT);
				break;
			case PHOTO_ALBUM_REQUST_RIGTH://右侧相册
				// Album results carry the picked image's Uri in data, which is passed on to
				// cropping.
				if (data != null && resultCode == RESULT_OK) {
					startPhotoZoom(data.getData(),PHOTO_ROTATE_RIGTH);
				}
				break;
			case PHOTO_ALBUM_REQUST_LEFT://左侧相册
				if (data != null && resultCode == RESULT_OK) {
					startPhotoZoom(data.getData(),PHOTO_ROTATE_LEFT);
				}
				break;
			case PHOTO_ROTATE_RIGTH://右侧图片旋转完成
				if (data != null && resultCode == RESULT_OK) {
					// Cropping asks for return-data, so the bitmap arrives in the "data" extra.
					// 1000 marks an upload for the front and 1001 for the back.
					if (data.getExtras() != null && data.getExtras().get("data") != null) {
						upLoadAlbumPhoto(data, 1000);
					}
				}
				break;
			case PHOTO_ROTATE_LEFT://左侧图片旋转完成
				if (data != null && resultCode == RESULT_OK) {
					if (data.getExtras() != null && data.getExtras().get("data") != null) {
						upLoadAlbumPhoto(data, 1001);
					}
				}
				break;

			default:
				break;
			}
			// Only results that are not chooser results reach the base class handler.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Request codes for the crop step. They feed the PHOTO_ROTATE cases in onActivityResult.
	 */
	public static final int PHOTO_ROTATE_RIGTH = 117;//正面图片旋转
	public static final int PHOTO_ROTATE_LEFT = 118;//反面图片旋转

	/**
	 * 图片裁剪
	 * @param uri
	 * @param requestCode
	 */
	public void startPhotoZoom(Uri uri,int requestCode) {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 修改身份证成功
	 * 
	 */
	public void updateCertificationSuccess() {
		Intent intent = new Intent();
		// The caller gets "isRefresh" true instead of "result", so it can reload its list of ID
		// records.
		intent.putExtra("isRefresh", true);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 修改身份证信息失败
	 * 
	 */
	public void updateCertificationFailure(String msg) {
		try {
			showShortToast(msg);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public void addZTDAddressSuccess(ZTDAddress bean) {
	}

	public void addZTDAddressFailure(String msg) {
	}

	public void getSelfDiliverDataSuccess(AddressDiliverBean bean) {
	}

	public void getSelfDiliverDataFailure(String msg) {
	}

	@Override
	public void onProcessData(int action, Response data) {
		super.onProcessData(action, data);
		VerificationUtil.checkResponse(data, this);
		switch (action) {
		case ACTION_ADDADDRESS:
			if (data.isSuccess()) {
				addAddressSuccess((AddOrUpdateAddressBean)data);
			} else {
				addAddressFailure(data.getErrorMessage());
			}
			break;
		case ACTION_IDCARDBYNAME:
			if (data.isSuccess()) {
				getIdCardByNameSuccess((GetIdCardBean)data);
			} else {
				getIdCardByNameFailure(data.getErrorMessage());
			}
			break;
		case ACTION_UPDATEADDRESSS:
			if (data.isSuccess()) {
				updateAddressSuccess();
			} else {
				updateAddressFailure(data.getErrorMessage());
			}
			break;
			case ACTION_UPDATECERTIFICATION:
				if (data.isSuccess()) {
					updateCertificationSuccess();
				} else {
					// A failed certification update shows the server message as a toast and keeps
					// the screen open, the same as a failed address update.
					updateAddressFailure(data.getErrorMessage());
				}
				break;
		default:
			break;
		}
	}
}
