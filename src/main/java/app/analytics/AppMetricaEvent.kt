/*
 * Maps each analytics event to the name string that MetricEvent exposes as eventName. The events
 * cover advertising subscriptions per channel, service orders and MES bill subscriptions.
 */
package app.analytics

import app.metrics.MetricEvent

/** Analytics events of the profile subscriptions and the services catalog. */
enum class AppMetricaEvent(override val eventName: String) : MetricEvent {
    AdEmailSubscriptionEvent("ad_email_subscription"),
    AdEmailUnsubscribeEvent("ad_email_unsubscribe"),
    AdPhoneSubscriptionEvent("ad_phone_subscription"),
    AdPhoneUnsubscribeEvent("ad_phone_unsubscribe"),
    AdViberSubscriptionEvent("ad_viber_subscription"),
    AdViberUnsubscribeEvent("ad_viber_unsubscribe"),
    AdWhatsAppSubscriptionEvent("ad_whatsapp_subscription"),
    AdWhatsAppUnsubscribeEvent("ad_whatsapp_unsubscribe"),
    OrderServiceEvent("order_service"),
    /**
     * Both MES constants report names without the Mes suffix, so the sent string differs from the
     * constant name.
     */
    SubscribeBillsAnalogMes("subscribe_bills_analog"),
    SubscribeBillsEmailMes("subscribe_bills_email")
}
