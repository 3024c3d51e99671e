/*
 * Runs a prize-wheel screen. onCreate reads the activity code, draw type and title from the intent
 * and requests the prize list, and its arrival fills the wheel, sets the remaining-chance count
 * and requests the winner list. A tap on start checks the time window and the chances, starts the
 * wheel spinning and requests a draw at the same moment. The draw result gives the wheel its stop
 * index, and the wheel's stop callback shows the prize text. onConnection maps each task number to
 * a UserService call, and onProcessData turns each Response into a success or failure code for the
 * handler; back navigation is refused while the wheel turns.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.GamePrizeInfo;
import com.seldevan.mall.manager.bean.GameWinnerInfo;
import com.seldevan.mall.manager.bean.GameWinningRecordInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.view.LotteryView;
import com.seldevan.mall.view.RotateListener;
import com.seldevan.mall.view.VerticalScrollTextView;
import com.seldevan.mall.view.widget.dialog.DialogUtils;
import com.seldevan.mall.view.widget.dialog.ProgressDialogUtils;
import com.seldevan.mall.view.widget.toast.ToastUtils;
import com.seldevan.report.ErrorReporter;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lottery wheel screen. Network tasks run through executeTask: 1 loads prizes, 2 loads winner
 * records, 3 draws, 4 adds draw chances by code, 5 reads the remaining count. Their results come
 * back to the handler as message codes 2/3, 4/5, 6/7, 15/16, 8/9.
 */
