/*
 * Empty subclass of the social library's WBShareCallBackActivity that adds no behavior.
 */
package com.zalnovex.yhglobal;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class  WBShareActivity extends WBShareCallBackActivity {}
