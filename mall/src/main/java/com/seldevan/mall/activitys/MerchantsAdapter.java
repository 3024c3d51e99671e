/*
 * Lists the merchants of the screen's last answer, one row each with logo, name, address, distance
 * and phone. Rows are read from info(), which subclasses override to read another screen's data.
 * When a dial listener is given, each phone view gets the number as its tag and that listener as
 * its click handler.
 */
package com.seldevan.mall.activitys;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.utils.ImageUtils;

/** The nearby merchants: logo, name, address, phone (a tap dials: the screen's onClick), distance. */
public class MerchantsAdapter extends BaseAdapter {
	/**
	 * The list screen whose data info() reads by default, and the context used to inflate rows.
	 */
	private final Activity activity;
	private final View.OnClickListener dial;

	/**
	 * The list screen serves as both the data source and the dial listener.
	 */
	public MerchantsAdapter(MerchantsListActivity activity) {
		this(activity, activity);
	}

	/** {@code dial} takes a tap on a phone number (its tag); null: the number is only shown. */
	protected MerchantsAdapter(Activity activity, View.OnClickListener dial) {
		this.activity = activity;
		this.dial = dial;
	}

	/** The screen's last answer. */
	protected MerchantsInfo info() {
		// The cast only holds for a MerchantsListActivity, so an adapter built for another screen
		// must override this method.
		return ((MerchantsListActivity) activity).merchantsInfo;
	}

	public int getCount() {
		// Null-safe, so an empty or not-yet-loaded answer shows no rows; for example, data of 3
		// items gives 3 rows.
		return info() == null || info().data == null ? 0 : info().data.size();
	}

	public MerchantsItem getItem(int position) {
		// Assumes data is non-null, which holds for any position below a non-zero getCount.
		return info().data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row is reused, and every field is set again below so no old merchant's
			// text remains.
			view = LayoutInflater.from(activity).inflate(R.layout.item_merchant, parent, false);
		}
		MerchantsItem m = getItem(position);
		ImageUtils.displayImage(m.logoImage, (ImageView) view.findViewById(R.id.merchant_logo));
		((TextView) view.findViewById(R.id.merchant_name)).setText(m.name);
		((TextView) view.findViewById(R.id.merchant_address)).setText(m.address);
		((TextView) view.findViewById(R.id.merchant_distance)).setText(m.distance);
		TextView contact = (TextView) view.findViewById(R.id.merchant_contact);
		contact.setText(m.contact);
		if (dial != null) {
			// A null contact is stored as an empty tag, so the listener never reads a null tag.
			contact.setTag(m.contact == null ? "" : m.contact);
			contact.setOnClickListener(dial);
		}
		return view;
	}
}
