/*
 * Contract for payment screen data: a PaymentData stream, an availability check, payment creation,
 * initialisation and the stored elements.
 */
package app.tmk.payment.redirect

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkomu.tmk.data.api.model.TmkPaymentResponse

interface PaymentDataSource {

    fun observePaymentData(): Observable<PaymentData>

    fun checkPayAvailable(): Completable

    fun getTmkPayment(smTotal: Float, nnPhone: String?, nmEmail: String?, paymentInfo: String): Single<TmkPaymentResponse>

    fun initPayment(withFullInit: Boolean): Completable

    fun getKdElements(): List<Element>
}
