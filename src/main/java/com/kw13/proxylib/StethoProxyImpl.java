/*
 * Provides a static init hook that takes the Application and does nothing with it.
 */
package com.kw13.proxylib;

import android.app.Application;

public class StethoProxyImpl {
    public static void init(Application application) {
    }
}
