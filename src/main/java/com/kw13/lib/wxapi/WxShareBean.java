/*
 * Holds the data for one WeChat share (an image, or a web page with a thumbnail) and turns it into
 * an SDK SendMessageToWX.Req through toReq. It implements Parcelable so it can be passed between
 * Android components. The Parcel constructor and writeToParcel must handle the fields in the same
 * order. currentShare is a static slot shared by every instance.
 */
package com.kw13.lib.wxapi;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.BitmapUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 微信分享 请求类对象
 */

public class WxShareBean implements Parcelable {

    //分享到会话中
    public static int SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
    //分享到朋友圈中
    public static int SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Picks the branch in toReq: "image" or "page". Any other value makes toReq return null.
     */
    public String reqType = "image"; //微信分享请求类型, 默认是图片类型

    public String imgPath; //图片文件路径
    public String imgUrl; //图片Url路径
    public byte[] imgByte; //图片byte[] 数据
    public Bitmap bitmap; //图片bitmap 数据
    /**
     * -1 is the "no resource" marker that toReq checks before using this id.
     */
    @DrawableRes
    public int imgResId = -1; //图片R资源表的ID

    public String pageUrl;
    /**
     * Read only in the "page" branch of toReq. It is separate from the scene argument that toReq
     * stamps on the request.
     */
    public boolean isTimeLine;  //是网站页面分享至朋友圈
    public String pageTitle; //网页标题
    public String pageDescription; //网页描述语

    /**
     * Nothing in this class reads or writes this field.
     */
    public static WxShareBean currentShare;

    public WxShareBean() {

    }

    /**
     * Must read in the exact order that writeToParcel writes. Reordering one side misreads every
     * later field. For example, imgResId is last on both sides.
     */
    public WxShareBean(Parcel in) {
        reqType = in.readString();
        imgPath = in.readString();
        imgUrl = in.readString();
        imgByte = in.createByteArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());

        pageUrl = in.readString();
        isTimeLine = in.readByte() != 0;
        pageTitle = in.readString();
        pageDescription = in.readString();

        imgResId = in.readInt();
    }

    /**
     * Returns null when no request can be built. For images the source priority is: a live bitmap,
     * then imgPath, imgUrl, imgResId, and finally imgByte. For example, a recycled bitmap, an
     * empty imgPath and a set imgUrl lead to the URL being used.
     */
    public SendMessageToWX.Req toReq(int scene) {

        SendMessageToWX.Req req = null;

        if ("image".equals(reqType)) {
            // A recycled bitmap cannot be read, so the code falls through to the next source.
            if (bitmap != null && !bitmap.isRecycled()) {
                req = WXHelper.buildImageReq(bitmap);
            } else if (!StringUtils.isEmpty(imgPath)) {
                req = WXHelper.buildImageReq(imgPath);
            } else if (!StringUtils.isEmpty(imgUrl)) {
                try {
                    req = WXHelper.buildImageReq(new URL(imgUrl));
                } catch (MalformedURLException e) {
                    // A malformed imgUrl leaves req null. The later imgResId and imgByte sources
                    // are not tried, because the else-if chain has already matched.
                    e.printStackTrace();
                }
            } else if (imgResId != -1) {
                // Resolves the drawable through the app-wide BaseApp instance, so that instance
                // must already exist.
                req = WXHelper.buildImageReq(BitmapUtils.drawable2bitmap(BaseApp.getInstance().getDrawable(imgResId)));
            } else if (imgByte != null) {
                req = WXHelper.buildImageReq(BitmapUtils.bytes2Bimap(imgByte));
            }
        } else if ("page".equals(reqType)) {
            // Without an available pageUrl no request is built, and toReq returns null.
            if (CheckUtils.isAvailable(pageUrl)) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    req = WXHelper.buildWebpageReq(isTimeLine, pageUrl, SafeValueUtils.getString(pageTitle), SafeValueUtils.getString(pageDescription), bitmap);
                } else {
                    req = WXHelper.buildWebpageReq(isTimeLine, pageUrl, SafeValueUtils.getString(pageTitle), SafeValueUtils.getString(pageDescription), imgByte);
                }
            }
        }
        // The scene is set only when a branch produced a request, so a null result is returned
        // unchanged.
        if (req != null) {
            req.scene = scene;
        }
        return req;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reqType);
        dest.writeString(imgPath);
        dest.writeString(imgUrl);
        dest.writeByteArray(imgByte);
        dest.writeParcelable(bitmap, flags);

        dest.writeString(pageUrl);
        // Stores the boolean as one byte (1 or 0), matching the readByte() != 0 check in the
        // constructor.
        dest.writeByte((byte) (isTimeLine ? 1 : 0));
        dest.writeString(pageTitle);
        dest.writeString(pageDescription);

        dest.writeInt(imgResId);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<WxShareBean> CREATOR = new Creator<WxShareBean>() {
        @Override
        public WxShareBean createFromParcel(Parcel in) {
            return new WxShareBean(in);
        }

        @Override
        public WxShareBean[] newArray(int size) {
            return new WxShareBean[size];
        }
    };
}
