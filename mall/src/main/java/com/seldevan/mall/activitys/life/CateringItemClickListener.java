package com.seldevan.mall.activitys.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

/** Opens the tapped restaurant's detail. */
public class CateringItemClickListener implements AdapterView.OnItemClickListener {
	private final CateringActivity activity;

	public CateringItemClickListener(CateringActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof CinemaData) {
			CinemaData d = (CinemaData) o;
			activity.startActivity(new Intent(activity, CateringDetailActivity.class).putExtra("storeId", d.id).putExtra("title", d.name));
		}
	}
}
