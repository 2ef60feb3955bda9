/*
 * Carries a push notification's text fields and ids, and can be passed between Android components
 * as a Parcelable. writeToParcel writes content, data, message_num, numberId, title, msgId and
 * notificationId in that order. The Parcel constructor reads them back in the same order, and
 * CREATOR exposes that constructor to the framework.
 */
package com.kw13.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushBean implements Parcelable {

    public String content;
    public String data;
    public String message_num;
    public String numberId;
    public String title;
    public String msgId;
    public int notificationId;

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getMessage_num() {
        return message_num;
    }

    public String getNumberId() {
        return numberId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage_num(String message_num) {
        this.message_num = message_num;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. Adding or moving a field on one
        // side only shifts every later value, e.g. title would be read into msgId.
        dest.writeString(this.content);
        dest.writeString(this.data);
        dest.writeString(this.message_num);
        dest.writeString(this.numberId);
        dest.writeString(this.title);
        // msgId and notificationId have no accessors but are still parceled, so their values
        // survive the trip.
        dest.writeString(this.msgId);
        dest.writeInt(this.notificationId);
    }

    /**
     * Leaves every string null and notificationId 0, for code that fills the fields directly.
     */
    public PushBean() {
    }

    public PushBean(Parcel in) {
        this.content = in.readString();
        this.data = in.readString();
        this.message_num = in.readString();
        this.numberId = in.readString();
        this.title = in.readString();
        this.msgId = in.readString();
        this.notificationId = in.readInt();
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
