/*
 * Backs a screen that creates or edits a poster article, publishing load state, fetched detail,
 * save result and error text as LiveData. init sets the article id, which decides whether
 * loadArticle fetches anything and whether save edits or creates. insertImg records local image
 * URIs, and save uploads the ones the content still references. It then swaps each local URI
 * string in the content for its uploaded address and sends the article. All requests pass through
 * the observer's network transformer.
 */
package com.kw13.app.decorators.doctor

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.choose.SimpleLoadState
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.DoctorPosterArticle
import com.kw13.app.model.response.DoctorPosterArticleDetail
import com.kw13.app.model.response.DoctorPosterArticleResult
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.http.KwUploadUtils

class DoctorPosterArticleEditViewModel (
        private val observer: KwLifecycleObserver
) : ViewModel() {
    /**
     * A missing or unavailable id means a new article; only init sets it.
     */
    private var articleId: String? = null

    val status: MutableLiveData<SimpleLoadState> = MutableLiveData()
    val result = ThrottleLiveData<DoctorPosterArticleResult>()
    val detail = ThrottleLiveData<DoctorPosterArticleDetail>()
    val msg = MutableLiveData<String>()
    /**
     * Maps each inserted local image URI to its uploaded remote address, holding an empty
     * placeholder until an upload for it succeeds.
     */
    private var imageMap = HashMap<Uri, String>()

    fun init(articleId: String?) {
        this.articleId = articleId
    }

    fun insertImg(imgs: List<Uri>){
        imgs.forEach {
            // Inserting a URI again resets its value, so that image is uploaded again on the next
            // save if the content still contains it.
            imageMap[it] = ""
        }
    }

    val isEdit: Boolean
        get() = CheckUtils.isAvailable(articleId)

    fun loadArticle() {
        // Without an id nothing is requested and status is left unchanged.
        if (CheckUtils.isAvailable(articleId)) {
            DoctorHttp.api().getPosterArticleDetail(articleId)
                    .compose(observer.netTransformer())
                    .doOnSubscribe {
                        status.postValue(SimpleLoadState.LOADING)
                    }
                    .subscribe(simpleNetAction<DoctorPosterArticleDetail> {
                        onSuccess {
                            status.postValue(SimpleLoadState.COMPLETE)
                            detail.postValue(it)
                        }
                        onError {
                            status.postValue(SimpleLoadState.COMPLETE)
                            msg.postValue(it?.message?.safeValue())
                        }
                    })
        }
    }

    fun save(title: String, summary: String, content: String) {
        // LOADING is posted before uploading, so one loading period covers both the image uploads
        // and the article request.
        status.postValue(SimpleLoadState.LOADING)

        uploadPendingImages(content) {
            var replacedContent = content
            // For example, if imageMap holds URI A mapped to remote address R, every occurrence of
            // A's string in the content becomes R.
            imageMap.entries.forEach {
                replacedContent = replacedContent.replace(
                    it.key.toString(),
                    it.value
                )
            }

            DoctorPosterArticle(title, summary, replacedContent)
                .run {
                    // Uses the same check as isEdit to choose between the edit and create
                    // endpoints.
                    if (CheckUtils.isAvailable(articleId)) {
                        DoctorHttp.api().editPosterArticle(articleId!!, this)
                    } else {
                        DoctorHttp.api().newPosterArticle(this)
                    }
                }
                .compose(observer.netTransformer())
                .doOnSubscribe { }
                .subscribe(simpleNetAction<DoctorPosterArticleResult> {
                    onSuccess {
                        status.postValue(SimpleLoadState.COMPLETE)
                        result.postValue(it)
                    }
                    onError {
                        status.postValue(SimpleLoadState.COMPLETE)
                        msg.postValue(it?.message?.safeValue())
                    }
                })
        }
    }

    /**
     * 上传当前内容中可能存在的未上传的图片。
     */
    private fun uploadPendingImages(content: String, onReady: () -> Unit) {
        if (imageMap.isNotEmpty()) {
            val countSize = imageMap.filterValues {
                !CheckUtils.isAvailable(it)
            }.size
            if (countSize == 0) {
                onReady()     // 所有图片都已上传
            }
        } else {
            onReady()  // 没有图片
        }

        // Uploads only images that have no address yet and are still referenced in the content, so
        // images deleted from the text are not uploaded.
        val pendingUpload = imageMap
            .filter { !CheckUtils.isAvailable(it.value) && content.contains(it.key.toString()) }
        val list = pendingUpload.keys.toList()
        KwUploadUtils.uploadImagesOneByOne(
            DoctorApp.getInstance(),
            observer.netTransformer(),
            "Article",
            list,
            null,
            object : KwUploadUtils.OnUploadListener {
                override fun onFail() {
                    // onReady is not called on failure, so the article is not sent and status
                    // returns to COMPLETE.
                    msg.postValue("上传图片失败,请稍后再试")
                    status.postValue(SimpleLoadState.COMPLETE)
                }
                override fun onSuccess(result: Array<out Uri>?) {
                    // 更新本次上传成功的图片key
                    result?.forEachIndexed { index, uri ->
                        imageMap[list[index]] = uri.toString()
                    }

                    onReady()
                }
            })
    }
}
