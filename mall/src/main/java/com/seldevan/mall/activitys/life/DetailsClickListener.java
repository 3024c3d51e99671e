/*
 * Opens DetailWebViewActivity with the screen's details text in the "url" extra. The text is read
 * through a supplier at tap time, not at construction, so details that arrive later are still
 * used. Subclasses pass suppliers that read their own activity's field.
 */
package com.seldevan.mall.activitys.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.function.Supplier;

/** "More": the restaurant's details (HTML) in DetailWebViewActivity. */
public class DetailsClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Supplier<String> details;

	public DetailsClickListener(CateringDetailActivity activity) {
		this(activity, () -> activity.details);
	}

	/** {@code details}: the screen's details, null until they have come. */
	protected DetailsClickListener(Activity activity, Supplier<String> details) {
		this.activity = activity;
		this.details = details;
	}

	public void onClick(View v) {
		String url = details.get();
		// Until the details have come, a tap does nothing.
		if (url != null) {
			activity.startActivity(new Intent(activity, DetailWebViewActivity.class).putExtra("url", url));
		}
	}
}
