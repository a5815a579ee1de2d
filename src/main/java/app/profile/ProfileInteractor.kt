/*
 * Runs profile operations behind ProfileRepository by combining the remote profile API, the auth
 * and account repositories, validators and a cache, mostly as RxJava streams scheduled on the io
 * scheduler. updateAndGetComponents loads the state: it attaches confirmation and logos, splits
 * the attributes into email, phone and the rest, and keeps a copied snapshot in componentsAttrs.
 * Later calls read that snapshot, so confirmation resends, the password-set check and change
 * detection all depend on it having been filled first. A save runs change detection, validation
 * and the upload, then an optional password set, an optional password change and linked-system
 * unbinding, in that order.
 */
package app.profile

import app.auth.AccountRepository
import app.auth.AuthRepository
import app.client.core.domain.DateRestrictionsProvider
import app.core.Optional
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import app.client.core.domain.error.toApiException
import app.core.cache.CacheInteractor
import app.question.validation.AttributeValidator
import app.question.validation.RequiredAttributeValidator
import app.base.core.domain.feature.verification.timer.OneTimePasswordService
import app.client.core.domain.log
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import app.remote.api.ProfileApi
import app.remote.config.ConfigValues
import app.remote.config.SupportInfo
import app.core.toOptional
import app.client.core.domain.validation.Validation
import app.client.core.domain.validation.rules.EqualsValidationRule
import app.client.core.domain.validation.rules.NotEqualsValidationRule
import app.di.definitions.Constants
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.entity.lorlavan.PswSetCheck
import ru.valledex.lkkcomu.domain.exceptions.FingerprintException
import ru.valledex.lkkcomu.domain.exceptions.SubscriptionRestrictException
import ru.valledex.lkkcomu.model.pojo.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

