/*
 * Shows a dialog for editing one medicine's quantity, with type-specific labels, step buttons and
 * optional preset options. A caller runs show() to store the medicine, the OK callback and the
 * preset flag before the dialog opens; onOpen() then calls refreshViews() to build the option
 * labels and fill the views. A text watcher keeps curValue in step with the input field and checks
 * the matching preset, while the +/- buttons and the presets only write text back into that field.
 * On OK, curValue is written into the same medicine object, which is then handed to the callback.
 */
package com.kw13.app.decorators.prescription.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTouch
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.R
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToFloat
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.bean.isRepack
import com.kw13.app.model.bean.isUnitG
import com.kw13.lib.base.BaseDialogFragment
import com.kw13.lib.utils.NumberInputFilter
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import java.util.regex.Pattern

/**
 * Views are filled for HerbsBean, MedicineBean or CpmBean; any other IMedicine goes to the CpmBean
 * branch through a cast.
 */
class MedicineEditDialogFragment2<T : IMedicine> : BaseDialogFragment() {

    @BindView(R.id.tv_medicine_price)
    lateinit var tvPrice: TextView

    @BindView(R.id.unit_show)
    lateinit var tvUnit: TextView

    @BindView(R.id.input_value)
    lateinit var inputValue: EditText

    @BindView(R.id.btn_add)
    lateinit var btnAdd: Button

    @BindView(R.id.special_make_method_container)
    lateinit var specialMethodContainer: View

    @BindView(R.id.btn_reduction)
    lateinit var btnReduction: Button

    @BindView(R.id.btn_medicine_see_detail)
    lateinit var btnSeeDetail: View

    @BindView(R.id.tv_medicine_name)
    lateinit var tvName: TextView

    @BindView(R.id.rb_rating)
    lateinit var rbRating: MaterialRatingBar
    @BindView(R.id.static_count_options_radiogroup)
    lateinit var optionsRadioGroup: RadioGroup
    @BindView(R.id.show_make_method)
    lateinit var cbSpecialMethod: CheckBox

    @BindView(com.kw13.app.appmt.R.id.poison_show)
    lateinit var tvPoisonShow: View

    /**
     * Set only by show(), so show() must run before the dialog opens or before OK is clicked.
     */
    private lateinit var onOKClickListener: (T) -> Unit

    private lateinit var medicine: T

    /**
     * Matches strings made only of digits; used to tell whole-number pack sizes from decimal ones.
     */
    private val numberPattern = Pattern.compile("^\\d+\$")

    /**
     * When false, the option group is hidden and optionsValueArray is never assigned, so every
     * reader of that array first checks this flag.
     */
    private var useStaticOptions = false

    // 复用 optionsRadioGroup 和其中的 RadioButton
    private val optionsRadioIds = arrayOf(R.id.static_count_option_1, R.id.static_count_option_2, R.id.static_count_option_3, R.id.static_count_option_4)
    /**
     * Holds four preset values that line up by index with optionsRadioIds.
     */
    private lateinit var optionsValueArray: Array<Float>
    /**
     * Mirrors the parsed input text, and is 0 when the text is empty or not a number.
     */
    private var curValue: Float = 0f

    /**
     * Uses exact float equality: with presets 5,10,15,20, typing "10" checks the second button,
     * while "12" clears the check.
     */
    private fun selectOptionByValue(valueStr: String) {
        if (!useStaticOptions) return
        val index = optionsValueArray.indexOf(valueStr.safeToFloat())
        if (index != -1) {
            optionsRadioGroup.check(optionsRadioIds[index])
        } else {
            clearOptionCheck()
        }
    }

    /**
     * Non-herbs step by 1 and herbs step by pack_size, so a pack_size of 2.5 gives a step of 2.5,
     * and gram herbs with pack_size 1 step by 5.
     */
    private fun getStepValue(): Float {
        val mm = medicine
        var stepValue = 1f
        if (mm is HerbsBean) {
            stepValue = mm.pack_size
            // 以克为单位且规格为1时，每次按5克增减
            if(mm.isUnitG && mm.pack_size == 1f){
                stepValue = 5f
            }
        }
        return stepValue
    }

    /**
     * Labels must be built before the set*View calls, because those call setInputText, whose
     * watcher reads optionsValueArray.
     */
    private fun refreshViews() {
        val medicineBean = medicine
        if (medicineBean is HerbsBean) {
            updateOptionLabels(medicineBean.unit.safeValue("克"), medicineBean.pack_size)
        } else {
            // Non-herbs use the default value of 1, giving presets 1 to 4 in compatUnit, or 5 to
            // 20 if that unit is a gram unit.
            updateOptionLabels(medicineBean.compatUnit)
        }
        optionsRadioGroup.setVisible(useStaticOptions)
        when(medicineBean){
            is HerbsBean -> {
                setHerbsView(medicineBean)
            }
            is MedicineBean -> {
                setMedBeanView(medicineBean)
            }
            else -> {
                setCpmBeanView(medicineBean as CpmBean)
            }
        }
    }

