/*
 * Binds one optional prescription section: init looks up the section view by resLayout, fills its
 * title and edit button, and caches the content TextView. Clicking the button runs gotoEdit, which
 * opens the edit screen for a result with title as the type. onActivityResult then pushes the
 * returned content back through update. init must run before content, setOnClick or gotoEdit is
 * used, since they rely on lateinit fields.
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
 * 药方可选模块
 */
open class OptionInfoDelegate constructor(private val resLayout: Int,
                                          val title: String,
                                          val editBtnText: String,
                                          val hint: String = "",
                                          val startDrawable: Int = 0,
                                          val maxLen: Int = 250,
                                          val editHint: String = hint,
                                          val buriedName: String) {
    lateinit var context: Context
    lateinit var container: View
    private lateinit var contentShow: TextView

    /**
     * The getter reads the TextView's text rather than the backing field, so the shown text is the
     * source of truth. Before init it throws, because contentShow is still uninitialized. The
     * setter also shows or hides the view according to CheckUtils.isAvailable.
     */
    var content: String? = null
        get() = contentShow.text?.toString()
        set(value) {
            field = value
            contentShow.text = value
            ViewUtils.setVisible(contentShow, CheckUtils.isAvailable(value))
        }

    val result: String?
        get() = content


    /**
     * The config also carries buriedName.
     */
    fun gotoEdit(type: String, initValue: String?) {
        //开始编辑界面
        val config = EditWithTagDecorator.Config(type, editHint, initValue,
                true, maxLen,buriedName = buriedName)
        IntentUtils.gotoActivityForResult(context, "prescribe/option/edit", DoctorConstants.RequestCode.EDIT_OPTION_INFO, config)
    }

    open fun init(view: View) {
        context = view.context
        container = view.findViewById<View>(resLayout)
        container.findViewById<TextView>(R.id.title_show).text = title
        if (startDrawable != 0)
            ViewUtils.setDrawable(container.findViewById<TextView>(R.id.title_show), startDrawable, ViewUtils.Direction.START)
        container.findViewById<TextView>(R.id.btn_edit).apply {
            text = editBtnText
            ViewUtils.setDrawable(this, R.drawable.ic_arrow_right_theme, ViewUtils.Direction.END)
            // Reads content at click time, so the edit screen opens with whatever text is
            // currently shown.
            setOnClickListener {
                gotoEdit(title, content)
            }
        }
        contentShow = container.findViewById(R.id.content_show)
        content?.apply {
            contentShow.text = this
        }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Several sections can share the EDIT_OPTION_INFO request code; matching the "type" extra
        // to title lets each section take only its own result.
        if (requestCode == DoctorConstants.RequestCode.EDIT_OPTION_INFO && data?.getStringExtra("type") == title)
            update(data.getStringExtra("content"))
    }

    /**
     * Replaces the listener set in init, so clicks no longer reach gotoEdit unless the new
     * listener calls it.
     */
    fun setOnClick(listener: View.OnClickListener) {
        container.findViewById<TextView>(R.id.btn_edit).setOnClickListener(listener)
    }

    open fun update(content: String?) {
        this.content = content
    }
}
