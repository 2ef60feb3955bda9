/*
 * Binds, fills and validates the prescription-info part of an online prescription form: name,
 * effect, adverse reactions, banned matter, a publish checkbox and an inquiry setting. init finds
 * the views, creates the ChangeInquiryDelegate and attaches the listeners, so it must run before
 * clear, saveData, update or a settings tap touch that lateinit delegate. Only the name is typed
 * here; tapping the other three text views opens ShareEffectInputDecorator with its own request
 * code, and onActivityResult writes the returned "value" extra back into the matching view. update
 * loads a PrescriptionBean into the views, saveData copies them into an OnlinePrescriptionForm,
 * and check and checkForMarkRed test only the name and effect.
 */
package com.kw13.app.decorators.prescription.special.other

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.SimpleTextWatcher
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.ItemChecker
import com.kw13.app.decorators.prescription.online.delegate.ChangeInquiryDelegate
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.decorators.prescription.special.decorator.ShareEffectInputDecorator
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

class PrescriptionInfoDelegate (decorator: BaseDecorator) : BaseOnlineDelegateTag<PrescriptionBean>(decorator) {

    /**
     * Lazy, so it is built on first use, after init has set nameInput; the closure reads the
     * current text on every checkClosure call and passes when CheckUtils.isAvailable accepts it.
     */
    private val nameChecker: ItemChecker by lazy {
        ItemChecker(activity) {
            val inputName = safeValue(nameInput?.text?.toString())
            CheckUtils.isAvailable(inputName)
        }
    }

    private var nameTitle: TextView? = null
    private var nameInput: EditText? = null
    private var nameDivider: View? = null
    private var nameTip: View? = null

    private var effectTitle: TextView? = null
    private var effectTV: TextView? = null
    private var effectDivider: View? = null
    private var effectTip: View? = null

    private var adverseReactionsTV: TextView? = null
    private var adverseReactionsTip: View? = null

    private var bannedMatterTV: TextView? = null
    private var bannedMatterTip: View? = null

    private var publishCheckBox: CheckBox? = null

    private var settingView: View? = null
    /**
     * Read by the settings click, clear, saveData and update; any of these before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var changeInquiryDelegate : ChangeInquiryDelegate


    /**
     * Same pattern as nameChecker, applied to the effect text view's current text.
     */
    private val effectChecker: ItemChecker by lazy {
        ItemChecker(activity) {
            CheckUtils.isAvailable(safeValue(effectTV?.text?.toString()))
        }
    }

