/*
 * Supplies the tag groups for a TagDelegate from the cached function-tag request, and reports tag
 * toggles over RxBus. getObserver turns the single Effect response into three labelled groups.
 * onTagClick posts one of two event strings under the "EDIT_WITH_TAG" tag.
 */
package com.kw13.app.decorators.prescription

import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.CommentTagGroup
import com.kw13.app.model.bean.Effect
import com.kw13.lib.base.BaseDecorator
import rx.Observable

class FunctionDelegate(val ctx: BaseDecorator) : TagDelegate() {
    override fun getObserver(): Observable<List<CommentTagGroup>> {
        return DoctorHttp.cacheApi().getFunctionTag()
                .compose(ctx.netTransformer())
                .map { effect: Effect? ->
                    effect?.let {
                        // A null Effect makes the map emit null instead of a list. Each of the
                        // three source lists is force-unwrapped, so a missing list throws inside
                        // the stream.
                        listOf(
                                CommentTagGroup("功能主治", it.medicalEffect!!.map { tag ->
                                    CommentTag(tag)
                                }),
                                CommentTagGroup("不良反应", it.adverseReactions!!.map { tag ->
                                    CommentTag(tag)
                                }),
                                CommentTagGroup("禁服禁用", it.bannedMatter!!.map { tag ->
                                    CommentTag(tag)
                                })
                        )
                    }
                }
    }

    override fun onTagClick(key: String, group: String, checked: Boolean) {
        val event = if (checked) {
            "secrete_use_function_hint"
        } else {
            "secrete_delete_function_hint"
        }
        RxBus.get().post("EDIT_WITH_TAG", event)
    }
}
