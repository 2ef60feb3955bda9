package com.kw13.lib.model;

/**
 * Reply of a login: the user and its token.
 */
public interface ILogin {

    IUser getUser();

    String getToken();
}
