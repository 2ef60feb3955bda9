/*
 * Loads the doctor poster catalogue from the network once the fragment's view is ready, and shows
 * it as a vertical list of categories, each holding a horizontal strip of poster images.
 * loadPosters shows a loading indicator, fetches through DoctorHttp.cacheApi, converts the
 * response with DoctorPosterBean.translate, then installs a fresh MyAdapter and layout manager on
 * the recycler; hideLoading runs in onFinish. MyAdapter gives position 0 its own view type, which
 * shows a one-time swipe hint whose arrow animates until the user scrolls that strip right,
 * recorded in the "is_first_in_article" preference. Other rows show a title and a detail link that
 * opens "doctor/poster_list". Tapping an image opens either a web share page for "Template" images
 * or a detail screen that pages through the category's non-template images.
 */
package com.kw13.app.view.fragment.poster

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.PreferencesUtils2
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.DoctorPosterDetailDecorator
import com.kw13.app.decorators.doctor.DoctorPosterImageAdapter
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.response.DoctorPosterBean
import com.kw13.app.model.response.LoadDoctorPoster
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BusinessFragment
import com.kw13.lib.decorator.utils.IntentUtils

class PosterListFragment : BusinessFragment() {
    private fun loadPosters() {
        showLoading()

        // onFinish hides the loading indicator shown above whether the request succeeds or fails,
        // while the list is only built in onSuccess.
        DoctorHttp.cacheApi().posterList
            .compose(netTransformer())
            .subscribe(
                simpleNetAction<LoadDoctorPoster> {
                    onSuccess {
                        val beans = DoctorPosterBean.translate(it)

                        // A new adapter is created on each successful load, replacing whatever the
                        // recycler held before.
                        val adapter = MyAdapter()
                        adapter.setData(beans)
                        // view!! assumes the fragment still has its view when the response
                        // arrives.
                        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
                        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = requireActivity().verticalLayoutManager()
                    }
                    onFinish {
                        hideLoading()
                    }
                }
            )
    }

