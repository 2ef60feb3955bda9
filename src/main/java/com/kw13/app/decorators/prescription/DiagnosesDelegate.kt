/*
 * A TagDelegate whose tags come from the cached diagnoses list, wrapped into one group. On init it
 * raises the input's limit and hides its counter. Each tag click posts a bus event whose message
 * depends on whether the tag was checked.
 */
package com.kw13.app.decorators.prescription

import android.view.ViewGroup

import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.model.bean.CommentTagGroup
import com.kw13.app.model.bean.DiagnosesTag
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.widget.LimitedEditLayout

import rx.Observable

class DiagnosesDelegate(
    val ctx: BaseDecorator
) : TagDelegate() {
    override fun getObserver(): Observable<List<CommentTagGroup>> {
        return DoctorHttp.cacheApi().diagnosesTag
            .compose(ctx.netTransformer<List<DiagnosesTag>>())
            .map { data ->
                data?.run {
                    // Each DiagnosesTag is converted with toCommentTag into one group. A null
                    // response maps to null instead of a list.
                    listOf(CommentTagGroup("历史诊断", map { st -> st.toCommentTag() }))
                }
            }
    }

    override fun init(container: ViewGroup) {
        super.init(container)
        val activity = ctx.activity
        // The input is looked up through the activity, not the container passed in.
        activity.findViewById<LimitedEditLayout>(R.id.content_input)
            .maxCount = 9999
        activity.findViewById<LimitedEditLayout>(R.id.content_input).countShow.gone()
    }

    override fun onTagClick(tag: String, group: String, checked: Boolean) {
        // A checked tag sends "online_use_diagnosis_hint" and an unchecked one sends
        // "online_delete_diagnosis_hint". The tag and group names are not included in the event.
        val msg = if (checked) {
            "online_use_diagnosis_hint"
        } else {
            "online_delete_diagnosis_hint"
        }
        RxBus.get().post("EDIT_WITH_TAG", msg)
    }
}
