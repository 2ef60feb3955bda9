package com.kw13.lib.model;

/**
 * The logged-in user as the library reads it.
 */
public interface IUser {

    String getId();

    String getAvatar();

    /**
     * A doctor's helper works for a doctor; its pushes go to that doctor's id.
     */
    boolean isDoctorHelper();

    String getDoctorId();
}
