/*
 * Rewrites each outgoing request's URL from values held in DynamicUrlProvider before passing it
 * down the chain, logging the URL before and after.
 */
package app.network.interceptor

import app.Logger
import app.di.definitions.DynamicUrlProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class DynamicUrlInterceptor(private val dynamicUrlProvider: DynamicUrlProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url
        Logger.e("Url before: $url")

        val builder = url.newBuilder()

        if (url.host == "mock") {
            // The dynamic base URL must parse, otherwise the !! throws; only its scheme, host and
            // port are taken.
            val mockUrl = dynamicUrlProvider.getDynamicBaseUrl().toHttpUrlOrNull()!!
            builder.scheme(mockUrl.scheme)
                .host(mockUrl.host)
                .port(mockUrl.port)
        }

        // The first part of the path takes the place of the "mock" segment, the rest is appended
        val mockIndex = url.pathSegments.indexOf("mock")
        // Runs for every request, not only mock hosts. Example: path /mock/getData with base path
        // api/v1 becomes /api/getData/v1, since the later pieces are appended at the end.
        dynamicUrlProvider.getBasePath().split("/").forEachIndexed { index, s ->
            if (index == 0 && mockIndex >= 0) {
                builder.setPathSegment(mockIndex, s)
            } else {
                builder.addPathSegment(s)
            }
        }
        val newUrl = builder.build()
        Logger.e("Url after: $newUrl")

        return chain.proceed(
            chain.request()
                .newBuilder()
                .url(newUrl)
                .build()
        )
    }
}
