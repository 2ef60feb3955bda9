/*
 * Shows the auto-close durations for inquiries in a list, lets the user pick one, saves that
 * choice on the server and passes it back to the calling activity. onCreate sets the navigation
 * bar color. onViewCreated installs MyAdapter on the recycler and then calls loadAutoCloseTimes,
 * which turns the server response into CloseInquiry rows and hands them to the adapter. Tapping a
 * row sends its title to setAutoCloseTime; on success the adapter moves the single selected flag
 * to that row, refreshes the list and sets an activity result with a "time" extra. The isSelect
 * flags in the adapter's list are the only selection state.
 */
package com.kw13.app.decorators.studio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.dip
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.response.GetAutoCloseTime
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.itemdecoration.RecyclerDivider

class CloseInquiryDecorator : TitleDecorator() {

    /**
     * title is the value sent to the server (the response key, or the fallback title), duration is
     * the text shown in the row, and isSelect marks the one row that shows the check icon.
     */
    class CloseInquiry(val title: String, val duration: String, var isSelect: Boolean = false)

    class MyAdapter(private val decorator: CloseInquiryDecorator) : com.kw13.app.view.weight.BaseRecyclerAdapter<CloseInquiry>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            val context = parent.context
            // The row is built in code, and onBindViewHolder finds its parts by position: child 0
            // must stay the TextView and child 1 the ImageView.
            return RelativeLayout(context).apply {
                // The value is written as a Long and then converted because 0xffffffff does not
                // fit in an Int literal; the result is opaque white.
                setBackgroundColor(0xffffffffL.toInt())
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(parent.context, 50))
                addView(TextView(context).apply {
                    setTextColor(0xff333333L.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        marginStart = DisplayUtils.dip2px(parent.context, 15)
                    }
                })
                addView(ImageView(context).apply {
                    setImageResource(R.drawable.ic_patient_selected)
                    // The check icon starts hidden, and onBindViewHolder shows it only for the
                    // selected item.
                    gone()
                    layoutParams = RelativeLayout.LayoutParams(
                            DisplayUtils.dip2px(parent.context, 14),
                            DisplayUtils.dip2px(parent.context, 14)).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        marginEnd = DisplayUtils.dip2px(parent.context, 15)
                    }
                })
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val root = holder.itemView as ViewGroup
            (root[0] as TextView).text = getItem(position).duration
            val image = root[1] as ImageView
            if (getItem(position).isSelect) {
                image.show()
            } else {
                image.gone()
            }
            root.onClick {
                DoctorHttp.api().let {
                    it.setAutoCloseTime(getItem(position).title)
                            .compose(decorator.netTransformer())
                            .subscribe(simpleNetAction {
                                // Clearing every flag before setting the tapped one keeps at most
                                // one row selected. The list is changed only after the server call
                                // succeeds.
                                list.forEach {
                                    it.isSelect = false
                                }
                                getItem(position).isSelect = true
                                // A full refresh is needed because the row that was selected
                                // before must hide its icon too.
                                notifyDataSetChanged()
                                if (getItem(position).title == "从不") {
                                    KwEvent.onEvent("open_auto_close_inquiry", null)
                                }
                                if (getItem(position).title == "从不"){
                                    BuriedManager.onClickEven("a2016")
                                }
                                decorator.toast("设置成功")
                                val intent = Intent()
                                // The fallback title returns an empty "time" extra. Any other row
                                // returns its displayed duration.
                                if (getItem(position).title == "从不") intent.putExtra("time", "") else intent.putExtra("time", getItem(position).duration)
                                decorator.setResult(Activity.RESULT_OK, intent)
                            })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MyAdapter(this)
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = verticalLayoutManager(activity)
        activity.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Adds a 1dp divider between rows.
        activity.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(RecyclerDivider.Build().setSize(dip(1)).build())
        // The call must come after the adapter is set, because loadAutoCloseTimes casts the
        // recycler's adapter to MyAdapter.
        loadAutoCloseTimes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mNavigationColor = ContextCompat.getColor(activity, R.color.window_bg_theme)
        UserWindowCompat(activity).setNavigationBarColor(mNavigationColor)
    }

    private fun loadAutoCloseTimes() {
        DoctorHttp.api().let {
            it.autoCloseTimeList.compose(netTransformer())
                    .subscribe(successNetAction {
                        val list = mutableListOf<CloseInquiry>()
                        // Each map entry becomes one row, in the map's iteration order. A null or
                        // empty key gets the fallback title, so the server must accept that title
                        // in setAutoCloseTime.
                        it.entries.forEach {
                            val title = if (it.key.isNotNullOrEmpty()) it.key else "从不"
                            // The server's selected flag sets the starting selection. If several
                            // entries are marked selected, several rows show the icon until the
                            // first tap.
                            list.add(CloseInquiry(title, it.value.desc, it.value.selected))
                        }
                        (activity.findViewById<RecyclerView>(R.id.recycler).adapter as MyAdapter).setData(list)
                    })
        }
    }

    override fun getTitle(): String {
        return "自动关闭问诊设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_close_inquiry
    }
}