    private fun bindListeners(){
        // On each edit the new text goes to MarkRedUtils.resetNoWarn with the title and divider,
        // and nameTip stays visible while the text fails isAvailable, e.g. deleting the last
        // character shows it.
        nameInput?.addTextChangedListener(object :SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val name = safeValue(s?.toString())
                MarkRedUtils.resetNoWarn(name,nameTitle,nameDivider)
                nameTip?.setVisible(!CheckUtils.isAvailable(name))
            }
        })

        effectTV?.addTextChangedListener(object :SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val name = safeValue(s?.toString())
                MarkRedUtils.resetNoWarn(name,effectTitle,effectDivider)
                effectTip?.setVisible(!CheckUtils.isAvailable(name))
            }
        })

        // Adverse reactions and banned matter have no title or divider to reset and are not tested
        // in check, so their watchers only toggle the tip.
        adverseReactionsTV?.addTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val name = safeValue(s?.toString())
                adverseReactionsTip?.setVisible(!CheckUtils.isAvailable(name))
            }
        })

        bannedMatterTV?.addTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val name = safeValue(s?.toString())
                bannedMatterTip?.setVisible(!CheckUtils.isAvailable(name))
            }
        })

        // Each of the three views sends a different title key and request code; onActivityResult
        // uses that code to send the result back to the view that was tapped.
        effectTV?.onClick {
            startShareEffectInput("typeEffect",
                    safeValue(effectTV?.text?.toString()),
                    DoctorConstants.RequestCode.SHARE_PRESCRIPTION_EFFECT)
        }

        adverseReactionsTV?.onClick {
            startShareEffectInput("AdverseReactions",
                    safeValue(adverseReactionsTV?.text?.toString()),
                    DoctorConstants.RequestCode.SHARE_PRESCRIPTION_ADVERSE_REACTIONS)
        }

        bannedMatterTV?.onClick {
            startShareEffectInput("BannedMatter",
                    safeValue(bannedMatterTV?.text?.toString()),
                    DoctorConstants.RequestCode.SHARE_PRESCRIPTION_BANNED_MATTER)
        }

        // Opens the inquiry dialog; the chosen value is read later from
        // changeInquiryDelegate.selection in saveData.
        settingView?.onClick {
            changeInquiryDelegate.showDialog()
        }
    }

    /**
     * Name is checked before effect and the method returns at the first failure, so at most one
     * alert appears. The name alert's button scrolls to and focuses the input through
     * PrescribeHelper; the effect alert's button reopens the effect input screen. Returns true
     * only when both pass.
     */
    override fun check(): Boolean {
        if(!nameChecker.checkClosure()){
            // 通知填写
            DialogFactory.alert(nameChecker.activity.supportFragmentManager,"提示","处方名称不能为空","立即填写",object :View.OnClickListener{
                override fun onClick(v: View?) {
                    nameInput?.let { PrescribeHelper.notifyScrollAndShowInput(it) }
                }
            })
            return false
        }

        if(!effectChecker.checkClosure()){
            DialogFactory.alert(effectChecker.activity.supportFragmentManager,"提示","主治功效不能为空","立即填写",object :View.OnClickListener{
                override fun onClick(v: View?) {
                    startShareEffectInput("typeEffect",
                            safeValue(effectTV?.text?.toString()),
                            DoctorConstants.RequestCode.SHARE_PRESCRIPTION_EFFECT)
                }
            })
            return false
        }
        return true
    }

    /**
     * Unlike check, both items are tested, both can be marked red, and no dialog is shown; the
     * text watchers undo the marking once the text changes.
     */
    fun checkForMarkRed(){
        if(!nameChecker.checkClosure()){
            MarkRedUtils.markRed(nameTitle,nameDivider)
        }
        if(!effectChecker.checkClosure()){
            MarkRedUtils.markRed(effectTitle,effectDivider)
        }
    }

    /**
     * Setting empty text fires the text watchers, so the tips are updated as well;
     * notifyInitSuccess runs last, after every field and the delegate are reset.
     */
    override fun clear() {
        super.clear()
        nameInput?.text?.clear()
        effectTV?.setText("")
        adverseReactionsTV?.setText("")
        bannedMatterTV?.setText("")
        publishCheckBox?.isChecked = false
        changeInquiryDelegate.clear()
        notifyInitSuccess()
    }

    /**
     * Views must be found before bindListeners, because listeners are attached with safe calls and
     * a view that is still null gets none.
     */
    override fun init(view: View) {
        super.init(view)
        nameTitle = view.findViewById<TextView>(R.id.nameTitle)
        nameInput = view.findViewById<EditText>(R.id.etName)
        nameDivider = view.findViewById(R.id.nameDivider)
        nameTip = view.findViewById(R.id.tvNameTip)

        effectTitle = view.findViewById<TextView>(R.id.effectTitle)
        effectTV = view.findViewById<TextView>(R.id.tvEffect)
        effectDivider = view.findViewById(R.id.effectDivider)
        effectTip = view.findViewById(R.id.tvEffectTip)

        adverseReactionsTV = view.findViewById<TextView>(R.id.tvAdverseReactions)
        adverseReactionsTip = view.findViewById(R.id.tvAdverseReactionsTip)

        bannedMatterTV = view.findViewById<TextView>(R.id.tvBannedMatter)
        bannedMatterTip = view.findViewById(R.id.tvBannedMatterTip)

        publishCheckBox = view.findViewById<CheckBox>(R.id.cbPublish)

        settingView = view.findViewById(R.id.tvSetting)
        changeInquiryDelegate = ChangeInquiryDelegate()

        bindListeners()
        // Throws ClassCastException if the decorator's activity is not a BusinessActivity.
        changeInquiryDelegate.init(decorator.activity as BusinessActivity)
    }

    /**
     * Only RESULT_OK results are used; a request code not listed below is ignored, and a missing
     * "value" extra is passed through safeValue before being set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            val value = data?.getStringExtra("value")
            when(requestCode){
                DoctorConstants.RequestCode.SHARE_PRESCRIPTION_EFFECT -> effectTV?.setText(safeValue(value))
                DoctorConstants.RequestCode.SHARE_PRESCRIPTION_ADVERSE_REACTIONS -> adverseReactionsTV?.setText(safeValue(value))
                DoctorConstants.RequestCode.SHARE_PRESCRIPTION_BANNED_MATTER -> bannedMatterTV?.setText(safeValue(value))
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.prescription_name = safeValue(nameInput?.text?.toString())
        form.effect_function = safeValue(effectTV?.text?.toString())
        form.effect_adverse_reaction = safeValue(adverseReactionsTV?.text?.toString())
        form.effect_forbidden = safeValue(bannedMatterTV?.text?.toString())
        // An unchecked or missing checkbox is sent as "N"; only a checked one gives "Y", the same
        // form that isY reads in update.
        form.is_publish_home = if (publishCheckBox?.isChecked == true) "Y" else "N"
        form.simple_consultations = changeInquiryDelegate.selection
        return super.saveData(form)
    }

    /**
     * A null bean leaves every view as it is; otherwise each field, the publish flag and the
     * inquiry selection are loaded, which also fires the text watchers and updates the tips.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        super.update(data, extra)
        data?.let {
            nameInput?.setText(data.prescription_name)
            effectTV?.setText(safeValue(data.effect_function))
            adverseReactionsTV?.setText(safeValue(data.effect_adverse_reaction))
            bannedMatterTV?.setText(safeValue(data.effect_forbidden))
            publishCheckBox?.isChecked = isY(data.is_publish_home)
            changeInquiryDelegate.update(data.simple_consultations)
        }

    }

    /**
     * Shared by the three click handlers and by the effect alert in check, so all of them open the
     * same input screen.
     */
    private fun startShareEffectInput(title : String,value : String,requestCode :Int){
        ShareEffectInputDecorator.start(decorator.activity,title,value,requestCode)
    }

}
