/*
 * Holds herb groups, each with an id, name, type and its own herbs, and turns a group's herbs into
 * HerbsBean objects through realHerb. The conversion copies id, name, special_manufacture and
 * isspecial as they are and turns the text weight into the bean's number.
 */
package com.kw13.app.model.response

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.model.bean.HerbsBean
import java.io.Serializable

data class HerbFullInfoResponse(
        var herbs: MutableList<HerbList>
) : Serializable {

    data class HerbList(
            var id: Int,
            var name: String,
            var type: String,
            var herbs: MutableList<Herb>
    ) : Serializable {

        /**
         * Builds a new list on every read, so later changes to herbs appear on the next read and
         * edits to returned beans are not kept.
         */
        val realHerb: List<HerbsBean>
            get() {
                val list = mutableListOf<HerbsBean>()
                for (herb in herbs) {
                    val bean = HerbsBean()
                    bean.id = herb.id
                    bean.name = herb.name
                    bean.special_manufacture = herb.special_manufacture
                    bean.isspecial = herb.isspecial
                    // Weight arrives as text, so SafeValueUtils.toFloat converts it before it
                    // becomes the bean's value.
                    bean.value = SafeValueUtils.toFloat(herb.weight)
                    list.add(bean)
                }
                return list
            }

        data class Herb(
                var id: Int,
                var name: String,
                var weight: String,
                var special_manufacture: String,
                val isspecial: String
        ) : Serializable
    }
}
