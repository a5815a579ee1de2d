package app.account.repository

import app.di.definitions.ApiVersionProvider
import account.repository.ProfileRepository
import app.client.common.domain.SessionProvider
import app.question.validation.ElementApi
import app.remote.config.SupportInfo
import app.auth.prefs.AppPrefsManager
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkomu.tmk.data.api.service.TmkLkkApi

/**
 * Overrides only the subscriptions call; everything else comes from ProfileRepository with the
 * passed dependencies.
 */
class ProfileSubscribesRepository(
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
     * A null data field is turned into an empty list, so callers never get null;
     * BaseResponse.fetchResult is not applied here, so server error fields are not checked.
     */
    override fun getMesSubscriptions(): Single<List<ProfileSubscribeMes>> {
        return tmkLkkApi.getTmkSubsProfile(sessionId)
                .map { it.data ?: emptyList() }
    }
}
