/*
 * Adapter that keeps its own copy of the game list. GameListHandler fills it through setGames, and
 * GameItemClickListener reads the tapped game back with getItem.
 */
package com.seldevan.mall.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GameInfo.GameData;
import com.seldevan.mall.common.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** GameListActivity's grid: one cell (icon and name) per game of the menu. */
public class GameListAdapter extends BaseAdapter {
	private final GameListActivity activity;
	/**
	 * This list is never null, so getCount needs no null check; setGames replaces its contents
	 * rather than the list itself.
	 */
	private final List<GameData> games = new ArrayList<GameData>();

	public GameListAdapter(GameListActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null list leaves the grid empty instead of keeping the old games.
	 */
	public void setGames(List<GameData> list) {
		games.clear();
		if (list != null) games.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public GameData getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates against the parent without attaching to it, as an adapter must; attaching here
		// would throw.
		if (view == null) view = activity.getLayoutInflater().inflate(R.layout.item_game_list, parent, false);
		GameData g = games.get(position);
		((TextView) view.findViewById(R.id.game_name)).setText(g.name);
		// Every cell loads through the shared image loader with the application-wide thumbnail
		// options, so all game images are handled the same way.
		ImageLoader.getInstance().displayImage(g.image, (ImageView) view.findViewById(R.id.game_image),
				BaseApplication.getInstance().getThumbOptions());
		return view;
	}
}
