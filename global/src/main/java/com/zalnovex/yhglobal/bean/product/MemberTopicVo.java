/*
 * Empty Serializable type with no fields, so any JSON mapped onto it keeps nothing.
 */
package com.zalnovex.yhglobal.bean.product;

import java.io.Serializable;

public class MemberTopicVo implements Serializable {
}
