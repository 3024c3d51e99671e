/*
 * A FrameLayout with only a context constructor and no added behavior.
 */
package com.zalnovex.yhglobal.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class PullBackLayout extends FrameLayout
{

	public PullBackLayout(Context context)
	{
		super(context);

	}
}
