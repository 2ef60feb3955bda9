/*
 * Shows a list of doctors by handing each DoctorBean to the item_invite_doctor data binding, and
 * keeps no selection state of its own.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInviteDoctorBinding
import com.kw13.app.model.bean.DoctorBean

class InviteDoctorAdapter : BaseAdapter<InviteDoctorAdapter.DoctorViewHolder, DoctorBean>() {

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int, data: DoctorBean) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): DoctorViewHolder {
        val view = inflater.inflate(R.layout.item_invite_doctor, parent, false)
        return DoctorViewHolder(view)
    }

    class DoctorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is public, so code holding a view holder can reach the item's views.
         */
        val binding = ItemInviteDoctorBinding.bind(view)

        fun onBind(position: Int, data: DoctorBean) {
            binding.doctor = data
            // Flushes the binding at once, so a recycled row shows the new doctor in the same
            // frame.
            binding.executePendingBindings()
        }
    }
}
