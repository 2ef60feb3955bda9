/*
 * Holds one poster article's id, title, summary and two bean amounts, reward_bean and
 * share_reward_bean, and implements Serializable for Java object serialization.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class DoctorPosterArticleResult(val id: Int,
                                     val reward_bean: Int,
                                     val share_reward_bean: Int,
                                     val title: String,
                                     val summary: String
) : Serializable
