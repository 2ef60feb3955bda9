/*
 * Shows a single history image full screen, with its creation date and time shown separately.
 * start serializes the image into the bundle under IMG_ARG_KEY and navigates by route string.
 * onPreCreate reads the image back and, if it is absent, shows a toast and finishes. onViewCreated
 * then fills the date, time and image views and wires the back button.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.model.response.HistoryImgBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class PatientHistoryImgDecorator : BaseDecorator() ,Decorator.InstigateGetLayoutId{

    /**
     * Set in onPreCreate and stays null when the argument is missing.
     */
    var image : HistoryImgBean.Image? = null

    companion object {
        const val IMG_ARG_KEY = "img"

        fun start(
            context: Context,
            image : HistoryImgBean.Image
        ) {
            // The image is sent as a Serializable, which matches the getSerializable read in
            // onPreCreate.
            IntentUtils.gotoActivity(
                context,
                "patient/img/history/big",
                bundleOf(
                    IMG_ARG_KEY to image
                )
            )
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // The argument must be read here, before onViewCreated, which depends on it being set.
        image = bundleArgs?.getSerializable(IMG_ARG_KEY) as HistoryImgBean.Image?
        if (image == null) {
            ToastUtils.show("参数异常")
            decorated.finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_img
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When image is null the screen is already finishing, so the views are left unfilled.
        image?.also { img->
            DateUtils.getDateByFormat(img.created_at,DateUtils.dateFormatYMDHMSecond).also {
                view.findViewById<TextView>(R.id.tv_date).also { dateView->
                    dateView.text = DateUtils.getStringByFormat(it,DateUtils.dateFormatYMDSecond)
                }
                view.findViewById<TextView>(R.id.tv_time).also { timeView->
                    timeView.text = DateUtils.getStringByFormat(it,DateUtils.dateFormatHM)
                }
                view.findViewById<ImageView>(R.id.iv_img).also { imgView ->
                    imgView.loadImg(img.image)
                }
            }
        }
        // The back arrow closes the screen whether or not an image was loaded.
        view.findViewById<ImageView>(R.id.iv_back).onClick { decorated.finish() }
    }
}