    fun show(
        manager: FragmentManager?,
        medicineVO: T,
        onOKClickListener: (T) -> Unit
    ) {
        show(manager, medicineVO, false, onOKClickListener)
    }

    fun show(
        manager: FragmentManager?,
        medicine: T,
        useStaticOptions: Boolean,
        onOKClickListener: (T) -> Unit
    ) {
        // Reset here; the watcher sets it again once the views write the stored dose into the
        // input.
        curValue = 0f
        if (medicine is HerbsBean && medicine.value <= 0 && medicine.special_manufacture.isNotNullOrEmpty()) {// 自动勾选，只有在没有选择过的情况下，才默认选择
            // This changes the caller's bean directly, before the user confirms anything.
            medicine.isspecial = "Y"
        }
        this.medicine = medicine
        this.onOKClickListener = onOKClickListener
        this.useStaticOptions = useStaticOptions
        // Called last, because onOpen reads the fields assigned above.
        super.show(manager)
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // The watcher runs in this order: check the matching preset, parse curValue, then move the
        // caret to the end, since programmatic setText would otherwise leave it at the start.
        inputValue.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                selectOptionByValue(s.toString())
                curValue = SafeValueUtils.toFloat(s.toString(), 0f)
                inputValue.setSelection(inputValue.text.length)
            }
        })
    }

    override fun onOpen() {
        super.onOpen()
        refreshViews()
        inputValue.requestFocus()
        inputValue.postDelayed(Runnable { SoftInputUtils.showSoftInput(inputValue) }, 50)
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.dialog_medicine_edit
    }

    @SuppressLint("SetTextI18n")
    private fun updateOptionLabels(unit: String, value: Float = 1f) {
        if (!useStaticOptions) return
        val isGram = (unit == "克" || unit == "g")
        // Example: a "克" unit with value 1 gives 5, 10, 15, 20, and value 2.5 gives 2.5, 5, 7.5,
        // 10, labelled like "7.5克".
        optionsValueArray = if (value == 1f && isGram) arrayOf(5f, 10f, 15f, 20f) else
            arrayOf(1 * value, 2 * value, 3 * value, 4 * value)
        var index = 0
        // Assumes the ids and the values both have four entries.
        for (id in optionsRadioIds) {
            val radioButton = optionsRadioGroup.findViewById<RadioButton>(id)
            radioButton.text = optionsValueArray[index].formatNoZero() + unit
            index += 1
        }
    }

    @OnClick(R.id.btn_add)
    fun onAddClick() {
        // Clearing first is harmless, because the watcher checks a preset again if the new value
        // matches one.
        clearOptionCheck()
        setInputText(curValue + this.getStepValue())
    }

    @OnClick(R.id.btn_reduction)
    fun onReductionClick() {
        // Only a zero or negative value blocks the step; with curValue 3 and step 5 the result is
        // -2, which setInputText turns into empty text and curValue 0.
        if (curValue > 0) {
            clearOptionCheck()
            setInputText(curValue - this.getStepValue())
        }
    }

    @OnClick(R.id.static_count_option_1, R.id.static_count_option_2, R.id.static_count_option_3, R.id.static_count_option_4)
    fun onCountOptionsClick(radio: RadioButton) {
        val index = optionsRadioIds.indexOf(radio.id)
        val optValue = optionsValueArray[index]
        // Skips setText when the value is unchanged, so the watcher does not fire again.
        if (optValue != curValue) {
            setInputText(optValue)
        }
    }

    @OnTouch(R.id.input_value)
    fun onValueInputTouch(): Boolean {
        clearOptionCheck()
        // Returning false lets the EditText handle the touch as usual; touching only drops the
        // preset check.
        return false
    }

    private fun clearOptionCheck() {
        optionsRadioGroup.clearCheck()
    }

    private fun formatValue(value: Float): String {
        return if (value <= 0) {
            "0"
        } else {
            value.formatNoZero()
        }
    }

    private fun setInputText(value: Float) {
        // Non-positive values show as an empty field rather than "0".
        val newVal = if (value > 0) formatValue(value) else ""
        inputValue.setText(newVal)
    }

    @OnClick(R.id.btn_delete)
    fun onDeleteClick() {
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun setHerbsView(herbsBean: HerbsBean) {
        // A whole-number pack size (e.g. "1") allows digits only, while a decimal one (e.g. "2.5")
        // also allows a decimal point; both limit input to 4 characters.
        val matches = numberPattern.matcher(herbsBean.pack_size.formatNoZero()).matches()
        if (matches) {
            inputValue.filters = arrayOf(NumberInputFilter(), InputFilter.LengthFilter(4))
            inputValue.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            inputValue.filters = arrayOf(InputFilter.LengthFilter(4))
            inputValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        btnAdd.text = "+" + getStepValue().formatNoZero()
        btnReduction.text = "-" + getStepValue().formatNoZero()
        // Repacked herbs get a name suffix of pack_size and unit per compatUnit, in parentheses.
        val value = if (herbsBean.isRepack) "(" + herbsBean.pack_size + herbsBean.unit + "/" + herbsBean.compatUnit + ")" else ""
        tvName.text = herbsBean.name.safeValue() + value
        tvPrice.text = herbsBean.roundPrice + "元/" + herbsBean.compatUnit

        tvUnit.text =
            if (CheckUtils.isAvailable(herbsBean.unit)) herbsBean.unit else "克"
        // The price is hidden unless roundPrice parses to a positive number.
        tvPrice.setVisible(herbsBean.roundPrice.safeToFloat() > 0)
        tvPoisonShow.setVisible(herbsBean.is_poison.isY())
        btnSeeDetail.setVisible(false)
        setInputText(herbsBean.value)
        if (CheckUtils.isAvailable(herbsBean.special_manufacture)) {
            specialMethodContainer.show()
            cbSpecialMethod.text = herbsBean.special_manufacture
            cbSpecialMethod.isChecked = herbsBean.isspecial.isY()
            // Writes to the bean at once, so the change stays even if the dialog is closed through
            // delete instead of OK.
            cbSpecialMethod.setOnCheckedChangeListener { buttonView, isChecked ->
                herbsBean.isspecial = if (isChecked) "Y" else "N"
            }
        } else {
            specialMethodContainer.gone()
        }
    }

    private fun setMedBeanView(medicineBean: MedicineBean) {
        tvName.text = medicineBean.name.safeValue() + medicineBean.standard.safeValue()
        tvUnit.text = medicineBean.compatUnit
        btnAdd.text = "+" + getStepValue().formatNoZero()
        btnReduction.text = "-" + getStepValue().formatNoZero()
        tvPrice.gone()
        tvPoisonShow.gone()
        specialMethodContainer.gone()
        setInputText(medicineBean.dose.toFloat())
        // The rating bar appears only when a merchant is present.
        if (CheckUtils.isAvailable(medicineBean.merchant)) {
            rbRating.show()
            rbRating.rating = medicineBean.starnum.toFloat()
        } else {
            rbRating.gone()
        }
        val showDetail = medicineBean.show_detail.isY() || medicineBean.show_direction.isY()
        btnSeeDetail.setVisible(showDetail)
        btnSeeDetail.onClick {
            // If both flags are set, the detail screen wins over the direction screen.
            when {
                medicineBean.show_detail.isY() -> MedicineDetailDecorator.start(activity, medicineBean)
                medicineBean.show_direction.isY() -> MedicineExplainDecorator.actionStart(requireActivity(), medicineBean.id, "medicines")
            }
        }
    }

    private fun setCpmBeanView(cpmBean: CpmBean) {
        tvName.text = cpmBean.name.safeValue() + cpmBean.standard.safeValue()
        btnAdd.text = "+" + getStepValue().formatNoZero()
        btnReduction.text = "-" + getStepValue().formatNoZero()
        tvUnit.text = cpmBean.compatUnit
        tvPrice.gone()
        rbRating.gone()
        tvPoisonShow.gone()
        specialMethodContainer.gone()
        setInputText(cpmBean.dose.safeToFloat())
        btnSeeDetail.setVisible(cpmBean.show_detail.isY())
        btnSeeDetail.onClick { MedicineDetailDecorator.start(activity, cpmBean) }
    }

    @OnClick(R.id.btn_ok)
    fun onOkClick() {

        // Rejects empty, zero or unparsable input before changing the medicine.
        if (curValue <= 0) {
            ToastUtils.show("请输入剂量！")
            return
        }
        // Changes the same instance that was passed to show(), so the callback receives that
        // updated object.
        setMedicineValue(medicine, curValue)
        onOKClickListener.invoke(medicine)
        dismiss()
    }

    private fun setMedicineValue(medicine: IMedicine, value: Float) {
        medicine.value = value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSafeDestroyView() {
        inputValue.clearFocus()
        // Clearing the text fires the watcher, which resets curValue to 0 for the next time the
        // dialog opens.
        inputValue.setText("")
        clearOptionCheck()
        super.onSafeDestroyView()
    }

    companion object {
        /**
         * The caller picks T; show() must still be called to provide the medicine and the
         * callback.
         */
        fun <T : IMedicine> newInstance(): MedicineEditDialogFragment2<T> {
            return MedicineEditDialogFragment2()
        }

    }
}
