/*
 * An Activity that turns down every search request, so search never starts.
 */
package com.zalnovex.yhglobal.ui.common.crop;

import android.app.Activity;

public class NoSearchActivity extends Activity {
	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
