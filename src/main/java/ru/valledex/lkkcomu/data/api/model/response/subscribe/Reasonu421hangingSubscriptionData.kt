package ru.valledex.lkkcomu.data.api.model.response.subscribe

import com.google.gson.annotations.SerializedName

/**
 * Причина подписки
 */
data class Reasonu421hangingSubscriptionData(
    /**
     * Текст причины подписки
     */
    @SerializedName("nm_subscr_reason")
    val nmSubscrReason: String,

    /**
     * Показывать вариант для ввода причины
     */
    @SerializedName("pr_input")
    val prInput: Boolean,
)
