/*
 * Settings screen that measures and clears the app cache and opens the feedback chat and user
 * agreement pages. onCreate wires four row layouts to onClick, which dispatches on view identity,
 * and starts a daemon thread running CacheCalcTask that onDestroy interrupts. Clearing runs
 * ClearCacheTask on its own thread after a confirm dialog, which is only offered while cacheSize
 * is positive.
 */
package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.ConversationActivity;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.UpdateManager;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	double cacheSize = 0;

	TextView cacheSizeText;
	private RelativeLayout calcCacheLayout, clearCacheLayout, feedbackLayout,
			protocolLayout;

	Thread cacheThread;
	Handler handler = new CacheHandler(SettingsActivity.this);

	private final int startValue = 1;
	private final int limitValue = 8;
	private final int retryCount = 3;

	public boolean isCleaning = false;

	/**
	 * Builds <external storage>/Android/data/<package>/cache by hand. A missing directory is
	 * created with an empty .nomedia file so media scanners skip it. A failed mkdirs returns null,
	 * a failed .nomedia is only reported and logged, and an existing directory is returned without
	 * checking for .nomedia.
	 */
	private static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		File cacheFile = null;
		File externalStorageDir = new File(Environment
				.getExternalStorageDirectory(), "Android");
		File tempFile = new File(externalStorageDir, "data");
		cacheFile = new File(tempFile, context.getPackageName());
		appCacheDir = new File(cacheFile, "cache");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				com.nostra13.universalimageloader.utils.L
						.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				CrashReporter.getInstance().report(e, null);
				com.nostra13.universalimageloader.utils.L
						.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}

		return appCacheDir;
	}

	private void bindListeners() {
		findViewById(R.id.clear_cache_text).setOnClickListener(
				new ClearCacheClickListener(SettingsActivity.this));
	}

	final void checkForUpdate() {
		new UpdateManager(this, true).checkUpdate();
	}

	/**
	 * Falls back in order: the external cache, then Context.getCacheDir(), then a fixed
	 * /data/data/<package>/cache/ path, so a File is returned even when both lookups give null.
	 */
	public File resolveCacheDir(Context context) {
		File f = getCacheDirectory(context);
		if (f == null)
			f = context.getCacheDir();
		if (f == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			f = new File(cacheDirPath);
		}
		return f;
	}

	/**
	 * Computes nothing itself; it posts an empty message with what = 3 to the CacheHandler.
	 */
	public void requestCacheSize() {
		handler.sendEmptyMessage(3);
	}

	/**
	 * The thread is a daemon so an unfinished calculation does not keep the process alive, and the
	 * reference is kept so onDestroy can interrupt it.
	 */
	void startCacheSizeThread() {
		cacheThread = new Thread(new CacheCalcTask(SettingsActivity.this));
		cacheThread.setDaemon(true);
		cacheThread.start();
	}

	void clearCache() {

		Thread cacheClearThread = new Thread(new ClearCacheTask(
				SettingsActivity.this));
		cacheClearThread.start();
	}

	/**
	 * Does nothing while cacheSize is 0, its initial value, or below. A failure to show the dialog
	 * is reported to CrashReporter and printed rather than crashing the screen.
	 */
	public void confirmClearCache() {
		if (cacheSize > 0) {
			try {
				ConfirmDialog.showConfirm(SettingsActivity.this, "确定清空缓存?",
						"确定", "取消", new ConfirmClearListener(SettingsActivity.this),
						new CancelClearListener(SettingsActivity.this));
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
				e.printStackTrace();
			}
		}
	}

	public void openFeedback() {
		Intent intent = new Intent(this, ConversationActivity.class);
		startActivity(intent);
	}

	public void openUserAgreement() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("url", "http://app.mall.example/mall/protocol.html");
		startActivity(intent);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == calcCacheLayout)
			requestCacheSize();
		else if (v == clearCacheLayout)
			confirmClearCache();
		else if (v == feedbackLayout)
			openFeedback();
		else if (v == protocolLayout)
			openUserAgreement();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		hideTitleBar();
		setTitleBarBackground(R.string.settings_title);

		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		calcCacheLayout = (RelativeLayout) findViewById(R.id.calcCacheLayout);
		calcCacheLayout.setOnClickListener(this);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clearCacheLayout);
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
		feedbackLayout.setOnClickListener(this);
		protocolLayout = (RelativeLayout) findViewById(R.id.protocolLayout);
		protocolLayout.setOnClickListener(this);

		try {
			startCacheSizeThread();
		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
			e.printStackTrace();
		}

		// clear_cache_text gets its own ClearCacheClickListener besides the row listeners set
		// above.
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (cacheThread != null) {
			cacheThread.interrupt();
			cacheThread = null;
		}
		super.onDestroy();
	}

	@Override
	public void onException(int requestCode, BaseException exception) {

	}

	@Override
	public Object onConnection(int code, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int reqId, Object data) {

	}

}
