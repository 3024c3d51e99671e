// Stand-in for the Tinker hot-patch SDK: a received patch file is kept in the app's tinker folder for the next start (there is no patcher to apply it).
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TinkerInstaller {
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        File patch = new File(patchLocation);
        if (!patch.isFile()) return;
        File dir = new File(context.getFilesDir().getParentFile(), "tinker");
        try {
            Files.createDirectories(dir.toPath());
            Files.copy(patch.toPath(), new File(dir, patch.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // not kept: the patch stays unreceived
        }
    }
}
