/*
 * Two-value state marking whether a load is running or done.
 */
package com.kw13.app.decorators.prescription.choose

enum class SimpleLoadState {
    LOADING, COMPLETE
}
