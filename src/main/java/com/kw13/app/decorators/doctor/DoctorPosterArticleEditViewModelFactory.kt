/*
 * Builds DoctorPosterArticleEditViewModel with the given lifecycle observer, whatever modelClass
 * is requested, since the view model needs that constructor argument.
 */
package com.kw13.app.decorators.doctor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.network.KwLifecycleObserver

class DoctorPosterArticleEditViewModelFactory (
        private val observer: KwLifecycleObserver
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DoctorPosterArticleEditViewModel(observer) as T
    }
}
