/*
 * Drives a screen with a scrolling carousel of poster images and a button to generate a poster
 * from the selected one. onViewCreated wires the carousel's adapter, scroll listener and scale
 * effect, then fetches the app config and passes its non-empty guest_poster URLs to
 * loadPosterImages, which fills MyAdapter's shared items list. The generate button is disabled
 * while the carousel scrolls, and generationPoster debounces taps with lastClickTime before
 * checking that a poster is selected and logging an event.
 */
package com.kw13.app.decorators.doctor

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.DisplayUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.Config
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class PatientPosterDecorator : BaseDecorator(), Decorator.InstigateGetStatusBarColor, Decorator.InstigateGetLayoutId {

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_poster
    }


    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    /**
     * Loads only the first URL while the loading indicator shows; on success or failure alike
     * every URL is appended to the adapter's list and the carousel refreshed, so the items appear
     * whether or not that image loaded. When isNotNullOrEmpty fails, nothing is added and no
     * indicator is shown.
     */
    private fun loadPosterImages(urls: List<String>) {
        if (urls.isNotNullOrEmpty()) {
            showLoading()
            ImageLoader.get(activity).load(urls.first()).into(object : ImageLoader.Target<Drawable?> {
                override fun onLoadSuccess(bitmap: Drawable?) {
                    ((this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter as MyAdapter).items.addAll(urls)
                    (this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter!!.notifyDataSetChanged()
                    hideLoading()
                }

                override fun onLoadFailed(error: Drawable?) {
                    ((this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter as MyAdapter).items.addAll(urls)
                    (this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter!!.notifyDataSetChanged()
                    hideLoading()
                }


            })
        }
    }


    @OnClick(R.id.generation_poster)
    fun generationPoster() {
        // lastClickTime is updated even for rejected taps, so a tap is ignored whenever it comes
        // within the double-tap timeout of the previous tap, accepted or not; the first tap always
        // passes because lastClickTime starts at 0.
        val preClickTime = lastClickTime
        lastClickTime = System.currentTimeMillis()
        if (lastClickTime - preClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return
        }
        // currentItem of -1 or an empty items list both mean there is nothing to generate from, as
        // before the config-driven load has filled the adapter.
        if ((this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).currentItem == -1 ||
                ((this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter as MyAdapter).items.isEmpty()) {
            toast("未选择海报")
        } else {
            KwEvent.onEvent("generation_get_patient_poster", null)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this@PatientPosterDecorator.activity.findViewById<View>(R.id.toolbar_title) as TextView).text = "获客海报"
        (this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).adapter = MyAdapter()
        (this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            // Re-enables the generate button once the carousel settles after onScrollStart
            // disabled it, so taps only register while the carousel is at rest.
            override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
                (this@PatientPosterDecorator.activity.findViewById<View>(R.id.generation_poster) as TextView).isEnabled = true
            }

            override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
                (this@PatientPosterDecorator.activity.findViewById<View>(R.id.generation_poster) as TextView).isEnabled = false
            }

            override fun onScroll(scrollPosition: Float, currentIndex: Int, newIndex: Int, currentHolder: RecyclerView.ViewHolder?, newCurrentHolder: RecyclerView.ViewHolder?) {}
        })
        (this@PatientPosterDecorator.activity.findViewById<View>(R.id.poster_dsv) as DiscreteScrollView).setItemTransformer(
                ScaleTransformer.Builder()
                        .setMaxScale(1f)
                        .setMinScale(0.8f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.CENTER)
                        .build()
        )

        // Null and empty entries are dropped before loadPosterImages sees them, so a guest_poster
        // list holding only such entries adds nothing.
        ConfigUtils.safeGetConfig(netLifecycleObserver, decorated) { config: Config -> loadPosterImages(config.guest_poster.filter { it != null && it.isNotNullOrEmpty() }) }
    }

    /**
     * The backing list is the public items field, which loadPosterImages mutates directly; every
     * change there must be followed by notifyDataSetChanged.
     */
    class MyAdapter : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        val items = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context: Context = parent.context
            /**
             * Each page is 72% of the screen width and 1.5 times that tall: on a 1080-pixel-wide
             * screen, 777×1166 after truncation.
             */
            val imageWidth = (DisplayUtils.getScreenWidth(context) * 0.72f).toInt()
            val imageHeight = (DisplayUtils.getScreenWidth(context) * 0.72F * 1.5f).toInt()
            val imageView = ImageView(context)
            imageView.layoutParams = ViewGroup.LayoutParams(imageWidth, imageHeight)
            return ViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            // The default poster drawable shows while the URL loads and stays if loading fails.
            ImageLoader.get(imageView)
                    .placeholder(R.drawable.ic_poster_default)
                    .error(R.drawable.ic_poster_default)
                    .load(items[position])
                    .into(imageView)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Milliseconds of the most recent generate tap, read and written only by generationPoster's
     * debounce.
     */
    var lastClickTime: Long = 0


    companion object {
        /**
         * Navigates by passing this screen's route string to gotoActivity.
         */
        fun actionStart(activity: Activity) {
            activity.gotoActivity("doctor/get_patient_poster")
        }
    }


}