abstract class ProfileInteractor(
        private val profileResources: SupportInfo,
        private val profileRepo: ProfileApi,
        private val accountRepo: AccountRepository,
        private val authorizationRepo: AuthRepository,
        private val attributesRequiredUseCase: RequiredAttributeValidator,
        private val attributesDataCorrectUseCase: AttributeValidator,
        private val cacheInteractor: CacheInteractor,
        private val validation: Validation,
        private val profileUpdatePipeline: ProfileUpdatePipeline,
        private val commonResources: ConfigValues,
        private val verificationCodeTimer: OneTimePasswordService,
        private val dateRestrictionsProvider: DateRestrictionsProvider) : ProfileRepository {

    lateinit var confirmation: Optional<ProfileConfirmation>
    lateinit var profileSubscribeAds: Optional<List<ProfileSubscribeAds>>
    lateinit var profileSubscribeMes: Optional<List<ProfileSubscribeMes>>

    /**
     * Receives each new fingerprint setting from toggleFingerprint; it has no initial value, so a
     * subscriber sees nothing until the first toggle.
     */
    private val fingerprintAvailabilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override val passwordSettings: PasswordSettings?
        get() = authorizationRepo.systemSettings.passwordSettings

    override fun isAuthorized(): Boolean = authorizationRepo.isAuthorized()

    /** The password counts as set unless the last loaded profile says it still has to be set. */
    override fun isPasswordSet(): Boolean =
        componentsAttrs.get()?.pswSetCheck?.value?.firstOrNull()?.needSetPassword != true

    /**
     * Taken fresh from the provider on every read, never cached here.
     */
    override val pagination: Pair<Int, Int>
        get() = dateRestrictionsProvider.getDateRestrictions()

    /**
     * Snapshot written only by updateAndGetComponents and read by the resend methods,
     * isPasswordSet and componentsChangedResult; it stays null until the first load, and an atomic
     * reference lets the io-thread streams read it safely.
     */
    private val componentsAttrs = AtomicReference<ProfileComponents>()

    abstract fun isSocialBlockAvailable(): Boolean

    /** The server's per-subscription change permission (fUseChange) is honoured. */
    protected open fun supportsSubscriptionRestriction(): Boolean = true



    /**
     * Clears the cached accounts and the selected account, then logs out; the second block
     * (first-launch flag, auto-auth data, app exit) runs only if the logout Completable completes.
     * Both steps are deferred, so nothing happens until subscription.
     */
    override fun refreshCache(): Completable {
        return Completable.defer {
            cacheInteractor.clearAccounts()
            accountRepo.accountToAct = null
            authorizationRepo.logout()
        }.andThen(Completable.defer {
            accountRepo.setFirstAccountsScreenLaunch(true)
            authorizationRepo.clearAutoAuthData()
            authorizationRepo.appExit()
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Flips the persisted fingerprint flag and emits the new value to the subject and to the
     * caller, e.g. enabled true becomes false and false is emitted. If the device reports
     * fingerprint as unavailable, it fails with the configured message and leaves the flag
     * unchanged.
     */
    override fun toggleFingerprint(): Single<Boolean> {
        return Single.defer {
            if (authorizationRepo.isFingerPrintAvailable) {
                val enabled = !authorizationRepo.isFingerPrintEnabled
                authorizationRepo.saveFingerPrintEnable(enabled)
                fingerprintAvailabilitySubject.onNext(enabled)
                Single.just(enabled)
            } else {
                Single.error(FingerprintException(profileResources.getUnavailableFingerprintMessage()))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun isEmailConfirmed(): Single<Boolean> = Single.fromCallable { authorizationRepo.isFingerPrintEnabled }
                .subscribeOn(Schedulers.io())

    /**
     * The required-field check runs first; if it fails, the data-correctness validator is never
     * subscribed, so a single save reports only one kind of error.
     */
    override fun validateAttributes(attrs: List<Attribute>): Single<List<Attribute>> =
            attributesRequiredUseCase
                    .checkAttributes(Pair(attrs, DataValidationExceptionType.PROFILE_FORMS_REQUIRED))
                    .andThen(attributesDataCorrectUseCase.validate(Pair(attrs, DataValidationExceptionType.PROFILE_FORMS_VALID)))

    /**
     * Picks the first phone-domain attribute from a fresh server fetch, not from the snapshot; it
     * yields an empty string when there is none or when its value is null.
     */
    override fun loadProfilePhoneConfirmation(): Single<String> = profileRepo.getAttributes().map { attributes ->
            attributes.firstOrNull { it.isPhoneDomain() }?.value.orEmpty()
        }

    override fun sendPhoneConfirmRepeat(): Completable {
        return Completable.defer {
            // Reads the phone attribute from the snapshot, so updateAndGetComponents must have
            // run; otherwise the !! below throws, and defer turns that into the Completable's
            // error.
            val phoneAttr = componentsAttrs.get()?.attrs?.get(arrayListOf())
                    ?.firstOrNull { it.isPhoneDomain() }
            profileRepo.requestEmailConfirmation(phoneAttr!!.value ?: "")
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                // The code timer starts only after the request completes, so a failed request does
                // not start the countdown.
                verificationCodeTimer.start()
            }
    }

    override fun sendEmailConfirmRepeat(): Completable {

        return Completable.defer {
            // Also depends on the snapshot; a missing email-domain attribute makes the !! below
            // throw, which surfaces as an error of this Completable.
            val emailAttr = componentsAttrs.get()?.attrs?.get(arrayListOf())
                    ?.firstOrNull { it.isEmailDomain() }
            profileRepo.removePhone(emailAttr!!.value ?: "")
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                // On success, asks the pipeline for a full profile reload instead of patching
                // local state.
                profileUpdatePipeline.sendEvent(UpdateEvent.FULL_UPDATE)
            }
    }

    override fun saveMesSub(mes: ProfileSubscribeMes, mode: ProfileSubscriptionMode): Single<ProfileSubscribeMes> {
        return Single.defer {
            // In EMAIL mode a null nmEmail also fails, because the comparison is against true, not
            // just a failed match.
            if (mode == ProfileSubscriptionMode.EMAIL && mes.nmEmail?.matches(Constants.REGEX_EMAIL) != true) {
                return@defer Single.error(Throwable("Введите корректные данные для изменения адреса подписки"))
            }

            // Only an explicit false blocks the change; a null fUseChange is allowed through.
            if (supportsSubscriptionRestriction() && mes.fUseChange == false) {
                return@defer Single.error(SubscriptionRestrictException())
            }
            // Emits the same subscription object once the request completes, so callers keep their
            // local instance.
            profileRepo.setMesSubscription(mes, mode)
                    .toSingleDefault(mes)
        }
    }

    override fun getSubscrEmailResponses(id: Int): Single<List<SetLsSubscrEmailResponse>> {
        return profileRepo.getSubscribeEmailResults(id)
    }

    /**
     * Sets logos on the given items in place and returns the same list, or an empty list when the
     * Optional is empty.
     */
    fun getAdsWithLogos(add: Optional<List<ProfileSubscribeAds>>): List<ProfileSubscribeAds> {
        add.value?.forEach {
            it.logoImg = commonResources.getLogoRes(it.kdProvider)
        }
        return add.get(emptyList())
    }

    override fun saveAdsSub(ads: ProfileSubscribeAds, mode: ProfileSubscriptionMode): Single<ProfileSubscribeAds> {
        return profileRepo.setAdsSubscription(ads, mode)
                .toSingleDefault(ads)
                .subscribeOn(Schedulers.io())
    }

    fun updateAndGetComponents(
            attrs: Optional<MutableList<Attribute>>,
            profileConfirmation: Optional<ProfileConfirmation>,
            add: Optional<List<ProfileSubscribeAds>>,
            mes: Optional<List<ProfileSubscribeMes>>,
            moe: Optional<List<ProfileSubscribeMoe>>,
            linkedSystems: Optional<List<LinkedSystem>> = Optional.empty(),
            pswSetCheck: Optional<List<PswSetCheck>> = Optional.empty()): ProfileComponents {
        // Every email and phone attribute gets the same confirmation object; other attributes are
        // left unchanged.
        if (profileConfirmation.isPresent()) {
            val currentConfirmation = profileConfirmation.value!!
            attrs.get(arrayListOf())
                    .filter { it.isEmailDomain() || it.isPhoneDomain() }
                    .forEach { it.profileConfirmation = currentConfirmation }
        }
        // Logos are set in place on the caller's objects before they are copied below, so both the
        // stored snapshot and the returned components carry them.
        add.value?.forEach {
            it.logoImg = commonResources.getLogoRes(it.kdProvider)
        }
        mes.value?.forEach {
            it.logoImg = commonResources.getLogoRes(it.kdProvider)
        }
        moe.value?.forEach {
            it.logoImg = commonResources.getLogoRes(it.kdProvider)
        }

        val otherAttrs = ArrayList<Attribute>()
        var email = Optional.empty<Attribute>()
        var phone = Optional.empty<Attribute>()
        // If several email or phone attributes are present, the last one of each kind is kept and
        // the earlier ones are dropped from every list except the full attrs.
        for (attribute in attrs.get(arrayListOf())) {
            if (attribute.isEmailDomain()) {
                email = attribute.toOptional()
                continue
            }
            if (attribute.isPhoneDomain()) {
                phone = attribute.toOptional()
                continue
            }
            otherAttrs.add(attribute)
        }
        // The comparator returns -1 whenever its left item is a first name, and the sort is
        // stable, so the first name ends up ahead of the last name: last "B" then first "A" gives
        // "A B"; a null value contributes an empty string.
        val fullName = otherAttrs.asSequence()
                .filter(NameAttributeFilter)
                .sortedWith(Comparator { attribute, _ -> if (attribute.isFirstName()) -1 else 0 })
                .joinToString(" ", transform = AttributeValueText)

        // a detached copy is stored to compare the edited attributes against later
        componentsAttrs.set(ProfileComponents(
                fullName,
                otherAttrs.map { it.copy() },
                Optional(email.value?.copy()),
                Optional(phone.value?.copy()),
                (attrs.get(arrayListOf()).map { it.copy() } as MutableList<Attribute>).toOptional(),
                add.get(emptyList()).map { it.copy() }.toOptional(),
                mes.get(emptyList()).map { it.copy() }.toOptional(),
                moe.get(emptyList()).map { it.copy() }.toOptional(),
                profileConfirmation,
                linkedSystems,
                pswSetCheck))
        // Returns the caller's own objects, not the copies, so edits made through this result do
        // not touch the snapshot that componentsChangedResult compares against.
        return ProfileComponents(fullName, otherAttrs, email, phone, attrs, add, mes, moe, profileConfirmation, linkedSystems, pswSetCheck)
    }

    /**
     * The profile attributes are saved first, then an optional password set, an optional password
     * change and an optional unbind. Each step passes the save result through unchanged, and any
     * failure stops the later steps. A CompositeException from any step is turned into an API
     * exception; other errors pass as they are.
     */
    override fun changePassword(profileComponents: ProfileComponents, passwordChange: PasswordChange, passwordSet: PasswordSet, system: LinkedSystem?): Single<ProfileSaveResult> {
        return saveProfile(profileComponents.attrs.get(arrayListOf()))
                .subscribeOn(Schedulers.io())
                .flatMap { result ->
                    setPasswordIfNeed(passwordSet).toSingleDefault(result)
                }
                .flatMap { result ->
                    changePasswordIfNeed(passwordChange).toSingleDefault(result)
                }
                .flatMap { result ->
                    unbindLinkedSystemIfNeed(system).toSingleDefault(result)
                }
                .onErrorResumeNext { throwable ->
                    if (throwable is CompositeException) {
                        Single.error(throwable.toApiException())
                    } else {
                        Single.error(throwable)
                    }
                }
    }

    /**
     * Emits nothing when subscription restriction is unsupported; otherwise it fetches the current
     * message subscriptions and sets their logos in place before emitting them.
     */
    override fun fetchActualMesSubMaybe(): Maybe<List<ProfileSubscribeMes>> {
        return Maybe.defer {
            if (supportsSubscriptionRestriction()) {
                profileRepo.getMesSubscriptions().flatMapMaybe { subscriptionList ->
                    subscriptionList.forEach {
                        it.logoImg = commonResources.getLogoRes(it.kdProvider)
                    }
                    Maybe.just(subscriptionList)
                }
            } else {
                Maybe.empty()
            }
        }
    }

    fun unbindLinkedSystemIfNeed(system: LinkedSystem?): Completable {
        // Only the presence of a system matters: for a non-null system the unlink request is made
        // without passing it, and the response body is dropped.
        return system?.let { profileRepo.getLorlavanUnlinks().ignoreElement() } ?: Completable.complete()
    }



    /**
     * Any exception thrown by a validation call inside fromAction becomes this Completable's
     * error, and the checks after it are skipped.
     */
    fun validatePasswordSet(set: PasswordSet): Completable {
        return Completable.fromAction {
            // The regex check runs only when both the pattern and its error text are non-empty, so
            // settings missing either one skip it.
            if (!passwordSettings?.nmRegexpError.isNullOrEmpty() && !passwordSettings?.nmRegexp.isNullOrEmpty()) {
                validation.validatePasswordRegex(
                        set.password,
                        passwordSettings!!.nmRegexpError!!,
                        passwordSettings!!.nmRegexp!!)
            }

            // Nulls count as empty strings, so a null password and a null confirmation compare as
            // equal.
            validation.comparePasswords(
                    EqualsValidationRule(),
                    set.password ?: "",
                    set.passwordConfirm ?: "",
                    profileResources.getDifferentConfirmPasswordMessage(),
                    DataValidationExceptionType.CONFIRM_PASSWORD)
        }
    }

    /**
     * The checks run in a fixed order (old password, regex, new differs from old, confirmation
     * matches new), and the first failure is the only one reported.
     */
    fun validatePasswords(change: PasswordChange): Completable {
        return Completable.fromAction {
            validation.validatePassword(change.oldPassword, profileResources.getWrongOldPasswordMessage())

            if (!passwordSettings?.nmRegexpError.isNullOrEmpty() && !passwordSettings?.nmRegexp.isNullOrEmpty()) {
                validation.validatePasswordRegex(
                        change.newPassword,
                        passwordSettings!!.nmRegexpError!!,
                        passwordSettings!!.nmRegexp!!)
            }

            validation.comparePasswords(
                    NotEqualsValidationRule(),
                    change.oldPassword ?: "",
                    change.newPassword ?: "",
                    profileResources.getNewPasswordEqualOldMessage(),
                    DataValidationExceptionType.OLD_PASSWORD)

            validation.comparePasswords(
                    EqualsValidationRule(),
                    change.newPassword ?: "",
                    change.confirmPassword ?: "",
                    profileResources.getDifferentConfirmPasswordMessage(),
                    DataValidationExceptionType.CONFIRM_PASSWORD)
        }
    }

    fun changePasswordIfNeed(change: PasswordChange): Completable {
        return Completable.defer {
            // Running any single filled field is enough to trigger a full validation, so a partly
            // filled form fails with a validation error instead of being skipped silently.
            if (!change.oldPassword.isNullOrBlank()
                    || !change.newPassword.isNullOrBlank()
                    || !change.confirmPassword.isNullOrBlank()) {
                validatePasswords(change)
                        .andThen(profileRepo.changePassword(change))
            } else {
                Completable.complete()
            }
        }
    }

    fun setPasswordIfNeed(set: PasswordSet): Completable {
        return Completable.defer {
            // The two fields use different tests: the password must be non-blank, but a
            // confirmation of only spaces still triggers validation and the request.
            if (!set.password.isNullOrBlank() || !set.passwordConfirm.isNullOrEmpty()) {
                validatePasswordSet(set)
                        .andThen(profileRepo.getPswSet(set.password))
            } else {
                Completable.complete()
            }
        }
    }

    // removes unchanged attributes from the list and reports what was changed
    fun componentsChangedResult(list: MutableList<Attribute>): ComponentsChangedResult {
        // A null snapshot or an empty attribute list counts as no change at all, so saveProfile
        // then returns an unchanged result without calling the server.
        val oldAttributes = componentsAttrs.get()?.attrs?.value
                ?: ArrayList<Attribute>()
        if (oldAttributes.isEmpty()) {
            log("components is empty")
            return ComponentsChangedResult(false, false)
        }

        var dataWasChanged = false
        var phoneWasChanged = false

        // The loop runs backwards so that removeAt(i) does not shift the indexes still to be
        // visited.
        for (i in list.indices.reversed()) {
            // Throws NoSuchElementException if an edited attribute has no counterpart in the
            // snapshot; inside saveProfile that becomes the stream's error.
            val oldAttr = oldAttributes.first {
                it.areItemsTheSame(list[i])
            }

            // Non-phone attributes with an unchanged value are dropped, so only changed ones stay
            // in the list; a pair where only one side is phone-domain matches neither branch and
            // is kept as is.
            if (!oldAttr.isPhoneDomain() && !list[i].isPhoneDomain()) {
                if (oldAttr.value == list[i].value) {
                    list.removeAt(i)
                    continue
                }
                dataWasChanged = true
            }

            // Only the first changed phone found (the highest index) sets the flag; once it is
            // set, later phone attributes skip this block and remain in the list whether or not
            // they changed.
            if (!phoneWasChanged && oldAttr.isPhoneDomain() && list[i].isPhoneDomain()) {
                if (oldAttr.value == list[i].value) {
                    list.removeAt(i)
                } else {
                    phoneWasChanged = true
                }
            }
        }
        return ComponentsChangedResult(dataWasChanged, phoneWasChanged)
    }

    /**
     * Mutates the passed list by removing unchanged attributes before anything is sent, so the
     * caller's list is left trimmed afterwards.
     */
    fun saveProfile(list: MutableList<Attribute>): Single<ProfileSaveResult> {
        return Single.fromCallable { componentsChangedResult(list) }
                .subscribeOn(Schedulers.io())
                .flatMap { changedResult ->
                    if (changedResult.dataWasChanged || changedResult.phoneWasChanged) {
                        saveProfileIfChanged(list, changedResult)
                    } else {
                        Single.just(ProfileSaveResult(false, ""))
                    }
                }
    }

    fun saveProfileIfChanged(list: MutableList<Attribute>, changedResult: ComponentsChangedResult): Single<ProfileSaveResult> {

        return validateAttributes(list)
                .flatMap { updatedList ->
                    val phoneWasChanged = changedResult.phoneWasChanged
                    val requiredAttrs = updatedList.toMutableList()
                    // The phone is found by its column name, not by domain; when present it is
                    // either recorded as a pending change and sent, or cleared and removed from
                    // the payload.
                    val phoneIdx = requiredAttrs.indexOfFirst { it.nmColumn == Attribute.COLUMN_PHONE }
                    if (phoneIdx != -1) {
                        if (phoneWasChanged) {
                            authorizationRepo.setPhoneChange(requiredAttrs[phoneIdx].value ?: "")
                        } else {
                            authorizationRepo.setPhoneChange("")
                            requiredAttrs.removeAt(phoneIdx)
                        }
                    }

                    // The message shown to the user is the nmResult of the first response item, or
                    // an empty string if the data is null or empty.
                    profileRepo.saveAttributes(requiredAttrs).map { listResponseResult ->
                        ProfileSaveResult(phoneWasChanged, listResponseResult.data.orEmpty().firstOrNull()?.nmResult.orEmpty())
                    }
                }
    }

    /**
     * dataWasChanged covers non-phone attributes and phoneWasChanged covers the phone; either one
     * being true triggers a save.
     */
    data class ComponentsChangedResult(val dataWasChanged: Boolean, val phoneWasChanged: Boolean)
}
