/*
 * Read-only version of the group member screen: it reads the group id and name from launch
 * arguments, shows the name, loads the members once and appends their count to the name label.
 * There is no add, delete or rename here. actionStart opens it through a different route from the
 * editable screen, but with the same extra keys.
 */
package com.kw13.app.decorators.patient

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.GetPatientGroupDetails
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.activity_patient_group_menber_tag.*

class PatientGroupMemberDecoratorTag : BaseDecorator(),
    Decorator.InstigateGetStatusBarColor,
    Decorator.InstigateGetLayoutId {
    private var groupId = 0
    private lateinit var adapter: PatientGroupMemberAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.toolbar_title.text = "标签成员"
        // Must run first so the request uses the real group id, and so the name label already
        // holds the group name.
        bindArguments()
        initRecyclerView()
        loadGroupMembers()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun loadGroupMembers() {
        DoctorHttp.api()
            .getPatientGroupDetails(groupId)
            .compose(netTransformer())
            .subscribe(
                successNetAction<GetPatientGroupDetails> {
                    // Appends to whatever the label already holds, which is the group name set by
                    // bindArguments; a group "A" with 2 patients reads "A (2)".
                    activity.tvGroupName.text = activity.tvGroupName.text.toString() + " (${it.patients.size})"
                    adapter.setData(it.patients)
                    // Forces a full redraw after setData hands the adapter the new list.
                    adapter.notifyDataSetChanged()
                }
            )
    }
    private fun bindArguments() {
        groupId = bundleArgs.getInt(EXTRA_GROUP_MEMBER_ID)
        // Throws if the name extra is missing; actionStart always supplies it.
        val groupName = bundleArgs.getString(EXTRA_GROUP_NAME)!!
        activity.tvGroupName.text = groupName
    }

    private fun initRecyclerView() {
        adapter = PatientGroupMemberAdapter(activity)
        activity.recycler.layoutManager = activity.verticalLayoutManager()
        activity.recycler.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_group_menber_tag
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    companion object {
        const val EXTRA_GROUP_MEMBER_ID = "group_member_id"
        const val EXTRA_GROUP_NAME = "group_name"

        fun actionStart(activity: Activity, groupId: Int, groupName: String) {
            val b = Bundle()
            b.putInt(EXTRA_GROUP_MEMBER_ID, groupId)
            b.putString(EXTRA_GROUP_NAME, groupName)
            IntentUtils.gotoActivity(activity, "patient/patient_group_member_detail", b)
        }
    }
}
