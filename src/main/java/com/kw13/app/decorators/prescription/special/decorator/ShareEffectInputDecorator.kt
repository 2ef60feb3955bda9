/*
 * Runs a one-field text editor for one of three entry kinds (effect, adverse reactions, banned
 * matter), picked by the type string in the launch bundle. onViewCreated reads the type and
 * starting value, then sets the label, hint, required flag and tracking page. initView fills the
 * EditText and fetches tag suggestions, which become CheckBoxes. Checking a box appends "tag;" to
 * the text and unchecking removes it, while a text watcher re-syncs every box to the text. Save
 * returns the text as the activity result, and back asks to save when the text has changed.
 */
package com.kw13.app.decorators.prescription.special.decorator

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Effect
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class ShareEffectInputDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator,
    Decorator.BackInstigator {
    /**
     * Chooses the label, the hint and which tag list initData uses; when it is null or unknown, no
     * label or hint is set.
     */
    private var type: String? = null
    /**
     * Kept equal to the EditText contents by the text watcher; save returns it and onBack compares
     * it with originalValue.
     */
    private var value: String? = null
    private var label: String? = null
    private var hint: String? = null
    private var required = false
    /**
     * Snapshot of the launch value; onBack prompts only when value differs from it.
     */
    private var originalValue: String? = null

    override fun inflateMenu(toolbar: Toolbar?) {
        toolbar?.inflateMenu(R.menu.menu_save)
    }

    /**
     * Puts value (passed through safeValue) under PARAMS_VALUE with RESULT_OK, then finishes; both
     * the menu and the dialog's OK button end here.
     */
    private fun save() {
        Intent().let {
            it.putExtra(PARAMS_VALUE, value.safeValue())
            decorated.setResult(
                RESULT_OK,
                it
            )
        }
        decorated.finish()
    }

    /**
     * Every menu item saves, since the only menu inflated is the save menu.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        save()
        return true
    }



    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the pushPage call made in onViewCreated.
        BuriedManager.popPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_effect_input
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bundle, type stays null, so no branch below matches and label and hint stay
        // null.
        bundleArgs?.let {
            type = it.getString(PARAMS_TYPE)
            value = it.getString(PARAMS_VALUE)
            originalValue = value
        }
        when (type) {
            TYPE_EFFECT -> {
                label = "主治功能"
                hint = "在此处填写秘方功效，适用症状等"
                // Only the effect type shows the required marker.
                required = true
                BuriedManager.pushPage("InputShareFunction", true)
            }
            TYPE_ADVERSE_REACTIONS -> {
                label = "不良反应"
                hint = "在此处填写秘方的不良反应"
                BuriedManager.pushPage("InputShareAdverseReaction", true)
            }
            TYPE_BANNED_MATTER -> {
                label = "禁服禁用"
                hint = "在此处填写秘方的禁服禁用"
                BuriedManager.pushPage("InputShareBannedMatter", true)
            }
        }
        decorators.setTitle(label)
        initView(view)
    }

    override fun onBack(): Boolean {
        // Returning true consumes the back press while the dialog decides; false lets the default
        // back run. For example, opened with "a;" and edited to "a;b;", the dialog appears.
        return if (CheckUtils.isAvailable(value) && originalValue != value) {
            DialogFactory.confirm(
                activity.supportFragmentManager,
                "提示", "是否保存${label.safeValue()}",
                "不保存",
                "保存",
                object : OnOkCancelClick {
                    override fun onOk() {
                        save()
                    }

                    override fun onCancel() {
                        decorated.finish()
                    }

                }
            )
            true
        } else
            false
    }

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvMustTip).setVisible(required)
        view.findViewById<EditText>(R.id.etValue).hint = hint.safeValue()
        // The text is set before the watcher is added, so the initial fill does not run
        // checkExist; no tags exist yet in any case.
        view.findViewById<EditText>(R.id.etValue).setText(value.safeValue())
        view.findViewById<EditText>(R.id.etValue).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                value = s.toString()
                checkExist(s.toString(), view)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        loadData(view)
    }

    /**
     * Ticks each tag whose text occurs anywhere in content, as a plain substring. Because the new
     * state matches that substring test, the CheckBox listener in initTags finds nothing to add or
     * remove, so no edit loop starts.
     */
    private fun checkExist(content: String, view: View) {
        val flyTags = view.findViewById<FlexLayout>(R.id.flyTags)
        flyTags.run {
            val count = childCount

            if (count > 0) {
                for (i in 0 until childCount) {
                    // The cast holds because initTags adds only CheckBoxes to this layout.
                    val tag = getChildAt(i) as CheckBox
                    val contentTag = tag.text
                    tag.isChecked = content.contains(contentTag)
                }
            }
        }
    }

    /**
     * Shows loading on subscribe and hides it on success or error; on error no tags are built.
     */
    private fun loadData(view: View) {
        DoctorHttp.cacheApi()
            .getFunctionTag()
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(simpleNetAction {
                onSuccess {
                    hideLoading()
                    initData(view, it)
                }
                onError {
                    hideLoading()
                }
            })
    }

    private fun initData(view: View, tag: Effect?) {
        initTags(
            when (type) {
                TYPE_EFFECT -> tag?.medicalEffect
                TYPE_ADVERSE_REACTIONS -> tag?.adverseReactions
                else -> tag?.bannedMatter
            }, view
        )
    }

    private fun initTags(tags: List<String>?, view: View) {
        val flyTags = view.findViewById<FlexLayout>(R.id.flyTags)
        val inputView = view.findViewById<EditText>(R.id.etValue)
        flyTags.run {
            // Clears earlier tags so that a repeated load does not duplicate them.
            removeAllViews()
            // Initial checked states come from the text already in the field.
            val text = inputView.text.toString()
            tags?.forEach {
                val tVeiw = R.layout.item_tag_option_effect
                    .inflate(
                        this.context,
                        this,
                        false
                    ) as CheckBox

                tVeiw.text = it
                tVeiw.isChecked = text.contains(it)
                tVeiw.setOnCheckedChangeListener { buttonView, isChecked ->
                    val sign = buttonView.text.toString() + ";"

                    val vtext = inputView

                    val signWithoutSign = buttonView.text.toString()
                    val txt = vtext.text.toString()

                    // Appends only when neither "tag;" nor the bare tag appears; for example, "a;"
                    // with b checked becomes "a;b;". The cursor moves to the end, and setText
                    // fires the watcher, which updates value.
                    if (isChecked && !txt.contains(sign) && !txt.contains(signWithoutSign)) {
                        val append = txt + sign
                        vtext.setText(append)
                        vtext.setSelection(append.length)
                    } else if (!isChecked && (txt.contains(sign) || txt.contains(signWithoutSign))) {
                        var notchecked = txt
                        // Splits on ";" and drops entries that equal the tag exactly: unchecking a
                        // in "a;b;" gives ["a","b",""], then ["b",""], then "b;".
                        notchecked = notchecked.split(";")
                            .filter { entry -> entry != signWithoutSign }
                            .joinToString(";")
                        vtext.setText(notchecked)
                        vtext.setSelection(notchecked.length)
                    }
                }

                addView(tVeiw)

            }

        }
    }

    companion object {

        const val PARAMS_TYPE = "TYPE"
        const val PARAMS_VALUE = "value"

        const val TYPE_EFFECT = "typeEffect"
        const val TYPE_ADVERSE_REACTIONS = "AdverseReactions"
        const val TYPE_BANNED_MATTER = "BannedMatter"

        /**
         * Opens the editor route for the given type and value; the edited text returns under
         * PARAMS_VALUE for requestCode.
         */
        fun start(context: Context, type: String, value: String, requestCode: Int) {
            IntentUtils.gotoActivityForResult(
                context,
                "prescribe/effect/edit",
                requestCode,
                bundleOf(
                    PARAMS_TYPE to type,
                    PARAMS_VALUE to value
                )
            )
        }
    }
}
