/*
 * Lets the user pick prescription templates from tabbed pages and returns them to the calling
 * screen as an OK result. When the view is created it reads its launch arguments, fetches a remote
 * config and builds one pager page per template category. Each page reports selection changes
 * through one shared callback, which enables or disables the load button. Pressing load sends the
 * visible page's selected ids to the server, asks whether to replace the prescription unless it is
 * empty, and finishes with the loaded templates. startForResult writes the bundle keys that
 * onViewCreated reads, so the two must stay in sync.
 */
package com.kw13.app.decorators.prescription.templete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.google.android.material.tabs.TabLayout
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.model.request.LoadTmplateBody
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import unnamed.BuriedParams
import unnamed.EventParams

class TemplateListForLoadDecorate : BaseDecorator(), Decorator.InstigateGetLayoutId {
    var from: String? = null
    /**
     * When true, the replace question is skipped and loaded templates always replace the
     * prescription.
     */
    private var isEmptyMedicine = false
    var showOnly: String? = null
    var importUsage: Boolean = true
    /**
     * Stays empty until setupPager runs; its indexes match the category list, the pager positions
     * and the tabs.
     */
    private var ptFragments = emptyList<TemplateListFragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_template_for_load
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<View>(R.id.toolbar_divider).gone()
        // Missing keys fall back to false for empty_medicine and true for importUsage, the same
        // defaults startForResult uses.
        isEmptyMedicine = bundleArgs?.getBoolean("empty_medicine") ?: false
        showOnly = bundleArgs?.getString(showOnlyKey)
        importUsage = bundleArgs?.getBoolean("importUsage") ?: true
        from = bundleArgs?.getString("from")

