/*
 * Maps account data to fragments: active accounts get an item fragment, removed accounts an info
 * fragment, and contracts are rejected.
 */
package app.screen.di

import account.info.AccountInfoFragment
import account.info.AccountItemFragment
import androidx.fragment.app.Fragment
import app.di.presentation.AccountFragmentFactory
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class TmkFragmentFactory : AccountFragmentFactory {
    /**
     * Every call throws IllegalStateException, so callers must never send a contract here.
     */
    override fun contractFragment(contract: Contract): Fragment = throw IllegalStateException("Acme do not support contracts")

    override fun accountFragment(account: Account): Fragment = AccountItemFragment.create(account)

    override fun removedAccountFragment(account: Account): Fragment = AccountInfoFragment.newInstance(account)
}
