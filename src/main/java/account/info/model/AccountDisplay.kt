/*
 * Display model pairing an account icon with its shown number.
 */
package account.info.model

open class AccountDisplay(
        open val accountIcon: Any,
        open val formattedAccountNumber: String
)
