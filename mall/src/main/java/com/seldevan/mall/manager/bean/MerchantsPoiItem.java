/*
 * Keeps a map point of interest in Serializable form, its id, title and coordinates set by the
 * constructor or copied from an AMap PoiItem. Equality rests only on poiId.
 */
package com.seldevan.mall.manager.bean;

import com.amap.api.services.core.PoiItem;

import java.io.Serializable;

public class MerchantsPoiItem implements Serializable{

	private String poiId;

	private double latitude;
	private double longitude;
	
	private String title;

	public MerchantsPoiItem(){
		
	}
	
	public MerchantsPoiItem(String poiId, double latitude, double longitude,
			String title) {
		super();
		this.poiId = poiId;
		this.title = title;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Reads coordinates through getLatLonPoint(), so a null poiItem or a null point throws
	 * NullPointerException before latitude is set.
	 */
	public void copyFrom(PoiItem poiItem){
		this.poiId = poiItem.getPoiId();
		this.title = poiItem.getTitle();
		this.latitude = poiItem.getLatLonPoint().getLatitude();
		this.longitude = poiItem.getLatLonPoint().getLongitude();
	}
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		MerchantsPoiItem other = (MerchantsPoiItem) obj;
		// An item with a null poiId equals no other item, not even one also null, though it still
		// equals itself through the identity check; title and coordinates never affect the result.
		if(poiId == null || other == null){
			return false;
		}else if(!poiId.equals(other.poiId)){
			return false;
		}
		return true;
	}
	
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getPoiId() {
		return poiId;
	}


	public String getTitle() {
		return title;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
