package app.domain.interactor.subscription

import app.remote.api.ProfileApi
import io.reactivex.Completable

/**
 * The subscription of a newly added personal account: with the e-mail box ticked, its bills are
 * sent to the profile's e-mail (SetLsSubscrEmail).
 */
class LsSubscriptionInteractor(private val profileApi: ProfileApi) {

    fun subscribe(idService: String, provider: Int, isEmailSubscribed: Boolean): Completable =
        if (isEmailSubscribed && idService.isNotEmpty()) {
            // idService must be a decimal number in Int range; otherwise toInt throws when
            // subscribe is called, not through the Completable.
            profileApi.getSubscribeEmailResults(idService.toInt()).ignoreElement()
        } else {
            // Without the ticked box or an idService, nothing is sent.
            Completable.complete()
        }
}
