/*
 * Builds rows for the poster list from the LoadDoctorPoster response. translate puts one recommend
 * row first, then one row per type, and converts each image into the Parcelable ImageBean.
 */
package com.kw13.app.model.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 海报列表中的一行: 一个分类及其海报图片; typeId 为 -1 的是推荐海报
 */
class DoctorPosterBean(
        var typeId: Int = -1,
        var typeName: String? = null,
        var imageList: MutableList<ImageBean> = mutableListOf()
) {

    /**
     * Parcelable, so a single image can be passed in an Intent or Bundle.
     */
    @Parcelize
    class ImageBean(
            var id: Int = 0,
            var url: String = "",
            var thumbnail: String? = null,
            var h5_url: String? = null,
            var style: String? = null
    ) : Parcelable

    companion object {
        /**
         * Maps the response image's image field to url; the other fields are copied by position.
         */
        private fun toImageBean(image: LoadDoctorPoster.TypeListBean.ImagesBean) = ImageBean(
                image.id, image.image, image.thumbnail, image.h5_url, image.style)

        /**
         * 推荐海报在前, 其后每个分类一行
         */
        fun translate(poster: LoadDoctorPoster?): MutableList<DoctorPosterBean> {
            // A null poster yields this empty list rather than null.
            val list = ArrayList<DoctorPosterBean>()
            poster ?: return list
            // Only a null recommend is skipped; an empty one still adds a row with typeId -1, a
            // null name and no images.
            poster.recommend?.let { recommend ->
                list.add(DoctorPosterBean(imageList = recommend.map { toImageBean(it) }.toMutableList()))
            }
            // A type whose images are null still gets a row, with an empty image list. Example: a
            // recommend list plus three types gives four rows.
            poster.type_list?.forEach { type ->
                list.add(DoctorPosterBean(type.id, type.name, type.images.orEmpty().map { toImageBean(it) }.toMutableList()))
            }
            return list
        }
    }
}
