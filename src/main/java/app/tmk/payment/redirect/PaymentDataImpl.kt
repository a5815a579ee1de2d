/*
 * Loads and caches payment data for the account returned by accountInteractor.getAccountToAct().
 * The availability check fetches the child elements of KD_SECTION together with the provider's
 * check. It fails with PaymentAvailableException when paying is not possible; otherwise it saves
 * the elements. initPayment can run that check first, then the billing flow loads addresses and
 * payment info. It groups and sorts them into PaymentItems and pushes the result into a
 * BehaviorSubject, which observePaymentData exposes. The account is looked up again on each use.
 */
package app.tmk.payment.redirect

import app.account.interactor.AccountInteractor
import app.Logger
import app.question.validation.ElementApi
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkCheckPayAvail
import ru.valledex.lkkomu.tmk.domain.exception.payment.PaymentAvailableException
import tmk.data.account.TmkAccountRepository
import tmk.data.payment.TmkPaymentRepository

class PaymentDataImpl(
    private val accountInteractor: AccountInteractor,
    private val paymentRepo: TmkPaymentRepository,
    private val accountInfoRepo: TmkAccountRepository,
    private val uiMetadataRepo: ElementApi
) : PaymentDataSource {

    /**
     * Keeps only the latest PaymentData and replays it to new subscribers. It emits nothing until
     * the billing flow has succeeded once.
     */
    private val paymentInfoSubject: BehaviorSubject<PaymentData> = BehaviorSubject.create()

    companion object {
        private const val KD_SECTION = 135
    }

    override fun observePaymentData(): Observable<PaymentData> = paymentInfoSubject

    /**
     * The account is read when this method is called, not on subscription. If either source fails,
     * zip fails and nothing is saved.
     */
    override fun checkPayAvailable(): Completable =
        Single.zip(
            uiMetadataRepo.getChildElements(KD_SECTION),
            paymentRepo.checkPayAvailable(account.idService)
        ) { t, u -> t to u }
            .flatMapCompletable(::handlePayAvailability)

    /**
     * Only the first response in the returned list is emitted. An empty list makes first() throw,
     * and map turns that into an error signal.
     */
    override fun getTmkPayment(smTotal: Float, nnPhone: String?, nmEmail: String?, paymentInfo: String): Single<TmkPaymentResponse> =
        paymentRepo.makePayment(
            idService = account.idService,
            kdProvider = account.kdProvider,
            smTotal = smTotal,
            nnPhone = nnPhone,
            nmEmail = nmEmail,
            paymentInfo = paymentInfo
        ).map(::firstPaymentResponse)


    /**
     * When withFullInit is false, the check is skipped. The billing flow is deferred, so its
     * account lookup and requests happen only after the check completes.
     */
    override fun initPayment(withFullInit: Boolean): Completable =
        Completable.defer {
            if (withFullInit)
                checkPayAvailable()
            else
                Completable.complete()
        }.andThen(Completable.defer(::buildBillingFlow))

    override fun getKdElements(): List<Element> = paymentRepo.getElements()

    private fun firstPaymentResponse(list: List<TmkPaymentResponse>) = list.first()

    private fun handlePayAvailability(kdElementsAndAvail: Pair<List<Element>, TmkCheckPayAvail>): Completable {
        val (kdElements, tmkCheckPayAvail) = kdElementsAndAvail
        return if(!tmkCheckPayAvail.payAvailable) {
            // The error message is the vlContent of the first content entry of the first element
            // flagged isPaymentError. It is null when no such element or content exists.
            Completable.error(PaymentAvailableException(kdElements.firstOrNull { it.isPaymentError }?.content?.firstOrNull()?.vlContent))
        } else {
            // The elements are saved synchronously, before the Completable completes.
            paymentRepo.saveElements(kdElements)
            Completable.complete()
        } }

    /**
     * Only kdProvider values 3 and 4 are handled; any other value returns an error Completable.
     */
    private fun buildBillingFlow(): Completable =
        if (account.kdProvider in 3..4) {
            // In the third source, each entry from getCheckBytLs fetches its info payments with
            // blockingGet, one after another on the subscribing thread. Any failure there fails
            // the whole zip.
            Single
                .zip(
                    paymentRepo.getPayAddresses(account.idService),
                    paymentRepo.getPaymentInfo(account.getVlProviderCleared()),
                    accountInfoRepo.getCheckBytLs(account.idService)
                        .toObservable()
                        .flatMapIterable { it }
                        .map { paymentRepo.getInfoPayments(it.vlProvider).blockingGet() }
                        .toList()
                ) { payAddresses, billingList, bytList -> Triple(payAddresses, billingList, bytList) }
                .flatMap { (addresses, billingPaymentResponseList, butPaymentResponseList) ->

                    val combinedList: List<PaymentItem> =
                        butPaymentResponseList.flatten().takeIf { it.isNotEmpty() }?.map { PaymentItem.SinglePaymentItem(it) }
                            ?.plus(
                                billingPaymentResponseList.groupBy { it.getComposedKey() }
                                    .map {
                                        // Billing entries are grouped by getComposedKey. For
                                        // example, keys A, A, B give one MultiPaymentElement with
                                        // two entries plus one SinglePaymentItem. When the
                                        // flattened per-entry list is non-empty, its items come
                                        // first as single items, followed by these groups.
                                        if (it.value.size == 1)
                                            PaymentItem.SinglePaymentItem(it.value.first())
                                        else
                                            PaymentItem.MultiPaymentElement(it.value)
                                    }
                            ) ?: billingPaymentResponseList.groupBy { it.getComposedKey() }
                            .map {
                                // This fallback applies when the per-entry list is empty, and then
                                // only the grouped billing entries remain.
                                if (it.value.size == 1)
                                    PaymentItem.SinglePaymentItem(it.value.first())
                                else
                                    PaymentItem.MultiPaymentElement(it.value)
                            }

                    // Items holding an invalid payment go first
                    val sortedCombinedList = combinedList.sortedByDescending {
                        // Sorting descending on a Boolean puts true first. The sort is stable, so
                        // items keep their relative order within each half.
                        when(it) {
                            is PaymentItem.SinglePaymentItem -> !it.element.isValid()
                            is PaymentItem.MultiPaymentElement -> it.elements.any { !it.isValid() }
                        }
                    }

                    // The result is pushed to the subject on success. Errors are logged and passed
                    // on, and ignoreElement leaves callers only completion or error.
                    Single.just(PaymentData(
                        addresses = addresses,
                        data = sortedCombinedList
                    ))
                }
                .doOnSuccess(paymentInfoSubject::onNext)
                .doOnError(Logger::e)
                .ignoreElement()
        }
        else
            Completable.error(Exception("Not implemented"))

    /**
     * Evaluated on every access. The !! throws when no account is selected.
     */
    private val account: Account
        get() = accountInteractor.getAccountToAct()!!
}
