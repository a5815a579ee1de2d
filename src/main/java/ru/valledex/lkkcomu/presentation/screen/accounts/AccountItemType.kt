package ru.valledex.lkkcomu.presentation.screen.accounts

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/** What the notices are shown for: a personal account or a (legal entity's) contract. */
sealed class AccountItemType {

    /**
     * Null when the account or contract has no idService; callers must allow for it.
     */
    abstract fun getIdService(): Int?

    class AccountItem(val account: Account) : AccountItemType() {
        override fun getIdService(): Int? = account.idService
    }

    class ContractItem(val contract: Contract) : AccountItemType() {
        override fun getIdService(): Int? = contract.idService
    }
}
