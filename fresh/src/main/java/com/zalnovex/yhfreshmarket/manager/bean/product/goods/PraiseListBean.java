/*
 * Wraps a like-list response. Its data key holds the PraisePerson entries together with a
 * praiseCount total.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.goods;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.member.PraisePerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PraiseListBean extends ResponseBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible edits to this
	 * class.
	 */
	private static final long serialVersionUID = 8439700252657824095L;

	@SerializedName("data")
	public Data data;
	/**
	 * Implements Serializable so that a wrapper with data set can be serialized.
	 */
	public  class Data implements Serializable{
		@SerializedName("praisePersons")
		public ArrayList<PraisePerson> praisePersons;
		/**
		 * praiseCount comes from its own JSON key and is not computed from praisePersons, so the
		 * two can differ.
		 */
		@SerializedName("praiseCount")
		public int praiseCount;
	}
}
