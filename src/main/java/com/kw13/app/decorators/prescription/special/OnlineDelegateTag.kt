package com.kw13.app.decorators.prescription.special

import android.content.Intent
import android.view.View
import com.kw13.app.model.request.OnlinePrescriptionForm

/**
 * One part of a prescription screen (patient, herbs, price …): it shows the data the screen hands
 * it, checks its input and writes it into the form that is submitted.
 */
interface OnlineDelegateTag<in T> {

    /**
     * Binds the part to its views.
     */
    fun init(view: View)

    /**
     * Shows data handed down by the screen (a loaded prescription, a cache …).
     */
    fun update(data: T?, extra: Any? = null)

    /**
     * Whether the input is valid for submitting.
     */
    fun check(): Boolean

    /**
     * Writes the part's input into form and returns it.
     */
    fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm

    fun clear()

    fun isEmpty(): Boolean

    /**
     * Told before the screen loads the remote data that will reach update.
     */
    fun notifyStartToLoadRemoteData()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
