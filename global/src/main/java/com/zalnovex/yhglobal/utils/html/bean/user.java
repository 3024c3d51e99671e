/*
 * User data holder; strings start empty and guest starts false.
 */
package com.zalnovex.yhglobal.utils.html.bean;

public class user {
	public String id = "";// 用户id
	public String name = "";// 用户姓名
	public String portraitUri = "";// 用户头像
	public boolean guest = false;// 是否游客
}
