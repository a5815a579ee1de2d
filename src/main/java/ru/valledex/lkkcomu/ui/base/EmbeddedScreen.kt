package ru.valledex.lkkcomu.ui.base

/** A screen that can be shown inside another screen (a tab of it) instead of on its own. */
interface EmbeddedScreen {

    /**
     * Tells the screen whether it is shown inside another one.
     */
    fun setEmbedded(embedded: Boolean)

    fun isEmbedded(): Boolean
}
