package com.kw13.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.kw13.app.binding.ImageViewAttrAdapter

/**
 * Plays one video in place: its cover and a play button until it is tapped, the video after that.
 * Tapping the playing video pauses it; at its end the cover comes back.
 */
class SimpleVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)

    private val coverView = ImageView(context)

    private val playView = ImageView(context)

    /**
     * The video shown next; setting another one goes back to the cover.
     */
    var videoUrl: String? = null
        set(value) {
            field = value
            videoLoaded = false
            showCover()
        }

    private var videoLoaded = false

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playView.setImageResource(android.R.drawable.ic_media_play)
        addView(playView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playView.setOnClickListener { start() }
        coverView.setOnClickListener { start() }
        videoView.setOnClickListener { pause() }
        videoView.setOnCompletionListener { showCover() }
    }

    fun setCover(url: String) {
        ImageViewAttrAdapter.loadImage(coverView, url)
    }

    fun start() {
        val url = videoUrl ?: return
        if (!videoLoaded) {
            videoView.setVideoPath(url)
            videoLoaded = true
        }
        coverView.visibility = View.GONE
        playView.visibility = View.GONE
        videoView.start()
    }

    fun pause() {
        if (videoView.isPlaying) {
            videoView.pause()
        }
        playView.visibility = View.VISIBLE
    }

    /**
     * Called when the screen showing the player is paused or hidden.
     */
    fun onPause() {
        pause()
    }

    private fun showCover() {
        videoView.stopPlayback()
        videoLoaded = false
        coverView.visibility = View.VISIBLE
        playView.visibility = View.VISIBLE
    }
}
