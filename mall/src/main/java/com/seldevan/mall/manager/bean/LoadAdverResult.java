/*
 * Extends the shared result base with a data object listing advert images, each with a url and
 * start and end times kept as strings.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class LoadAdverResult extends BaseResult{
	public LoadAdverResultData data;
	public class LoadAdverResultData{
		public ArrayList<LoadAdverImages> images;
	}
	
	public class LoadAdverImages extends BaseResult{
		public String url;
		public String startTime;
		public String endTime;
	}
}
