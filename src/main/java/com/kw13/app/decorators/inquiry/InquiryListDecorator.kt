/*
 * Shows the doctor's inquiry form templates and lets them be managed, or, when a patient id
 * arrives through stringArgs, lets one be picked and returned to the caller. onViewCreated
 * registers on RxBus, builds the dialogs, wires the recycler and then calls loadInquiry. Every
 * later change (a form created or edited, a default set, a bus event) ends in another loadInquiry,
 * so the list and the forced-fill toggle always reflect the server. The nested dialogs keep a
 * reference to this decorator and reach into its adapter, templateDialog and setDefault, but only
 * from click handlers, after onViewCreated has assigned every lateinit field.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import butterknife.OnClick
import com.zenlenix.network.ResponseCodeException
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.InterrogationDoctorAdapter
import com.kw13.app.adapter.InterrogationTemplateAdapter
import com.kw13.app.adapter.InterrogationTemplateSetAdapter
import com.kw13.app.databinding.ActivityInquiryListBinding
import com.kw13.app.databinding.DialogInterrogationCreateBinding
import com.kw13.app.databinding.DialogInterrogationTemplateBinding
import com.kw13.app.databinding.DialogInterrogationTemplateSetBinding
import com.kw13.app.dialog.AlertDialog
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.request.InterrogationDefault
import com.kw13.app.model.response.InterrogationType
import com.kw13.app.model.response.InterrogationTypeResponse
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.model.BaseModel
import com.kw13.lib.model.inquiry.InquiryListBean
import com.kw13.lib.utils.buried.BuriedManager
import kotlinx.android.synthetic.main.activity_inquiry_list.*

class InquiryListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {

    // Built in initDialog; its studio click only forwards to the dialog's own toPatientList.
    private lateinit var dialog: SendInquiryDialog
    // Holds the last loaded templates; TemplateDialog reads its data to offer them as copy
    // sources.
    private lateinit var adapter: InterrogationDoctorAdapter
    private lateinit var createDialog: CreateDialog
    private lateinit var templateDialog: TemplateDialog
    private lateinit var templateSetDialog: TemplateSetDialog


    // The dialogs are built before initRecycler assigns adapter. That order is fine because they
    // read decorator fields only inside listeners, never in their init blocks.
    private fun initDialog() {
        dialog = SendInquiryDialog(this)
        dialog.onStudioClick = {
            dialog.toPatientList()
        }

        createDialog = CreateDialog(this)
        templateDialog = TemplateDialog(this)
        templateSetDialog = TemplateSetDialog(this)

    }


    private fun initRecycler() {
        adapter = InterrogationDoctorAdapter()
        // The set-default button passes the row's template id to the type picker, which clears
        // itself, shows and then loads that template's types.
        adapter.onInterrogationListener = (object : InterrogationDoctorAdapter.OnInterrogationListener {
            override fun onSetDefaultClick(data: InquiryListBean.Inquiry) {
                templateSetDialog.showForId(data.id)
            }
        })

        adapter.setOnItemClickListener { position, view ->
            val data = adapter.getItemData(position)
            // Opened for a patient (request REQUEST_CODE from the chat), a tap picks the form.
            if (patientId != null) {
                // Returns the tapped Inquiry under the "inquiry" extra with RESULT_OK and closes
                // the screen, without opening the editor.
                setResult(Activity.RESULT_OK, Intent().putExtra("inquiry", data))
                activity.finish()
            } else {
                // In manager mode the question editor opens with REQUEST_EDIT, so an OK result
                // triggers a reload in onActivityResult.
                openInquiryQuestions(data)
            }
        }

        // Gives a 10dp gap between rows, converted to pixels for this device.
        val divider = DividerItemDecoration(1, DisplayUtils.dip2px(activity, 10), 0)
        activity.recycler.addItemDecoration(divider)
        activity.recycler.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the first load so the bus tags handled in changeDefaultInquiry can
        // trigger reloads; onDestroy removes the registration.
        RxBus.get().register(this)
        // The returned binding is not kept; views are reached through the synthetic accessors on
        // activity.
        ActivityInquiryListBinding.bind(view)
        activity.toolbar_title.text = "问诊单"
        initDialog()
        initRecycler()
        // Must follow initRecycler, because the success callback writes into adapter.
        loadInquiry()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inquiry_list
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /** The patient the forms are picked for; null for the template manager. */
    private val patientId: String?
        get() = stringArgs

    // Fetches every template, passing patientId, which is null in manager mode. Loading is shown
    // from subscribe until the stream terminates. A successful response replaces the whole list
    // and sets the toggle, and any error closes the screen.
    private fun loadInquiry() {
        DoctorHttp.api()
                .inquiryAllTpl(patientId)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(simpleNetAction {
                    onSuccess {
                        // Only the exact string "Y" turns the toggle on; null or any other value
                        // leaves it off.
                        val on = "Y" == it.fill_inquiry
                        activity.check_iv.isSelected = on
                        adapter.refresh(it.inquiry_tpl)
                    }
                    onError {
                        activity.finish()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both a created and an edited form reload the list, but only on RESULT_OK; a cancelled
        // result or any other request code goes to super.
        if (requestCode == REQUEST_CREATE_INQUIRY && resultCode == Activity.RESULT_OK) {
            // create template and create edit
            loadInquiry()
        } else if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            loadInquiry()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OnClick(R.id.create_btn)
    fun createInquiry() {
        // Offers a choice between a blank form and a copy of an existing template.
        createDialog.show()
    }


    @OnClick(R.id.check_ll)
    fun checkWriteInquiry() {
        // Sends the same request, inquiryToggle(1), on every tap, and takes the new state from the
        // response rather than flipping it locally. On failure check_iv stays as it was and a
        // toast is shown.
        DoctorHttp.api()
                .inquiryToggle(1)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<InquiryListBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show("设置失败")

                    }

                    override fun onSuccess(bean: InquiryListBean) {
                        activity.check_iv.isSelected = "Y" == bean.fill_inquiry
                        // The analytics events follow the state the server returned: a2018 when
                        // forced fill is now on, a2017 when it is off.
                        if (activity.check_iv.isSelected) {
                            KwEvent.onEvent("inquiry_open_force_write", null)
                            BuriedManager.onClickEven("a2018")
                        } else {
                            KwEvent.onEvent("inquiry_close_force_write", null)
                            BuriedManager.onClickEven("a2017")
                        }
                    }
                })
    }


    // Either tag causes a full reload, and the tag value itself is ignored.
    @Subscribe(tags = [(Tag("set_inquiry_default_success")), (Tag("delete_inquiry_success"))])
    fun changeDefaultInquiry(tag: String) {
        loadInquiry()
    }

    private fun openInquiryQuestions(data: InquiryListBean.Inquiry) {
        InquiryQuestionsDecorator.start(activity, data.id, REQUEST_EDIT)
    }

    // Collects the non-null type of each item, so items without a type are dropped, and posts them
    // with the mode. TemplateSetDialog first sends "check". If the server answers with a
    // ResponseCodeException carrying code 200, its message is shown for confirmation, and
    // confirming resends the same data with "confirm". Success reloads the list.
    fun setDefault(typeId: String, items: List<InterrogationType>, mode: String) {
        val arr = ArrayList<String>()
        items.forEach {
            it.type?.let { arr.add(it) }
        }
        var entity = InterrogationDefault(typeId, arr, mode)
        DoctorHttp.api()
                .inquirySetDefault(entity)
                .compose<BaseModel>(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<BaseModel>() {
                    override fun onError(e: Throwable?) {
                        // A code of 200 here means the server asks for confirmation; every other
                        // error falls through to the default handling in the superclass.
                        if (e is ResponseCodeException && e.code == 200) {
                            AlertDialog.Builder(activity)
                                    .setContent(e.message!!)
                                    .setCancelListener(activity.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                                    .setConfirmListener(activity.getString(R.string.confirm), DialogInterface.OnClickListener { dialog, which ->
                                        setDefault(typeId, items, "confirm")
                                        dialog.dismiss()
                                    })
                                    .create()
                                    .show()
                        } else {
                            super.onError(e)
                        }
                    }

                    override fun onSuccess(data: BaseModel?) {
                        loadInquiry()
                    }
                })
    }

    // Bottom sheet listing the selectable types of one template. typeId stays null until showForId
    // runs and decides which template confirm applies to.
    class TemplateSetDialog(private val decorator: InquiryListDecorator) : Dialog(decorator.activity, R.style.ActionSheetDialogStyle) {

        private var typeId: String? = null
        private val adapter: InterrogationTemplateSetAdapter


        init {

            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(decorator.activity).inflate(R.layout.dialog_interrogation_template_set, null)
            setContentView(view)
            val binding = DialogInterrogationTemplateSetBinding.bind(view)
            binding.setCancelListener(View.OnClickListener { dismiss() })
            val divider = DividerItemDecoration(1, DisplayUtils.dip2px(decorator.activity, 2), 0)
            binding.list.addItemDecoration(divider)
            adapter = InterrogationTemplateSetAdapter()
            adapter.lifecycleOwner = decorator
            binding.list.adapter = adapter
            // With change animations off, updated rows rebind in place instead of cross-fading.
            binding.list.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            binding.setConfirmListener(View.OnClickListener {
                (adapter.selectItem).let {
                    // With nothing selected, the sheet stays open and shows a toast.
                    if (it.isEmpty()) {
                        ToastUtils.show(R.string.empty_interrogation)
                        return@OnClickListener
                    }
                    dismiss()
                    // The sheet closes before the request, and nothing is sent if typeId was never
                    // set.
                    typeId?.let { id -> decorator.setDefault(id, it, "check") }
                }
            })
            // Makes the sheet full width and pins it to the bottom of the screen.
            window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes.gravity = Gravity.BOTTOM
        }


        private fun loadTypes(id: String) {
            typeId = id
            DoctorHttp.api()
                    .interrogationType(id)
                    .compose<InterrogationTypeResponse>(decorator.netTransformer())
                    .doOnSubscribe { decorator.showLoading() }
                    .doOnTerminate { decorator.hideLoading() }
                    .subscribe(simpleNetAction {
                        onSuccess {
                            // A null inquiry_tpl_type leaves the list empty, because showForId
                            // cleared it.
                            it.inquiry_tpl_type?.let { adapter.refresh(it) }
                        }
                        onError {
                            // If the types fail to load, the sheet closes instead of staying
                            // empty.
                            dismiss()
                        }
                    })

        }

        fun showForId(id: String) {
            // Clears the previous template's types so they are not seen while the new ones load.
            adapter.refresh(null)
            super.show()
            loadTypes(id)
        }
    }

    // Bottom sheet for starting a new form from a copy of one of the loaded templates.
    class TemplateDialog(private val decorator: InquiryListDecorator) : Dialog(decorator.activity, R.style.ActionSheetDialogStyle) {
        private val binding: DialogInterrogationTemplateBinding
        private val adapter: InterrogationTemplateAdapter

        init {

            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(decorator.activity).inflate(R.layout.dialog_interrogation_template, null)
            setContentView(view)
            binding = DialogInterrogationTemplateBinding.bind(view)
            binding.setCancelListener(View.OnClickListener { dismiss() })
            val divider = DividerItemDecoration(1, DisplayUtils.dip2px(decorator.activity, 2), 0)
            binding.list.addItemDecoration(divider)
            adapter = InterrogationTemplateAdapter()
            adapter.lifecycleOwner = decorator
            binding.list.adapter = adapter
            binding.list.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            binding.setConfirmListener(View.OnClickListener {
                // With an empty list, confirm does nothing and the sheet stays open.
                if (adapter.itemCount == 0) {
                    return@OnClickListener
                }

                val data = adapter.itemChecked
                // Opens the editor in "create" mode with the checked template's id; the decorated
                // host receives REQUEST_CREATE_INQUIRY, which triggers a reload.
                InquiryEditDecorator.start(decorator.decorated, "create", REQUEST_CREATE_INQUIRY, data.id)
                dismiss()
            })
            window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes.gravity = Gravity.BOTTOM
        }

        /**
         * The list is rebuilt on every show so it matches the latest loadInquiry result.
         */
        override fun show() {
            super.show()
            refreshAdapter()
        }

        private fun refreshAdapter() {
            // Each Inquiry maps to an InterrogationType: id, icon and abbr are copied, and
            // tpl_name becomes name.
            var list = decorator.adapter.data.map {
                InterrogationType().apply {
                    id = it.id
                    icon = it.icon
                    name = it.tpl_name
                    abbr = it.abbr
                }
            }
            adapter.refresh(list)
            binding.list.scrollToPosition(0)

        }
    }

    // Entry sheet for creating a form, either blank or copied from an existing template.
    class CreateDialog(private val decorator: InquiryListDecorator) : BuriedDialog(decorator.activity, R.style.ActionSheetDialogStyle) {

        init {
            setBuriedName("PreCreateInquiry")
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_interrogation_create, null)
            setContentView(view)
            val binding = DialogInterrogationCreateBinding.bind(view)
            binding.setCancelListener(View.OnClickListener { dismiss() })
            binding.setNewListener(View.OnClickListener {
                // Blank form: the editor opens in "create" mode with no template id.
                InquiryEditDecorator.start(
                        decorator.activity,
                        "create",
                        REQUEST_CREATE_INQUIRY)
                dismiss()
            })
            binding.setTemplateListener(View.OnClickListener {
                // Closes this sheet and opens TemplateDialog, whose show override refreshes its
                // list from the decorator's adapter.
                dismiss()
                decorator.templateDialog.show()
            })
            window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes.gravity = Gravity.BOTTOM

        }
    }

    companion object {
        const val REQUEST_CODE = 2000
        /**
         * Both request codes make onActivityResult reload the list when the result is OK.
         */
        const val REQUEST_CREATE_INQUIRY = 50090
        const val REQUEST_EDIT = 50091


        fun actionStart(activity: Activity) {
            // Opens this screen through its route string instead of an explicit Intent.
            activity.gotoActivity("inquiry/inquiry_list")
        }
    }


}
