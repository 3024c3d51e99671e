/*
 * Fetches the home columns on a background thread and draws them as a vertical list, one inflated
 * block per column with a title and a row of tiles. The loading flag stops overlapping fetches and
 * is cleared on the main thread just before show runs, so a new fetch can start only after the
 * last result is drawn. show either puts an error in the status text or rebuilds the list from
 * scratch, and tile builds each tile and its click routing.
 */
package com.seldevan.mall.activitys.mall.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.home.Cols;
import com.seldevan.mall.manager.bean.home.HomeNewResult;
import com.seldevan.mall.manager.bean.home.LanmuChild;
import com.seldevan.mall.manager.service.HomePageService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.TabPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The mall's "hot" page: the home columns from the server, each a title and its tiles; a tile with a
 * column id (lr) lists that column's goods, one with a url opens it. */
public class HomeFragment extends TabPage {
	/**
	 * Results are posted to the main looper, so show always touches views on the UI thread
	 * whatever thread ran the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinearLayout columns;
	private final TextView status;
	private boolean loading = false;

	public HomeFragment(Context context) {
		super(context, R.layout.fragment_mall_home);
		columns = (LinearLayout) findViewById(R.id.home_columns);
		status = (TextView) findViewById(R.id.home_status);
	}

	@Override
	public void load() {
		getData();
	}

	/** Loads the columns on a worker thread and shows them (or the error) on the main thread. */
	public void getData() {
		// A call while a request is in flight is dropped, not queued.
		if (loading) {
			return;
		}
		loading = true;
		new Thread(new Runnable() {
			public void run() {
				Response r;
				try {
					r = new HomePageService().getHomePageData();
				} catch (Exception e) {
					r = null;
				}
				final Response result = r;
				handler.post(new Runnable() {
					public void run() {
						loading = false;
						show(result);
					}
				});
			}
		}).start();
	}

	private void show(Response r) {
		if (r == null || !r.isSuccess || !(r.obj instanceof HomeNewResult)) {
			status.setVisibility(VISIBLE);
			// A failed response with no error text falls back to the generic net_error string.
			status.setText(r == null || Utils.isNull(r.errorMessage) ? getContext().getString(R.string.net_error) : r.errorMessage);
			return;
		}
		status.setVisibility(GONE);
		// Old columns are removed before rebuilding so a reload does not append duplicates; a null
		// column list then leaves the area empty.
		columns.removeAllViews();
		ArrayList<ArrayList<LanmuChild>> rows = ((HomeNewResult) r.obj).lanmu;
		if (rows == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (ArrayList<LanmuChild> row : rows) {
			// A null row is iterated as an empty list, so it adds no blocks.
			for (LanmuChild block : row == null ? new ArrayList<LanmuChild>() : row) {
				View view = inflater.inflate(R.layout.item_home_column, columns, false);
				((TextView) view.findViewById(R.id.column_title)).setText(block.title);
				LinearLayout tiles = (LinearLayout) view.findViewById(R.id.column_tiles);
				if (block.cols != null) {
					for (Cols col : block.cols) {
						tiles.addView(tile(inflater, tiles, col, block.title));
					}
				}
				columns.addView(view);
			}
		}
	}

	private View tile(LayoutInflater inflater, LinearLayout parent, final Cols col, final String title) {
		View tile = inflater.inflate(R.layout.item_vip_lanmu_grid, parent, false);
		((TextView) tile.findViewById(R.id.grid_name)).setText(Utils.isNull(col.t2) ? col.t1 : col.t1 + "\n" + col.t2);
		ImageLoader.getInstance().displayImage(col.image, (ImageView) tile.findViewById(R.id.grid_image),
				BaseApplication.getInstance().getThumbOptions());
		tile.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				// lr wins over url, so a tile with both opens the goods list; its title falls back
				// to the column title when t1 is empty.
				if (!Utils.isNull(col.lr)) {
					intent = new Intent(getContext(), IndexProductActivity.class);
					intent.putExtra("lr", col.lr);
					intent.putExtra("title", Utils.isNull(col.t1) ? title : col.t1);
				} else if (!Utils.isNull(col.url)) {
					intent = new Intent(getContext(), WebActivity.class);
					intent.putExtra("url", col.url);
					intent.putExtra("title", col.t1);
				} else {
					// A tile with neither lr nor url ignores clicks.
					return;
				}
				getContext().startActivity(intent);
			}
		});
		return tile;
	}
}
