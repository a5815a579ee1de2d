/*
 * Tests DynamicUrlInterceptor by running a real OkHttp call through a client with two
 * interceptors. The interceptor under test comes first, and a second one records the request it
 * receives and answers it locally with an empty 200, so no network is used. Each test compares the
 * recorded URL with the expected one.
 */
package app.network.interceptor

import app.di.definitions.DynamicUrlProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class DynamicUrlInterceptorTest {
    /**
     * Returns the URL as the interceptor rewrote it; the provider hands back the given base URL
     * and base path unchanged.
     */
    private fun rewrite(url: String, baseUrl: String, basePath: String): String {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(DynamicUrlInterceptor(object : DynamicUrlProvider {
                override fun getDynamicBaseUrl() = baseUrl
                override fun getBasePath() = basePath
            }))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            })
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().close()
        // The call is synchronous, so sent is set before execute returns.
        return sent!!.url.toString()
    }

    /**
     * Host "mock" becomes the base URL's scheme, host and port, the path becomes the base path,
     * and the query is kept.
     */
    @Test
    fun mockHostTakesBaseUrlAndGate() {
        assertEquals(
            "http://127.0.0.1:8123/gate_mlkcomu_tmk?query=LSList",
            rewrite("https://mock/mock?query=LSList", "http://127.0.0.1:8123", "gate_mlkcomu_tmk")
        )
    }

    /**
     * The host and scheme stay the same. The "mock" segment gives way to "a", and "b" goes after
     * the remaining segment "y".
     */
    @Test
    fun gatePathReplacesMockSegmentAndAppendsTheRest() {
        assertEquals(
            "https://other.example/x/a/y/b",
            rewrite("https://other.example/x/mock/y", "http://127.0.0.1:8123", "a/b")
        )
    }
}
