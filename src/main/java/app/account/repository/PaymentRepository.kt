/*
 * Wraps TmkPaymentService for the payment flow: it reads payment info, service addresses and
 * availability, sends the payment itself, and passes the current session with every request.
 * Replies are unwrapped with BaseResponse.fetchResult(), and addresses and availability are mapped
 * to domain types. Besides the requests, the instance keeps one piece of state: the element list
 * set through saveElements and read back through getElements.
 */
package app.account.repository

import app.client.common.domain.SessionProvider
import app.data.mapper.toTmkCheckPayAvail
import app.data.mapper.toTmkPayAddress
import tmk.data.payment.TmkPaymentRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.InfoPayment
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse
import ru.valledex.lkkomu.tmk.data.api.service.TmkPaymentService
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkCheckPayAvail
import ru.valledex.lkkomu.tmk.domain.entity.payment.TmkPayAddress

class PaymentRepository(
    private val paymentService: TmkPaymentService,
    private val sessionProvider: SessionProvider
) : TmkPaymentRepository {

    /**
     * The screen elements of the payment, kept by the instance between the availability check and
     * the payment screen.
     */
    private var elements: List<Element> = emptyList()

    /**
     * Returns the list from the last saveElements call, or an empty list if none was made on this
     * instance.
     */
    override fun getElements(): List<Element> = elements

    override fun saveElements(elements: List<Element>) {
        this.elements = elements
    }

    /**
     * Calls getInfoPaymentByt and sends a null vlProvider as an empty string; getPaymentInfo calls
     * the billing variant and needs a non-null value.
     */
    override fun getInfoPayments(vlProvider: String?): Single<List<InfoPayment>> {
        return paymentService.getInfoPaymentByt(getSession(), vlProvider.orEmpty())
            .compose(BaseResponse.fetchResult())
    }

    override fun getPaymentInfo(vlProvider: String): Single<List<InfoPayment>> {
        return paymentService.getInfoPaymentBilling(getSession(), vlProvider)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Each address in the unwrapped list is converted with toTmkPayAddress; the inner it is the
     * single entry, not the list.
     */
    override fun getPayAddresses(idService: Int): Single<List<TmkPayAddress>> {
        return paymentService.getTmkPayAddress(getSession(), idService)
            .compose(BaseResponse.fetchResult())
            .map { it.map { it.toTmkPayAddress() } }
    }

    override fun makePayment(
        idService: Int,
        kdProvider: Int,
        smTotal: Float,
        nnPhone: String?,
        nmEmail: String?,
        paymentInfo: String
    ): Single<List<TmkPaymentResponse>> {
        // A null phone or email becomes an empty string; smTotal and paymentInfo are passed as
        // given.
        return paymentService.getTmkPayment(
            getSession(),
            idService,
            kdProvider,
            smTotal,
            nnPhone.orEmpty(),
            nmEmail.orEmpty(),
            paymentInfo
        )
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Only the first entry is mapped; an empty result fails the Single.
     */
    override fun checkPayAvailable(idService: Int): Single<TmkCheckPayAvail> {
        return paymentService.getTmkCheckPayAvail(getSession(), idService)
            .compose(BaseResponse.fetchResult())
            .map { it.first().toTmkCheckPayAvail() }
    }

    private fun getSession(): String {
        return sessionProvider.session
    }

}
