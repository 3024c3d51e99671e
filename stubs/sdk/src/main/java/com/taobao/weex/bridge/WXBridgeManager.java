// Stand-in for the Weex SDK: the bridge to the page script; without a script engine callbacks go nowhere.
package com.taobao.weex.bridge;

public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    public void callback(String instanceId, String callback, Object data) {
    }
}
