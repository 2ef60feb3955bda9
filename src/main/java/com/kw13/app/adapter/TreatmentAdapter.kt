/*
 * Binds Treatment items to item_treatment rows for a RecyclerView built on BaseAdapter.
 * onCreateViewHolder passes the adapter's lifecycleOwner and onTreatmentListener to each new
 * holder. Each holder binds the item, loads its round image and sets three click handlers that
 * hand the row's Treatment back to that listener.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemTreatmentBinding
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.model.response.Treatment

class TreatmentAdapter() : BaseAdapter<TreatmentAdapter.TreatmentViewHolder, Treatment>() {
    /**
     * This is read only when a holder is created, so assign it before rows are first laid out.
     * Holders made earlier keep the value they got, which may be null, and their clicks then do
     * nothing.
     */
    var onTreatmentListener: OnTreatmentListener? = null
    class TreatmentViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?, val listener: OnTreatmentListener?) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemTreatmentBinding

        init {
            binding = ItemTreatmentBinding.bind(itemView)
            binding.lifecycleOwner = lifecycleOwner
        }

        /**
         * This runs on every rebind, so the three click listeners are replaced each time and
         * always capture the Treatment currently shown, not the item from a recycled position.
         */
        fun onBind(position: Int, data: Treatment) {
            binding.treatment = data
            itemView.findViewById<ImageView>(R.id.icon).loadCircleImg(data.imageUrl,R.drawable.ic_patient_rect_default)
            binding.prescriptionListener = View.OnClickListener {
                listener?.onPrescriptionClick(data)
            }
            binding.prescriptionDetailListener = View.OnClickListener {
                listener?.onPrescriptionDetailClick(data)
            }
            binding.detailListener = View.OnClickListener {
                listener?.onDetailClick(data)
            }
            // Applies the new variables now rather than on the next frame, so a recycled row does
            // not briefly show the previous item's data.
            binding.executePendingBindings()
        }

    }

    interface OnTreatmentListener {
        fun onPrescriptionClick(data: Treatment)
        fun onPrescriptionDetailClick(data: Treatment)
        fun onDetailClick(data: Treatment)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): TreatmentViewHolder {
        return TreatmentViewHolder(inflater.inflate(R.layout.item_treatment, parent, false), lifecycleOwner, onTreatmentListener)
    }

    override fun onBindViewHolder(holder: TreatmentViewHolder, position: Int, data: Treatment) {
        holder.onBind(position, data)
    }
}
