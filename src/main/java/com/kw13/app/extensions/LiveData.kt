/*
 * Read-modify-write helpers that set a MutableLiveData's value from its current one.
 */
package com.kw13.app.extensions

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.update(block: (T) -> T) {
    // An unset value reaches block as null through the unchecked cast; assigning value must happen
    // on the main thread.
    this.value = block(this.value as T)
}

@Suppress("UNCHECKED_CAST")
fun <T> MutableLiveData<out List<T>?>.updateList(block: (MutableList<T>) -> List<T>) {
    (this as MutableLiveData<List<T>>).value = block(this.value?.toMutableList() ?: mutableListOf())
}
