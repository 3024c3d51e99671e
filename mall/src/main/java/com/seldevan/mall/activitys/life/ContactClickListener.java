package com.seldevan.mall.activitys.life;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/** A tap on a shown phone number opens the dialer with it. */
public class ContactClickListener implements View.OnClickListener {
	private final Context context;

	public ContactClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		String phone = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
		if (phone.length() > 0) {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
