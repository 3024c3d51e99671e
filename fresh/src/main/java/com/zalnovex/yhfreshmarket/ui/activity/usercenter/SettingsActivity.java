/*
 * Settings screen with rows for cache size, update check, feedback, store rating, an optional
 * flow-data web page, an about page and logout, all routed through one onClick switch. Cache work
 * runs on background threads: updateCacheSize measures the directory chosen by getCacheDirectory,
 * and clearCache empties it. Both report back to the handler as MSG_CACHE or MSG_CLEAR messages,
 * so the label and the toasts change on the main thread. The measured value is kept in Cachesize,
 * which onClear reads to decide whether to offer clearing. The logout answer arrives in
 * onProcessData, and the feedback unread count arrives in onSuccess or onError, which toggle the
 * red dot.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.seldevan.monitor.MonitorManager;
import com.zalnovex.yhfreshmarket.app.AppManager;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.UpdateManager;
import com.zalnovex.yhfreshmarket.manager.presenter.SettingsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.SearchActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.FileUtils;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class SettingsActivity extends BaseSwipeDismissActivity implements OnClickListener,
		IUnreadCountCallback {
	private TextView imageLine;
	/** 当前缓存 */
	private TextView tvSize;
	private View layout_set_pack;
	/** 版本更新 */
	private View layout_set_update;
	/** 清空缓存 */
	private View layout_set_clear;
	/**联系我们 */
	private View layout_set_backup;
	ImageView img_backup_dot;
	private View layout_set_flow;
	/**
	 * Request id passed to connection for the logout call, and matched again in onProcessData. It
	 * shares the value 0 with MSG_CLEAR, but network ids and handler messages travel on separate
	 * paths.
	 */
	private static final int ACTION_LOGINOUT = 0;
	private TextView imageLineFlow;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the unread feedback count each time the screen returns to the foreground. The
		// answer comes back through onSuccess or onError, so the dot follows replies read
		// elsewhere.
		FeedbackAPI.getFeedbackUnreadCount(this);
	}

	/**
	 * Last measured cache size, rounded to two decimals. The background thread in updateCacheSize
	 * writes it and onClear reads it on the main thread. It stays 0 until the first measurement
	 * finishes, so an early tap on the clear row does nothing.
	 */
	double Cachesize = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTopBarTitle("设置", getResources().getColor(R.color.black_333));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.titile_bar_left_icon,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingsActivity.this.finish();
				
			}
		});
		tvSize = (TextView) findViewById(R.id.tv_size);
		layout_set_update = findViewById(R.id.layout_set_update);
		layout_set_update.setOnClickListener(this);
		imageLine = (TextView)findViewById(R.id.title_line);
		imageLineFlow = (TextView) findViewById(R.id.flow_line);
		
		layout_set_clear = findViewById(R.id.layout_set_clear);
		layout_set_clear.setOnClickListener(this);
		layout_set_backup = findViewById(R.id.layout_set_backup);
		img_backup_dot = (ImageView) findViewById(R.id.img_backup_dot);
		layout_set_backup.setOnClickListener(this);
		layout_set_pack = findViewById(R.id.layout_set_pack);
		layout_set_flow = findViewById(R.id.layout_set_flow);

		layout_set_pack.setOnClickListener(this);
		layout_set_flow.setOnClickListener(this);
		findViewById(R.id.layout_evaluate).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
		// updateCacheSize only starts a thread, and failures inside that thread are caught there,
		// so this catch only sees errors raised while creating or starting it.
		try {
			
			updateCacheSize();
			
		} catch (Exception e) {
			MonitorManager.getExceptionManager().onException(e, null);
			e.printStackTrace();
		}
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		initUI();
	}
	private void initUI() {
	    // The flow row and its divider are shown only when Utils.isNull rejects the
	    // URL_TELECOM_FLOW config entry. Otherwise both are set to GONE so no gap remains.
	    if(!Utils.isNull(ConfigManager.getConfigManagerMap().get("URL_TELECOM_FLOW"))){
	        layout_set_flow.setVisibility(View.VISIBLE);
	        imageLineFlow.setVisibility(View.VISIBLE);
	    }else {
	        layout_set_flow.setVisibility(View.GONE);
	        imageLineFlow.setVisibility(View.GONE);
        }
		findViewById(R.id.layout_about).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});
	}
	static final int MSG_CLEAR = 0;
	static final int MSG_FAIL = 1;
	static final int MSG_CACHE = 2;
	private final int HANDLER_UP = 8;
	private final int CHECK = 3;
	public boolean click = false;
	/**
	 * Created on the main thread without a looper argument, so it is bound to the main looper and
	 * every case below runs there, where views must be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLEAR:
				try {
                    // After clearing, the size is measured again rather than set to 0, so the
                    // label shows whatever files remain.
                    updateCacheSize();
                } catch (Exception e) {
                    e.printStackTrace();
                    MonitorManager.getExceptionManager().onException(e, null);
                }
				Toast.makeText(SettingsActivity.this, "缓存已清空", Toast.LENGTH_SHORT).show();
				break;
			case MSG_FAIL:
				// Concatenating msg.obj to an empty string turns a null object into the text
				// "null" instead of throwing.
				Toast.makeText(SettingsActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case MSG_CACHE:
				try {
				    // The measuring thread boxes the rounded double into msg.obj and the cast
				    // unboxes it. A wrong or null object is reported by the catch instead of
				    // crashing the screen.
				    double Cachesize = (Double) msg.obj;
				    tvSize.setText("当前缓存 " + Cachesize + "MB");
				} catch (Exception e) {
				    MonitorManager.getExceptionManager().onException(e, null);
				    e.printStackTrace();
				}
				break;
			case CHECK:
				update();
				break;
				case HANDLER_UP:
					//友盟更新
					UmengUpdateAgent.update(SettingsActivity.this);
					break;
			}
		}
	};

	public void onUpdate() {
		// Goes through the handler with CHECK instead of calling update directly, so the update
		// check starts on the main thread whichever thread calls onUpdate.
		handler.sendEmptyMessage(CHECK);
	}

	private void loginOut() {
		JsonObject jsonObject = new JsonObject();
		connection(ACTION_LOGINOUT, SettingsPresenter.loginOutNetTask(jsonObject.toString()));
	}
	public void onPack() {
	}
	private static File getExternalCacheDir(Context context) {
		// Preferred location is the cache/image folder under Config.SD_PATH, created on first use.
		// If mkdirs fails, null is returned so getCacheDirectory falls back to another directory.
		File dataDir = new File(Config.SD_PATH + "cache");
		File appCacheDir = new File(dataDir, "image");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				// The empty .nomedia marker is written only when the folder is first created. If
				// that write fails, the error is reported and the folder is still returned.
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
			    MonitorManager.getExceptionManager().onException(e,null);
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}

	/**
	 * Tries three locations in order: the external image folder, then context.getCacheDir(), then
	 * a fixed path under /data/data built from the package name. Both updateCacheSize and
	 * clearCache resolve their directory through this method.
	 */
	public File getCacheDirectory(Context context) {
		File appCacheDir = getExternalCacheDir(context);
		if (null == appCacheDir) {
			appCacheDir = context.getCacheDir();
		}
		if (null == appCacheDir) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	Thread t;

	void updateCacheSize() throws Exception {
		// The thread is kept in t so onDestroy can interrupt it. Each call replaces the previous
		// reference.
		t = new Thread(new Runnable() {
			@Override
			public void run() {
				File file = getCacheDirectory(SettingsActivity.this);
				double size = 0;
				// A missing directory, or an exception from FileUtils, leaves size at 0, and the
				// label then reads 0.0MB.
				if (file.exists()) {
					try {
						size = FileUtils.getFileOrFilesSize(file.getAbsolutePath(), 3);
					} catch (Exception e) {
					    MonitorManager.getExceptionManager().onException(e,null);
						e.printStackTrace();
					}
				}
				// The value from FileUtils, requested with the argument 3, is divided by 1000 and
				// then by 1024 and rounded half up to two places. For example, 5242880 becomes
				// 5242880 / 1000 / 1024 = 5.12, so the label reads 5.12MB.
				BigDecimal bg = new BigDecimal(size / 1000 / 1024);
				Cachesize = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				Message msg = handler.obtainMessage();
				msg.what = MSG_CACHE;
				msg.obj = Cachesize;
				handler.sendMessage(msg);
			}
		});
		// As a daemon thread it does not keep the process alive while it is still walking the
		// directory.
		t.setDaemon(true);
		t.start();

	}
	@Override
	public void onDestroy() {
		// Interrupts the thread last started by updateCacheSize and drops the reference. Only that
		// thread is tracked here; the clearCache thread is not.
		if (t != null) {
			t.interrupt();
			t = null;
		}
		super.onDestroy();
	}
	void clearCache() {
		// Deletes the directory contents off the main thread. MSG_CLEAR is sent even when deletion
		// throws, so the user still gets the toast and a new size.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
                    FileUtils.delAllFile(getCacheDirectory(SettingsActivity.this).getAbsolutePath());
                } catch (Exception e) {
                    MonitorManager.getExceptionManager().onException(e, null);
                    e.printStackTrace();
                }
				handler.sendEmptyMessage(MSG_CLEAR);
			}
		}).start();
	}

	public void onBack(View v) {
		this.finish();
	}

	private void update() {
		UpdateManager manger = new UpdateManager(this, true);
		manger.checkUpdate(true);
	}

	public void onClear() {
		// Only a positive measured size opens the confirm dialog. Its button hides the dialog
		// before starting clearCache, and the outcome arrives later as MSG_CLEAR.
		if (Cachesize > 0) {
			try {
				BBGGlobalDialog.getInstance().showDialog(this, "是否清除缓存？", new OnClickListener() {
					@Override
					public void onClick(View v) {
						BBGGlobalDialog.getInstance().hideDialog();
						clearCache();
					}
				});
			} catch (Exception e) {
				MonitorManager.getExceptionManager().onException(e, null);
				e.printStackTrace();
			}
		}
	}
	public void onBackup() {
		FeedbackAPI.openFeedbackActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_set_flow:
				Intent intent = new Intent(this, WebActivity.class);
				// This row is visible only if initUI found the URL_TELECOM_FLOW entry, and its
				// value becomes the page URL for WebActivity.
				intent.putExtra("url", ConfigManager.getConfigManagerMap().get("URL_TELECOM_FLOW").getValue());
				intent.putExtra("title", "电信免流量");
				startActivity(intent);
				break;
		case R.id.layout_set_update:
			onUpdate();
			break;
		case R.id.layout_set_clear:
			onClear();
			break;
		case R.id.layout_set_backup:
			onBackup();
			break;
		case R.id.layout_evaluate:
			try {
				// The market scheme asks an installed app store to open this package's page, and
				// FLAG_ACTIVITY_NEW_TASK starts it in its own task. If no app handles the scheme,
				// startActivity throws ActivityNotFoundException, which is shown as a toast.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(SettingsActivity.this, R.string.not_install_market, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_set_pack:
			onPack();
			break;
		case R.id.exit:
			// On confirm the session (the token in memory and in bbguser) and the stored member id
			// are cleared at once, after the logout request is built with the token and before it
			// answers. The alias is reset, and cart and search history are wiped before finishing.
			BBGGlobalDialog.getInstance().showDialog(SettingsActivity.this, "确定要退出当前帐号吗？", "确认",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							BBGGlobalDialog.getInstance().hideDialog();
							loginOut();
							VerificationUtil.endSession(SettingsActivity.this);
							PreferencesUtils.putString(SettingsActivity.this, PreferencesUtils.PREFERENCE_KEY_MEMBERIDENCRYPT, null);
							AppManager.setJPushAlias(SettingsActivity.this);
							Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
							// LoginActivity receives requestCode 101 as an extra. Result code 1001
							// is set before finish, so a caller that opened settings for a result
							// learns of the logout.
							intent.putExtra("requestCode", 101);
							startActivity(intent);
							setResult(1001);
							CartManager.getInstance().clearCart();
							SearchActivity.clearSearchHistoryRecord(SettingsActivity.this);
							finish();
						}
					});
			break;
		default:
			break;
		}
	}

	public void loginOutSuccess() {
		PreferencesUtils.putString(this, PreferencesUtils.PREFERENCE_KEY_MEMBERIDENCRYPT, null);
	}

	public void loginOutFailure(String errorMessage) {
		
	}

	@Override
	public void onProcessData(int requestId, Response response) {
		// Every response first passes through VerificationUtil.checkResponse, and only the logout
		// id is handled after that. On success the stored member id is cleared again, which the
		// confirm handler already did.
		VerificationUtil.checkResponse(response, this);
		if (requestId == ACTION_LOGINOUT) {
			if (response.isSuccess()) {
				loginOutSuccess();
			} else {
				loginOutFailure(response.getErrorMessage());
			}
		}
	}

	@Override
	public String getNetworkTag() {
		return SettingsActivity.class.getName();
	}
	@Override
	public void onSuccess(final int count) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(count > 0){
					img_backup_dot.setVisibility(View.VISIBLE);
				}else {
					img_backup_dot.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onError(int code, String message) {
		// Any error hides the dot, so a failed lookup shows no unread marker.
		handler.post(new Runnable() {
			@Override
			public void run() {
				img_backup_dot.setVisibility(View.GONE);
			}
		});
	}
}
