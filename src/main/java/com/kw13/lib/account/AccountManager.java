package com.kw13.lib.account;

import com.zenlenix.app.BaseApp;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.network.utils.RxUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.PreferencesUtils2;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.model.AccountInfo;
import com.kw13.lib.model.IGetUser;
import com.kw13.lib.model.IUser;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Keeps the account in the "account_info" preferences: the token ("account_token"), the user as
 * json ("account_user") and the last login phone ("account_phone"). The user object itself lives
 * in memory only; after a restart it is null until the app reads the json back or refreshes it.
 * Being logged in means holding a token.
 */
public class AccountManager implements IAccountManager {

    public static final String SP_NAME = "account_info";
    public static final String KEY_USER = "account_user";
    public static final String KEY_TOKEN = "account_token";
    public static final String KEY_PHONE = "account_phone";

    private static final AccountManager INSTANCE = new AccountManager();

    public final AccountInfo accountInfo = new AccountInfo();
    public final AccountImpl accountImpl = new AccountImpl();
    private boolean loaded;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public PreferencesUtils2 sp() {
        return PreferencesUtils2.getSp(BaseApp.getInstance(), SP_NAME);
    }

    @Override
    public AccountInfo getAccountInfo() {
        if (!loaded) {
            loaded = true;
            accountInfo.token = sp().getString(KEY_TOKEN, null);
        }
        return accountInfo;
    }

    @Override
    public boolean isLogin() {
        return CheckUtils.isAvailable(getAccountInfo().getToken());
    }

    @Override
    public void save(IUser user) {
        getAccountInfo().user = user;
        sp().putString(KEY_USER, user == null ? "" : GsonUtils.getGson().toJson(user));
    }

    @Override
    public void saveToken(String token) {
        getAccountInfo().token = token;
        sp().putString(KEY_TOKEN, token);
    }

    @Override
    public void savePhone(String phone) {
        sp().putString(KEY_PHONE, phone);
    }

    public String getPhone() {
        return sp().getString(KEY_PHONE, "");
    }

    /**
     * Forgets user and token; the login phone stays for the next login.
     */
    @Override
    public void logout() {
        getAccountInfo().user = null;
        accountInfo.token = null;
        sp().removeKey(KEY_USER);
        sp().removeKey(KEY_TOKEN);
    }

    public AccountImpl getAccountImpl() {
        return accountImpl;
    }

    public class AccountImpl {
        /**
         * Requests the user, stores it and then calls onNext; a failure goes to onError when one
         * is given.
         */
        public <T extends IGetUser> void updateUser(Observable<JsonDataResponse<T>> observable,
                                                    final Action0 onNext, final Action1<Throwable> onError) {
            observable.compose(RxUtils.<T>normalParseSchedulers())
                    .subscribe(new SimpleNetAction<T>() {
                        @Override
                        public void onSuccess(T data) {
                            if (data != null) {
                                save(data.getUser());
                            }
                            if (onNext != null) {
                                onNext.call();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (onError != null) {
                                onError.call(e);
                            }
                        }
                    });
        }
    }
}
