/*
 * A bottom sheet dialog in which the user writes a free-text instruction, either by typing or by
 * tapping template entries that are appended to the input. show(content) fills in the starting
 * text and turns the save flag off. confirm checks the minimum length, dismisses the dialog, saves
 * the text as a quick reply under "FrequentlyUsage" when that flag is set, and then passes the
 * text to the listener. After a successful save, the template list is reloaded from the usage
 * config so the new entry can appear.
 */
package com.kw13.app.decorators.prescription.enjoin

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
import com.kw13.app.databinding.DialogOtherEnjoinBinding
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BusinessActivity

/**
 * 类说明 : 其他嘱托弹框
 *
 *
 */
class OtherEnjoinDialog(private val activity: BusinessActivity, data: MutableList<MessageTemplate>) :
        BuriedDialog(activity, R.style.ActionSheetDialogStyle) {

    /**
     * Called from confirm with the bound text, which may be null or empty when nothing was
     * entered.
     */
    interface OnSelectListener {
        fun onSelect(content: String?)
    }

    private val binding: DialogOtherEnjoinBinding
    /**
     * Starts with the list passed to the constructor; loadUsageTags replaces its contents after a
     * quick reply is saved.
     */
    private val adapter = EnjoinAdapter(data)
    var listener: OnSelectListener? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Inflated without a parent, so the root's layout params do not size the window; the
        // window size is set at the end of init instead.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_other_enjoin, null)
        setContentView(inflate)
        binding = DialogOtherEnjoinBinding.bind(inflate)
        binding.maxLength = context.resources.getInteger(R.integer.other_enjoin_max_length)
        binding.handlers = this
        val itemDecoration = context.resources.getDimensionPixelSize(R.dimen.dialog_enjoin_item_divider).let {
            DividerItemDecoration(RecyclerView.VERTICAL, it, 0)
        }
        binding.enjoinList.addItemDecoration(itemDecoration)
        // With change animations off, items updated in place are redrawn without a cross-fade.
        binding.enjoinList.itemAnimator = DefaultItemAnimator().also {
            it.supportsChangeAnimations = false
        }
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                val data = adapter.getItemData(position)
                // A tap appends and does not replace, and no separator is added: "warm" plus a
                // template "after meals" gives "warmafter meals".
                val enjoin = binding.enjoin ?: ""
                binding.enjoin = enjoin + data.content!!
                // Flushes the binding so the EditText already holds the new text before the cursor
                // is moved to its end.
                binding.executePendingBindings()
                binding.input.requestFocus()
                binding.input.setSelection(binding.input.text.length)
            }
        })
        binding.enjoinList.adapter = adapter
        // Full width, a fixed height of 550 dp converted to pixels, and anchored to the bottom of
        // the screen.
        window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes.height = DisplayUtils.dip2px(context, 550)
        window!!.attributes.gravity = Gravity.BOTTOM
    }

    private fun isValid(): Boolean {
        // Empty input passes, so confirming with nothing typed still dismisses the dialog and
        // reports the empty or null text.
        if (binding.enjoin.isNullOrEmpty()) {
            return true
        }
        val minLength = context.resources.getInteger(R.integer.other_enjoin_min_length)
        // Text shorter than the configured minimum shows a toast naming that minimum and keeps the
        // dialog open.
        if (binding.enjoin.isNullOrEmpty() || binding.enjoin!!.length < minLength) {
            ToastUtils.show(context.getString(R.string.content_limit, minLength))
            return false
        }
        return true
    }

    private fun loadUsageTags() {
        // Fetches the usage config and replaces the adapter's items with the "FrequentlyUsage"
        // tags converted to templates.
        ConfigUtils.refreshUsageTag(activity.kwLifecycleObserver) { config ->
            this@OtherEnjoinDialog.adapter.refresh(CommentTag.toMessageTemplate(config.usages["FrequentlyUsage"] as MutableList<CommentTag>?))
        }
    }

    fun close(view: View) {
        dismiss()
    }

    fun confirm(view: View) {
        // The dialog is dismissed first, then the save request is started asynchronously, and then
        // the listener receives the same text.
        if (isValid()) {
            dismiss()
            val enjoin = binding.enjoin
            // Saving needs both non-empty text and the save flag, which show clears on every
            // opening.
            if (enjoin.isNotNullOrEmpty() && binding.save) {
                saveQuickReply(enjoin!!)
            }
            listener?.onSelect(enjoin)
        }
    }

    fun show(content: String?) {
        binding.save = false
        super.show()
        // The text is set after the dialog is shown, then flushed so the cursor can be placed
        // after its last character.
        binding.enjoin = content
        binding.executePendingBindings()
        binding.input.requestFocus()
        binding.input.setSelection(binding.input.text.length)
    }

    private fun saveQuickReply(s: String) {
        DoctorHttp.api()
                .addQuickReply("FrequentlyUsage", s)
                .compose(activity.netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    // The response body is ignored; only success triggers the reload of the
                    // template list.
                    override fun onSuccess(data: Any) {
                        loadUsageTags()
                    }
                })
    }
}
