/*
 * Delivers the game menu request's result to the activity on the main thread. A GameInfo with code
 * 1 fills the adapter, any string payload becomes a toast, and everything else is ignored.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.GameInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** GameListActivity's menu: 1 the games (GameInfo), 2 an error text. */
public class GameListHandler extends Handler {
	private final GameListActivity activity;

	public GameListHandler(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the screen starts closing are dropped.
		if (activity.isFinishing()) return;
		if (msg.what == 1 && msg.obj instanceof GameInfo) activity.gameAdapter.setGames(((GameInfo) msg.obj).data);
		else if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
	}
}
