/*
 * A plain holder of the login answer, with no logic.
 */
package com.zalnovex.yhglobal.bean.biz;

/** The answer of a login: the member and the token and secret that sign later requests. */
public class LoginEntity {
    public String accessToken;
    public String secret;
    public long memberId;
}
