/*
 * Backs a payment screen. It exposes the account name, total sum and pay address taken once from
 * the ContinueParams and the active account. For accounts whose kdProvider is 3 or 4, construction
 * starts a background load of Mir registration parameters, and the first visible result is
 * published through mirRegistrationParams. openDetails and openMirRegistration do nothing until
 * that value arrives. registerPayment checks the chosen contact, reports bad input through
 * contactsErrors, and otherwise requests the payment; a successful response opens its link in the
 * browser and returns to the accounts screen.
 */
package app.tmk.payment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.interactor.AccountInteractor
import app.di.definitions.Constants
import app.navigation.Router
import app.navigation.screens.AccountsScreen
import app.navigation.screens.MirPaymentScreen
import app.navigation.tabs.browser.BrowserLauncher
import app.payment.mir.MirRegistrationSource
import app.tmk.payment.redirect.PaymentDataSource
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.ui.base.bindAsync
import ru.valledex.lkkcomu.utils.Event
import app.util.ext.logError
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContactsError
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContinueParams
import ru.valledex.lkkomu.tmk.domain.entity.payment.PaymentContact
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

class MirPaymentViewModel(
    params: ContinueParams,
    accountInteractor: AccountInteractor,
    private val paymentInteractor: PaymentDataSource,
    private val mirPaymentInteractor: MirRegistrationSource,
    private val schedulers: SchedulerProvider,
    private val router: Router,
    app: Application
) : BaseViewModel(app) {

    companion object {
        /**
         * Passed unchanged to getRegistrationParams as the request argument for matching accounts.
         */
        private val mirKdRange = 134 to 548
    }

    val contInueParams: ContinueParams = params
    val mirRegistrationParams: LiveData<MirRegistrationParams> = MutableLiveData()
    /**
     * Read once at construction, so later changes to the active account are not reflected; a null
     * account gives a null name.
     */
    val accountName: LiveData<String> = MutableLiveData<String>().apply { value = accountInteractor.getAccountToAct()?.nmLsGroup }
    val totalSum: LiveData<Float> = MutableLiveData<Float>().apply { value = params.totalSum }
    val payAddress: LiveData<TmkPayAddress> = MutableLiveData<TmkPayAddress>().apply { value = params.tmkPayAddress }
    val paymentResponse: EventLiveData<TmkPaymentResponse> = EventLiveData<TmkPaymentResponse>()
    val closeEvent: LiveData<Event<Unit>> = ActionLiveData<Event<Unit>>()
    /**
     * The getter queries paymentInteractor on every access instead of caching the list.
     */
    val elements: List<Element> get() = paymentInteractor.getKdElements()
    val contactsErrors: LiveData<ContactsError> = ActionLiveData<ContactsError>()


    /**
     * The request starts before any observer attaches, and its result is held in LiveData so
     * observers that subscribe later still receive it.
     */
    init {
        loadMirParams(accountInteractor.getAccountToAct())
    }

    private fun onMirParamsLoaded(params: List<MirRegistrationParams?>) {
        // Only the first element counts: an empty list, a null first entry or an invisible one
        // returns early and keeps the previous value. For example, [hidden, visible] publishes
        // nothing.
        val params2: MirRegistrationParams? = params.firstOrNull().takeIf { v ->
            v?.isVisible == true
        } ?: return
        (mirRegistrationParams as MutableLiveData<MirRegistrationParams>).value = params2
    }

    /**
     * Failures are only logged, so mirRegistrationParams stays unset and the Mir actions remain
     * inert.
     */
    private fun onMirParamsError(er: Throwable) {
        er.logError()
    }

    fun onPaymentRegistered(result: TmkPaymentResponse) {
        // Called from doOnSuccess after observeOn, so it runs on the main scheduler before the
        // response reaches paymentResponse.
        BrowserLauncher.openUrl(getApplication(), result.nmLink ?: "")
        router.backTo(AccountsScreen())
    }

    fun loadMirParams(accountToAct: Account?) {
        // Providers 3 and 4 map to mirKdRange; any other provider or a null account yields null,
        // and the ?.run below skips the request. For example, kdProvider 5 sends nothing.
        when (accountToAct?.kdProvider) {
            3, 4 -> mirKdRange
            else -> null
        }?.run {
            // The subscription is kept in the disposables container inherited from BaseViewModel.
            disposables.add(
                mirPaymentInteractor.getRegistrationParams(this)
                    .subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .subscribe({
                        onMirParamsLoaded(it)
                    }, {
                        onMirParamsError(it)
                    })
            )
        }
    }

    fun onBack() {
        router.exit()
    }

    fun openDetails() {
        // Does nothing while no visible parameters have been loaded.
        mirRegistrationParams.value?.run {
            BrowserLauncher.openUrl(getApplication(), detailsUrl)
        }
    }

    fun openMirRegistration() {
        mirRegistrationParams.value?.run {
            // The screen gets the registration url plus a fixed return address string.
            router.navigateTo(MirPaymentScreen(url, "tmkapp://mirregistrationcomplete"))
        }
    }

    fun registerPayment(addEmail: Boolean, contact: PaymentContact) {
        // When addEmail is false, no payment is requested and only closeEvent fires.
        if (!addEmail) {
            (closeEvent as ActionLiveData<Event<Unit>>).value = Event(Unit)
            return
        }
        var email: String? = null
        var phone: String? = null
        when (contact) {
            is PaymentContact.Email -> {
                // An invalid email is reported once through contactsErrors and stops the request.
                if (Constants.emailPattern().matches(contact.value)) {
                    email = contact.value
                } else {
                    (contactsErrors as ActionLiveData<ContactsError>).value = ContactsError.EMAIL
                    return
                }
            }

            is PaymentContact.Phone -> {
                // the phone number is validated and sent without formatting characters
                val digits = contact.value.replace("(", "").replace(")", "").replace(" ", "")
                // Only parentheses and spaces are stripped; plus signs and hyphens stay, so the
                // pattern sees them. For example, "+7 (900) 123 45 67" is checked as
                // "+79001234567".
                if (Constants.phonePattern().matches(digits)) {
                    phone = digits
                } else {
                    (contactsErrors as ActionLiveData<ContactsError>).value = ContactsError.PHONE
                    return
                }
            }
        }
        // At most one of phone and email is non-null here, matching the contact type chosen.
        disposables.add(
            paymentInteractor.getTmkPayment(
                contInueParams.totalSum,
                phone,
                email,
                contInueParams.paymentInfoJson
            )
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSuccess { onPaymentRegistered(it) }
                .bindAsync(paymentResponse)
        )
    }

}
