package core.common.base.base

/** An event's parameters from key, value pairs in turn. */
fun buildParams(vararg keysAndValues: String?): LinkedHashMap<String, String?> {
    val params = LinkedHashMap<String, String?>()
    for (i in 0 until keysAndValues.size - 1 step 2) params[keysAndValues[i] ?: ""] = keysAndValues[i + 1]
    return params
}
