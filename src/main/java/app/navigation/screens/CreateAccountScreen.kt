/*
 * Singleton screen for adding a new account, producing a new AccountAdditionFragment on every
 * getFragment call.
 */
package app.navigation.screens

import account.addition.ui.AccountAdditionFragment

/**
 * Экран создания новой учетной записи
 */
object CreateAccountScreen : ScreenBase() {

    override fun getFragment() = AccountAdditionFragment.newInstance()

    override val screenName = "CreateAccountViewController"
}
