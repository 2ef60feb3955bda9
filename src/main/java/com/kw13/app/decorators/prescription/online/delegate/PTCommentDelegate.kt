/*
 * Shows the pharmacy delivery comment, choosing between the remote price config value and the
 * user's cached edit, and stores the remote value in the default SharedPreferences under the key
 * passed to init. The config fetch and updateByCache both end in applyComments, so the choice is
 * made by whichever of the two arrives last.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.view.View
import com.zenlenix.utils.PreferencesUtils2
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.prescription.optional.CommentViewDel
import com.kw13.app.extensions.safeValue
import com.kw13.app.util.PriceConfigUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

/**
 * 在线开方的备注代理。
 * 基于SharedPreference对配送备注做简单的缓存。
 */
class PTCommentDelegate(private val decorator: BaseDecorator) {
    private var hasInitRemoteData = false
    private var hasCachedEdit = false

    private var remotePharmacyComment: String? = null
    private var cachedPharmacyComment: String? = null

    /**
     * Read only once the config fetch has completed, and init starts that fetch after assigning
     * this key.
     */
    private lateinit var targetSp: String

    private val commentView = CommentViewDel(decorator)

    private fun loadConfig(force: Boolean) {
        PriceConfigUtil.getPriceConfig(decorator.activity as BusinessActivity, true, true) {
            remotePharmacyComment = it?.logisticsCompany.safeValue()

            hasInitRemoteData = true

            applyComments(force)
        }
    }

    fun init(view: View, spName: String, needCache: Boolean, hasCache: Boolean) {
        (this.commentView.init(view))

        this.targetSp = spName

        if (needCache) {
            // With no existing cache the call is forced, so the remote comment is shown and stored
            // without waiting for updateByCache.
            loadConfig(hasCache.not())
        }
    }

    private fun applyComments(force: Boolean = false) {

        // The current service comment is passed back, so only the pharmacy comment changes.
        val serviceView = commentView.mServiceComment

        /** 仅在以下情况继续：
         * @see hasInitRemoteData  远端配送备注已加载，且
         * @see hasCachedEdit      已有缓存的备注；
         * @see force              或者强制赋值。
         */
        if ((hasInitRemoteData && hasCachedEdit || force).not()) {
            return
        }

        val cacheComment =
            PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getString(targetSp)

        // 缓存值与远端值一致时，优先使用已缓存的备注
        if (cacheComment.safeValue() == remotePharmacyComment) {
            // Example: remote "A", stored "A" and cached edit "B" shows "B". If the stored value
            // were "C", or no edit were cached, the remote "A" is shown and stored instead.
            cachedPharmacyComment?.let {
                update(it.safeValue(), serviceView)
                return
            }
        }

        // 使用远端备注并写入缓存
        update(remotePharmacyComment.safeValue(), serviceView)
        PreferencesUtils2.getDefaultSp(DoctorApp.getInstance())
            .putString(targetSp, remotePharmacyComment)
    }

    fun updateByCache(pharmacyComment: String?, serviceComment: String?) {
        update(pharmacyComment, serviceComment)
        cachedPharmacyComment = pharmacyComment
        hasCachedEdit = true
        applyComments()
    }

    fun update(pharmacyComment: String?, serviceComment: String?) {
        commentView.update(pharmacyComment, serviceComment)
    }

    fun getPharmacyComment(): String = commentView.mPharmacyComment.safeValue()

    fun getServiceComment(): String = commentView.mServiceComment.safeValue()
}
