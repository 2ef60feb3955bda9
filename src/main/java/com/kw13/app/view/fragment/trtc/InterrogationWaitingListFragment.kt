/*
 * Shows the waiting-for-consultation list and keeps it in step with new data without reloading it.
 * The adapter's list keeps re-interrogation items first and today's appointments after them.
 * updateDataList compares one of these two groups with a new list by videoId. It then removes and
 * inserts only the rows that changed, with matching notify calls, so the DefaultItemAnimator set
 * in onSafeViewCreated can animate them before checkAndShowEmpty runs.
 */
package com.kw13.app.view.fragment.trtc

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.R
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.model.response.InterrogationData

/**
 * 问诊待接诊页面
 *
 */
class InterrogationWaitingListFragment : InterrogationListFragment() {

    override fun getInitDataList(): List<InterrogationData.InterrogationItem> {
        return SafeValueUtils.getList(InterrogationDataUtil.instance.waitingInterrogationData)
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * isReInterrogation picks which group dataList replaces, and the other group is left alone.
     * Example: origin [R1, R2, A1], isReInterrogation false, dataList [A1, A2]: nothing is removed
     * and A2 is inserted at index 2.
     */
    fun updateDataList(dataList: List<InterrogationData.InterrogationItem>, isReInterrogation: Boolean) {
        val origin = adapter.datas
        val reInterrogationData = origin.filter { it.isReInterrogation == true }
        val todayAppointmentData = origin.filter { it.isReInterrogation != true }
        val originList = if (isReInterrogation) reInterrogationData else todayAppointmentData
        val removeData = originList.filter { item -> dataList.indexOfFirst { it.videoId == item.videoId } == -1 }
        val addData = dataList.filter { item -> originList.indexOfFirst { it.videoId == item.videoId } == -1 }
        removeData.forEach { removeItem ->
            val dataItem = adapter.datas.firstOrNull { it.videoId == removeItem.videoId }
            if (dataItem != null) {
                // The index is looked up again for each item because every removal shifts the rows
                // after it.
                val removeIndex = adapter.datas.indexOf(dataItem)
                adapter.datas.removeAt(removeIndex)
                adapter.notifyItemRemoved(removeIndex)
            }
        }
        // re-interrogation items are kept ahead of the others
        val addIndex = if (isReInterrogation) 0 else reInterrogationData.size
        adapter.datas.addAll(addIndex, addData)
        adapter.notifyItemRangeInserted(addIndex, addData.size)
        checkAndShowEmpty()
    }


    override fun getEmptyLayout(): Int {
        return R.layout.layout_interrogation_waiting_empty
    }

    override fun getListType(): String {
        return "type_waiting"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
