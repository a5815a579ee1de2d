/*
 * Declares three string values, URL, label and key, that implementations supply.
 */
package app.config

/**
 * Server settings.
 */
interface Settings {
    fun getUrl(): String
    fun getLabel(): String
    fun getKey(): String
}
