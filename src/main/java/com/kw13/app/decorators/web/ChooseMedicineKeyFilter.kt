/*
 * Converter that reports whether a key contains one fixed marker string; convert only delegates to
 * the named check.
 */
package com.kw13.app.decorators.web

import com.zenlenix.interfaces.Converter

object ChooseMedicineKeyFilter : Converter<String,Boolean> {

	fun containsChooseMedicineKey(key: String): Boolean {
		// contains matches anywhere, so text before or after the marker still yields true.
		return key.contains("ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP_")
	}

	override fun convert(key: String): Boolean {
		return containsChooseMedicineKey(key)
	}
}
