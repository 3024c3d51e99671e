/*
 * Describes one advert entry and builds lists of them from home-page slide adverts.
 * getAdvertResultList copies each SlidAdv's image with no check. It copies the other fields only
 * when they pass a length check, so fields that have a default stay as empty strings rather than
 * null when the source value is missing or too short. Fields with no default, such as name,
 * description or linkType, are filled only through their setters.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBean;

import java.util.ArrayList;
import java.util.List;

/**
* 每个广告对象
 */
public class AdvertResult {

    public String sdkshopID;

    public String name;

    public String description;

    public String linkType;

    public String linkContent;

    public String image;
    
    public String productId = "";
    
    public String adUrl = "";
    
    public String shopId = "";
    
    public String adName = "";

    public String id = "";

    public String isNav;

    public String pointType = "";

    public String searchWords = "";
    

	
	
	public String getSdkshopID() {
		return sdkshopID;
	}

	public void setSdkshopID(String sdkshopID) {
		this.sdkshopID = sdkshopID;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns a new list with one entry per element, in input order, and an empty input gives an
     * empty list. A null list fails, since the for-each loop dereferences it.
     */
    public static ArrayList<AdvertResult> getAdvertResultList(List<HomePageBean.SlidAdv> advList){
    	ArrayList<AdvertResult> avResultList = new ArrayList<AdvertResult>();
    	for (HomePageBean.SlidAdv adv : advList) {
    		AdvertResult result = new AdvertResult();
    		// Copied without a check, so a null ad_img leaves image null.
    		result.setImage(adv.ad_img);
    		// The URL is kept only if it is longer than two characters: "ab" is dropped and adUrl
    		// stays "", while "abc" is copied.
    		if(adv.ad_url!=null&&adv.ad_url.length()>2){
    			result.adUrl = adv.ad_url;
    		}
    		if(adv.product_id!=null&&adv.product_id.length()>0){
    			result.productId = adv.product_id;
    		}
    		// The name needs at least two characters, so a one-character name leaves adName as "".
    		if(adv.ad_name!=null&&adv.ad_name.length()>1){
    			result.adName = adv.ad_name;
    		}
            if(adv.pointType!=null&&adv.pointType.length()>0){
                result.pointType = adv.pointType;
            }
            if(adv.searchWords != null && adv.searchWords.length() > 0) {
                result.searchWords = adv.searchWords;
            }
    		avResultList.add(result);
		}
    	return avResultList;
    }
    
}
