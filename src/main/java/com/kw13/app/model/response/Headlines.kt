/*
 * Data-binding model of a headline item carrying like and share state; it is also Parcelable. Each
 * counter or flag setter notifies its own binding property, and the two count setters also notify
 * the derived display strings. As a result, changes made by onLove, onShare, update or the parcel
 * constructor all reach bound views. writeToParcel and the parcel constructor must keep the same
 * field order.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.kw13.app.BR

class Headlines() : BaseObservable(), Parcelable {

    var id: Int = 0
    var title: String? = null
    var cover: String? = null
    var detail_url: String? = null
    var summary: String? = null
    var share_url: String? = null
    var share_desc: String? = null

    /**
     * The setter also notifies showLoveCount because that string is derived from this count.
     */
    @SerializedName("show_like_num")
    @Bindable
    var loveCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.loveCount)
            notifyPropertyChanged(BR.showLoveCount)
        }
    @SerializedName("is_like")
    @Bindable
    var loved = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.loved)
        }
    @SerializedName("show_share_num")
    @Bindable
    var shareCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.shareCount)
            notifyPropertyChanged(BR.showShareCount)
        }
    @SerializedName("is_over_reward_limit")
    @Bindable
    var shareLimit = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.shareLimit)
        }
    @SerializedName("is_share")
    @Bindable
    var shared = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.shared)
        }


    /**
     * Counts above 9999 collapse to a fixed label: 12000 shows "1w+", while 9999 shows "9999".
     */
    @get:Bindable
    val showLoveCount: String get() = if (loveCount > 9999) "1w+" else "$loveCount"

    @get:Bindable
    val showShareCount: String get() = if (shareCount > 9999) "1w+" else "$shareCount"

    /**
     * Reads fields in exactly the order writeToParcel writes them. The counters are assigned
     * through their setters, so binding notifications fire here too.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        cover = parcel.readString()
        detail_url = parcel.readString()
        summary = parcel.readString()
        share_url = parcel.readString()
        share_desc = parcel.readString()
        shareCount = parcel.readInt()
        loveCount = parcel.readInt()
        loved = parcel.readInt()
        shared = parcel.readInt()
        shareLimit = parcel.readInt()
    }

    /**
     * Toggles the like: loved 1 with count 5 becomes 0 and 4, and any other loved value becomes 1
     * with the count going up by one.
     */
    fun onLove() {
        if (loved == 1) {
            loved = 0
            loveCount--
        } else {
            loved = 1
            loveCount++
        }
    }

    /**
     * Increments the count on every call, whatever shared already was.
     */
    fun onShare() {
        shared = 1
        shareCount++
    }

    /**
     * Copies only the counters and flags from data; id, title and the other text fields keep their
     * current values.
     */
    fun update(data: Headlines) {
        shareLimit = data.shareLimit
        shareCount = data.shareCount
        loveCount = data.loveCount
        loved = data.loved
        shared = data.shared
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(detail_url)
        parcel.writeString(summary)
        parcel.writeString(share_url)
        parcel.writeString(share_desc)
        parcel.writeInt(shareCount)
        parcel.writeInt(loveCount)
        parcel.writeInt(loved)
        parcel.writeInt(shared)
        parcel.writeInt(shareLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this companion named CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Headlines> {
        override fun createFromParcel(parcel: Parcel): Headlines {
            return Headlines(parcel)
        }

        override fun newArray(size: Int): Array<Headlines?> {
            return arrayOfNulls(size)
        }
    }
}
