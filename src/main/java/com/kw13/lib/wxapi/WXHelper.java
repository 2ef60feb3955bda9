package com.kw13.lib.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kw13.lib.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlenix.app.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Talks to the WeChat app: registers this app with it, builds share requests and sends them and
 * login (auth) requests. Each request gets its own transaction, which WXEntryActivity hands back
 * with the result.
 */
public class WXHelper {

    /**
     * WeChat takes thumbnails up to 32 KB; they are scaled to this edge first.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI api;

    public static void register() {
        Context context = BaseApp.getInstance();
        String appId = context.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * A null request (nothing to share) is not sent.
     */
    public static boolean sendReq(BaseReq req) {
        return req != null && api.sendReq(req);
    }

    /**
     * Asks WeChat to log the user in; the code comes back through WXEntryActivity.
     */
    public static void auth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "auth";
        req.transaction = transaction("auth");
        sendReq(req);
    }

    public static SendMessageToWX.Req buildImageReq(Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        return buildReq("img", msg);
    }

    public static SendMessageToWX.Req buildImageReq(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.thumbData = thumbData(bitmap);
        return buildReq("img", msg);
    }

    /**
     * Loads the image from url on the calling thread; null when it can't be read.
     */
    public static SendMessageToWX.Req buildImageReq(URL url) {
        Bitmap bitmap;
        try (InputStream in = url.openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap == null ? null : buildImageReq(bitmap);
    }

    public static SendMessageToWX.Req buildWebpageReq(boolean isTimeLine, String url, String title,
                                                      String description, Bitmap thumb) {
        return buildWebpageReq(isTimeLine, url, title, description, thumb == null ? null : thumbData(thumb));
    }

    /**
     * The moments feed shows only the title, so there the description is added to it.
     */
    public static SendMessageToWX.Req buildWebpageReq(boolean isTimeLine, String url, String title,
                                                      String description, byte[] thumbData) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = isTimeLine && !description.isEmpty() ? title + " " + description : title;
        msg.description = description;
        msg.thumbData = thumbData;
        return buildReq("webpage", msg);
    }

    private static SendMessageToWX.Req buildReq(String type, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction(type);
        req.message = msg;
        return req;
    }

    private static String transaction(String type) {
        return type + System.currentTimeMillis();
    }

    private static byte[] thumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
