/*
 * Lets the user edit two free-text notes, pharmacy and service, each shown with a live character
 * counter. onViewCreated wires the counters, then fills both fields from the bundle arguments
 * "pharmacy_comment" and "service_comment". A click on the toolbar menu reads both fields and puts
 * them in a result Intent under the same two keys. It then sets RESULT_OK and finishes the
 * activity, so the caller gets the edited values back under the keys it supplied.
 */
package com.kw13.app.decorators.prescription

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.textWatch
import com.kw13.lib.decorator.Decorator

class PrescripeOtherInfoDecorator : TitleDecorator(), Decorator.IMenuDecorator {
    override fun getTitle(): String = "其他备注"

    override fun getLayoutId(): Int = R.layout.activity_perscripte_other_info

    /**
     * Inflates the single-item menu and relabels its text item.
     */
    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_single)
        toolbar.menu.findItem(R.id.menu_item_text).apply {
            title = "保存"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pharmacyInfoEt = activity.findViewById<EditText>(R.id.pharmacy_info_et)
        // The counters are wired before the fields are filled below, and each counter is written
        // only from the after-changed callback.
        listenTextCount(pharmacyInfoEt, activity.findViewById(R.id.pharmacy_info_count_tv))
        val serviceInfoEt = activity.findViewById<EditText>(R.id.service_info_et)
        listenTextCount(serviceInfoEt, activity.findViewById(R.id.service_info_count_tv))

        // Either value is null when there are no bundle args or the key is absent, and the field
        // then gets an empty string.
        val pharmacyComment = bundleArgs?.getString("pharmacy_comment")
        val serviceComment = bundleArgs?.getString("service_comment")
        activity.findViewById<EditText>(R.id.pharmacy_info_et)
            .setText(pharmacyComment ?: "")
        activity.findViewById<EditText>(R.id.service_info_et)
            .setText(serviceComment ?: "")
    }

    /**
     * Writes the current length over a fixed 250, so 12 typed characters show "12/250".
     */
    private fun listenTextCount(text: EditText, view: TextView) {
        text.textWatch {
            onAfterTextChanged { _: Editable? ->
                view.text = text.text.length.toString() + "/250"
            }
        }
    }


    /**
     * Both fields are read fresh from the activity at click time, so whatever is on screen is
     * returned, including empty strings.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val data = Intent()
        data.putExtra("pharmacy_comment", activity.findViewById<EditText>(R.id.pharmacy_info_et).text.toString())
        data.putExtra("service_comment", activity.findViewById<EditText>(R.id.service_info_et).text.toString())
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
        return false
    }
}
