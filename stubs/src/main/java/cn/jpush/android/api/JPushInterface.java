// Stand-in for JPush's JPushInterface (cn.jpush.android.api), a device push service the registry does
// not serve: a plain stand-in. Clearing notifications cancels this app's notifications; there is no
// launcher badge here, so setting its number does nothing.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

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
