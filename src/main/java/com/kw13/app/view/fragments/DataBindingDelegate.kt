/*
 * Binds an already inflated view to its generated data binding class and passes the host lifecycle
 * owner to the layout as a variable. All the other view callbacks are empty, so subclasses
 * override only the ones they need.
 */
package com.kw13.app.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kw13.lib.base.IViewDelegate

open class DataBindingDelegate<T : ViewDataBinding>(private val host: LifecycleOwner) : IViewDelegate, DefaultLifecycleObserver {
    lateinit var dataBinding: T

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The view must be non-null and come from a data binding layout, or the !! calls throw.
        dataBinding = DataBindingUtil.bind<T>(view!!)!!
        // generated binding variable id of the host
        dataBinding.setVariable(15, host)
    }

    override fun onDestroyView() {
        dataBinding.unbind();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onBackPressed() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }
}
