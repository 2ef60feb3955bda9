/*
 * Edit screen for an add-number schedule entry, passed in as the object argument. onViewCreated
 * first stores the bean, then sets the title from its type and builds AddNumberDelegate on the
 * bound container. It then fetches the entry's detail by id and rebinds it. On submit, the
 * delegate's form data is validated and sent. On success the screen posts AGREE_ADD_NUMBER on
 * RxBus and finishes with RESULT_OK. The bean must be assigned before updateTitle and
 * setupDelegate, since both read it.
 */
package com.kw13.app.decorators.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.schedule.delegate.AddNumberDelegate
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.model.bean.AddScheduleBean
import com.kw13.app.model.body.ScheduleForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class AddNumberEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
	private lateinit var delegate: AddNumberDelegate
	private lateinit var bean: AddScheduleBean
	@BindView(R.id.schedule_container) lateinit var scheduleContainer: ViewGroup

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The cast throws if the argument is not an AddScheduleBean.
		bean = objArgs as AddScheduleBean
		updateTitle()
		setupDelegate()
		// Until the detail arrives, the view shows the passed bean; the response then replaces
		// bean and is bound again.
		requestDetail(bean.id)
	}

	private fun requestDetail(id: Int) {
		showLoading()
		DoctorHttp.api().getAddNumberDetail(id)
				.compose(netTransformer())
				.subscribe(hideLoadingNetAction(this) {
					bean = it
					delegate.bindDataToView(it)
				})
	}

	private fun setupDelegate() {
		delegate = AddNumberDelegate(decorated)
		delegate.initView(scheduleContainer)
		delegate.bindDataToView(bean)
		// The calendar is selectable only for the "Online" type, decided from the passed bean, not
		// the fetched detail.
		delegate.setCanSelectCalendar("Online" == bean.type)
	}

	private fun updateTitle() {
		when (bean.type) {
			"Online" -> {
				decorators.setTitle("线上预约放号")
			}
			"Offline" -> {
				decorators.setTitle("线下咨询放号")
			}
			else -> {
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Forwards every result to the delegate, which is set in onViewCreated.
		delegate.onActivityResult(requestCode, resultCode, data)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_schedule_edit
	}

	@OnClick(R.id.submit_btn)
	fun onSubmitClick() {
		// Returns early when ViewUtils.canClick reports false, so a rejected tap sends nothing.
		if (!ViewUtils.canClick()) {
			return
		}
		val data = delegate.getSubmitData()
		// Submits only when delegate.check accepts the collected form.
		if (delegate.check(data)) {
			agreeGiveNum(bean.id, data)
		}
	}

	private fun agreeGiveNum(id: Int, data: ScheduleForm) {
		showLoading()
		DoctorHttp.api().agreeAddNum(id.toString(), data)
				.compose(netTransformer())
				.subscribe(hideLoadingNetAction(this) {
					hideLoading()
					ToastUtils.show("已通知患者")
					// Posts the AGREE_ADD_NUMBER event with an empty payload before setting the
					// result and finishing.
					RxBus.get().post("AGREE_ADD_NUMBER", "")
					decorated.setResult(Activity.RESULT_OK)
					decorated.finish()
				})
	}

	companion object {
		fun actionStart(context: Context, bean: AddScheduleBean) {
			// Opens the route "schedule/add_number/edit" with the bean, which onViewCreated later
			// reads back as objArgs.
			IntentUtils.gotoActivity(context, "schedule/add_number/edit", bean)
		}
	}
}
