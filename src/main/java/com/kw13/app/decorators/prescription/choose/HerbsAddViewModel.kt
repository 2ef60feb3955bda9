/*
 * Holds the state behind a herb-picking screen: the fetched herb catalog, the current selection,
 * herbs just unselected, a search query and a warning line. initData must run first, because it
 * sets param and wires observers so that changes to the fetched list, the selection or the query
 * recompute the other lists. tryData or tryTemplateData fetch the catalog, which goes through
 * onRequestSuccess into refreshLists. refreshLists merges the selection, trims the cancel list and
 * rebuilds the shown list. setItemCheck edits the selection and cancel list, while check and
 * hasOverNormalWeight validate the selection before submit.
 */
package com.kw13.app.decorators.prescription.choose

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zenlenix.interfaces.Callback1
import com.zenlenix.interfaces.Converter
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.isHerbsLack
import com.kw13.app.decorators.prescription.online.updateFromPharmacy
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.isOverNormalWeight
import com.kw13.app.model.response.PharmacyBean
import com.kw13.lib.databinding.KwViewModel
import rx.Observable

class HerbsAddViewModel : KwViewModel<List<HerbsBean>>() {
    /**
     * 传入的一些参数
     */
    lateinit var param: HerbsPageData
    /**
     * Every new value is pushed into param through updateFromPharmacy once bindObservers has run.
     */
    val pharmacy = MutableLiveData<PharmacyBean?>() //这是当前的药房

    /**
     * 原始数据列表
     */
    var mAllDataLD = MutableLiveData<List<HerbsBean>>()

    /**
     * 显示列表
     */
    var mShowListLD = MediatorLiveData<List<HerbsBean>>()

    /**
     * 当前已选择列表
     */
    var mCurSelectedLD = MutableLiveData<List<HerbsBean>>()

    /**
     * 被删除的列表
     */
    var mCancelSelectedList = MutableLiveData<List<HerbsBean>>()

    /**
     * 查询
     */
    var mQueryLD = MutableLiveData<String>()
    /**
     * Only a change here triggers a warning recompute; the lack test itself asks param.isHerbsLack
     * rather than reading this list.
     */
    var lackListLD = MutableLiveData<List<Int>>()

    /**
     * 警告信息
     */
    var mWarningTipLD = MediatorLiveData<String>()

    /**
     * 返回当前选择的列表
     */
    fun getCurSelectList(): List<HerbsBean> {
        return SafeValueUtils.getList(mCurSelectedLD)
    }

    /**
     * 根据已选药材请求药材列表
     */
    private fun getObservable(observer: KwLifecycleObserver): Observable<List<HerbsBean>> {
        // LinkedHashMap keeps the selection order in the JSON sent, e.g. ids 5 and 9 with values
        // 10 and 6 become {"5":"10","9":"6"}; an empty selection sends an empty string instead of
        // an empty object.
        val map: MutableMap<String, String> = LinkedHashMap()
        for (bean in getCurSelectList()) {
            map[bean.id.toString()] = bean.value.toString()
        }
        return DoctorHttp.api().getHerbsV2(
            param.methodId,
            param.pharmacyId,
            if (CheckUtils.isAvailable(map)) GsonUtils.get().toJson(map) else "",
        )
            .compose(observer.netTransformer())
            .map { it.herbs }
    }

    private fun bindObservers() {
        // These observers are not tied to a lifecycle, so param keeps mirroring the selection and
        // pharmacy from now on; they need param already assigned, which initData does first.
        mCurSelectedLD.observeForever { list -> param.updateMedicine(list) }
        pharmacy.observeForever { bean: PharmacyBean? -> param.updateFromPharmacy(bean) }
    }

