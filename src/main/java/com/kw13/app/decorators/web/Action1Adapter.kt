/*
 * Lets a Kotlin lambda be passed wherever an RxJava Action1 callback is expected.
 */
package com.kw13.app.decorators.web

import rx.functions.Action1

class Action1Adapter<T>(private val function: (T) -> Unit) : Action1<T> {
	override fun call(t: T) {
		function(t)
	}
}
