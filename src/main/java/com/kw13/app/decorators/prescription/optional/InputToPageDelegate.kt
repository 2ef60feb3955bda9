/*
 * Shows a titled field whose text is edited on a separate page rather than in place. Tapping the
 * tip or the content starts the edit page for a result, passing a Config with the title, edit
 * hint, current content and max length. The host screen must forward onActivityResult here, and a
 * result is accepted only when its "type" extra equals this title. That lets several delegates
 * share one request code. init must run before any other member, since context, container and
 * contentShow are lateinit.
 */
package com.kw13.app.decorators.prescription.optional

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.EditWithTagDecorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * 跳转代理单独页面输入的view
 */
open class InputToPageDelegate(private val resLayout: Int, val title: String, val hint: String = "", val maxLen: Int = 250, val editHint: String = hint) {
    lateinit var container: View
    private lateinit var contentShow: TextView
    lateinit var context: Context

    /**
     * The getter returns the displayed text, not the backing field. The setter shows the tip when
     * the value is not available text, and shows the content otherwise.
     */
    var content: String? = null
        get() = contentShow.text?.toString()
        set(value) {
            field = value
            contentShow.text = value
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.tip_show), !CheckUtils.isAvailable(value))
            ViewUtils.setVisible(contentShow, CheckUtils.isAvailable(value))
        }

    val result get() = content

    /**
     * Uses the context stored by init and sends the current content so the edit page opens with
     * it.
     */
    fun gotoEdit() {
        IntentUtils.gotoActivityForResult(context, "prescribe/option/edit", DoctorConstants.RequestCode.EDIT_OPTION_INFO,
                EditWithTagDecorator.Config(title, editHint, content, true, maxLen))
    }

    open fun init(view: View) {
        context = view.context
        container = view.findViewById(resLayout)
        container.run {
            findViewById<TextView>(R.id.title_show).text = title
            findViewById<TextView>(R.id.tip_show).text = hint
            findViewById<TextView>(R.id.tip_show).setOnClickListener { gotoEdit() }
            findViewById<TextView>(R.id.content_show).setOnClickListener { gotoEdit() }

            contentShow = this.findViewById(R.id.content_show)
            contentShow.run {
                content?.let { text = it }
            }
        }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.EDIT_OPTION_INFO) {
            // Matching on title keeps delegates that share EDIT_OPTION_INFO from taking each
            // other's results.
            if (data?.getStringExtra("type") == title) {
                update(data.getStringExtra("content"))
            }
        }
    }

    fun setHintColor(hintColor: Int) {
        container.findViewById<TextView>(R.id.tip_show).setTextColor(hintColor)
    }

    /**
     * Open so subclasses can react to new content; it routes through the content setter to refresh
     * visibility.
     */
    open fun update(content: String?) {
        this.content = content
    }
}
