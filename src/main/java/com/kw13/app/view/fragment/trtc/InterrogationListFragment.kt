/*
 * Shows video interrogation items in a RecyclerView and swaps in an empty layout, supplied by the
 * subclass, when there are none. Subclasses supply the first list and the empty layout, and may
 * override the list type. The inner adapter reads that type on every bind to pick the waiting
 * layout (clickable start area, shortened names) or the lose layout (start area and re-tip hidden,
 * full names). A click on a start area goes through onInterrogation to startVideoInterrogation,
 * which asks for camera and microphone permission before it clears cached state and starts the
 * video call.
 */
package com.kw13.app.view.fragment.trtc

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.decorators.trtc.VideoDecorator
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.model.response.InterrogationData
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import com.tbruyelle.rxpermissions.RxPermissions
import com.wang.avi.AVLoadingIndicatorView

abstract class InterrogationListFragment : ItemFragment() {

    /**
     * These lateinit fields are set only in onSafeViewCreated, so checkAndShowEmpty checks each
     * with isInitialized because updateDataList may run before the view exists.
     */
    lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    lateinit var adapter: InterrogationListAdapter

    /**
     * The adapter compares getListType() against these values when it binds each row.
     */
    companion object {
        const val LIST_TYPE_WAITING = "type_waiting"
        const val LIST_TYPE_LOSE = "type_lose"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.layout_video_interrogation_list
    }

