/*
 * Row view model for a secret prescription. It holds an allow-purchase flag and a home-publish
 * flag as LiveData, and maps each flag to button and state labels. Taps post this row to the
 * shared EventOmitter under a key from the companion object. init creates the LiveData and
 * mappings first, then assigns bean and seeds both flags from it.
 */
package com.kw13.app.view.fragment.myorder

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.lib.databinding.livedata.DiffLiveData

class SecreteItemVM(bean: GetPrescriptions2.PrescriptionOrderBean, event: EventOmitter<SecreteItemVM>) : BaseOrderItemVM() {
    var event: EventOmitter<SecreteItemVM>
    /**
     * true means purchase is allowed; it is seeded from bean.state equal to "SecretPr".
     */
    var isAllow: MutableLiveData<Boolean>
    var btnText: LiveData<String>
    var state: LiveData<String>
    var isPublish: MutableLiveData<Boolean>
    var publishToHomepageBtn: LiveData<String>
    /**
     * Holds the publish state requested by the last publish click, which is the opposite of
     * isPublish at that moment; isPublish itself is left unchanged.
     */
    var penddingPublish = false
    fun onClick() {
        event.onEvent(showDetailKey, this)
    }

    fun toggleAllowPurchase() {
        // Flips only the local flag, so btnText and state follow through their mappings but no
        // event is posted.
        isAllow.value = !SafeValueUtils.getBool(isAllow)
    }

    fun onDelete() {
        event.onEvent(showDeleteKey, this)
    }

    fun onLongClick(): Boolean {
        event.onEvent(longClickKey, this)
        // Returning true marks the long press as consumed.
        return true
    }

    fun onOpenAgain() {
        event.onEvent(openAgainKey, this)
    }

    fun onPublishToHomeClick() {
        // With is_publish_home "Y", isPublish is true, so this becomes false, a request to remove
        // the prescription from the homepage.
        penddingPublish = !SafeValueUtils.getBool(
            isPublish
        )
        event.onEvent(publishKey, this)
    }

    fun resetStateShow() {
        isAllow.value = "SecretPr" == bean.state
    }

    private fun refreshPublish() {
        isPublish.value = "Y" == bean.is_publish_home
    }

    object BtnText :
        Function<Boolean, String> {
        override fun apply(input: Boolean?): String {
            // false gives "允许购买" and true gives "禁止购买", so the button names the opposite of the
            // current state.
            return if (!SafeValueUtils.toBool(input)) "允许购买" else "禁止购买"
        }
    }

    object StateText : Function<Boolean, String> {
        override fun apply(input: Boolean?): String {
            return if (SafeValueUtils.toBool(input)) "允许购买中" else "禁止购买中"
        }
    }

    object PublishToHomepageBtnText :
        Function<Boolean, String> {
        override fun apply(input: Boolean?): String {
            // Not yet published gives "发布到主页"; published gives "从主页移除".
            return if (!SafeValueUtils.toBool(input)) "发布到主页" else "从主页移除"
        }
    }

    val functionShow: String
        get() = bean.effect


    val purchaseShow: String
        get() = bean.sales_num + "份"


    val totalPrice: String
        get() {
            return "¥" + bean.total_price
        }

    val orderNumberShow: String
        get() =  "${bean.id}"


    val timeShow: String
        get() =  bean.created_at


    companion object {
        private const val showDeleteKey = "showDelete"
        private const val publishKey = "publish"
        private const val longClickKey = "longClick"
        private const val showDetailKey = "showDetail"
        private const val openAgainKey = "open_again"
        private const val allowKey = "allow"
        /**
         * Public aliases let observers subscribe with the same keys that the private constants
         * post.
         */
        val event_publish = publishKey
        val event_longClick = longClickKey
        val event_showDetail = showDetailKey
        val event_open_again = openAgainKey
        val event_allow_purchase = allowKey
        val event_delete = showDeleteKey
    }

    init {
        this.event = event
        isAllow = DiffLiveData.createNotEquals()
        // Transformations.map recomputes a label only while it has an active observer.
        btnText = Transformations.map(isAllow,BtnText)
        state = Transformations.map(isAllow,StateText)
        isPublish = DiffLiveData.createNotEquals()
        publishToHomepageBtn = Transformations.map(isPublish,PublishToHomepageBtnText)
        // resetStateShow and refreshPublish read bean, so they must come after this assignment.
        this.bean = bean
        resetStateShow()
        refreshPublish()
        penddingPublish = ("Y" == bean.is_publish_home)
    }
}
