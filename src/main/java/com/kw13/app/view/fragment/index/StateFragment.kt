package com.kw13.app.view.fragment.index

/**
 * A main tab whose child page depends on the doctor's certification state. The main screen asks it
 * to update when the doctor's profile changes.
 */
interface StateFragment {
    fun updateChildFragment()
}