public class LotteryActivity extends BaseActivity implements OnClickListener,
		RotateListener {
	LotteryView lotteryView = null;
	private ImageView startButton = null;
	TextView timesText = null;
	private VerticalScrollTextView winnerScrollView = null;
	private UserService userService = new UserService();
	GamePrizeInfo prizeInfo = null;
	GameWinningRecordInfo winningRecordInfo = null;
	/**
	 * Remaining draw chances, overwritten by the prize load, by each draw result and by a count
	 * refresh (handler code 8).
	 */
	int times = 0;
	/**
	 * Number of wheel slots, passed to rotateTo as its index argument when a spin starts.
	 */
	private int goodsCount = 0;
	/**
	 * Added to the device clock before it is compared with the activity's begin and end times.
	 */
	private long timeOffset;
	/**
	 * Draw type from the intent, sent along with every draw request.
	 */
	private String type = null;
	/**
	 * Prize matched by findGoodsIndex, or null when the drawn id is not among the wheel's goods.
	 */
	GamePrizeInfo.GamePrizeItem selectedGoods = null;
	/**
	 * The "chb" default is replaced in onCreate by the intent's "code" extra, even when that extra
	 * is absent.
	 */
	String code = "chb";
	private String title = null;
	/**
	 * Prize text from the last draw result that carried data; case 1 shows it when the wheel
	 * stops.
	 */
	String message = null;

	/**
	 * Message codes: 1 means the wheel stopped, 2 and 4 carry loaded data, 6 is a draw result, 7
	 * is a failed draw, 12 means the wheel failed, 15 means a code added chances, 8 carries the new
	 * count, 16 and 9 carry a failure's text. Other codes are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// the wheel has stopped on the drawn prize
				showAwardDialog(message);
				break;
			case 2:
				prizeInfo = (GamePrizeInfo) msg.obj;
				updateLottery();
				break;
			case 4:
				winningRecordInfo = (GameWinningRecordInfo) msg.obj;
				showWinningRecords();
				break;
			case 6:
				handleDrawResult((GameWinnerInfo) msg.obj);
				break;
			case 7:
				handleDrawResult(null);
				break;
			case 12:
				showRetryDialog((String) msg.obj);
				break;
			case 15:
				// the order number earned a chance: show the server's word and fetch the new count
				ToastUtils.show(LotteryActivity.this, (String) msg.obj);
				executeTask(5, new Object[] { code });
				break;
			case 8:
				GameWinnerInfo timesInfo = (GameWinnerInfo) msg.obj;
				// A reply without data leaves the shown count and times unchanged.
				if (timesInfo.data != null) {
					times = timesInfo.data.times;
					timesText.setText(getString(R.string.lottery_remain_times, times));
				}
				break;
			case 9:
			case 16:
				ToastUtils.show(LotteryActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The stored offset is read before any time check can run, with "0" when nothing is
		// stored.
		timeOffset = Long.valueOf(PreferencesUtils.getString(this, "TIME_STEMP", "0"));
		type = getIntent().getStringExtra("type");
		code = getIntent().getStringExtra("code");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_lottery);
		initViews();
		// Starts the load chain: prizes (task 1), then winners (task 2) once handler code 2
		// arrives.
		requestPrize();
	}

	private void initViews() {
		setTitleText(title);
		initBackButton();
		lotteryView = (LotteryView) findViewById(R.id.activity_lottery_finish_lotteryView);
		lotteryView.setRotateListener(this);
		startButton = (ImageView) findViewById(R.id.activity_lottery_turntable_start_btn);
		startButton.setOnClickListener(this);
		timesText = (TextView) findViewById(R.id.activity_lottery_turntable_times);
		TextView tv = (TextView) findViewById(R.id.activity_lottery_turntable_rule);
		// OR-ing the flag keeps the paint's existing flags and adds the underline.
		tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv.setOnClickListener(this);
		winnerScrollView = (VerticalScrollTextView) findViewById(R.id.activity_lottery_finish_winner);
		TextView winText = (TextView) findViewById(R.id.activity_lottery_turntable_win);
		// Copies the rule label's flags plus underline onto this label.
		winText.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		winText.setOnClickListener(this);
		findViewById(R.id.activity_titleview_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Also refuses to close when lotteryView is still null, since isLotteryBusy counts
				// that as busy.
				if (!isLotteryBusy()) {
					finish();
				}
				
			}
		});
		
	}

	public void requestPrize() {
		executeTask(1, new Object[] { code });
	}

	/**
	 * Runs on handler code 2; without prize data it shows the empty view and never requests
	 * winners.
	 */
	final void updateLottery() {
		if (prizeInfo != null && prizeInfo.data != null) {
			hideEmptyView();
			if (prizeInfo.data.lotteryGoods != null) {
				lotteryView.setGoods(prizeInfo.data.lotteryGoods);
				lotteryView.refresh();
				// goodsCount keeps its old value when the goods list is null.
				goodsCount = prizeInfo.data.lotteryGoods.size();
			}
			times = prizeInfo.data.times;
			timesText.setText(getString(R.string.lottery_remain_times, prizeInfo.data.times));
			requestWinningRecord();
		} else {
			showEmptyView(getString(R.string.no_data));
		}
	}

	/**
	 * Returns whether task 2 was queued; false when there is no activity id, with no request sent.
	 */
	final boolean requestWinningRecord() {
		boolean ret = true;
		if (prizeInfo != null && prizeInfo.data != null && !Util.isEmpty(prizeInfo.data.activityid)) {
			executeTask(2, new Object[] { prizeInfo.data.activityid, "20" });
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * An empty or missing record list leaves the scroller as it was.
	 */
	final void showWinningRecords() {
		if (winningRecordInfo != null && winningRecordInfo.data != null && winningRecordInfo.data.size() > 0) {
			List<String> winnerList = new ArrayList<String>();
			for (GameWinningRecordInfo.GameWinningRecordItem item : winningRecordInfo.data) {
				winnerList.add(item.getShowText());
			}
			winnerScrollView.setList(winnerList);
			winnerScrollView.startScroll();
		}
	}

	/**
	 * Needs a connection and loaded goods; a tap while the wheel turns does nothing, so no second
	 * draw is queued.
	 */
	private void startDraw() {
		if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtils.show(LotteryActivity.this, R.string.network_error);
		} else {
			if (prizeInfo != null && prizeInfo.data != null && prizeInfo.data.lotteryGoods != null) {
				if (!lotteryView.isRotating()) {
					// The wheel starts turning before the draw request is sent; handleDrawResult
					// later gives it the index to stop on.
					rotateTo(Math.abs(25), goodsCount, false);
					showProgress = false;
					executeTask(3, new Object[] { prizeInfo.data.activityid });
				}
			}
		}
	}

	/**
	 * Handles draw success (code 6), draw failure (code 7) and exceptions; index stays -1 when the
	 * result has no goods.
	 */
	private void handleDrawResult(GameWinnerInfo winnerInfo) {
		int index = -1;
		if (winnerInfo != null && winnerInfo.data != null && winnerInfo.data.goods != null) {
			index = findGoodsIndex(winnerInfo.data.goods.id);
			times = winnerInfo.data.times;
			message = winnerInfo.data.message;
			timesText.setText(getString(R.string.lottery_remain_times, times));
		}
		// Gives the stop index only to a wheel that is still turning, including -1 after a
		// failure.
		if (!lotteryView.isStopped()) {
			lotteryView.setAwards(index);
			lotteryView.setRoating(true);
		}
		// Refreshes the winner list after every draw outcome.
		requestWinningRecord();
	}

	/**
	 * Linear search by id: for goods [a, b, c] and id "b" it returns 1 and stores b; for an
	 * unknown id it returns -1 and clears selectedGoods.
	 */
	private int findGoodsIndex(String goodsId) {
		int index = -1;
		for (int i = 0; i < prizeInfo.data.lotteryGoods.size(); i++) {
			GamePrizeInfo.GamePrizeItem item = prizeInfo.data.lotteryGoods.get(i);
			if (item.id.equals(goodsId)) {
				index = i;
				selectedGoods = item;
				break;
			}
		}
		if (index < 0) {
			selectedGoods = null;
		}
		return index;
	}

	/**
	 * Reached through handler code 1; a null message shows nothing.
	 */
	private void showAwardDialog(String message) {
		if (message != null) {
			// Marks purse data as changed before the prize dialog shows.
			DataChangeManager.getInstance().setPurseDataChanged(true);
			try {
				DialogUtils.show(
						this, 
						message, 
						getString(R.string.bbg_sure), 
						null, 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The first listener closes the whole screen; the second only
								// closes the dialog.
								finish();
							}
						}, 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			} catch (Exception e) {
				ErrorReporter.getInstance().report(e, null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shown on handler code 12 when the wheel reports a failure; the first listener runs startDraw
	 * again.
	 */
	final void showRetryDialog(String msg) {
		try {
			DialogUtils.show(
					this, 
					getString(R.string.lottery_error_retry), 
					getString(R.string.bbg_sure), 
					null, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDraw();
						}
					}, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e, null);
			e.printStackTrace();
		}
	}

	/**
	 * Reads an order code that can add chances; setCancelable(false) leaves the two buttons as the
	 * only way out.
	 */
	final void showInputDialog() {
		try {
			RelativeLayout rootView = (RelativeLayout) View.inflate(this,
					R.layout.reminder_dialog_layout, null);
			Button okButton = (Button) rootView
					.findViewById(R.id.reminder_dialog_ok);
			Button cancelButton = (Button) rootView
					.findViewById(R.id.reminder_dialog_cancel);
			final EditText editText = (EditText) rootView
					.findViewById(R.id.reminder_dialog_edit);
			final Dialog dialog = new Dialog(this, R.style.bbg_dialog);
			dialog.setContentView(rootView);
			dialog.setCancelable(false);
			dialog.show();
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The purse flag is set even when the entered text is empty.
					DataChangeManager.getInstance().setPurseDataChanged(true);
					dialog.dismiss();
					String text = editText.getText().toString();
					if (!Util.isEmpty(text)) {
						// Success comes back as code 15, which shows a toast and queues task 5 to
						// reload the count.
						executeTask(4, new Object[] { text });
					}
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e, null);
			e.printStackTrace();
		}
	}

	/**
	 * Offered when chances reach zero: the first listener opens the code input, the second closes
	 * the screen.
	 */
	private void showNoChanceDialog() {
		try {
			DialogUtils.show(
					this, 
					getString(R.string.lottery_no_chance), 
					getString(R.string.bbg_sure), 
					getString(R.string.bbg_cancel), 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showInputDialog();
						}
					}, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e, null);
			e.printStackTrace();
		}
	}

	/**
	 * Start time is checked first, so a not-yet-started activity shows only that toast.
	 */
	private boolean canDraw() {
		boolean ret = false;
		if (!isStarted()) {
			ToastUtils.show(this, R.string.not_started);
		} else if (isEnded()) {
			ToastUtils.show(this, R.string.ended);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Missing data, an empty begin time or a parse error all count as not started; the begin time
	 * must be strictly earlier than the shifted clock.
	 */
	private boolean isStarted() {
		boolean ret = false;
		if (prizeInfo != null && prizeInfo.data != null && !Util.isEmpty(prizeInfo.data.beginTime)) {
			try {
				if (DateUtil.getSecondsTime(prizeInfo.data.beginTime) < System.currentTimeMillis() + timeOffset) {
					ret = true;
				}
			} catch (Exception e) {
				ErrorReporter.getInstance().report(e, null);
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Starts from true, so missing data or an unparsable end time counts as ended; an end time
	 * equal to the shifted clock still counts as open.
	 */
	private boolean isEnded() {
		boolean ret = true;
		if (prizeInfo != null && prizeInfo.data != null && !Util.isEmpty(prizeInfo.data.endTime)) {
			try {
				if (DateUtil.getSecondsTime(prizeInfo.data.endTime) >= System.currentTimeMillis() + timeOffset) {
					ret = false;
				}
			} catch (Exception e) {
				ErrorReporter.getInstance().report(e, null);
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * prepare must come before start so that the wheel spins with the given speed and index.
	 */
	public void rotateTo(float speed, int index, boolean check) {
		lotteryView.prepare(speed, index, check);
		lotteryView.start();
	}

	@Override
	public void onRotateResult(String id) {
		// The id goes into obj, but case 1 shows the stored message field instead.
		Message msg = handler.obtainMessage(1);
		msg.obj = id;
		handler.sendMessage(msg);
	}

	@Override
	public void onRotateFailure(String id) {
		// Code 12 leads to the retry dialog.
		handler.sendMessage(handler.obtainMessage(12, id));
	}

	/**
	 * True before the wheel view is bound as well as while it turns.
	 */
	protected boolean isLotteryBusy() {
		return lotteryView == null || lotteryView.isRotating();
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.activity_lottery_turntable_start_btn:
			// The time window comes before the chance check; with zero chances the user is offered
			// the code dialog instead.
			if (canDraw()) {
				if (times > 0) {
					startDraw();
				} else {
					showNoChanceDialog();
				}
			}
			break;
		case R.id.activity_lottery_turntable_rule:
			if (!isLotteryBusy()) {
				// The rules screen gets the activity id, and only once the prize data has loaded.
				if (prizeInfo != null && prizeInfo.data != null) {
					Intent intent = new Intent();
					intent.setClass(LotteryActivity.this, RuleActivity.class);
					intent.putExtra("id", prizeInfo.data.activityid);
					startActivity(intent);
				}
			}
			break;
		case R.id.activity_lottery_turntable_win:
			// Code entry is allowed only inside the activity window and while the wheel is idle.
			if (canDraw() && !isLotteryBusy()) {
				showInputDialog();
			}
			break;
		default:
			break;
		}
	}




	/**
	 * Maps task numbers to UserService calls, with the arguments in the order executeTask passed
	 * them; unknown numbers return null.
	 */
	@Override
	public Object onConnection(int what, Object... objs)
			throws VNullPointerException {
		Response r = null;
		switch (what) {
		case 1:
			r = userService.getGamePrize((String) objs[0]);
			break;
		case 2:
			r = userService.getWinningRecord((String) objs[0],
					(String) objs[1]);
			break;
		case 3:
			// The draw request also sends the intent's type.
			r = userService.requestDraw((String) objs[0], type);
			break;
		case 4:
			r = userService.addDrawCount((String) objs[0]);
			break;
		case 5:
			r = userService.requestLotteryTimes((String) objs[0]);
			break;
		default:
			break;
		}

		return r;
	}

	@Override
	public void onProcessData(int what, Object data) {
		// The progress dialog is closed before any result is dispatched.
		ProgressDialogUtils.dismiss();
		switch (what) {
		case 1:
			// Each task hands its Response to handleResponse with a pair of handler codes, success
			// first and failure second (here 2 and 3).
			handleResponse(this, handler, (Response) data, 2, 3, 
					R.string.load_data_failed,
					false);
			break;
		case 2:
			handleResponse(this, handler, (Response) data, 4, 5, 
					R.string.load_data_failed,
					false);
			break;
		case 3:
			// Task 3 calls the overload without the trailing false argument.
			handleResponse(this, handler, (Response) data, 6, 7, 
					R.string.load_data_failed);
			break;
		case 4:
			handleResponse(this, handler, (Response) data, 15, 16, 
					R.string.load_data_failed,
					false);
			break;
		case 5:
			handleResponse(this, handler, (Response) data, 8, 9, 
					R.string.load_data_failed,
					false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int what, BaseException e) {
		ProgressDialogUtils.dismiss();
		switch (what) {
		// A failed draw still goes through handleDrawResult(null), so a turning wheel gets stop
		// index -1 and the winner list refreshes.
		case 3:
			handleDrawResult(null);
			if (e != null) {
				ToastUtils.show(this, e.toString());
			}
			break;
		default:
			// Exceptions from the other tasks go to the base class's handling.
			super.onException(what, e);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; the screen closes only when the wheel is idle.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isLotteryBusy()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
