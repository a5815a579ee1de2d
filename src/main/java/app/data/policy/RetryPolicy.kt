package app.data.policy

import app.di.definitions.ApiVersionProvider

/**
 * Версия API, которую приложение передаёт серверу.
 * @property apiVersion значение поля api_ver запросов
 */
object RetryPolicy : ApiVersionProvider {

    /**
     * The API version sent with the requests that take api_ver.
     */
    override val apiVersion: Int = 4

}
