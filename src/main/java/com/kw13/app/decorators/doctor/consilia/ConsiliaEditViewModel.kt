/*
 * Backs a screen that creates or edits a case record made of one or more visits, each holding
 * history and diagnose lists of text, image and prescription items. init() starts either from the
 * empty ConsiliaData or from a loaded record, then stores submitData.toJson() as a baseline and
 * polls every second to publish through consiliaDataUpdate whether the form now differs from it.
 * The insert and delete methods edit a visit's item list and post it through
 * notifyInnerListUpdate. save() first uploads images that have a Uri hint but no value, writes the
 * returned addresses into those items, then sends a create or update request built from
 * submitData. destroy() stops the polling.
 */
package com.kw13.app.decorators.doctor.consilia

import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toJson
import com.kw13.app.model.ConsiliaAdapterInsertItem
import com.kw13.app.model.ConsiliaAdapterInsertType
import com.kw13.app.model.ConsiliaData
import com.kw13.app.model.ConsiliaInnerAdapterEven
import com.kw13.app.model.LaunchLocation
import com.kw13.app.model.LoadingStates
import com.kw13.app.model.VisitModel
import com.kw13.app.model.bean.ConsiliaBean
import com.kw13.app.model.bean.IsHasHistoryPrescriptionBean
import com.kw13.app.viewmodel.BaseViewModel
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.utils.StringConverter

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * Every network call dereferences lifecycle with !!, so it must be set before init, save, delete
 * or checkPrescriptionCount run, or the call throws before any request is made.
 */
class ConsiliaEditViewModel : BaseViewModel() {

    /**
     * 1 新增 0 编辑
     */
    var isNew = false

    /**
     * Copied into category_id by submitData; after a load it holds the record's category_id.
     */
    var consiliaTypeId: Int? = null

    var consiliaTitle: String? = null

    /**
     * 患者姓名
     */
    var patientName: String? = null

    /**
     * 患者性别
     */
    var patientSex: String? = null

    /**
     * 患者年龄
     */
    var patientAge: Int? = null

    /**
     * Baseline that each poll compares against. It is set only in init and after a successful
     * load, so a save does not refresh it.
     */
    private var savedDataJson: String? = null

    /**
     * Held so stopPolling can cancel the interval; startPolling assigns it without unsubscribing
     * an earlier value, so each instance should start polling once.
     */
    private var pollSubscription: Subscription? = null

    /**
     * Starts from ConsiliaData.init(). The list edit methods change its visitData in place, so
     * observers learn of changes only from the posts made after each edit.
     */
    private var mData = MutableLiveData(ConsiliaData.init())
    private var _consiliaDataUpdated = MutableLiveData(false)

    val data: LiveData<ConsiliaData> = mData
    /**
     * True when the current submitData string differs from savedDataJson, recomputed on every poll
     * tick.
     */
    val consiliaDataUpdate :LiveData<Boolean> = _consiliaDataUpdated

    /**
     * Carries the key, outer position and edited list after each insert or delete, so the UI can
     * refresh just that inner list.
     */
    val notifyInnerListUpdate = MutableLiveData<ConsiliaInnerAdapterEven>()

    private var targetId = -1

    /**
     * Sent as is_publish_home; defaults to "N" and is never read back from a loaded record here.
     */
    var isPublish = "N"

    /**
     * For example, init(-1) snapshots the empty form and polls at once, while init(42) loads
     * record 42 and polls only after that load succeeds, so on a failed load consiliaDataUpdate
     * stays false.
     */
    fun init(id: Int) {
        targetId = id
        // -1 表示新建
        isNew = id == -1
        if (isNew) {
            // Taken before any user edit, so the first tick reports no change.
            savedDataJson = submitData.toJson()
            startPolling()
        } else {
            loadConsiliaDetail()
        }
    }

