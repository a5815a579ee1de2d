/*
 * Handles failures from the account page's navigation. A PaymentAvailableException is shown as a
 * plain message; when it has no message, a string resource is used and an info log is written.
 * Every other throwable goes to the fragment's error display.
 */
package account.info

import app.Logger
import ru.valledex.lkcomu.utils.ext.getStringValue
import ru.valledex.lkcomu_tmk.R
import app.meters.view.AccountPageBinding
import ru.valledex.lkkomu.tmk.domain.exception.payment.PaymentAvailableException

internal class PaymentErrorHandler(
    private val binding: AccountPageBinding,
    private val fragment: AccountItemFragment) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        when (t) {
            is PaymentAvailableException -> {
                val message = t.message ?: run {
                    Logger.i("Empty message on payment unavailable KD_SECTION = 135, KD_ELEMENT = 434")
                    fragment.requireContext().getStringValue(R.string.payment_item_unavailable_error_message_mock)
                }
                fragment.onMessage(message)
            }

            else -> fragment.onError(t)
        }
    }
}
