package app.remote.config

/**
 * Reports the app version and formats a value together with a number.
 */
interface ClientInfo {
    fun getAppVersion(): String
    fun format(value: String, number: Int): String

    /** The text of a meter reading sent with no value (MES_EMPTY_TRANSACTION). */
    fun getEmptyTransactionMessage(): String
}
