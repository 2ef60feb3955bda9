/*
 * Holds one page of message search results, with page numbers and the overall total.
 */
package com.kw13.app.model.response

data class MessageSearchBean(val total: Int,
                             val currentPage: Int,
                             val lastPage: Int,
                             val list: List<GetRecentMessage.PatientsBean.SimpleMessageBean>)
