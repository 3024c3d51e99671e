package com.seldevan.mall.activitys.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;

/** Opens the tapped restaurant's detail. */
public class CateringItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private final Class<? extends Activity> detail;

	public CateringItemClickListener(CateringActivity activity) {
		this(activity, CateringDetailActivity.class);
	}

	/** Opens {@code detail} for the tapped store (its id under "storeId"). */
	protected CateringItemClickListener(Activity activity, Class<? extends Activity> detail) {
		this.activity = activity;
		this.detail = detail;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof CinemaData) {
			CinemaData d = (CinemaData) o;
			activity.startActivity(new Intent(activity, detail).putExtra("storeId", d.id).putExtra("title", d.name));
		}
	}
}
