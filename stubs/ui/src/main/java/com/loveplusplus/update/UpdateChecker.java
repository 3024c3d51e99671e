// Stand-in for the android-auto-update library (written from the callers; no vendor code).
package com.loveplusplus.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class UpdateChecker {
    /**
     * Offers an update: the dialog shows the release notes; "update" opens the package's download
     * address. A forced update cannot be dismissed or put off.
     */
    public static void showDialog(final Context context, String content, final String apkUrl, boolean force) {
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } catch (ActivityNotFoundException | NullPointerException e) {
                            Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        if (!force) b.setNegativeButton("以后再说", null);
        b.show();
    }
}
