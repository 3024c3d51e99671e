/*
 * Turns a tap on the game grid into a LotteryActivity launch. It looks the game up in the
 * activity's gameAdapter by position and passes its code and name as the "code" and "title"
 * extras.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A game of the menu opens its lottery (by the game's code, titled with its name). */
public class GameItemClickListener implements AdapterView.OnItemClickListener {
	private final GameListActivity activity;

	public GameItemClickListener(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.seldevan.mall.manager.bean.GameInfo.GameData game = activity.gameAdapter.getItem(position);
		activity.startActivity(new Intent(activity, LotteryActivity.class).putExtra("code", game.code).putExtra("title", game.name));
	}
}
