/*
 * Bridges a three-part comment view (pharmacy, service and doctor comments) to the online
 * prescription form. Comments arrive from three sources: a loaded template via onActivityResult, a
 * local cache via updateByCache, and a remote value via setRemoteData. applyComments reconciles
 * the last two once both have arrived, or at once when forced, using the remote value stored in
 * default preferences under targetSp. initView must run before any reconciliation, since targetSp
 * is lateinit and read there.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.view.View

import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.decorators.prescription.optional.CommentViewDelTag
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

class CommentDelegateTag(decorator: BaseDecorator) : BaseOnlineDelegate<String?>(decorator) {


    val commentView = CommentViewDelTag(decorator)

    lateinit var targetSp: String

    override fun init(view: View) {
        commentView.init(view)
        viewReady = true
    }

    override fun check(): Boolean {
        return commentView.check()
    }

    /**
     * True only when all three comments fail CheckUtils.isAvailable; any one filled comment makes
     * it non-empty.
     */
    override fun isEmpty(): Boolean {
        return !CheckUtils.isAvailable(commentView.mPharmacyComment) && !CheckUtils.isAvailable(commentView.mServiceComment) && !CheckUtils.isAvailable(commentView.mDoctorComment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && resultCode == Activity.RESULT_OK && data != null) {
            val update = data.getBooleanExtra("updateComment", false)
            if (update) {
                val result = data.getParcelableExtra<LoadPTemplates>("loadTemplateResult")
                if (result != null) {

                    // The template's service_comment fills the pharmacy slot and its comment fills
                    // the service slot, matching the crosswise mapping in saveData; the current
                    // doctor comment is kept.
                    update(result.service_comment, result.comment, commentView.mDoctorComment)
                }
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.comment = commentView.mServiceComment
        form.service_comment = commentView.mPharmacyComment
        form.doctor_remark = commentView.mDoctorComment
        return form
    }

    var viewReady = false
    override fun isViewInitComplete(): Boolean {
        return viewReady
    }

    var remoteComment: String? = null
    var remoteSet: Boolean = false

    var cacheSet = false
    var cachedComment: String? = null

    var remoteStopped = false

    fun setRemoteData(pharmacyComment: String, force: Boolean = false) {
        // Once stopped, remote values are dropped entirely, even forced ones, so remoteSet stays
        // as it was.
        if (remoteStopped) {
            return
        }
        remoteComment = pharmacyComment
        remoteSet = true
        applyComments(force)
    }

    fun stopUpdateByRemote(stop: Boolean) {
        remoteStopped = stop
    }

    fun update(pharmacyComment: String?, serviceComment: String?, doctorComment: String?) {
        commentView.update(pharmacyComment, serviceComment, doctorComment)
    }

    // Once both remote and cached comments are known (or when forced), keep the cached one
    // if the remote value has not changed since last stored; otherwise apply and store the remote one.
    private fun applyComments(force: Boolean = false) {
        val mServiceComment = commentView.mServiceComment
        val mDoctorComment = commentView.mDoctorComment
        // && binds tighter than ||, so force alone is enough even if the cache has not arrived
        // yet.
        if (remoteSet && cacheSet || force) {

            val pref = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance())
            // Example: stored "A", remote "A", cached "B" shows "B" and leaves preferences alone;
            // remote "C" instead shows "C" and stores "C".
            if (pref.getString(targetSp).safeValue() == remoteComment) {
                // A null cached comment skips this block and falls through to applying the remote
                // value.
                cachedComment?.apply {
                    update(this.safeValue(), mServiceComment, mDoctorComment)
                    return
                }
            }

            update(remoteComment.safeValue(), mServiceComment, mDoctorComment)
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(targetSp, remoteComment)
        }
    }

    fun updateByCache(pharmacyComment: String?, serviceComment: String?, doctorComment: String?) {
        update(pharmacyComment, serviceComment, doctorComment)
        // The cache is marked set before applyComments, so a remote value that arrived earlier is
        // reconciled right away.
        cachedComment = pharmacyComment
        cacheSet = true
        applyComments()
    }

    fun initView(view: View, targetSp: String) {
        init(view)
        this.targetSp = targetSp
    }

}