    private fun loadConsiliaDetail() {
        // Without a record id there is nothing to load, so the screen is sent back.
        if (targetId == -1) {
            launchLocation.postValue(LaunchLocation.BACK)
            return
        }
        DoctorHttp.api().getConsiliaDetail(targetId)
                .compose(lifecycle!!.netTransformer())
                .doOnSubscribe { loadingStates.postValue(LoadingStates.LOADING) }
                .doOnCompleted { loadingStates.postValue(LoadingStates.NONE) }
                .doOnError { loadingStates.postValue(LoadingStates.NONE) }
                .subscribe(simpleNetAction<ConsiliaBean> {
                    onSuccess {
                        this@ConsiliaEditViewModel.consiliaTypeId = it.category_id
                        if (CheckUtils.isAvailable(it.patient_sex)) {
                            // Sex is only overwritten when the server value passes isAvailable;
                            // otherwise the current field is kept.
                            this@ConsiliaEditViewModel.patientSex = StringConverter.getSexUS(it.patient_sex)
                        }
                        // Assigned with value rather than postValue so the snapshot on the next
                        // line already reads the loaded visits; a postValue would apply later and
                        // the baseline would hold the empty form.
                        mData.value = it.toConsiliaData()
                        this@ConsiliaEditViewModel.savedDataJson = this@ConsiliaEditViewModel.submitData.toJson()
                        startPolling()
                    }
                })
    }

