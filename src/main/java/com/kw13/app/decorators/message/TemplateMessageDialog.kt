/*
 * Shows a bottom sheet of quick-reply message templates grouped by category. Construction inflates
 * the layout, wires the adapters and click handlers, sizes the window, then requests the category
 * list. A successful category load fills the category list and fetches the first category's
 * templates; choosing another category refetches templates for that category's value. Tapping a
 * template dismisses the dialog, hands the template to onSelectListener and logs analytics events.
 * The edit button opens the quick-reply screen, and onDataChange reloads everything starting from
 * the categories.
 */
package com.kw13.app.decorators.message

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.adapter.BaseAdapter
import com.kw13.app.adapter.QuickReplyAdapter
import com.kw13.app.adapter.QuickReplyClassifyAdapter
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.listener.OnItemSelectListener
import com.kw13.app.model.QuickReplyModel
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyClassify
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.utils.buried.BuriedManager
import java.util.HashMap

/**
 * The decorator supplies both the host activity and the network lifecycle observer passed to every
 * QuickReplyModel request.
 */
class TemplateMessageDialog(private val decorator: BaseDecorator) : BuriedDialog(decorator.activity) {
    private val classifyList: RecyclerView
    private val classifyAdapter = QuickReplyClassifyAdapter()
    private val contentList: RecyclerView
    private val replyAdapter = QuickReplyAdapter()
    private val refreshLayout: SwipeRefreshLayout
    private val editButton: TextView
    private val quickReplyModel = QuickReplyModel()
    private val closeButton: ImageView
    private val titleView: TextView
    /**
     * Taken from contentList's existing layout manager, so the layout must give that list a
     * LinearLayoutManager or the cast in init throws.
     */
    private val layoutManager: LinearLayoutManager

    var onSelectListener: OnSelectListener? = null
    var onSearchClick: (() -> Unit)? = null

    init {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val parent = context.inflate(R.layout.dialog_template)
        classifyList = parent.findViewById(R.id.classify_list)
        contentList = parent.findViewById(R.id.content_list)
        refreshLayout = parent.findViewById(R.id.content_refresh)
        editButton = parent.findViewById(R.id.edit)
        closeButton = parent.findViewById(R.id.close)
        titleView = parent.findViewById(R.id.title)
        editButton.text = context.getString(R.string.quick_reply_edit)
        titleView.text = context.getString(R.string.quick_reply_title)
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme))
        // Pull-to-refresh is turned off, so the spinner only shows while loadQuickReply's request
        // is running.
        refreshLayout.isEnabled = false
        classifyAdapter.itemSelectListener = object : OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                val classify: QuickReplyClassify = classifyAdapter.getItemData(position)
                // The category's value is the type key that getQuickReply fetches templates for.
                loadQuickReply(classify.value!!)
            }
        }
        classifyList.adapter = classifyAdapter
        layoutManager = contentList.layoutManager as LinearLayoutManager
        val margin = DisplayUtils.dip2px(context, 12)
        val lineColor = ContextCompat.getColor(context, R.color.quick_reply_line)
        DividerItemDecoration(1, 1, lineColor).apply {
            marginStart = margin
            marginEnd = margin
        }.let {
            contentList.addItemDecoration(it)
        }
        replyAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                // The dialog closes first; the adapter still holds its data, so the tapped
                // template can be read and passed on afterwards.
                dismiss()
                val messageTemplate: MessageTemplate = replyAdapter.getItemData(position)
                onSelectListener?.onSelect(messageTemplate)


                // The chosen template's content goes into the "Choose_reply" event, so content
                // must be non-null here or the unwrap throws.
                var paramsMap = HashMap<String,String>()
                paramsMap["content"] = messageTemplate.content!!
                KwEvent.onEvent("Choose_reply",paramsMap)

                BuriedManager.onClickEven("a2002")
            }
        })
        contentList.adapter = replyAdapter
        editButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                KwEvent.onEvent("compile_cyy",null)
                dismiss()
                // Templates edited on that screen show up here only after onDataChange or a
                // category reload fetches them again.
                QuickReplyDecorator.openActivity(decorator.activity)
            }
        })
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        val searchInput = parent.findViewById<TextView>(R.id.search_input)
        // The search field acts as a button that forwards to onSearchClick; when that is null, a
        // tap does nothing.
        searchInput.onClick(SearchClickAction())
        setContentView(parent)
        // After setContentView, the window is made full width, 400dp tall and pinned to the bottom
        // of the screen.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = DisplayUtils.dip2px(context,400)
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp
        window!!.setWindowAnimations(R.style.ActionSheetDialogAnimation)
        loadClassify()
    }

    /**
     * Errors are ignored and the current lists stay as they are. On success the categories are
     * replaced, and the first category's templates load automatically. A null or empty result
     * clears the categories but leaves the templates shown before.
     */
    private fun loadClassify() {
        quickReplyModel.getClassify(decorator.getNetLifecycleObserver(), object : OperationCallback<List<QuickReplyClassify>> {
            override fun onError(error: String?) {

            }

            override fun onSuccess(data: List<QuickReplyClassify>?) {
                classifyAdapter.refresh(data)
                if (data.isNotNullOrEmpty()) {
                    loadQuickReply(data!![0].value!!)
                }
            }
        })
    }

    fun onDataChange() {
        loadClassify()
    }

    /**
     * The spinner runs from onStart to onComplete. On success the templates are replaced and the
     * list scrolls back to position 0, so a newly chosen category starts from its first template.
     * Errors keep the old templates.
     */
    private fun loadQuickReply(type: String) {
        quickReplyModel.getQuickReply(type,decorator.getNetLifecycleObserver(), object : NetworkLifecycle {
            override fun onStart() {
                refreshLayout.isRefreshing = true
            }

            override fun onComplete() {
                refreshLayout.isRefreshing = false
            }
        }, object : OperationCallback<List<MessageTemplate>> {
            override fun onSuccess(data: List<MessageTemplate>?) {
                replyAdapter.refresh(data)
                layoutManager.scrollToPosition(0)
            }

            override fun onError(error: String?) {
            }
        })
    }

    private inner class SearchClickAction : (View) -> Unit {
        override fun invoke(view: View) {
            onSearchClick?.invoke()
        }

    }

    /**
     * Called with the tapped template after the dialog has been dismissed.
     */
    interface OnSelectListener {
        fun onSelect(data: MessageTemplate)
    }
}
