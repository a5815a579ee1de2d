package ru.valledex.lkkcomu.analytics

import app.metrics.MetricEvent

/** Analytics events of the account and payment screens. */
enum class AppMetricEvent(override val eventName: String) : MetricEvent {
    /**
     * The strings, not the entry names, are what analytics receives, so renaming an entry changes
     * nothing sent.
     */
    AddingNewAccountEvent("adding_new_account"),
    ServicePaymentEvent("service_payment"),
    TelephoneNumberClickEvent("telephone_number_click")
}
