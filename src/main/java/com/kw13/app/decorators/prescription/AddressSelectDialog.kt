/*
 * A bottom-anchored dialog lets the user pick a province, then a city, then a zone from a
 * three-level address tree. The tree is read from a cached JSON copy first and fetched from the
 * network only when that gives nothing, and the first non-null result is kept. One RecyclerView
 * shows whichever level is active. A TabLayout holds one tab per chosen level plus a trailing
 * prompt tab, and selecting a tab reloads that level. Picking a zone reports all three choices
 * through onSelectComplete and closes the dialog.
 */
package com.kw13.app.decorators.prescription

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.utils.RxUtils
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.kw13.app.DoctorApi
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.app.model.response.AddressAll
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.lib.base.BusinessActivity

import rx.Observable

/**
 * 地址选择dialog
 */
class AddressSelectDialog(val activity: BusinessActivity) : BuriedDialog(activity, R.style.ActionSheetDialogStyle) {
    private lateinit var contentView: View
    private lateinit var tabLayout: TabLayout
    /**
     * The current choice at each level; choosing a higher level clears the lower ones, and every
     * bound row is compared against all three to decide whether it shows as checked.
     */
    private var currentProvince: Province? = null
    private var currentCity: City? = null
    private var currentZone: Zone? = null

    /**
     * The whole address tree; it stays null until fetchData succeeds and is set back to null on
     * error.
     */
    private var addressAll: AddressAll? = null

