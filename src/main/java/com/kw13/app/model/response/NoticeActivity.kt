/*
 * Holds a notice activity's numeric id and its title, nothing more.
 */
package com.kw13.app.model.response

data class NoticeActivity(val id:Int,
                          val title:String)
