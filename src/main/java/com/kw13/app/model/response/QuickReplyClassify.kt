/*
 * Holds one quick-reply category as a label and a value, shows them in dialog lists through
 * DialogItem, and can be carried in Android intents and bundles through Parcelable.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.DialogItem

class QuickReplyClassify() : DialogItem, Parcelable {

    var explain: String? = null
    var value: String? = null

    /**
     * Reads the two strings in the same order that writeToParcel writes them, so swapping either
     * side would swap label and value.
     */
    constructor(parcel: Parcel) : this() {
        explain = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(explain)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Throws NullPointerException if explain is null.
     */
    override val itemName: String
        get() = explain!!
    override val isSelected: Boolean
        get() = false
    override val itemValue: String
        get() = safeValue(value)

    companion object CREATOR : Parcelable.Creator<QuickReplyClassify> {
        override fun createFromParcel(parcel: Parcel): QuickReplyClassify {
            return QuickReplyClassify(parcel)
        }

        override fun newArray(size: Int): Array<QuickReplyClassify?> {
            return arrayOfNulls(size)
        }
    }


}