    private val adapter: UniversalRVAdapter<Any> = object : UniversalRVAdapter<Any>(activity, R.layout.item_address) {
        // Position of the last bound row that matched a current choice, or -1; after a click that
        // row is redrawn so its check mark goes away.
        private var oldPosition = -1

        fun selectItem(item: Any) {
            // When ViewUtils.canClick reports false, the tap is dropped and no choice changes.
            if (!ViewUtils.canClick()) {
                return
            }
            val zone: Zone
            // Dispatches on the row's runtime type; a row of any other type changes nothing.
            when (item) {
                is Province -> {
                    selectProvince(item)
                }
                is City -> {
                    val city: City = item
                    selectCity(city)
                }
                is Zone -> {
                    zone = item
                    selectZone(zone)
                }
            }
        }

        override fun onBindViewHolder(holder: UniversalRVVH, item: Any, position: Int) {
            val tv = holder.getView<TextView>(com.kw13.app.appmt.R.id.address_show)
            val ivCheck = holder.getView<ImageView>(R.id.iv_check)
            tv.text = when (item) {
                is Province -> {
                    item.name
                }
                is City -> {
                    item.name
                }
                is Zone -> {
                    item.name
                }
                else -> {
                    ""
                }
            };
            // Equality relies on the bean classes' equals, so a preset choice from setInitSelect
            // is checked only if it compares equal to the loaded item.
            tv.isSelected = item == currentProvince || item == currentCity || item == currentZone
            setVisible(ivCheck, item == currentProvince || item == currentCity || item == currentZone)
            if (tv.isSelected) {
                oldPosition = position
            }
        }

        override fun onCreateViewHolder(holder: UniversalRVVH, viewType: Int) {
            super.onCreateViewHolder(holder, viewType)
            holder.setOnClickListener {
                val item = holder.getItem(this) ?: return@setOnClickListener
                selectItem(item)
                // Both rows are redrawn at once, while selectProvince and selectCity swap the list
                // only after 300 ms, so the new check mark is visible before the next level
                // appears.
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition)
                }
                notifyItemChanged(holder.adapterPosition)
            }
        }

        override fun setData(datas: MutableList<Any>?) {
            // The stored position belongs to the old list, so it is cleared before new rows
            // arrive.
            oldPosition = -1
            super.setData(datas)
        }
    }

    private fun updateList(list: List<Any>?) {
        adapter.setData(list.safe())
        adapter.notifyDataSetChanged()
        // Scrolls to the top for a null or non-empty list; only a non-null empty list skips the
        // scroll.
        if (list == null || list.size != 0) {
            contentView.findViewById<RecyclerView>(R.id.recycler).scrollToPosition(0)
        }
    }

    private fun initView() {
        contentView = R.layout.dialog_address_select.inflate(context, null, false)
        setContentView(contentView)
        // Pull-to-refresh is turned off; the layout serves only as the loading spinner that
        // fetchData drives.
        contentView.findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = false
        contentView.findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeResources(R.color.theme)
        contentView.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        contentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        tabLayout = contentView.findViewById(R.id.tab_select)
        tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Tab index maps to level: 0 shows provinces, 1 shows the cities of currentProvince, 2
            // shows the zones of currentCity.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                when (position) {
                    0 -> {
                        updateList(addressAll?.safeProvince)
                    }
                    1 -> {
                        updateList(addressAll?.getSafeCity(currentProvince!!.id))
                    }
                    2 -> {
                        updateList(addressAll?.getSafeZones(currentCity!!.id))
                    }
                }
            }
        })
        // Called last because its callbacks use contentView and tabLayout, which must already be
        // set.
        fetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Runs after initView has set the content view; the dialog spans the full screen width and
        // sits at the bottom.
        window!!.attributes.width = DisplayUtils.getScreenWidth(context)
        window!!.setGravity(Gravity.BOTTOM)
    }

    /**
     * Receives the province, city and zone once a zone is picked, just before the dialog closes.
     */
    var onSelectComplete: ((Province?, City?, Zone?) -> Unit)? = null

    /**
     * Only stores the values; the tabs and checked rows reflect them when fetchData's result
     * arrives.
     */
    fun setInitSelect(pro: Province?, city: City?, zone: Zone?) {
        currentProvince = pro
        currentCity = city
        currentZone = zone
    }

    /**
     * After 300 ms the list shows this province's cities and the tabs become [province, prompt];
     * updateTabs then selects the last tab, which can fire onTabSelected and reload the same city
     * list.
     */
    private fun selectProvince(it: Province?) {
        currentProvince = it
        currentCity = null
        currentZone = null
        contentView.postDelayed({
            updateList(addressAll?.getSafeCity(currentProvince!!.id))
            updateTabs(tabLayout, currentProvince, currentCity, currentZone)
        }, 300L)
    }

    private fun selectCity(city: City?) {
        currentCity = city
        currentZone = null
        contentView.postDelayed({
            updateList(addressAll?.getSafeZones(currentCity!!.id))
            updateTabs(tabLayout, currentProvince, currentCity, currentZone)
        }, 300L)
    }

    /**
     * Unlike the higher levels there is no delay: the result is reported and the dialog dismissed
     * right away.
     */
    private fun selectZone(zone: Zone?) {
        currentZone = zone
        updateTabs(tabLayout, currentProvince, currentCity, currentZone)
        onSelectComplete?.invoke(currentProvince, currentCity, currentZone)
        dismiss()
    }

    /**
     * Example: province and city set, zone null gives three labels [province, city, prompt]; with
     * two existing tabs both are relabelled, a third is appended, and tab 2 is selected 300 ms
     * later.
     */
    private fun updateTabs(tab: TabLayout, province: Province?, city: City?, zone: Zone?, select: Boolean = true) {
        val list = if (province == null) {
            listOf("请选择")
        } else if (city == null) {
            listOf(province.name, "请选择")
        } else if (zone == null) {
            listOf(province.name, city.name, "请选择")
        } else {
            listOf(province.name, city.name, zone.name)
        }
        var min = Math.min(tab.tabCount, list.size)
        for (index in 0 until min) {
            tab.getTabAt(index)?.text = list[index]
        }
        var selectIndex = list.size - 1
        if (list.size > tab.tabCount) {
            for (index in tab.tabCount until list.size) {
                // Tabs are added unselected so onTabSelected does not fire for each one; the
                // single selection is deferred.
                tab.addTab(tab.newTab().setText(list[index]), false)
            }
            if (select)
                tab.postDelayed({
                    tab.getTabAt(selectIndex)?.select()
                }, 300)
        } else {
            if (select)
                tab.postDelayed({
                    tab.getTabAt(selectIndex)?.select()
                }, 300)
            // The range is fixed when the loop starts, so it runs original tabCount minus
            // list.size times, each time removing the current last tab; the posted selection runs
            // after these removals.
            for (index in list.size until tab.tabCount) {
                tab.removeTabAt(tab.tabCount - 1)
            }
        }
    }

    private fun fetchData() {
        // The spinner stays on until onSuccess or onError runs.
        contentView.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        // cached address data first, then the network if no cache is present
        val cache = Observable.just("").map { _ ->
            val json = AddressCacheManager(activity).loadCache()
            // TextUtils.isEmpty also treats null as empty; a null result lets the takeFirst filter
            // below fall through to the network request.
            if (!TextUtils.isEmpty(json)) {
                val all = GsonUtils.get().toObj(json, AddressAll::class.java)
                all
            } else {
                null
            }
        }.compose(RxUtils.normalSchedulers())
        val api: DoctorApi = DoctorHttp.api()
        // The mapping passed to netTransformer writes a non-null response back to the cache as
        // JSON and returns it unchanged.
        Observable.concat(cache, api.getAddress().compose(activity.netTransformer { it1 ->
                    it1?.let { it2 ->
                        val json = GsonUtils.get().toJson(it2)
                        AddressCacheManager(activity).saveCache(json)
                    }
                    it1
                }))
                .takeFirst { it != null }
                .subscribe(simpleNetAction {
                    // When a province was preset, the province list is not loaded here and is left
                    // to the tab selection that updateTabs schedules.
                    onSuccess {
                        contentView.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                        addressAll = it
                        if (currentProvince == null) {
                            updateList(addressAll?.safeProvince)
                        }
                        updateTabs(tabLayout, currentProvince, currentCity, currentZone)
                    }
                    // With the tree cleared, later tab switches pass null to updateList.
                    onError {
                        contentView.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                        addressAll = null
                    }
                })
    }
}
