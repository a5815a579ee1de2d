/*
 * Accounts screen whose fragment is built from an optional payment redirect; with no argument,
 * null is passed to AccountsFragment.
 */
package app.navigation.screens

import accounts.tabs.AccountsFragment
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * Экран Лицевых счетов
 */
class AccountsScreen(private val redirect: PaymentRedirect? = null) : ScreenBase() {

    override val screenName = "AccountsViewController"

    override fun getFragment() = AccountsFragment.newInstance(redirect)
}
