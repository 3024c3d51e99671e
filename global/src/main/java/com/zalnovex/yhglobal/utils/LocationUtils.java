/*
 * Checks whether device location is switched on and, when the GPS provider is off, prompts the
 * user through a dialog that can open the system location settings. isLocationEnabled reads secure
 * settings and needs only a Context, while initGPS needs an Activity because it shows UI and
 * starts the settings screen for a result.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        boolean isEnabled;
        // From KitKat on, LOCATION_MODE is read and any mode other than LOCATION_MODE_OFF counts
        // as enabled, while a missing setting yields false. Older releases instead treat a
        // non-empty allowed-providers string as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isEnabled = !TextUtils.isEmpty(locationProviders);
        }
        return isEnabled;
    }

    public static void initGPS(final Activity activity) {
        LocationManager locationManager
                = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so the prompt appears whenever it is off, whatever
        // other providers report.
        boolean gps_enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enable) {
            try {
                DialogUtil.showDialog(activity,
                        "定位功能未开启，请先前往设置页面开启定位功能", "", "前往", "不同意", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                switch (whichButton) {
                                    // Button index 0 opens the location settings screen under
                                    // request code 997, which the activity receives in
                                    // onActivityResult. Any other index does nothing here.
                                    case 0:

                                        //跳转到系统设置页面
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        activity.startActivityForResult(intent, 997);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setCancelable(false);
            } catch (Exception e) {
                // Any exception while showing the dialog is printed and swallowed, so the caller
                // continues without a prompt.
                e.printStackTrace();
            }
        }
    }

}
