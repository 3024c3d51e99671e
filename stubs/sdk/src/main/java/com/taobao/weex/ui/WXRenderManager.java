// Stand-in for the Weex SDK: looks up rendered components; without a renderer no component exists.
package com.taobao.weex.ui;

import com.taobao.weex.ui.component.WXComponent;

public class WXRenderManager {
    public WXComponent getWXComponent(String instanceId, String ref) {
        return null;
    }
}
