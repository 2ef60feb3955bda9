/*
 * Supplies the prescription-advice tags for the tag-enabled editor. getObserver loads usage tags
 * through the cached API, applies the host decorator's network transformer and maps the response
 * into tag groups. onTagClick turns a tag toggle into an RxBus post on "EDIT_WITH_TAG", with a
 * payload chosen by group and checked state.
 */
package com.kw13.app.decorators.prescription

import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.model.bean.CommentTagGroup
import com.kw13.lib.base.BaseDecorator
import rx.Observable

class DoctorUsageDelegate(val ctx: BaseDecorator) : TagDelegate() {

    override fun getObserver(): Observable<List<CommentTagGroup>> {
        val api = DoctorHttp.cacheApi()
        return api.doctorUsageTag.compose(ctx.netTransformer()).map { it.toCommentTagGroup() }
    }

    override fun onTagClick(key: String, group: String, checked: Boolean) {
        // Each known group maps to a use/del payload pair picked by checked; any other group label
        // posts nothing.
        when (group) {
            "用量" -> {
                if (checked) RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_use_usage_tip")
                else RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_del_usage_tip")
            }
            "用药时间" -> {
                if (checked) RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_use_time_tip")
                else RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_del_time_tip")
            }
            "服药忌口" -> {
                if (checked) RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_use_avoid_tip")
                else RxBus.get().post("EDIT_WITH_TAG", "doctor_usage_del_avoid_tip")
            }

        }
    }
}
