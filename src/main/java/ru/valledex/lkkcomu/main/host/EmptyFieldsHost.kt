package ru.valledex.lkkcomu.main.host

/** A host activity told when the profile fields asked for were filled in. */
interface EmptyFieldsHost {
    /**
     * Called after the fields the host asked for have been filled in.
     */
    fun onFieldsUpdated()
}
