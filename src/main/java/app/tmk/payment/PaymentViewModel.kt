/*
 * Backs the payment screen. On creation it subscribes to the payment data stream and starts
 * initPayment, then publishes the received items, their total and whether continuing is allowed as
 * LiveData. The sum and JSON methods read isSelected and totalPayment from the objects held in
 * payments.value, so changes made to those objects elsewhere are picked up on the next call.
 * continuePayment needs onPaymentDataLoaded to have run first, since it reads the lateinit
 * addresses.
 */
package app.tmk.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.interactor.AccountInteractor
import app.navigation.screens.AccountsScreen
import app.screens.PaymentContinueScreen
import app.tmk.payment.redirect.PaymentData
import app.tmk.payment.redirect.PaymentDataSource
import app.tmk.payment.redirect.PaymentItem
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.subscribeWithProgress
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContinueParams
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress
import ru.valledex.lkkomu.tmk.presentation.screen.payment.InfoPaymentCustomSerializer

class PaymentViewModel(
    isRedirect: Boolean,
    accountInteractor: AccountInteractor,
    interactor: PaymentDataSource,
    private val router: Router,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val progress = EventLiveData<Unit>()
    val payments: LiveData<List<PaymentItem>> = MutableLiveData()
    val groupName = MutableLiveData<String>()
    val totalSum: LiveData<Float> = MutableLiveData()
    val continueEnabled: LiveData<Boolean> = MutableLiveData()
    val serializer = InfoPaymentCustomSerializer(GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create())
    private val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(InfoPayment::class.java, serializer)
            .serializeNulls().create()
    /**
     * Set to the first address of each loaded PaymentData; reading it before any data has arrived
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var addresses: TmkPayAddress

    init {
        // Loaded payment data is delivered to onPaymentDataLoaded on the main scheduler; the
        // subscription is held through addDisposable.
        addDisposable(interactor.observePaymentData()
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe(::onPaymentDataLoaded))

        // initPayment runs on the io scheduler with isRedirect, and progress is passed to
        // subscribeWithProgress.
        addDisposable(
                interactor
                        .initPayment(isRedirect)
                        .subscribeOn(schedulers.ioScheduler)
                        .observeOn(schedulers.mainScheduler)
                        .subscribeWithProgress(progress)
        )

        // Stays null if getAccountToAct returns null or its nmLsGroup is null.
        groupName.value = accountInteractor.getAccountToAct()?.nmLsGroup
    }
    /**
     * Before publishing, the first valid element in each multi-payment group is marked selected,
     * which is what PaymentItemAdapter.updateItems reads to choose its checked row.
     */
    private fun onPaymentDataLoaded(data: PaymentData) {
        data.data.forEach {
            if (it is PaymentItem.MultiPaymentElement) {
                it.elements.first { p -> p.isValid() }.isSelected = true
            }
        }

        (payments as MutableLiveData).value = data.data
        (totalSum as MutableLiveData).value = calculateStateSum(data.data)
        // Only the first address is kept; an empty addresses list makes first() throw.
        addresses = data.addresses.first()
        updateContinueEnabled(data.data)
    }

    /**
     * Continue is enabled when at least one valid element exists anywhere: a valid single item, or
     * any valid element of a group whether or not it is selected; an empty list gives false.
     */
    fun updateContinueEnabled(list: List<PaymentItem>) {
        var foundAny = false
        list.forEach {
            if (it is PaymentItem.SinglePaymentItem) {
                if (it.element.isValid()) foundAny = true
            } else if (it is PaymentItem.MultiPaymentElement) {
                it.elements.forEach { p ->
                    if (p.isValid()) foundAny = true
                }
            }
        }

        (continueEnabled as MutableLiveData).value = foundAny
    }

    /**
     * The params, including the JSON string, are built on the computation scheduler, and
     * navigation then happens on the main scheduler.
     */
    fun continuePayment() {
        addDisposable(Single.fromCallable { buildContinueParams() }
                .subscribeOn(schedulers.computationScheduler)
                .observeOn(schedulers.mainScheduler)
                .flatMapCompletable { proceedToContinue(it) }
                .subscribe())
    }

    fun updateTotalSumAsync() {
        // postValue is needed because this runs on the computation scheduler, where setting a
        // LiveData value directly throws; payments.value is also read from that thread.
        addDisposable(Completable.fromRunnable { (totalSum as MutableLiveData).postValue(calculateStateSum(payments.value)) }
                .subscribeOn(schedulers.computationScheduler)
                .subscribe())
    }

    /**
     * Amounts are added as whole thousandths and divided back at the end: 12.5 and 3.25 become
     * 12500 and 3250, summing to 15750 and returning 15.75. toInt truncates, so 0.0004 adds 0.
     * Single items count when valid, group elements only when both selected and valid; null or
     * empty input returns 0.
     */
    fun calculateStateSum(list: List<PaymentItem>?): Float {
        var sum = 0
        list?.forEach {
            if (it is PaymentItem.SinglePaymentItem) {
                if (it.element.isValid()) sum += (it.element.totalPayment * 1000).toInt()
            } else if (it is PaymentItem.MultiPaymentElement) {
                it.elements.forEach { p ->
                    if (p.isSelected && p.isValid()) sum += (p.totalPayment * 1000).toInt()
                }
            }
        }

        return sum / 1000f
    }

    fun openAccountsScreen() {
        // Replaces the whole navigation stack with the accounts screen rather than pushing onto
        // it.
        router.newRootScreen(AccountsScreen())
    }

    /**
     * Requires addresses to be set, which happens only once payment data has loaded.
     */
    private fun buildContinueParams(): ContinueParams {
        val paymentInfo = buildPaymentInfoJson()
        val sum = calculateStateSum(payments.value)

        return ContinueParams(addresses, sum, paymentInfo)
    }

    /**
     * Builds a JSON array by hand: each valid single item, plus the first selected valid element
     * of each group, is serialized with gson and followed by a comma, so with entries A and B the
     * text reaches "[A,B," before the trailing comma is cut and "]" added. Nothing qualifying, or
     * no payments yet, gives "[]".
     */
    fun buildPaymentInfoJson(): String {
        val sb = StringBuilder()
        sb.append("[")
        payments.value?.forEach {
            if (it is PaymentItem.SinglePaymentItem) {
                if (it.element.isValid()) sb.append(gson.toJson(it.element)).append(",")
            }
            if (it is PaymentItem.MultiPaymentElement) {
                val payment = it.elements.firstOrNull { p -> p.isValid() && p.isSelected }
                payment?.let { p -> sb.append(gson.toJson(p)).append(",") }
            }
        }

        // Drops only the final comma, so a single entry yields "[A]".
        if (sb.endsWith(",")) sb.replace(sb.length - 1, sb.length, "")
        sb.append("]")

        return sb.toString()
    }

    /**
     * Navigation happens as a side effect, and an already completed Completable is returned so the
     * call fits flatMapCompletable.
     */
    private fun proceedToContinue(params: ContinueParams): Completable {
        router.navigateTo(PaymentContinueScreen(params))

        return Completable.complete()
    }
}
