/*
 * The area id and name pair, the same pair that SuperApplicationLike.setBiz takes from a Bizz.
 */
package com.zalnovex.yhglobal.bean.usercenter.address;

import java.io.Serializable;

/** The business area that delivers to a picked address. */
public class BizDispatchEntity implements Serializable {
    public int bizId;
    public String bizName;
}
