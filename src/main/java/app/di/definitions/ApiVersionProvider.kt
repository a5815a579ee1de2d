package app.di.definitions

/**
 * The version of the account API that the app speaks, sent as the "api_ver" field.
 */
interface ApiVersionProvider {
    /**
     * A single integer; the interface sets no range or default.
     */
    val apiVersion: Int
}
