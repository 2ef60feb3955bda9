package com.kw13.lib.router;

import android.os.Bundle;
import android.os.Parcelable;

import com.obvitro.router.AbstractRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Route plugins: small steps a decorator's configFor runs while a route is built.
 */
public class PluginFactory {

    /**
     * A plugin that copies the route's params (a Map) into a Bundle stored in the route's extras
     * under the given key.
     */
    public static ParamsPlugin createParamsPlugin(String key) {
        return new ParamsPlugin(key);
    }

    public static class ParamsPlugin {
        public final String key;

        public ParamsPlugin(String key) {
            this.key = key;
        }

        @SuppressWarnings("unchecked")
        public void outputFor(AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
            Bundle out = new Bundle();
            if (params instanceof Map) {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) params).entrySet()) {
                    put(out, entry.getKey(), entry.getValue());
                }
            }
            bundle.putBundle(key, out);
        }
    }

    @SuppressWarnings("unchecked")
    public static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof ArrayList) {
            bundle.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
