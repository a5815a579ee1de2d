// Stand-in for the Google Pay client (a payment service, not rebuilt here): the payment sheet's
// answer comes back as an activity result whose data carries the payment token, and the gateway
// merchant id is the account's supplier. No Google Pay library is used.
package app.googlepay

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.catalog.order.service.GooglePaymentRequestParams
import app.util.ext.logError
import common.core.app.service.ActivityResult
import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * Opens the payment sheet and reads its answer. The token and the error code travel as the intent
 * extras named below.
 */
object GooglePaymentHelper {

    /** The extra of the result data that holds the payment token. */
    const val EXTRA_PAYMENT_TOKEN = "payment_token"

    /** The extra of the result data that holds the status code of a failed payment. */
    const val EXTRA_ERROR_CODE = "error_code"

    /** The status code given when a failed payment names none. */
    const val ERROR_INTERNAL = 8

    /** The intent that opens the payment sheet, with the sum and the gateway's merchant id. */
    const val ACTION_PAY = "com.google.android.gms.wallet.ACTION_PAY"
    const val EXTRA_AMOUNT = "amount"
    const val EXTRA_MERCHANT_ID = "gateway_merchant_id"

    /**
     * Opens the payment sheet for [params]; its answer reaches the activity's result under the
     * request's code. Where nothing answers the sheet's intent the payment doesn't start.
     */
    fun requestPayment(activity: Activity, params: GooglePaymentRequestParams) {
        val intent = Intent(ACTION_PAY)
            .putExtra(EXTRA_AMOUNT, params.vlPay)
            .putExtra(EXTRA_MERCHANT_ID, params.gatewayMerchantId)
        try {
            // The code given here must equal the requestCode later passed to onGooglePayResult, or
            // the answer is ignored.
            activity.startActivityForResult(intent, params.requestCode)
        } catch (e: ActivityNotFoundException) {
            // With nothing to open the sheet, the error is only logged. No result arrives, so
            // neither callback ever runs.
            e.logError()
        }
    }

    /**
     * Handles the payment sheet's result if it answers [requestCode]: a token is handed to
     * [onToken], a failure's status code to [onError]; a cancelled sheet calls neither.
     */
    fun onGooglePayResult(
        requestCode: Int,
        result: ActivityResult,
        onToken: (String) -> Unit,
        onError: (Int) -> Unit
    ) {
        // Answers to other requests return here, so every activity result can be passed in.
        if (result.requestCode != requestCode) return
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val token = result.data?.getStringExtra(EXTRA_PAYMENT_TOKEN)
                // RESULT_OK without a token counts as a failure with ERROR_INTERNAL, never as a
                // success.
                if (token.isNullOrEmpty()) onError(ERROR_INTERNAL) else onToken(token)
            }
            // A cancelled sheet is not an error.
            Activity.RESULT_CANCELED -> Unit
            else -> onError(result.data?.getIntExtra(EXTRA_ERROR_CODE, ERROR_INTERNAL) ?: ERROR_INTERNAL)
        }
    }

    /** The gateway merchant id the payment is made to: the supplier's short name in lower case. */
    fun getGatewayMerchantId(provider: Provider): String = "lkk" + provider.name.toLowerCase()
}
