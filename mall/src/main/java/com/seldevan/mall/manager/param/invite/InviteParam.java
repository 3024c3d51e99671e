/*
 * Invitation request fields. Its identify field hides BaseParam's field of the same name.
 */
package com.seldevan.mall.manager.param.invite;

import com.seldevan.mall.manager.param.base.BaseParam;

public class InviteParam extends BaseParam {
	public String identify;
	public String type;
	public String inviteNo;
	public String code;
}
