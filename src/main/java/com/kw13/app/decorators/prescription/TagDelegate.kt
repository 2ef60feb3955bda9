/*
 * Renders groups of comment tags as checkboxes and keeps them in step with a bound EditText.
 * updateView builds one titled FlexLayout per group with a checkbox per tag, pre-checked when the
 * edit already contains that tag. Checking a box appends the tag to the edit and unchecking
 * removes it, and updateCheckWithText syncs the boxes back from text. DiagnosesDelegate instances
 * match bare tag names, while all others match the name followed by ";". bindToEdit must precede
 * updateView, which force-unwraps the edit.
 */
package com.kw13.app.decorators.prescription

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.model.bean.CommentTag
import com.kw13.app.model.bean.CommentTagGroup
import com.kw13.app.widget.FlexLayout
import com.kw13.lib.widget.LimitedEditLayout

import rx.Observable

abstract class TagDelegate {
    abstract fun getObserver(): Observable<List<CommentTagGroup>>
    lateinit var layout: ViewGroup
    var edtInput: EditText? = null
    /**
     * Filled by updateView, one entry per tag, and read by updateCheckWithText.
     */
    private val checkBoxes = HashMap<CommentTag, CheckBox>()
    fun bindToEdit(edtInput: EditText) {
        this.edtInput = edtInput
    }

    open fun bindToEdit(edtInput: LimitedEditLayout) {
        bindToEdit(edtInput.inputEdit)
    }

    open fun init(container: ViewGroup) {
        this.layout = container
    }

    open fun onTagClick(key: String, group: String, checked: Boolean) {}

    /**
     * With text "x;a;" and a non-diagnosis tag "a", the search is for "a;", so that box becomes
     * checked. A box is changed only when it differs, and the text then already matches, so its
     * listener finds nothing to add or remove.
     */
    fun updateCheckWithText(text: String) {
        checkBoxes.forEach { entry: Map.Entry<CommentTag, CheckBox> ->
            val key = entry.key
            val c = entry.value
            val b = if (this is DiagnosesDelegate) {
                text.contains(key.name.toString())
            } else {
                text.contains(key.name.toString() + ";")
            }
            if (c.isChecked != b) {
                c.isChecked = b
            }
        }
    }

    fun updateView(data: List<CommentTagGroup>) {
        // Empty data keeps the current views, while any non-empty list replaces them all.
        if (data.isNotEmpty()) {
            layout.removeAllViews()
        }
        // This snapshot is used only to decide the initial check state of each new box.
        val text = edtInput?.text.toString()
        // Throws if bindToEdit was never called.
        val input = edtInput!!
        for (group in data) {
            val view = R.layout.item_group_tag.inflate(layout.context, layout, false)
            layout.addView(view)
            val title: TextView = view.findViewById(R.id.title_show)
            title.text = group.title
            val flexLayout: FlexLayout = view.findViewById(R.id.layout_tags)
            for (tag in group.tags) {
                val cCheckBox = R.layout.item_tag_option.inflate(layout.context, flexLayout, false) as CheckBox
                val key: Boolean = if (this is DiagnosesDelegate) {
                    text.contains(tag.name.toString())
                } else {
                    text.contains(tag.name.toString() + ";")
                }
                cCheckBox.isChecked = key
                cCheckBox.text = tag.name
                checkBoxes[tag] = cCheckBox
                cCheckBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                    var t = input.text.toString()
                    // The guard counts the tag name without ";" against maxEms. With 18
                    // characters, a 3-character tag and maxEms 20, 21 >= 20, so the box is
                    // unchecked again and nothing is appended.
                    if (isChecked && t.length + tag.name!!.length >= input.maxEms) {
                        ToastUtils.show("输入过长")
                        cCheckBox.isChecked = false
                        return@setOnCheckedChangeListener
                    }
                    val comment = if (this is DiagnosesDelegate) tag.name.toString() else tag.name.toString() + ";"
                    // The contains check stops a tag from being appended twice when the text
                    // already holds it.
                    if (isChecked && !t.contains(comment)) {
                        t += comment
                        input.setText(t)
                        // onTagClick fires only when the text actually changed, with the
                        // ";"-suffixed key for non-diagnosis delegates.
                        onTagClick(comment, group.title, true)
                    }
                    if (!isChecked && t.contains(comment)) {
                        // replace removes every occurrence, so "x;a;" minus "a;" becomes "x;".
                        t = t.replace(comment, "")
                        input.setText(t)
                        onTagClick(comment, group.title, false)
                    }
                    // setText would otherwise leave the cursor at the start, so it is moved to the
                    // end after every toggle.
                    input.setSelection(t.length)
                }
                flexLayout.addView(cCheckBox)
            }
        }
    }
}
