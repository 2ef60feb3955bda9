/*
 * Fills the shared interrogation list with the lost-contact items held by InterrogationDataUtil,
 * and gives it its own empty layout and the "type_lose" list tag by overriding three hooks of
 * InterrogationListFragment.
 */
package com.kw13.app.view.fragment.trtc

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.R
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.model.response.InterrogationData

/**
 * 问诊失联页面
 *
 */
class InterrogationLoseListFragment : InterrogationListFragment() {
    override fun getInitDataList(): List<InterrogationData.InterrogationItem> {
        return SafeValueUtils.getList(InterrogationDataUtil.instance.loseInterrogationData)

    }

    override fun getEmptyLayout(): Int {
        return R.layout.layout_interrogation_lose_empty
    }

    override fun getListType(): String {
        return "type_lose"
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
