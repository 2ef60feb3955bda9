/*
 * Adapts the loader library's RequestManagerProvider to Glide. Each overload forwards its view,
 * activity, fragment or context straight to GlideApp.with. Requests are thus tied to that owner's
 * lifecycle and use the options set in GlideConfiguration.
 */
package com.kw13.app.util.glide

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.zenlenix.imageloader.BaseImageLoader
import com.bumptech.glide.RequestManager

class GlideRequestManagerProvider : BaseImageLoader.RequestManagerProvider {
    override fun with(view: View): RequestManager {
        return GlideApp.with(view)
    }

    override fun with(activity: Activity): RequestManager {
        return GlideApp.with(activity)
    }

    override fun with(fragment: Fragment): RequestManager {
        return GlideApp.with(fragment)
    }

    override fun with(context: Context): RequestManager {
        return GlideApp.with(context)
    }

    override fun with(fragmentActivity: FragmentActivity): RequestManager {
        return GlideApp.with(fragmentActivity)
    }
}
