/*
 * Declares the payment operations for a service, all as RxJava Singles: checking whether payment
 * is available, listing pay addresses and payment info, and submitting a payment. Form elements
 * are read and stored synchronously.
 */
package tmk.data.payment

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkCheckPayAvail
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

interface TmkPaymentRepository {

    /**
     * smTotal is a Float; the result is a list of responses, not one.
     */
    fun makePayment(
            idService: Int,
            kdProvider: Int,
            smTotal: Float,
            nnPhone: String?,
            nmEmail: String?,
            paymentInfo: String
    ): Single<List<TmkPaymentResponse>>

    fun getElements(): List<Element>

    /**
     * Has the same return type as getPaymentInfo, but vlProvider may be null here.
     */
    fun getInfoPayments(vlProvider: String?): Single<List<InfoPayment>>

    fun saveElements(elements: List<Element>)

    fun getPaymentInfo(vlProvider: String): Single<List<InfoPayment>>

    fun getPayAddresses(idService: Int): Single<List<TmkPayAddress>>

    fun checkPayAvailable(idService: Int): Single<TmkCheckPayAvail>
}
