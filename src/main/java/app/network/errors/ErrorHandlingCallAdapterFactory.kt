/*
 * Wraps Retrofit's RxJava2 call adapters so failures of Observable, Flowable, Single, Maybe and
 * Completable calls are logged before reaching subscribers. get obtains an adapter from the
 * scheduler-bound Rx factory and wraps it; adapt lets that adapter build the reactive type, then
 * attaches an error hook that logs the Call's request and re-emits the error through
 * parseThrowable. The private constructor leaves create as the only way to build one.
 */
package app.network.errors

import app.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.Request
import okio.Buffer
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type
import java.util.Locale

class ErrorHandlingCallAdapterFactory private constructor(
    scheduler: Scheduler
) : CallAdapter.Factory() {

    private val rxJavaFactory = RxJava2CallAdapterFactory.createWithScheduler(scheduler)

    companion object {
        @JvmStatic
        fun create(scheduler: Scheduler): CallAdapter.Factory {
            return ErrorHandlingCallAdapterFactory(scheduler)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returns null when the Rx factory cannot handle the return type, letting Retrofit try the
        // next registered factory; the cast only widens the generic types so the wrapper can
        // forward to the delegate.
        return rxJavaFactory[returnType, annotations, retrofit]?.let {
            ErrorHandlingCallAdapter(it as CallAdapter<Any, Any>)
        }
    }

    private inner class ErrorHandlingCallAdapter(
        private val delegate: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        override fun responseType() = delegate.responseType()

        override fun adapt(call: Call<Any>): Any {
            // Each Rx type gets its own onErrorResumeNext that logs and then re-emits the error,
            // so subscribers still see the failure; any other result is returned untouched.
            return when (val res = delegate.adapt(call)) {
                is Observable<*> -> res.onErrorResumeNext(Function { throwable: Throwable ->
                    logCallError(call, throwable)
                    Observable.error(parseThrowable(throwable))
                })
                is Flowable<*> -> res.onErrorResumeNext(Function { throwable: Throwable ->
                    logCallError(call, throwable)
                    Flowable.error(parseThrowable(throwable))
                })
                is Single<*> -> res.onErrorResumeNext(Function { throwable: Throwable ->
                    logCallError(call, throwable)
                    Single.error(parseThrowable(throwable))
                })
                is Maybe<*> -> res.onErrorResumeNext(Function { throwable: Throwable ->
                    logCallError(call, throwable)
                    Maybe.error(parseThrowable(throwable))
                })
                is Completable -> res.onErrorResumeNext {
                    logCallError(call, it)
                    Completable.error(parseThrowable(it))
                }
                else -> res
            }
        }
    }

    /**
     * Returns "Empty body" when there is none; otherwise writes the body into an in-memory Buffer,
     * which use closes afterwards, and decodes it as UTF-8.
     */
    private fun requestBodyToString(request: Request): String {
        if (request.body == null) {
            return "Empty body"
        }
        return Buffer().use { buffer ->
            request.newBuilder().build().body?.writeTo(buffer)
            buffer.readUtf8()
        }
    }

    private fun logCallError(call: Call<Any>, throwable: Throwable) {
        val request = call.request()
        // Headers are rebuilt without Authorization and Request-Tag before formatting, leaving the
        // request's own headers as they were.
        val errorMessage = String.format(
            Locale.US,
            "HttpException.\nError Message: %s\nRequest Method: %s, Url: %s\nHeaders: %s\nRequest Body: %s",
            throwable.message,
            request.method,
            request.url,
            request.headers
                .newBuilder()
                .removeAll("Authorization")
                .removeAll("Request-Tag")
                .build(),
            requestBodyToString(request)
        )
        Logger.error(errorMessage, throwable)
    }

    private fun parseThrowable(throwable: Throwable): Throwable {
        return when (throwable) {
            else ->
                throwable
        }
    }
}
