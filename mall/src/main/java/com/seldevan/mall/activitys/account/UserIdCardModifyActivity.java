/*
 * Runs the form that adds or edits an identity-card record: real name, card number, and a front
 * and a reverse photo, all held in identityItem. Tapping a photo view records which side in
 * frontReverseIndex and offers camera capture (request 100) or gallery pick (request 101).
 * onActivityResult turns the result into a file path for uploadImage, which shows a loading dialog
 * and runs IdCardUploadRunnable on a new thread. Submit validates the fields and calls requestData
 * with 10001 (add) or 10002 (modify); onConnection maps the same ids to UserIdCardManagerService
 * calls, and onProcessData turns the Response into a Message for handler. onSaveInstanceState and
 * onCreate carry the path, side and item across recreation.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.manager.bean.IdentityItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.usidcard.UserIdCardManagerService;
import com.seldevan.mall.utils.IdCardUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.ListDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增、修改身份证
 */
public class UserIdCardModifyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Message codes that onProcessData puts on handler; handleMessage also accepts -1, which shows
	 * msg.obj as text.
	 */
	private final int addSuccessWhat = 1100; // 新增成功
	private final int addFailWhat = 1110; // 新增失败
	private final int modifySuccessWhat = 1120; // 修改成功
	private final int modifyFailWhat = 1130; // 修改失败
	
	Context context;
	private EditText realNameEdit;
	private EditText idCardEdit;
	ImageView frontImageView;
	ImageView reverseImageView;
	private Button submitButton;
	/**
	 * The record being edited, filled from the intent extra or saved state, or created empty;
	 * submit sends its frontImgKey and reverseImgKey, not the display URLs frontImg and
	 * reverseImg.
	 */
	IdentityItem identityItem;
	/**
	 * Read from the "is_modify" extra; it chooses request 10002 over 10001 and the title text.
	 */
	private boolean isModify = false;
	/**
	 * 0 for the front photo and 1 for the reverse, set by the image click listeners before the
	 * source dialog opens and passed on to uploadImage.
	 */
	int frontReverseIndex;

	/**
	 * Path of the captured image, written in onSaveInstanceState and restored in onCreate; used
	 * when imageUri is null after the activity is recreated.
	 */
	private String cameraPath;
	/**
	 * Static, so every instance of the activity shares it; when it is false, onStart uploads the
	 * pending image and sets it back to true.
	 */
	static boolean isOnActivityResult = true;
	/**
	 * Camera target file URI or gallery content URI; set to null in onDestroy.
	 */
	Uri imageUri;
	DisplayImageOptions frontImageOptions;
	DisplayImageOptions reverseImageOptions;

	private void addIdCard2(String realName, String mIdCard, String frontImg,
			String reverseImg) {
		// The four strings become args[0] to args[3] of addIdCard in onConnection, so their order
		// must match.
		requestData(10001, realName, mIdCard, frontImg, reverseImg);
	}

	private void modifyIdCard2(String id, String realName, String mIdCard,
			String frontImg, String reverseImg) {
		// The record id goes first, so args[0] to args[4] reach modifyIdCard as id, name, number,
		// front key, reverse key.
		requestData(10002, id, realName, mIdCard, frontImg, reverseImg);
	}

	/**
	 * Returns false when Utils.isNull reports the input as empty; otherwise find() succeeds if any
	 * single character of the class appears anywhere. "a@b" gives true because of '@', while
	 * letters and digits are not in the class, so an all-digit number passes.
	 */
	private boolean hasSpecialChar(String input) {
		boolean flag = false;
		if (!Utils.isNull(input)) {
			Pattern p = Pattern
					.compile("[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
			Matcher m = p.matcher(input);
			flag = m.find();
		}
		return flag;
	}

	/**
	 * 点击编辑，选择提示
	 */
	final void showImageSourceDialog() {
		// Position 0 (take a photo) and position 1 (choose from the album) match the two cases of
		// onItemClick.
		String[] items = new String[] { "拍照", "从相册选择" };
		ListDialog listDialog = new ListDialog(UserIdCardModifyActivity.this,
				new ListDialog.OnDialogItemClickListener() {

					@Override
					public void onItemClick(DialogInterface dialogInterface,
							int position) {
						switch (position) {
						case 0:
							// If the image folder cannot be made, createImageFile returns null and
							// the tap does nothing, with no message shown.
							File targetFile = createImageFile();
							if (targetFile != null) {
								// Kept in the field because onActivityResult and
								// onSaveInstanceState read the photo's path from here, not from
								// the returned intent.
								imageUri = Uri.fromFile(targetFile);
								if (imageUri != null) {
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											imageUri);
									startActivityForResult(intent, 100);
								} else {
									ToastUtil.show(context, "编辑图片失败！");
								}
							}
							break;
						case 1:
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							// The chosen image comes back as a content URI in onActivityResult's
							// data and is resolved by getImagePathFromUri.
							startActivityForResult(intent, 101);
							break;
						default:
							break;
						}
					}
				}, getText(R.string.update_mim_info).toString(), items, 0);
		listDialog.show();
	}

	/**
	 * 创建存放图片的文件夹
	 * 
	 * @return 文件
	 */
	final File createImageFile() {
		File dir = new File(AppConfig.imageDir);
		// The result of mkdirs is ignored; isDirectory is checked instead, so an existing folder
		// also passes.
		dir.mkdirs();
		if (!dir.isDirectory()) {
			return null;
		}

		// The name is the current time in milliseconds, for example 1234567890123.jpg, so two
		// captures within the same millisecond would get the same file.
		return new File(dir, String.format("%d.jpg",
				System.currentTimeMillis()));
	}

	/**
	 * 上传图片
	 */
	public void uploadImage(final String cameraPath, final int frontReverse) {
		// The dialog is shown before the upload thread starts, so the thread's work runs off the
		// UI thread while the user waits.
		LoadingDialog.show(context);
		new Thread(new IdCardUploadRunnable(this, cameraPath, frontReverse)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the camera, the path of imageUri comes first; cameraPath is the fallback when the
		// URI was lost but a saved path was restored.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// Setting this to true keeps onStart from uploading the same image a second time.
				isOnActivityResult = true;
				if (imageUri != null) {
					uploadImage(imageUri.getPath(), frontReverseIndex);
				} else if (!Utils.isNull(cameraPath)) {
					uploadImage(cameraPath, frontReverseIndex);
				}
			}
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the gallery intent's data is read without a null check.
				imageUri = data.getData();
				if (imageUri != null) {
					uploadImage(getImagePathFromUri(getCurrentActivity(),
							imageUri), frontReverseIndex);
				}
			}
		}
	}

	/**
	 * Queries the MediaStore DATA column through CursorLoader.loadInBackground, called directly,
	 * so the query runs on the caller's thread. A null cursor or any exception (for example a
	 * missing column, where getColumnIndex gives -1) falls through to selectedImage.getPath(). A
	 * null value in the column is returned as null.
	 */
	public static String getImagePathFromUri(Activity activity, Uri selectedImage) {
		String picturePath = "";
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		CursorLoader cursorLoader = new CursorLoader(
				activity, selectedImage, filePathColumn, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();
		try {
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picturePath = cursor.getString(columnIndex);
				return picturePath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		picturePath = selectedImage.getPath();
		return picturePath;
	}

	@Override
	public void onClick(View view) {
		// Checks run in order, and the first failure shows a toast and returns: name and number
		// present, no special characters, number length 15 to 18, then IdCardUtils validation. A
		// ParseException is only reported, and submission continues.
		if (view == submitButton) {
			identityItem.realName = realNameEdit.getText().toString();
			identityItem.mIdCard = idCardEdit.getText().toString();
			
			// 姓名是否为空
			if (Utils.isNull(identityItem.realName)) {
				ToastUtil.show(context, "请填写姓名！");
				return;
			}
			// 身份证号码是否为空
			if (Utils.isNull(identityItem.mIdCard)) {
				ToastUtil.show(context, "请填写身份证号码！");
				return;
			}
			// 姓名、身份证号码是否含有特殊字符
			if (hasSpecialChar(identityItem.realName)) {
				ToastUtil.show(context, "姓名不能包含特殊字符！");
				return;
			}
			if (hasSpecialChar(identityItem.mIdCard)) {
				ToastUtil.show(context, "身份证号码不能包含特殊字符！");
				return;
			}
			// 身份证号码长度验证
			if (identityItem.mIdCard.length() < 15
					|| identityItem.mIdCard.length() > 18) {
				ToastUtil.show(context, "请输入正确的身份证号码！");
				return;
			}
			
			// 验证输入的身份证号是否有效
			try {
				// 验证失败
				if (!IdCardUtils.IDCardValidate(identityItem.mIdCard)) {
					ToastUtil.show(context, "请输入正确的身份证号码！");
					return;
				}
			} catch (ParseException e) {
				CrashReporter.getInstance().report(e, null);
				e.printStackTrace();
			}
			
			// 正反面是否上传完整
			if (Utils.isNull(identityItem.frontImgKey)
					|| Utils.isNull(identityItem.reverseImgKey)) {
				if ("1".equals(identityItem.needEdit)) {
					ToastUtil.show(context, "请上传身份证的正面与反面");
					return;
				} else if (!Utils.isNull(identityItem.frontImgKey)
						|| !Utils.isNull(identityItem.reverseImgKey)) {
					ToastUtil.show(context, "请上传身份证的正面与反面");
					return;
				}
			}
			
			if (isModify) {
				modifyIdCard2(String.valueOf(identityItem.id),
						identityItem.realName, identityItem.mIdCard,
						identityItem.frontImgKey, identityItem.reverseImgKey);
			} else {
				addIdCard2(identityItem.realName, identityItem.mIdCard,
						identityItem.frontImgKey, identityItem.reverseImgKey);
			}
		}
	}

	@Override
	public Object onConnection(int id, Object... args)
			throws VNullPointerException {
		// Returns null for any other id; each cast depends on the argument order used by
		// addIdCard2 and modifyIdCard2.
		Response response = null;
		switch (id) {
		case 10001:// 提交新增信息
			response = new UserIdCardManagerService().addIdCard(
					(String) args[0], (String) args[1], (String) args[2],
					(String) args[3]);
			break;
		case 10002:// 提交修改信息
			response = new UserIdCardManagerService().modifyIdCard(
					(String) args[0], (String) args[1], (String) args[2],
					(String) args[3], (String) args[4]);
			break;
		default:
			break;
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_us_idcard_modify);

		// Each side uses a single placeholder drawable for loading, for an empty URI and for
		// failure, so an unset side shows its sample card image.
		frontImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.us_start_idcard_01)
				.showImageOnLoading(R.drawable.us_start_idcard_01)
				.showImageForEmptyUri(R.drawable.us_start_idcard_01)
				.showImageOnFail(R.drawable.us_start_idcard_01).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

		reverseImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.us_start_idcard_02)
				.showImageOnLoading(R.drawable.us_start_idcard_02)
				.showImageForEmptyUri(R.drawable.us_start_idcard_02)
				.showImageOnFail(R.drawable.us_start_idcard_02).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

		// Intent extras are read first; saved state below then replaces identityItem, so edits
		// made before recreation win over the original extra.
		if (getIntent() != null) {
			identityItem = (IdentityItem) getIntent().getSerializableExtra(
					"us_idcard_midentity_Item");
			isModify = getIntent().getBooleanExtra("is_modify", false);
		}
		realNameEdit = (EditText) findViewById(R.id.user_real_name_edit);
		idCardEdit = (EditText) findViewById(R.id.user_idcard_number_edit);
		reverseImageView = (ImageView) findViewById(R.id.user_bottom_icard_idd);
		frontImageView = (ImageView) findViewById(R.id.user_upper_icard_idd);

		if (savedInstanceState != null) {
			isOnActivityResult = savedInstanceState
					.getBoolean("isOnActivityResult");
			cameraPath = savedInstanceState.getString("CameraPath");
			frontReverseIndex = savedInstanceState.getInt("IsFrontReverse");
			identityItem = (IdentityItem) savedInstanceState.getSerializable("IdentityItem");
		}

		// The form is prefilled from the record, and the photos are loaded from the frontImg and
		// reverseImg URLs.
		if (identityItem != null) {
			realNameEdit.setText(identityItem.realName);
			idCardEdit.setText(identityItem.mIdCard);
			ImageLoader.getInstance().displayImage(
					identityItem.frontImg, frontImageView, frontImageOptions);
			ImageLoader.getInstance().displayImage(
					identityItem.reverseImg, reverseImageView,
					reverseImageOptions);
		} else {
			identityItem = new IdentityItem();
		}
		submitButton = (Button) findViewById(R.id.idcard_submit_button);
		submitButton.setOnClickListener(this);

		hideTitleBar();
		if (isModify) {
			setTitleBarRightText("编辑身份证");
		} else {
			setTitleBarRightText("新增身份证");
		}
		frontImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				frontReverseIndex = 0;
				showImageSourceDialog();
			}
		});
		reverseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				frontReverseIndex = 1;
				showImageSourceDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageUri = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProcessData(int what, Object resultObj) {
		// obtainMessage leaves what at 0 when resultObj is empty or the id is unknown, and
		// handleMessage ignores 0 through its default branch.
		LoadingDialog.dismiss();
		Message message = handler.obtainMessage();
		if (!Utils.isNull(resultObj)) {
			Response response = (Response) resultObj;
			switch (what) {
			case 10001:
				// The failure code is set first and replaced only when isSuccess is true; on
				// failure obj carries errorMessage for the toast.
				message.what = addFailWhat;
				if (response.isSuccess) {
					message.obj = response.obj;
					message.what = addSuccessWhat;
				} else {
					message.obj = response.errorMessage;
				}
				break;
			case 10002: // 修改
				message.what = modifyFailWhat;
				if (response.isSuccess) {
					message.obj = response.obj;
					message.what = modifySuccessWhat;
				} else {
					message.obj = response.errorMessage;
				}
				break;
			default:
				break;
			}
		}
		handler.sendMessage(message);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isOnActivityResult", isOnActivityResult);
		// The Uri field itself is not put in the bundle, so its path is copied into cameraPath,
		// which is saved.
		if (imageUri != null) {
			cameraPath = imageUri.getPath();
		}
		outState.putString("CameraPath", cameraPath);
		outState.putInt("IsFrontReverse", frontReverseIndex);
		outState.putSerializable("IdentityItem", identityItem);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Uploads the pending image from imageUri, or from cameraPath if the URI is empty, then
		// sets the flag to true so this runs only once.
		if (!isOnActivityResult) {
			uploadImage(Utils.isNull(imageUri) ? cameraPath : imageUri.getPath(), frontReverseIndex);
			isOnActivityResult = true;
		}
	}

	/**
	 * On add success it shows a toast and finishes. On modify success it opens
	 * UserIdCardListActivity and then finishes. Failure messages are shown only when obj is not
	 * empty.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = null;
			Object obj = msg.obj;

			switch (msg.what) {
			case -1:
				ToastUtil.show(context, "" + obj);
				break;
			case addSuccessWhat: // 新增成功
				ToastUtil.show(context, "认证成功");
				finish();
				break;
			case addFailWhat: // 新增失败
				if (!Utils.isNull(obj)) {
					ToastUtil.show(UserIdCardModifyActivity.this, 
							(String) obj);
				}
				break;
			case modifySuccessWhat: // 修改成功
				ToastUtil.show(context, "修改成功");
				intent = new Intent(context, UserIdCardListActivity.class);
				startActivity(intent);
				finish();
				break;
			case modifyFailWhat: // 修改失败
				if (!Utils.isNull(obj)) {
					ToastUtil.show(UserIdCardModifyActivity.this, 
							(String) obj);
				}
				break;
			default:
				break;
			}
		}
	};
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new IdCardImageLoadingListener(this);
	
}
