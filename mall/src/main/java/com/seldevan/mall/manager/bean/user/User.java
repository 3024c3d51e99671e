/*
 * Holds an account's id, secret and token, plus a flag for whether the account is new. Its getters
 * and setters store and return values without checks.
 */
package com.seldevan.mall.manager.bean.user;

import com.seldevan.mall.manager.bean.BaseResult;

public class User extends BaseResult {
    private String accountId;
    private String secret;
    private String token;
    private boolean newUser;

    public String getAccountId() {
        return accountId;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    /**
     * This boolean getter uses the is prefix, and newUser reads false when it was never set.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
