package app.screen.di

import account.info.AccountInfoFragment
import account.info.AccountItemFragment
import androidx.fragment.app.Fragment
import app.di.presentation.AccountFragmentFactory
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class TmkFragmentFactory : AccountFragmentFactory {
    /**
     * Contracts are not supported here; any call throws IllegalStateException.
     */
    override fun createContractFragment(contract: Contract): Fragment = throw IllegalStateException("Acme do not support contracts")

    /**
     * Both account screens are built from the Account through each fragment's factory.
     */
    override fun createAccountFragment(account: Account): Fragment = AccountItemFragment.factory.newInstance(account)

    override fun createAccountInfoFragment(account: Account): Fragment = AccountInfoFragment.factory.newInstance(account)
}
