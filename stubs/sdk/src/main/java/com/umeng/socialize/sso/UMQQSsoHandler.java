// Stand-in for the Umeng social SDK (4.x): sign-in handler of one platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
