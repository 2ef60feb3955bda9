/*
 * Builds the department tabs for a MagicIndicator navigator, one tab per department, with an image
 * indicator under the selected tab. Each title shows the department name and its question count. A
 * tap only reports the tab index through onTabClick, and the host must react to it, for example by
 * switching the pager.
 */
package com.kw13.app.decorators.inquiry

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.QuestionBase
import com.kw13.app.widget.ImagePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class InquiryQuestionBaseNavigatorAdapter(private val data: QuestionBase) : CommonNavigatorAdapter() {

    /**
     * When this is null, taps on a tab do nothing.
     */
    var onTabClick: ((index: Int) -> Unit)? = null

    override fun getCount(): Int {
        return data.department.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return ImagePagerIndicator(context).apply {
            // The indicator bitmap is decoded again each time the navigator asks for an indicator.
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_question_base_indicator)
            setBitmap(bitmap)
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            normalColor = Color.parseColor("#666666")
            selectedColor = Color.parseColor("#333333")
            // For example, a department with value "Skin" and count 5 gets the title "Skin(5)".
            text = data.department[index].value + "(" + data.department[index].count + ")"
            onClick {
                onTabClick?.invoke(index)
            }
        }
    }
}
