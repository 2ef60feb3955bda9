/*
 * Holds a message template with an id, text content and a classes string, and can be passed
 * between components as a Parcelable.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

class MessageTemplate : Parcelable {
    var id = 0

    var content: String? = null

    var classes: String? = null

    constructor(`in`: Parcel) : this() {
        id = `in`.readInt()
        content = `in`.readString()
        classes = `in`.readString()
    }

    constructor() {}
    /**
     * Leaves id at 0; only the content and classes are set.
     */
    constructor(content: String?, classes: String?) {
        this.content = content
        this.classes = classes
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, content and classes in this order, and the Parcel constructor reads them back in
     * the same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        dest.writeString(classes)
    }

    companion object CREATOR : Parcelable.Creator<MessageTemplate> {
        override fun createFromParcel(`in`: Parcel): MessageTemplate {
            return MessageTemplate(`in`)
        }

        override fun newArray(size: Int): Array<MessageTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
