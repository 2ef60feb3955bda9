/*
 * Lists one patient's prescription history page by page and, depending on how it was launched,
 * either returns a chosen prescription to the caller as an activity result or starts a
 * re-prescribe flow. The companion launchers build the bundle that onCreate reads into fields, and
 * onViewInflated then triggers the first load. The overrides supply the paged request, pull the
 * prescriptions out of each response, and fill or clear the adapter that getAdapter creates on
 * first use. The action, emptyMedicine, showReplaceDialog and loadPrescriptionType fields decide
 * which row binder is registered and what a tap does.
 */
package com.kw13.app.decorators.prescription.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.response.GetOnlinePrescription
import com.kw13.app.model.response.PrescriptionStrResponse
import com.kw13.app.model.response.SearchPrespHistories
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.RefreshLoadBaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import java.io.Serializable

class PrescriptionHistorySingleDecorator : RefreshLoadBaseDecorator<SearchPrespHistories, Any>(), Decorator.RequestInstigator,
    Decorator.InstigateGetAdapter {

    /**
     * Set in onCreate from the "id" and "phone" keys, with safeValue applied to a missing key;
     * both are sent with every page request.
     */
    private lateinit var patientId: String
    private lateinit var patientPhone: String
    /**
     * Intent.ACTION_CHOOSER selects pick-and-return rows; any other value, including the
     * ACTION_VIEW default, selects re-prescribe rows.
     */
    private lateinit var action: String

    private var emptyMedicine: Boolean = false
    private var showReplaceDialog: Boolean = false
    /**
     * "full" loads an editable prescription through finishWithEditedPrescription; any other value,
     * such as "text" from actionStartForLoadStr, returns the prescription string instead.
     */
    private var loadPrescriptionType = "full"

    /**
     * Created lazily in getAdapter because its binder depends on action, which is only known after
     * onCreate.
     */
    private lateinit var adapter:MultiTypeAdapter

    companion object {
        private val loadPath = "prescribe/online/load/patient"
        /**
         * All three launchers open the same route and differ only in their bundle.
         */
        fun getPath() = loadPath
        /**
         * 取出某个患者的历史处方,
         */
        fun actionStartForLoad(
            context: Context,
            patient: String,
            phone: String,
            isEmptyMedicine: Boolean,
            showReplaceDialog: Boolean,
            requestCode: Int
        ) {
            // These keys must match the ones onCreate reads; requestCode is both put in the bundle
            // and passed as the result request code.
            val bundle = bundleOf(
                "id" to patient,
                "phone" to phone,
                "action" to Intent.ACTION_CHOOSER,
                "empty_medicine" to isEmptyMedicine,
                "showReplaceDialog" to showReplaceDialog,
                "requestCode" to requestCode
            )

            IntentUtils.gotoActivityForResult(
                context,
                getPath(),
                requestCode,
                bundle
            )
        }

        /**
         * 取出某个患者的历史处方,
         */
        fun actionStartForLoadStr(
            context: Context,
            patient: String,
            phone: String,
            requestCode: Int
        ) {
            // No empty_medicine or showReplaceDialog keys are set, so onCreate falls back to false
            // for both.
            val bundle = bundleOf(
                "id" to patient,
                "phone" to phone,
                "action" to Intent.ACTION_CHOOSER,
                "prescription_type" to "text",
                "requestCode" to requestCode
            )

            IntentUtils.gotoActivityForResult(
                context,
                getPath(),
                requestCode,
                bundle
            )
        }

        /**
         * 取出某个患者的历史处方, 以便重开处方
         */
        fun actionStartForOpenAagin(context: Context, patient: String) {
            // No phone is passed, and ACTION_VIEW makes getAdapter register the
            // PrescriptionOpenAgain binder.
            val bundle = bundleOf(
                "id" to patient,
                "action" to Intent.ACTION_VIEW
            )

            IntentUtils.gotoActivityForResult(
                context,
                getPath(),
                DoctorConstants.RequestCode.ONLINE_OPEN_AGAIN,
                bundle
            )
        }
    }


    private fun finishWithPrescriptionStr(id: Int) {
        // Loading is shown before the request; the success handler is wrapped by
        // hideLoadingNetAction.
        showLoading()
        DoctorHttp.api()
            .getPrescriptionStr(id)
            .compose(netTransformer())
            .subscribe(hideLoadingNetAction { it: PrescriptionStrResponse ->


                val intent = Intent()
                // The caller reads result_type and loadHistoryResult; here the whole response goes
                // in as Serializable, while finishWithEditedPrescription puts only the
                // prescription as Parcelable under the same key.
                intent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_HISTORY)
                intent.putExtra("loadHistoryResult", it as Serializable)

                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            })

    }

    private fun finishWithEditedPrescription(id: Int, replaceOnly: Boolean) {
        showLoading()
        DoctorHttp.api()
            .editPrescriptionOrderLoad(id)
            .compose(netTransformer())
            .subscribe(hideLoadingNetAction { it: GetOnlinePrescription ->


                // 处方载入后, 可能为空
                if (!CheckUtils.isAvailable(it.prescription.diagnose_price)) {
                    // Both prices fall back to "0.00", so the caller always receives a price
                    // string.
                    it.prescription.diagnose_price = "0.00"
                }
                if (!CheckUtils.isAvailable(it.prescription.price)) {
                    it.prescription.price = "0.00"
                }

                val intent = Intent()
                intent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_HISTORY)
                intent.putExtra("loadHistoryResult", it.prescription as Parcelable)

                // replaceOnly is true from the dialog's "是" button or from the path with no
                // dialog, and false from its "否" button.
                if (replaceOnly) {
                    intent.putExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_REPLACE)
                }else{
                    intent.putExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE)
                }



                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            })
    }


    override fun appendListShow(data: List<Any>) {
        // The current items are copied into a new list, the page is appended to the copy, and the
        // copy is swapped in before a full refresh.
        val newOne = adapter.items.toMutableList()
        newOne.addAll(data)
        adapter.items = newOne
        adapter.notifyDataSetChanged()
    }


    override fun clearListShow() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }


    override fun getAdapter(): RecyclerView.Adapter<*> {
        // The adapter is built only once; every later call returns the same instance.
        if (!this::adapter.isInitialized) {

            adapter = MultiTypeAdapter(emptyList<Any>()).apply {

                register(PrescriptionBean::class.java,
                    if (action == Intent.ACTION_CHOOSER) {
                        PrescriptionVH(action) {

                            if (loadPrescriptionType == "full") {
                                // For example, emptyMedicine=false with showReplaceDialog=true
                                // asks first; the other three combinations load straight away with
                                // replaceOnly true.
                                if (!emptyMedicine && showReplaceDialog) {
                                    //非空载入, 指定了替换提示框
                                    DialogFactory.confirm(activity.supportFragmentManager, "是否替换处方？", "否", "是", object : OnOkCancelClick {


                                        override fun onCancel() {
                                            finishWithEditedPrescription(it.id.safeValue(), false)
                                        }

                                        override fun onOk() {
                                            finishWithEditedPrescription(it.id.safeValue(), true)
                                        }

                                    })
                                    // This exits only the click lambda, so the direct load below
                                    // runs only when no dialog was shown.
                                    return@PrescriptionVH
                                }


                                finishWithEditedPrescription(it.id.safeValue(), true)
                            } else {
                                finishWithPrescriptionStr(it.id.safeValue())
                            }


                        }
                    } else {
                        PrescriptionOpenAgain(action) {
                            // A pr_type of "Wechat" starts the WeChat re-prescribe flow; any other
                            // value, including null, starts the online one.
                            if ("Wechat" == it.pr_type) {
                                PrescribeHelper.startWechatOnlineOpenAgain(activity, it.id)

                            } else {
                                PrescribeHelper.startOnlineOpeanAgain(activity, it.id)
                            }
                        }
                    }
                )
            }
        }
        return adapter

    }

    override fun getListFrom(data: SearchPrespHistories): MutableList<PrescriptionBean>? = data.prescriptions

    override fun getRequestId(): String = "/api/doctor/prescription/V2/histories"

    override fun getRequestObservable(page: Int): Observable<JsonDataResponse<SearchPrespHistories>>? {
        // Requests page `page` with 10 items per page, filtered by this patient's id and phone.
        return DoctorHttp.api().getHistory(null, patientId, patientPhone, page, 10)
    }

    override fun initListShow(data: List<Any>) {
        adapter.items = data.toMutableList()
        adapter.notifyDataSetChanged()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are acted on; a cancelled child screen leaves this list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The child's result and data are passed on as this screen's own result.
            decorated.setResult(resultCode, data)

            // After a re-prescribe the screen stays open and reloads the history; any other OK
            // result closes it with the result forwarded.
            if (requestCode == DoctorConstants.RequestCode.ONLINE_OPEN_AGAIN) {
                reload()
            } else {
                decorated.finish()
            }


        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = bundleArgs
        patientId = bundle.getString("id").safeValue()
        patientPhone = bundle.getString("phone").safeValue()
        // A missing action defaults to ACTION_VIEW, which means re-prescribe mode.
        action = bundle.getString("action") ?: Intent.ACTION_VIEW

        emptyMedicine = bundle.getBoolean("empty_medicine", false)
        showReplaceDialog = bundle.getBoolean("showReplaceDialog", false)
        // Without the key, loading stays in "full" mode.
        loadPrescriptionType = bundle.getString("prescription_type", "full")

    }


    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        decorators.setTitle("历史处方")
        setEmptyText("没有此患者的开方信息")
        // The first load happens only after onCreate has set patientId, patientPhone and action.
        reload()
    }

    override fun showEmptyLayout() {
        // The empty text is replaced on every empty display, overriding the one set in
        // onViewInflated, and the base layout's compound drawables are removed.
        super.showEmptyLayout()
        emptyShow.text = "暂无历史处方"
        emptyShow.setCompoundDrawables(null, null, null, null)
    }
}
