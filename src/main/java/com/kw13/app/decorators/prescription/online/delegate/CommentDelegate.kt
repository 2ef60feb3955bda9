/*
 * Manages the prescription's two comment fields through CommentViewDel and decides which pharmacy
 * comment to show. It decides between a value fetched remotely and one restored from cache. Remote
 * and cached values only set flags and stored values. applyComments waits until both have arrived,
 * unless forced, and then compares the remote value with the last one saved in shared preferences.
 * initView must run before any remote or cached data arrives, because applyComments reads
 * targetSp.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.decorators.prescription.optional.CommentViewDel
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator

class CommentDelegate(decorator: BaseDecorator) : BaseOnlineDelegate<String>(decorator) {

    private var viewInitialized = false

    private val commentView = CommentViewDel(decorator)
    private var stopRemoteUpdate = false
    private var hasRemoteData = false
    private var hasCachedData = false
    private var remotePharmacyComment: String? = null
    private var cachedPharmacyComment: String? = null
    /**
     * The preferences key for the last remote pharmacy comment. Only initView sets it, and init
     * does not.
     */
    private lateinit var targetSp: String

    override fun check(): Boolean {
        return commentView.check()
    }

    override fun init(view: View) {
        commentView.init(view)
        viewInitialized = true
    }

    fun initView(view: View, sp: String) {
        this.init(view)
        this.targetSp = sp
    }

    override fun isEmpty(): Boolean {
        // Empty only when neither field is available according to CheckUtils.
        return !CheckUtils.isAvailable(commentView.mPharmacyComment) && !CheckUtils.isAvailable(commentView.mServiceComment)
    }

    override fun isViewInitComplete(): Boolean {
        return viewInitialized
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result from the template screen that carries updateComment true
                // changes the comments. Its service_comment is passed as serverComment and its
                // comment as doctorComment.
                if (data?.getBooleanExtra("updateComment", false) == true) {
                    data.getParcelableExtra<LoadPTemplates>("loadTemplateResult")?.let {
                        this.update(it.service_comment, it.comment)
                    }
                }
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // The form's comment takes mServiceComment, and its service_comment takes
        // mPharmacyComment.
        form.comment = commentView.mServiceComment
        form.service_comment = commentView.mPharmacyComment
        return form
    }

    fun setRemoteData(pharmacyComment: String, force: Boolean = false) {
        // While stopped, the value is dropped and hasRemoteData is not set, so a later cache load
        // alone will not trigger applyComments.
        if (stopRemoteUpdate)
            return
        remotePharmacyComment = pharmacyComment
        hasRemoteData = true
        // With force, the comments are applied even if no cached data has arrived yet. In that
        // case cachedPharmacyComment is null and the remote value wins.
        applyComments(force)
    }

    fun stopUpdateByRemote(value: Boolean) {
        this.stopRemoteUpdate = value
    }

    fun update(serverComment: String?, doctorComment: String?) {
        commentView.update(serverComment, doctorComment)
    }


    fun updateByCache(serverComment: String?, doctorComment: String?) {
        update(serverComment, doctorComment)
        cachedPharmacyComment = serverComment
        hasCachedData = true
        applyComments()
    }

    private fun applyComments(force:Boolean = false) {
        // Read first so the second field keeps its value in either branch below.
        val serviceComment = commentView.mServiceComment
        if ((hasRemoteData && hasCachedData) || force) {
            val sp = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance())
            // The cached value wins only when the remote value matches the one stored last time
            // and a cached value exists. Example: if the stored value is "A", the remote value is
            // "A" and the cached value is "B", "B" is shown. If the remote value were "C", "C"
            // would be shown and stored.
            if (sp.getString(targetSp).safeValue() == remotePharmacyComment && cachedPharmacyComment != null){
                update(cachedPharmacyComment.safeValue(), serviceComment)
                return
            }
            update(remotePharmacyComment.safeValue(), serviceComment)
            // Stores the remote value so the next comparison can tell whether it has changed.
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putString(targetSp, remotePharmacyComment)
        }
    }

}
