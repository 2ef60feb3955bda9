/*
 * Shows a three-column grid of picked photo Uris, capped at nine, with an add tile while fewer
 * than nine are picked and a trailing example tile in every case. The view's photoList property
 * reads and writes the adapter's one backing list, and every change there ends in
 * notifyDataSetChanged. Taps on a tile open the multi-image selector, preview a photo, delete a
 * photo after a confirmation dialog, or show an example image. The icon for the add tile comes
 * from a styled attribute.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.R
import com.kw13.app.binding.ViewAttrAdapter
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.global.KwEvent
import com.kw13.lib.base.ImageHelper
import com.kw13.lib.utils.KwMultiImageSelector
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class TakePicRecyclerView : WholeShowRV {

    lateinit var myAdapter: MyAdapter

    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The getter hands out the adapter's live mutable list, so callers also see later deletions.
     */
    var photoList: List<Uri>
        get() = myAdapter.photoList2
        set(value) {
            // The contents are replaced in place because photoList2 is a val, and the selector is
            // given this same list.
            myAdapter.photoList2.clear()
            myAdapter.photoList2.addAll(value)
            myAdapter.notifyDataSetChanged()
        }


    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // With a null context ta is null, so the default add-photo drawable is kept.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.TakePicRecyclerView, defStyle, 0)
        var iconResId = R.drawable.ic_take_prescribe_add_photo
        if (null != ta) {
            // Index 0 is the first attribute in the TakePicRecyclerView styleable. If it is unset,
            // the default drawable is used.
            iconResId = ta.getResourceId(0, R.drawable.ic_take_prescribe_add_photo)
        }
        ta?.recycle()

        myAdapter = MyAdapter(iconResId)
        adapter = myAdapter
        layoutManager = GridLayoutManager(context, 3, OrientationHelper.VERTICAL, false)
        setPadding(DisplayUtils.dip2px(context, 11), 0, DisplayUtils.dip2px(context, 11), DisplayUtils.dip2px(context, 20))
    }

    /**
     * Adapter positions run as follows: photos at 0 to size-1, then the add tile when the list is
     * not full, then the example tile last.
     */
    class MyAdapter(private val addImageRes: Int) : androidx.recyclerview.widget.RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        val photoList2: ArrayList<Uri> = ArrayList()
        private val maxCount = 9

        /**
         * Example: with 2 photos, positions 0 and 1 are images, 2 is the add tile and 3 is the
         * example tile. With 9 photos, positions 0 to 8 are images and 9 is the example tile.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (isFull()) {
                if (position == photoList2.size) {
                    showGuide(holder)
                } else {
                    showImage(holder, position)
                }
            } else {
                if (position == photoList2.size) {
                    showAddImage(holder, position)
                } else if (position == photoList2.size + 1) {
                    showGuide(holder)
                } else {
                    showImage(holder, position)
                }
            }
        }

        private fun removeImage(p: Int) {
            photoList2.removeAt(p)
            // A full rebind is needed because click listeners capture the position at bind time.
            // Without it, older listeners would point at shifted indices.
            notifyDataSetChanged()
        }

        private fun launchSelector(context: Context?) {
            // The cast throws unless the item's context is an AppCompatActivity.
            val activity = context as AppCompatActivity
            KwMultiImageSelector.startMulti(activity, maxCount, photoList2)
        }

        private fun previewImage(p: Int) {
            ImageHelper.previewImages(photoList2, p)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val ctx = parent.context
            // Tile side is the screen width minus two 21dp and two 1dp margins, divided by 3. For
            // example, with 1080px, 63px and 3px, that gives (1080-126-6)/3 = 316px.
            val w = (DisplayUtils.getScreenWidth(ctx) - DisplayUtils.dip2px(ctx, 21) * 2 - DisplayUtils.dip2px(ctx, 1) * 2) / 3
            val view = parent.inflate(R.layout.item_take_precribe_select_photo)
            view.layoutParams = ViewGroup.LayoutParams(w, w)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Example: 4 photos give 4+1+1 = 6 items. A full list gives 9+1 = 10 items.
            return (if (isFull()) maxCount else photoList2.size + 1) + 1
        }

        private fun isFull(): Boolean {
            // Full means exactly maxCount photos, which is when the add tile is dropped.
            return photoList2.size == maxCount
        }

        private fun showAddImage(holder: ViewHolder, position: Int) {
            holder.delete_iv.gone()
            holder.guide_btn.gone()
            // The add tile opens the selector with the cap and the current photos.
            holder.photo_iv.onClick {
                launchSelector(holder.itemView.context)
            }
            holder.photo_iv.setImageResource(addImageRes)
        }

        private fun showImage(holder: ViewHolder, position: Int) {
            holder.delete_iv.show()
            holder.guide_btn.gone()
            // Preview and delete both use the position captured at this bind.
            holder.photo_iv.onClick { previewImage(position) }
            holder.delete_iv.onClick {
                // Only "yes" removes the photo. Cancel does nothing.
                DialogFactory.confirm((holder.itemView.context as AppCompatActivity).supportFragmentManager, "提示", "是否删除该图片？", "否", "是", object : OnOkCancelClick {
                    override fun onOk() {
                        removeImage(position)
                    }

                    override fun onCancel() {

                    }
                })

            }
            holder.photo_iv.loadImg(photoList2[position].toString())
        }

        private fun showGuide(holder: ViewHolder) {
            holder.guide_btn.show()
            holder.delete_iv.gone()
            // Both the image and the guide button open the same example.
            holder.photo_iv.onClick { showExample() }
            holder.guide_btn.onClick { showExample() }
            holder.photo_iv.setImageResource(R.drawable.ic_prescription_example_out)
        }

        private fun showExample() {
            ImageHelper.previewResImage(R.drawable.pic_prescription_example)
            // Records an analytics event each time the example is opened.
            KwEvent.onEvent("take_pic_view_eg", null)
        }

        class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val photo_iv: ImageView = itemView.findViewById(R.id.photo_iv)
            val delete_iv: View = itemView.findViewById(R.id.delete_iv)
            val guide_btn: View = itemView.findViewById(R.id.guide_btn)

            init {
                // Every photo tile gets corners rounded by the radius_6 dimension, once per
                // holder.
                ViewAttrAdapter.setRoundRectCrop(photo_iv, itemView.resources.getDimension(R.dimen.radius_6))
            }
        }
    }


}
