/*
 * List fragment for the "ProfessionalDisease" template type, with the search box hint changed to
 * suit that type.
 */
package com.kw13.app.decorators.prescription.templete

import android.os.Bundle
import android.view.View

import com.zenlenix.widget.ClearableAutoCompleteTextView
import com.kw13.app.R

class TemplateSpecialDiseaseFragment : TemplateListFragment() {
	override val type: String get() {
		return "ProfessionalDisease"
	}

	override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onSafeViewCreated(view, savedInstanceState)
		val editText = view.findViewById<ClearableAutoCompleteTextView>(R.id.search_input)
		editText.hint = "搜索专病方"
	}
}
