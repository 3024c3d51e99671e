package com.zalnovex.yhfreshmarket.manager.bean.product.member;

import java.io.Serializable;

/**
 * A member who praised a product; defaults are 0 and "", so fields are never null unless the JSON
 * sends null.
 */
public class PraisePerson implements Serializable {

	/**
	 * 点赞 会员id <br/>
	 */
	public long memberId = 0;

	/**
	 * 点赞 会员名称 <br/>
	 */
	public String memberName = "";

	/**
	 * 点赞 会员头像地址 <br/>
	 */
	public String memberHeadUrl = "";

	/**
	 * 点赞商品id
	 */
	public long productId = 0;
}
