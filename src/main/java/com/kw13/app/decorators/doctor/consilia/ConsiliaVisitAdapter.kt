/*
 * Shows a list of diagnosis or history entries in which each item is either an editable text input
 * or an image, picking the layout from the item's type (Text and Prescription share the input
 * layout). Input views get their focus, click and delete-key listeners once, when the holder is
 * created. Binding then fills in the text, hint or image. While an input row is attached to the
 * window, a TextWatcher writes every edit back into the item's value and tags the EditText so
 * other code can locate it. On detach that watcher is taken off again, found through the stored
 * tag. The owner talks back to its host only through the four nullable callbacks, which are read
 * at event time.
 */
package com.kw13.app.decorators.doctor.consilia

import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.imageloader.ImageLoader
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.model.ConsiliaAdapterInsertItem
import com.kw13.app.model.ConsiliaAdapterInsertType

class ConsiliaVisitAdapter(
    private val key: String,
    private val currentAdapterPosition: Int
) : AbsBaseRVAdapter<ConsiliaAdapterInsertItem, UniversalRVVH>() {

    /**
     * Receives the adapter position captured when the image row was last bound.
     */
    var onDeleteImg: ((Int) -> Unit)? = null
    var onInputFocusChange: ((View, Boolean) -> Unit)? = null
    /**
     * Receives the input's whole text as it is when a delete key goes down, before the EditText
     * applies that key.
     */
    var onInputDelete: ((mention: String) -> Unit)? = null
    var onImgClick: ((image:Uri)->Unit)? = null

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMG = 1
    }

    /**
     * onCreateViewHolder reads this map with !!, so any view type other than these two throws
     * there.
     */
    private val layoutIds = mapOf(
        TYPE_TEXT to R.layout.item_consilia_edit_diagnose_input,
        TYPE_IMG to R.layout.item_consilia_edit_diagnose_img
    )

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so adding a constant to ConsiliaAdapterInsertType needs a
        // matching branch here.
        return when (getItem(position).type) {
            ConsiliaAdapterInsertType.Img -> TYPE_IMG
            ConsiliaAdapterInsertType.Text, ConsiliaAdapterInsertType.Prescription -> TYPE_TEXT
        }
    }

    override fun onBindViewHolder(holder: UniversalRVVH, position: Int) {
        when (getItemViewType(position)) {
            TYPE_IMG -> bindImg(holder, position)
            TYPE_TEXT -> bindText(holder, position)
        }
    }

    private fun bindImg(rvvh: UniversalRVVH, position: Int) {
        val item = getItem(position)
        val imgView = rvvh.getView(com.kw13.app.appmt.R.id.iv_img) as ImageView
        imgView.context.run {
            // Target display width is the screen width less 40dp; for example, on a 1080px screen
            // where 40dp is 120px, width is 960px.
            DisplayUtils.getScreenWidth(this) - DisplayUtils.dip2px(this, 40)
        }.also { width ->
            imgView.layoutParams.also { params ->
                ImageLoader.get(imgView)
                    .asBitmap()
                    .load(if (CheckUtils.isAvailable(item.value)) item.value else (item.hint as Uri?).toString())
                    .into(imgView, object : ImageLoader.Listener<Bitmap> {
                        override fun onLoadSuccess(bitmap: Bitmap) {
                            // The bitmap's aspect ratio keeps the image unstretched: an 800x600
                            // bitmap gives scale 1.333, so a 960px width yields a 720px height.
                            val scale = bitmap.width.toFloat() / bitmap.height
                            params?.also { currentLayoutParams ->
                                imgView.layoutParams = currentLayoutParams.also {
                                    it.height = (width / scale).toInt()
                                }
                            }
                        }

                        override fun onLoadFailed() {

                        }
                    })
            }
        }
        rvvh.setOnClickListener(com.kw13.app.appmt.R.id.lly_delete, View.OnClickListener {
            onDeleteImg?.invoke(position)
        })
        rvvh.setOnClickListener(View.OnClickListener {
            // A tap on the row reports the same source used for loading: the parsed value, or else
            // the Uri in hint.
            val uri = if (CheckUtils.isAvailable(item.value)) Uri.parse(item.value) else item.hint as Uri
            onImgClick?.invoke(uri)
        })
    }

    private fun bindText(rvvh: UniversalRVVH, position: Int) {
        val item = getItem(position)
        val inputView = rvvh.getView(R.id.et_text) as EditText
        // Text rows expect hint to be a String or null; it is applied only when CheckUtils accepts
        // it.
        inputView.setText(item.value)
        (item.hint as String?).also { hint ->
            if (CheckUtils.isAvailable(hint)) {
                inputView.hint = hint
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalRVVH {
        val context = parent.context
        val layoutId = layoutIds[viewType]!!
        // Listeners are added per holder, not per bind, so they survive recycling and always call
        // whatever callback is assigned at that moment.
        return UniversalRVVH.getHolder(context, parent, layoutId).also { rvvh ->
            if (viewType == TYPE_TEXT) {
                (rvvh.getView(R.id.et_text) as EditText).also { inputView ->
                    inputView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                        override fun onFocusChange(v: View, hasFocus: Boolean) {
                            onInputFocusChange?.invoke(v,hasFocus)
                        }
                    })
                    // A tap on an input that already has focus fires no focus change, so the click
                    // is reported as gaining focus too.
                    inputView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                                onInputFocusChange?.invoke(v, true)
                        }
                    })
                    inputView.setOnKeyListener { v, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                val mention = inputView.text.toString()
                                onInputDelete?.invoke(mention)
                            }
                        }
                        // Returning false leaves the key unconsumed, so the EditText still deletes
                        // the character.
                        return@setOnKeyListener false
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: UniversalRVVH) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == TYPE_TEXT) {
            (holder.getView(R.id.et_text) as EditText).also { input ->
                getItem(holder.getAbsoluteAdapterPosition()).also { item ->
                    // keeps the item's value in sync with the input
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            item.value = s.toString()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }.also {
                        input.addTextChangedListener(it)
                        // These tags let code outside the adapter tell which list (key), which
                        // outer position and which item position an input belongs to; the label
                        // depends only on whether key is "diagnoses".
                        input.setTag(R.id.consilia_tag_input, if ("diagnoses" == key) "DiagnosesInputItem" else "HistoryInputItem")
                        // Keeping the watcher in a tag is what lets onViewDetachedFromWindow
                        // remove it; otherwise a recycled EditText would keep writing into the old
                        // item.
                        input.setTag(R.id.consilia_tag_text_watcher, it)
                        input.setTag(R.id.consilia_tag_adapter_target, key)
                        input.setTag(R.id.consilia_tag_adapter_position, currentAdapterPosition)
                        input.setTag(R.id.consilia_tag_item_position, holder.getAbsoluteAdapterPosition())
                    }
                }
            }

        }
    }

    override fun onViewDetachedFromWindow(holder: UniversalRVVH) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == TYPE_TEXT) {
            (holder.getView(R.id.et_text) as EditText).also { inputView ->
                (inputView.getTag(R.id.consilia_tag_text_watcher) as TextWatcher?)?.also {
                    inputView.removeTextChangedListener(it)
                }
            }
        }
    }
}
