/*
 * Runs a bottom-sheet dialog where a prescriber sets the quantity of one medicine, picks the
 * pharmacy that supplies it and, when that pharmacy requires it, fills in usage details, then
 * hands the updated MedicineBean back through a save callback. The caller must open it with
 * show(manager, medicine, onSave), which stores the bean and callback before the view is built.
 * Once usage tags load, the view is filled from the bean, the usage pickers are built and the
 * medicine detail with its pharmacy list is fetched. Count, price and usage area are then kept in
 * step through setCount, updatePrice and updateUsageArea as the count or pharmacy changes. Saving
 * runs validateInput first and copies the chosen pharmacy's data into the bean only if every check
 * passes.
 */
package com.kw13.app.decorators.prescription.choose

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineUsageFrequencyDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineUsageMethodDialog
import com.kw13.app.decorators.prescription.enjoin.MedicineUsageUnitDialog
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.decorators.studio.NumberKeyBoardDialog
import com.kw13.app.dialog.BottomItemDialog
import com.kw13.app.extensions.dip2px
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToDouble
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.model.bean.GetUsageTag
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.bean.MedicineDetailInfo
import com.kw13.app.model.bean.MedicinePharmacy
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.itemdecoration.SpacesItemDecoration

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import rx.Observable

import kotlin.math.max
import kotlin.math.min

/**
 * The medicine and onSave are not kept when the system recreates the dialog, so it closes then.
 */
class MedicineEditDialogF(private var requestUsage: Boolean = false) : BaseDialogFragment() {

    /**
     * Built once by getAdapter and reused, so later calls only swap its data.
     */
    private var pharmacyAdapter: UniversalRVAdapter<MedicinePharmacy>? = null
    /**
     * Quantity being edited, starting at the bean's value but never below 1. setCount keeps it
     * between 0 and the selected pharmacy's stock.
     */
    private var curValue: Double = 1.0
    /**
     * Null until bindMedicine gets the fetched detail or the user taps a row. While null, no stock
     * limit applies and saving is refused.
     */
    private var selectedPharmacy: MedicinePharmacy? = null
    /**
     * Pharmacy id read from the bean in show(). bindMedicine uses it to select the matching row of
     * the fetched list.
     */
    private var pharmacyId: String? = null

    /**
     * Set only in show(). onSafeViewCreated checks whether it is initialized before wiring
     * anything that needs it.
     */
    private lateinit var medicineBean: MedicineBean
    private lateinit var onSave: (medicine: MedicineBean) -> Unit

    /**
     * The five picker dialogs are created in initUsageDialogs, after the usage tags arrive. The
     * usage rows that open them are wired in onSafeViewCreated.
     */
    private lateinit var mMedicineUsageMethodDialog: Dialog
    private lateinit var mMedicineUsageTimeDialog: Dialog
    private lateinit var mMedicineTimeInputDialog: MedicineTimeInputDialog
    private lateinit var mMedicineUsageFrequencyDialog: Dialog
    private lateinit var mMedicineUsageUnitDialog: Dialog

