package ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes

/**
 * The ways a subscription is delivered.
 */
enum class ProfileSubscriptionMode {
    /**
     * The Mes and Moe bill rows carry only EMAIL and PHYSICAL flags.
     */
    EMAIL,
    PHYSICAL,
    VIBER,
    WHATSAPP
}
