/*
 * Lets a screen toggle its host's progress indicator and user input.
 */
package ru.valledex.lkkcomu.ui.base

interface ProgressListener {
    fun setProgressVisible(isVisible: Boolean)
    fun setInputEnabled(isEnabled: Boolean)
}
