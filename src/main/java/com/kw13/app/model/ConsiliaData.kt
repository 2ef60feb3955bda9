/*
 * Holds a consultation's title, category, patient details and visits, plus a scroll-to-bottom flag
 * and a publish-home value.
 */
package com.kw13.app.model

data class ConsiliaData(
        val title: String? = null,
        val categoryName: String? = null,
        val patientName: String? = null,
        val patientSex: String? = null,
        val patientAge: Int? = null,
        val visitData: MutableList<VisitModel> = arrayListOf(),
        var scrollToBottom: Boolean = false,
        var is_publish_home: String? = null
){
    companion object{
        /**
         * A fresh record starts with one visit from initFistVisitModel.
         */
        fun init():ConsiliaData{
            return ConsiliaData(
                    visitData = mutableListOf(
                            VisitModel.initFistVisitModel()
                    )
            )
        }
    }
}
