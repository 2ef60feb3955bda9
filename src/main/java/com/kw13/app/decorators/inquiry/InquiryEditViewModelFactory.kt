/*
 * Builds an InquiryEditViewModel from the given launch type and observer for any requested class,
 * using an unchecked cast.
 */
package com.kw13.app.decorators.inquiry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.network.KwLifecycleObserver

class InquiryEditViewModelFactory(private val launchType:String, private val observer: KwLifecycleObserver) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return InquiryEditViewModel(launchType,observer) as T
    }
}
