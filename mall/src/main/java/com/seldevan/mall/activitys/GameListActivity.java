/*
 * Shows the game entries in a grid. initViews builds the grid, its click listener and an empty
 * adapter. onCreate then asks for task 1, and onConnection answers it with
 * UserService.getGameMenu. onProcessData hands the Response to LoginActivity.handleResponse with
 * handler and the codes 1 and 2.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.GameInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

public class GameListActivity extends BaseActivity {
	/**
	 * 游戏入口
	 */
	private GridView gridView = null;

	GameListAdapter gameAdapter;

	/**
	 * Starts null; nothing in this class assigns it.
	 */
	GameInfo selectedGame = null;

	/**
	 * Sets up the grid and its adapter before the request in onCreate so the response has
	 * somewhere to go.
	 */
	private void initViews() {
		this.setTitleBarBackground(R.string.game_center);
		this.hideTitleBar();

		gridView = (GridView) this.findViewById(R.id.game_gridview);
		gridView.setOnItemClickListener(new GameItemClickListener(this));
		gameAdapter = new GameListAdapter(this);
		gridView.setAdapter(gameAdapter);
	}

	private Handler handler = new GameListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_game_list);

		initViews();

		// Task id 1 must match the case in both onConnection and onProcessData, or the result is
		// dropped.
		this.requestWithoutArgs(1);
	}

	@Override
	public Object onConnection(int taskId, Object... args) throws VNullPointerException {
		switch (taskId) {
		case 1:
			return new UserService().getGameMenu();
		default:
			break;
		}
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object data) {
		// The loading dialog is dismissed before the response is handled, whatever the task id.
		LoadingDialog.dismissLoading();
		switch (taskId) {
		case 1:
			LoginActivity.handleResponse(GameListActivity.this, handler, (Response) data, 1, 2,
					R.string.login_failed, false);
			break;
		default:
			break;
		}

	}
}
