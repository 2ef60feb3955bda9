package com.kw13.app.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates resid with root supplying the layout params; attachToRoot decides whether the view is
 * added to root at once.
 */
fun inflate(resid: Int, context: Context, root: ViewGroup?, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(resid, root, attachToRoot)
}