    /**
     * The count is wrapped by StringUtils.changeColor; a null or empty list shows a colored "0",
     * and three selected herbs show a colored "3" in the parentheses.
     */
    val selectTitleShow: LiveData<String> = Transformations.map(mCurSelectedLD) { list ->
        val title = StringBuilder()
        title.append("已选药材").append(" (").append(
            if (CheckUtils.isAvailable(list)) StringUtils.changeColor("#2F7759", "${SafeValueUtils.getSize(list)}")
            else StringUtils.changeColor("#2F7759", "0"))
            .append(")")
        title.toString()
    }

    /**
     * 检查小数点数量的选择列表
     */
    private val non: List<HerbsBean>
        get() {
            val beans: MutableList<HerbsBean> = ArrayList()
            //获取当前选择的列表
            val curSelectList = getCurSelectList()
            for (bean in curSelectList) {
                // A fractional pack_num is kept, e.g. 2.5 % 1 is 0.5 so it is added, while 3.0 % 1
                // is 0 so it is skipped.
                if (bean.pack_num % 1 != 0.toFloat()) {
                    beans.add(bean)
                }
            }
            return beans
        }

    /**
     * Order matters: the selection is first rebuilt from the fetched objects, then the cancel list
     * is trimmed to fetched ids, and only then can the shown list exclude both.
     */
    private fun refreshLists() {
        updateSelectList()
        updateCancelList()
        updateShowList()
    }

    //取消列表
    private fun updateCancelList() {
        val shows = mAllDataLD.value ?: arrayListOf()
        val cancelList = SafeValueUtils.getList(mCancelSelectedList)
        // Cancelled herbs no longer present in the fetched data are dropped, and the fetched
        // objects replace the stored ones.
        mCancelSelectedList.value = shows.filter { show -> cancelList.any { it.id == show.id } }
    }

    //显示列表
    private fun updateShowList() {
        val shows = mAllDataLD.value ?: arrayListOf()
        val selectList = SafeValueUtils.getList(mCurSelectedLD)
        val unselected = shows.filter { show -> selectList.none { it.id == show.id } }
        val cancelList = SafeValueUtils.getList(mCancelSelectedList)
        // Shown rows are the fetched herbs minus selected and cancelled ones, capped at 20, with
        // cancelled herbs put in front. For example, 50 fetched, 3 selected and 2 cancelled leave
        // 45, of which 20 are kept, giving 22 rows.
        unselected.filter { show -> cancelList.none { it.id == show.id } }
        //显示的列表则取前20个
            .take(20).toMutableList().let {
                //把刚刚删除的排到最前面
                it.addAll(0, cancelList)
                mShowListLD.value = it
            }
    }

    /**
     * 当已选或者缺药列表发生变化的时候会执行
     */
    private fun updateWarningTip() {
        // The lack warning wins over the integer warning, and an empty string clears the tip.
        if (hasLackHerbs(mCurSelectedLD.value)) {
            mWarningTipLD.value = "红色字体的药材表示缺药"
        } else if (CheckUtils.isAvailable(non)) {
            mWarningTipLD.value = "数量标红表示必须为整数"
        } else {
            mWarningTipLD.value = ""
        }
    }

    /**
     * Returns false with a message for the first failing rule, lacking herbs and then fractional
     * quantities, or true with empty text when both pass.
     */
    fun check(): Pair<Boolean, CharSequence> {
        if (hasLackHerbs(getCurSelectList())) {
            return false to buildLackTip(getCurSelectList())
        }
        // Copying to a local means the getter walks the selection only once for both the test and
        // the message.
        val non = non
        if (CheckUtils.isAvailable(non)) {
            return false to "您已更换药房，${ListUtils.join(non, "、", Converter.StringConverter<HerbsBean> { it.name })}数量必须为整数，请修改再提交"
        }
        return true to ""
    }

