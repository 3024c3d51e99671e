// Stand-in for the Umeng social SDK (4.x): share content for one platform.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
