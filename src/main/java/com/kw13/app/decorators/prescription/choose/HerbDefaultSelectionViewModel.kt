/*
 * Runs the herb picker for a prescription. It keeps two maps keyed by herb id as a string:
 * baseMedicineList holds the general catalogue from HerbCacheManager, and pharmacyMedicineList
 * holds the herbs for the current pharmacy and method from getHerbsV4. getAllData starts both
 * loads, and each one ends in notifyLoadFinished. Once both maps are non-empty, reloadSelectedList
 * rebuilds the selection, marks herbs the pharmacy lacks and fetches their replacement candidates
 * through replaceLackHerbs. Loading state goes to status, messages to msg or dialogMsg. No network
 * step runs while pharmacyId or methodId is still -1.
 */
package com.kw13.app.decorators.prescription.choose

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.HerbCacheManager
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.updateFromMethod
import com.kw13.app.decorators.prescription.online.updateFromPharmacy
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.body.TemplateForm
import com.kw13.app.model.request.ChangeHerbListData
import com.kw13.app.model.request.GetTHFullInfoBody
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.THSearchBean

/**
 * 默认药材选择viewmodel
 */
class HerbDefaultSelectionViewModel(private val lifecycleObserver: KwLifecycleObserver) :
    BaseHerbSelectionViewModel<THSearchBean.THBaseItem>(lifecycleObserver) {
    /**
     * Each value posted here after initData is copied into params by the observer registered
     * there, which also updates pharmacyId and pharmacyName.
     */
    val pharmacy = MutableLiveData<PharmacyBean>()
    val pharmacyName = MutableLiveData<String>()
    /**
     * -1 means no pharmacy is chosen yet; fetchFullInfo, replaceLackHerbs and
     * refreshPharmacyAllMedicineData check for it.
     */
    var pharmacyId: Int = -1

    val method = MutableLiveData<SlicesMethodBean>()
    val methodName = MutableLiveData<String>()
    /**
     * -1 means no method is chosen yet; fetchFullInfo and refreshPharmacyAllMedicineData return
     * early on it.
     */
    var methodId: Int = -1

    /**
     * 炮制方药全量药材数据
     */
    private val pharmacyMedicineList = MutableLiveData<Map<String, HerbsBean>>()

    /**
     * Ids are copied from params before the observers are registered, so later pharmacy or method
     * posts overwrite them. The names use postValue, so observers receive them on a later
     * main-thread pass.
     */
    override fun initData(params: HerbsPageData, owner: LifecycleOwner) {
        super.initData(params, owner)
        pharmacyId = params.pharmacyId
        methodId = params.methodId
        pharmacyName.postValue(params.pharmacyName.safeValue())
        methodName.postValue(params.methodName.safeValue())
        // The observer lambda writes into the same params object given to initData, so params
        // keeps tracking the latest pharmacy and method.
        pharmacy.observe(owner) {
            params.updateFromPharmacy(it)
            pharmacyId = it.id
            pharmacyName.postValue(it.name)
        }

        method.observe(owner) {
            params.updateFromMethod(it)
            methodId = it.id
            methodName.postValue(it.name)
        }
    }

    /**
     * 根据新增药材补全详情数据
     */
    private fun fetchFullInfo(
        ids: List<Int>, onLoaded: (List<HerbsBean>) -> Unit,
    ) {
        // The map is read once, before the request, and the map step below uses that snapshot even
        // if the map is replaced while the request runs.
        val pharmacyMap = pharmacyMedicineList.value ?: mapOf()
        // When an id is unset or ids is empty, the method returns at once: nothing is requested,
        // no status is posted and onLoaded is never called.
        if (methodId == -1 || pharmacyId == -1 || !ids.isNotNullOrEmpty()) return
        val body = GetTHFullInfoBody(pharmacyId, null, methodId, ids)
        DoctorHttp.api().getTHFullInfo(body)
            .compose(lifecycleObserver.netTransformer())
            .map {
                val herbs = arrayListOf<HerbsBean>()
                if (it?.herbs.isNotNullOrEmpty()) {
                    // Only the first entry of the response's herbs is read. For each of its
                    // realHerb items found in the pharmacy map, a clone of the pharmacy entry
                    // takes the response's name, dose and special fields. Any other item is kept
                    // as it is and marked lacking.
                    for (j in it!!.herbs[0].realHerb) {
                        val h = pharmacyMap[j.id.toString()]
                        if (h != null) {
                            // The clone keeps the shared map entry from picking up this dose and
                            // name.
                            val t = ObjectUtils.deepClone(h)
                            t.name = j.name
                            t.value = j.value
                            t.isspecial = j.isspecial
                            t.special_manufacture = j.special_manufacture
                            herbs.add(t)
                        } else {
                            j.isLack = true
                            herbs.add(j)
                        }
                    }
                }
                herbs
            }.doOnSubscribe {
                status.postValue(SimpleLoadState.LOADING)
            }.subscribe(simpleNetAction {
                onSuccess {
                    // Herbs pass through replaceLackHerbs, which posts COMPLETE and then calls
                    // onLoaded, whether the candidate request succeeds or fails.
                    if (it.isNotNullOrEmpty()) replaceLackHerbs(it, onLoaded)
                }
                onError {
                    status.postValue(
                        SimpleLoadState.COMPLETE
                    )
                }
            })
    }

    /**
     * 替换缺药信息
     */
    private fun replaceLackHerbs(it: List<HerbsBean>, function: ((List<HerbsBean>) -> Unit)?) {
        // With no pharmacy or an empty list, the callback runs right away with the list unchanged
        // and no request is made.
        if (pharmacyId != -1 && it.isNotEmpty()) {
            // Only lacking herbs are sent. For example, three herbs with one lacking give a
            // request with that single id.
            val herbIds = it.filter { it.isLack }.map { it.id }
            // When nothing lacks, loading ends here and the callback gets the list without any
            // request.
            if (herbIds.isEmpty()) {
                status.postValue(SimpleLoadState.COMPLETE)
                function?.invoke(it)
                return
            }
            DoctorHttp.api().getChangeHerbList(ChangeHerbListData(herbIds, pharmacyId))
                .compose(lifecycleObserver.netTransformer())
                .doOnSubscribe {
                    status.postValue(SimpleLoadState.LOADING)
                }
                .doOnCompleted { status.postValue(SimpleLoadState.COMPLETE) }
                .subscribe(simpleNetAction {
                    // Replacement candidates are attached to the lacking herb whose id equals
                    // herb_id. On a failure the callback gets the herbs without candidates.
                    onSuccess { data ->
                        data?.herbs?.forEach { item ->
                            it.find { it.id == item.herb_id }?.let { herb ->
                                herb.replaceData = item.herbs
                            }
                        }
                        function?.invoke(it)
                    }
                    onError { _ ->
                        status.postValue(SimpleLoadState.COMPLETE)
                        function?.invoke(it)
                    }
                })
        } else function?.invoke(it)
    }

    private fun updateBaseMedicineList(it: List<THSearchBean.THBaseItem>) {
        // LiveData.value must be set on the main thread. If two items share an id, associate keeps
        // the last one.
        baseMedicineList.value = it.associate { item ->
            item.id.toString() to item
        }
    }

    /**
     * Same keying as the base map, with the last duplicate id winning. This map is the source for
     * the pharmacy's own entries everywhere else.
     */
    private fun setPharmacyMedicineMap(medicines: List<HerbsBean>) {
        pharmacyMedicineList.value = medicines.associate {
            it.id.toString() to it
        }
    }

    /**
     * Only the list is new. Its elements are the map's own objects, so setting a field on them
     * changes the map entries.
     */
    private fun copyPharmacyMedicines(): List<HerbsBean> {
        return pharmacyMedicineList.value?.values?.toMutableList() ?: mutableListOf()
    }

    private fun queryMedicine(): List<THSearchBean.THBaseItem> {
        return baseMedicineList.value?.values?.toMutableList() ?: mutableListOf()
    }

    /**
     * 构造药材异常提示消息
     */
    private fun buildLackMedicineTip(): String? {
        //不存在的药材
        val lackNames = getLackMedicine()?.map { it.name }
        // Returns null when nothing lacks, so check() moves on to its next test.
        return if (lackNames.isNotNullOrEmpty()) PrescribeHelper.combineLackTipStr(lackNames).toString() else null
    }

    /**
     * Both loads in getAllData call this. Only the one that finishes while the other map is
     * already filled goes on to rebuild. If either map is still empty, it does nothing.
     */
    private fun notifyLoadFinished() {
        val pharmacyMap = pharmacyMedicineList.value ?: emptyMap()
        val baseMap = baseMedicineList.value ?: emptyMap()
        if (pharmacyMap.isNotEmpty() && baseMap.isNotEmpty()) {
            reloadSelectedList {
                status.postValue(SimpleLoadState.COMPLETE)
                loadMedicinesFinish?.invoke()
            }
        }
    }

    /**
     * 用药房数据刷新已选药材，药房没有的药材标记为缺药并保留原位置
     */
    private fun reloadSelectedList(onFinish: (() -> Unit)? = null) {
        val pharmacyMap = pharmacyMedicineList.value ?: emptyMap()
        val baseMap = baseMedicineList.value ?: emptyMap()
        if (pharmacyMap.isEmpty() || baseMap.isEmpty()) return
        val oldList = SafeValueUtils.getList(currentSelectedMedicineList)
        // Each selected herb the pharmacy carries is replaced by a clone of the pharmacy entry.
        // The user's name, dose, special handling, chosen manufacture, support flag and tip flag
        // are copied onto it, so pharmacy data is refreshed without losing input.
        val newList = oldList.filter { pharmacyMap[it.id.toString()] != null }.map { item ->
            val copy = ObjectUtils.deepClone(pharmacyMap[item.id.toString()]!!)
            copy.name = item.name
            copy.isspecial = item.isspecial
            copy.special_manufacture = item.special_manufacture
            copy.selectManuFacture = item.selectManuFacture
            copy.isSupportCurMakeMethod = item.isSupportCurMakeMethod
            copy.value = item.value
            copy.showNoInputTip = item.showNoInputTip
            copy
        }.toMutableList()
        // Herbs the pharmacy does not carry go back at their old index, in old order. For example,
        // old [A,B,C,D] with B and C missing gives [A,D], then [A,B,D], then [A,B,C,D].
        oldList.filter { old -> newList.none { it.id == old.id } }.forEach {
            val index = oldList.indexOf(it)
            it.isLack = true
            newList.add(index, it)
        }
        // The selection and the common list are replaced only after replacement candidates for the
        // lacking herbs are resolved.
        replaceLackHerbs(newList) {
            currentSelectedMedicineList.value = it.toMutableList()
            updateCommonList()
            onFinish?.invoke()
        }
    }

    fun getLackMedicine(): List<HerbsBean>? {
        // Returns an empty list rather than null when no selection exists.
        return SafeValueUtils.getValue(currentSelectedMedicineList, arrayListOf()).filter { it.isLack }
    }

    /**
     * The tests run in a fixed order, and the first one that fails posts its text and returns
     * false. The overweight warning goes to dialogMsg instead of msg, so the UI can show it as a
     * dialog.
     */
    override fun check(): Boolean {
        val combineLackTipStr = buildLackMedicineTip()
        //不存在的药材
        if (CheckUtils.isAvailable(combineLackTipStr)) {
            msg.postValue(combineLackTipStr.toString())
            return false
        }
        val errorPacketMedicinesTip = errorPacketMedicinesTip()
        if (CheckUtils.isAvailable(errorPacketMedicinesTip)) {
            msg.postValue(errorPacketMedicinesTip)
            return false
        }
        //判断草药范围是否符合帖数
        val errorNumMedicinesTip = errorNumMedicinesTip()
        if (CheckUtils.isAvailable(errorNumMedicinesTip)) {
            msg.postValue(errorNumMedicinesTip)
            return false
        }
        //判断生姜
        if (PrescribeHelper.checkShengJiang(params.allow_sj, params.medicines)) {
            msg.postValue(PrescribeHelper.getShengJiangToast(params.methodName.safeValue()))
            return false
        }
        val overWeightNumMedicinesTip = overWeightNumMedicinesTip()
        //弹提示框
        if (CheckUtils.isAvailable(overWeightNumMedicinesTip)) {
            dialogMsg.postValue(overWeightNumMedicinesTip)
            return false
        }
        return true
    }

    /**
     * For a single herb id, the pharmacy entry is used when present. Otherwise a catalogue item
     * becomes a lacking herb with replacement candidates. For a non-herb id, the full herb list is
     * fetched from the server and merged.
     */
    fun addMedicines(id: Int, isHerb: Boolean) {
        if (isHerb) {
            val pharmacyHerbMap = pharmacyMedicineList.value ?: emptyMap()
            val baseHerbMap = baseMedicineList.value ?: emptyMap()
            val herbsBean = pharmacyHerbMap[id.toString()]
            val searchHerbBean = baseHerbMap[id.toString()]
            if (herbsBean != null) {
                // The catalogue name is written onto the shared pharmacy entry first, and the deep
                // clone that is added carries that name.
                herbsBean.name = searchHerbBean?.name.safeValue()
                addMedicine(ObjectUtils.deepClone(herbsBean))
            } else {
                if (searchHerbBean != null) {
                    val item = ObjectUtils.deepClone(searchHerbBean.toHerbBean())
                    item.isLack = true
                    // The herb is added only after its replacement candidates are loaded. Without
                    // a pharmacy it is added straight away.
                    replaceLackHerbs(listOf(item)) {
                        addMedicine(it[0])
                    }
                }
            }
        } else {
            fetchFullInfo(listOf(id)) {
                mergeSelectedMedicines(it)
            }
        }
    }


    /**
     * Swaps oldHerb for a clone of newHerb at the same index and keeps the old dose. A newHerb
     * already in the selection is refused with a message. If oldHerb is absent, the list is stored
     * again unchanged.
     */
    fun changeMedicine(oldHerb: HerbsBean, newHerb: HerbsBean) {
        val selectedList = SafeValueUtils.getList(currentSelectedMedicineList)
        val index = selectedList.indexOfFirst {
            it.id == newHerb.id
        }
        if (index != -1) {
            msg.postValue("药材已存在~")
            return
        }
        val value = oldHerb.value
        val i = selectedList.indexOfFirst { it.id == oldHerb.id }
        if (i != -1) {
            selectedList.removeAt(i)
            val copy = ObjectUtils.deepClone(newHerb)
            copy.value = value
            selectedList.add(i, copy)
        }
        currentSelectedMedicineList.value = selectedList
        updateCommonList()
    }


    /**
     * Herbs that are not lacking go to cancelList, so updateCommonList shows them first among the
     * unselected herbs. Lacking ones are dropped.
     */
    fun cleanSelection() {
        val selectedList = SafeValueUtils.getList(currentSelectedMedicineList)
        cancelList.addAll(selectedList.filter { !it.isLack })
        currentSelectedMedicineList.value = arrayListOf()
        updateCommonList()
    }

    /**
     * Suppresses the warning for toUpperCase without a Locale, which the comparisons below use.
     */
    @SuppressLint("DefaultLocale")
    override fun searchLocal(key: String) {
        val baseMedicines = queryMedicine()
        val pharmacyMap = pharmacyMedicineList.value ?: emptyMap()
        /**
         * 别名匹配列表
         */
        val herbs = mutableListOf<HerbsBean>()

        /**
         * 完全匹配数据列表
         */
        val matches = mutableListOf<HerbsBean>()

        /**
         * 模糊匹配列表
         */
        val fuzzyMatches = mutableListOf<HerbsBean>()

        /**
         * 其它数据可能匹配列表
         */
        val others = mutableListOf<Any>()

        // The first rule that matches decides the bucket: exact name, then an exact
        // comma-separated standard_pinyin token, then the key inside name or standard_pinyin, then
        // an exact alias token, else others. An alias "X|Y,Z" gives the tokens X, Y and Z.
        fun filterData(
            item: THSearchBean.THBaseItem,
            insertData: HerbsBean
        ) {
            when {
                item.name.safeValue().equals(key, true) -> {
                    matches.add(insertData)
                }

                item.standard_pinyin.safeValue()
                    .split(',')
                    .any { it.trim().toUpperCase() == key.toUpperCase() } -> {
                    matches.add(insertData)
                }

                item.name.safeValue()
                    .contains(key, true) || item.standard_pinyin.safeValue()
                    .contains(key, true) -> {
                    fuzzyMatches.add(insertData)
                }

                item.alias.safeValue()
                    .split(",")
                    .any { gl ->
                        gl.split("|").any { it.trim().toUpperCase() == key.toUpperCase() }
                    } -> {
                    herbs.add(insertData)
                }

                else -> others.add(insertData)
            }
        }
        // Pre-filter: only items with a usable name whose name, alias or any comma-separated
        // pinyin part contains the key, ignoring case.
        baseMedicines.filter {
            CheckUtils.isAvailable(it.name) && (it.name.contains(key, true) ||
                    it.alias.safeValue().contains(key, true) ||
                    it.pinyin.split(",").any { p -> p.contains(key, true) })
        }.forEach {
            // Pharmacy entries are shared map objects, so the catalogue name and alias written
            // here persist. Items the pharmacy lacks are kept only when they are templates, added
            // to others as raw catalogue items.
            val herb = pharmacyMap[it.id.toString()]
            if (herb != null) {
                herb.name = it.name
                herb.alias_format = it.alias
                filterData(it, herb)
            } else if (it.itemType == THSearchBean.THBaseItemType.TEMPLATE) {
                others.add(it)
            }
        }
        // Results are ordered as exact, fuzzy, alias, then others, each by htcnt descending.
        // Template items count as 0, and the stable sort keeps the original order on ties.
        val list = mutableListOf<Any>()
        list.addAll(matches.sortedByDescending { it.htcnt })
        list.addAll(fuzzyMatches.sortedByDescending { it.htcnt })
        list.addAll(herbs.sortedByDescending { it.htcnt })
        list.addAll(others.sortedByDescending { (it as? HerbsBean)?.htcnt ?: 0 })
        queryMedicineList.value = list
    }

    /**
     * 只生成未选择药材，顺序为：
     *  删除的药材
     *  数据服务器的未选择药材
     */
    override fun updateCommonList() {
        //数据服务器的药材
        val pharmacyMap = pharmacyMedicineList.value ?: emptyMap()
        //药材数据
        val baseMap = baseMedicineList.value ?: emptyMap()
        //已选择药材
        val selectedList = SafeValueUtils.getList(currentSelectedMedicineList)
        //未选择药材=数据服务器 - 已选择 - 删除集合
        val unselected = copyPharmacyMedicines().filter { pharmacyMedicine ->
            selectedList.none { it.id == pharmacyMedicine.id } && cancelList.none { it.id == pharmacyMedicine.id }
        }.take(30).toMutableList()
        // The unselected list is pharmacy entries that are neither selected nor cancelled, capped
        // at 30. Its elements are the map's own objects, so these names are written into the
        // shared entries.
        unselected.forEach {
            it.name = baseMap[it.id.toString()]?.name.safeValue()
        }
        //删除药材
        val removedList = cancelList.filter { c ->
            pharmacyMap[c.id.toString()] != null
        }.map { item ->
            pharmacyMap[item.id.toString()]!!.apply {
                // Cancelled herbs the pharmacy still carries are shown through their shared
                // pharmacy entry, renamed to the cancelled item's name.
                name = item.name
            }
        }
        // Reversed so the most recently cancelled herb comes first at the head of the list.
        unselected.addAll(0, removedList.reversed())
        // With more than 12 herbs the list is cut to 30. For example, 5 cancelled plus 30
        // unselected gives 30, while 10 in all stays 10.
        commonMedicineList.value = if (unselected.size > 12) unselected.take(
            30
        ) else unselected
    }

    /**
     * The catalogue request and the pharmacy request run independently. Whichever completes second
     * lets notifyLoadFinished rebuild the selection.
     */
    override fun getAllData() {
        HerbCacheManager.requestData(
            DoctorApp.getInstance(),
            lifecycleObserver
        ).doOnSubscribe {
            status.postValue(SimpleLoadState.LOADING)
        }.subscribe(simpleNetAction {
            onSuccess {
                // An empty catalogue result leaves the previous map in place, but the finish check
                // still runs.
                if (it.isNotNullOrEmpty()) updateBaseMedicineList(it)
                notifyLoadFinished()
            }
        })
        refreshPharmacyAllMedicineData()
    }

    fun refreshPharmacyAllMedicineData() {
        if (methodId == -1 || pharmacyId == -1) return
        // The current doses are sent as a JSON object of id string to value string, for example
        // keys "12" and "15" for two selected herbs. With no selection an empty string is sent
        // instead.
        val herbValues = mutableMapOf<String, String>()
        SafeValueUtils.getList(currentSelectedMedicineList).forEach {
            herbValues[it.id.toString()] = it.value.toString()
        }
        DoctorHttp.api().getHerbsV4(
            methodId,
            pharmacyId,
            if (CheckUtils.isAvailable(herbValues)) GsonUtils.get().toJson(herbValues) else ""
        )
            .compose(lifecycleObserver.netTransformer())
            .map {
                it.herbs
            }
            .doOnSubscribe {
                status.postValue(SimpleLoadState.LOADING)
            }
            .subscribe(simpleNetAction {
                onSuccess {
                    if (it.isNotNullOrEmpty())
                        // An empty response keeps the old pharmacy map and still runs the finish
                        // check.
                        setPharmacyMedicineMap(it)
                    notifyLoadFinished()
                }
            })
    }

    fun updateSelectedMedicineList(data: MutableList<HerbsBean>) {
        // Only replaces the selection; the common list is not rebuilt here.
        currentSelectedMedicineList.value = data
    }

    fun saveAsTemplate(templateName: String) {
        val body = TemplateForm().apply {
            name = templateName
            // The template stores the current selection list as it stands, including any lacking
            // herbs.
            herbs = SafeValueUtils.getValue(currentSelectedMedicineList, arrayListOf())
        }
        DoctorHttp.api().addPt(body)
            .compose(lifecycleObserver.netTransformer())
            .doOnSubscribe {
                status.postValue(SimpleLoadState.LOADING)
            }
            .subscribe(simpleNetAction {
                onSuccess {
                    msg.postValue("保存成功")
                }
                onFinish {
                    // onFinish clears the loading state on success and on failure.
                    status.postValue(SimpleLoadState.COMPLETE)
                }
            })
    }

    /**
     * Maps incoming herbs onto clones of pharmacy entries, keeping the incoming dose. The incoming
     * name is used only when the pharmacy entry has none. Herbs the pharmacy lacks are the
     * caller's own objects, marked lacking.
     */
    fun addMedicines(herbs: List<HerbsBean>, isDouBag: Boolean) {
        val pharmacyMap = pharmacyMedicineList.value ?: emptyMap()
        val result = mutableListOf<HerbsBean>()
        herbs.forEach {
            val item = pharmacyMap[it.id.toString()]
            if (item != null) {
                val copy = ObjectUtils.deepClone(item)!!
                copy.value = it.value
                if (!CheckUtils.isAvailable(copy.name)) copy.name = it.name
                result.add(copy)
            } else {
                it.isLack = true
                result.add(it)
            }
        }
        replaceLackHerbs(result) {
            // The merge runs once replacement candidates for lacking herbs are loaded.
            mergeSelectedMedicines(it, isDouBag)
        }
    }

    private fun mergeSelectedMedicines(
        list: List<HerbsBean>,
        isDouBag: Boolean = false
    ) {
        // In this mode the given list replaces the whole selection, and herbs with no positive
        // dose are flagged to prompt for input.
        if (isDouBag) {
            list.forEach {
                it.showNoInputTip = it.value <= 0
            }
            currentSelectedMedicineList.value = list.toMutableList()
        } else {
            val selectedList = SafeValueUtils.getList(currentSelectedMedicineList)
            val sb = StringBuffer()
            list.forEach {
                val index = selectedList.indexOfFirst { item ->
                    item.id == it.id
                }
                // A herb already selected keeps its existing dose and replacement candidates, and
                // its name goes into the notice. For example, A and B repeated give "A,B" once the
                // trailing comma is removed.
                if (index != -1) {
                    it.value = selectedList[index].value
                    it.replaceData = selectedList[index].replaceData
                    it.showNoInputTip = it.value <= 0
                    sb.append(it.name)
                    sb.append(",")
                }
                // Each herb goes through addToList on the selection and removeFromList on
                // cancelList, so a re-added herb is no longer treated as cancelled.
                addToList(selectedList, it)
                removeFromList(cancelList, it)
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
                msg.postValue("添加药材成功，新增${sb}与原有药材重复，已为您保留原有剂量")
            }
            currentSelectedMedicineList.value = selectedList
        }
        // Both branches end by rebuilding the common list against the new selection.
        updateCommonList()
    }


}
