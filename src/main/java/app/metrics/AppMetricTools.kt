package app.metrics

import app.Logger

/** An analytics event of the app. */
interface MetricEvent {
    val eventName: String
}

/**
 * The app's analytics reporting. No analytics service is part of this build: each event, with
 * its parameters, goes to the app's log.
 */
class AppMetricTools {

    fun reportEvent(event: MetricEvent, params: Array<String> = emptyArray()) {
        // Parameters are logged as [a, b], and no parameters as [].
        Logger.i("Analytics event ${event.eventName} ${params.joinToString(prefix = "[", postfix = "]")}")
    }

    /**
     * A null parameter is logged as an empty string.
     */
    fun track(event: MetricEvent, vararg params: String?) =
        reportEvent(event, params.map { it.orEmpty() }.toTypedArray())

    fun trackEvent(event: MetricEvent) = reportEvent(event)

    fun logEvent(event: MetricEvent) = reportEvent(event)
}
