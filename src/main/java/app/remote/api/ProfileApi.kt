/*
 * Declares the profile's remote calls for attributes, password change, subscriptions, email
 * confirmation and linked systems, mostly as RxJava Single or Completable. Only two members have
 * default bodies here, removePhone and getLorlavanUnlinks, so implementers may omit just those
 * two. Calls that change state return Completable and report only success or an error. Calls that
 * read return Single.
 */
package app.remote.api

import io.reactivex.Completable
import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUnLinkUserResponse
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

interface ProfileApi {
    fun getSubscribeInfo(email: String): Single<ProfileSubscribeInfoExample>
    fun getAttributes(): Single<List<Attribute>>
    /**
     * Takes the same Attribute type that getAttributes emits, so attributes can be read, edited
     * and passed back.
     */
    fun saveAttributes(params: List<Attribute>): Single<Example>
    fun changePassword(passwords: PasswordChange): Completable
    /**
     * Each subscription is sent together with the mode to apply to it.
     */
    fun setMesSubscription(mesSubscribe: ProfileSubscribeMes, subscription: ProfileSubscriptionMode): Completable
    fun setAdsSubscription(adsSubscribe: ProfileSubscribeAds, subscription: ProfileSubscriptionMode): Completable
    fun clearProfileCache(): Completable
    fun getMesSubscriptions(): Single<List<ProfileSubscribeMes>>
    fun getAdsSubscriptions(): Single<List<ProfileSubscribeAds>>
    /**
     * Has the same parameter list as updateEmailSubscription: a request string, an id, an on/off
     * flag and an id name.
     */
    fun updateSubscription(
        request: String,
        id: Int,
        on: Boolean,
        idName: String,
    ): Completable
    fun updateEmailSubscription(
        request: String,
        id: Int,
        on: Boolean,
        idName: String,
    ): Completable
    fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions>
    /**
     * Takes two Boolean flags and reports only completion or an error.
     */
    fun saveEmailSubscriptions(delEnable: Boolean, type: Boolean): Completable
    fun getSubscribeEmailResults(key: Int): Single<List<SetLsSubscrEmailResponse>>
    fun requestEmailConfirmation(userId: String): Completable
    fun confirmEmail(code: String): Completable
    /**
     * The default body ignores userId and returns an already-completed Completable, so it does
     * nothing unless overridden.
     */
    fun removePhone(userId: String): Completable = Completable.complete()
    fun getProfileConfirmation(): Single<ProfileConfirmation>
    /**
     * The default emits an empty list at once, so callers see no unlinks unless an implementer
     * overrides it.
     */
    fun getLorlavanUnlinks(): Single<List<LorlavanUnLinkUserResponse>> = Single.just(emptyList())

    /** The external systems (Lorlavan) that the profile is or can be linked to (LinkedSystems). */
    fun getLinkedSystems(): Single<List<LinkedSystem>>

    /** Sets the password of a profile that has none yet (PswSet, the set-password mode). */
    fun getPswSet(password: String?): Completable
}
