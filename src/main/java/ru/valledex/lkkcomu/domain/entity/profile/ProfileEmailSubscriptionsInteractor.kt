/*
 * Contract for reading the profile's email subscriptions and saving the counters and ads switches
 * asynchronously with RxJava.
 */
package ru.valledex.lkkcomu.domain.entity.profile

import io.reactivex.Completable
import io.reactivex.Single

interface ProfileEmailSubscriptionsInteractor {
    fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions>

    fun saveEmailSubscriptions(isEnableForCounters: Boolean, isEnableForAds: Boolean): Completable
}
