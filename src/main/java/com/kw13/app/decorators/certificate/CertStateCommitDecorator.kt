/*
 * Hosts CertStateCommitFragment in the frame container under the doctor-auth title. The activity
 * result is set to RESULT_OK on every view creation.
 */
package com.kw13.app.decorators.certificate

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.setResult
import com.kw13.app.view.fragment.certificate.CertStateCommitFragment

class CertStateCommitDecorator : TitleDecorator() {

    override fun getTitle(): String {
        return activity.getString(R.string.doctor_auth_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding another
        // one would stack a second copy in the frame.
        if (savedInstanceState == null) {
            val fragment = CertStateCommitFragment()
            val transaction = activity.supportFragmentManager.beginTransaction()
            // The container id comes from the appmt module's R class, not this package's R.
            transaction.add(com.kw13.app.appmt.R.id.frame, fragment)
            transaction.commit()
        }
        // RESULT_OK is set as soon as the screen opens, before any user action.
        setResult(Activity.RESULT_OK)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cert_state_commit
    }
}
