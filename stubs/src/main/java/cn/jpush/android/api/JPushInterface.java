// Stand-in for JPush's JPushInterface (cn.jpush.android.api), a device push service the registry does
// not serve: a plain stand-in. Clearing notifications cancels this app's notifications; there is no
// push service or launcher badge here, so starting, stopping, aliases and the badge number do nothing.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
