/*
 * Wraps a nullable list of quick-reply categories, which stays null until assigned.
 */
package com.kw13.app.model.response

class QuickReplyClassifyList {

    var list : List<QuickReplyClassify>? = null

}
