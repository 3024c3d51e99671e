package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

/** Opens the tapped cinema's detail. */
public class CinemaItemClickListener implements AdapterView.OnItemClickListener {
	private final CinemaActivity activity;

	public CinemaItemClickListener(CinemaActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof CinemaData) {
			CinemaData d = (CinemaData) o;
			activity.startActivity(new Intent(activity, CinemaDetailActivity.class).putExtra("storeId", d.id).putExtra("title", d.name));
		}
	}
}
