/*
 * Parcelable wrapper around one nullable article bean, so an article detail can be passed through
 * Android parcels.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.model.ArticleListBean

data class ArticleDetailResponse(val article: ArticleListBean.ArticlesBean.DataBean?) : Parcelable {
    /**
     * Reads back the single parcelable written by writeToParcel; a null article is written and
     * read as null.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(ArticleListBean.ArticlesBean::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(article, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator that the Android runtime uses to rebuild instances from a parcel and to allocate
     * typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<ArticleDetailResponse> {
        override fun createFromParcel(parcel: Parcel): ArticleDetailResponse {
            return ArticleDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<ArticleDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
