/*
 * Backs the profile screen: it loads profile components and subscription lists, saves edited
 * attributes together with password data and a linked system, and drives the confirmation popups
 * and the account-binding flow. The constructor starts long-lived streams: catalog texts, a
 * profile stream that reloads components on each ProfileUpdatePipeline event and publishes them to
 * componentsStatesBatch, and a bind stream fed by ConfirmationGateway. Most user actions read the
 * current components from componentsStatesBatch, so they expect the first load to have finished.
 * Saves go through saveProfileWithDefaults, which rebuilds the attribute list, calls
 * changePassword, reloads attributes and publishes them back into the same batch. Private flags
 * such as initialEmail, needToCheckEmail, emailToSave and skipInitialShowConfirmation carry state
 * between the e-mail dialog, confirmation repeats and the next load, and every subscription is
 * tied to the view model's lifetime with untilDestroy.
 */
package profile.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.Logger
import app.core.Optional
import app.domain.interactor.verification.PhoneVerificationContract
import app.metrics.AppMetricTools
import app.analytics.AppMetricaEvent
import app.navigation.Router
import app.navigation.screens.PhoneChangeConfirmationsScreen
import app.navigation.screens.ProfileSetPasswordScreen
import app.navigation.screens.LorlavanUpdateProfileScreen
import app.navigation.screens.VerificationType
import app.profile.update.ProfileUpdatePipeline
import app.client.core.domain.pipeline.profile.UpdateEvent
import app.lkk.core.domain.pipeline.lorlavan.ConfirmationGateway
import app.profile.ProfileComponents
import app.profile.ProfileRepository
import app.profile.ProfileSaveResult
import app.remote.api.CatalogApi
import app.core.toOptional
import auth.lorlavan.interactor.RegistrationFormsRepo
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import feature.profile.home.ConfirmationPopupState
import feature.profile.home.EmailConfirmationPopup
import feature.profile.home.NoConfirmationPopup
import feature.profile.home.PhoneConfirmationPopup
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.domain.exceptions.LorlavanNeedUpdateProfileDataException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMoe
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscription
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.SingleLiveEvent
import ru.valledex.lkkcomu.ui.base.bindToStatesBatch

/**
 * lorlavanProfileBindPipeline, catalogRepository and profileUpdatePipeline are read only inside
 * init, so they are plain constructor parameters rather than properties.
 */
