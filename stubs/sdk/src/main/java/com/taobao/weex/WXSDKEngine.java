// Stand-in for the Weex SDK: engine set-up and the module registry.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        // Only records the application and ignores the config, whereas Weex's initialize also
        // starts its engine and loads the script framework.
        WXEnvironment.sApplication = application;
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) return false;
        MODULES.put(name, moduleClass);
        return true;
    }
}
