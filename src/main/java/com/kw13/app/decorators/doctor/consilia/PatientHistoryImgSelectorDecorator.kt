/*
 * Screen decorator that shows a patient's history images in a three-column grid and loads further
 * pages of 30 as the list reaches its bottom. Tapping an image toggles it in selected and numbers
 * the picks 1, 2, 3 in tap order. The confirm button returns the picks with RESULT_OK and closes
 * the screen. The loading and hasMore flags gate every page request, whether it comes from
 * onViewCreated or from the scroll listener.
 */
package com.kw13.app.decorators.doctor.consilia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.HistoryImgBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.zenlenix.utils.SafeValueUtils

/**
 * Picks images from a patient's history images. The picked ones go back, in the order they were
 * picked, as the "history_img" list.
 */
class PatientHistoryImgSelectorDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    private lateinit var adapter: PatientHistoryImgAdapter

    /**
     * Holds the picks in tap order. Each element's selectedIndex equals its position plus one, and
     * unpicked images have 0.
     */
    private val selected = ArrayList<HistoryImgBean.Image>()

    private var patientId = 0

    /**
     * Number of the last page loaded. It is 0 before the first response, so the first request asks
     * for page 1.
     */
    private var page = 0

    private var hasMore = true

    private var loading = false

    override fun getLayoutId(): Int = R.layout.activity_history_img_selector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start passes the id as a String, so it is converted to an Int here.
        patientId = SafeValueUtils.toInt(bundleArgs?.getString(KEY_PATIENT_ID), 0)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { decorated.finish() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { confirm() }
        adapter = PatientHistoryImgAdapter(decorated).apply {
            canSelected = true
            onItemSelect = { toggle(it) }
        }
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(decorated, 3)
            adapter = this@PatientHistoryImgSelectorDecorator.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the grid cannot scroll further down.
                    // The listener may fire many times there, and the loading flag in loadNextPage
                    // keeps this to one request.
                    if (!recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading || !hasMore) return
        loading = true
        DoctorHttp.api().getPatientHistoryImg(patientId, page + 1, PAGE_SIZE)
            .compose(netTransformer<HistoryImgBean>())
            .subscribe(simpleNetAction<HistoryImgBean> {
                onSuccess {
                    // page advances only on success, so after a failed request the same page
                    // number is asked for again.
                    page++
                    adapter.addData(it.list)
                    adapter.notifyDataSetChanged()
                    // Example with total 65 and one adapter item per image: after pages 1 and 2,
                    // 30 < 65 and 60 < 65 keep loading; page 3 brings 5 more, and 65 < 65 stops
                    // it. An empty page also stops loading, whatever total says.
                    hasMore = adapter.itemCount < it.total && it.list.isNotEmpty()
                }
                onFinish { loading = false }
            })
    }

    /**
     * A picked image gets the next number; unpicking one renumbers those after it.
     */
    private fun toggle(image: HistoryImgBean.Image) {
        // Example: picking A, B and C gives them 1, 2 and 3; unpicking B sets it to 0, and the
        // renumbering below makes C 2.
        if (image.selectedIndex == 0) {
            selected.add(image)
        } else {
            selected.remove(image)
            image.selectedIndex = 0
        }
        selected.forEachIndexed { index, it -> it.selectedIndex = index + 1 }
        adapter.notifyDataSetChanged()
    }

    private fun confirm() {
        // A new ArrayList is put, so later changes to selected do not affect the extra; putExtra
        // takes it as a Serializable. An empty selection still returns RESULT_OK with an empty
        // list.
        decorated.setResult(Activity.RESULT_OK, Intent().putExtra("history_img", ArrayList(selected)))
        decorated.finish()
    }

    companion object {
        const val ROUTE = "patient/img/history/select"
        private const val KEY_PATIENT_ID = "patient_id"
        private const val PAGE_SIZE = 30

        /**
         * requestCode is the one the caller of the patient list used, so that the result can be
         * passed on to it.
         */
        fun start(context: Context, patientId: String, requestCode: Int) {
            IntentUtils.gotoActivityForResult(context, ROUTE, requestCode, bundleOf(KEY_PATIENT_ID to patientId))
        }
    }
}
