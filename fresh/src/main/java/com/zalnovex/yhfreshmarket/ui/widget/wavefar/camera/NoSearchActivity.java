package com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera;

import android.app.Activity;

/**
 * Activity base class that ignores search requests.
 */
public class NoSearchActivity extends Activity {
    @Override
    public boolean onSearchRequested() {
        // Returning false tells the system the search request was not handled, so no search UI
        // opens.
        return false;
    }
}
