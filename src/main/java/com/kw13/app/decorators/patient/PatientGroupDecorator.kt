/*
 * Screen that lists the doctor's patient groups. On creation it registers with RxBus, sets the
 * title and empty-state text, and installs the layout manager before loading. loadGroups fetches
 * the groups and toggles between the empty tip and the list. When there are groups, it installs a
 * fresh PatientGroupAdapter whose delete callback logs analytics and calls loadGroups again. A
 * REFRESH_GROUP bus event also triggers a reload. The RxBus registration is released in onDestroy.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.show
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.response.GetGroupDetail
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager

class PatientGroupDecorator : BaseDecorator(),
  Decorator.InstigateGetStatusBarColor, Decorator.InstigateGetLayoutId {

  @BindView(R.id.recycler)
  lateinit var recycler: RecyclerView

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registering here lets refresh() receive REFRESH_GROUP posts while the screen is alive. It
    // must stay paired with the unregister in onDestroy.
    RxBus.get().register(this)
    decorators.setTitle("患者标签")
    activity.findViewById<TextView>(R.id.empty_tip_tv).text = "暂无患者标签"
    // The layout manager is set before loadGroups can assign an adapter.
    initLayoutManager()
    loadGroups()
  }

  private fun loadGroups() {
    DoctorHttp.api().patientGroup
        .compose(netTransformer())
        .subscribe(successNetAction { response: GetGroupDetail ->
          if (response.data.isNullOrEmpty()) {
            // A null list and an empty list both end here and hide the recycler.
            showEmptyTip()
          } else {
            showRecycler()
            // Each load builds a new adapter that replaces the previous one outright instead of
            // updating its data.
            val adapter = PatientGroupAdapter(activity).apply { setData(response.data) }
            // After a successful delete, the whole list is reloaded from the server, so counts and
            // the empty state are recomputed.
            adapter.onDeleteSuccessListenenr = {
              KwEvent.onEvent("home_patient_delete_tag", null)
              BuriedManager.onClickEven("a2078")
              loadGroups()
            }
            recycler.adapter = adapter
          }
        })
  }

  private fun initLayoutManager() {
    recycler.layoutManager = verticalLayoutManager(activity)
  }

  private fun showRecycler() {
    activity.findViewById<RecyclerView>(R.id.recycler).show()
    activity.findViewById<TextView>(R.id.empty_tip_tv).gone()
  }

  private fun showEmptyTip() {
    activity.findViewById<RecyclerView>(R.id.recycler).gone()
    activity.findViewById<TextView>(R.id.empty_tip_tv).show()
  }

  override fun getStatusBarColor(): Int {
    return getResColor(this, R.color.white)
  }

  @OnClick(R.id.add_ground_tv)
  fun addGroup() {
    PatientAddGroupDecorator.actionStart(activity)
    KwEvent.onEvent("home_patient_add_tag", null)
  }

  override fun onDestroy() {
    super.onDestroy()
    RxBus.get().unregister(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_patient_group
  }

  @Subscribe(tags = [Tag(REFRESH_GROUP)])
  fun refresh(any: Any) {
    loadGroups()
  }

  companion object {

    const val REFRESH_GROUP = "refresh_group"

    fun actionStart(activity: Activity) {
      // Navigation goes through a route string rather than an Activity class.
      activity.gotoActivity("patient/patient_group")
    }
  }
}
