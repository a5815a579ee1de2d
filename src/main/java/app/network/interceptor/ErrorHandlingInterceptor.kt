/*
 * Inspects successful JSON responses that follow a success/data envelope and turns failures into
 * exceptions or app-wide broadcasts. intercept reads a copy of the body and passes it to
 * handleResponse. That method throws ApiException when success is false and BusinessException for
 * a failing kd_result in the first data entry; otherwise it returns a normalized body with empty
 * data objects removed. Requests marked with the IgnoreHandling header skip all of this, and
 * unsuccessful HTTP responses or non-JSON bodies pass through unchanged.
 */
package app.network.interceptor

import android.content.Context
import android.content.Intent
import app.Logger
import app.di.core.getInstance
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import ru.valledex.lkkcomu.domain.entity.catalog.CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.BusinessException
import java.nio.charset.Charset

class ErrorHandlingInterceptor : Interceptor {

    companion object {
        // Result codes that are not treated as business errors
        private fun getAcceptedBusinessErrors(): List<Int> {
            val codes = ArrayList<Int>()
            codes.add(1)
            codes.addAll(CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS)
            return codes
        }
    }

    /**
     * Context is resolved lazily on the first broadcast, not when the interceptor is built.
     */
    private val contextDelegate = lazy { getInstance(Context::class.java) }

    private fun getContext() = contextDelegate.value

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("IgnoreHandling") != null) {
            // The marker header is stripped so it never reaches the server.
            val cleanRequest = request.newBuilder()
                .removeHeader("IgnoreHandling")
                .build()
            return chain.proceed(cleanRequest)
        }

        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            return response
        }

        // A missing body or a non-JSON content type returns the response untouched.
        return response.body
            ?.takeIf { it.contentType()?.subtype == "json" }
            ?.let {
                it.source().let { source ->
                    source.request(Long.MAX_VALUE)
                    // request(Long.MAX_VALUE) buffers the whole body and clone reads a copy, so
                    // the original body stays readable when the response is returned unchanged.
                    source.buffer().clone()
                }
            }
            ?.readString(Charset.forName("UTF-8"))
            ?.let { bodyString -> handleResponse(chain, response, bodyString) }
            ?: run { return response }
    }

    private fun handleResponse(
        chain: Interceptor.Chain, response: Response, bodyString: String
    ): Response {
        val element = JsonParser().parse(bodyString)
        if (element.isJsonObject) {
            val jsonObject = element.asJsonObject
            if (jsonObject.has("success")) {

                val isError = !jsonObject["success"].asBoolean

                val data = getOptionalJson(jsonObject, "data")
                val secondInnerObject = data
                    ?.takeIf { it.isJsonArray }
                    ?.asJsonArray
                    ?.firstOrNull()
                    ?.asJsonObject

                val secondInnerObjectNmResult = secondInnerObject
                    ?.let { getOptionalJson(it, "kd_result") }
                    ?.let { code ->
                        try {
                            // A kd_result that is not an integer becomes -1, which lies outside
                            // 1..999 and so never counts as a business error.
                            code.asInt
                        } catch (ex: Exception) {
                            Logger.logException(ex)

                            -1
                        }
                    }

                val isBusinessError = if (jsonObject["success"].asBoolean) {
                    val code = secondInnerObjectNmResult
                    // Example: success true with kd_result 5 is a business error unless 5 is among
                    // the accepted codes; kd_result 1 or 0 is not.
                    code != null && code in 1..999 && code !in getAcceptedBusinessErrors()
                } else false

                return when {
                    // kd_result 192 takes precedence over the business-error check and is returned
                    // as a normal body.
                    jsonObject["success"].asBoolean && secondInnerObjectNmResult == 192 -> normalizeJsonBody(
                        response,
                        bodyString
                    )
                    isError -> {
                        // toString keeps Gson's JSON form, so a quoted string code such as "302"
                        // does not parse to an int and falls through to the generic ApiException.
                        val errorCode = getOptionalJson(jsonObject, "err_code")?.toString()
                        val errorMessage = getOptionalJson(jsonObject, "err_text")?.asString ?: ""
                        when (errorCode?.toIntOrNull()) {
                            302 -> {
                                broadcastUpdateRedirect(errorMessage)
                                throw ApiException(errorCode, errorMessage)
                            }
                            201 -> {
                                // Code 201 does not throw: it broadcasts and returns the original,
                                // un-normalized response.
                                broadcastFinishActivity(chain, response)
                            }
                            else -> throw ApiException(errorCode, errorMessage)
                        }
                    }
                    isBusinessError -> {
                        throw BusinessException(
                            secondInnerObjectNmResult.toString(),
                            secondInnerObject?.let { getOptionalJson(it, "nm_result") }?.asString
                                ?: ""
                        )
                    }
                    else -> {
                        normalizeJsonBody(response, bodyString)
                    }
                }
            }
        }

        return response
    }

    private fun getOptionalJson(jsonObject: JsonObject, propName: String): JsonElement? {
        return try {
            // A missing member yields null from Gson; any throwable is logged and also mapped to
            // null.
            jsonObject[propName]
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            null
        }
    }

    private fun normalizeJsonBody(response: Response, bodyString: String): Response {
        val parse = JsonParser().parse(bodyString)
        if (parse.isJsonObject) {
            val jsonObject = parse.asJsonObject
            if (jsonObject.has("data")) {
                val data = jsonObject["data"]

                if (data.isJsonArray) {
                    val dataArray = data.asJsonArray
                    // The loop walks a toList copy, so entries can be removed from dataArray while
                    // iterating. Example: data [{}, {"a":1}] becomes [{"a":1}].
                    if (dataArray.size() != 0) {
                        // Empty objects are dropped from the data array
                        for (dataJsonObject in dataArray.toList()) {
                            dataJsonObject.asJsonObject.entrySet().takeIf { it.isEmpty() }
                                ?.also {
                                    dataArray.remove(dataJsonObject)
                                }
                        }
                    }
                }
            }
        }

        // The body is re-serialized from the parsed tree with the original content type, so its
        // whitespace and formatting may differ from what the server sent.
        return response.newBuilder()
            .body(ResponseBody.create(response.body!!.contentType(), parse.toString()))
            .build()
    }

    private fun broadcastUpdateRedirect(errorMessage: String) {
        // Carries the error text and an update flag for whatever receiver listens for this action.
        Intent("update_and_redirect_auth_activity").apply {
            putExtra("UPDATE_MESSAGE_EXTRA", errorMessage)
            putExtra("NEED_UPDATE_EXTRA", true)
        }
            .let { intent -> getContext().sendBroadcast(intent) }
    }

    private fun broadcastFinishActivity(
        chain: Interceptor.Chain,
        response: Response
    ): Response {
        val intent = Intent("action_finis_activity")
        getContext().sendBroadcast(intent)
        return response
    }
}
