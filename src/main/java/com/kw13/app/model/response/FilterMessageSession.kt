/*
 * Holds a message session list with its unread count and filter tags, and looks up one tag's
 * new-message count by key.
 */
package com.kw13.app.model.response

class FilterMessageSession {
    var unread_count = 0
    var list: MutableList<GetRecentMessage.PatientsBean.SimpleMessageBean>? = null

    var tags: MutableList<FilterTag>? = null
    /**
     * Returns the new_count of the first tag whose key matches, or 0 when tags is null or no tag
     * matches.
     */
    fun getFilterCount(key: String): Int {
        if (tags == null) {
            return 0
        }
        for (tag in tags!!) {
            if (tag.key == key) {
                return tag.new_count
            }
        }
        return 0
    }
}
