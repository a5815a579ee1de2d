/*
 * Implements the interactor by passing each call to ProfileApi with its arguments unchanged,
 * adding only the IO scheduler.
 */
package ru.valledex.lkkcomu.domain.entity.profile

import app.remote.api.ProfileApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProfileEmailSubscriptionsInteractorImpl(private val profileRepo: ProfileApi): ProfileEmailSubscriptionsInteractor {
    override fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions> {
        // subscribeOn moves subscription to the IO scheduler; no observeOn is set, so callers pick
        // the thread that handles results.
        return profileRepo.getEmailSubscriptions().subscribeOn(Schedulers.io())
    }

    override fun saveEmailSubscriptions(isEnableForCounters: Boolean, isEnableForAds: Boolean): Completable {
        return profileRepo.saveEmailSubscriptions(isEnableForCounters, isEnableForAds).subscribeOn(Schedulers.io())
    }
}
