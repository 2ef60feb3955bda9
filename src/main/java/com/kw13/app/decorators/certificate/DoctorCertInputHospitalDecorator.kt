/*
 * Lets the user type a hospital name when it is not in the list. Confirming posts
 * "inputHospitalFinish" so the list picker closes. It then posts a CertHospitalBean carrying only
 * that name on "hospital" and finishes. A blank entry shows a toast and keeps the screen open. The
 * keyboard opens on the name field as soon as the view is created.
 */
package com.kw13.app.decorators.certificate

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.zenlenix.utils.SoftInputUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.inputText
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.CertHospitalBean
import com.kw13.lib.decorator.Decorator

class DoctorCertInputHospitalDecorator : TitleDecorator(), Decorator.IMenuDecorator {
    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_edit)
        // Reuses the edit menu and relabels its item as the confirm action.
        toolbar.menu.findItem(R.id.menu_item_edit).title = "确定"
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val str = activity.findViewById<EditText>(R.id.hospital_et).inputText
        // Whitespace-only input is rejected, but the name posted is the untrimmed text.
        if (str.trim().isNotEmpty()) {
            // Posted before the result so the list screen finishes as well and does not stay open
            // behind the caller.
            RxBus.get().post("inputHospitalFinish", "")
            RxBus.get().post("hospital", CertHospitalBean().apply {
                name = str
            })
            activity.finish()
        } else {
            toast("请输入医疗机构名称")
        }
        // The click counts as handled in both cases, including after the empty-input toast.
        return true
    }

    override fun getTitle(): String = "选择医疗机构"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SoftInputUtils.showSoftInput(activity.findViewById<EditText>(R.id.hospital_et))
    }


    override fun getLayoutId(): Int =
        R.layout.activity_doctor_cert_input_hospital
}
