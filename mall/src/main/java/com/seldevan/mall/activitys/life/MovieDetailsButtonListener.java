/*
 * Gives DetailsClickListener MoiveDetailActivity's _details field, read again at each tap.
 */
package com.seldevan.mall.activitys.life;

/** "More": the film's details (HTML) in DetailWebViewActivity. */
public class MovieDetailsButtonListener extends DetailsClickListener {
	public MovieDetailsButtonListener(MoiveDetailActivity activity) {
		super(activity, () -> activity._details);
	}
}
