/*
 * Gives the registration flow its error texts by reading string resources from the held context on
 * each call; nothing is cached.
 */
package app.context

import android.content.Context
import auth.lorlavan.interactor.RegistrationResources
import ru.valledex.lkcomu_tmk.R

/**
 * The texts of the registration errors, from the string resources.
 */
class RegistrationStringsProvider(private val context: Context) : RegistrationResources {
    /**
     * Used when the two password entries differ.
     */
    override fun errorPasswordMessage(): String = context.getString(R.string.set_passwords_dont_match)
    override fun getErrorCommonMessage(): String = context.getString(R.string.defaultErrorMessage)
    override fun getErrorNetworkMessage(): String = context.getString(R.string.networkErrorMessage)
    override fun errorUserAgreementMessage(): String = context.getString(R.string.registration_agreement_required)
}
