/*
 * Enum with exactly two constants telling kinds of contract history apart.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

enum class ContractHistoryType {
    TAFIFF,
    COUNTERS
}
