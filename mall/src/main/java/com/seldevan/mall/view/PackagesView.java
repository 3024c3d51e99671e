/*
 * Builds a vertical column of text rows, one per package name, and hands it out through getView; a
 * tap on a row reports that package to the listener.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.openshop.OpenShopInfo;

import java.util.ArrayList;

/** A store's packages, one row each (width x height is the block's size); a row tells the listener. */
public class PackagesView {
	/** A package was tapped. */
	public interface OnPackageClickListener {
		void onPackageClick(OpenShopInfo.Packages p);
	}

	private final LinearLayout view;

	public PackagesView(Context context, ArrayList<OpenShopInfo.Packages> packages, final OnPackageClickListener listener,
			int width, int height) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		// The width is applied only as the column's minimum width.
		view.setMinimumWidth(width);
		// An empty list gives an empty column; the packages list itself must not be null.
		for (final OpenShopInfo.Packages p : packages) {
			TextView t = new TextView(context);
			t.setPadding(16, 12, 16, 12);
			t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			t.setText(p.name);
			t.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A null listener is allowed, and taps then do nothing.
					if (listener != null) listener.onPackageClick(p);
				}
			});
			view.addView(t);
		}
	}

	public View getView() {
		return view;
	}
}
