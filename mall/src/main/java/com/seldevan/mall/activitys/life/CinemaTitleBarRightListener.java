package com.seldevan.mall.activitys.life;

/** CinemaActivity's district filter (as the catering list's). */
public class CinemaTitleBarRightListener extends TitleBarRightListener {
	public CinemaTitleBarRightListener(CinemaActivity activity) {
		super(activity);
	}
}
