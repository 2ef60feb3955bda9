/*
 * Sends keyed events through a single LiveData. onEvent stores the latest event, and each observer
 * filters it by key. Because LiveData keeps only the last value, a newly registered observer can
 * receive an event posted before it subscribed.
 */
package com.kw13.app.view.fragment.myorder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenlenix.interfaces.Callback1

class EventOmitter<T> : MutableLiveData<Event<T>>() {
    fun observerEvent(owner: LifecycleOwner, eventKey: String, callback: (T)->Unit) {
        observe(owner, Observer { event: Event<T> ->
            if (event.eventKey == eventKey) {
                callback.invoke(event.data)
            }
        })
    }

    fun onEvent(eventKey: String, data: T) {
        // LiveData.setValue must run on the main thread.
        value = Event(eventKey, data)
    }

    fun observerEvent(owner: LifecycleOwner, eventKey: String, callback1: Callback1<T>) {
        observe(owner, Observer { event: Event<T> ->
            if (event.eventKey == eventKey) {
                callback1.call(event.data)
            }
        })
    }

}
