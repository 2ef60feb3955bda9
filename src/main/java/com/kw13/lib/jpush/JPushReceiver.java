package com.kw13.lib.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.hwangjr.rxbus.RxBus;
import com.kw13.lib.KwApp;
import com.kw13.lib.model.PushBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push service's broadcasts: an arriving notification goes to the app's push handling and, under
 * its numberId, its data to the RxBus subscribers; a tapped one opens its page through the launcher,
 * relaunched with it, which opens it at once when the app is running and after its start when not.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushBean bean = pushOf(intent);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            KwApp.getInstance().onReceivePushMessage(bean);
            RxBus.get().post(bean.numberId, bean.data);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            KwApp.getInstance().toPager(true, bean);
        }
    }

    private static PushBean pushOf(Intent intent) {
        // The push's extras are a JSON object carrying numberId, data and message_num.
        PushBean bean = new PushBean();
        try {
            String json = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            JSONObject extra = new JSONObject(json != null ? json : "{}");
            bean.numberId = extra.optString("numberId");
            bean.data = extra.optString("data");
            bean.message_num = extra.optString("message_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean.title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        bean.content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        bean.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        bean.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        return bean;
    }
}
