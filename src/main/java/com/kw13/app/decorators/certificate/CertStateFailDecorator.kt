/*
 * Hosts CertStateFailFragment in the frame container under the doctor-auth title. It adds the
 * fragment only when the frame is still empty.
 */
package com.kw13.app.decorators.certificate

import android.os.Bundle
import android.view.View
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.view.fragment.certificate.CertStateFailFragment

class CertStateFailDecorator : TitleDecorator() {

    override fun getTitle(): String {
        return activity.getString(R.string.doctor_auth_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This guard checks whether the frame already holds a fragment instead of checking
        // savedInstanceState. Any fragment already there, whether restored or added earlier, stops
        // a duplicate from being added.
        if (activity.supportFragmentManager.findFragmentById(com.kw13.app.appmt.R.id.frame) != null) return
        val fragment = CertStateFailFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(com.kw13.app.appmt.R.id.frame, fragment)
        transaction.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cert_state_fail
    }
}
