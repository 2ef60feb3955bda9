/*
 * Screen listing the ways to start a prescription: online, photo, drafts, templates and sharing.
 * Each entry goes through PrescriptionOpenHelper or a route string, and most also log a KwEvent
 * click. The screen registers on RxBus when its view is created and unregisters on destroy. While
 * it is registered, any "toHome" post closes its activity.
 */
package com.kw13.app.decorators.prescription

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.global.KwEvent
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class PrescribeDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    override fun getLayoutId(): Int = R.layout.activity_prescribe_type

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        decorators.setTitle("开方")
        // The three prescription types hand decorated to the helper, while drafts and templates
        // navigate from activity by route.
        view.findViewById<View>(R.id.prescribe_online).setOnClickListener {
            PrescriptionOpenHelper.startDefaultPrescription(decorated)
            KwEvent.onEvent("click_online", null)
        }
        view.findViewById<View>(R.id.prescribe_pic).setOnClickListener {
            PrescriptionOpenHelper.startPicPrescription(decorated)
            KwEvent.onEvent("click_take_pic", null)
        }
        view.findViewById<View>(R.id.prescribe_draft).setOnClickListener {
            // The draft entry logs no event, unlike the other four.
            IntentUtils.gotoActivity(activity, "prescription/draft_list")
        }
        view.findViewById<View>(R.id.prescribe_template).setOnClickListener {
            IntentUtils.gotoActivity(activity, "prescribe/template/index")
            KwEvent.onEvent("click_prescribe_template", null)
        }
        view.findViewById<View>(R.id.prescribe_private).setOnClickListener {
            PrescriptionOpenHelper.startSharePrescription(decorated)
            KwEvent.onEvent("click_secrete", null)
        }
    }

    @Subscribe(
            tags = [Tag("toHome")]
    )
    /**
     * The posted string is ignored, so any toHome post finishes the host activity.
     */
    fun toHome(ignore: String) {
        activity.finish()
    }
}