    /**
     * 超过正常剂量要提示，但是不影响提交
     */
    fun hasOverNormalWeight(): Pair<Boolean, String> {
        // safe() lets a null method name pass through; methods whose name contains that marker
        // skip the check entirely.
        if (param.methodName.safe().contains("膏方")) {
            return false to "" //膏方不判断
        }
        // isOver is true only when at least one over-weight herb was found, and the names are
        // joined by "、".
        val result = getCurSelectList().filter { it.isOverNormalWeight() }.joinToString("、") { it.name.safe() }
        val isOver = CheckUtils.isAvailable(result)
        return isOver to result
    }

    /**
     * Must be called before any method that reads param, since it is lateinit.
     */
    fun initData(herbsParam: HerbsPageData) {
        this.param = herbsParam
        mAllDataLD.observeForever { refreshLists() }
        mCurSelectedLD.value = herbsParam.medicines
        // A non-empty query replaces the shown list with matches; clearing it falls back to
        // refreshLists.
        mShowListLD.addSource(mQueryLD) { s: String? -> filterByQuery(s) }
        mWarningTipLD.addSource(mCurSelectedLD) { updateWarningTip() }
        mWarningTipLD.addSource(lackListLD) { updateWarningTip() }
        bindObservers()
    }

    fun observerSelectData(owner: LifecycleOwner, callback: Callback1<List<HerbsBean>>) {
        // Unlike the internal observers, these callbacks stop when the owner's lifecycle ends.
        mCurSelectedLD.observe(owner) { list: List<HerbsBean>? -> callback.call(list) }
    }

    fun observerShowData(owner: LifecycleOwner, callback: Callback1<List<HerbsBean>>) {
        mShowListLD.observe(owner) { list: List<HerbsBean>? -> callback.call(list) }
    }

    /**
     * 请求成功
     */
    fun onRequestSuccess(data: List<HerbsBean>) {
        // Assigning this value also fires the refreshLists observer registered in initData.
        mAllDataLD.value = data.toMutableList()
        refreshLists()
    }

    /**
     * Unchecking a herb whose id is in param.lackIds removes it from the selection without adding
     * it to the cancel list, so it is not pinned to the top of the shown list.
     */
    fun setItemCheck(herbs: HerbsBean, checked: Boolean) {
        val curSelectList: MutableList<HerbsBean> = SafeValueUtils.getList(mCurSelectedLD)
        val oldCancelList: MutableList<HerbsBean> = SafeValueUtils.getList(mCancelSelectedList)
        if (checked) {
            curSelectList.addOrReplace(herbs)
            oldCancelList.removeById(herbs)
        } else {
            //缺药的不能删除
            if (!param.lackIds.contains(herbs.id)) {
                //而且不能加进被删除的列表
                oldCancelList.addOrReplace(herbs)
            }
            curSelectList.removeById(herbs)
        }
        mCurSelectedLD.value = curSelectList
        mCancelSelectedList.value = oldCancelList
        refreshLists()
    }

    /**
     * The bulk variant only selects: an id already selected is replaced in place, and each herb
     * leaves the cancel list.
     */
    fun setItemCheck(herbs: List<HerbsBean>) {
        val curSelectList: MutableList<HerbsBean> = SafeValueUtils.getList(mCurSelectedLD)
        val oldCancelList: MutableList<HerbsBean> = SafeValueUtils.getList(mCancelSelectedList)
        for (removeHerb in herbs) {
            curSelectList.addOrReplace(removeHerb)
            oldCancelList.removeById(removeHerb)
        }
        mCurSelectedLD.value = curSelectList
        mCancelSelectedList.value = oldCancelList
        refreshLists()
    }

    fun tryData(observer: KwLifecycleObserver) {
        postLoading()
        val flowableMaybe = getObservable(observer)
        // firstOrDefault turns a stream that completes without items into an empty list, so
        // onSuccess then clears the shown rows.
        flowableMaybe.firstOrDefault(arrayListOf()).subscribe(object : SimpleNetAction<List<HerbsBean>>() {
            override fun onSuccess(data: List<HerbsBean>) {
                postSuccess()
                onRequestSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                postError()
            }
        })
    }

