package app.client.core.ui.base

/** A screen part that can be switched on and off by its host. */
interface Toggleable {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
