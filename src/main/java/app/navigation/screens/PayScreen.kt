/*
 * Singleton screen whose pay fragment is built by the injected profile screen factory.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment

object PayScreen : BaseScreenWithServices() {

    override val screenName: String = "PayViewController"

    override fun getFragment(): Fragment = configProvider.value.createPayFragment()

}
