/*
 * Builds InquiryQuestionBaseViewModel with the given lifecycle observer for any requested class;
 * the unchecked cast assumes callers only ask for that model.
 */
package com.kw13.app.decorators.inquiry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenlenix.network.KwLifecycleObserver

class InquiryQuestionBaseViewModelFactory(private val observer: KwLifecycleObserver) : ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return InquiryQuestionBaseViewModel(observer) as T
    }
}
