package com.kw13.lib.decorator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zenlenix.app.DLog;
import com.kw13.lib.CoreActivity;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.router.KwRouter;

import java.io.Serializable;

/**
 * Opens screens by route name. The route table (KwRouter) names the decorators of the screen; the
 * intent carries them to the decorated activity together with the caller's arguments:
 * a Bundle under "arguments", an object (Parcelable or Serializable) under "obj_arguments" in that Bundle, a single value (SimpleSetArgs)
 * under "extra_argument".
 *
 * The host may be a Context, an Activity, a Fragment or a Decorator; results come back to it.
 */
public class IntentUtils {

    public static final String SCHEME = "kw13";

    public interface SetArgs {
        void setArgs(Intent intent);
    }

    /**
     * One plain value (a String, a number or a boolean) read back by getStringArgs/getIntArgs; a
     * Bundle or a Parcelable goes where Bundle and object arguments go.
     */
    public static class SimpleSetArgs implements SetArgs {
        public final Object value;

        public SimpleSetArgs(Object value) {
            this.value = value;
        }

        @Override
        public void setArgs(Intent intent) {
            String key = KwLibConstants.KEY.EXTRA;
            if (value instanceof Bundle) {
                intent.putExtra(KwLibConstants.KEY.ARGUMENTS, (Bundle) value);
            } else if (value instanceof Parcelable) {
                putObjArgs(intent, value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value != null) {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    public static String getReactNativeUrl(String module, String component, String scheme) {
        return scheme + "://" + module + "/" + component;
    }

    // ---- intents

    public static Intent getIntent(Context context, String route) {
        return getIntent(context, null, route, null);
    }

    public static Intent getIntent(Context context, String route, Object args) {
        return getIntent(context, null, route, args);
    }

    public static Intent getIntent(Context context, Class<?> host, String route) {
        return getIntent(context, host, route, null);
    }

    /**
     * Returns null when no route of that name exists.
     */
    public static Intent getIntent(Context context, Class<?> host, String route, Object args) {
        Bundle extras = new Bundle();
        if (!KwRouter.getInstance().route(route, extras)) {
            DLog.e("IntentUtils", "no route: " + route);
            return null;
        }
        Intent intent = new Intent(context, host != null ? host : CoreActivity.class);
        intent.putExtras(extras);
        putArgs(intent, args);
        return intent;
    }

    public static void putArgs(Intent intent, Object args) {
        if (args == null) {
            return;
        }
        if (args instanceof Bundle) {
            intent.putExtra(KwLibConstants.KEY.ARGUMENTS, (Bundle) args);
        } else if (args instanceof SetArgs) {
            ((SetArgs) args).setArgs(intent);
        } else if (args instanceof Parcelable) {
            putObjArgs(intent, args);
        } else if (args instanceof String || args instanceof Number || args instanceof Boolean) {
            new SimpleSetArgs(args).setArgs(intent);
        } else if (args instanceof Serializable) {
            putObjArgs(intent, args);
        }
    }

    /** An object argument goes among the route arguments, where the screens read it. */
    private static void putObjArgs(Intent intent, Object args) {
        Bundle bundle = new Bundle();
        if (args instanceof Parcelable) {
            bundle.putParcelable(KwLibConstants.KEY.OBJ_ARGUMENTS, (Parcelable) args);
        } else {
            bundle.putSerializable(KwLibConstants.KEY.OBJ_ARGUMENTS, (Serializable) args);
        }
        intent.putExtra(KwLibConstants.KEY.ARGUMENTS, bundle);
    }

    // ---- starts

    public static void gotoActivity(Object host, String route) {
        start(host, null, route, null, -1);
    }

    public static void gotoActivity(Object host, String route, Object args) {
        start(host, null, route, args, -1);
    }

    public static void gotoActivity(Object host, String route, Class<?> hostClass) {
        start(host, hostClass, route, null, -1);
    }

    public static void gotoActivity(Object host, String route, Class<?> hostClass, Object args) {
        start(host, hostClass, route, args, -1);
    }

    public static void gotoActivityForResult(Object host, String route, int requestCode) {
        start(host, null, route, null, requestCode);
    }

    public static void gotoActivityForResult(Object host, String route, int requestCode, Object args) {
        start(host, null, route, args, requestCode);
    }

    public static void gotoActivityForResult(Object host, String route, Class<?> hostClass, int requestCode, Object args) {
        start(host, hostClass, route, args, requestCode);
    }

    /**
     * A negative requestCode starts without a result. A plain (non-Activity) context starts the
     * screen in a new task.
     */
    public static void start(Object host, Class<?> hostClass, String route, Object args, int requestCode) {
        if (host instanceof Decorator) {
            host = ((Decorator) host).getDecorated();
        }
        Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        if (context == null) {
            return;
        }
        Intent intent = getIntent(context, hostClass, route, args);
        if (intent == null) {
            return;
        }
        if (host instanceof Fragment) {
            if (requestCode >= 0) {
                ((Fragment) host).startActivityForResult(intent, requestCode);
            } else {
                ((Fragment) host).startActivity(intent);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
