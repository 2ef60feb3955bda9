/*
 * Gives an online prescription component its default behaviour: it holds the owning decorator and
 * its activity, and does nothing by default for updates, checks, saving and activity results. It
 * also sends a success signal once per load. The hasNotifyInitSuccess flag keeps repeat calls to
 * notifyInitSuccess silent until clear or resetInitState sets it back.
 */
package com.kw13.app.decorators.prescription.special

import android.content.Intent
import android.view.View

import butterknife.ButterKnife

import com.kw13.app.decorators.prescription.online.SecreteOnlineDecorate
import com.kw13.app.decorators.prescription.special.decorator.SharePrescriptionDecorator
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

/**
 * 在线处方组件基类
 */
abstract class BaseOnlineDelegateTag<in T> : OnlineDelegateTag<T> {

    val decorator: BaseDecorator

    val activity: BusinessActivity

    open var hasNotifyInitSuccess: Boolean = false

    constructor(decorator: BaseDecorator) {
        this.decorator = decorator
        // The cast throws ClassCastException if the decorator's activity is not a
        // BusinessActivity.
        this.activity = decorator.activity as BusinessActivity
    }

    fun showLoading() {
        activity.showLoading()
    }

    fun hideLoading() {
        activity.hideLoading()
    }

    /**
     * 由数据源触发数据更新
     */
    override fun update(data: T?, extra: Any?) {
    }

    /**
     * 对数据进行校验
     */
    override fun check(): Boolean {
        return true
    }

    /**
     * 保存数据到处方中
     */
    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        return form
    }

    open fun isSecrete(): Boolean {
        // Secrete mode holds when the decorator is either of these two decorator types.
        return decorator is SecreteOnlineDecorate || decorator is SharePrescriptionDecorator
    }

    /**
     * 回收数据
     */
    override fun clear() {
        resetInitState()
        resetInitState()
    }

    override fun isEmpty(): Boolean {
        return true
    }

    open fun destroy() {
    }

    override fun init(view: View) {
        // Binds this object's ButterKnife-annotated fields to views inside the given view.
        ButterKnife.bind(this, view)
    }

    override fun notifyStartToLoadRemoteData() {
    }

    fun notifyInitSuccess() {
        if (!hasNotifyInitSuccess) {
            hasNotifyInitSuccess = true
            decorator.let {
                // Only decorators that implement OnlineDecoratorTag hear of it; for any other
                // decorator the flag is still set.
                if (it is OnlineDecoratorTag) it.notifyInitSuccess(this)
            }
        }
    }

    fun resetInitState() {
        hasNotifyInitSuccess = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
