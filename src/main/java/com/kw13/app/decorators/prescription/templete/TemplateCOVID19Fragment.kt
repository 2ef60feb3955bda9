/*
 * Shows the template list for type "EpidemicPrevention" using TemplateListFragment, and changes
 * only the search box hint.
 */
package com.kw13.app.decorators.prescription.templete

import android.os.Bundle
import android.view.View
import com.zenlenix.widget.ClearableAutoCompleteTextView
import com.kw13.app.R

class TemplateCOVID19Fragment : TemplateListFragment() {


    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Runs after super, so the inflated view that requireView returns already exists.
        val searchInput = requireView().findViewById<ClearableAutoCompleteTextView>(R.id.search_input)
        searchInput.hint = "搜索防疫方"
    }

    override val type: String get() {
        return "EpidemicPrevention"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
