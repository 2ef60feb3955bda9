/*
 * Lets the user edit a patient's free-text description, send it to the server, and get a warning
 * about unsaved changes on back. onViewCreated reads the patient id and starting text from the
 * launch arguments. It then wires the save button and a remaining-characters counter, and fills
 * the input with the starting text. save posts the current input through DoctorHttp and closes the
 * screen on success. onBack compares the input with the starting text and, if they differ, asks
 * whether to save; cancelling closes without saving.
 */
package com.kw13.app.decorators.patient

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class PatientDescriptionEditDecorator : TitleDecorator(), Decorator.BackInstigator {
    /**
     * Starting text from the arguments; onBack compares the current input against it to decide
     * whether to prompt.
     */
    private var originalContent: String? = null
    private var patientId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_description
    }

    override fun getTitle(): String {
        return "患者描述"
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        originalContent = bundleArgs.getString("content")
        patientId = bundleArgs.getString("patientId")

        val tvSave = activity.findViewById<TextView>(R.id.tvSave)
        tvSave.onClick { save() }

        val etInput = activity.findViewById<EditText>(R.id.etInput)
        etInput.textWatch {
            onAfterTextChanged {
                val tvInputCount = activity.findViewById<TextView>(R.id.tvInputCount)
                val etInput = activity.findViewById<EditText>(R.id.etInput)
                // The counter shows 255 minus the current length, so a 40-character description
                // shows 215.
                tvInputCount.text = (255 - etInput.text.length).toString()
            }
        }

        val etInput2 = activity.findViewById<EditText>(R.id.etInput)
        etInput2.setText(originalContent.safeValue())


        // Without a usable patientId the screen shows a toast and closes at once, since save would
        // have no patient to send to.
        if (!CheckUtils.isAvailable(patientId)) {
            ToastUtils.show("数据异常请稍后再试")
            decorated.finish()
        }

    }

    private fun save() {
        val etInput = activity.findViewById<EditText>(R.id.etInput)
        val content = etInput.text.toString()
        // save does nothing silently when patientId is unusable, so no request is made and the
        // screen stays open.
        if (!CheckUtils.isAvailable(patientId)) {
            return
        }
        DoctorHttp.api()
                .setPatientDescription(patientId.safeValue(), content.safeValue())
                .compose(netTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .subscribe(simpleNetAction<Any?> {
                    onSuccess {
                        hideLoading()
                        ToastUtils.show("修改成功")
                        activity.finish()
                    }
                    onError {
                        hideLoading()
                    }
                })
    }

    override fun onBack(): Boolean {
        val etInput = activity.findViewById<EditText>(R.id.etInput)
        val content = etInput.text.toString()
        // Returns true when the text differs and a dialog is shown, and false when nothing
        // changed.
        return if (content.safeValue() != originalContent.safeValue()) {
            val businessActivity = decorated as BusinessActivity
            DialogFactory.confirm(businessActivity.supportFragmentManager,
                    "是否保存当前描述",
                    object : OnOkCancelClick {
                        override fun onCancel() {
                            businessActivity.finish()
                        }

                        override fun onOk() {
                            // Choosing OK runs save, so the screen closes only if the request
                            // succeeds; on failure the user stays here.
                            save()
                        }
                    })
            true
        } else false
    }

    companion object {
        fun start(activity: Activity, patientId: String, content: String) {
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("patientId", patientId)
            // The keys must match the ones onViewCreated reads.
            activity.gotoActivity("patient/patient/description/edit", bundle)
        }
    }
}
