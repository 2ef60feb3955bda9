/*
 * Both the 新建 item and the search area open their screens for a result under EDIT_TEMPLATE. The
 * tabs are built only when the remote config reaches the ConfigUtils.safeGetConfig callback.
 * onActivityResult then walks the same fragment list so that live pages reload after a template
 * changes.
 */
package com.kw13.app.decorators.prescription.templete

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * The doctor's prescription templates: one tab per template category from the remote config (the
 * plain template list when the config names none), a search that opens TemplateSearchDecorate,
 * and 新建 that opens an empty template.
 */
class TemplateListDecorate : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {
    /**
     * Pages in tab order, matched by index to the category list the adapter uses. It is empty
     * until the config callback runs, so a result that arrives before then refreshes nothing.
     */
    private var ptFragments = emptyList<TemplateListFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_template_list
    }

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_single)
        // The single text item of menu_single gets its title here. onMenuItemClick does not check
        // which item was tapped.
        toolbar.menu.findItem(R.id.menu_item_text).title = "新建"
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The editor is opened with no template, so it starts empty. It shares the search's
        // request code, so both come back through the same check in onActivityResult.
        IntentUtils.gotoActivityForResult(activity, "prescribe/template/edit", DoctorConstants.RequestCode.EDIT_TEMPLATE)
        KwEvent.onEvent("click_add_template", null)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("处方模板")
        view.findViewById<View>(R.id.search_area).onClick {
            // Search uses the same request code, so a template changed from the search results
            // also refreshes these pages.
            IntentUtils.gotoActivityForResult(activity, "prescribe/template/search", DoctorConstants.RequestCode.EDIT_TEMPLATE)
        }
        ConfigUtils.safeGetConfig(netLifecycleObserver, decorated) { config ->
            val types = config.ptCatogory?.map {
                TemplateType().apply {
                    name = it.name
                    type = it.key
                }
            }
            // Null and empty both fall back to one default type, so the pager always has at least
            // one page; for example, a config without ptCatogory gives a single tab.
            setupPager(if (types.isNullOrEmpty()) listOf(TemplateType.createDefault()) else types)
        }
    }

    private fun setupPager(ptData: List<TemplateType>) {
        // The same pages by type as the template importer (TemplateListForLoadDecorate).
        ptFragments = ptData.map {
            // Any key not listed gets the plain list fragment.
            when (it.type) {
                "ProfessionalDisease" -> TemplateSpecialDiseaseFragment()
                "Classic" -> TemplateClassicFragment()
                "EpidemicPrevention" -> TemplateCOVID19Fragment()
                else -> TemplateListFragment()
            }
        }
        val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)
        // getItem returns the instances already in ptFragments rather than new ones, so
        // onActivityResult reaches the fragments actually shown.
        viewPager.adapter = object : FragmentPagerAdapter(activity.supportFragmentManager) {
            override fun getCount() = ptData.size
            override fun getItem(i: Int) = ptFragments[i]
            override fun getPageTitle(position: Int): String = ptData[position].name
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Pages are kept, so a saved template can refresh them
            }
        }
        activity.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A template deleted (20008), added (20009) or updated (20010) refreshes the shown pages.
        if (requestCode == DoctorConstants.RequestCode.EDIT_TEMPLATE && resultCode in 20008..20010) {
            // Only pages whose isAlive is true are told to reload.
            ptFragments.filter { it.isAlive }.forEach { it.onAddTemplateSuccess() }
        }
    }
}
