package app.payment

import io.reactivex.Single

import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Позволяет построить глубокую ссылку валидный для нашего приложения
 */
interface PaymentRedirectResolver {

    /**
     * Вернуть ссылку для перехода из приолжения по переданному редиректу
     */
    fun resolveRedirectUrl(paymentRedirect: PaymentRedirect): Single<String>
}
