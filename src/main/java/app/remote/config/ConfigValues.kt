package app.remote.config

import ru.valledex.lkkcomu.common.resources.CommonResources

/**
 * The resources of the login screen and the toolbar (the getters give resource ids), and the
 * providers' logos.
 */
interface ConfigValues : CommonResources {
    fun getRequestTimeout(): Int
    fun getMaxRetries(): Int
    fun getBaseUrl(): String
    fun getConnectTimeout(): Int
    fun getReadTimeout(): Int
    fun getPageSize(): Int

    /** The accounts tab's add button: its icon and its round background (drawable ids). */
    val addButtonIcon: Int get() = getRequestTimeout()
    val addButtonBackground: Int get() = getPageSize()
}
