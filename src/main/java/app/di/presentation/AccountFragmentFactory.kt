package app.di.presentation

import androidx.fragment.app.Fragment
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/** The flavour's pages of the accounts pager: an account, a removed account, a contract. */
interface AccountFragmentFactory {
    /**
     * Each call should give a new fragment, since a fragment instance can be added to only one
     * FragmentManager.
     */
    fun accountFragment(account: Account): Fragment
    fun removedAccountFragment(account: Account): Fragment
    fun contractFragment(contract: Contract): Fragment
}
