/*
 * Holds the registration type and result text produced after registering.
 */
package auth.lorlavan.interactor

data class RegistrationResult(
    val regType: String,
    val nmResult: String
)
