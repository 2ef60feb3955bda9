/*
 * Shows a bottom-anchored dialog with up to three share slots, each filled from a Builder that
 * holds an optional title and icon for that slot. A caller passes a Builder and a callback to
 * show, which keeps both. When the view is created, each slot with a title gets its text and icon,
 * and a click on it reports that slot's fixed ShareType and closes the dialog. If no Builder was
 * stored before the view was built, the dialog dismisses itself at once.
 */
package com.kw13.app.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.zenlenix.interfaces.Callback1
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.lib.base.BaseDialogFragment

class BottomShareDialog : BaseDialogFragment() {

    /**
     * Holds the title and icon for each of the three slots; a slot counts as configured only when
     * its title is set.
     */
    class Builder : Cloneable {

        var firstTitle: String? = null
        var firstRes: Int? = null

        var secondTitle: String? = null
        var secondRes: Int? = null

        var thirdTitle: String? = null
        var thirdRes: Int? = null

        /**
         * Changes this same instance and returns it, so calls can be chained.
         */
        fun configFirst(title: String, @DrawableRes drawableRes: Int) = apply {
            this.firstTitle = title
            this.firstRes = drawableRes
        }


        fun configSecond(title: String, @DrawableRes drawableRes: Int) = apply {
            this.secondTitle = title
            this.secondRes = drawableRes

        }


        fun configThird(title: String, @DrawableRes drawableRes: Int) = apply {
            this.thirdTitle = title
            this.thirdRes = drawableRes

        }

        companion object {
            /**
             * These are shared, single instances, and configX changes a Builder in place, so
             * configuring one of them changes it for every later caller; clone gives a
             * field-by-field copy to change instead.
             */
            val defaultTwo = Builder()
                .configFirst("工作室患者", R.drawable.ic_share_patient)
                .configSecond("微信好友", R.drawable.ic_share_to_wechat)
            val defaultThree = Builder()
                .configFirst("工作室患者", R.drawable.ic_share_patient)
                .configSecond("微信好友", R.drawable.ic_share_to_wechat)
                .configThird("处方二维码", R.drawable.ic_share_qr_code)
        }

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            return super.clone()
        }
    }

    /**
     * Uses defaultTwo, so only the first two slots appear.
     */
    fun show(fm: FragmentManager, callback: Callback1<ShareType>) = show(fm, Builder.defaultTwo, callback)

    /**
     * Builder and callback are stored here and read only when the view is created, so any other
     * way of showing the dialog leaves builder unset.
     */
    fun show(fm: FragmentManager, builder: Builder, callback: Callback1<ShareType>) {
        super.show(fm)
        this.callback = callback
        this.builder = builder
    }

    private lateinit var builder: Builder
    private var callback: Callback1<ShareType>? = null

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_share_prescription
    }

    /**
     * Binds one slot: a null res keeps whatever icon the layout already has, and a click anywhere
     * on target reports type before dismissing.
     */
    private fun bindShareItem(
        action: TextView,
        icon: ImageView,
        target: View,
        text: String,
        @DrawableRes res: Int?,
        type: ShareType
    ) {
        action.text = text
        if (res != null) {
            icon.setImageResource(res)
        }
        target.onClick {
            callback?.call(type)
            dismiss()
        }
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // A recreated dialog has neither builder nor callback, so it closes itself.
        if (!::builder.isInitialized) {
            dismiss()
            return
        }
        // A slot is bound and made visible only when its title is non-null; an icon set without a
        // title is ignored.
        if (builder.firstTitle != null) {
            bindShareItem(
                view.findViewById<TextView>(R.id.btn_share_to_patient),
                view.findViewById<ImageView>(R.id.iv_share_to_patient),
                view.findViewById<LinearLayout>(R.id.layout_first),
                builder.firstTitle!!,
                builder.firstRes,
                ShareType.sharePatient
            )
            view.findViewById<LinearLayout>(R.id.layout_first).show()
        }
        if (builder.secondTitle != null) {
            bindShareItem(
                view.findViewById<TextView>(R.id.btn_share_to_wechat),
                view.findViewById<ImageView>(R.id.iv_share_to_wechat),
                view.findViewById<LinearLayout>(R.id.layout_second),
                builder.secondTitle!!,
                builder.secondRes,
                ShareType.shareWechat
            )
            view.findViewById<LinearLayout>(R.id.layout_second).show()
        }
        if (builder.thirdTitle != null) {
            bindShareItem(
                view.findViewById<TextView>(R.id.btn_share_qrcode),
                view.findViewById<ImageView>(R.id.iv_share_qrcode),
                view.findViewById<LinearLayout>(R.id.layout_third),
                builder.thirdTitle!!,
                builder.thirdRes,
                ShareType.shareQrcode
            )
            view.findViewById<LinearLayout>(R.id.layout_third).show()
        }
        // Cancel closes the dialog without calling the callback.
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Anchors the window to the bottom edge, spanning the full width with height sized to the
     * content.
     */
    override fun setWindowLayout(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
