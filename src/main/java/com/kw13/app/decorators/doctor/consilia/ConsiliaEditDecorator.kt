/*
 * Drives an Android screen that creates or edits a consilia record, binding form fields, a
 * RecyclerView of visits and bottom toolbars to ConsiliaEditViewModel. onCreate builds the
 * activity-scoped view model and the adapter, and onViewCreated then wires text watchers and click
 * handlers that push edits into the view model. It also observes the view model's LiveData to
 * refill the form, toggle loading, show toasts and finish. Inserting images or prescriptions takes
 * two steps: captureInsertTarget records the focused inner input's tags before another screen is
 * launched, and onActivityResult hands the result to the view model at those positions, then
 * clears them. Keyboard and focus callbacks share keyboardShowing to decide which toolbars appear.
 */
package com.kw13.app.decorators.doctor.consilia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.KeyboardChangeListener
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.zenlenix.widget.imagezoomdrag.ImageScaleActivity
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.patient.PatientAddPatientDecorator
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.ConsiliaData
import com.kw13.app.model.ConsiliaInnerAdapterEven
import com.kw13.app.model.LaunchLocation
import com.kw13.app.model.LoadingStates
import com.kw13.app.model.response.HistoryImgBean
import com.kw13.app.model.response.PrescriptionStrResponse
import com.kw13.app.widget.LastInputEditText
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.KwMultiImageSelector
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import kotlin.math.roundToInt

/**
 * Acts as both the layout provider and the back-press handler for the edit screen, so a back press
 * always goes through confirmExit.
 */
class ConsiliaEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    private lateinit var mViewModel: ConsiliaEditViewModel
    private lateinit var mAdapter: ConsiliaEditAdapter
    lateinit var mKeyBoardListener: KeyboardChangeListener
    private lateinit var mScrollView: NestedScrollView
    /**
     * Bound to the main looper because its delayed callbacks touch views; scrollToView and
     * onDestroy clear every pending callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Wait before scrolling, in milliseconds, so the keyboard has time to resize the window before
     * positions are measured.
     */
    private val scrollDelay = 350L
    /**
     * Used both to show the soft input after a scroll and to delay the scroll-to-bottom that
     * follows a data refresh.
     */
    private val focusDelay = 150L
    /**
     * Insert target key and positions of the focused inner input, captured before launching a
     * picker; -1 and null mean nothing is captured.
     */
    private var insertTarget: String? = null
    private var insertHolderPosition = -1
    private var insertItemPosition = -1

    /**
     * Last keyboard state, kept so that focus changes can recompute toolbar visibility without a
     * keyboard event.
     */
    private var keyboardShowing = false

    /**
     * Returns false and shows a prompt when the title is empty; confirming the prompt scrolls to
     * the title field and opens the keyboard there.
     */
    private fun checkTitle(): Boolean {
        if (!CheckUtils.isAvailable(mViewModel.consiliaTitle)) {
            DialogFactory.confirm(decorated.supportFragmentManager, "提示", "请填写医案标题", "立即填写") {
                scrollToView(activity.findViewById<EditText>(R.id.et_consilia_title), true)
            }
            return false
        }
        return true
    }

    /**
     * The control button means save for a new record, or for an existing record with pending
     * changes; for an unchanged existing record it asks whether to delete.
     */
    private fun save() {
        if (mViewModel.isNew) {
            if (checkTitle()) {
                KwEvent.onEvent("consilia_create_save", null)
                BuriedManager.onClickEven("a2022")
                mViewModel.save()
            }
        } else {
            // consiliaDataUpdate is the same LiveData whose observer switches the button label, so
            // the label and this branch stay in step.
            if (SafeValueUtils.getBool(mViewModel.consiliaDataUpdate)) {
                if (checkTitle()) {
                    mViewModel.save()
                }
            } else {
                DialogFactory.confirm(decorated.supportFragmentManager, "提示", "是否删除当前医案？", "删除") {
                    mViewModel.delete()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the arguments written by start, with -1 used when it is absent.
        mViewModel.setLifecycle(netLifecycleObserver)
        mViewModel.init(bundleArgs?.getInt("id", -1) ?: -1)
        mScrollView = view.findViewById(R.id.scroll_view)

        view.findViewById<TextView>(R.id.tv_title).text = if (mViewModel.isNew) "新建医案" else "编辑医案"

        mKeyBoardListener = KeyboardChangeListener(decorated)
        // The add-record bar hides while the keyboard is open; the prescription bar shows only for
        // a focused diagnoses input, and the keyboard-control bar shows for any inner input.
        mKeyBoardListener.setKeyBoardListener { isOpen, _ ->
            keyboardShowing = isOpen
            if (decorated != null && !decorated.isDestroyed) {
                view.findViewById<LinearLayout>(R.id.lly_add_record).setVisible(!isOpen)
                view.findViewById<View>(R.id.v_prescription).setVisible(isDiagnosesInputFocused() && keyboardShowing)
                view.findViewById<LinearLayout>(R.id.lly_input_prescription).setVisible(isDiagnosesInputFocused() && keyboardShowing)
                view.findViewById<LinearLayout>(R.id.lly_keyboard_control)
                    .setVisible(isInnerInputFocused() && keyboardShowing)
            }
        }
        // Focus can move between inputs while the keyboard stays open, so visibility is recomputed
        // here from the stored keyboardShowing; gaining focus also scrolls the input into view.
        mAdapter.onInnerInputFocusChange = { focused, focus ->
            if (focus) {
                scrollToView(focused)
            }
            if (decorated != null && !decorated.isDestroyed) {
                view.findViewById<View>(R.id.v_prescription).setVisible(isDiagnosesInputFocused() && keyboardShowing)
                view.findViewById<LinearLayout>(R.id.lly_input_prescription).setVisible(isDiagnosesInputFocused() && keyboardShowing)
                view.findViewById<LinearLayout>(R.id.lly_keyboard_control)
                    .setVisible(isInnerInputFocused() && keyboardShowing)
            }
        }
        // A delete key on an input that was already empty asks the view model to remove that
        // input, using the positions tagged on the focused view.
        mAdapter.onInnerInputDelete = { valueBeforeDelete ->
            if (!CheckUtils.isAvailable(valueBeforeDelete)) {
                captureInsertTarget()
                mViewModel.deleteInput(insertTarget.safeValue(), insertHolderPosition, insertItemPosition)
                resetInsertTarget()
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler).run {
            this.layoutManager = LinearLayoutManager(decorated)
            this.adapter = mAdapter
        }
        // These watchers also fire when the data observer calls setText, so loaded values flow
        // back into the view model.
        view.findViewById<EditText>(R.id.et_consilia_title).listenToEditChange { mViewModel.consiliaTitle = it }
        view.findViewById<EditText>(R.id.et_patient_name).listenToEditChange { mViewModel.patientName = it }
        // Age text that does not parse becomes 0.
        view.findViewById<LastInputEditText>(R.id.et_patient_age)
            .listenToEditChange { mViewModel.patientAge = SafeValueUtils.toInt(it, 0) }
        view.findViewById<RelativeLayout>(R.id.rly_type)
            .onClick {
                if (mViewModel.isNew) {
                    KwEvent.onEvent("consilia_create_click_type_area", null)
                }

                // The chosen type id is stored and its name displayed; a null selection clears the
                // id and shows the unselected label.
                ConsiliaSelectTypeDialog.getInstance(false, mViewModel.isNew, mViewModel.consiliaTypeId).apply {
                    onItemSelect = {
                        mViewModel.consiliaTypeId = it?.id
                        view.findViewById<TextView>(R.id.tv_type).text = it?.name ?: "未选择分类"
                    }
                }.show(decorated.supportFragmentManager)
            }
        view.findViewById<LinearLayout>(R.id.lly_patient_sex_area)
            .onClick {
                DialogFactory.createSexMenuDialog(
                    object : DialogFactory.OnSexMenuItemClick {
                        override fun onSexClick(sex: String) {
                            view.findViewById<TextView>(R.id.tv_patient_sex).text = StringConverter.getSexZH(sex)
                            mViewModel.patientSex = sex
                        }
                    }
                ).show()
            }
        view.findViewById<TextView>(R.id.tv_cancel)
            .onClick {
                KwEvent.onEvent("consilia_create_cancel", null)
                onBack()
            }
        view.findViewById<TextView>(R.id.tv_control)
            .onClick {
                save()
            }
        view.findViewById<LinearLayout>(R.id.lly_input_img)
            .onClick {
                showInsertImgDialog()
            }
        view.findViewById<LinearLayout>(R.id.lly_input_prescription)
            .onClick {
                mViewModel.checkPrescriptionCount()
            }
        view.findViewById<LinearLayout>(R.id.lly_add_record)
            .onClick {
                mViewModel.addRecord()
            }
        view.findViewById<CheckBox>(R.id.cb_publish)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (mViewModel.isNew) {
                        BuriedManager.onClickEven("a2088")
                    } else {
                        BuriedManager.onClickEven("a2089")
                    }
                }
                // Analytics fire only when the box is checked, but the Y or N flag is written on
                // every change.
                mViewModel.isPublish = if (isChecked) "Y" else "N"
            }
        // Preview opens with the view model's submitData, so it shows the current unsaved edits.
        view.findViewById<TextView>(R.id.tvPreView).onClick {
            ConsiliaPreviewDecorator.start(decorated, mViewModel.submitData)
            if (mViewModel.isNew) {
                BuriedManager.onClickEven("a2090")
            } else {
                BuriedManager.onClickEven("a2091")
            }
        }
        mViewModel.msg.observe(decorated, Observer<String> {
            ToastUtils.show(it.safeValue())
        })
        mViewModel.loadingStates.observe(decorated, Observer<LoadingStates> {
            if (it == LoadingStates.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        // BACK finishes with RESULT_OK for the caller of start; NEXT_FOR_PRESCRIPTION opens the
        // prescription picker for the focused input; other values are ignored.
        mViewModel.launchLocation.observe(decorated, Observer<LaunchLocation> {
            when (it) {
                LaunchLocation.BACK -> {
                    setResult(Activity.RESULT_OK)
                    decorated.finish()
                }
                LaunchLocation.NEXT_FOR_PRESCRIPTION -> {
                    gotoPrescriptionList()
                }
                else -> {
                }
            }
        })
        // Focus is cleared first, so the focus-driven toolbars and the insert capture no longer
        // point at an input that the refill may rebuild. Null fields leave their views unchanged.
        mViewModel.data.observe(decorated, Observer<ConsiliaData> {
            decorated.currentFocus?.clearFocus()
            it.categoryName?.run {
                view.findViewById<TextView>(R.id.tv_type).text = this
            }
            it.title?.run {
                view.findViewById<EditText>(R.id.et_consilia_title).setText(this)
            }
            it.patientName?.run {
                view.findViewById<EditText>(R.id.et_patient_name).setText(this)
            }
            it.patientSex?.run {
                view.findViewById<TextView>(R.id.tv_patient_sex).text = StringConverter.getSexZH(this)
            }
            it.patientAge?.run {
                // Age is converted to Int before it is displayed.
                view.findViewById<LastInputEditText>(R.id.et_patient_age).setText(this.toInt().toString())
            }
            mAdapter.setData(it.visitData)
            mAdapter.notifyChange()
            // The scroll is posted after focusDelay so the adapter's new rows are laid out before
            // fullScroll measures the content.
            if (it.scrollToBottom) {
                view.findViewById<NestedScrollView>(R.id.scroll_view).postDelayed(Runnable {
                    view.findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
                }, focusDelay)
            }
            view.findViewById<CheckBox>(R.id.cb_publish).isChecked = it.is_publish_home.safeValue().isY
        })
        mViewModel.notifyInnerListUpdate.observe(decorated, Observer<ConsiliaInnerAdapterEven> {
            mAdapter.notifyInnerAdapter(it.key, it.position, it.value)
        })
        // For a new record the label is always save; for an existing one it follows the flag, and
        // a null value leaves it unchanged.
        mViewModel.consiliaDataUpdate.observe(decorated, Observer<Boolean> {
            if (mViewModel.isNew) {
                view.findViewById<TextView>(R.id.tv_control).text = "保存"
            } else {
                if (it == true) {
                    view.findViewById<TextView>(R.id.tv_control).text = "保存"
                } else if (it == false) {
                    view.findViewById<TextView>(R.id.tv_control).text = "删除"
                }
            }
        })
    }

    /**
     * Opens the prescription list only when an inner input is focused and tagged with a target;
     * the chosen item returns through onActivityResult under LOAD_PRESCRIPTION_STR.
     */
    private fun gotoPrescriptionList() {
        captureInsertTarget()
        if (insertHolderPosition != -1 && insertItemPosition != -1 && CheckUtils.isAvailable(insertTarget)) {
            captureInsertTarget()
            val bundle = bundleOf(
                "prescription_type" to "text",
                "requestCode" to DoctorConstants.RequestCode.LOAD_PRESCRIPTION_STR
            )
            IntentUtils.gotoActivityForResult(
                activity,
                "prescribe/online/load/patient_list",
                DoctorConstants.RequestCode.LOAD_PRESCRIPTION_STR,
                bundle
            )
        }
    }

    /**
     * Cancels any pending scroll or keyboard callback, so only the latest request runs. After
     * scrollDelay it places the target 200dp below the scroll view's top. Example: target y 900,
     * scroll view y 100, scrollY 300, caret offset 0 and dip2px(200) = 400 give 900 - 100 - 400 +
     * 300 = 700.
     */
    private fun scrollToView(target: View, requestFocus: Boolean = false) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val location = IntArray(2)
            target.getLocationInWindow(location)
            val offset = if (target is EditText) {
                target.computeScrollOffset()
            } else 0
            val scrollLocation = IntArray(2)
            mScrollView.getLocationInWindow(scrollLocation)
            mScrollView.smoothScrollTo(0, (location[1] + offset - scrollLocation[1] - dip2px(200) + mScrollView.scrollY))
            if (requestFocus && target is EditText) {
                handler.postDelayed({
                    SoftInputUtils.showSoftInput(target)
                }, focusDelay)
            }
        }, scrollDelay)
    }

    /**
     * Vertical distance of the caret line from the top of the text. Example: caret on line index
     * 3, lineHeight 40, extra 0 and multiplier 1 gives 3 * 40 * 1 = 120. Empty text returns 0
     * without touching the layout.
     */
    private fun EditText.computeScrollOffset(): Int {
        if (!CheckUtils.isAvailable(this.text.toString())) {
            return 0
        }
        return (layout.getLineForOffset(selectionStart) * (lineHeight + lineSpacingExtra) * lineSpacingMultiplier).roundToInt()
    }

    /**
     * An input is identified only by the tag under consilia_tag_input on the focused EditText; a
     * null or other focus yields false.
     */
    internal fun isDiagnosesInputFocused(): Boolean {
        return decorated.currentFocus?.let { it is EditText && "DiagnosesInputItem" == it.getTag(R.id.consilia_tag_input) }
            ?: false
    }

    /**
     * True for either a history or a diagnoses input, and therefore a superset of
     * isDiagnosesInputFocused.
     */
    internal fun isInnerInputFocused(): Boolean {
        return decorated.currentFocus?.let { it is EditText && ("HistoryInputItem" == it.getTag(R.id.consilia_tag_input) || "DiagnosesInputItem" == it.getTag(R.id.consilia_tag_input)) }
            ?: false
    }

    /**
     * Reports the full text after every change, whether typed or set in code.
     */
    private fun EditText.listenToEditChange(function: (String) -> Unit) {
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                function.invoke(s.toString())
            }
        })
    }

    /**
     * With pending changes a dialog offers save, which still requires a title and leaves finishing
     * to the BACK event, or cancel, which finishes and discards the changes. Without pending
     * changes the screen finishes at once.
     */
    private fun confirmExit() {
        if (mViewModel.isNew) {
            BuriedManager.onClickEven("a2028")
        }
        if (SafeValueUtils.getBool(mViewModel.consiliaDataUpdate)) {
            DialogFactory.confirm(decorated.supportFragmentManager, "提示", "是否保存当前医案", "取消", "保存",
                object : OnOkCancelClick {
                    override fun onOk() {
                        if (checkTitle()) {
                            mViewModel.save()
                        }
                    }

                    override fun onCancel() {
                        decorated.finish()
                    }
                }
            )
        } else {
            decorated.finish()
        }
    }

    /**
     * Restores the nothing-captured sentinels checked by gotoPrescriptionList and
     * showInsertImgDialog.
     */
    private fun resetInsertTarget() {
        insertTarget = null
        insertHolderPosition = -1
        insertItemPosition = -1
    }

    /**
     * Offers history images or phone images for the focused inner input; either choice returns
     * through onActivityResult, which uses the target captured here.
     */
    private fun showInsertImgDialog() {
        captureInsertTarget()
        if (insertHolderPosition != -1 && insertItemPosition != -1 && CheckUtils.isAvailable(insertTarget)) {
            ConsiliaInputImgDialog().apply {
                this.onHistory = {
                    PatientAddPatientDecorator.actionStart(decorated, DoctorConstants.RequestCode.LOAD_PATIENT_HISTORY_IMG, true)
                }
                this.onPhone = {
                    KwMultiImageSelector.startMulti(decorated)
                }
            }.show(decorated.supportFragmentManager)
        }
    }

    // Remembers which inner input has focus, so that inserted content lands there
    private fun captureInsertTarget() {
        // The !! relies on isInnerInputFocused having just found a focused EditText. When no inner
        // input has focus, the earlier captured values are kept.
        decorated.currentFocus.let {
            if (isInnerInputFocused()) {
                this.insertHolderPosition = it!!.getTag(R.id.consilia_tag_adapter_position) as Int
                this.insertItemPosition = it.getTag(R.id.consilia_tag_item_position) as Int
                this.insertTarget = it.getTag(R.id.consilia_tag_adapter_target) as String
            }
        }
    }

    /**
     * Only RESULT_OK is handled, and the insert goes to the target captured before launch; after
     * any OK result the target is reset, even when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                KwLibConstants.RequestCode.REQUEST_IMAGE -> {
                    // The selected images arrive under select_result, and an empty list is passed
                    // when that extra is absent.
                    data?.let { d ->
                        mViewModel.insertImgsForHint(
                            insertTarget.safeValue(),
                            d.getParcelableArrayListExtra("select_result")
                                ?: emptyList(),
                            insertHolderPosition,
                            insertItemPosition
                        )
                    }
                }
                DoctorConstants.RequestCode.LOAD_PATIENT_HISTORY_IMG -> {
                    data?.let { d ->
                        d.getSerializableExtra("history_img").run {
                            // Each HistoryImgBean.Image is reduced to its image field before
                            // insertion.
                            this as ArrayList<HistoryImgBean.Image>?
                        }?.run {
                            mViewModel.insertImgsForValue(
                                insertTarget.safeValue(),
                                this.map { it.image },
                                insertHolderPosition,
                                insertItemPosition
                            )
                        }
                    }
                }
                DoctorConstants.RequestCode.LOAD_PRESCRIPTION_STR -> {
                    data?.let { d ->
                        d.getSerializableExtra("loadHistoryResult").run {
                            this as PrescriptionStrResponse?
                        }?.run {
                            // The prescription id is parsed to Int, and its info lines are joined
                            // with newlines into one insertable text.
                            mViewModel.insertPrescription(
                                insertTarget.safeValue(),
                                SafeValueUtils.toInt(this.id),
                                this.info.joinToString(separator = "\n"),
                                insertHolderPosition,
                                insertItemPosition
                            )
                        }
                        resetInsertTarget()
                    }
                }
            }
            resetInsertTarget()
        }
    }

    /**
     * Always returns true; whether the screen actually finishes is decided inside confirmExit.
     */
    override fun onBack(): Boolean {
        confirmExit()
        return true
    }

    /**
     * Must run before onViewCreated, which uses both lateinit fields. The view model is scoped to
     * the activity, so it outlives view recreation within it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(decorated).get(ConsiliaEditViewModel::class.java)
        mAdapter = ConsiliaEditAdapter(decorated).apply {
            // Deleting a visit needs confirmation, and the adapter position passed in is forwarded
            // unchanged to deleteVisit.
            this.onDelete = { position ->
                DialogFactory.confirm(decorated.supportFragmentManager, "提示", "确定删除该复诊记录？", "删除") {
                    mViewModel.deleteVisit(position)
                }
            }
            // The history and diagnoses keys tell the view model which image list the holder and
            // item positions refer to.
            this.onHistoryImgDelete = { hp, ip ->
                mViewModel.deleteImg("history", hp, ip)
            }
            this.onDiagnosesImgDelete = { hp, ip ->
                mViewModel.deleteImg("diagnoses", hp, ip)
            }
            // Opens the tapped image in the zoomable image viewer.
            this.onInnerImgClick = {
                ImageScaleActivity.start(decorated, it)
            }
        }
    }

    /**
     * Pending handler callbacks, the view model and keyboard listener are released before the base teardown.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        mViewModel.destroy()
        mKeyBoardListener.destroy()
        super.onDestroy()
    }

    /**
     * Supplies the layout for the screen; the view ids looked up in onViewCreated come from it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_consilia_edit
    }

    companion object {
        const val KEY_ID = "id"

        /**
         * The default -1 is stored under KEY_ID and read back in onViewCreated; the result arrives
         * at the caller under REQUEST_CONSILIA.
         */
        fun start(context: Context, targetId: Int = -1) {
            IntentUtils.gotoActivityForResult(
                context,
                "consilia/new",
                KwLibConstants.RequestCode.REQUEST_CONSILIA,
                bundleOf(KEY_ID to targetId)
            )
        }
    }
}
