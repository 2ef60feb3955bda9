/*
 * Pairs an event key with its payload for EventOmitter.
 */
package com.kw13.app.view.fragment.myorder

data class Event<T>(val eventKey: String, val data: T)
