/*
 * Shows patient inquiry summaries in a RecyclerView, binding each SimpleInquiryBean into an
 * inflated row whose content line starts with a bold styled label. Each created holder receives
 * the base adapter's lifecycleOwner, and each bind is forwarded to the holder's onBind. A
 * constructor flag caps the visible row count at two.
 */
package com.kw13.app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationPatientBinding
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.GetPatientInquiryList

class InterrogationPatientAdapter(private val fromPatientInfo: Boolean): BaseAdapter<InterrogationPatientAdapter.InterrogationViewHolder, GetPatientInquiryList.SimpleInquiryBean>() {

    class InterrogationViewHolder(view: View,owner: LifecycleOwner?) : RecyclerView.ViewHolder(view) {
        val binding = ItemInterrogationPatientBinding.bind(view)!!

        init {
            // Giving the binding an owner lets lifecycle-aware values used in the layout refresh
            // the row; a null owner leaves them unobserved.
            binding.lifecycleOwner = owner
        }

        fun onBind(position: Int,data: GetPatientInquiryList.SimpleInquiryBean){
            binding.info = data
            // Runs the pending binding expressions right away, so the row shows this item before
            // contentTv is set by hand below.
            binding.executePendingBindings()
            val valueSS = SpannableString("病情描述：${safeValue(data.symptoms)}")
            // The span covers indexes 0 until 5, the five characters of the fixed label, so only
            // the prefix gets bold, 14sp converted to pixels and a fixed color, while the symptoms
            // after it keep the view's own style.
            valueSS.setSpan(TextAppearanceSpan(null,Typeface.BOLD, DisplayUtils.sp2px(DoctorApp.getInstance(),14f).toInt(),ColorStateList.valueOf(Color.parseColor("#333333")),null),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.contentTv.text = valueSS
        }
    }

    override fun onBindViewHolder(holder: InterrogationViewHolder, position: Int, data: GetPatientInquiryList.SimpleInquiryBean) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): InterrogationViewHolder {
        return InterrogationViewHolder(inflater.inflate(R.layout.item_interrogation_patient, parent, false),lifecycleOwner)
    }

    // When shown inside the patient info page, at most two items are listed
    override fun getItemCount(): Int {
        // For example, a list of 5 items reports 2 rows, while a list of 1 reports 1 through the
        // base count.
        if(fromPatientInfo){
            return  if(list.size < 2) super.getItemCount() else 2
        }
        return super.getItemCount()
    }
}
