/*
 * Specializes the shared profile interactor: the social block is switched off, and linked systems
 * are kept alongside the stored subscriptions. loadProfileElements fetches attributes,
 * confirmation, both subscription lists and linked systems in parallel, stores them, and then
 * builds the components. updateOnlyProfileAttributes refetches only attributes and confirmation
 * and reuses the stored rest. Before a full load it therefore builds with whatever those fields
 * hold at that point, with linked systems empty.
 */
package app.tmk.profile.components

import app.auth.AccountRepository
import app.auth.AuthRepository
import app.profile.ProfileComponents
import app.profile.ProfileInteractor
import app.question.validation.AttributeValidator
import app.question.validation.RequiredAttributeValidator
import app.remote.api.ProfileApi
import app.remote.config.ConfigValues
import app.remote.config.SupportInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.client.core.domain.DateRestrictionsProvider
import app.core.Optional
import app.core.toOptional
import app.core.cache.CacheInteractor
import app.base.core.domain.feature.verification.timer.OneTimePasswordService
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.validation.Validation
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem

/**
 * Every constructor argument except profileRepo is only forwarded to the base class; profileRepo
 * is also kept for the requests below.
 */
class ProfileComponentsInteractor(
    private val profileRepo: ProfileApi,
    profileResources: SupportInfo,
    accountRepo: AccountRepository,
    authorizationRepo: AuthRepository,
    attributesRequiredUseCase: RequiredAttributeValidator,
    attributesDataCorrectUseCase: AttributeValidator,
    cacheInteractor: CacheInteractor,
    validation: Validation,
    profileUpdatePipeline: ProfileUpdatePipeline,
    verificationCodeTimer: OneTimePasswordService,
    commonResources: ConfigValues,
    dateRestrictionsProvider: DateRestrictionsProvider
) : ProfileInteractor(profileResources, profileRepo, accountRepo, authorizationRepo,
    attributesRequiredUseCase, attributesDataCorrectUseCase, cacheInteractor, validation,
    profileUpdatePipeline, commonResources, verificationCodeTimer, dateRestrictionsProvider) {

    /**
     * Fixed to false for this profile.
     */
    override fun isSocialBlockAvailable() = false

    /**
     * Written only by loadProfileElements and read by updateOnlyProfileAttributes.
     */
    private var linkedSystems: Optional<List<LinkedSystem>> = Optional.empty()

    /**
     * Attributes and their confirmation are refetched (a changed phone is not confirmed yet);
     * subscriptions and linked systems reuse the values last stored by loadProfileElements.
     */
    override fun updateOnlyProfileAttributes(): Single<ProfileComponents> {
        // Attributes arrive unwrapped here and are wrapped as a mutable copy afterwards, while
        // confirmation goes through toOptional(true) as in the full load.
        return Single.zip(profileRepo.getAttributes(), profileRepo.getProfileConfirmation().toOptional(true)) { attributes, confirmation ->
                    this.confirmation = confirmation
                    updateAndGetComponents(
                        attributes.toMutableList().toOptional(),
                        confirmation,
                        profileSubscribeAds,
                        profileSubscribeMes,
                        Optional.empty(),
                        linkedSystems)
                }

    }

    override fun getSubscribeAds(): Single<List<ProfileSubscribeAds>> {
        // Fetches on the io scheduler and maps the result through getAdsWithLogos; the result is
        // returned but not stored in profileSubscribeAds.
        return profileRepo.getAdsSubscriptions().toOptional(true)
                .map { getAdsWithLogos(it) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * All five requests run together and any failure fails the whole reload; the stored fields
     * change only once every request has succeeded.
     */
    override fun loadProfileElements(): Single<ProfileComponents> {
        return Single.zip(
            profileRepo.getAttributes().toOptional(true),
            profileRepo.getProfileConfirmation().toOptional(true),
            profileRepo.getAdsSubscriptions().toOptional(true),
            profileRepo.getMesSubscriptions().toOptional(true),
            profileRepo.getLinkedSystems().toOptional(true)
        )
        {    attributes, confirmation, subscribeAds, subscribeMes, linked ->
            this@ProfileComponentsInteractor.confirmation = confirmation
            this@ProfileComponentsInteractor.profileSubscribeAds = subscribeAds
            this@ProfileComponentsInteractor.profileSubscribeMes = subscribeMes
            linkedSystems = linked
            // The attributes Optional is unwrapped and rewrapped around a mutable copy, and holds
            // null when no value came back.
            updateAndGetComponents(Optional(attributes.value?.toMutableList()), confirmation, subscribeAds, subscribeMes, Optional.empty(), linked)
        }
    }

}
