/*
 * Plain holder with public fields; it is not Serializable, so unlike the other beans it cannot go
 * through Java serialization.
 */
package com.seldevan.mall.manager.bean.nearmarket;

import java.util.ArrayList;

/** The nearby market: its shop, licence image, advert list, recommended goods and slides. */
public class mNearMarketData {
	public Shop shop;
	public String lic_url;
	public ArrayList<NearList> list;
	public ArrayList<Recommend> recommend;
	public ArrayList<Slide> slides;
}
