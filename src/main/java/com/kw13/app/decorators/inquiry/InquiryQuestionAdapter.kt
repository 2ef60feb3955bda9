/*
 * Renders an editable list of inquiry questions, choosing one of three row layouts by question
 * type. Each bind sets the position label, a title with type and required suffixes, and an answer
 * preview: a hint, a list of choices, or sample images. Non-basic rows also get delete, edit and
 * reorder controls. Reordering swaps items in place inside datas through moveItem, with
 * basicLimitPosition as the upper bound. Deleting and editing are left to the owner through the
 * two callbacks.
 */
package com.kw13.app.decorators.inquiry

import android.graphics.Color
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.google.android.flexbox.FlexboxLayout
import com.kw13.app.R
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.safeValue
import com.kw13.lib.model.inquiry.InquirySubQuestions
import com.kw13.lib.view.itemdecoration.RecyclerDivider
import java.util.Collections

class InquiryQuestionAdapter : AbsBaseRVAdapter<InquirySubQuestions, UniversalRVVH>() {

    companion object {
        const val VIEW_TYPE_INPUT=1
        const val VIEW_TYPE_CHOICE=2

        const val VIEW_TYPE_IMAGE=3
    }

    /**
     * The position passed here is the one captured at bind time.
     */
    var onQuestionEditClick: ((position: Int, bean: InquirySubQuestions) -> Unit)? = null

    var onDeleteClick: ((InquirySubQuestions, Int) -> Unit)? = null

    /**
     * This is the index of the first movable row. "Move to top" sends a row here, and the row at
     * this index hides its up and top buttons.
     */
    var basicLimitPosition = 0

    private val layoutIds = SparseIntArray()

    init {
        layoutIds.put(VIEW_TYPE_INPUT,R.layout.item_interrogation_question_input)
        layoutIds.put(VIEW_TYPE_CHOICE,R.layout.item_interrogation_question_choice)
        layoutIds.put(VIEW_TYPE_IMAGE,R.layout.item_interrogation_question_img)
    }

    private fun bindInputHint(holder: UniversalRVVH, tip: String?) {
        // A null or unavailable tip falls back to the default hint text.
        holder.setText(R.id.tv_question_input_hint,if (!CheckUtils.isAvailable(tip)) "请输入问题答案" else tip)
    }

