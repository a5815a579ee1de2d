/*
 * Extends ProfileRepository with requests for subscriptions, contact confirmation, password
 * setting and linked external systems. Most methods wrap the call in Single.defer, so the session,
 * profile id and API version are read when the Single is subscribed. Replies go through
 * fetchResult, handleError or flatMapExampleSuccess. The Completable methods then drop the value
 * with ignoreElement.
 */
package app.account.repository

import app.di.definitions.ApiVersionProvider
import account.repository.ProfileRepository
import app.client.common.domain.SessionProvider
import app.question.validation.ElementApi
import app.remote.config.SupportInfo
import app.auth.prefs.AppPrefsManager
import app.core.rx.flatMapExampleSuccess
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUnLinkUserResponse
import ru.valledex.lkkcomu.data.api.service.VerificationService
import ru.valledex.lkkcomu.data.api.service.lorlavan.LorlavanInternalService
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkomu.tmk.data.api.service.TmkLkkApi

/**
 * Only the three services used here are kept as properties; the other six arguments are only
 * forwarded to ProfileRepository.
 */
class ProfileSubscribesRepository(
        private val lorlavanService: LorlavanInternalService,
        private val verificationService: VerificationService,
        private val tmkLkkApi: TmkLkkApi,
        profileService: ProfileService,
        uiMetadataCachedRepo: ElementApi,
        sessionProvider: SessionProvider,
        profileResources: SupportInfo,
        appPrefsManager: AppPrefsManager,
        apiVersionProvider: ApiVersionProvider
) : ProfileRepository(
        profileService,
        uiMetadataCachedRepo,
        sessionProvider,
        profileResources,
        appPrefsManager,
        apiVersionProvider

) {
    /**
     * Not deferred: the session id is read when this method is called. A null data field yields an
     * empty list instead of an error.
     */
    override fun getMesSubscriptions(): Single<List<ProfileSubscribeMes>> {
        return tmkLkkApi.getTmkSubsProfile(getSessionId())
                .map { it.data ?: emptyList() }
    }

    /** Confirms the contact with the code that requestEmailConfirmation had sent (PhoneConfirm). */
    override fun confirmEmail(code: String): Completable =
        Single.defer {
            // The request map is built inside defer, so getProfileId() and getApiVersion() are
            // read at each subscription; the keys id_profile and nn_code carry the given code.
            verificationService.phoneConfirmCodeSend(
                hashMapOf<String?, String?>("id_profile" to getProfileId(), "nn_code" to code), getApiVersion())
        }.flatMapExampleSuccess()
            .ignoreElement()

    /**
     * A null password is sent as an empty string; the response goes through handleError before its
     * value is dropped.
     */
    override fun getPswSet(password: String?): Completable =
        Single.defer { lorlavanService.getPswSet(getSessionId(), password.orEmpty()) }
            .flatMap { it.handleError() }
            .ignoreElement()

    /** Unlinks the profile from the external (Lorlavan) account (LorlavanUnLinkUser). */
    override fun getLorlavanUnlinks(): Single<List<LorlavanUnLinkUserResponse>> =
        Single.defer { lorlavanService.getLorlavanUnLinkUser(getSessionId()) }
            .compose(BaseResponse.fetchResult())

    /**
     * Each returned row becomes a LinkedSystem built from idItgProfile, kdSystem, nmSystem,
     * nmDescription and prEnableUnlink, in that order.
     */
    override fun getLinkedSystems(): Single<List<LinkedSystem>> =
        Single.defer { lorlavanService.getLinkedSystems(getSessionId()) }
            .compose(BaseResponse.fetchResult())
            .map { rows -> rows.map { LinkedSystem(it.idItgProfile, it.kdSystem, it.nmSystem, it.nmDescription, it.prEnableUnlink) } }
}
