package app.pin

/** What the PIN screen is opened for. */
enum class PinAction {
    /** Set up a new PIN code. */
    APPLY,

    /** Unlock the app with the PIN code at start. */
    UNLOCK,

    /** Replace the PIN code. */
    CHANGE,

    /** Turn the PIN code off. */
    DISABLE
}
