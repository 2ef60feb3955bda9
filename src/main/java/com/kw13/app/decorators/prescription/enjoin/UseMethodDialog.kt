/*
 * A bottom sheet dialog for composing the usage text: tapped template entries are appended to an
 * input field held in a data binding. show(content) fills in the text and clears the save flag.
 * confirm enforces a minimum length, dismisses the dialog, may post the text as a quick reply
 * under "Decoction", and then hands the text to the listener. A successful post reloads the
 * templates from the usage config. Network calls are tied to the decorator's lifecycle observer
 * and transformer, not to an activity.
 */
package com.kw13.app.decorators.prescription.enjoin

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.BaseAdapter
import com.kw13.app.adapter.EnjoinAdapter
import com.kw13.app.databinding.DialogUseMethodBinding
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator

/**
 * 类说明: 用法弹窗
 *
 *
 */
class UseMethodDialog(private val decorator: BaseDecorator, context: Context, data: MutableList<MessageTemplate>) :
        Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Receives the confirmed text, which can be null or empty when the field was left blank.
     */
    interface OnSelectListener {
        fun onSelect(content: String?)
    }

    private val binding: DialogUseMethodBinding
    /**
     * Holds the constructor's list until a saved quick reply causes the adapter to be refreshed
     * from the config.
     */
    private val adapter = EnjoinAdapter(data)
    var listener: OnSelectListener? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // There is no parent view, so the root layout params are ignored; the sizing at the end of
        // init decides the window bounds.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_use_method, null)
        setContentView(inflate)
        binding = DialogUseMethodBinding.bind(inflate)
        binding.maxLength = context.resources.getInteger(R.integer.other_enjoin_max_length)
        binding.handlers = this
        val itemDecoration = context.resources.getDimensionPixelSize(R.dimen.dialog_enjoin_item_divider).let {
            DividerItemDecoration(RecyclerView.VERTICAL, it, 0)
        }
        binding.enjoinList.addItemDecoration(itemDecoration)
        // Turning off change animations avoids a cross-fade when an item is updated in place.
        binding.enjoinList.itemAnimator = DefaultItemAnimator().also {
            it.supportsChangeAnimations = false
        }
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                val data = adapter.getItemData(position)
                // Appends the template to whatever is typed, with no separator: "boil" plus
                // "twice" becomes "boiltwice".
                val enjoin = binding.enjoin ?: ""
                binding.enjoin = enjoin + data.content!!
                // Pushes the new text into the EditText at once, so setSelection below can use its
                // full length.
                binding.executePendingBindings()
                binding.input.requestFocus()
                binding.input.setSelection(binding.input.text.length)
            }
        })
        binding.enjoinList.adapter = adapter
        // Spans the full width, is 550 dp tall after conversion to pixels, and sits at the bottom
        // edge.
        window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes.height = DisplayUtils.dip2px(context, 550)
        window!!.attributes.gravity = Gravity.BOTTOM
    }

    private fun isValid(): Boolean {
        // Blank input is allowed, so confirm closes the dialog and forwards the blank value.
        if (binding.enjoin.isNullOrEmpty()) {
            return true
        }
        val minLength = context.resources.getInteger(R.integer.other_enjoin_min_length)
        // Text below the minimum length raises a toast with the limit, and the dialog stays open.
        if (binding.enjoin.isNullOrEmpty() || binding.enjoin!!.length < minLength) {
            ToastUtils.show(context.getString(R.string.content_limit, minLength))
            return false
        }
        return true
    }

    private fun loadUsageTags() {
        // Refetches the config and replaces the list with the "Decoction" tags converted into
        // templates.
        ConfigUtils.refreshUsageTag(decorator.netLifecycleObserver) { config ->
            this@UseMethodDialog.adapter.refresh(CommentTag.toMessageTemplate(config.usages["Decoction"] as MutableList<CommentTag>?))
        }
    }

    fun close(view: View) {
        dismiss()
    }

    fun confirm(view: View) {
        // Dismiss runs before the asynchronous save, and the listener is called right after with
        // the same value.
        if (isValid()) {
            dismiss()
            val enjoin = binding.enjoin
            // A quick reply is posted only for non-empty text while the save flag is on; show
            // resets that flag each time.
            if (enjoin.isNotNullOrEmpty() && binding.save) {
                saveQuickReply(enjoin!!)
            }
            listener?.onSelect(enjoin)
        }
    }

    fun show(content: String?) {
        binding.save = false
        super.show()
        // Set after super.show, then flushed, so the cursor lands at the end of the given text.
        binding.enjoin = content
        binding.executePendingBindings()
        binding.input.requestFocus()
        binding.input.setSelection(binding.input.text.length)
    }

    private fun saveQuickReply(s: String) {
        DoctorHttp.api()
                .addQuickReply("Decoction", s)
                .compose(decorator.netTransformer<Any>())
                .subscribe(object : SimpleNetAction<Any>() {
                    // Whatever the server returns is discarded; a successful response only
                    // triggers the reload of the template list.
                    override fun onSuccess(data: Any) {
                        loadUsageTags()
                    }
                })
    }
}
