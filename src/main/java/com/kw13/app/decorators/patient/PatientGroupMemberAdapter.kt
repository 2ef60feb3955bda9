/*
 * Binds one PatientBean into a member row showing a circular avatar, the name, sex and age, and
 * the phone number. A null holder is skipped entirely. Item fields go through safeValue and
 * getSex, so a null item still binds.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.widget.ImageView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PatientBean

class PatientGroupMemberAdapter(context: Context) : UniversalRVAdapter<PatientBean>(context, R.layout.item_patient_group_menber_tag) {


  override fun onBindViewHolder(holder: UniversalRVVH?, item: PatientBean?, position: Int) {
    if (holder != null) {
      val imgIcon = holder.getView<ImageView>(R.id.ivIcon)
      // The ic_patient_default drawable is passed in as the avatar placeholder.
      imgIcon.loadCircleImg(item?.avatar, R.drawable.ic_patient_default)
      holder.setText(R.id.tvPatientName, safeValue(item?.name))
      // The sex text and the age are joined by a space, with "岁" appended after the age.
      holder.setText(R.id.tvPatientInfo, "${item?.sex.getSex()} ${safeValue(item?.age)}岁")
      holder.setText(R.id.tvPatientPhone, safeValue(item?.phone))
    }
  }
}
