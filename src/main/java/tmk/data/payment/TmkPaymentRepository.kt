package tmk.data.payment

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkCheckPayAvail
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

/**
 * Payment calls plus a local store of Element lists.
 */
interface TmkPaymentRepository {

    /**
     * amount is a Float; the result is a list of responses, not one.
     */
    fun makePayment(
            accountId: Int,
            paymentMethodId: Int,
            amount: Float,
            accNumber: String,
            phone: String,
            email: String
    ): Single<List<TmkPaymentResponse>>

    /**
     * Synchronous, unlike the network calls; pairs with saveElements.
     */
    fun getElements(): List<Element>

    fun getInfoPayments(filial: String): Single<List<InfoPayment>>

    fun saveElements(elements: List<Element>)

    fun getPaymentInfo(accountNumber: String): Single<List<InfoPayment>>

    fun getPayAddresses(accountId: Int): Single<List<TmkPayAddress>>

    fun checkPayAvailable(locationId: Int): Single<TmkCheckPayAvail>
}
