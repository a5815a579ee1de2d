package app.remote.config

/**
 * Support contact details, each returned as a String that cannot be null.
 */
interface SupportInfo {
    fun getSupportName(): String
    fun getSupportPhone(): String
    fun getSupportEmail(): String
    fun getSupportAddress(): String
    fun getSupportHours(): String
}
