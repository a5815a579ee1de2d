package ru.valledex.lkkcomu.common.resources

import androidx.annotation.DrawableRes

/**
 * Resources shared by the app's parts that depend on the account's provider.
 */
interface CommonResources {
    /** The provider's logo. */
    @DrawableRes
    fun getLogoRes(kdProvider: Int): Int
}
