/*
 * Renders an inquiry detail as a mixed RecyclerView list of Questions records, each tagged with a
 * type constant that getItemViewType returns and onCreateViewHolder switches on to pick a layout
 * and holder. All holders extend InterrogationViewHolder and read only the Questions fields their
 * type fills: info for the patient row, questions for a single answer or image set, and contents
 * for nested lists. Both listeners are handed to holders when those are created, so they must be
 * assigned before rows appear. Questions is Parcelable, but only its type and questions survive a
 * parcel round trip.
 */
package com.kw13.app.adapter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationPatientDescBinding
import com.kw13.app.databinding.ItemInterrogationPatientImageBinding
import com.kw13.app.databinding.ItemInterrogationPatientImageItemBinding
import com.kw13.app.databinding.ItemInterrogationPatientInfoBinding
import com.kw13.app.databinding.ItemInterrogationPatientQuestionsBinding
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.model.inquiry.InquiryDetailsBean
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InterrogationPatientDetailAdapter : BaseAdapter<InterrogationPatientDetailAdapter.InterrogationViewHolder, InterrogationPatientDetailAdapter.Questions>() {

    /**
     * Row kinds used as view types; any value outside 1 to 5, TYPE_DIVIDER included, falls to the
     * divider branch of onCreateViewHolder.
     */
    companion object {
        const val TYPE_INFO = 1
        const val TYPE_DESC = 2
        const val TYPE_IMAGE = 3
        const val TYPE_CONTENT = 4
        const val TYPE_QUESTIONS = 5
        const val TYPE_DIVIDER = 6
    }

    /**
     * Captured by each QuestionViewHolder at creation, so replacing it later does not reach
     * holders already built.
     */
    var listener: OnClickListener? = null

    /**
     * Receives the answer text of a description row, and its result decides whether the long press
     * is consumed; it is also captured at creation.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var longClickListener: ((String) -> Boolean)? = null

    override fun getItemViewType(position: Int): Int {
        // Each Questions carries its own type, and a Questions built without one defaults to
        // TYPE_DIVIDER.
        return getItemData(position).type
    }

    override fun onBindViewHolder(holder: InterrogationViewHolder, position: Int, data: Questions) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int):InterrogationViewHolder {
        return when (viewType) {
            TYPE_INFO -> InfoViewHolder(inflater.inflate(R.layout.item_interrogation_patient_info, parent, false),lifecycleOwner)
            TYPE_DESC -> DescViewHolder(inflater.inflate(R.layout.item_interrogation_patient_desc, parent, false),lifecycleOwner, longClickListener)
            TYPE_IMAGE -> ImageViewHolder(inflater.inflate(R.layout.item_interrogation_patient_image, parent, false),lifecycleOwner)
            TYPE_CONTENT -> ContentViewHolder(inflater.inflate(R.layout.item_interrogation_patient_content, parent, false))
            TYPE_QUESTIONS -> QuestionViewHolder(inflater.inflate(R.layout.item_interrogation_patient_questions, parent, false), lifecycleOwner, listener)
            else->{
                // The divider has no layout file: it is a plain View whose height comes from a
                // dimension resource and whose width matches the parent.
                val divider = View(parent.context)
                val height = divider.resources.getDimensionPixelSize(R.dimen.headlines_body_item_drawable_padding)
                divider.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                DividerViewHolder(divider)
            }
        }
    }

    open class InterrogationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Does nothing by default, so a DividerViewHolder only shows empty space.
         */
        open fun onBind(position: Int, data: Questions){

        }
    }

    class DividerViewHolder(view: View) : InterrogationViewHolder(view)

    class QuestionViewHolder(val view: View, owner: LifecycleOwner?, val listener: OnClickListener?): InterrogationViewHolder(view){
        val binding = ItemInterrogationPatientQuestionsBinding.bind(view)!!

        init {
            binding.lifecycleOwner = owner
        }

        override fun onBind(position: Int, data: Questions){
            super.onBind(position, data)
            // A new inner adapter is built on every bind, so the nested list is rebuilt whenever
            // this row is rebound.
            val adapter = object : UniversalRVAdapter<InquirySubQuestions>(view.context, R.layout.item_interrogation_patient_questions_item){
                override fun onBindViewHolder(holder: UniversalRVVH?, item: InquirySubQuestions?, position: Int) {
                    holder?.setText(R.id.tvQuestionTitle, safeValue(item?.title))
                    holder?.setText(R.id.tvQuestionValue, safeValue(item?.answer))
                    // The last line is hidden unless the detail area follows it
                    val isLast = position == itemCount - 1
                    holder?.getView<View>(R.id.vLine)?.let {
                        // INVISIBLE rather than GONE keeps the row height unchanged; with three
                        // sub-questions, positions 0 and 1 show the line, and position 2 shows it
                        // only when showDetail is true.
                        it.visibility = if (!isLast || data.showDetail) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
            adapter.setData(data.contents)
            binding.tvTitle.text = safeValue(data.title)
            // The layout manager and adapter are assigned again on each bind, replacing those left
            // by whatever row this recycled holder showed before.
            binding.recycler.layoutManager = LinearLayoutManager(view.context)
            binding.recycler.adapter = adapter
            val llyDetailArea = binding.llyDetailArea
            llyDetailArea.visibility = if (data.showDetail) View.VISIBLE else View.GONE
            // Tapping the detail area only forwards to onDetail; with no listener the tap does
            // nothing.
            llyDetailArea.onClick {
                listener?.onDetail()
            }
        }
    }

    class ContentViewHolder(val view: View) : InterrogationViewHolder(view) {

        override fun onBind(position: Int, data: Questions) {
            super.onBind(position, data)
            val adapter = object : UniversalRVAdapter<InquirySubQuestions>(view.context, R.layout.item_interrogation_patient_content_item) {
                override fun onBindViewHolder(holder: UniversalRVVH?, item: InquirySubQuestions?, position: Int) {
                    holder?.setText(R.id.title, safeValue(item?.title))
                    holder?.setText(R.id.tvValue, safeValue(item?.answer))
                }
            }
            adapter.setData(data.contents)
            (view as RecyclerView).layoutManager = LinearLayoutManager(view.context)
            view.adapter = adapter
        }
    }

    class ImageViewHolder(view: View, owner: LifecycleOwner?) : InterrogationViewHolder(view) {
        val binding = ItemInterrogationPatientImageBinding.bind(view)!!
        private val inflater = LayoutInflater.from(view.context)

        init {
            binding.lifecycleOwner = owner
        }

        override fun onBind(position: Int, data: Questions) {
            binding.title.text = data.questions?.title
            // Recycled holders still hold the previous row's images, so clearing first keeps them
            // from piling up.
            binding.imageList.removeAllViews()
            // Adds one child view per image URL; a null questions or image list leaves the
            // container empty.
            data.questions?.image?.forEach {
                val itemBinding = DataBindingUtil.inflate<ItemInterrogationPatientImageItemBinding>(inflater, R.layout.item_interrogation_patient_image_item, binding.imageList, false)
                binding.imageList.addView(itemBinding.root)
                itemBinding.image = it
                itemBinding.listener = ImagePreviewClickListener(it)
            }
        }

        /**
         * Each listener keeps its own URL, so a tap previews only the image that was tapped.
         */
        private class ImagePreviewClickListener(private val imageUrl: String) : View.OnClickListener{
            override fun onClick(v: View?) {
                ImageHelper.previewImages(Uri.parse(imageUrl))
            }
        }
    }

    class DescViewHolder(view: View, owner: LifecycleOwner?,val longClickListener: ((String) -> Boolean)? = null) : InterrogationViewHolder(view) {
        val binding = ItemInterrogationPatientDescBinding.bind(view)!!

        init {
            binding.lifecycleOwner = owner
        }

        override fun onBind(position: Int, data: Questions) {
            super.onBind(position, data)
            binding.data = data.questions
            binding.executePendingBindings()
            // The listener gets the answer through SafeValueUtils.getString, and its return value
            // becomes the result; without a listener, false leaves the long press unconsumed.
            binding.tvValue.setOnLongClickListener {
                if(longClickListener != null){
                    return@setOnLongClickListener longClickListener.invoke(SafeValueUtils.getString(data.questions?.answer))
                }
                return@setOnLongClickListener false
            }
        }
    }

    class InfoViewHolder(view: View,owner: LifecycleOwner?) : InterrogationViewHolder(view) {
        val binding = ItemInterrogationPatientInfoBinding.bind(view)!!

        init {
            binding.lifecycleOwner = owner
        }

        override fun onBind(position: Int, data: Questions) {
            // No call to super is needed, since the base onBind does nothing.
            binding.info = data.info
            binding.executePendingBindings()
        }
    }

    /**
     * The no-argument constructor gives a divider row, because type defaults to TYPE_DIVIDER and
     * every other field is empty.
     */
    class Questions() : Parcelable {
        var info: InquiryDetailsBean.PatientInfo? = null
        var type: Int = TYPE_DIVIDER
        var questions: InquirySubQuestions? = null
        var contents: List<InquirySubQuestions>? = null
        var showDetail: Boolean = false
        var title: String? = null

        constructor(info: InquiryDetailsBean.PatientInfo?) : this() {
            this.info = info
            this.type = TYPE_INFO
        }

        constructor(questions: InquirySubQuestions?, type: Int) : this() {
            this.questions = questions
            this.type = type
        }

        constructor(type: Int) : this() {
            this.type = type
        }

        /**
         * Only this constructor sets contents and showDetail, and it sets the title only when the
         * type is TYPE_QUESTIONS; other types keep a null title.
         */
        constructor(questions: List<InquirySubQuestions>, type: Int, showDetail: Boolean) : this() {
            this.contents = questions
            this.type = type
            this.showDetail = showDetail
            if (type == TYPE_QUESTIONS){
                title = "问诊问题"
            }
        }

        /**
         * Reads in the same order writeToParcel writes; info, contents, showDetail and title are
         * not in the parcel, so they come back as defaults.
         */
        constructor(parcel: Parcel) : this() {
            type = parcel.readInt()
            questions = parcel.readParcelable(InquirySubQuestions::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeParcelable(questions, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR exposes the static CREATOR field that Android's Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Questions> {
            override fun createFromParcel(parcel: Parcel): Questions {
                return Questions(parcel)
            }

            override fun newArray(size: Int): Array<Questions?> {
                // Returns an array of nulls for the framework to fill during unparceling.
                return arrayOfNulls(size)
            }
        }
    }

    interface OnClickListener {
        fun onDetail()
    }
}
