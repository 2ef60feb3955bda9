/*
 * Defines the contract each section of the online prescription form follows: bind to its view,
 * take page data through `update`, validate, write into the submit form and handle activity
 * results. The view-ready flag defaults to false and the overall-ready flag defaults to true.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import com.kw13.app.model.request.OnlinePrescriptionForm

interface OnlineDelegate<T> {
    fun init(view: View)
    /*页面是否初始化完成*/
    fun isViewInitComplete(): Boolean {
        return false
    }

    fun isInitComplete(): Boolean {
        return true
    }

    fun isEmpty(): Boolean
    fun clear()
    fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm
    fun update(pageData: T?, extra: Any?=null)
    fun check(): Boolean
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun editing(): Boolean
}
