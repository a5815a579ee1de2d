package app.navigation.screens

import app.ui.mir.payment.MirPaymentState

/**
 * Экран перехода на сайт эквайринга МИР.
 */
class MirPaymentScreen(private val url: String, private val redirectUrl: String) : ScreenBase() {

    /**
     * @return Фрагмент [MirPaymentState.newInstance]
     */
    override fun getFragment(): MirPaymentState {
        // Both addresses go unchanged to the state, which decides when the redirect address ends
        // the payment flow.
        return MirPaymentState.newInstance(url, redirectUrl)
    }

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "MirPaymentWebViewController"
}