    override fun getItemViewType(position: Int): Int {
        val question = datas[position] as InquirySubQuestions
        return when {
            question.type == InquirySubQuestions.TYPE_TEXT -> VIEW_TYPE_INPUT
            // Checkbox and radio questions share the choice layout and differ only in the title
            // suffix.
            question.type == InquirySubQuestions.TYPE_CHECKBOX || question.type == InquirySubQuestions.TYPE_RADIO -> {
                VIEW_TYPE_CHOICE
            }
            question.type == InquirySubQuestions.TYPE_IMAGE->VIEW_TYPE_IMAGE
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        val layoutResId = layoutIds[viewType]
        return UniversalRVVH.getHolder(parent.context, parent, layoutResId)
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {

        // The screen width minus 30dp is split into fifths. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 5 = 198px, which is applied to every child of the control
        // holder.
        val itemWidth = (DisplayUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dpToPxInt(holder.itemView.context, 30)) / 5
        val rlytControlHolder = holder.getView(R.id.rly_control_holder) as RelativeLayout
        val childCount = rlytControlHolder.childCount
        for (i in 0 until childCount) {
            rlytControlHolder.getChildAt(i).layoutParams.width = itemWidth
            rlytControlHolder.getChildAt(i).requestLayout()
        }

        val question = getItem(position) as InquirySubQuestions
        // Click handlers capture position at bind time. moveItem rebinds every row it touches, so
        // these captured values are refreshed after each move.
        holder.setOnClickListener(R.id.iv_remove) {
            // 删除当前行
            onDeleteClick?.invoke(question, position)
        }
        holder.setOnClickListener(R.id.fly_move_down) {
            // 下移
            moveItem(position, position + 1)
        }
        holder.setOnClickListener(R.id.fly_move_bottom) {
            // 移动底部
            moveItem(position, itemCount - 1)
        }
        holder.setOnClickListener(R.id.fly_move_up) {
            // 上移
            val nextPosition = position - 1
            moveItem(position, nextPosition)
        }
        holder.setOnClickListener(R.id.fly_move_top) {
            // 移动顶部
            moveItem(position, basicLimitPosition)
        }
        holder.setOnClickListener(R.id.fly_edit) {
            onQuestionEditClick?.invoke(position, question)
        }
        //问题位置
        holder.setText(R.id.tv_question_position, "第${position + 1}题")

        // 问题头部
        val titleBuilder = StringBuilder(question.title)
        when {
            question.type == InquirySubQuestions.TYPE_CHECKBOX -> titleBuilder.append("（多选题）")
            question.type == InquirySubQuestions.TYPE_RADIO -> titleBuilder.append("（单选题）")
            else -> {

            }
        }
        // Both branches are covered, so every title gets exactly one suffix. For example, a
        // required radio question becomes title + "（单选题）（必填）".
        val require = question.isRequire
        when {
            require -> titleBuilder.append("（必填）")
            !require -> titleBuilder.append("（选填）")
        }

        holder.setText(com.kw13.proxylib.R.id.tv_title, titleBuilder.toString())

        holder.setVisible(R.id.layout_control, !question.isBasic)

        if (!question.isBasic) {
            // Holders are recycled, so all four buttons are made visible again before the edge
            // rows hide some of them.
            holder.setVisible(R.id.fly_move_top, true)
            holder.setVisible(R.id.fly_move_up, true)
            holder.setVisible(R.id.fly_move_bottom, true)
            holder.setVisible(R.id.fly_move_down, true)

            // 判断是否为可移动的第一项
            if (basicLimitPosition == position) {
                holder.setVisible(R.id.fly_move_top, false)
                holder.setVisible(R.id.fly_move_up, false)
            }

            if (itemCount - 1 == position) {
                holder.setVisible(R.id.fly_move_bottom, false)
                holder.setVisible(R.id.fly_move_down, false)
            }

        }

        // 问题填写
        when {
            question.type == InquirySubQuestions.TYPE_TEXT -> bindInputHint(holder, question.tip)
            question.type == InquirySubQuestions.TYPE_CHECKBOX || question.type == InquirySubQuestions.TYPE_RADIO -> {
                bindChoices(holder, question.options.map { it.label })
            }
            question.type == InquirySubQuestions.TYPE_IMAGE -> bindImages(holder,question.demo)


            else -> {
            }
        }

    }

    /**
     * A new ChoiceAdapter is created on every bind. The divider is added only when none exists, so
     * a recycled RecyclerView does not stack dividers.
     */
    private fun bindChoices(holder: UniversalRVVH, options: List<String>) {
        val context = holder.itemView.context
        val adapter = ChoiceAdapter(context)
        adapter.setData(options)

        (holder.getView(com.kw13.app.appmt.R.id.rv_choice) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            val decorationCount = this.itemDecorationCount
            if (decorationCount <= 0) {
                addItemDecoration(RecyclerDivider.Build().setType(256).setColor(Color.WHITE).setSize(15.dip2px()).build())
            }
            this.adapter = adapter
        }


    }

    private fun bindImages(holder: UniversalRVVH,demo: InquirySubQuestions.ImageDemo?) {

       // A null demo hides both the hint and the image area.
       if(demo != null ){


           if(CheckUtils.isAvailable(demo.tip)){

               holder.setVisible(R.id.tv_img_hint,true)
               holder.setText(R.id.tv_img_hint,demo.tip)
           }else {
               holder.setVisible(R.id.tv_img_hint,false)

           }
           if(demo.image.isNotNullOrEmpty()){


               holder.setVisible(R.id.img_layout,true)
               val mContext = holder.itemView.context
               val view: FlexboxLayout = holder.getView(R.id.img_layout) as FlexboxLayout

               // A recycled holder may still hold the previous row's thumbnails, so they are
               // cleared before adding new ones.
               view.removeAllViews()

                demo.image.forEach {
                    val imageView = LayoutInflater.from(mContext).inflate(R.layout.item_question_img,view,false) as ImageView
                    // 渲染 图片 缩略图
                    imageView.loadImg(safeValue(it))
                    view.addView(imageView)
                }

           }else {

               holder.setVisible(R.id.img_layout,false)

           }


       }else {

           holder.setVisible(R.id.tv_img_hint,false)
           holder.setVisible(R.id.img_layout,false)
       }
    }

    /**
     * The item moves by adjacent swaps, so the items in between shift by one. Moving 1 to 4 swaps
     * (1,2), (2,3) and (3,4), and the old items 2 to 4 move up one. Equal positions swap nothing
     * but still notify.
     */
    private fun moveItem(startPosition: Int, endPosition: Int) {
        if (startPosition < endPosition) {
            for (i in startPosition until endPosition) {
                Collections.swap(datas, i, i + 1)
            }
        } else if (startPosition > endPosition) {
            for (i in startPosition downTo endPosition + 1) {
                Collections.swap(datas, i, i - 1)
            }
        }
        notifyItemMoved(startPosition, endPosition)
        // Rebinding the whole affected span refreshes the position labels, button visibility and
        // captured positions. For example, moving 4 to 1 rebinds 4 rows starting at 1.
        notifyItemRangeChanged(Math.min(startPosition, endPosition), Math.abs(startPosition - endPosition) + 1)
    }

}
