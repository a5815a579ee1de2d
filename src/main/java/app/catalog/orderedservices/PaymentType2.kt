/*
 * Payment methods, each pairing a title string resource with an icon drawable.
 */
package app.catalog.orderedservices

import app.R

enum class PaymentType2(val titleRes: Int, val iconRes: Int) {
    BANK(R.string.payment_type_bank, R.drawable.ic_payment_bank),
    GOOGLE_PAY(R.string.payment_type_google_pay, R.drawable.ic_payment_google_pay),
}
