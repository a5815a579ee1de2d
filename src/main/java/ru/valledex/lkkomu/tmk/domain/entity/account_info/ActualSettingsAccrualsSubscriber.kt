/*
 * Holds one string parameter, empty by default when none is given.
 */
package ru.valledex.lkkomu.tmk.domain.entity.account_info

data class ActualSettingsAccrualsSubscriber(
    val param: String = ""
)
