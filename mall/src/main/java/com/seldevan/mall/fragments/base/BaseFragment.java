/*
 * Runs the shared lifecycle and request plumbing for the app's fragments. onCreateView wraps the
 * subclass layout in a FrameLayout, and onActivityCreated then calls findViews, onViewReady and
 * initData in that order. Requests go through sendRequest or runTask: onConnection runs on a
 * shared worker pool, and its result or error is posted back to the main thread as onProcessData
 * or onException. The same frame can carry an empty-state view on top of the content, and
 * title-bar helpers look up views by fixed ids inside the inflated layout.
 */
package com.seldevan.mall.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.EmptyView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the tab fragments: inflates getLayoutId() into a frame (so an empty/retry view can cover it),
 * calls findViews/initViews/onViewReady/initData, and runs requests: onConnection on a worker thread,
 * then onProcessData or onException on the main thread.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Static, so all fragment instances share these three threads, and requests beyond three wait
	 * in the pool's queue.
	 */
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	public Activity activity;
	public Context context;
	public boolean resumed = false;
	/**
	 * One-shot switch: requestSilently clears it, and the next sendRequest reads it and then sets
	 * it back to true.
	 */
	private boolean showLoading = true;
	private FrameLayout rootView;
	private View emptyView;

	public BaseFragment() {
		super();
	}

	public abstract int getLayoutId();

	public abstract Object onConnection(int requestId, Object... params) throws VNullPointerException;

	public abstract void onProcessData(int requestId, Object result);

	public void findViews() {
	}

	public void initViews() {
	}

	/** Called once the views exist; by default it runs initViews(). */
	public void onViewReady() {
		initViews();
	}

	public void initData() {
	}

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		activity = getActivity();
		context = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		rootView = new FrameLayout(inflater.getContext());
		// Attaching to the frame leaves it as the returned root, so showEmptyViewWithAction can
		// add an overlay later as a sibling of the content.
		inflater.inflate(getLayoutId(), rootView, true);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		findViews();
		// A subclass that overrides onViewReady without calling super skips initViews.
		onViewReady();
		initData();
	}

	public View findView(int id) {
		// Returns null before onCreateView has built the frame.
		return rootView == null ? null : rootView.findViewById(id);
	}

	public View findViewById(int id) {
		return findView(id);
	}

	// ---- requests ----
	public void sendRequest(int taskId, Object... params) {
		if (showLoading && activity != null) {
			LoadingDialog.show(activity);
		}
		// Resetting here means a silent request affects only this one call.
		showLoading = true;
		runTask(taskId, params);
	}

	public void requestData(int taskId, Object... params) {
		// A null varargs array becomes an empty one, so onConnection always receives a non-null
		// params.
		sendRequest(taskId, params == null ? new Object[] {} : params);
	}

	public void requestWithoutArgs(int taskId) {
		sendRequest(taskId);
	}

	public void requestSilently(int taskId) {
		showLoading = false;
		sendRequest(taskId);
	}

	/** Queues the request behind what the main thread is doing now. */
	public void postTask(final int taskId) {
		mainHandler.post(new Runnable() {
			public void run() {
				// Calls runTask with no params, so no loading dialog is shown.
				runTask(taskId);
			}
		});
	}

	/** Runs the request at once, without the loading dialog. */
	public void runTask(final int taskId, final Object... params) {
		WORKERS.execute(new Runnable() {
			public void run() {
				Object result = null;
				BaseException error = null;
				try {
					// Runs on a pool thread, so onConnection must not touch views.
					result = onConnection(taskId, params);
				} catch (BaseException e) {
					error = e;
				} catch (Exception e) {
					// Any non-BaseException failure is replaced by a generic network-error
					// message, and the original exception is not passed on.
					error = new BaseException(context.getString(R.string.net_error));
				}
				final Object r = result;
				final BaseException ex = error;
				mainHandler.post(new Runnable() {
					public void run() {
						// A result that arrives after the fragment is detached is dropped, so
						// neither callback runs.
						if (!isAdded()) {
							return;
						}
						if (ex != null) {
							onException(taskId, ex);
						} else {
							onProcessData(taskId, r);
						}
					}
				});
			}
		});
	}

	public void onException(int requestId, BaseException exception) {
		// Closes the dialog that sendRequest opened; onProcessData is not wrapped this way here.
		LoadingDialog.dismiss();
		showToast(exception == null ? getString(R.string.net_error) : exception.toString());
	}

	public static void dispatchObjectResponse(Context ctx, Handler handler, Object object, int csid, int callBackKey) {
		BaseActivity.dispatchObjectResponse(ctx, handler, object, csid, callBackKey);
	}

	public void showToast(String text) {
		if (activity != null && text != null && text.length() > 0) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}

	// ---- empty / message page over the content ----
	public void showEmptyViewWithAction(String message, String buttonText, View.OnClickListener listener) {
		if (rootView == null) {
			return;
		}
		// The old view is reused unless it now belongs to a different parent, in which case a new
		// one is created.
		if (emptyView == null || (emptyView.getParent() != null && emptyView.getParent() != rootView)) {
			emptyView = new EmptyView(activity);
		}
		if (emptyView.getParent() == null) {
			// Added last, with -1 for both sizes (MATCH_PARENT), it fills the frame and draws over
			// the inflated content.
			rootView.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
		}
		((TextView) emptyView.findViewById(R.id.message)).setText(message);
		Button button = (Button) emptyView.findViewById(R.id.retryBtn);
		button.setText(buttonText);
		// With a null listener the retry button is hidden, so the overlay shows only the message.
		button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(listener);
	}

	public void showMessage(int messageRes, int buttonRes, View.OnClickListener listener) {
		showEmptyViewWithAction(getString(messageRes), getString(buttonRes), listener);
	}

	public void showMessageWithAction(int messageRes, int buttonRes, View.OnClickListener listener) {
		showMessage(messageRes, buttonRes, listener);
	}

	public void hideEmptyView() {
		if (emptyView != null && emptyView.getParent() != null) {
			// The view is kept after removal, so the next show call reuses it.
			rootView.removeView(emptyView);
		}
	}

	// ---- title bar of the fragment's layout (ids title_bar, title_text, title_back, title_right) ----
	public void initTitleBar() {
		View back = findView(R.id.title_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (activity != null) {
						activity.onBackPressed();
					}
				}
			});
		}
	}

	public void initTitleButtons() {
		hideRightAndBackImageView();
	}

	public void setTitleText(int res) {
		TextView title = (TextView) findView(R.id.title_text);
		if (title != null) {
			title.setText(res);
		}
	}

	public void setTitleResId(int res) {
		setTitleText(res);
	}

	public void setTitleBarRightText(int res) {
		TextView right = (TextView) findView(R.id.title_right);
		if (right != null) {
			right.setText(res);
			right.setVisibility(View.VISIBLE);
		}
	}

	public void hideTitleBar() {
		setVisible(R.id.title_bar, View.GONE);
	}

	public void hideBackImageView() {
		setVisible(R.id.title_back, View.GONE);
	}

	public void hideRightAndBackImageView() {
		hideBackImageView();
		setVisible(R.id.title_right, View.GONE);
	}

	private void setVisible(int id, int visibility) {
		View v = findView(id);
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	/** Gives a CityPickListener fragment the saved location (province, city, district[, street]). */
	public void loadCityData() {
		// Does nothing unless this fragment implements CityPickListener and is attached.
		if (this instanceof CityPickListener && activity != null) {
			Citys[] citys = null;
			try {
				citys = new AddressPicker(activity, null).loadCitys(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A load failure or fewer than three levels means the listener is never called.
			if (citys != null && citys.length >= 3) {
				((CityPickListener) this).onCitysLoaded(citys);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears posted runnables, including result deliveries from runTask and pending postTask
		// calls, so none run after destroy.
		mainHandler.removeCallbacksAndMessages(null);
	}
}
