/*
 * Holds one merchant record with coordinates as doubles, a distance already given as a string, a
 * logo and a list of image URLs.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class MerchantsItem extends BaseResult{
	public String id;
	public String name;
	public String address;
	public String contact;
	public double latitudeValue;
	public double longitudeValue;
	public String distance;
	public String details;
	public String logoImage;
	public List<String> images;
	public String sellerName;
	
}
