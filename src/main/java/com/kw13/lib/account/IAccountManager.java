package com.kw13.lib.account;

import com.kw13.lib.model.AccountInfo;
import com.kw13.lib.model.IUser;

/**
 * The logged-in account: its user and token, kept across starts.
 */
public interface IAccountManager {

    AccountInfo getAccountInfo();

    boolean isLogin();

    void save(IUser user);

    void saveToken(String token);

    void savePhone(String phone);

    void logout();
}
