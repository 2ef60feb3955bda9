/*
 * Data-binding adapters format TextView content. They color substrings, cap a count, color the
 * count part of a length label, choose an empty-list message and show a doctor's verification
 * state. Each is a static method the binding framework calls whenever its bound attributes change,
 * and no state is kept between calls.
 */
package com.kw13.app.binding

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.DoctorBean
import com.kw13.app.model.push.FilterOrderEvent

object TextViewAttrAdapter {

    @JvmStatic
    @BindingAdapter(value = ["android:text", "before", "now"], requireAll = true)
    fun setActivityInfo(textView: TextView, text: String?, before: String?, now: String?) {
        // If any piece is null or empty, the plain text is shown uncolored. Otherwise before is
        // colored at its first occurrence and now at its last. For example, text "rank 5 -> 3"
        // with before "5" and now "3" colors index 5 and index 10.
        if (text.isNullOrEmpty() || before.isNullOrEmpty() || now.isNullOrEmpty()) {
            textView.text = text
            return
        }
        val startIndex = text!!.indexOf(before!!)
        val endIndex = text.lastIndexOf(now!!)
        val color = ContextCompat.getColor(textView.context, R.color.activity_rank_info)
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(color),
                startIndex, startIndex + before.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(color),
                endIndex, endIndex + now.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannableString

    }

    @JvmStatic
    @BindingAdapter(value = ["applyCount"])
    fun setApplyCount(textView: TextView, applyCount: Int) {
        // Counts above 99 collapse to "99+", so 120 shows "99+" and 99 shows "99".
        val apllyCountString = if (applyCount > 99) "99+" else applyCount.toString()
        textView.text = apllyCountString
    }

    @JvmStatic
    @BindingAdapter(value = ["contentCount","max"], requireAll = true)
    fun setContentCount(textView: TextView, contentCount : Int,max : Int) {
        val context = textView.context
        // Only the first contentCount.toString().length characters are colored. These are the
        // leading digits only when the content_count format begins with the count. For example,
        // contentCount 12 colors characters 0 and 1.
        val result = context.getString(R.string.content_count,contentCount,max)
        val countBuilder = SpannableStringBuilder(result)
        countBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme))
                , 0, contentCount.toString().length
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = countBuilder
    }

    @JvmStatic
    @BindingAdapter("orderList", "orderFilter")
    fun setOrderFilterEmptyText(textView: TextView, list: List<Any>?, filter: FilterOrderEvent?) {
        // A null or empty list shows the view. The plain empty message is used only when a filter
        // exists with manufactureId -1 and no key. Every other case, including a null filter, gets
        // the filtered-empty message.
        if (list == null || list.isEmpty()) {
            textView.visibility = View.VISIBLE
            if (filter != null && filter.manufactureId == -1
                            && !filter.key.isNotNullOrEmpty()) {
                textView.setText(R.string.empty_order)
            } else {
                textView.setText(R.string.empty_order_filter)
            }
        } else {
            textView.visibility = View.GONE
        }

    }

    @JvmStatic
    @BindingAdapter("verifyState")
    fun setVerifyState(textView: TextView, doctor: DoctorBean?) {
        // A null doctor leaves the existing text and color unchanged, including whatever a reused
        // view already shows.
        if (doctor != null) {
            textView.text = textView.resources.getString(R.string.verify_state_text_format,
                    doctor.verify_state_text)
            // Any value other than exactly "Pass" or "Verifying" falls to not_pass.
            val verifyStateColor = when (doctor.verify_state) {
                "Pass" -> R.color.pass
                "Verifying" -> R.color.verifying
                else -> R.color.not_pass
            }
            textView.setTextColor(ContextCompat.getColor(textView.context,
                    verifyStateColor
            ))
        }
    }
}
