package app.data.policy

import app.di.definitions.ApiVersionProvider

/**
 * Политика повторов.
 * @property maxRetries максимальное количество повторений
 */
object RetryPolicy : ApiVersionProvider {

    /**
     * Upper bound on how many times a request is repeated.
     */
    override val maxRetries: Int = 4

}