    // 每秒比较当前提交数据与已保存数据，判断是否有修改
    private fun startPolling() {
        // The comparison runs on the main thread, where the lists are edited. It keeps firing
        // every second until stopPolling() is called.
        pollSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) }).subscribe {
                    val newData = this@ConsiliaEditViewModel.submitData.toJson()
                    // Posted, not set. Typing into a text item makes the strings differ and posts
                    // true; restoring the exact old text posts false again.
                    _consiliaDataUpdated.postValue(newData != this@ConsiliaEditViewModel.savedDataJson)
                }
    }

    private fun stopPolling() {
        pollSubscription?.unsubscribe()
        pollSubscription = null
    }

    /**
     * Built fresh on every read from the plain fields and mData. The first visit fills the
     * top-level diagnosis fields and each later visit becomes one revisit; with no visits only the
     * header fields are set.
     */
    val submitData: ConsiliaBean
        get() {
            val bean = ConsiliaBean(consiliaTitle.safeValue())
            bean.category_id = consiliaTypeId
            bean.patient_name = patientName
            bean.patient_sex = patientSex
            bean.patient_age = patientAge
            bean.is_publish_home = isPublish
            val visitData = mData.value?.visitData ?: arrayListOf()
            if (visitData.isNotEmpty()) {
                //1次诊疗
                val visitModel = visitData.first()
                bean.diagnosis_time = visitModel.uploadDate
                //1病史
                bean.medical_history = visitModel.history?.filter {
                    it.type == ConsiliaAdapterInsertType.Img
                            || (it.type == ConsiliaAdapterInsertType.Text && CheckUtils.isAvailable(it.value))
                }?.map {
                    it.toConsiliaInsertItem()
                }
                //1诊断
                bean.diagnosis = visitModel.diagnose?.filter {
                    it.type == ConsiliaAdapterInsertType.Img
                            || it.type == ConsiliaAdapterInsertType.Prescription
                            || (it.type == ConsiliaAdapterInsertType.Text && CheckUtils.isAvailable(it.value))
                }?.map {
                    it.toConsiliaInsertItem()
                }
                //1效果
                bean.curative_effect = visitModel.effect
                //2次+诊疗
                if (visitData.size > 1) {
                    // Index 0 maps to null and filterNotNull drops it, so three visits yield two
                    // revisits built from visits 1 and 2.
                    val data = visitData.mapIndexed { index, embeddedVisitModel ->
                        if (index < 1) {
                            return@mapIndexed null
                        }
                        //2诊断
                        val diagnose = embeddedVisitModel.diagnose?.filter {
                            it.type == ConsiliaAdapterInsertType.Img
                                    || it.type == ConsiliaAdapterInsertType.Prescription
                                    || (it.type == ConsiliaAdapterInsertType.Text && CheckUtils.isAvailable(it.value))
                        }?.map {
                            it.toConsiliaInsertItem()
                        } ?: emptyList()
                        //2效果
                        val effect = embeddedVisitModel.effect
                        //2时间
                        val uploadDate = embeddedVisitModel.uploadDate
                        ConsiliaBean.ConsiliaVisit(diagnose, effect, uploadDate)
                    }.filterNotNull()
                    // Only assigned when there is more than one visit; otherwise revisits keeps
                    // the bean's default.
                    bean.revisits = data
                }
            }
            return bean
        }

    /**
     * Inserts after itemPosition, keeps a text input last and drops an empty leading text. For
     * example, [Text ""] with itemPosition 0 becomes [Text "", Prescription], then gains a
     * trailing text, then loses the empty first item, ending as [Prescription, Text].
     */
    fun insertPrescription(key: String, prescriptionId: Int, prescriptionStr: String, adapterPosition: Int, itemPosition: Int) {
        val array = getInsertItems(key, adapterPosition)
        // Only "diagnoses" selects the diagnose template; any other key is treated as history,
        // matching getInsertItems.
        val dataDes = if ("diagnoses" == key) ConsiliaAdapterInsertItem.initDiagnose() else ConsiliaAdapterInsertItem.initHistory()
        if (array != null) {
            array.add(itemPosition + 1, ConsiliaAdapterInsertItem(ConsiliaAdapterInsertType.Prescription,
                    prescriptionStr, "请简述诊断结果及诊疗方案和患者资料图片", prescriptionId))
            // A trailing text input is kept so the user can always type below the inserted
            // content.
            if (ConsiliaAdapterInsertType.Text != array.last().type) {
                array.add(dataDes)
            }
            if (array.first().type == ConsiliaAdapterInsertType.Text) {
                val value = array.first().value
                if (value.isNullOrEmpty()) {
                    array.removeAt(0)
                }
            }
            notifyInnerListUpdate.postValue(ConsiliaInnerAdapterEven(key, adapterPosition, array))
        }
    }

    /**
     * Locally picked images are stored with the Uri in hint and a null value; uploadImagesThen
     * later uploads exactly these.
     */
    fun insertImgsForHint(key: String, imgs: List<Uri>, adapterPosition: Int, oldItemPosition: Int) {
        val array = getInsertItems(key, adapterPosition)
        val dataDes = if ("diagnoses" == key) ConsiliaAdapterInsertItem.initDiagnose() else ConsiliaAdapterInsertItem.initHistory()
        if (array != null) {
            array.addAll(oldItemPosition + 1, imgs.map {
                ConsiliaAdapterInsertItem(ConsiliaAdapterInsertType.Img, null, it)
            })
            if (ConsiliaAdapterInsertType.Text != array.last().type) {
                array.add(dataDes)
            }
            if (array.first().type == ConsiliaAdapterInsertType.Text) {
                val value = array.first().value
                if (value.isNullOrEmpty()) {
                    array.removeAt(0)
                }
            }
            notifyInnerListUpdate.postValue(ConsiliaInnerAdapterEven(key, adapterPosition, array))
        }
    }

    /**
     * Already uploaded addresses go into value, so uploadImagesThen skips these items.
     */
    fun insertImgsForValue(key: String, imgs: List<String>, adapterPosition: Int, oldItemPosition: Int) {
        val array = getInsertItems(key, adapterPosition)
        val dataDes = if ("diagnoses" == key) ConsiliaAdapterInsertItem.initDiagnose() else ConsiliaAdapterInsertItem.initHistory()
        if (array != null) {
            array.addAll(oldItemPosition + 1, imgs.map {
                ConsiliaAdapterInsertItem(ConsiliaAdapterInsertType.Img, it, null)
            })
            if (ConsiliaAdapterInsertType.Text != array.last().type) {
                array.add(dataDes)
            }
            if (array.first().type == ConsiliaAdapterInsertType.Text) {
                val value = array.first().value
                if (value.isNullOrEmpty()) {
                    array.removeAt(0)
                }
            }
            notifyInnerListUpdate.postValue(ConsiliaInnerAdapterEven(key, adapterPosition, array))
        }
    }

    /**
     * Positions past the end are ignored, and the last item is never removed, so a text input
     * always stays at the bottom.
     */
    fun deleteInput(key: String, adapterPosition: Int, itemPosition: Int) {
        val array = getInsertItems(key, adapterPosition)
        if (array.isNotNullOrEmpty()) {
            if (array!!.size > itemPosition) {
                if (itemPosition == array.size - 1) {
                    //最后一个输入框不能删除
                    return
                }
                array.removeAt(itemPosition)
                notifyInnerListUpdate.postValue(ConsiliaInnerAdapterEven(key, adapterPosition, array))
            }
        }
    }

    /**
     * After an image is removed, text items on both sides merge into one. For example, [Text "a",
     * Img, Text "b"] with itemPosition 1 becomes [Text "a;b"]; if the following text is empty it
     * is simply dropped.
     */
    fun deleteImg(key: String, adapterPosition: Int, itemPosition: Int) {
        val array = getInsertItems(key, adapterPosition)
        if (array.isNotNullOrEmpty()) {
            if (array!!.size > itemPosition) {
                array.removeAt(itemPosition)
                //移除后，看处理位置的前后两个文本是否可以合并
                if (array.size >= itemPosition) {
                    //有可能没有前面的文本框
                    if (itemPosition - 1 >= 0) {
                        // After the removal, itemPosition points at the item that followed the
                        // image.
                        val nextItem = array[itemPosition]
                        val preItem = array[itemPosition - 1]
                        if (preItem.type == ConsiliaAdapterInsertType.Text && preItem.type == nextItem.type) {
                            val preValue = preItem.value.safeValue()
                            val nextValue = nextItem.value.safeValue()
                            if (CheckUtils.isAvailable(nextValue)) {
                                preItem.value = "$preValue;$nextValue"
                            }
                            array.removeAt(itemPosition)
                        }
                    }
                }
                notifyInnerListUpdate.postValue(ConsiliaInnerAdapterEven(key, adapterPosition, array))
            }
        }
    }

    /**
     * Edits visitData in place, then re-posts mData with scrollToBottom false so observers redraw
     * without scrolling.
     */
    fun deleteVisit(position: Int) {
        val array = mData.value?.visitData ?: arrayListOf()
        if (array.size > position) {
            array.removeAt(position)
        }
        notifyScrollToBottom()
    }

    /**
     * Appends a blank visit and re-posts mData asking the list to scroll to the new entry.
     */
    fun addRecord() {
        val array = mData.value?.visitData ?: arrayListOf()
        array.add(VisitModel.initRecordVisitModel())
        notifyScrollToBottom(needScrollToBottom = true)
    }

    /**
     * Sets the flag on the current object and posts that same object so observers re-render;
     * nothing is posted when mData holds null.
     */
    private fun notifyScrollToBottom(needScrollToBottom: Boolean = false) {
        val consiliaData = mData.value
        consiliaData?.let {
            it.scrollToBottom = needScrollToBottom
            mData.postValue(it)
        }
    }

    /**
     * Returns null for a key that fails isAvailable or a position past the last visit. Callers
     * edit the returned list and then post it.
     */
    private fun getInsertItems(key: String, outterAdapterPosition: Int): MutableList<ConsiliaAdapterInsertItem>? {
        if (!CheckUtils.isAvailable(key)) {
            return null
        }
        val array = mData.value?.visitData ?: arrayListOf()
        if (array.size > outterAdapterPosition) {
            return if ("diagnoses" == key) {
                array[outterAdapterPosition].diagnose
            } else {
                array[outterAdapterPosition].history
            }
        }
        return null
    }

    /**
     * Only moves on to prescription selection when is_have_pr is true; otherwise only the loading
     * state changes.
     */
    fun checkPrescriptionCount() {
        DoctorHttp.api().isHasHistoryPrescription("")
                .compose(lifecycle!!.netTransformer<IsHasHistoryPrescriptionBean>())
                .doOnSubscribe { loadingStates.postValue(LoadingStates.LOADING) }
                .doOnCompleted { loadingStates.postValue(LoadingStates.NONE) }
                .doOnError { loadingStates.postValue(LoadingStates.NONE) }
                .subscribe(simpleNetAction<IsHasHistoryPrescriptionBean> {
                    onSuccess {
                        if (it.is_have_pr) {
                            launchLocation.postValue(LaunchLocation.NEXT_FOR_PRESCRIPTION)
                        }
                    }
                })
    }

    /**
     * 保存
     */
    fun save() {
        // Posted here because the upload step has no subscribe hook of its own to show loading.
        loadingStates.postValue(LoadingStates.LOADING)
        uploadImagesThen {
            // Read only inside the upload callback, so image items already carry their uploaded
            // addresses.
            val submitData = this@ConsiliaEditViewModel.submitData
            // isNew chooses between creating a record and updating the one with targetId.
            val observable = if (isNew) DoctorHttp.api().newConsilia(submitData) else DoctorHttp.api().updateConsilia(targetId, submitData)
            observable.compose(lifecycle!!.netTransformer())
                    .doOnCompleted { loadingStates.postValue(LoadingStates.NONE) }
                    .doOnError { loadingStates.postValue(LoadingStates.NONE) }
                    .subscribe(simpleNetAction<Any> {
                        onSuccess {
                            msg.postValue(if (isNew) "新建成功" else "修改成功")
                            launchLocation.postValue(LaunchLocation.BACK)
                        }
                    })
        }
    }

    fun delete() {
        // A record that was never saved has nothing to delete on the server, so the screen just
        // goes back.
        if (targetId == -1) {
            launchLocation.postValue(LaunchLocation.BACK)
            return
        }
        DoctorHttp.api().deleteConsilia(targetId)
                .compose(lifecycle!!.netTransformer<Any>())
                .doOnSubscribe { loadingStates.postValue(LoadingStates.LOADING) }
                .doOnCompleted { loadingStates.postValue(LoadingStates.NONE) }
                .doOnError { loadingStates.postValue(LoadingStates.NONE) }
                .subscribe(simpleNetAction<Any> {
                    onSuccess {
                        msg.postValue("删除成功")
                        launchLocation.postValue(LaunchLocation.BACK)
                    }
                })
    }

    /**
     * Collects image items in every visit with an empty value. With none, listener runs at once;
     * otherwise it runs only after all uploads succeed. On failure it never runs, so save stops
     * after showing a message.
     */
    private fun uploadImagesThen(listener: (() -> Unit)? = null) {
        val array = mData.value?.visitData ?: arrayListOf()
        val imgs = ArrayList<ConsiliaAdapterInsertItem>()
        array.forEach {
            it.history?.forEach {
                if (it.type == ConsiliaAdapterInsertType.Img && it.value.isNullOrEmpty()) {
                    imgs.add(it)
                }
            }
            it.diagnose?.forEach {
                if (it.type == ConsiliaAdapterInsertType.Img && it.value.isNullOrEmpty()) {
                    imgs.add(it)
                }
            }
        }

        if (imgs.isEmpty()) {
            listener?.invoke();return
        }

        // Only items made by insertImgsForHint hold a Uri hint with no value, and the cast relies
        // on that.
        KwUploadUtils.uploadImagesOneByOne(DoctorApp.getInstance(), lifecycle!!.netTransformer(),
                "Article", imgs.map { it.hint as Uri }, null, object : KwUploadUtils.OnUploadListener {


            override fun onSuccess(paths: Array<Uri>?) {
                // Paths are written back by index, so they must come back in the same order as
                // imgs.
                paths?.forEachIndexed { index, uri -> imgs[index].value = uri.toString() }
                listener?.invoke()
            }

            override fun onFail() {
                msg.postValue("上传图片失败,请稍后再试")
                loadingStates.postValue(LoadingStates.NONE)
            }
        })
    }

    /**
     * Must be called when the screen closes; otherwise the interval keeps firing every second.
     */
    fun destroy() {
        stopPolling()
    }
}
