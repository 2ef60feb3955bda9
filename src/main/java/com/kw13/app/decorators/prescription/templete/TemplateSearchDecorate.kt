/*
 * Shows a searchable, paged list of prescription templates and works in two modes, chosen by the
 * launch argument. When the argument equals Intent.ACTION_CHOOSER, the toolbar gets an import
 * item. The checked templates are then loaded in one request and sent back to the caller as an
 * activity result, after a dialog. In any other mode, tapping a template opens its detail screen
 * for a result, and a delete, add or update result reloads the list. The action is read in
 * onPreCreate, so isChooser is ready before onCreate builds the adapter.
 */
package com.kw13.app.decorators.prescription.templete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.model.request.LoadTmplateBody
import com.kw13.app.model.response.GetPtList
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.SimpleSearchDecorator

import rx.Observable

class TemplateSearchDecorate : SimpleSearchDecorator<GetPtList, PTemplateBean>(), Decorator.IMenuDecorator {

	private lateinit var _adapter: TemplateAdapter
	/**
	 * Holds the string launch argument; isChooser compares it with Intent.ACTION_CHOOSER, and a
	 * null value means not chooser mode.
	 */
	private var action: String? = null

	override fun onPreCreate() {
		super.onPreCreate()
		action = stringArgs
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		decorators.setTitle("模板处方")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The adapter receives the chooser flag and onItemClick as its click callback.
		_adapter = TemplateAdapter(activity, isChooser, ::onItemClick)
		super.setAdapter(_adapter)
	}

	private fun onItemClick(bean: PTemplateBean) {
		// In chooser mode a tap does nothing here; otherwise the detail opens with EDIT_TEMPLATE,
		// whose result onActivityResult handles.
		if (!isChooser) {
			IntentUtils.gotoActivityForResult(activity, "prescribe/template/detail", DoctorConstants.RequestCode.EDIT_TEMPLATE, bean)
		}
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		// Matches by title text, the same string inflateMenu gives the only menu item in chooser
		// mode.
		if (item.title == "导入") {
			loadCheckedTemplate()
		}
		// Returns true for every item, whatever its title.
		return true
	}

	private fun loadCheckedTemplate() {
		// Takes the ids of the checked templates; an empty selection shows a toast and sends no
		// request.
		val data = _adapter.checkList.map { it.id }
		if (data.isEmpty()) {
			ToastUtils.show("请选择要导入的模板")
			return
		}
		showLoading()
		DoctorHttp.api().loadPtsV2(LoadTmplateBody(data.toIntArray()))
				.compose(netTransformer())
				.subscribe(object : SimpleNetAction<LoadPTemplates>() {
					override fun onSuccess(data: LoadPTemplates) {
						hideLoading()
						val intent = Intent()
						intent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_TEMPLATE)
						intent.putExtra("loadTemplateResult", data)

						// Read once into a local so the null check and the dialog callback use the
						// same reference.
						val activity = activity

						if (activity != null) {
							// The result is set and the screen finished only inside the dialog
							// callback, never directly on success.
							DoctorUsageDelegate.showDialog(activity, data, intent) {
								activity.setResult(Activity.RESULT_OK, intent)
								activity.finish()
							}
						}
					}

					override fun onError(e: Throwable) {
						// Hides the loading indicator before the default error handling runs.
						hideLoading()
						super.onError(e)
					}
				})
	}

	private val isChooser: Boolean
		get() = Intent.ACTION_CHOOSER == action

	override fun updateUI() {
		adapter.notifyDataSetChanged()
	}

	override fun inflateMenu(toolbar: Toolbar) {
		if (isChooser) {
			toolbar.inflateMenu(R.menu.menu_single)
			val item = toolbar.menu.findItem(R.id.menu_item_text)
			item.title = "导入"
		}
	}

	override fun getRequestId(): String {
		return "/api/doctor/v2/pt/index"
	}

	override fun getRequestObservable(query: String?, page: Int): Observable<JsonDataResponse<GetPtList>> {
		// Page size is fixed at 10 per request.
		return DoctorHttp.api().searchPtList(query, page, 10)
	}

	override fun getListFrom(data: GetPtList?): List<PTemplateBean> {
		// A null response or a null template list both give an empty list.
		return data?.prescriptionTemplates ?: ArrayList()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == DoctorConstants.RequestCode.EDIT_TEMPLATE) {
			when (resultCode) {
				// Any other result code from the detail screen leaves the list as it is.
				DoctorConstants.ResultCode.DELETE, DoctorConstants.ResultCode.ADD, DoctorConstants.ResultCode.UPDATE -> reload()
				else -> {

				}
			}
		}
	}
}
