/*
 * Holds one time-limited activity as received and adds display checks on its flags, rank and
 * status. It can travel between Android components as a Parcelable: writeToParcel and the Parcel
 * constructor mirror each other field by field, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 限时活动
 */
class Activity() : Parcelable {
    var activity_id: Int = 0
    var activity_name: String? = null
    var popup_image: String? = null
    var banner_image: String? = null
    var background_image: List<String>? = null

    /**
     * 排名
     */
    var rank: Int = 0
    var activity_status: String? = null
    var sliver_bean: Int = 0
    var is_show: Boolean = false
    var is_pop_image:Boolean=false
    var is_complete_demand: Boolean = false

    /**
     * Both is_show and is_pop_image must be true; either one false hides it.
     */
    fun canShow(): Boolean {
        return is_show&&is_pop_image
    }

    fun canShowRank(): Boolean {
        // The default rank of 0 counts as no rank, so the rank stays hidden even after the demand
        // is met.
        return is_complete_demand && rank > 0
    }

    fun getSliverBeanText(): String {
        // Above 10000 the count is shown in units of 万, cut to two decimals. For example, 12345 /
        // 100 gives 123 by integer division, then / 100f gives 1.23, so the text is "1.23万".
        // Exactly 10000 stays "10000".
        return if (sliver_bean > 10000) {
            ((sliver_bean / 100) / 100f).toString() + "万"
        } else {
            sliver_bean.toString()
        }
    }

    fun isOngoing(): Boolean {
        return activity_status == STATUS_ONGOING
    }

    /**
     * Reads must follow the exact order of writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        activity_id = parcel.readInt()
        activity_name = parcel.readString()
        popup_image = parcel.readString()
        banner_image = parcel.readString()
        background_image = parcel.createStringArrayList()
        rank = parcel.readInt()
        activity_status = parcel.readString()
        sliver_bean = parcel.readInt()
        // Booleans travel as one byte each, 1 or 0, matching writeToParcel.
        is_show = parcel.readByte() != 0.toByte()
        is_pop_image = parcel.readByte() != 0.toByte()
        is_complete_demand = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activity_id)
        parcel.writeString(activity_name)
        parcel.writeString(popup_image)
        parcel.writeString(banner_image)
        parcel.writeStringList(background_image)
        parcel.writeInt(rank)
        parcel.writeString(activity_status)
        parcel.writeInt(sliver_bean)
        parcel.writeByte(if (is_show) 1 else 0)
        parcel.writeByte(if (is_pop_image) 1 else 0)
        parcel.writeByte(if (is_complete_demand) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(parcel: Parcel): Activity {
                return Activity(parcel)
            }

            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }
        }

        const val STATUS_ONGOING = "Y"
        const val STATUS_NOT_STARTED = "N"
        const val STATUS_END = "E"
    }
}
