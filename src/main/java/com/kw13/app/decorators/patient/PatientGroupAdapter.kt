/*
 * Shows each patient group as a swipeable row with its name, patient count and the names of its
 * patients. Tapping the row opens the group's member screen. Tapping the delete area sends
 * destroyGroup on an IO thread. The success result is handled on the main thread, where it calls
 * onDeleteSuccessListenenr, which the owner of the adapter sets.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.successNetAction
import com.kw13.app.model.response.GetGroupDetail.GroupDetail
import com.kw13.lib.view.adapter.UniversalSwipeRVAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatientGroupAdapter(context: Context) : UniversalSwipeRVAdapter<GroupDetail>(context,
    R.layout.item_patient_group_has_delete) {

  private fun deleteGroup(id: Int) {
    DoctorHttp.api()
        .destroyGroup(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(successNetAction { onDeleteSuccessListenenr() })
  }

  override fun onBindViewHolder(holder: UniversalRVVH, item: GroupDetail, position: Int) {
    val convertView = holder.convertView
    val title = convertView.findViewById<TextView>(R.id.group_name_tv)
    // The count comes from the server's patient_count field, not from patients.size. A group "A"
    // with patient_count 3 shows "A (3)".
    title.text = "${safeValue(item.name)} (${item.patient_count})"

    val names = convertView.findViewById<TextView>(R.id.names_tv)
    // joinToString uses its default ", " separator, so two patients read "Li, Wang".
    names.text = item.patients.joinToString { it.name }

    holder.getView<View>(R.id.rootView).setOnClickListener {
      // The cast means this adapter must be built with an Activity context; any other Context type
      // fails here on click.
      PatientGroupMemberDecorator.actionStart(convertView.context as Activity, item.id, safeValue(item.name))
    }

    convertView.findViewById<LinearLayout>(R.id.delete_ll).setOnClickListener { deleteGroup(item.id) }
  }

  /**
   * The default is an empty lambda, so a delete made before the owner assigns a listener is never
   * reflected in the UI.
   */
  var onDeleteSuccessListenenr: () -> Unit = {}
}
