package com.kw13.lib.databinding;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models; T is the kind of data the model holds.
 */
public class KwViewModel<T> extends ViewModel {
}
