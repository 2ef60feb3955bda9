package unnamed

/**
 * Builds the parameter map of a buried-point click (BuriedManager.onClickEven). Pairs whose value
 * is null are left out; other values are written as strings.
 */
object BuriedParams {

    @JvmStatic
    fun mapOf(vararg pairs: Pair<String, Any?>): Map<String, String> {
        val params = HashMap<String, String>()
        for ((key, value) in pairs) {
            if (value != null) {
                params[key] = value.toString()
            }
        }
        return params
    }
}
