package app.di.definitions

/**
 * Where DynamicUrlInterceptor sends the requests written for the "mock" host: the server's base URL and the
 * gate path. The application implements it.
 */
interface DynamicUrlProvider {
    /**
     * The server that takes the place of the "mock" host in rewritten requests.
     */
    fun getDynamicBaseUrl(): String
    fun getBasePath(): String
}