    fun tryTemplateData(observer: KwLifecycleObserver) {
        postLoading()
        // The template variant fetches without the method, pharmacy or selection arguments.
        DoctorHttp.api().getHerbs().compose(observer.netTransformer()).map { it.herbs }
            .firstOrDefault(arrayListOf())
            .subscribe(simpleNetAction {
                onSuccess {
                    postSuccess()
                    onRequestSuccess(it)
                }
                onError {
                    postError()
                }
            })
    }

    /**
     * 更新已选列表，与原始数据列表合并
     */
    fun updateSelectList() {
        val shows = mAllDataLD.value ?: arrayListOf()
        val oldList = SafeValueUtils.getList(mCurSelectedLD)
        // Fetched herbs whose ids are selected become the new selection, with isspecial,
        // special_manufacture, isSupportCurMakeMethod and value copied over from the old entries;
        // distinctBy keeps the first copy of a repeated id.
        val ret = shows.filter { s ->
            oldList.any { it.id == s.id }
        }.distinctBy { it.id }.toMutableList()
        for (bean in ret) {
            oldList.find { bean.id == it.id }?.let {
                bean.isspecial = it.isspecial
                bean.special_manufacture = it.special_manufacture
                bean.isSupportCurMakeMethod = it.isSupportCurMakeMethod
                bean.value = it.value
            }
        }
        if (1 < ret.size) {
            // Restores the user's order, e.g. an old selection of [9, 5] with a fetched order of
            // [5, 9] gives [9, 5].
            ret.sortBy { bean -> oldList.indexOfFirst { it.id == bean.id } }
        }
        // Selected herbs missing from the fetch are appended as their old objects, so no selection
        // is lost.
        ret.addAll(oldList.filter { it.id !in ret.map { it.id } })
        mCurSelectedLD.value = ret
    }

    private fun filterByQuery(s: String?) {
        if (CheckUtils.isAvailable(s)) {
            // Matches run case-insensitively on name, pinyin or alias, and only the first 20 in
            // fetched order are shown.
            SafeValueUtils.getList(mAllDataLD).filter { it.matchesQuery(s!!) }
                .take(20).let { mShowListLD.value = it }
        } else {
            refreshLists()
        }
    }

    private fun HerbsBean.matchesQuery(query: String): Boolean {
        // Herbs without a name never match.
        val name = this.name ?: return false
        return name.contains(query, ignoreCase = true) ||
                this.pinyin!!.contains(query, ignoreCase = true) ||
                this.alias!!.contains(query, ignoreCase = true)
    }

    private fun hasLackHerbs(list: List<HerbsBean>?): Boolean = CheckUtils.isAvailable(list) && list!!.any { param.isHerbsLack(it.id) }
    private fun buildLackTip(list: List<HerbsBean>?): CharSequence {
        // Collects the names of the herbs in the list that param reports as lacking, for the tip
        // text.
        val lackHerbs = list?.filter { param.isHerbsLack(it.id) }?.map { it.name } as? ArrayList<String>
        return PrescribeHelper.combineLackTipStr(lackHerbs)
    }

    companion object {
        private fun MutableList<HerbsBean>.addOrReplace(item: HerbsBean) {
            // If the id is already present, the item replaces it at the same position, so the
            // order stays stable.
            val index = indexOfFirst { it.id == item.id }
            if (index == -1) {
                add(item)
            } else {
                this[index] = item
            }
        }

        private fun MutableList<HerbsBean>.removeById(item: HerbsBean) {
            removeAll { it.id == item.id }
        }

        fun removeList(sourceList: MutableList<HerbsBean>, removeList: List<HerbsBean>) {
            // Removes from sourceList every item whose id appears anywhere in removeList.
            sourceList.removeAll { item -> removeList.any { it.id == item.id } }
        }
    }
}
