/*
 * Describes one card tier of a membership card, with card number, status, dates and flags for main
 * and merged cards.
 */
package com.seldevan.mall.manager.bean.vipcard;

import android.os.Parcel;
import android.os.Parcelable;

public class Grades implements Parcelable {
	public boolean isMain;
	public String image;
	public String cardNo;
	public String cardTier;
	public String startDt;
	public String status;
	public String name;
	public String activeFlag;
	public String tier;
	public boolean combinded;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Reports the merged flag by returning the combinded field unchanged.
	 */
	public boolean isMerged() {
		return combinded;
	}
}
