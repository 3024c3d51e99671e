/*
 * Plain data holder for a member's session and profile; DBUserManager stores and reloads every
 * field except pwd and user.
 */
package com.zalnovex.yhglobal.db;

public class User {
    public long memberId; // MemberId
    public String accessToken; // AccessToken

    public String pwd;
    public String secret;
    public String user;
    public String name;   //NickName
    public String head;   // 头像URL
    public int verifyMobile = 0;  //是否需要验证手机

}
