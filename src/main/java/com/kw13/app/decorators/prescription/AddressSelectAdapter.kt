/*
 * Binds patient address records into list rows, showing name, phone (masked when the current
 * doctor's need_hidephone flag is true), full address and default tag. Taps on the row and on its
 * edit, delete and copy controls are passed to optional callbacks; while a callback is unset, its
 * tap does nothing. changeUpdateMode switches a mode that shows the delete area on rows whose
 * is_creator flag is true.
 */
package com.kw13.app.decorators.prescription

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setInvisible
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.PatientAddressInfoBean

class AddressSelectAdapter(
    activity: Context,
) : UniversalRVAdapter<PatientAddressInfoBean>(activity, R.layout.item_select_address_info) {
    var onItemClick: ((PatientAddressInfoBean) -> Unit)? = null
    var onItemEdit: ((PatientAddressInfoBean) -> Unit)? = null
    var onItemDelete: ((PatientAddressInfoBean) -> Unit)? = null
    var onItemCopy: ((PatientAddressInfoBean) -> Unit)? = null
    var isUpdateMode = false

    @SuppressLint("NotifyDataSetChanged")
    fun changeUpdateMode(isUpdate: Boolean) {
        isUpdateMode = isUpdate
        notifyDataSetChanged()
    }

    /**
     * One params object serves every row; each bind resets all four margins before assigning it.
     */
    var layoutParms = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

    override fun onBindViewHolder(holder: UniversalRVVH, item: PatientAddressInfoBean?, position: Int) {
        // Only the last row gets an 8dp bottom margin. Other rows get 0 there, so the gap between
        // rows comes only from the top margin.
        if (position == itemCount - 1) {
            layoutParms.setMargins(8.dip2px(), 8.dip2px(), 8.dip2px(), 8.dip2px())
            holder.convertView.layoutParams = layoutParms
        } else {
            layoutParms.setMargins(8.dip2px(), 8.dip2px(), 8.dip2px(), 0)
            holder.convertView.layoutParams = layoutParms
        }

        // A null item still gets margins but keeps its earlier text and listeners.
        item ?: return
        holder.setText(com.kw13.proxylib.R.id.tv_patient_name, item.name)
        holder.setText(com.kw13.app.appmt.R.id.tv_patient_phone, if(DoctorApp.getDoctor()?.need_hidephone == true) StringUtils.coverPhone(item.phone.safeValue()) else item.phone.safeValue())
        // Parts are joined with no separator.
        holder.setText(R.id.tv_patient_address, """${item.province}${item.city}${item.zone}${item.address}""")
        holder.getView<View>(R.id.tv_default_tag).setVisible(item.is_default == 1)
        holder.getView<View>(R.id.tvEditAddress).setInvisible(item.is_creator)
        // Shown only when update mode is on and the row's is_creator flag is true.
        holder.getView<View>(R.id.rlyDeleteArea).setVisible(isUpdateMode && item.is_creator)
        holder.setOnClickListener(R.id.address_info_item_view) {
            onItemClick?.invoke(item)
        }
        holder.setOnClickListener(R.id.tvEditAddress) {
            onItemEdit?.invoke(item)
        }
        holder.setOnClickListener(R.id.tvDeleteAddress) {
            onItemDelete?.invoke(item)
        }
        holder.setOnClickListener(R.id.tvCopyAddressInfo) {
            onItemCopy?.invoke(item)
        }
    }
}
