/*
 * Wires MoiveDetailActivity's showDetail and stopRefresh into DetailResponseHandler, so codes 6
 * and 7 behave as on the catering detail.
 */
package com.seldevan.mall.activitys.life;

/** MoiveDetailActivity's result: 6 the film's detail, 7 an error text; the pull ends either way. */
public class MovieDetailHandler extends DetailResponseHandler {
	public MovieDetailHandler(MoiveDetailActivity activity) {
		super(activity, activity::showDetail, activity::stopRefresh);
	}
}