    /**
     * If view is null, nothing is initialized and every later call to checkAndShowEmpty has no
     * effect.
     */
    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        if (view != null) {
            // The root view is cast to ViewGroup, so the content layout's root must be a ViewGroup
            // or this throws ClassCastException. The empty view is added on top of it and starts
            // hidden.
            emptyView = getEmptyLayout().inflate(view.context, view as ViewGroup, false)
            view.addView(emptyView)
            emptyView.setVisible(false)

            adapter = InterrogationListAdapter(view.context)
            adapter.onInterrogation = {
                startVideoInterrogation(it)
            }
            // The first data is set before the adapter is attached, so no notify call is needed
            // here.
            adapter.setData(getInitDataList())

            recyclerView = view.findViewById(R.id.recycler)
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            recyclerView.addItemDecoration(RecyclerDivider.Build()
                    .setType(256)
                    .setSize(10.dip2px()).build())
            recyclerView.adapter = adapter
            // Sets the first visibility from the first data list.
            checkAndShowEmpty()
        }
    }

    /**
     * Shows the empty view only when the adapter exists and holds no items; otherwise it shows the
     * list. Before the views exist, neither branch changes anything.
     */
    fun checkAndShowEmpty() {
        if (::adapter.isInitialized && adapter.isEmpty()) {
            if (::emptyView.isInitialized && ::recyclerView.isInitialized) {
                emptyView.show()
                recyclerView.hide()
            }
        } else {
            if (::emptyView.isInitialized && ::recyclerView.isInitialized) {
                emptyView.hide()
                recyclerView.show()
            }
        }
    }

    fun updateDataList(newData: List<InterrogationData.InterrogationItem>) {
        if (::adapter.isInitialized) {
            adapter.setData(newData)
            // Forces every row to rebind, so each row reads the current list type and data again.
            adapter.notifyDataSetChanged()
        }
        checkAndShowEmpty()
    }

    abstract fun getInitDataList(): List<InterrogationData.InterrogationItem>

    open fun getListType(): String {
        return LIST_TYPE_WAITING
    }

    abstract fun getEmptyLayout(): Int

    /**
     * Does nothing when no doctor is returned or item is null. The activity!! throws if the
     * fragment is not attached.
     */
    private fun startVideoInterrogation(item: InterrogationData.InterrogationItem?) {
        if (DoctorApp.getDoctor() != null && item != null) {
            RxPermissions(activity!!).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            ).subscribe { get ->
                if (get) {
                    // The cached key and the notification are removed before VideoDecorator.start
                    // is called.
                    PreferencesUtils2.getSp(
                            activity,
                            PreferencesUtils2.CACHE_NAME)
                            .removeKey("ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP_V2")
                    InterrogationDataUtil.instance.hideAndRemoveNotification()
                    VideoDecorator.start(item.toPatient(), "interrogation")
                }
            }
        }
    }

    inner class InterrogationListAdapter(context: Context) : UniversalRVAdapter<InterrogationData.InterrogationItem>(context, R.layout.item_video_interrogation) {

        var onInterrogation: ((InterrogationData.InterrogationItem) -> Unit)? = null

        /**
         * If the holder or the item is null, binding is skipped and the row keeps whatever it last
         * showed.
         */
        override fun onBindViewHolder(holder: UniversalRVVH?, dataBean: InterrogationData.InterrogationItem?, position: Int) {
            if (dataBean != null && holder != null) {
                // The lose type hides the start area, so no click on it can start a call.
                if (getListType() == LIST_TYPE_LOSE) {
                    holder.setVisible(R.id.rly_re_tip, false)
                    holder.setVisible(R.id.lly_interrogation_area, false)
                } else {
                    holder.setVisible(R.id.lly_interrogation_area, true)
                    holder.setVisible(R.id.rly_re_tip, dataBean.isReInterrogation)
                    // A re-interrogation shows the static icon; a new one shows the loading
                    // indicator, and show()/hide() on it are paired with its visibility.
                    val iv_video_type_fz = holder.getView<View>(R.id.iv_video_type_fz)
                    val iv_video_type_new: AVLoadingIndicatorView = holder.getView(R.id.iv_video_type_new)
                    if (dataBean.isReInterrogation) {
                        iv_video_type_fz.visibility = View.VISIBLE
                        iv_video_type_new.visibility = View.GONE
                        iv_video_type_new.hide()
                    } else {
                        iv_video_type_fz.visibility = View.GONE
                        iv_video_type_new.visibility = View.VISIBLE
                        iv_video_type_new.show()
                    }

                    val lly_interrogation_area: LinearLayout = holder.getView(R.id.lly_interrogation_area)
                    // The listener is set again on each bind and captures this row's dataBean, so
                    // a recycled row starts the call for the item it shows now.
                    lly_interrogation_area.onClick {
                        if (onInterrogation != null) onInterrogation!!.invoke(dataBean)
                    }
                }

                val view: ImageView = holder.getView(com.kw13.app.appmt.R.id.civ_icon)
                view.loadCircleImg(dataBean.imageUrl, R.drawable.ic_patient_rect_default)

                // formatToAge is called twice on the same age, once for years (true) and once for
                // months (false).
                val tvYear: Int = StringConverter.formatToAge(dataBean.age.safeValue(), true).safeToInt()
                val tvMonths: Int = StringConverter.formatToAge(dataBean.age.safeValue(), false).safeToInt()
                // Ages above 6 show only years (7 → "7岁"); from 1 to 6 they add months when months > 0
                // (3 years 4 months → "3岁4个月"); under 1 only months show; otherwise the text is empty.
                val tvAgeValue: String = if (tvYear > 6) {
                    //大于六岁 只展示岁数
                    "${tvYear}岁"
                } else if (tvYear in 1..6 && tvMonths > 0) {
                    "${tvYear}岁${tvMonths}个月"
                } else if (tvMonths > 0) {
                    "${tvMonths}个月"
                } else {
                    ""
                }
                val tvGenderValue: String? = StringConverter.getSexZH(dataBean.gender, "")
                // The info text is added when the age or the gender text is available, e.g. gender
                // "男" and age "3岁" give " | 男 3岁".
                val infoStr = if (CheckUtils.isAvailable(tvAgeValue) || CheckUtils.isAvailable(tvGenderValue)) " | ${tvGenderValue} ${tvAgeValue}" else ""

                val realName = run {
                    // The waiting list cuts names longer than 3 characters to their first 3 plus
                    // "…", so "ABCD" becomes "ABC…" and "ABC" stays as it is; other list types
                    // show the full name.
                    if (getListType() == InterrogationListFragment.LIST_TYPE_WAITING) {
                        val maxShow = 3
                        dataBean.realName.safeValue().let {
                            if (it.length > maxShow) {
                                "${it.subSequence(0, maxShow)}…"
                            } else {
                                it
                            }
                        }

                    } else {
                        dataBean.realName.safeValue()
                    }
                }
                // Name and info share one TextView, and this view id and civ_icon come from the
                // com.kw13.app.appmt R class.
                holder.setText(com.kw13.app.appmt.R.id.tv_info, "${realName}${infoStr}")
                holder.setText(R.id.tv_desc, dataBean.dept.safeValue())
            }
        }
    }
}