    class MyAdapter : BaseRecyclerAdapter<DoctorPosterBean>() {
        /**
         * Position 0 gets firstViewType and every other position gets otherViewType, so only the
         * first category renders the hint layout.
         */
        private var firstViewType = 0
        private val otherViewType = 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) firstViewType else otherViewType
        }

        /**
         * Both view types inflate the same layout, and onBindViewHolder toggles child visibility
         * per type. Each row owns a horizontal image recycler whose DoctorPosterImageAdapter is
         * created once here and reused on every rebind.
         */
        override fun getView(parent: ViewGroup, viewType: Int): View {
            val itemView = parent.inflate(R.layout.item_doctor_poster)
            itemView.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(ItemDecoration())
            // The row spans the list's full width and wraps its content height.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val adapter = DoctorPosterImageAdapter()
            itemView.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
            return itemView
        }

        /**
         * Spacing for the horizontal image strip: 20dp above and below each image, 10dp on the
         * left, and 10dp on the right only after the last image.
         */
        open class ItemDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = DisplayUtils.dip2px(parent.context, 20)
                outRect.bottom = DisplayUtils.dip2px(parent.context, 20)

                // With 5 images, only position 4 gets a right inset, so the gap between neighbours
                // stays 10dp instead of 20dp.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                outRect.left = DisplayUtils.dip2px(parent.context, 10)

                val adapter = parent.adapter
                // Without an adapter the last position cannot be known, so the right inset is
                // always applied.
                if (adapter == null) {
                    outRect.right = DisplayUtils.dip2px(parent.context, 10)
                } else {
                    if (childAdapterPosition == adapter.itemCount - 1) {
                        outRect.right = DisplayUtils.dip2px(parent.context, 10)
                    }
                }
            }
        }

        /**
         * Binds one category row: type-specific visibility and listeners first, then the image
         * click handler shared by both types.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val type = getItemViewType(position)

            if (type == firstViewType) {
                val itemView = holder.itemView
                // Defaults to true, so the hint shows until the scroll listener below stores
                // false.
                val isFirstIn = PreferencesUtils2.getDefaultSp(itemView.context).getBoolean("is_first_in_article", true)
                if (isFirstIn) {
                    itemView.findViewById<FrameLayout>(R.id.fly_tip_holder).show()
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fly_tip_holder).gone()
                }
                // The first row hides its title and detail link and shows the iv_tj_tip image
                // instead.
                itemView.findViewById<TextView>(R.id.detail_tv).gone()
                itemView.findViewById<ImageView>(R.id.iv_tj_tip).show()
                itemView.findViewById<TextView>(R.id.title_tv).gone()

                val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler)

                val adapter = recyclerView.adapter as DoctorPosterImageAdapter
                adapter.setData(getItem(position).imageList)

                // Listeners are kept in view tags so they can be removed when the view is rebound
                if (recyclerView.tag != null) {
                    // Rows are recycled, so the listener stored by an earlier bind is removed
                    // before a new one is added; otherwise listeners would pile up on the same
                    // strip.
                    recyclerView.removeOnScrollListener(recyclerView.tag as RecyclerView.OnScrollListener)
                }

                val onScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // isFirstIn is captured at bind time; dx > 0 means the strip was scrolled
                        // to the right.
                        if (isFirstIn && dx > 0) {
                            itemView.findViewById<ImageView>(R.id.iv_arrow).animation?.let {
                                it.cancel()
                            }
                            itemView.findViewById<FrameLayout>(R.id.fly_tip_holder).gone()
                            // Storing false makes later binds skip both the hint and the arrow
                            // animation.
                            PreferencesUtils2.getDefaultSp(itemView.context).putBoolean("is_first_in_article", false)
                        }
                    }
                }

                recyclerView.addOnScrollListener(onScrollListener)

                itemView.findViewById<RecyclerView>(R.id.recycler).tag = onScrollListener

                val iv = itemView.findViewById<ImageView>(R.id.iv_arrow)

                // The attach listener is registered on itemView but its handle is kept in the
                // arrow's tag; any earlier one is removed before this bind decides whether to add
                // another.
                if (iv.tag != null) {
                    itemView.removeOnAttachStateChangeListener(iv.tag as View.OnAttachStateChangeListener)
                }

                if (isFirstIn) {
                    val listener = object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // Slides the arrow right by half its own width and back again. REVERSE
                            // with INFINITE repeats makes it oscillate, taking 600 ms for each
                            // leg.
                            val animation = TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0f,
                                    Animation.RELATIVE_TO_SELF, 0f)
                            animation.duration = 600
                            animation.repeatCount = Animation.INFINITE
                            animation.repeatMode = Animation.REVERSE
                            itemView.findViewById<ImageView>(R.id.iv_arrow).startAnimation(animation)
                        }

                        // Clearing on detach stops the endless animation while the row is off
                        // screen; the next attach starts a new one.
                        override fun onViewDetachedFromWindow(v: View) {
                            itemView.findViewById<ImageView>(R.id.iv_arrow).clearAnimation()
                        }
                    }

                    itemView.addOnAttachStateChangeListener(listener)
                    iv.tag = listener

                }
            } else {
                // Category rows show the title and detail link and hide the hint and the first-row
                // tip.
                val itemView = holder.itemView
                itemView.findViewById<FrameLayout>(R.id.fly_tip_holder).gone()
                itemView.findViewById<TextView>(R.id.detail_tv).show()
                itemView.findViewById<ImageView>(R.id.iv_tj_tip).gone()
                itemView.findViewById<TextView>(R.id.title_tv).show()
                itemView.findViewById<TextView>(R.id.title_tv).text = getItem(position).typeName
                val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler)
                val adapter = recyclerView.adapter as DoctorPosterImageAdapter
                adapter.setData(getItem(position).imageList)
                // The click handler is replaced on each bind and reads the item at the bound
                // position.
                itemView.findViewById<TextView>(R.id.detail_tv).onClick {
                    val bundle = Bundle()
                    bundle.putInt("type_id", getItem(position).typeId)
                    bundle.putString("title", getItem(position).typeName)
                    IntentUtils.gotoActivity(
                            holder.itemView.context,
                            "doctor/poster_list",
                            bundle)
                }
            }

            // Both row types reach this step. The image adapter's click handler is reassigned on
            // every bind so that it refers to this position's category.
            val recycleView = holder.itemView.findViewById<RecyclerView>(R.id.recycler)

            val adapter1 = recycleView.adapter as DoctorPosterImageAdapter

            // imagePosition indexes the category's full imageList, templates included.
            adapter1.onItemClickListener = { imagePosition, _ ->

                val arrayList = arrayListOf<DoctorPosterBean.ImageBean>()
                val subArray = arrayListOf<DoctorPosterBean.ImageBean>()
                subArray.addAll(getItem(position).imageList)

                val chooseBean = subArray[imagePosition]

                if (chooseBean.style == "Template") {
                    // Template images open a web page, passing their h5_url under the "URL" key.
                    holder.itemView.context.gotoActivity("doctor/poster/share_web", bundleOf("URL" to chooseBean.h5_url))
                } else {
                    // Non-template images are collected in their original order, so the detail
                    // screen pages only through them.
                    subArray.forEach {
                        if (it.style != "Template") {
                            arrayList.add(it)
                        }
                    }

                    // The index is recomputed in the filtered list: with images [Template, A, B]
                    // and B tapped, imagePosition 2 becomes index 1.
                    val index = arrayList.indexOf(chooseBean)

                    DoctorPosterDetailDecorator.actionStart(holder.itemView.context,
                            getItem(position).typeName,
                            arrayList,
                            index)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_poster_list

    /**
     * Loading starts once the view is created, so each recreation of the view sends a fresh
     * request.
     */
    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        loadPosters()
    }
}
