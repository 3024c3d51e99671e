/*
 * Plain holder that pairs a member id with its access token and credential strings.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

public class User {
    public long memberId;

    public String accessToken;

    public String user;

    public String secret;
    public String pwd;

}
