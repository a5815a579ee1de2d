package ru.valledex.lkkcomu.ui.base

/** A screen that can lock its input while it works; the host then leaves its own input enabled. */
interface InputLockable {
    /**
     * True while the screen works with its input locked.
     */
    val isInputLocked: Boolean
}
