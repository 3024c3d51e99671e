// Stand-in for the Umeng social SDK (4.x): sign-in handler of one platform.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
