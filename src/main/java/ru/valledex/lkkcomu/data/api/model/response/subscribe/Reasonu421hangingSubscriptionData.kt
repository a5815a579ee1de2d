package ru.valledex.lkkcomu.data.api.model.response.subscribe

import q4.c_2

/**
 * Причина подписки
 */
data class Reasonu421hangingSubscriptionData(
    /**
     * Текст причины подписки
     */
    @c_2("nm_subscr_reason")
    val nmSubscrReason: String,

    /**
     * Показывать вариант для ввода причины
     */
    @c_2("pr_input")
    val prInput: Boolean,
)
