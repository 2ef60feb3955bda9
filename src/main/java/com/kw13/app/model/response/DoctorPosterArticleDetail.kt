/*
 * Immutable holder for one article's id, title, summary, full content and the id of its doctor.
 */
package com.kw13.app.model.response

data class DoctorPosterArticleDetail(val id: Int,
                                     val title: String,
                                     val summary: String,
                                     val content: String,
                                     val doctor_id: Int)