@Suppress("MagicNumber")
class ProfileViewModel(
    private val profileInteractor: ProfileRepository,
    private val authInteractor: RegistrationFormsRepo,
    lorlavanProfileBindPipeline: ConfirmationGateway,
    catalogRepository: CatalogApi,
    private val router: Router,
    private val schedulers: SchedulerProvider,
    profileUpdatePipeline: ProfileUpdatePipeline,
    private val appMetricTools: AppMetricTools,
    private val phoneVerification: PhoneVerificationContract,
) : BaseViewModel2() {

    /**
     * E-mail value from the last loaded or saved components, recorded by createComponentsConsumer.
     * updateEmail compares the new e-mail with it to decide whether to ask about mailings.
     */
    private var initialEmail: String? = null
    /**
     * When false, the next updateEmail validation skips the mailings dialog. resetSaveFlags clears
     * it, and updateEmail sets it back to true after every successful validation.
     */
    private var needToCheckEmail: Boolean = true
    /**
     * E-mail attribute held while the mailings dialog is open. resetSaveFlags clears it before
     * saving it, so it is saved at most once.
     */
    private var emailToSave: Attribute? = null

    /**
     * Replaced on every components emission in init and read by requestConfirmation. It stays
     * empty until the first load, which keeps the popup hidden.
     */
    private var profileConfirmation: Optional<ProfileConfirmation> = Optional.empty()
    /**
     * Set after a repeated phone confirmation is sent. The next requestConfirmation call then
     * posts NoConfirmationPopup and clears it, so it suppresses exactly one popup request.
     */
    private var skipInitialShowConfirmation: Boolean = false
    /**
     * These two flags are passed into EmailConfirmationPopup and PhoneConfirmationPopup so the
     * popup knows a repeat was already sent. Only the repeat methods set them, and this class
     * never resets them.
     */
    private var emailConfirmationWasSent: Boolean = false
    private var phoneConfirmationWasSent: Boolean = false

    /**
     * Set by setLinkedSystem and passed as prevSystem by saveProfileKeepingLinked.
     */
    private var linkedSystem: LinkedSystem? = null

    val updateSubscriptionsError = ActionLiveData<Throwable>()
    val progressLoader = ActionLiveData<Boolean>()

    private var hint: String? = null

    val adsSubscriptions = EventLiveData<List<ProfileSubscribeAds>>()
    val mesSubscriptions = EventLiveData<List<ProfileSubscribeMes>>()
    val moeSubscriptions = EventLiveData<List<ProfileSubscribeMoe>>()

    val componentsStatesBatch = EventLiveData<ProfileComponents>()
    val attributeEvent = MutableLiveData<Attribute>()

    /**
     * Taken from profileInteractor.pagination at the end of init: first becomes minValue and
     * second becomes maxValue.
     */
    val minValue: Int
    var maxValue: Int
        private set

    /**
     * Editable list built by loadPersonalAttributes and set back to null by
     * clearPersonalAttributes. It is null until loaded or after clearing.
     */
    var personalAttributes: List<Attribute>? = null
        private set

    val saveSuccessData = ActionLiveData<String>()
    /**
     * Exposed read-only; init casts it back to MutableLiveData to post the hint from the catalog.
     */
    val profileSubscriptionHint: LiveData<String> = MutableLiveData<String>()

    val showEmailSubscriptionsDialog = ActionLiveData<Unit>()

    val emailConfirmRepeatLoader = EventLiveData<Unit>()
    val phoneConfirmRepeatLoader = EventLiveData<Unit>()

    val confirmationStates = MutableLiveData<ConfirmationPopupState>()

    /**
     * Emits once after each successful save, after the new components have been recorded and
     * published.
     */
    val profileSavedAction: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Filled by init from the catalog elements picked by KD_ELEMENT_PINCODE and KD_ELEMENT_TOUCH.
     * Null is posted when that element is absent.
     */
    val pinTextContent: MutableLiveData<List<Content>> = MutableLiveData()
    val touchTextContent: MutableLiveData<List<Content>> = MutableLiveData()

    /////////////////////////////////////////////////////////////////////
    //                  Unlink
    /////////////////////////////////////////////////////////////////////

    val unlinkEnabledEvent: LiveData<Event<Unit>> = MutableLiveData()
    val unlinkDisabledEvent: LiveData<Event<Unit>> = MutableLiveData()

    /////////////////////////////////////////////////////////////////////
    //                  Lorlavan
    /////////////////////////////////////////////////////////////////////

    val lorlavanBindEvent: LiveData<Event<Unit>> = MutableLiveData()
    val lorlavanBindLoader = SingleLiveEvent<String>()
    val lorlavanBindUserStatesBatch = EventLiveData<Unit>()
    val lorlavanLogoutLoader = EventLiveData<Unit>()

    init {
        // The mailing hint is fetched only when the user already has a password.
        if (profileInteractor.isPasswordSet()) {
            catalogRepository.getElementsByIds(KD_MES, KD_ELEMENT_MES_HINT)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { progressLoader.postValue(true) }
                .doAfterTerminate { progressLoader.postValue(false) }
                .subscribe({ elements ->
                    elements.firstOrNull()?.let {
                        // Only the first returned element is inspected, and its hint is kept only
                        // when the element is flagged visible; otherwise hint stays null.
                        if (it.isPrVisible) {
                            hint = it.content?.firstOrNull()?.vlContent
                        }
                    }
                }, { Logger.e(it) })
                .untilDestroy()
        }

        // One catalog request feeds three outputs. Each element is looked up by its kdElement, so
        // the order of elements in the response does not matter.
        catalogRepository.getCatalogElements(KD_PINCODE)
            .observeOn(schedulers.ui())
            .subscribe({ pagination ->
                val pinContent =
                    pagination.firstOrNull { it.kdElement == KD_ELEMENT_PINCODE }?.content
                val touchContent =
                    pagination.firstOrNull { it.kdElement == KD_ELEMENT_TOUCH }?.content
                // Only the first content entry's vlContent is used as the subscription hint.
                val profileSubscribeHint =
                    pagination.firstOrNull { it.kdElement == KD_ELEMENT_SUBSCRIPTIONS }?.content?.firstOrNull()?.vlContent

                pinTextContent.postValue(pinContent)
                touchTextContent.postValue(touchContent)
                (profileSubscriptionHint as MutableLiveData).postValue(profileSubscribeHint)
            }, { it.logError() })
            .untilDestroy()

        // Each pipeline event triggers a reload: FULL_UPDATE reloads all profile elements, and any
        // other event refreshes only the attributes. flatMapSingle lets reloads overlap and emits
        // them in completion order, after the initial load given to startWith.
        profileUpdatePipeline.observe()
            .flatMapSingle { event ->
                if (event == UpdateEvent.FULL_UPDATE) {
                    profileInteractor.loadProfileElements()
                }
                else {
                    profileInteractor.updateOnlyProfileAttributes()
                }
            }
            .startWith(profileInteractor.loadProfileElements().toObservable())
            .doOnNext(createComponentsConsumer())
            .doOnNext {
                // Missing subscription lists are published as empty lists, so observers always
                // receive a list.
                adsSubscriptions.postValue(it.subscribeAd.get(emptyList()))
                mesSubscriptions.postValue(it.mes.get(emptyList()))
                moeSubscriptions.postValue(it.moe.get(emptyList()))
                // The confirmation data is stored before requestConfirmation reads it, so the
                // popup reflects the components just loaded.
                profileConfirmation = it.confirmationOptional
                requestConfirmation(true)
            }
            .bindToStatesBatch(componentsStatesBatch)
            .untilDestroy()

        // Each bind URL starts its own inner subscription tied to the view model's lifetime, and
        // the outer stream receives an immediate complete. As a result, a failed bind is reported
        // through lorlavanBindUserStatesBatch and never terminates the pipeline.
        lorlavanProfileBindPipeline.observe()
            .flatMapCompletable { lorlavanProfileUrl ->
                lorlavanBindUserStatesBatch.postLoading(true)
                authInteractor.lorlavanBindUserProfile(lorlavanProfileUrl)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnComplete {
                        (lorlavanBindEvent as MutableLiveData).value = Event(Unit)
                        // Feeds the profile stream above, which then calls
                        // updateOnlyProfileAttributes and republishes componentsStatesBatch.
                        profileUpdatePipeline.sendEvent(UpdateEvent.ATTRIBUTES_UPDATE)
                    }
                    .onErrorResumeNext { throwable ->
                        when (throwable) {
                            is LorlavanNeedUpdateProfileDataException -> {
                                // When the bind needs more profile data, the fields to fill are
                                // passed to LorlavanUpdateProfileScreen and the error is
                                // swallowed, so the states batch sees a completion. All other
                                // errors reach the batch.
                                val fields = throwable.updateFields
                                router.navigateTo(LorlavanUpdateProfileScreen(fields, true))
                                Completable.complete()
                            }
                            else -> Completable.error(throwable)
                        }
                    }
                    .bindToStatesBatch(lorlavanBindUserStatesBatch)
                    .untilDestroy()

                Completable.complete()
            }
            .subscribe()
            .untilDestroy()

        // Example: a pagination pair of (1, 50) gives minValue 1 and maxValue 50.
        minValue = profileInteractor.pagination.first
        maxValue = profileInteractor.pagination.second
    }

    fun resetAttributeEvent() { attributeEvent.value = null }

    /**
     * The when picks a function reference for the current popup and invokes it. For
     * NoConfirmationPopup or no value it returns without sending anything.
     */
    fun handleConfirmationState() {
        when (confirmationStates.value) {
            is EmailConfirmationPopup -> this::repeatEmailConfirmation
            is PhoneConfirmationPopup -> this::repeatPhoneConfirmation
            else -> return
        }.invoke()
    }

    /**
     * On completion it records that the e-mail was sent, and the next EmailConfirmationPopup built
     * by requestConfirmation carries that flag. It does not re-post the popup itself.
     */
    fun repeatEmailConfirmation() {
        profileInteractor.sendEmailConfirmRepeat()
            .doOnComplete { emailConfirmationWasSent = true }
            .bindToStatesBatch(emailConfirmRepeatLoader)
            .untilDestroy()
    }

    /**
     * On completion it sets skipInitialShowConfirmation, so the next requestConfirmation call
     * posts NoConfirmationPopup. It also marks the phone repeat as sent and opens the code screen
     * for a profile-confirmed check.
     */
    fun repeatPhoneConfirmation() {
        profileInteractor.sendPhoneConfirmRepeat()
            .observeOn(schedulers.ui())
            .doOnComplete {
                skipInitialShowConfirmation = true
                phoneConfirmationWasSent = true
                router.navigateTo(PhoneChangeConfirmationsScreen(VerificationType.PROFILE_CONFIRMED))
            }
            .bindToStatesBatch(phoneConfirmRepeatLoader)
            .untilDestroy()
    }

    fun clearPersonalAttributes() {
        personalAttributes = null
    }

    /**
     * Re-saves the current components with the stored linkedSystem, which is null if
     * setLinkedSystem was never called.
     */
    fun saveProfileKeepingLinked() {
        savePasswordWithDefaults(prevSystem = linkedSystem)
    }

    /**
     * Builds a mutable list from the loaded components' personal attributes, each passed through
     * copy(). With no components loaded the list is empty rather than null.
     */
    fun loadPersonalAttributes() {
        val components = componentsStatesBatch.data.value
        personalAttributes = (components?.personalAttrs ?: emptyList()).map { it.copy() }.toMutableList()
    }

    /**
     * needToCheckEmail is cleared first so the next updateEmail does not reopen the dialog. When
     * an e-mail is pending, the let block returns Unit, so the elvis branch runs only when
     * emailToSave is null and then re-saves with defaults.
     */
    fun resetSaveFlags() {
        needToCheckEmail = false
        // the e-mail that waited for the mailings dialog is saved now
        emailToSave?.let { emailToSave = null; saveProfileWithDefaults(newEmailAttribute = it) } ?: savePasswordWithDefaults()
    }

    /**
     * Leaves the current screen first and then opens ProfileSetPasswordScreen.
     */
    fun exitToHome() {
        router.exit()
        router.navigateTo(ProfileSetPasswordScreen)
    }

    /**
     * Returns an empty string when there are no password settings or no tip text.
     */
    fun extractHint(): String {
        return profileInteractor.passwordSettings?.tipText.orEmpty()
    }

    /**
     * Changes the attribute in place and posts it to attributeEvent; a null attribute is ignored.
     * postValue delivers on the main thread and keeps only the latest value if several are posted
     * before delivery.
     */
    fun changeAttributeValue(attribute: Attribute?, value: String?) {
        if (attribute != null) {
            attribute.value = value
            attributeEvent.postValue(attribute)
        }
    }

    /**
     * Mes delivery is either physical or e-mail, and b turns physical on and e-mail off. The copy
     * taken before the change is the rollback value for updateSubscriptionGeneric. After a
     * successful save the actual list is refetched; an empty Maybe calls neither handler, and
     * doFinally still hides the loader.
     */
    fun updateMesSubscription(mes: ProfileSubscribeMes?, b: Boolean) {
        if (mes != null) {
            val oldValue = mes.copy()
            mes.isPhysPrSubscr = b
            mes.isEmailPrSubscr = !b
            updateSubscriptionGeneric(
                profileInteractor.saveMesSub(mes, ProfileSubscriptionMode.PHYSICAL),
                mesSubscriptions,
                oldValue
            )
                .flatMapMaybe {
                    profileInteractor.fetchActualMesSubMaybe()
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally { progressLoader.postValue(false) }
                .subscribe({
                    if (it.isNotEmpty()) {
                        (mesSubscriptions.data as MutableLiveData).value = it
                        // The metric is reported only when the refetched list is not empty.
                        appMetricTools.reportEvent(AppMetricaEvent.SubscribeBillsAnalogMes)
                    }
                }, {
                    // A failed save has already been rolled back in the list by
                    // updateSubscriptionGeneric. A failed refetch leaves the saved entry in place.
                    updateSubscriptionsError.postValue(it)
                    Logger.e(it)
                })
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeMes is null")
        }
    }

    /**
     * Sets only the e-mail flag and saves the whole ads item in EMAIL mode; updateAdsSubscriptions
     * then reloads the ads list. The metric event is chosen by isChecked, with the provider name,
     * or an empty string, as its argument.
     */
    fun updateEmailSubscription(emailSubscribe: ProfileSubscribeAds?, isChecked: Boolean) {
        if (emailSubscribe != null) {
            emailSubscribe.isEmailPrSubscr = isChecked
            updateAdsSubscriptions(profileInteractor.saveAdsSub(emailSubscribe, ProfileSubscriptionMode.EMAIL))
                .doOnSuccess {
                    if (isChecked) {
                        appMetricTools.reportEvent(AppMetricaEvent.AdEmailSubscriptionEvent, arrayOf(emailSubscribe.nmProvider.orEmpty()))
                    } else {
                        appMetricTools.reportEvent(AppMetricaEvent.AdEmailUnsubscribeEvent, arrayOf(emailSubscribe.nmProvider.orEmpty()))
                    }
                }
                .subscribe()
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeAds is null")
        }
    }

    /**
     * Same flow as updateEmailSubscription, but for the phone flag, saved in PHYSICAL mode.
     */
    fun updatePhoneSubscription(phoneSubscribe: ProfileSubscribeAds?, isChecked: Boolean) {
        if (phoneSubscribe != null) {
            phoneSubscribe.isPhonePrSubscr = isChecked
            updateAdsSubscriptions(profileInteractor.saveAdsSub(phoneSubscribe, ProfileSubscriptionMode.PHYSICAL))
                .doOnSuccess {
                    if (isChecked) {
                        appMetricTools.reportEvent(AppMetricaEvent.AdPhoneSubscriptionEvent, arrayOf(phoneSubscribe.nmProvider.orEmpty()))
                    } else {
                        appMetricTools.reportEvent(AppMetricaEvent.AdPhoneUnsubscribeEvent, arrayOf(phoneSubscribe.nmProvider.orEmpty()))
                    }
                }
                .subscribe()
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeAds is null")
        }
    }

    /**
     * Same flow for the Viber flag, saved in VIBER mode.
     */
    fun updateViberSubscription(viberSubscribe: ProfileSubscribeAds?, isChecked: Boolean) {
        if (viberSubscribe != null) {
            viberSubscribe.isViberPrSubscr = isChecked
            updateAdsSubscriptions(profileInteractor.saveAdsSub(viberSubscribe, ProfileSubscriptionMode.VIBER))
                .doOnSuccess {
                    if (isChecked) {
                        appMetricTools.reportEvent(AppMetricaEvent.AdViberSubscriptionEvent, arrayOf(viberSubscribe.nmProvider.orEmpty()))
                    } else {
                        appMetricTools.reportEvent(AppMetricaEvent.AdViberUnsubscribeEvent, arrayOf(viberSubscribe.nmProvider.orEmpty()))
                    }
                }
                .subscribe()
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeAds is null")
        }
    }

    /**
     * Same flow for the WhatsApp flag, saved in WHATSAPP mode.
     */
    fun updateWhatsAppSubscription(whatsAppSubscribe: ProfileSubscribeAds?, isChecked: Boolean) {
        if (whatsAppSubscribe != null) {
            whatsAppSubscribe.isWhatsappPrSubscr = isChecked
            updateAdsSubscriptions(profileInteractor.saveAdsSub(whatsAppSubscribe, ProfileSubscriptionMode.WHATSAPP))
                .doOnSuccess {
                    if (isChecked) {
                        appMetricTools.reportEvent(AppMetricaEvent.AdWhatsAppSubscriptionEvent, arrayOf(whatsAppSubscribe.nmProvider.orEmpty()))
                    } else {
                        appMetricTools.reportEvent(AppMetricaEvent.AdWhatsAppUnsubscribeEvent, arrayOf(whatsAppSubscribe.nmProvider.orEmpty()))
                    }
                }
                .subscribe()
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeAds is null")
        }
    }

    /**
     * Mirror of updateMesSubscription: b turns e-mail delivery on and physical off, the save uses
     * EMAIL mode, and a non-empty refetch reports the e-mail metric.
     */
    fun updateEmailMesSubscription(mes: ProfileSubscribeMes?, b: Boolean) {
        if (mes != null) {
            val oldValue = mes.copy()
            mes.isEmailPrSubscr = b
            mes.isPhysPrSubscr = !b
            updateSubscriptionGeneric(
                profileInteractor.saveMesSub(mes, ProfileSubscriptionMode.EMAIL),
                mesSubscriptions,
                oldValue
            )
                .flatMapMaybe {
                    profileInteractor.fetchActualMesSubMaybe()
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally { progressLoader.postValue(false) }
                .subscribe({
                    if (it.isNotEmpty()) {
                        (mesSubscriptions.data as MutableLiveData).value = it
                        appMetricTools.reportEvent(AppMetricaEvent.SubscribeBillsEmailMes)
                    }
                }, {
                    updateSubscriptionsError.postValue(it)
                    Logger.e(it)
                })
                .untilDestroy()
        } else {
            Logger.w("ProfileSubscribeMes is null")
        }
    }

    /**
     * Returns the value of the first e-mail-domain attribute. It returns null when there is no
     * such attribute or attrs is empty.
     */
    private fun findEmailValue(profile: ProfileComponents): String? {
        return profile.attrs.get(mutableListOf()).firstOrNull { it.isEmailDomain() }?.value
    }

    /**
     * Removes every e-mail-domain attribute and appends the given one at the end, keeping the
     * others in order. Example: [phone, email A, name] becomes [phone, name, email B].
     */
    private fun withEmailAttribute(profile: ProfileComponents, email: Attribute): ProfileComponents {
        val originalAttributes = profile.attrs.data.orEmpty()
        val newAttributes = originalAttributes.filter { !it.isEmailDomain() }.toMutableList()
        newAttributes.add(email)
        return profile.copy(attrs = newAttributes.toOptional())
    }

    /**
     * Writes newValue into the attribute in place only when it differs. Unlike
     * changeAttributeValue, it posts nothing to attributeEvent.
     */
    fun setAttributeValueIfChanged(attribute: Attribute?, newValue: String?) {
        if (attribute == null) {
            Logger.w("Attribute is null")
            return
        }
        if (attribute.value == newValue) {
            return
        }
        attribute.value = newValue
    }

    /**
     * Saves one subscription and keeps the list in targetLiveData in step with the outcome. On
     * success the saved item replaces the matching entry. On failure an error is posted to
     * targetLiveData, and reset, the copy made before the change, replaces the entry, undoing the
     * in-place edit. Entries are matched with areItemsTheSame; if none matches, the list is not
     * re-posted. Progress is switched on here, and callers switch it off.
     */
    fun <T : ProfileSubscription> updateSubscriptionGeneric(
        source: Single<T>,
        targetLiveData: EventLiveData<List<T>>,
        reset: T
    ): Single<T> {
        return source
            .doOnSubscribe { progressLoader.postValue(true) }
            .toOptional(true)
            .flatMap { result ->
                val list = targetLiveData.data.value.orEmpty().toMutableList()
                val targetValue = when {
                    result.isNotEmpty() -> result.data!!
                    else -> { // empty || error
                        // The message asks the user to choose at least one of the available
                        // mailing types.
                        targetLiveData.postError(Throwable("Необходимо выбрать хотя бы один из доступных типов рассылки"))
                        reset
                    }
                }

                list.indexOfFirst { it.areItemsTheSame(targetValue) }
                    .takeIf { it >= 0 }?.let { index ->
                        list[index] = targetValue
                        targetLiveData.postValue(list)
                    }

                // The outcome is re-raised after the rollback, so the caller's error handler still
                // sees a failed save.
                Single.defer {
                    val errorSingle: Single<T> = when {
                        result.isNotEmpty() -> Single.just(result.data)
                        else -> Single.error(result.error)
                    }
                    errorSingle
                }
            }
    }

    /**
     * The popup is shown only when the call is not skipped, data is loaded and confirmation info
     * exists; otherwise the skip flag is cleared and NoConfirmationPopup is posted. Phone takes
     * priority over e-mail. Example: with both phone and e-mail available and unconfirmed, the
     * result is PhoneConfirmationPopup; once the phone is confirmed, the next load gives
     * EmailConfirmationPopup.
     */
    fun requestConfirmation(isDataLoaded: Boolean) {
        val needToShowConfirmation = !skipInitialShowConfirmation && isDataLoaded && profileConfirmation.isNotEmpty()

        if (!needToShowConfirmation) {
            skipInitialShowConfirmation = false
            confirmationStates.postValue(NoConfirmationPopup)
            return
        }

        // The check above ensures the optional holds data here.
        val profileConfirmation = this.profileConfirmation.data!!

        val isEmailAvailable = profileConfirmation.isEmailConfirmationAvailable
        val isEmailConfirmed = profileConfirmation.isEmailConfirmed

        confirmationStates.postValue(
            when {
                profileConfirmation.isPhoneConfirmationAvailable
                        && !profileConfirmation.isPhoneConfirmed -> PhoneConfirmationPopup(phoneConfirmationWasSent)

                isEmailAvailable && !isEmailConfirmed -> EmailConfirmationPopup(emailConfirmationWasSent)

                else -> NoConfirmationPopup
            })
    }

    /**
     * Returned as a function so the same recording step can be attached both to loads in init and
     * to saves in saveProfileWithDefaults. Each run overwrites initialEmail with the e-mail from
     * those components.
     */
    fun createComponentsConsumer(): (ProfileComponents) -> Unit {
        return {
            initialEmail = findEmailValue(it)
        }
    }

    fun navigateBack() {
        router.exit()
    }

    /**
     * prEnableUnlink is nullable: true posts unlinkEnabledEvent, false posts unlinkDisabledEvent,
     * and null posts neither. The events are set with setValue, so this must run on the main
     * thread.
     */
    fun setLinkedSystem(item: LinkedSystem) {
        linkedSystem = item
        if (item.prEnableUnlink == true) {
            (unlinkEnabledEvent as MutableLiveData).value = Event(Unit)
        }
        if (linkedSystem?.prEnableUnlink == false) {
            (unlinkDisabledEvent as MutableLiveData).value = Event(Unit)
        }
    }

    /**
     * Loading, completion and errors of the logout are reported through lorlavanLogoutLoader.
     */
    fun logoutLorlavan() {
        authInteractor.lorlavanLogout()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .bindToStatesBatch(lorlavanLogoutLoader)
            .untilDestroy()
    }

    /**
     * The fetched bind URL and its loading and error states are delivered through
     * lorlavanBindLoader.
     */
    fun getLorlavanBindUrl(lorlavanProvider: LinkedSystem) {
        authInteractor.getLorlavanProfileBindUrl()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .bindToStatesBatch(lorlavanBindLoader)
            .untilDestroy()
    }

    /***
     * @param email - new email attribute, which will replace original
     * ***/
    fun updateEmail(email: Attribute) {
        // Requires loaded components; the !! throws if componentsStatesBatch holds none yet.
        val originalProfile = componentsStatesBatch.data.value!!

        val updatedProfile = withEmailAttribute(originalProfile, email)
        // The attribute list, with the new e-mail in place, is validated before anything is saved.
        profileInteractor.validateAttributes(updatedProfile.attrs.get(mutableListOf()))
            .subscribe({
                // The mailings dialog is shown only when checking is enabled and the new e-mail
                // differs from the last loaded or saved one. In that case the e-mail is held in
                // emailToSave until resetSaveFlags saves it.
                val needToAskSubscriptions = needToCheckEmail && findEmailValue(updatedProfile) != initialEmail
                if (needToAskSubscriptions) {
                    emailToSave = email
                    showEmailSubscriptionsDialog.value = Unit
                } else {
                    saveProfileWithDefaults(newEmailAttribute = email)
                }
                // Re-armed after every successful validation, so a cleared flag affects one check
                // only.
                needToCheckEmail = true
            }, {
                // Validation errors go to the inherited errorEvent, and nothing is saved.
                errorEvent.postValue(Event(it))
                Logger.e(it)
            })
            .untilDestroy()
    }

    fun exitScreen() {
        // The exit is delayed by 150 ms. The no-argument Handler binds to the calling thread's
        // Looper.
        Handler().postDelayed({
            router.exit()
        }, 150)
    }

    /**
     * Public entry for saves. personalAttributes defaults to an empty list, not null, so the save
     * always takes the personal-attributes branch: the request keeps only the phone and e-mail
     * attributes plus the given list, and personalAttrs is replaced by that list. mergeOnSuccess
     * is fixed to pass the result through.
     */
    fun savePasswordWithDefaults(
        passwordChange: PasswordChange = PasswordChange(),
        passwordSet: PasswordSet = PasswordSet(),
        personalAttributes: List<Attribute> = listOf(),
        prevSystem: LinkedSystem? = null
    ) {
        saveProfileWithDefaults(
            passwordChange = passwordChange,
            passwordSet = passwordSet,
            mergeOnSuccess = Function { Single.just(it) },
            personalAttributes = personalAttributes,
            system = prevSystem
        )
    }

    /**
     * Rebuilds the attribute list in up to three steps (personal, phone, e-mail), then sends it
     * with the password data and linked system through changePassword. It then reloads attributes
     * and pairs them with the save result, and mergeOnSuccess can transform that pair before it is
     * used. Without loaded components it logs and returns.
     */
    private fun saveProfileWithDefaults(
        passwordChange: PasswordChange = PasswordChange(),
        passwordSet: PasswordSet = PasswordSet(),
        mergeOnSuccess: Function<Pair<ProfileSaveResult, ProfileComponents>, Single<Pair<ProfileSaveResult, ProfileComponents>>> = Function { Single.just(it) },
        personalAttributes: List<Attribute>? = null,
        newPhoneAttribute: Attribute? = null,
        newEmailAttribute: Attribute? = null,
        system: LinkedSystem? = null,
    ) {
        val originalProfile = componentsStatesBatch.data.value ?: run {
            Logger.i("Profile components is null")
            return
        }

        // Атрибуты телефона и почты отправляем всегда, вместе с личными атрибутами
        val adjustedProfile = originalProfile.let { original ->
            if (personalAttributes != null) {
                val attrs = original.attrs
                    .data
                    .orEmpty()
                    .filter { it.isPhoneDomain() || it.isEmailDomain() }
                    .toMutableList()

                attrs.addAll(personalAttributes)
                // Example: attrs [phone, email, name] with personalAttributes [name2] become
                // [phone, email, name2], and personalAttrs becomes [name2].
                original.copy(attrs = attrs.toOptional()).copy(personalAttrs = personalAttributes)
            } else original
        }.let { original ->
            if (newPhoneAttribute != null) {
                // The existing email-domain attributes are kept and the new phone is appended. All
                // other attributes, including the old phone, are dropped from the request.
                val attrs = original.attrs.data.orEmpty().filter { it.isEmailDomain() }.toMutableList()

                // Example: [phone, email, name] with a new phone becomes [email, phone2].
                attrs.add(newPhoneAttribute)

                original.copy(attrs = attrs.toOptional())
            } else original
        }.let { original ->
            if (newEmailAttribute != null) {
                // Runs last, so a new e-mail replaces whatever e-mail attribute the earlier steps
                // left.
                withEmailAttribute(original, newEmailAttribute)
            } else original
        }

        // The password objects default to default-constructed instances, so an attributes-only
        // save also goes through changePassword.
        profileInteractor.changePassword(
            adjustedProfile,
            passwordChange,
            passwordSet,
            system,
        )
            .flatMap { saveProfileResult ->
                profileInteractor.updateOnlyProfileAttributes()
                    .map { saveProfileResult to it }
            }
            .flatMap(mergeOnSuccess)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { resetAttributeEvent() }
            .doAfterSuccess { (saveProfileResult, _) ->
                if (saveProfileResult.isNeedToConfirmPhone) {
                    // doAfterSuccess runs after the downstream steps. The new components are
                    // therefore already published, and profileSavedAction has already fired,
                    // before this navigation or the success message. A phone that needs confirming
                    // opens the code screen instead of showing the message.
                    router.navigateTo(PhoneChangeConfirmationsScreen(VerificationType.PROFILE_CHANGED))
                } else {
                    saveSuccessData.postValue(saveProfileResult.resultMessage)
                }
            }
            .map { it.second }
            .doOnSuccess(createComponentsConsumer())
            .doOnSuccess { profileSavedAction.onNext(Unit) }
            .bindToStatesBatch(componentsStatesBatch)
            .untilDestroy()
    }

    /**
     * The phone is stored before the save starts, so it is in place when the save result asks for
     * phone confirmation and opens the code screen.
     */
    fun updatePhone(newPhoneAttribute: Attribute) {
        // the code screen shows the new number and sends the code to it
        phoneVerification.storeChangedPhone(newPhoneAttribute.value.orEmpty())
        saveProfileWithDefaults(newPhoneAttribute = newPhoneAttribute)
    }

    /**
     * Runs a subscription save, then reloads the ads list with getSubscribeAds and publishes it.
     * An empty result at either step posts its error to updateSubscriptionsError instead of
     * failing the chain, and the returned Single emits Unit after both steps. Progress is switched
     * off at the end.
     */
    private fun <T> updateAdsSubscriptions(source: Single<T>): Single<Unit> {
        return source
            .toOptional(true)
            .doOnSubscribe { progressLoader.postValue(true) }
            .flatMap { result ->
                if (result.isEmpty()) {
                    updateSubscriptionsError.postValue(result.error)
                }

                profileInteractor.getSubscribeAds()
            }
            .toOptional(true)
            .flatMap { result ->
                if (result.isNotEmpty()) {
                    adsSubscriptions.postValue(result.data!!)
                } else {
                    updateSubscriptionsError.postValue(result.error)
                }

                Single.just(Unit)
            }
            .doFinally { progressLoader.postValue(false) }
    }

    /**
     * Catalog keys used by init: KD_MES and KD_ELEMENT_MES_HINT go together to getElementsByIds,
     * and the KD_ELEMENT_* values pick elements by kdElement within the catalog fetched for
     * KD_PINCODE.
     */
    companion object {
        private const val KD_MES = 102
        private const val KD_ELEMENT_MES_HINT = 523

        private const val KD_PINCODE = 102
        private const val KD_ELEMENT_PINCODE = 227
        private const val KD_ELEMENT_TOUCH = 228
        private const val KD_ELEMENT_SUBSCRIPTIONS = 435
    }
}
