/*
 * Pairs one account, held apart as the first, with a list of accounts.
 */
package ru.valledex.lkkcomu.domain.entity.account

import ru.valledex.lkkcomu.model.pojo.`in`.Account

data class AccountBunch(
    val firstAccount: Account,
    val accounts: List<Account>
)
