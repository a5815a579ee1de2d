/*
 * Holds two mailing message texts, one for counters and one for ads.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ProfileEmailSubscriptions(
    val mailingCountersMessage: String,
    val mailingAdsMessage: String)
