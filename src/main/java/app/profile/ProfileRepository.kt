package app.profile

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.model.pojo.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * Profile data and settings, subscriptions, linked systems and password changes.
 */
interface ProfileRepository {

    fun loadProfile(): Single<ProfileComponents>
    /**
     * Unlike loadProfile, this is a separate entry point for fetching the profile again.
     */
    fun reloadProfile(): Single<ProfileComponents>
    fun updateAttributes(profileAttributes: List<Attribute>): Single<List<Attribute>>
    fun refreshCache(): Completable
    fun syncProfile(): Completable
    fun syncLinkedSystems(): Completable

    /**
     * These checks return immediately instead of through Rx types.
     */
    fun isAuthorized(): Boolean
    fun isPasswordSet(): Boolean
    fun getPasswordSettings2(): PasswordSettings

    fun getProfileName(): Single<String>

    fun isPhoneConfirmed(): Single<Boolean>
    fun isEmailConfirmed(): Single<Boolean>

    fun updateSubscribeMes(subscribeMes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): Single<ProfileSubscribeMes>
    fun observeSubscribeMes(): Flowable<List<ProfileSubscribeMes>>
    fun updateSubscribeAds(subscribeAds: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Single<ProfileSubscribeAds>

    fun getSubscribeAds(): Single<List<ProfileSubscribeAds>>

    /**
     * Returns two ints as a pair; callers read them positionally.
     */
    fun getPagination(): Pair<Int, Int>

    /**
     * Takes the current profile, the password change and set payloads, and one linked system.
     * Reports through ProfileSaveResult whether phone confirmation is still needed.
     */
    fun changePassword(profileComponents: ProfileComponents, passwordChange:
    PasswordChange, passwordSet: PasswordSet, linkedSystems: LinkedSystem):
            Single<ProfileSaveResult>

    fun getSubscrEmailResponses(subscrIdHashId: Int):
            Single<List<SetLsSubscrEmailResponse>>
}
