/*
 * Holds the state of the account-addition screen: it loads the form on creation, exposes loading,
 * error and data streams through EventLiveData, and passes submission, clearing and hint requests
 * to the interactor. Email-switcher visibility combines two inputs. The first is the form
 * element's isPrVisible flag, captured when the form loads. The second is the selected provider,
 * captured in updateEmailSwitcherState, and whichever input arrives second folds in the first.
 * That visibility also gates addAccount and is passed on to the security-question screen.
 */
package account.addition.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.Logger
import app.navigation.Router
import app.account.interactor.AccountInteractor
import ru.valledex.lkkcomu.domain.interactor.account.addition.AccountAdditionInteractor
import app.domain.interactor.account.addition.AccountResult
import app.domain.interactor.subscription.LsSubscriptionInteractor
import app.metrics.AppMetricTools
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base2.AccountAdditionPresenter
import app.ui.common.bindCompletableTo
import app.ui.common.bindSingleTo
import app.ui.common.bindStreamTo
import app.navigation.screens.AccountNumberHelpScreen
import app.navigation.screens.SecurityQuestionScreen
import ru.valledex.lkkcomu.utils.Event
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.account.AccountFormsAndElements
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AccountAdditionViewModel(
    accountInteractor: AccountInteractor,
    accountAdditionInteractor: AccountAdditionInteractor,
    lsSubscriptionInteractor: LsSubscriptionInteractor,
    router: Router,
    schedulers: SchedulerProvider,
    appMetricTools: AppMetricTools
) : AccountAdditionPresenter(
    accountAdditionInteractor, lsSubscriptionInteractor, accountInteractor, router, schedulers, appMetricTools
) {

    val accountFormsData = EventLiveData<AccountFormsAndElements>()
    val addAccountEvent = EventLiveData<Event<AccountResult>>()
    val navigationEvent = EventLiveData<kotlin.Unit>()

    val providerSwitcherVisible: LiveData<Boolean> = MutableLiveData()

    val emailSwitcherVisible: LiveData<Boolean> = MutableLiveData()
    /**
     * Stays null until a provider is chosen; after that it is false only for the provider at index
     * 2.
     */
    private var emailSwitcherValue: Boolean? = null
    /**
     * Cached from the form load so that later provider changes can be combined with it.
     */
    private var emailVisibleByProperty = false

    init {
        // видимость переключателя подписки зависит от настройки элемента формы и выбранного поставщика
        val accountFormsAndElements = accountAdditionInteractor.loadFormsAndElements()
            .observeOn(schedulers.ui())
            .map { formsAndElements ->
                val isVisibleByProperty =
                    formsAndElements.elements.find { it.kdElement == AccountAdditionAdapter.KD_EMAIL_SWITCHER }?.isPrVisible ?: false
                // With no provider chosen yet, visibility equals the property; otherwise both must
                // hold. For example, property true with provider index 2 gives false.
                emailVisibleByProperty = isVisibleByProperty
                (emailSwitcherVisible as MutableLiveData).value = emailSwitcherValue?.let { it && isVisibleByProperty }
                    ?: isVisibleByProperty
                formsAndElements
            }
        addDisposable(accountFormsAndElements.bindStreamTo(accountFormsData))
    }

    override fun addAccount() {
        // A null value, as before the form loads, counts as hidden, so nothing is added.
        if (emailSwitcherVisible.value == true) {
            super.addAccount()
        }
    }

    fun submitAccount() {

        // Each result is wrapped in an Event and delivered on the UI thread, so the fragment can
        // consume it once.
        val account = accountAdditionInteractor.addAccount()
            .flatMap { Single.just(Event(it)) }
            .observeOn(schedulers.ui())

        addDisposable(account.bindSingleTo(addAccountEvent))
    }

    /**
     * Очистка заполненной формы и выход с экрана.
     * */
    fun clearFormsAndElements() {
        val result = accountAdditionInteractor.clearFormsAndElements()
            .subscribe({}, Logger::e)

        addDisposable(result)
        // Exit happens right away without waiting for the clear to finish, and a failing clear is
        // only logged.
        router.exit()
    }

    /**
     * Загрузка картинки и подсказки по номеру лицевого счета
     * с последующим переходом на экран подсказки.
     * */
    fun requestLsImageAndHint() {
        // Navigation happens inside doOnSuccess on the UI thread. The value is then dropped, so
        // navigationEvent reports only loading and errors.
        val result = accountAdditionInteractor.getLsImgAndHint()
            .observeOn(schedulers.ui())
            .doOnSuccess { (imgSrc, hint) ->
                router.navigateTo(AccountNumberHelpScreen(imgSrc, hint))
            }
            .ignoreElement()

        addDisposable(result.bindCompletableTo(navigationEvent))
    }

    /**
     * Переход на экран с идентификатором услуги и состоянием подписки.
     * */
    fun sendServiceRequest(idService: String) {
        // Uses the current visibility, with null treated as false, together with the
        // isEmailSubscribed toggle that the fragment sets.
        val emailSubscribed = emailSwitcherVisible.value ?: false
        router.navigateTo(
                SecurityQuestionScreen(idService, isEmailSubscribed, emailSubscribed)
        )
    }

    /**
     * Worked cases: index 0 shows the provider switcher and lets the email switcher follow
     * isPrVisible. Index 2 hides both. No match gives null, which hides the provider switcher and
     * leaves the email switcher to isPrVisible. Because postValue applies later,
     * emailSwitcherVisible.value can briefly hold the old state.
     */
    private fun updateEmailSwitcherState(attr: Attribute, providerType: String) {
        // Index of the first entry whose nnCode matches; null when vlDict is absent or has no
        // match.
        val selectedProviderIndex = attr.vlDict?.find { it.nnCode == providerType }?.let {
            attr.vlDict?.indexOf(it)
        }
        (providerSwitcherVisible as MutableLiveData).postValue(selectedProviderIndex == 0)
        // переключатель подписки скрывается только для поставщика с индексом 2
        emailSwitcherValue = selectedProviderIndex != 2
        (emailSwitcherVisible as MutableLiveData).postValue(selectedProviderIndex != 2 && emailVisibleByProperty)
    }

    /**
     * Обновление значения атрибута и его сохранение через интерактор.
     * Для атрибута KD_PROVIDER также пересчитывается видимость переключателей.
     * */
    fun updateAttributeValue(attr: Attribute?, value: String) {
        attr?.let {
            // The attribute is changed before the interactor call, so the adapter's object already
            // holds the new value. The save is not awaited, and its errors are only logged.
            attr.value = value
            // For this column, value is the provider's nnCode.
            if (it.nmColumn == "KD_PROVIDER") {
                updateEmailSwitcherState(it, value)
            }
            val accountAttrUpdate = accountAdditionInteractor.updateAttributeAndSetAccountToAcc(it, value)
                .subscribe({}, Logger::e)

            addDisposable(accountAttrUpdate)
        }
    }

}
