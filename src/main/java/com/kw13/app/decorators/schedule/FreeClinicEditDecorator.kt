/*
 * Runs the free-clinic schedule edit screen. On view creation it builds a
 * FreeClinicScheduleEditDelegate over the holder layout, then loads the current settings and binds
 * them into it. The delegate holds the form state, and its time-change callback rebuilds the "next
 * effective time" label from getCommitData(). Saving posts the delegate's data once check()
 * passes. Closing asks for confirmation, calls the close endpoint and then resets the views.
 */
package com.kw13.app.decorators.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.schedule.delegate.AbstractViewEditDelegate
import com.kw13.app.decorators.schedule.delegate.FreeClinicScheduleEditDelegate
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.FreeClinicResponse
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory

import java.util.Calendar
import java.util.Locale

class FreeClinicEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    @BindView(R.id.llyHolder)
    lateinit var holder: LinearLayout

    @BindView(R.id.tvNextTime)
    lateinit var tvNextTime: TextView

    @BindView(R.id.tvClose)
    lateinit var tvCloseFreeClinic: TextView

    @BindView(R.id.llyNextHolder)
    lateinit var llyNextHolder: LinearLayout

    /**
     * Assigned in onViewCreated; every method that touches it must run after that point.
     */
    private lateinit var delegate: FreeClinicScheduleEditDelegate

    /**
     * Used after a successful close: hides the close button and next-time row and clears the
     * delegate's form.
     */
    private fun resetViews() {
        tvCloseFreeClinic.gone()
        llyNextHolder.gone()
        delegate.clean()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded so the delegate can receive results from screens it launched itself.
        delegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        decorators.setTitle("图文义诊")
        delegate = FreeClinicScheduleEditDelegate(decorated)
        // Attached before initView and bindToView, so any change reported through this listener,
        // including during loading, refreshes the label.
        delegate.onTimeChangeListener = object : AbstractViewEditDelegate.OnTimeChangeListener {
            override fun onChange() {
                updateNextTimeText()
            }

        }
        delegate.initView(holder)

        requestDetail()
    }

    private fun requestDetail() {
        DoctorHttp.api().freeClinicSetting
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction <FreeClinicResponse> {
                    onSuccess {
                        hideLoading()
                        delegate.bindToView(it)

                        setNextTimeText(it.next_time_text)

                        // The row needs both state exactly "Enabled" and a usable text. With state
                        // "Enabled" and an empty text, only the close button shows. Any other
                        // state hides both.
                        llyNextHolder.setVisible(it.state == "Enabled"
                                && CheckUtils.isAvailable(it.next_time_text))

                        tvCloseFreeClinic.setVisible(it.state == "Enabled")
                    }

                    onError {
                        hideLoading()
                    }
                })
    }

    @OnClick(R.id.tvSubmit)
    fun submitData() {

        // A failed check sends no request.
        if (!delegate.check()) return

        DoctorHttp.api().saveFreeClinicSetting(delegate.getCommitData())
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction <Any> {
                    onSuccess {
                        hideLoading()
                        ToastUtils.show("保存成功")

                        BuriedManager.onClickEven("a2094")

                        // Shown after any successful save, whatever state the screen was loaded
                        // with.
                        llyNextHolder.show()
                        tvCloseFreeClinic.show()
                    }

                    onError {
                        hideLoading()
                    }
                })
    }

    private fun updateNextTimeText() {

        val data = delegate.getCommitData()
        // start_date is parsed with the year-month-day format, and "E" gives the short weekday
        // name in the formatter's locale.
        val startDate = DateUtils.getDateByFormat(data.start_date, DateUtils.dateFormatYMD)
        val week = DateUtils.getStringByFormat(startDate, "E")

        val calendar = Calendar.getInstance(Locale.CHINA)
        // Only the hour of the parsed time is read, so the date part that parsing fills in does
        // not matter.
        calendar.time = DateUtils.getDateByFormat(data.start_time, DateUtils.dateFormatHM)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // Hours 0 to 11 give 上午 and 12 to 23 give 下午. For example, "09:30" gives hour 9, so 上午,
        // while "12:00" gives 下午.
        val time = if (hour < 12) "上午" else "下午"

        setNextTimeText("下次生效时间 " + data.start_date + " " + week + " " + time + " " + data.start_time)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_free_clinic_edit
    }

    @OnClick(R.id.tvClose)
    fun closeFreeClinic() {
        DialogFactory.confirm(decorated.supportFragmentManager,
                "提示",
                "关闭义诊后您设置的定时开启义诊将会失效，是否继续",
                "继续", View.OnClickListener {
            // The close request is sent only when the user taps the confirm button.
            DoctorHttp.api().closeFreeClinic()
                    .compose(netTransformer())
                    .doOnSubscribe { showLoading() }
                    .subscribe(simpleNetAction <Any> {
                        onSuccess {
                            hideLoading()
                            resetViews()
                            ToastUtils.show("关闭成功")
                            BuriedManager.onClickEven("a2095")
                        }
                        onError { hideLoading() }
                    })
        })

    }

    private fun setNextTimeText(text: String?) {
        tvNextTime.text = text
    }

    companion object {
        fun start(context: Context) {
            // Opens the screen through the route string, not by class reference.
            IntentUtils.gotoActivity(context, "schedule/free_clinic")
        }
    }
}
