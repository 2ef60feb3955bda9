/*
 * Edits the offline auto-reply: a text of up to a 1000-character counter plus at most one image.
 * start() opens the screen with the current text and image URL in the bundle, and onViewCreated
 * copies them into content and imageUrl before the first refreshView. Picking an image sets
 * selectedImg through onActivityResult, and refreshView redraws from the three state fields.
 * Saving uploads any local pick first, then submit sends the text and URL to the server and
 * returns them to the caller as the activity result.
 */
package com.kw13.app.decorators.studio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.model.bean.AutoReplyBean
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.utils.KwMultiImageSelector

import kotlinx.android.synthetic.main.activity_outline_auto_response.*

class ReplayOfflineEditDecorator : TitleDecorator() {

    // Mirrors the edit box through the text watcher; submit sends it and also puts it in the
    // result intent.
    private var content: String? = null
    // Remote image URL, taken from the arguments or from the upload result; the delete button
    // clears it.
    private var imageUrl: String? = null

    // Local image picked but not yet uploaded; it wins over imageUrl for display and preview, and
    // while set, save uploads before submitting.
    private var selectedImg: Uri? = null

    companion object {
        fun start(activity: Activity, content: String, image: String) {
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("image", image)
            // The caller gets the outcome in its onActivityResult with request code 0 and the
            // extras "text", "img" and "type".
            activity.gotoActivityForResult("studio/auto_reply_edit_offline", 0, bundle)
        }
    }

    override fun getTitle(): String = "设置回复语"

    override fun getLayoutId(): Int = R.layout.activity_outline_auto_response

    private fun submit() {
        DoctorHttp.api().setAutoRpContent(AutoReplyBean.Replay.TYPE_OFFLINE, safeValue(content),
                safeValue(imageUrl))
                .compose(netTransformer())
                .doOnSubscribe {
                    showLoading()
                }
                .subscribe(simpleNetAction<Any> {
                    // Only a successful server reply closes the screen; on error the loading
                    // indicator is hidden and the user stays on the page to retry.
                    onSuccess {
                        hideLoading()
                        val intent = Intent()
                        intent.putExtra("text", content)
                        intent.putExtra("img", safeValue(imageUrl))
                        intent.putExtra("type", AutoReplyBean.Replay.TYPE_OFFLINE)
                        setResult(Activity.RESULT_OK, intent)
                        getActivity().finish()
                    }
                    onError {
                        hideLoading()
                    }
                })
    }

    private fun refreshView() {
        getActivity().etInput.setText(safeValue(content))
        // Counter shows the characters left out of 1000, e.g. 12 typed characters show 988.
        getActivity().tvInputCount.text = (1000 - getActivity().etInput.length()).toString()
        // The image block replaces the add button as soon as either a remote URL or a local pick
        // exists.
        val showImg = CheckUtils.isAvailable(imageUrl) || selectedImg != null
        getActivity().ivAddImgArea.setVisible(!showImg)
        getActivity().rlySelectedImgArea.setVisible(showImg)
        // A local pick is shown in preference to the saved URL, so a new choice previews before it
        // is uploaded.
        val imgUrl = when {
            selectedImg != null -> selectedImg?.toString()
            CheckUtils.isAvailable(imageUrl) -> imageUrl
            else -> null
        }
        // With no image nothing is loaded; the old picture may stay in ivImage, but its area is
        // hidden by the lines above.
        if (CheckUtils.isAvailable(imgUrl)) {
            ImageViewAttrAdapter.loadRoundImage(getActivity().ivImage, safeValue(imgUrl),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_banner_default),
                    DisplayUtils.dip2px(getActivity(), 5))
        }
    }

    private fun save() {
        val input = getActivity().etInput.text.toString()
        val hasImg = CheckUtils.isAvailable(imageUrl) || selectedImg != null
        // Rejected only when both text and image are missing; text alone or image alone can be
        // saved.
        if (input.isEmpty() && !hasImg) {
            ToastUtils.show("请输入内容")
            return
        }
        // The local image must become a server path first so submit sends that path; if upload
        // fails, nothing is submitted and the state is kept.
        if (selectedImg != null) {
            showLoading("正在上传图片")
            KwUploadUtils.uploadImagesOneByOne(getDecorated(),
                    netTransformer(),
                    "Common", listOf(selectedImg), null, object : KwUploadUtils.OnUploadListener {
                override fun onFail() {
                    hideLoading()
                    ToastUtils.show("图片上传失败！")
                }

                override fun onSuccess(paths: Array<out Uri>) {
                    hideLoading()
                    // Only one image is uploaded, so the first returned path becomes the URL sent
                    // by submit.
                    imageUrl = paths[0].toString()
                    submit()
                }
            })
        } else {
            submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == KwLibConstants.RequestCode.REQUEST_IMAGE) {
            // Assumes a successful image-selector result always carries data.
            val list = data!!.getParcelableArrayListExtra<Uri>("select_result")
            if (isNotNullOrEmpty(list)) {
                // The selector was started with a limit of 1, so the first entry is taken; an
                // empty list keeps the earlier pick.
                selectedImg = list!![0]
                refreshView()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = bundleArgs.getString("content")
        imageUrl = bundleArgs.getString("image")
        getActivity().tvSave.onClick {
            save()
        }
        getActivity().etInput.textWatch {
            onAfterTextChanged {
                // A null editable is stored as an empty string.
                content = it?.toString() ?: ""
                getActivity().tvInputCount.text = (1000 - getActivity().etInput.length()).toString()
            }
        }
        getActivity().ivAddImgArea.onClick {
            KwMultiImageSelector.startMulti(getDecorated(), 1)
        }
        getActivity().ivImage.onClick {
            // Previews the local pick if any, otherwise the saved URL.
            ImageHelper.previewImages(selectedImg ?: Uri.parse(safeValue(imageUrl)))
        }
        getActivity().llyDeleteArea.onClick {
            // Clearing both fields makes refreshView hide the image block and show the add button
            // again.
            imageUrl = null
            selectedImg = null
            refreshView()
        }
        // Initial render once the arguments are loaded; its setText also fires the watcher, which
        // writes the same text back.
        refreshView()
    }
}
