package com.kw13.lib.model;

/**
 * Reply of a user-info request.
 */
public interface IGetUser {

    IUser getUser();
}
