package com.kw13.lib.exception;

import com.kw13.lib.model.IUser;

/**
 * Carries the logged-in user into a crash report, attached as a suppressed exception.
 */
public class KwUserInfo extends Exception {

    public KwUserInfo(IUser user) {
        super("user id: " + user.getId() + (user.isDoctorHelper() ? ", helper of doctor " + user.getDoctorId() : ""));
    }
}
