/*
 * Holds tag lists keyed by usage key and a map from those keys to labels, and turns them into
 * CommentTagGroup objects in the order the keys were inserted.
 */
package com.kw13.app.model.bean

class GetUsageTag {
    companion object {
        const val OTHER = "FrequentlyUsage"
        const val MEDICINE_USAGE_FREQUENCY = "UsageFrequency"
        const val MEDICINE_USAGE_METHOD = "UsageMethod"
        const val MEDICINE_TIME = "UsingTime"
        const val MEDICINE_USAGE_UNIT = "UsageUnit"
        const val MEDICINE_METHOD = "Decoction"
        const val MEDICINE_DOSAGE = "Dosage"
        const val MEDICINE_TABOO = "UsingRule"
    }

    lateinit var usages: LinkedHashMap<String, List<CommentTag>>
    lateinit var typeMap: HashMap<String, String>

    fun toCommentTagGroup(): List<CommentTagGroup> {
        return usages.map {
            // Keys that have no entry in typeMap produce no group. Both lateinit fields must be
            // assigned before this call, or it throws.
            typeMap[it.key]?.let { key ->
                CommentTagGroup(key, it.value)
            }
        }.filterNotNull()
    }

}
