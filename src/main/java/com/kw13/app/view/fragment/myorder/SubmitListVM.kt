/*
 * Turns the per-item actions on submitted prescription orders into observable events for the
 * screen. Every SubmitItemVM built here shares one submitAction object, which pushes the tapped
 * item into the matching DiffLiveData stream. The screen subscribes through the onX methods with a
 * LifecycleOwner and a callback. Some callbacks get the whole item view model and others only its
 * order bean.
 */
package com.kw13.app.view.fragment.myorder

import androidx.lifecycle.LifecycleOwner
import com.zenlenix.interfaces.Callback1
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.lib.databinding.livedata.DiffLiveData

class SubmitListVM : BaseOrdersVM<SubmitItemVM>() {

    /**
     * There is one stream per action, and each one emits the item whose button was used.
     */
    private val openAgainData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val showDetailData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val shareSendPatientData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val serviceData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val cancelData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val viewLogisticsData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val deleteData = DiffLiveData.createNoNull<SubmitItemVM>()
    private val showChatData = DiffLiveData.createDefault<SubmitItemVM>()

    /**
     * A single handler is shared by every item created by this class, so all items report into the
     * same streams.
     */
    private val submitAction = object : ISubmitAction {
        override fun onOpenAgain(vm: SubmitItemVM) { openAgainData.postValue(vm) }
        override fun onShowDetail(vm: SubmitItemVM) { showDetailData.postValue(vm) }
        override fun onShareSendPatient(vm: SubmitItemVM) { shareSendPatientData.postValue(vm) }
        override fun onService(vm: SubmitItemVM) { serviceData.postValue(vm) }
        // Cancel and delete assign the value directly, while the other actions here post it.
        override fun onCancel(vm: SubmitItemVM) { cancelData.value = vm }
        override fun onViewLogistics(vm: SubmitItemVM) { viewLogisticsData.postValue(vm) }
        override fun onDelete(vm: SubmitItemVM) { deleteData.value = vm }
        override fun onShowChat(vm: SubmitItemVM) { showChatData.postValue(vm) }
        // A long press forwards only the order bean, and it goes to the inherited longClick stream
        // instead of a stream of this class.
        override fun onLongClick(vm: SubmitItemVM) {    longClick.postValue(vm.bean)}
    }

    /**
     * Wires each new item to the shared submitAction so that its buttons reach the streams above.
     */
    override fun createItemFromOrderBean(bean: GetPrescriptions2.PrescriptionOrderBean): SubmitItemVM {
        return SubmitItemVM(bean, submitAction)
    }


    /**
     * 再次开方
     */
    fun onOpenAgain(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        // Each call adds a new observer tied to the owner, so registering twice makes the callback
        // run twice for every event.
        openAgainData.observe(owner, {
            callback.call(it.bean)
        })
    }


    /**
     * 处方详情
     */
    fun onShowSubmitDetail(owner: LifecycleOwner, callback: Callback1<SubmitItemVM>) {
        showDetailData.observe(owner, {
            callback.call(it)
        })
    }

    /**
     * 呼叫客服
     */
    fun onService(owner: LifecycleOwner, callback: Callback1<SubmitItemVM>) {
        serviceData.observe(owner, {
            callback.call(it)
        })
    }

    /**
     * 处方撤销
     */
    fun onSubmitCancel(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        // The item is unwrapped to its order bean before the callback, as in again, share,
        // logistics and delete. Detail, service and chat pass the SubmitItemVM itself.
        cancelData.observe(owner, {
            callback.call(it.bean)
        })
    }

    /**
     * 分享病人
     */
    fun onSubmitSendPatient(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        shareSendPatientData.observe(owner, {
            callback.call(it.bean)
        })
    }



    /**
     * 查看物流
     */
    fun onViewLogistics(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        viewLogisticsData.observe(owner, {
            callback.call(it.bean)
        })
    }

    /**
     * 删除
     */
    fun onSubmitDelete(owner: LifecycleOwner, callback: Callback1<GetPrescriptions2.PrescriptionOrderBean>) {
        deleteData.observe(owner, {
            callback.call(it.bean)
        })
    }

    /**
     * 联系患者
     */
    fun onShowChat(owner: LifecycleOwner, callback: Callback1<SubmitItemVM>) {
        // This is the only stream built with createDefault instead of createNoNull.
        showChatData.observe(owner, {
            callback.call(it)
        })
    }
}
