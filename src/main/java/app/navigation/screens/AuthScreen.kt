/*
 * Singleton screen that creates a new AuthLoginFragment each time its fragment is requested.
 */
package app.navigation.screens

import app.auth.lorlavan.AuthLoginFragment

/**
 * Экран авторизации
 */
object AuthScreen : ScreenBase() {

    override fun getFragment() = AuthLoginFragment()

    override val screenName = "AuthViewController"
}
