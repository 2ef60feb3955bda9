/*
 * Handles the pharmacy choice and the photos of a picture-upload prescription form. init binds the
 * views and the click that opens a manufacturer/pharmacy dialog fed by usage info, and the choice
 * is kept in the current id and name fields. Photos arrive through onActivityResult, check()
 * requires them, and uploadPhoto sends local ones and keeps the returned paths. saveData then
 * copies the chosen ids, name and paths into the form, so uploadPhoto must finish before saveData
 * for the images to be included.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.UsagesManager
import com.kw13.app.decorators.prescription.special.patientinfo.AddressInfoDelegate
import com.kw13.app.decorators.prescription.tackpic.TakePicRecyclerView
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.request.TackPicUploadForm
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.UsagesInfo
import com.kw13.app.util.TransformUtils
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.view.dialog.DialogFactory

class PicUploadDelegate(decorator: BaseDecorator) : BaseOnlineDelegateTag<PrescriptionBean>(decorator){

    /**
     * -1 means nothing chosen yet; saveData leaves the manufacturer and pharmacy fields unset
     * while either id is still -1.
     */
    private var currentMethodId = -1  // 厂家id
    private var currentPharmacyId = -1  // 药房id

    private var changePharmacyArea: View? = null
    private var tvPharmacyTitle: TextView? = null
    private var ivPharmacyIcon: ImageView? = null
    private var mImageRV: TakePicRecyclerView? = null
    private var addressInfoDelegate: AddressInfoDelegate? = null
    private var currentMethodName: String? = null  // 厂家名

    private var currentPharmacyName: String? = null  //药房名

    private var currentPharmacyIcon: String? = null
    /**
     * Keeps the province last picked in the dialog so that reopening the dialog starts from the
     * same province.
     */
    private var pharmacyDialogProvince: Province? = null

    /**
     * Set only by uploadPhoto; while null, saveData leaves form.images as it was.
     */
    private var uploadPicResult: Array<String>? = null
    var onPharmacyChange: ((manufacturerId: Int, pharmacy: PharmacyBean) -> Unit)? = null

    /**
     * Must run before the other methods, since every view field stays null until then; the
     * optional address delegate supplies the address result and the scroll target for the dialog's
     * no-address case.
     */
    fun init(view: View, addressInfoDelegate: AddressInfoDelegate? = null) {
        super.init(view)
        this.addressInfoDelegate = addressInfoDelegate

        changePharmacyArea = view.findViewById<View>(R.id.changePharmacyArea)
        tvPharmacyTitle = view.findViewById<TextView>(R.id.tvPharmacyTitle)
        mImageRV = view.findViewById<TakePicRecyclerView>(R.id.rvPhoto)
        ivPharmacyIcon = view.findViewById<ImageView>(R.id.ivPharmacyIcon)

        bindListener()
    }

    private fun bindListener(){
        changePharmacyArea?.onClick {
            // The dialog opens only after the usage info list is delivered to this callback, so a
            // click does nothing visible until then.
            UsagesManager.safelyGetUsageInfo(decorator.netLifecycleObserver) {
                showSelectPharmacyDialog(it)
            }
        }
    }

    private fun showSelectPharmacyDialog(list: List<UsagesInfo>){
        val selectPharmacyDialog = SelectPharmacyDialog(activity)
        // The current ids are passed in so the dialog can mark the existing choice; the address is
        // null when no address delegate was given.
        var param = SelectPharmacyDialog.Param(emptyList(), currentMethodId, currentPharmacyId, 0, list,
                addressInfoDelegate?.result, drugDelivery = true, showTaKeWhere = true)

        param.limitDelivery = true
        param.usageType = 0

        param.onNoAddressListener = {
            addressInfoDelegate?.scrollToAddressArea()
        }
        param.onProvinceChangeListener = { pharmacyDialogProvince = it }
        param.province = pharmacyDialogProvince

        // The listener is called before the fields below are overwritten, so at that moment this
        // delegate still holds the previous choice.
        selectPharmacyDialog.show(param) { method: SlicesMethodBean, _, pharmacy: PharmacyBean ->
            onPharmacyChange?.invoke(currentPharmacyId, pharmacy)

            currentMethodId = method.id
            currentMethodName = method.name
            currentPharmacyId = pharmacy.id
            currentPharmacyName = pharmacy.name
            currentPharmacyIcon = pharmacy.logo_image
            showPharmacyInfo()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPharmacyInfo(){
        // The title changes only when both names are non-empty, for example method "A" and
        // pharmacy "B" give "A-B"; otherwise the old title and icon stay as they were.
        if (CheckUtils.isAvailable(currentMethodName) && CheckUtils.isAvailable(currentPharmacyName)){
            tvPharmacyTitle?.text = "${currentMethodName.safeValue()}-${currentPharmacyName.safeValue()}"
            if (CheckUtils.isAvailable(currentPharmacyIcon)){
                ivPharmacyIcon?.show()
                ivPharmacyIcon?.loadImg(currentPharmacyIcon.safeValue())
            } else {
                ivPharmacyIcon?.gone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 20001 is handled; when the intent is missing or has
        // no "select_result" extra, an empty list replaces the current photos.
        if (resultCode == Activity.RESULT_OK && requestCode == 20001){
            val list = data?.getParcelableArrayListExtra<Uri>("select_result") ?: arrayListOf()

            mImageRV?.photoList = list
        }
    }

    /**
     * On failure an alert is shown whose button scrolls to the photo list; the checker's result is
     * returned either way.
     */
    override fun check(): Boolean {
        val checker = getImageChecker()
        return checker.checkClosure().let {
            if (!it){
                DialogFactory.alert(
                        checker.activity.supportFragmentManager,
                        "提示",
                        "请先添加图片",
                        "立即填写",
                        object : View.OnClickListener {
                            override fun onClick(v: View) {  mImageRV?.let { PrescribeHelper.notifyScrollTo(it) } }
                        })
            }
            it
        }
    }

    /** 获取数据接口 **/

    fun saveData(form: TackPicUploadForm) : TackPicUploadForm {
        // All three conditions must hold, so a chosen id with an empty manufacturer name still
        // leaves the form unchanged.
        if (currentMethodId != -1 && currentPharmacyId != -1 && CheckUtils.isAvailable(currentMethodName)){
            form.manufacture_id = currentMethodId
            form.pharmacy_id = currentPharmacyId
            form.manufactureName = currentMethodName.safeValue()
        }

        uploadPicResult?.apply {
            form.images = this
        }

        return form
    }

    /**
     * Returns without calling onFinished when the photo view was never bound.
     */
    fun uploadPhoto(onFinished: (() -> Unit)?){
        val photos = mImageRV?.photoList ?: return
        // If any photo is local, the whole list is uploaded; onFinished runs only on success, and
        // on failure the loading view is hidden and a toast is shown instead.
        if (hasLocalPhoto(photos)){
            ToastUtils.show("正在上传图片")
            showLoading()
            KwUploadUtils.uploadImagesOneByOne(decorator.activity,decorator.netTransformer(),"Prescription",photos,
                    null,
                    object : KwUploadUtils.OnUploadListener {
                        override fun onFail() {

                            hideLoading()
                            ToastUtils.show("图片上传失败！")
                        }

                        override fun onSuccess(paths: Array<Uri>) {

                            hideLoading()
                            uploadPicResult = TransformUtils.arrayUriToString(paths)
                            onFinished?.invoke()
                        }

                    }
            )
        } else {
            // With no local photos, every entry is already a remote path; the list replaces the
            // stored result only if an earlier upload set it, so removed photos are dropped, while
            // a never-uploaded result stays null.
            if (uploadPicResult != null) {
                uploadPicResult = TransformUtils.arrayUriToString(photos.toTypedArray())
            }
            onFinished?.invoke()
        }
    }

    // 是否有尚未上传的本地图片
    private fun hasLocalPhoto(photos:List<Uri>) : Boolean{
        // Stops at the first local URI, so one local photo among remote ones is enough to trigger
        // an upload.
        photos.forEach {
            if (CheckUtils.isLocalUrl(it.toString())){
                return true
            }
        }
        return false
    }

    /** 检测视图 **/
    private val imageCheckerDelegate = lazy { ItemChecker(activity) { CheckUtils.isAvailable(mImageRV?.photoList) } }
    private fun getImageChecker() = imageCheckerDelegate.value
}
