/*
 * Shows Inquiry items in a single row layout and reports a row's edit click through
 * OnInterrogationListener. The adapter passes its current listener into each holder when the
 * holder is created, and the holder binds the data and a new click handler on every bind.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationDoctorBinding
import com.kw13.lib.model.inquiry.InquiryListBean.Inquiry

class InterrogationDoctorAdapter :
    BaseAdapter<InterrogationDoctorAdapter.InterrogationViewHolder, Inquiry>() {
    var onInterrogationListener: OnInterrogationListener? = null
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): InterrogationViewHolder {
        // The listener is read here at creation, so a listener assigned after holders exist
        // reaches only holders created later.
        return InterrogationViewHolder(
            inflater.inflate(
                R.layout.item_interrogation_doctor,
                parent,
                false
            ), lifecycleOwner, onInterrogationListener
        )
    }

    override fun onBindViewHolder(holder: InterrogationViewHolder, position: Int, data: Inquiry) {
        holder.onBind(position, data)
    }

    class InterrogationViewHolder(
        itemView: View, lifecycleOwner: LifecycleOwner?,
        private val listener: OnInterrogationListener?
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val binding: ItemInterrogationDoctorBinding =
            ItemInterrogationDoctorBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        fun onBind(position: Int, data: Inquiry) {
            binding.interrogation = data
            // The click handler is rebuilt on every bind, so a recycled holder reports the Inquiry
            // it now shows. With no listener, the click does nothing.
            binding.editListener = View.OnClickListener {
                listener?.onSetDefaultClick(data)
            }
            binding.executePendingBindings()
        }
    }

    interface OnInterrogationListener {
        /**
         * Called with the Inquiry of the row whose edit view was clicked.
         */
        fun onSetDefaultClick(data: Inquiry)
    }
}
