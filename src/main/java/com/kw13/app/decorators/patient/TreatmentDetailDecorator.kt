/*
 * Shows a treatment suggestion. It reads an int id from the args and binds the view through data
 * binding. It asks TreatmentModel for the detail, with loading shown and hidden by the
 * NetworkLifecycle callbacks. On success the result is assigned to binding.detail; on error the
 * screen closes. openActivity is the entry point and writes the same id key.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.kw13.app.R
import com.kw13.app.databinding.ActivityTreatmentDetailBinding
import com.kw13.app.model.TreatmentModel
import com.kw13.app.model.response.TreatmentDetail
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class TreatmentDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    private val model = TreatmentModel()
    private lateinit var binding: ActivityTreatmentDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle(activity.getString(R.string.treatment_suggest))
        // A missing id defaults to 0, and that 0 is still passed to the model.
        val id = bundleArgs.getInt(ARG_ID, 0)
        // binding must be assigned before the request starts, because onSuccess writes to it;
        // lifecycleOwner ties the binding to this decorator's lifecycle.
        binding = ActivityTreatmentDetailBinding.bind(view).apply {
            lifecycleOwner = this@TreatmentDetailDecorator
        }
        model.getTreatmentDetail(id, netLifecycleObserver, object : NetworkLifecycle {
            override fun onStart() {
                showLoading()
            }

            override fun onComplete() {
                hideLoading()
            }
        }, object : OperationCallback<TreatmentDetail> {
            override fun onError(error: String?) {
                // Any error closes the screen, and the error text is not shown.
                activity.finish()
            }

            override fun onSuccess(data: TreatmentDetail?) {
                // Data may be null here; it is assigned as is, leaving the layout to deal with a
                // null detail.
                binding.detail = data
            }

        })
    }

    companion object {
        private const val ARG_ID = "id"

        fun openActivity(context: Context, id: Int) {
            IntentUtils.gotoActivity(context, "treatment/detail", bundleOf(
                    ARG_ID to id
            ))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_treatment_detail
}
