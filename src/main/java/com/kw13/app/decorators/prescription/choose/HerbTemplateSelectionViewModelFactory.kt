/*
 * Lets ViewModelProvider build a HerbTemplateSelectionViewModel bound to the given lifecycle
 * observer, whatever model class is requested.
 */
package com.kw13.app.decorators.prescription.choose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.network.KwLifecycleObserver

class HerbTemplateSelectionViewModelFactory(private val lifecycleObserver: KwLifecycleObserver) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return HerbTemplateSelectionViewModel(lifecycleObserver) as T
    }
}
