/*
 * Lists Headlines items through data binding and forwards share and love taps to an
 * OnOptionListener. Each holder installs its two click listeners once, when it is created. These
 * listeners read the clicked view's tag as the Headlines item, so those views must carry the
 * current item in their tag or the cast throws. The last row hides its divider and gets a
 * bottom-rounded background, while every other row shows the line on a white background.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemHeadlinesBinding
import com.kw13.app.model.response.Headlines

class HeadlinesAdapter(
    private val optionListener: OnOptionListener
) :
    BaseAdapter<HeadlinesAdapter.HeadlinesViewHolder, Headlines>() {
    private fun isLastPosition(position: Int): Boolean {
        // With 5 items only position 4 counts as last.
        return position == itemCount - 1
    }

    override fun onBindViewHolder(holder: HeadlinesViewHolder, position: Int, data: Headlines) {
        holder.onBind(position, data, isLastPosition(position))
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HeadlinesViewHolder {
        return HeadlinesViewHolder(
            inflater.inflate(R.layout.item_headlines, parent, false), optionListener
        )
    }


    class HeadlinesViewHolder(view: View, private val optionListener: OnOptionListener) : RecyclerView.ViewHolder(view) {
        val binding: ItemHeadlinesBinding = ItemHeadlinesBinding.bind(view)

        init {
            binding.shareListener = View.OnClickListener { v: View ->
                optionListener.onShare(v.tag as Headlines, v)
            }
            binding.loveListener = View.OnClickListener { v: View ->
                optionListener.onLove(
                    v.tag as Headlines
                )
            }
        }

        fun onBind(position: Int, data: Headlines, isLastPosition: Boolean) {
            binding.headlines = data
            binding.executePendingBindings()

            // Both branches set the line and the background, so a recycled holder never keeps the
            // last row's styling.
            if (isLastPosition) {
                binding.line.visibility = View.GONE
                binding.root.setBackgroundResource(R.drawable.bg_circle_corner_bottom_8)
            } else {
                binding.line.visibility = View.VISIBLE
                binding.root.setBackgroundColor(Color.WHITE)
            }
        }
    }

    interface OnOptionListener {
        fun onShare(data: Headlines, view: View)
        fun onLove(data: Headlines)
    }
}
