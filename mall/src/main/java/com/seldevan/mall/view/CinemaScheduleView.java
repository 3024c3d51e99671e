/*
 * Lists a cinema's films and opens a film on tap. The list is fetched through PayOptionView.call
 * the first time the tab is selected. The Done callback refills films and the adapter rows
 * together, so a list position is also an index into films. The click handler reads that film and
 * the store id from the hosting CinemaDetailActivity and starts MoiveDetailActivity.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.life.CinemaDetailActivity;
import com.seldevan.mall.activitys.life.MoiveDetailActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailInfoResult;
import com.seldevan.mall.manager.bean.cinema.CinemaFilmResult;
import com.seldevan.mall.manager.service.CinemaService;

import java.util.ArrayList;
import java.util.List;

/** The films page of CinemaDetailActivity (loaded when first shown); a tap opens the film. */
public class CinemaScheduleView extends TabPage {
	/**
	 * Kept in the same order as the adapter rows, and cleared and refilled on every load.
	 */
	private final List<CinemaDetailInfoResult> films = new ArrayList<CinemaDetailInfoResult>();
	/**
	 * Set before load starts, so selecting the tab again, during or after loading, never fetches
	 * again; call load directly to refresh.
	 */
	private boolean loaded;

	public CinemaScheduleView(Context context, int layoutId) {
		super(context, layoutId);
		((ListView) findViewById(R.id.cinema_films)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CinemaDetailActivity a = (CinemaDetailActivity) getContext();
				CinemaDetailInfoResult f = films.get(position);
				a.startActivity(new Intent(a, MoiveDetailActivity.class).putExtra("storeId", a.getStoreId())
						.putExtra("filmId", f.id).putExtra("title", f.name));
			}
		});
	}

	@Override
	public void onTabSelected() {
		if (!loaded) {
			loaded = true;
			load();
		}
	}

	@Override
	public void load() {
		final int storeId = ((CinemaDetailActivity) getContext()).getStoreId();
		PayOptionView.call(this, new PayOptionView.Call() {
			public Response run() throws Exception {
				// Fetches the first page only, at most 50 films.
				return new CinemaService().getFilmlist(storeId, 1, 50);
			}
		}, new PayOptionView.Done() {
			public void done(Response r) {
				films.clear();
				List<String> rows = new ArrayList<String>();
				if (((CinemaFilmResult) r.obj).data != null) {
					for (CinemaDetailInfoResult f : ((CinemaFilmResult) r.obj).data) {
						films.add(f);
						// Builds a two-line row: the film name first, then "category  showTime".
						rows.add(f.name + "\n" + f.category + "  " + f.showTime);
					}
				}
				((ListView) findViewById(R.id.cinema_films)).setAdapter(
						new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
			}
		});
	}
}
