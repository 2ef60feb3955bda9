/*
 * Route configuration helpers that call a static configFor(RouteContext, Object, Bundle) method on
 * a given class by reflection. The Method found for each class is cached in a shared static map.
 */
package com.kw13.lib.decorators;

import android.os.Bundle;

import com.obvitro.router.AbstractRouter;

import java.lang.reflect.Method;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class RouterConstants {

    public static final HashMap<Class, Integer> classIds = new HashMap<>();

    /**
     * Filled on the first lookup for each class and reused afterwards; entries are never removed.
     */
    public static final HashMap<Class, Method> configMethods = new HashMap<>();

    public static boolean invokeConfigFor(Class clazz, AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
        try {
            Method m = configMethods.get(clazz);
            if (m == null) {
                m = clazz.getMethod("configFor", AbstractRouter.RouteContext.class, Object.class, Bundle.class);
                configMethods.put(clazz, m);
            }
            // The method is invoked with a null receiver, so configFor must be static on the
            // target class; its Boolean result is returned as is.
            return (Boolean) m.invoke(null, context, params, bundle);
        } catch (Throwable t) {
            // lookup or invocation failed: treat as configured
        }
        return true;
    }

    public static boolean configFor(Class clazz, AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
        // A class registered in classIds is not configured by reflection and yields false; any
        // other class goes through invokeConfigFor.
        if (classIds.containsKey(clazz)) {
            classIds.get(clazz).intValue();
            return false;
        } else {
            return invokeConfigFor(clazz, context, params, bundle);
        }
    }
}
