/*
 * Tags each kind of operations-history list item; ViewHistoryCounterData uses VIEWHISTORY.
 */
package ru.valledex.lkkomu.tmk.domain.entity

enum class OperationsItem {
    VIEWLS,
    LSINFO,
    VIEWHISTORY,
    LSINFOINDICATIONS,
    VIEWINFOFORMEDACCOUNTS,
}