        // The pager is built only inside the config callback; if ptCatogory is null, no pages are
        // created and the load button gets no click handler.
        ConfigUtils.safeGetConfig(netLifecycleObserver, decorated) {
            it.ptCatogory?.let { list ->
                setupPager(list.map { config ->
                    TemplateType().apply {
                        name = config.name
                        type = config.key
                    }
                })
            }
        }
    }

    /**
     * The KwEvent is sent only when from is available, while the a2086 buried event is sent every
     * time; index must be a valid position in ptFragments.
     */
    private fun trackTemplateShown(index: Int) {
        val fragment = ptFragments[index]
        val type = fragment.type
        if (CheckUtils.isAvailable(from)) {
            KwEvent.onEvent(
                "home_prescription_import_template_prescription",
                EventParams.mapOf(
                    "prescriptionType" to from,
                    "templateType" to type
                )
            )
        }
        BuriedManager.onClickEven(
            "a2086", BuriedParams.mapOf(
                "templateType" to type
            )
        )
    }

    /**
     * Same pattern as trackTemplateShown, but reports an import with the a2087 buried event.
     */
    private fun trackTemplateImport(index: Int) {
        val fragment = ptFragments[index]
        val type = fragment.type
        if (CheckUtils.isAvailable(from)) {
            KwEvent.onEvent(
                "home_share_prescription_import_template_prescription",
                EventParams.mapOf(
                    "prescriptionType" to from,
                    "templateType" to type
                )
            )
        }
        BuriedManager.onClickEven(
            "a2087", BuriedParams.mapOf(
                "templateType" to type
            )
        )
    }

    /**
     * Limits callbacks to pages that report isAlive.
     */
    private val aliveFragments: List<TemplateListFragment>
        get() = ptFragments.filter { it.isAlive }

    // The load button is enabled only while some alive page has a selection
    private val checkChangeCallback: () -> Unit = {
        activity.findViewById<TextView>(R.id.btnLoad).isEnabled =
            aliveFragments.any { it.checkAry.isNullOrEmpty() == false }
    }

    /**
     * Example: categories with keys Ordinary and Classic give a TemplateListFragment at position 0
     * and a TemplateClassicFragment at position 1; any unknown key falls back to
     * TemplateListFragment.
     */
    private fun setupPager(ptData: List<TemplateType>) {
        ptFragments = ptData.map {
            when (it.type) {
                "Ordinary" -> TemplateListFragment()
                "ProfessionalDisease" -> TemplateSpecialDiseaseFragment()
                "Classic" -> TemplateClassicFragment()
                "EpidemicPrevention" -> TemplateCOVID19Fragment()
                else -> TemplateListFragment()
            }.apply {
                setArgShowOnly(showOnly)
                // Every page shares checkChangeCallback, so a selection change on any page
                // re-evaluates the single load button.
                setCheckChangeListener(checkChangeCallback)
            }
        }
        // getItem returns the prebuilt instances instead of creating new ones, so ptFragments and
        // the adapter always refer to the same objects.
        val adapter = object : FragmentPagerAdapter(activity.supportFragmentManager) {
            override fun getCount() = ptData.size
            override fun getItem(i: Int) = ptFragments[i]
            override fun getPageTitle(position: Int): String {
                return ptData[position].name
            }

            // Because the fragment is never detached, its checkAry selection is still there when
            // the user swipes back to it.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Pages are kept; super is intentionally not called
            }
        }
        activity.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        activity.findViewById<TabLayout>(R.id.tabs).apply {
            setupWithViewPager(activity.findViewById(R.id.viewPager))
        }
        activity.findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(index: Int) {
                    // Each page is told whether it is now the visible one; exactly one gets true.
                    ptFragments.forEachIndexed { i, fragment ->
                        fragment.onShowChange(i == index)
                    }
                    trackTemplateShown(index)
                    // Re-evaluated on every page change.
                    checkChangeCallback()
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        activity.findViewById<TextView>(R.id.btnLoad).onClick {
            // Only the visible page's selection is loaded, even when other alive pages also have
            // checked templates.
            val currentIndex = activity.findViewById<ViewPager>(R.id.viewPager).currentItem
            val selectIds = ptFragments[currentIndex]
                .checkAry

            if (selectIds.isEmpty()) {
                ToastUtils.show("请选择要导入的模板")
            } else {
                trackTemplateImport(currentIndex)
                // Example: with an empty prescription, ids go straight to loadTemplates with
                // replace set to true; otherwise the confirm dialog decides, with onOk replacing
                // and onCancel keeping the existing content.
                if (isEmptyMedicine) {
                    loadTemplates(selectIds.toIntArray(), true)
                } else {
                    DialogFactory.confirm(activity.supportFragmentManager,
                            "是否替换处方？", "否", "是", object : OnOkCancelClick {
                        override fun onOk() {
                            loadTemplates(selectIds.toIntArray(), true)
                        }

                        override fun onCancel() {
                            loadTemplates(selectIds.toIntArray(), false)
                        }
                    })
                }
            }
        }
        // onPageSelected does not fire for the page shown first, so position 0 is tracked here.
        trackTemplateShown(0)
    }

    private fun loadTemplates(ids: IntArray, isReplaceAll: Boolean) {
        // The loading indicator is paired with hideLoadingNetAction in the subscriber below.
        showLoading()
        DoctorHttp.api().loadPtsV2(LoadTmplateBody(ids)).compose(netTransformer())
            .subscribe(hideLoadingNetAction { templates: LoadPTemplates ->
                val intent = Intent()
                // The result carries a type code, the loaded templates and a flag telling the
                // caller whether to replace or keep its current prescription.
                intent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_TEMPLATE)
                intent.putExtra("loadTemplateResult", templates)
                if (isReplaceAll) {
                    intent.putExtra("loadTemplateType", DoctorConstants.ResultCode.LOAD_TEMPLATE_REPLACE)
                } else {
                    intent.putExtra(
                        "loadTemplateType", DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE
                    )
                }
                // If the activity is gone when the response arrives, no result is set.
                activity?.let { activity ->
                    if (importUsage) {
                        // With importUsage on, the usage dialog runs first; the result is set and
                        // the screen finished only in its completion callback.
                        DoctorUsageDelegate.showDialog(activity, templates, intent) {
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } else {
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()

                    }


                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When an edit screen reports an added template, every alive page is told, so each one can
        // react to the new template.
        if (requestCode == DoctorConstants.RequestCode.EDIT_TEMPLATE &&
                resultCode == DoctorConstants.ResultCode.ADD
        ) {
            aliveFragments.forEach {
                it.onAddTemplateSuccess()
            }
        }
    }

    companion object {
        /**
         * Shared by startForResult and onViewCreated as the bundle key for the showOnly filter.
         */
        @JvmField
        var showOnlyKey = "showOnly"

        fun startForResult(
            context: Context,
            isEmptyMedicine: Boolean,
            requestCode: Int,
            showOnly: String? = null,
            importUsage: Boolean = true,
            from: String = ""
        ) {
            val bundle = Bundle()
            bundle.putBoolean("empty_medicine", isEmptyMedicine)
            bundle.putBoolean("importUsage", importUsage)
            // showOnly is stored only when available, so onViewCreated otherwise reads null and
            // pages get no filter.
            if (CheckUtils.isAvailable(showOnly)) {
                bundle.putString(showOnlyKey, showOnly)
            }
            bundle.putString("from", from)
            // The screen is opened by route string, so the bundle travels with that route rather
            // than with a class reference.
            IntentUtils.gotoActivityForResult(context, "prescribe/template/load/index", requestCode, bundle)
        }

        /**
         * Candidate values for the showOnly argument that is passed to each page.
         */
        const val PARAMS_ONLY_PRODUCT = "product"
        const val PARAMS_ONLY_DRUG = "herb"
        const val PARAMS_ONLY_MEDICINE = "medicine"
    }
}
