/*
 * Builds HerbDefaultSelectionViewModel with the given lifecycle observer for a ViewModelProvider.
 */
package com.kw13.app.decorators.prescription.choose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.network.KwLifecycleObserver

class HerbDefaultSelectionViewModelFactory(private val observer: KwLifecycleObserver) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so every request returns this one type.
        return HerbDefaultSelectionViewModel(observer) as T
    }
}
