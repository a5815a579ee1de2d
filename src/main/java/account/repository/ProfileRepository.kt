/*
 * Implements ProfileApi on ProfileService for profile confirmation, password change, personal
 * attributes, subscription settings and SMS codes. Each call reads the session id, or the saved
 * profile id with the API version, and usually checks success through flatMapExampleSuccess or
 * fetchResult. requestEmailConfirmation saves the phone in AppPrefsManager, and clearProfileCache
 * reads it back to send the code again, using an empty string when nothing is saved. Email
 * subscription texts come from the cached ElementApi.
 */
package account.repository

import app.di.definitions.ApiVersionProvider
import app.catalog.mapper.toQueryMap
import app.catalog.mapper.toAttributes
import app.client.common.domain.SessionProvider
import app.question.validation.ElementApi
import app.remote.api.ProfileApi
import app.remote.config.SupportInfo
import app.core.rx.flatMapExampleSuccess
import app.auth.prefs.AppPrefsManager
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileSubChange
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.mapToEntity
import ru.valledex.lkkcomu.data.api.model.response.profile.map
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode
import ru.valledex.lkkcomu.model.utils.QueryMapper

/**
 * The protected getters let subclasses read the same session id, profile id and API version.
 */
abstract class ProfileRepository(
    private val profileService: ProfileService,
    private val uiMetadataCachedRepo: ElementApi,
    private val sessionProvider: SessionProvider,
    private val profileResources: SupportInfo,
    private val appPrefsManager: AppPrefsManager,
    private val apiVersionProvider: ApiVersionProvider
) : ProfileApi {

    protected fun getSessionId() = sessionProvider.getSession()
    protected fun getProfileId() = appPrefsManager.loadId()
    protected fun getApiVersion() = apiVersionProvider.apiVersion

    override fun getProfileConfirmation(): Single<ProfileConfirmation> {
        // Only success == true takes the data path, so a null flag also gives an ApiException.
        // When data is null or empty, first() throws inside flatMap and the Single fails with that
        // exception.
        return profileService.getProfileConfirmation(getSessionId())
            .flatMap { response ->
                if (response.success == true)
                    Single.just(response.data.orEmpty().first().mapToEntity())
                else Single.error(ApiException(response.errorCode, response.errorMessage))

            }
    }

    override fun removePhone(email: String): Completable {
        // Sends the saved profile id, the given email and the API version, and keeps only the
        // completion.
        return profileService.sendEmailConfirmRepeat(appPrefsManager.loadId(), email, apiVersionProvider.apiVersion)
            .flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun setAdsSubscription(item: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Completable {
        // defer reads the session and builds the query only at subscription. Any exception from
        // QueryMapper then becomes an error signal instead of being thrown to the caller.
        return Single.defer {
            profileService.changeProfileSub(
                getSessionId(),
                getSubChangeQuery(item.map(mode))
            )
        }.flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun updateSubscription(
        idService: String,
        kdSubscr: Int,
        prSubscr: Boolean,
        nmContact: String
    ): Completable {
        // No success check is applied here. The response is discarded and only an error from the
        // call itself fails the Completable.
        return profileService.setLsSubMoe(getSessionId(), idService, kdSubscr, prSubscr, nmContact)
            .ignoreElement()

    }

    // Re-sends the SMS code to the saved confirmation phone
    override fun clearProfileCache() = requestEmailConfirmation(
        phone = appPrefsManager.loadConfirmationPhone().orEmpty()
    )

    override fun changePassword(passwordChange: PasswordChange): Completable {
        return profileService.profileChangePassword(
            session = getSessionId(),
            oldPsw  = passwordChange.oldPassword.orEmpty(),
            newPsw  = passwordChange.newPassword.orEmpty()
        ).flatMapCompletable {
            // The kdResult 135 check comes before isSuccess, so that code always yields the
            // invalid-password text from SupportInfo. Empty data makes get(0) throw, which fails
            // the Completable. Null passwords are sent as empty strings.
            when {
                it.data?.get(0)?.kdResult == 135 -> Completable.error(ApiException("135", profileResources.getInvalidPassword()))
                !it.isSuccess -> Completable.error(ApiException(it))
                else -> Completable.complete()
            }
        }
    }

    override fun updateEmailSubscription(
        idService: String,
        kdSubscr: Int,
        prSubscr: Boolean,
        nmContact: String
    ): Completable {
        // Like updateSubscription, the response body is ignored.
        return profileService.setLsSub(
            sessionProvider.getSession(),
            idService,
            kdSubscr,
            prSubscr,
            nmContact
        ).ignoreElement()
    }

    override fun getSubscribeEmailResults(idService: Int): Single<List<SetLsSubscrEmailResponse>> {
        return profileService.setLsSubscrEmail(sessionProvider.getSession(), idService)
            .compose(BaseResponse.fetchResult<SetLsSubscrEmailResponse>())
    }

    override fun getSubscribeInfo(idService: String): Single<ProfileSubscribeInfoExample> {
        return profileService.getLsPdSubscrInfo(
            sessionProvider.getSession(),
            idService
        )
    }

    override fun saveEmailSubscriptions(
        isEnableForCounters: Boolean,
        isEnableForAds: Boolean
    ): Completable {
        return profileService.emailSubscrChgFlags(
            session                       = getSessionId(),
            showCounterGroupNotifications = isEnableForCounters,
            showNews                      = isEnableForAds
        ).flatMapExampleSuccess()
            .ignoreElement()

    }

    override fun getAttributes(): Single<List<Attribute>> =
        profileService.getProfileAttributes(getSessionId())
            .flatMap { example ->
                example.data?.get(0)?.attributes?.let {
                    Single.just(it)
                } ?: Single.error(ApiException(example))
            }

    /**
     * defer converts the attributes at subscription, so conversion failures arrive as errors.
     */
    override fun saveAttributes(attrs: List<Attribute>): Single<Example> = Single.defer {
        profileService.profileChangePersonalInfo(
            session = getSessionId(),
            map = toQueryMap(attrs.toAttributes())
        )
    }.flatMapExampleSuccess()

    /**
     * Null data yields an empty list, and the success flag is not checked.
     */
    override fun getAdsSubscriptions(): Single<List<ProfileSubscribeAds>> =
        profileService.getAdSubsProfile(getSessionId())
            .map { it.data.orEmpty() }

    override fun setMesSubscription(
        item: ProfileSubscribeMes,
        mode: ProfileSubscriptionMode
    ): Completable {
        return Single.defer {
            profileService.changeLsSub(
                getSessionId(),
                getSubChangeQuery(item.map(mode))
            )
        }.flatMapExampleSuccess()
            .ignoreElement()
    }

    override fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions> {
        // The first data entry's elements are searched, with element 132 giving the counters text
        // and 133 the ads text, each taken from its first content item. Any missing level gives an
        // empty string. For example, if only 133 exists, mailingCountersMessage is empty.
        return uiMetadataCachedRepo.getExample(KD_SECTION_EMAIL_SUBSCR)
            .map { example ->
                val elements = example.data?.get(0)?.elements.orEmpty()

                val mailingCounters = elements.find { it.kdElement == 132 }
                val mailingAds = elements.find { it.kdElement == 133 }
                return@map ProfileEmailSubscriptions(
                    mailingCountersMessage = mailingCounters?.content?.firstOrNull()?.vlContent.orEmpty(),
                    mailingAdsMessage = mailingAds?.content?.firstOrNull()?.vlContent.orEmpty()
                )
            }
    }

    override fun requestEmailConfirmation(
        phone: String
    ): Completable {
        // doOnSuccess follows flatMapExampleSuccess, so the phone is saved only when that stage
        // emits a value and not on an error.
        return profileService.requestCodeOnSms(appPrefsManager.loadId(), phone, apiVersionProvider.apiVersion)
            .flatMapExampleSuccess()
            .doOnSuccess { appPrefsManager.saveConfrimationPhone(phone) }
            .ignoreElement()
    }

    /**
     * QueryMapper turns the change object into the string map sent as the request query.
     */
    private fun getSubChangeQuery(change: ProfileSubChange): HashMap<String, String> =
        QueryMapper(change).toHashMap()

    companion object {
        // Section code passed to ElementApi.getExample for the email subscription texts.
        private const val KD_SECTION_EMAIL_SUBSCR = 102
    }


}
