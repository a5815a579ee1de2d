/*
 * Declares the profile data contract. Rx Single and Completable calls load and refresh profile
 * snapshots, validate attributes, resend confirmations and save subscriptions. A few synchronous
 * members expose authorization and password state. Loads produce ProfileComponents, and
 * changePassword takes such a snapshot together with the password inputs and yields a
 * ProfileSaveResult.
 */
package app.profile

import io.reactivex.Completable
import io.reactivex.Maybe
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

interface ProfileRepository {

    fun updateOnlyProfileAttributes(): Single<ProfileComponents>
    fun loadProfileElements(): Single<ProfileComponents>
    fun validateAttributes(profileAttributes: List<Attribute>): Single<List<Attribute>>
    fun refreshCache(): Completable
    fun sendPhoneConfirmRepeat(): Completable
    fun sendEmailConfirmRepeat(): Completable

    /**
     * These are synchronous checks, answered without a reactive wrapper.
     */
    fun isAuthorized(): Boolean
    fun isPasswordSet(): Boolean
    /**
     * Nullable, so callers must handle the case where no settings exist.
     */
    val passwordSettings: PasswordSettings?

    fun loadProfilePhoneConfirmation(): Single<String>

    fun toggleFingerprint(): Single<Boolean>
    fun isEmailConfirmed(): Single<Boolean>

    /**
     * Returns a subscription of the same type, so callers receive the saved state back.
     */
    fun saveMesSub(subscribeMes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): Single<ProfileSubscribeMes>
    /**
     * A Maybe can complete without a value instead of emitting a list.
     */
    fun fetchActualMesSubMaybe(): Maybe<List<ProfileSubscribeMes>>
    fun saveAdsSub(subscribeAds: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Single<ProfileSubscribeAds>

    fun getSubscribeAds(): Single<List<ProfileSubscribeAds>>

    val pagination: Pair<Int, Int>

    /**
     * The linked system is nullable, so a password change can be requested without one.
     */
    fun changePassword(profileComponents: ProfileComponents, passwordChange:
    PasswordChange, passwordSet: PasswordSet, linkedSystems: LinkedSystem?):
            Single<ProfileSaveResult>

    fun getSubscrEmailResponses(subscrIdHashId: Int):
            Single<List<SetLsSubscrEmailResponse>>
}
