package com.kw13.lib.model;

/**
 * The account held by AccountManager: the user (null until saved or refreshed) and the token.
 */
public class AccountInfo {
    public IUser user;
    public String token;

    public IUser getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
