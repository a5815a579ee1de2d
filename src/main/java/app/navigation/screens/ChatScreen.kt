/*
 * Singleton screen whose chat fragment is built by the injected profile screen factory.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment

object ChatScreen : BaseScreenWithServices() {

    override val screenName: String = "ChatViewController"

    override fun getFragment(): Fragment = configProvider.value.createChatFragment()

}