    /**
     * Builds every usage picker from one tag set. Each picker writes the chosen name into its own
     * text field, and some also clear the red required-field marks that markRequiredFields sets.
     */
    private fun initUsageDialogs(tag: GetUsageTag) {
        mMedicineTimeInputDialog = MedicineTimeInputDialog(requireActivity()).apply {
            listener = object : MedicineTimeInputDialog.OnConfirmListener {
                override fun onConfirm(content: String) {
                    // Free-text time entry gets the same result as choosing a preset time: the
                    // text is filled and its required mark is cleared.
                    requireView().findViewById<TextView>(R.id.tvUsageTime).text = safeValue(content)

                    MarkRedUtils.resetNoWarn(requireView().findViewById(R.id.tvUsageTimeTitle), requireView().findViewById(R.id.vUsageTimeDivider))
                }
            }
        }


        // Each list is copied out of the tag map under its key, and a missing key yields an empty
        // list. The same lookup is repeated in updateUsageArea for the default method and
        // frequency.
        val methodTypes: List<CommentTag> = (tag.usages["UsageMethod"] as Collection<CommentTag>?)?.let { ArrayList(it) } ?: ArrayList()
        val timeTypes: List<CommentTag> = (tag.usages["UsingTime"] as Collection<CommentTag>?)?.let { ArrayList(it) } ?: ArrayList()
        val freqTypes: List<CommentTag> = (tag.usages["UsageFrequency"] as Collection<CommentTag>?)?.let { ArrayList(it) } ?: ArrayList()
        val unitTypes: List<CommentTag> = (tag.usages["UsageUnit"] as Collection<CommentTag>?)?.let { ArrayList(it) } ?: ArrayList()

        mMedicineUsageMethodDialog = MedicineUsageMethodDialog.create(requireContext(), methodTypes, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val commentTag = item as CommentTag

                requireView().findViewById<TextView>(R.id.tvUsageMethod).text = commentTag.name
            }
        })

        mMedicineUsageTimeDialog = MedicineTimeDialog.create(requireContext(), timeTypes, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val commentTag = item as CommentTag
                // An entry with id Int.MIN_VALUE does not fill the field itself. It opens the
                // free-text time input instead.
                if (commentTag.id == Int.MIN_VALUE) {
                    mMedicineTimeInputDialog.show()
                } else {
                    requireView().findViewById<TextView>(R.id.tvUsageTime).text = commentTag.name

                    MarkRedUtils.resetNoWarn(requireView().findViewById(R.id.tvUsageTimeTitle), requireView().findViewById(R.id.vUsageTimeDivider))
                }
            }
        })

        mMedicineUsageFrequencyDialog = MedicineUsageFrequencyDialog.create(requireContext(), freqTypes, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val commentTag = item as CommentTag

                requireView().findViewById<TextView>(R.id.tvUsageFrequency).text = commentTag.name
            }
        })

        mMedicineUsageUnitDialog = MedicineUsageUnitDialog.create(requireContext(), unitTypes, object : BottomItemDialog.OnItemClickListener {
            override fun onItemClick(item: DialogItem) {
                val commentTag = item as CommentTag

                requireView().findViewById<TextView>(R.id.tvUsageUnit).text = commentTag.name

                // Dosage and unit share one title. So the title is cleared only when dosage is
                // also filled, otherwise only the unit divider loses its red mark.
                val toString = requireView().findViewById<EditText>(R.id.etUsageDosage).text.toString()

                if (CheckUtils.isAvailable(toString)) {
                    MarkRedUtils.resetNoWarn(requireView().findViewById<TextView>(R.id.tvGiveMedicineOnceTitle), requireView().findViewById(R.id.vUsageUnitDivider))
                } else {
                    MarkRedUtils.resetNoWarn(null, requireView().findViewById(R.id.vUsageUnitDivider))
                }
            }
        })
    }

    /**
     * Marks in red the title and divider of every empty required field: time, dosage and unit.
     * Dosage and unit share a title, so an empty value in either turns it red.
     */
    private fun markRequiredFields() {
        val tvUsageTime = safeValue(requireView().findViewById<TextView>(R.id.tvUsageTime).text.toString())
        val etUsageDosage = safeValue(requireView().findViewById<EditText>(R.id.etUsageDosage).text.toString())
        val tvUsageUnit = safeValue(requireView().findViewById<TextView>(R.id.tvUsageUnit).text.toString())

        if (!CheckUtils.isAvailable(tvUsageTime)) {
            MarkRedUtils.markRed(requireView().findViewById<TextView>(R.id.tvUsageTimeTitle), requireView().findViewById(R.id.vUsageTimeDivider))
        }
        if (!CheckUtils.isAvailable(etUsageDosage)) {
            MarkRedUtils.markRed(requireView().findViewById<TextView>(R.id.tvGiveMedicineOnceTitle), requireView().findViewById(R.id.vUsageDosageDivider))
        }
        if (!CheckUtils.isAvailable(tvUsageUnit)) {
            MarkRedUtils.markRed(requireView().findViewById<TextView>(R.id.tvGiveMedicineOnceTitle), requireView().findViewById(R.id.vUsageUnitDivider))
        }
    }

    /**
     * Clamps the value to stock, shows it and recomputes the total. With a stock of 3, setCount(5)
     * shows 3 and setCount(-1) shows 0.
     */
    private fun setCount(d: Double) {
        curValue = clampToStock(d)
        requireView().findViewById<TextView>(R.id.edtInput).text = StringUtils.getFormatFloat(curValue)
        updatePrice()
    }

    /**
     * Fetches the medicine detail. On success it rebinds the view with the detail, which reselects
     * the pharmacy and loads the list, then refreshes the usage area for that pharmacy.
     */
    private fun requestPharmacyInfo() {
        // Called while the view is set up, before the dialog shows, or once the tags arrive, when
        // it may be gone already. The response can arrive after the dialog is closed, so both
        // callbacks check isShowing and reach the view through view? instead of requireView().
        if (!isAdded) {
            return
        }

        // The spinner is hidden again in both callbacks, but only while the dialog is still
        // showing.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.show()
        fetchMedicineInfo().subscribe(simpleNetAction {
            onSuccess {
                if (!isShowing) {
                    return@onSuccess
                }

                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
                bindMedicine(it)

                updateUsageArea()
            }
            onError {
                if (!isShowing) {
                    return@onError
                }

                view?.findViewById<ProgressBar>(R.id.progressBar)?.gone()
            }
        })
    }

    /**
     * Opens a number keypad labelled with the medicine's unit, or a default label when the unit is
     * null.
     */
    private fun showInputMethod() {
        val dialog = NumberKeyBoardDialog(
            R.layout.layout_input_title_simple,
            null
        ) {
            it.findViewById<TextView>(R.id.tvPrefix).text = "共"
            it.findViewById<TextView>(R.id.tvUnit).text = medicineBean.unit ?: "剂"
        }

        // Input above the selected pharmacy's stock shows a toast and keeps the keypad open.
        // Otherwise the count is applied, still passing through the clamp in setCount, so a
        // negative number becomes 0.
        dialog.confirmCallback = {
            if (exceedsStock(it.safeToDouble())) {
                ToastUtils.show("输入数量超过库存限制")
            } else {
                setCount(it.safeToDouble())
                dialog.dismiss()
            }
        }

        dialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Total = unit price × count, using the selected pharmacy's price and falling back to the
     * bean's own price. For example, price "12.5" with a count of 3 gives 37.5, which is rounded
     * half up and then shown in red through HTML.
     */
    private fun updatePrice() {
        val price = selectedPharmacy?.price ?: medicineBean.price
        val formatPrice = StringUtils.changeColor("#EF5353", (price.safeToDouble() * curValue).formatRoundHalfUp())
        requireView().findViewById<TextView>(R.id.sumPrice).text = Html.fromHtml("共计 ${formatPrice}元")
    }

    /**
     * The usage area appears only when a pharmacy is selected, requestUsage is true and that
     * pharmacy's medicine_usage_must is Y.
     */
    private fun updateUsageArea() {
        val usageMust = selectedPharmacy?.medicine_usage_must?.isY() ?: false

        if (selectedPharmacy != null && requestUsage) {
            requireView().findViewById<LinearLayout>(R.id.llyUsageArea).setVisible(usageMust)

            // When all five usage values already exist on the bean, they are restored as saved,
            // including the remarks. Otherwise method and frequency default to the first tag of
            // each list and every other field is cleared.
            ConfigUtils.safeGetUsageTag(netLifecycleObserver) {
                //药品本身设了用药选项，则直接赋值
                if (CheckUtils.isAvailable(medicineBean.usage_method) && CheckUtils.isAvailable(medicineBean.usage_time)
                    && CheckUtils.isAvailable(medicineBean.usage_frequency) && CheckUtils.isAvailable(medicineBean.usage_dose)
                    && CheckUtils.isAvailable(medicineBean.usage_unit)
                ) {
                    requireView().findViewById<TextView>(R.id.tvUsageMethod).text = safeValue(medicineBean.usage_method)
                    requireView().findViewById<TextView>(R.id.tvUsageTime).text = safeValue(medicineBean.usage_time)
                    requireView().findViewById<TextView>(R.id.tvUsageFrequency).text = safeValue(medicineBean.usage_frequency)
                    // Dose is reformatted as a double, so a stored "2" shows as "2.0".
                    requireView().findViewById<EditText>(R.id.etUsageDosage).setText("%s".format(SafeValueUtils.toDouble(safeValue(medicineBean.usage_dose))))
                    requireView().findViewById<TextView>(R.id.tvUsageUnit).text = safeValue(medicineBean.usage_unit)
                    requireView().findViewById<EditText>(R.id.etUsageOther).setText(safeValue(medicineBean.usage_remarks))
                } else {
                    val methodTypes: List<CommentTag> = (it.usages["UsageMethod"] as Collection<CommentTag>?)?.let { types -> ArrayList(types) } ?: ArrayList()
                    val freqTypes: List<CommentTag> = (it.usages["UsageFrequency"] as Collection<CommentTag>?)?.let { types -> ArrayList(types) } ?: ArrayList()

                    val methodName = if (methodTypes.isNotEmpty()) methodTypes[0].name else ""
                    val frequencyName = if (freqTypes.isNotEmpty()) freqTypes[0].name else ""

                    requireView().findViewById<TextView>(R.id.tvUsageMethod).text = methodName
                    requireView().findViewById<TextView>(R.id.tvUsageTime).text = ""
                    requireView().findViewById<TextView>(R.id.tvUsageFrequency).text = frequencyName
                    requireView().findViewById<EditText>(R.id.etUsageDosage).text.clear()
                    requireView().findViewById<TextView>(R.id.tvUsageUnit).text = ""
                    requireView().findViewById<EditText>(R.id.etUsageOther).text.clear()
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llyUsageArea).gone()
        }
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_medicine_edit2
    }

    override fun setWindowLayout(window: Window) {
        super.setWindowLayout(window)
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(ResourcesHelper.getColor(R.color.window_bg_theme)))
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * Must be used instead of the base show(manager): without it medicineBean stays uninitialized
     * and the view setup is skipped. The count starts at the bean's value but at least 1, so a
     * value of 0 opens with 1.
     */
    fun show(manager: FragmentManager, medicineVO: MedicineBean, onSave: (medicine: MedicineBean) -> Unit) {
        curValue = max(1.0, medicineVO.value.toDouble())
        medicineBean = medicineVO
        this.onSave = onSave
        pharmacyId = medicineBean.pharmacy_id

        super.show(manager)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
        // Recreated dialogs dismiss themselves at once, because the bean and callback are gone.
        if (savedInstanceState != null) dismiss()
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        if (::medicineBean.isInitialized) {
            view.findViewById<TextView>(R.id.tvTitle).text = medicineBean.name
            view.findViewById<ImageView>(R.id.ivBack).onClick {
                dismiss()
            }

            // Plus is refused once the next value would exceed stock. Minus needs no such check,
            // because setCount floors the value at 0 and validateInput rejects 0.
            view.findViewById<TextView>(R.id.btnAdd).setOnClickListener {
                if (exceedsStock(curValue + 1)) {
                    ToastUtils.show("已达到库存最大值，无法增加")
                } else {
                    setCount(curValue + 1)
                }
            }
            view.findViewById<TextView>(R.id.btnMinus).setOnClickListener {
                setCount(curValue - 1)
            }
            // Saving only happens after validateInput passes, which guarantees selectedPharmacy is
            // non-null for the !! below.
            view.findViewById<Button>(R.id.btnSave).onClick {
                if (validateInput()) {
                    val pharmacy = selectedPharmacy!!
                    medicineBean.value = curValue.toFloat()
                    medicineBean.pharmacy_id = pharmacy.id
                    medicineBean.pharmacy_name = pharmacy.name
                    medicineBean.price = pharmacy.price
                    medicineBean.factor = pharmacy.factor
                    medicineBean.starnum = pharmacy.starnum
                    medicineBean.starnum100 = pharmacy.starnum100
                    // The chosen pharmacy covered the count, so both shortage flags are cleared.
                    medicineBean.isLack = false
                    medicineBean.pharmacyLack = false
                    medicineBean.medicine_usage_must = pharmacy.medicine_usage_must
                    // Usage fields are saved only under the same condition that shows the usage
                    // area. In every other case they are blanked, so stale usage never survives a
                    // switch to a pharmacy that does not need it.
                    if (pharmacy.medicine_usage_must.isY() && requestUsage) {
                        medicineBean.usage_method = safeValue(requireView().findViewById<TextView>(R.id.tvUsageMethod).text.toString())
                        medicineBean.usage_time = safeValue(requireView().findViewById<TextView>(R.id.tvUsageTime).text.toString())
                        medicineBean.usage_frequency = safeValue(requireView().findViewById<TextView>(R.id.tvUsageFrequency).text.toString())
                        medicineBean.usage_dose = "%s".format(SafeValueUtils.toDouble(safeValue(requireView().findViewById<EditText>(R.id.etUsageDosage).text.toString())))
                        medicineBean.usage_unit = safeValue(requireView().findViewById<TextView>(R.id.tvUsageUnit).text.toString())
                        medicineBean.usage_remarks = safeValue(requireView().findViewById<EditText>(R.id.etUsageOther).text.toString())
                        medicineBean.usageErrorMsg = null
                    } else {
                        medicineBean.usage_method = ""
                        medicineBean.usage_time = ""
                        medicineBean.usage_frequency = ""
                        medicineBean.usage_dose = ""
                        medicineBean.usage_unit = ""
                        medicineBean.usage_remarks = ""
                        medicineBean.usageErrorMsg = null
                    }
                    onSave(medicineBean)
                    dismiss()
                }
            }

            // The link shows if either flag is Y. When both are Y, the detail page wins over the
            // explanation page.
            requireView().findViewById<TextView>(R.id.tvViewDetail).setVisible(medicineBean.show_detail.isY() || medicineBean.show_direction.isY())
            requireView().findViewById<TextView>(R.id.tvViewDetail).onClick {
                if (medicineBean.show_detail.isY()) {
                    IntentUtils.gotoActivity(
                        activity, "medicine/detail",
                        CheckMedicine.fromMedicine(medicineBean)
                    )
                } else if (medicineBean.show_direction.isY()) {
                    MedicineExplainDecorator.actionStart(requireActivity(), medicineBean.id, "medicines")
                }
            }

            requireView().findViewById<TextView>(R.id.edtInput).text = StringUtils.getFormatFloat(curValue)

            requireView().findViewById<TextView>(R.id.edtInput).onClick {
                showInputMethod()
            }

            // The pharmacy list gets the cached adapter and 8dp spacing between items.
            requireView().findViewById<WholeShowRV>(R.id.rvPharmacy).adapter = getAdapter()
            requireView().findViewById<WholeShowRV>(R.id.rvPharmacy).addItemDecoration(SpacesItemDecoration(dip2px(8), 2))

            // The order matters. The basic fields are bound first, then the pickers are built from
            // the same tags, and only then is the detail requested, so the pickers exist by the
            // time its response reveals the usage area.
            ConfigUtils.safeGetUsageTag(netLifecycleObserver) {
                bindMedicine(medicineBean)
                initUsageDialogs(it)
                requestPharmacyInfo()
            }
        }

        // 用药方式
        requireView().findViewById<RelativeLayout>(R.id.rlyUsageMethodArea).onClick {
            // These rows are wired even when medicineBean was never set.
            mMedicineUsageMethodDialog.show()
        }

        // 用药时间
        requireView().findViewById<RelativeLayout>(R.id.rlyUsageTimeArea).onClick {
            mMedicineUsageTimeDialog.show()
        }

        // 用药频次
        requireView().findViewById<RelativeLayout>(R.id.rlyUsageFrequency).onClick {
            mMedicineUsageFrequencyDialog.show()
        }

        // 用药单位
        requireView().findViewById<TextView>(R.id.tvUsageUnit).onClick {
            mMedicineUsageUnitDialog.show()
        }

        // Any edit to the dosage clears its red mark. The shared title is cleared only when a unit
        // is already chosen, which mirrors the unit picker.
        requireView().findViewById<EditText>(R.id.etUsageDosage).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val toString = requireView().findViewById<TextView>(R.id.tvUsageUnit).text.toString()

                if (CheckUtils.isAvailable(toString)) {
                    MarkRedUtils.resetNoWarn(requireView().findViewById<TextView>(R.id.tvGiveMedicineOnceTitle), requireView().findViewById(R.id.vUsageDosageDivider))
                } else {
                    MarkRedUtils.resetNoWarn(null, requireView().findViewById(R.id.vUsageDosageDivider))
                }

                //控制小数点
                if (editable != null) {
                    val toString = editable.toString()
                    val indexOf = toString.indexOf(".")
                    val selectionStart = requireView().findViewById<EditText>(R.id.etUsageDosage).selectionStart
                    // At most one digit may follow the decimal point. Typing "1.25" gives length 4
                    // and dot index 1, and since 4 − 2 > 1 the character before the cursor is
                    // deleted. "1.2" passes because 3 − 2 is not greater than 1.
                    if (indexOf >= 0) { // 存在小数点
                        if (toString.length - 2 > indexOf) { // 存在小数点的数小数点后面一个数值字符
                            editable.delete(selectionStart - 1, selectionStart)
                        }
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Floors the value at 0 and, only when a pharmacy is selected, caps it at that pharmacy's
     * safeStock.
     */
    private fun clampToStock(d: Double): Double {
        var max = max(0.0, d)

        selectedPharmacy?.let {
            max = min(it.safeStock, max)
        }

        return max
    }


    /**
     * Each row shows name, rating, price and stock. Stock falls back to a fixed label when it is
     * null. The selected pharmacy gets a highlighted background.
     */
    private fun getAdapter(): UniversalRVAdapter<MedicinePharmacy> {
        if (pharmacyAdapter == null) {
            pharmacyAdapter = object : UniversalRVAdapter<MedicinePharmacy>(activity, R.layout.item_medicine_pharmacy) {
                override fun onBindViewHolder(holder: UniversalRVVH, item: MedicinePharmacy, position: Int) {
                    val itemView = holder.itemView

                    itemView.findViewById<TextView>(R.id.tvPharmacyName).text = safeValue(item.name)

                    // starnum100 is capped at 99. Its tens digit sets the number of stars and its
                    // units digit the "+n" text. For 47 that is 4 stars and "+7", for 120 it is 9
                    // stars and "+9", and for 5 the stars are hidden and "+5" is shown.
                    val starnum100 = SafeValueUtils.toInt(item.starnum100).run {
                        if (this >= 100) 99 else this
                    }
                    val ratingBar = holder.getView<MaterialRatingBar>(R.id.rb_rating)

                    holder.getView<LinearLayout>(R.id.lly_point_holder).setVisible(starnum100 > 0)

                    if (starnum100 > 0) {
                        val starNum = starnum100 / 10
                        val pointNum = starnum100 % 10
                        if (starNum > 0) {
                            ratingBar.setVisible(true)
                            ratingBar.numStars = starNum
                            ratingBar.rating = starNum.toFloat()
                        } else {
                            ratingBar.setVisible(false)
                        }
                        val pointView = holder.getView<TextView>(R.id.tv_start_count)
                        pointView.text = "+$pointNum"
                        pointView.setVisible(pointNum > 0)
                    }

                    itemView.findViewById<TextView>(R.id.tvPrice).text = "¥ ${item.price.safeToDouble().formatRoundHalfUp()}"

                    itemView.findViewById<TextView>(R.id.tvStockShow).text = "剩余：${item.stock ?: "不限"}"

                    if (item == selectedPharmacy) {
                        itemView.setBackgroundResource(R.drawable.bg_medicine_pharmacy_select)
                    } else {
                        itemView.background = null
                    }

                    holder.setOnClickListener {
                        // A pharmacy can only be picked if its stock covers the current count.
                        // Picking one updates the price, redraws every row to move the highlight
                        // and re-evaluates the usage area.
                        if (item.safeStock >= curValue) {
                            selectedPharmacy = item

                            updatePrice()
                            notifyDataSetChanged()

                            updateUsageArea()
                        } else {
                            ToastUtils.show("该药房库存不够")
                        }
                    }
                }
            }
        }
        return pharmacyAdapter!!
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The count must
     * be positive, then whole (2.5 % 1 = 0.5 fails), then a pharmacy must be chosen, then the
     * count must be within stock.
     */
    private fun validateInput(): Boolean {
        // 不能为空
        if (curValue <= 0) {
            ToastUtils.show("请选择数量")
            return false
        }

        // 数量必须是整数
        if (curValue % 1 != 0.0) {
            ToastUtils.show("请输入整数")
            return false
        }

        // 判断药房
        if (selectedPharmacy == null) {
            ToastUtils.show("请选择药房")
            return false
        }

        // 是否超库存
        if (exceedsStock(curValue)) {
            ToastUtils.show("所选数量超过库存限制")
            return false
        }

        // 提示设置用药信息并判断合法性
        if (selectedPharmacy!!.medicine_usage_must.isY() && requestUsage) {
            // Usage errors are collected but only the first one found is shown: time, then dosage
            // (empty, or outside (0, 100]), then unit. All empty fields are still marked red
            // first.
            markRequiredFields()

            var errorHint = ""
            val toString = requireView().findViewById<TextView>(R.id.tvUsageTime).text.toString()
            val s = safeValue(toString)
            val toString1 = requireView().findViewById<EditText>(R.id.etUsageDosage).text.toString()
            val s1 = safeValue(toString1)
            val toString2 = requireView().findViewById<TextView>(R.id.tvUsageUnit).text.toString()
            val s2 = safeValue(toString2)
            if (!CheckUtils.isAvailable(s)) {
                errorHint = "请选择用药时间"
            }

            if (!CheckUtils.isAvailable(s1)) {
                if (!CheckUtils.isAvailable(errorHint)) errorHint = "请填写单次药量"
            } else if ((SafeValueUtils.toDouble(s1) > 100 || SafeValueUtils.toDouble(s1) <= 0) && !CheckUtils.isAvailable(errorHint)) {
                errorHint = "单次药量不能等于0且不能超过100,请重新修改"
            }

            if (!CheckUtils.isAvailable(s2) && !CheckUtils.isAvailable(errorHint)) {
                errorHint = "请选择单位"
            }

            if (CheckUtils.isAvailable(errorHint)) {
                ToastUtils.show(errorHint)

                return false
            }
        }

        return true
    }

    // 是否超过所选药房的库存
    private fun exceedsStock(d: Double): Boolean {
        if (selectedPharmacy != null && selectedPharmacy!!.safeStock < d) {
            return true
        }
        return false
    }

    /**
     * Expects the host activity to be a BusinessActivity, since it borrows that activity's network
     * transformer.
     */
    private fun fetchMedicineInfo(): Observable<MedicineDetailInfo> {
        return DoctorHttp.api().getMedicineInfo(medicineBean.id)
            .compose((activity as BusinessActivity).netTransformer())
    }

    /**
     * Runs first with the caller's bean, which fills only name, standard and merchant, and again
     * with the fetched MedicineDetailInfo, which also loads the image and the pharmacy list.
     */
    private fun bindMedicine(bean: MedicineBean) {
        requireView().findViewById<TextView>(R.id.tvName).text = bean.name
        requireView().findViewById<TextView>(R.id.tvStandard).text = safeValue(bean.standard)
        requireView().findViewById<TextView>(R.id.tvEnterprise).text = safeValue(bean.merchant)

        if (bean is MedicineDetailInfo) {
            ImageViewAttrAdapter.loadRoundImage(
                requireView().findViewById(R.id.ivImg),
                bean.image,
                ContextCompat.getDrawable(requireView().findViewById<ImageView>(R.id.ivImg).context, R.drawable.img_medicine_default),
                DisplayUtils.dip2px(getContext(), 3)
            )

            // Reselects the pharmacy saved on the medicine. If that id is missing from the list,
            // selectedPharmacy becomes null and saving is refused until one is picked. With no
            // saved id, the first entry is taken, or none from an empty list.
            selectedPharmacy = if (pharmacyId != null) {
                bean.pharmacyList.find { it.id == pharmacyId }
            } else {
                bean.pharmacyList.firstOrNull()
            }

            getAdapter().setData(bean.pharmacyList)
            getAdapter().notifyDataSetChanged()
        }

        // Re-applying the count clamps it to the newly selected pharmacy's stock and refreshes the
        // total. A count of 0 is left alone.
        if (curValue > 0) {
            setCount(curValue)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
