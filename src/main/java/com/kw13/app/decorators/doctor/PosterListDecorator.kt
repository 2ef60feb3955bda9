/*
 * Loads the posters for one type from DoctorHttp and shows them in a three-column grid, routing
 * each tap by the item's style. onViewCreated reads "title" and "type_id", sets up the
 * RecyclerView and then calls loadData. loadData maps each response item to an ImageBean, appends
 * the result to posterImageList and passes the same list to the adapter. Tapping a "Template" item
 * opens a web page at its h5_url. Tapping any other item opens the poster detail screen with only
 * the non-template items.
 */
package com.kw13.app.decorators.doctor

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.DisplayUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.response.DoctorPosterBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.itemdecoration.RecyclerDivider

class PosterListDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    /**
     * Type id passed to getPosterListByPage; it is 0 when the argument is missing.
     */
    private var typeId: Int = 0
    private val adapter = DoctorPosterImageAdapter()
    /**
     * Every loaded item is kept here in adapter order, so a tapped position can be looked up;
     * loadData only appends to this list.
     */
    private val posterImageList: ArrayList<DoctorPosterBean.ImageBean> = arrayListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = bundleArgs.getString("title")
        typeId = bundleArgs.getInt("type_id", 0)

        activity.findViewById<TextView>(R.id.toolbar_title).text = title

        activity.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager =
            GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        activity.findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(
                RecyclerDivider.Build().setType(1024).setSize(
                    DisplayUtils.dip2px(activity, 8)
                ).build()
            )

        // Here position indexes posterImageList, which matches the adapter because both are filled
        // from the same mapped list.
        adapter.onItemClickListener = { position, _ ->
            val currentData = posterImageList[position]
            if (currentData.style == "Template") {
                val bundle = bundleOf("URL" to currentData.h5_url)
                gotoActivity(activity, "doctor/poster/share_web", bundle)
            } else {
                // Example: for items [Template, X, Y], tapping position 2 passes [X, Y] with
                // realIndex 1.
                val list = posterImageList.filter {
                    it.style != "Template"
                }
                val realIndex = list.indexOf(currentData)
                // A missing title is passed to the detail screen as an empty string.
                DoctorPosterDetailDecorator.actionStart(activity, title ?: "", list, realIndex)
            }

        }

        loadData()
    }

    private fun loadData() {
        showLoading()
        DoctorHttp.api().getPosterListByPage(typeId)
            .compose(netTransformer())
            .subscribe(simpleNetAction {
                onSuccess {
                    try {
                        // Copies the response fields into ImageBean, with the response's image
                        // stored as url.
                        val posterList = it.map { item ->
                            DoctorPosterBean.ImageBean().apply {
                                this.id = item.id
                                this.url = item.image
                                this.thumbnail = item.thumbnail
                                this.style = item.style
                                this.h5_url = item.h5_url
                            }
                        }.toMutableList()
                        posterImageList.addAll(posterList)
                        adapter.setData(posterList)
                    } catch (e: Exception) {
                    }

                }

                // Hides the loader that was opened at the start of loadData.
                onFinish {
                    hideLoading()
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_poster_list
}
