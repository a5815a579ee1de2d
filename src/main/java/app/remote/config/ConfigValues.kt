package app.remote.config

/**
 * Network configuration values; maxRetries is a property, the rest are getters.
 */
interface ConfigValues {
    fun getRequestTimeout(): Int
    val maxRetries: Int
    fun getBaseUrl(): String
    fun getConnectTimeout(): Int
    fun getReadTimeout(): Int
    fun getPageSize(): Int
    fun getScaledValue(percent: Int): Int
}
