// Stand-in for the Tinker hot-patch SDK: received patches are not applied (there is no patcher).
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
