/*
 * Shows the members of one patient group, using the group id and name passed in as launch
 * arguments. Here the user can add patients, remove them through the adapter, rename the group or
 * delete it. onViewCreated sets things up in a fixed order: rename dialog, arguments, list, then
 * the first load. Each server change that succeeds reloads the list or updates the name label, and
 * posts "refresh_group" on RxBus so other screens can refresh; adding also posts
 * "refresh_patient_list". Chosen patients come back from the selection screen through
 * onActivityResult.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.zenlenix.network.JsonDataResponse
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientGroupDetails
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import kotlinx.android.synthetic.main.activity_patient_group_member.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatientGroupMemberDecorator : BaseDecorator(),
    Decorator.InstigateGetStatusBarColor,
    Decorator.InstigateGetLayoutId {
    /**
     * Stays 0 until bindArguments reads the extra, and every request below sends it, so no request
     * may run before bindArguments.
     */
    private var groupId = 0
    private lateinit var adapter: PatientAdapterHasDelete
    private lateinit var groupNameDialog: UpdateGroupNameDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.toolbar_title.text = "标签成员"
        initGroupNameDialog()
        // Must come before loadGroupMembers so the first request uses the real group id rather
        // than 0.
        bindArguments()
        // The adapter must exist before loading, because the load callback writes into it.
        initRecyclerView()
        loadGroupMembers()
    }

    @OnClick(R.id.add_person_again)
    fun addPatient() {
        // Hands the current members to the selection screen; the chosen patients return in
        // onActivityResult under "patients".
        PatientSelectDecorator.multipleStart(
            activity,
            adapter.getDatas(), true
        )
    }

    @OnClick(R.id.delete_group_tv)
    fun deleteGroup() {
        DialogFactory.confirm(
            activity.supportFragmentManager, "确定删除标签",
            View.OnClickListener {
                // Runs only after the user confirms; on success it broadcasts the refresh, logs
                // the event and closes the screen.
                DoctorHttp.api().destroyGroup(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        successNetAction<JsonDataResponse<out Any?>> {
                            RxBus.get().post("refresh_group", Any())
                            KwEvent.onEvent("home_patient_delete_tag", null)
                            BuriedManager.onClickEven("a2078")
                            activity.finish()
                        }
                    )
            })
    }

    private fun loadGroupMembers() {
        DoctorHttp.api()
            .getPatientGroupDetails(groupId)
            .compose(netTransformer())
            .subscribe(successNetAction<GetPatientGroupDetails> {
                // A null list and an empty list are both shown as a count of 0 with a new empty
                // list, so the adapter never receives null; three patients show "标签成员 (3)".
                if (it.patients.isNullOrEmpty()) {
                    activity.group_count_tv.text = "标签成员 (0)"
                    adapter.setData(ArrayList())
                } else {
                    activity.group_count_tv.text = "标签成员 (${it.patients.size})"
                    adapter.setData(it.patients)
                }
            })
    }

    private fun renameGroup(name: String) {
        DoctorHttp.api()
            .updatePatientGroupName(groupId, name)
            .compose(netTransformer())
            .subscribe(successNetAction<Any?> {
                // The label changes only after the server accepts the new name.
                activity.name_tv.text = name
                RxBus.get().post("refresh_group", Any())
            })
    }


    private fun bindArguments() {
        // Bundle.getInt returns 0 when the key is missing.
        groupId = bundleArgs.getInt(EXTRA_GROUP_MEMBER_ID)
        // Throws if the name extra is absent, so callers should launch through actionStart, which
        // always sets both extras.
        val groupName = bundleArgs.getString(EXTRA_GROUP_NAME)!!
        activity.name_tv.text = groupName
    }

    private fun initGroupNameDialog() {
        groupNameDialog = UpdateGroupNameDialog(activity)
        // The text committed in the dialog goes straight to the rename request.
        groupNameDialog.onCommitListener = {
            renameGroup(it)
        }
    }

    private fun initRecyclerView() {
        adapter = PatientAdapterHasDelete(activity)
        // After the adapter removes a member, the list is reloaded so the count matches, and other
        // screens are told to refresh.
        adapter.onDeleteSuccessListener = {
            loadGroupMembers()
            RxBus.get().post("refresh_group", Any())
        }
        activity.recycler.layoutManager = activity.verticalLayoutManager()
        activity.recycler.adapter = adapter
    }

    @OnClick(2131299220)
    fun updateGroupName() {
        // Opens the dialog; committing it calls renameGroup.
        groupNameDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_group_member
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only selection results that are OK and carry data; cancelled or empty results
        // leave the group unchanged.
        if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK && data != null) {
            val patients = data.getParcelableArrayListExtra<PatientBean>("patients")!!
            addPatients(patients)
        }
    }

    private fun addPatients(patients: java.util.ArrayList<PatientBean>) {
        // joinToString uses its default ", " separator, so ids "12" and "15" are sent as "12, 15".
        val ids = patients.joinToString(transform = { it.id })
        DoctorHttp.api()
            .addPatient2Group(groupId, ids)
            .compose(netTransformer())
            .subscribe(successNetAction<Any?> {
                loadGroupMembers()
                RxBus.get().post("refresh_group", Any())
                RxBus.get().post("refresh_patient_list", "")
            })
    }

    companion object {
        const val EXTRA_GROUP_MEMBER_ID = "group_member_id"
        const val EXTRA_GROUP_NAME = "group_name"

        /**
         * Puts both extras under the keys bindArguments reads, then opens the screen by route.
         */
        fun actionStart(activity: Activity, groupId: Int, groupName: String) {
            val b = Bundle()
            b.putInt(EXTRA_GROUP_MEMBER_ID, groupId)
            b.putString(EXTRA_GROUP_NAME, groupName)
            IntentUtils.gotoActivity(activity, "patient/patient_group_member", b)
        }
    }
}
