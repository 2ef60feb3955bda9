/*
 * Screen for choosing materials. actionStart packs the two ids and the current selection into a
 * bundle, and onViewCreated reads them back, using -1 for a missing id. It then hands them to an
 * AuDelegate, which loads and renders the tags. Saving returns the delegate's selection to the
 * caller as the activity result.
 */
package com.kw13.app.decorators.prescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.kw13.app.R
import com.kw13.app.model.bean.SubsidiaryMaterials
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class AuEditTagDecorator : BaseDecorator(),
        Decorator.InstigateGetLayoutId,
        Decorator.IMenuDecorator {

    private lateinit var tagDelegate: AuDelegate
    private lateinit var rootView: ViewGroup
    private var pharmacyId = -1
    private var manufactureId = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_au_edit_tag
    }

    override fun inflateMenu(toolbar: Toolbar?) {
        toolbar?.inflateMenu(R.menu.menu_save)
    }

    /**
     * Every menu item click saves. A copy of checkedList goes out under "data" as an ArrayList
     * with RESULT_OK, in the set's insertion order, and then the activity finishes.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        with(Intent()) {
            val data = tagDelegate.checkedList
            putParcelableArrayListExtra("data", ArrayList(data))
            activity.setResult(Activity.RESULT_OK, this)
            activity.finish()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.title = "编辑辅料"
        rootView = view as ViewGroup
        // tagDelegate is created only here and the save handler reads it, so the screen needs its
        // arguments to be present.
        bundleArgs?.apply {
            manufactureId = getInt("manufacture_id", -1)
            pharmacyId = getInt("SLICE_PHARMACY_ID", -1)
            val data = getParcelableArrayList<SubsidiaryMaterials>("data")
            // Only the ids are handed over as initCheck, so the delegate can match them against
            // the freshly loaded items.
            val dataIds = data?.map { it.id }
            tagDelegate = AuDelegate(this@AuEditTagDecorator, manufactureId, pharmacyId, dataIds)
            // Saved as passed until the tags load, so a save before that keeps the selection.
            data?.let { tagDelegate.checkedList.addAll(it) }
            tagDelegate.init(rootView)
        }
    }

    companion object {
        fun actionStart(
                ctx: Context,
                requestCode: Int,
                mid: Int,
                pid: Int,
                selectData: List<SubsidiaryMaterials>) {
            // These keys must match the ones read in onViewCreated. The selection is copied into
            // an ArrayList to go into the bundle.
            IntentUtils.gotoActivityForResult(ctx,
                    "prescribe/online/edit/subsidiarymaterials",
                    requestCode,
                    bundleOf(
                            "manufacture_id" to mid,
                            "SLICE_PHARMACY_ID" to pid,
                            "data" to ArrayList(selectData)
                    ))
        }
    }
}
