package ru.valledex.lkkcomu.ui.base

/** A screen that shows whether the profile is linked to the Lorlavan (SSO) account. */
interface LorlavanLinkable {

    /**
     * Tells the screen whether the profile is linked.
     */
    fun setLorlavanLinked(linked: Boolean)

    fun isLorlavanLinked(): Boolean
}
