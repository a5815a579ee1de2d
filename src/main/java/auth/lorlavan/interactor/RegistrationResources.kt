/*
 * Supplies user-facing error message strings for registration failures.
 */
package auth.lorlavan.interactor

interface RegistrationResources {

    fun errorPasswordMessage(): String

    fun getErrorCommonMessage(): String

    fun getErrorNetworkMessage(): String

    fun errorUserAgreementMessage(): String

}
