/*
 * Opens a screen that shows a medicine's explanatory HTML in a WebView. actionStart puts an id and
 * a type into a bundle and opens the "medicine/explain" route. onViewCreated reads both values
 * back and finishes the activity if the type is not available or the id is 0. It then sets up the
 * WebView with a chrome client, zoom and JavaScript, and starts the request. The request shows
 * loading and, on a response, renders the second direction entry as HTML or else finishes the
 * activity.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.lib.decorator.utils.IntentUtils

class MedicineExplainDecorator : TitleDecorator() {

    private var medicineId: Int = 0
    private var type: String = ""

    companion object {
        fun actionStart(context: Context, medicineId: Int, type: String) {
            // The keys "id" and "type" must match the ones read in onViewCreated.
            val bundle = bundleOf("id" to medicineId, "type" to type)
            IntentUtils.gotoActivity(context, "medicine/explain", bundle)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medicine_explain
    }

    override fun getTitle(): String {
        return "成药"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (bundleArgs != null) {
            medicineId = bundleArgs.getInt("id")
            type = bundleArgs.getString("type", "")
        }
        // 0 is what getInt returns for a missing key, so an absent id also finishes the activity.
        if (CheckUtils.isAvailable(type).not() || medicineId == 0) {
            getActivity().finish()
        }
        getActivity().findViewById<WebView>(R.id.web).apply {
            webChromeClient = WebChromeClient();
        }
        //设置是否能触摸弹出变焦控制
        getActivity().findViewById<WebView>(R.id.web).settings.setSupportZoom(true);
        //支持javascript
        getActivity().findViewById<WebView>(R.id.web).settings.run {
            javaScriptEnabled = true
        }
        loadMedicineDetail()
    }

    private fun loadMedicineDetail() {
        showLoading()
        DoctorHttp.api().getMedicalDetail(medicineId, type)
            .compose(netTransformer())
            .subscribe(hideLoadingNetAction {
                // Index 1 is read, so at least two entries are required. For example, a direction
                // list of size 1 finishes the activity.
                if (CheckUtils.isAvailable(it.detail.direction) && (it.detail.direction.size > 1)) {
                    val data = it.detail.direction[1]
                    // The charset is given inside the MIME string, and the separate encoding
                    // argument is empty.
                    activity.findViewById<WebView>(R.id.web).loadData(data, "text/html;charset=utf-8", "");
                } else {
                    getActivity().finish()
                }
            })
    }

}
