/*
 * Pairs two optional lists; each defaults to null when omitted.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

data class TmkContracts(
    val viewTiedData: List<ViewTiedElement>? = null,
    val lsInfoData: List<LsInfoComposed>? = null
)
