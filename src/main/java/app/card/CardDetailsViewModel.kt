package app.card

/**
 * Shared between the catalog screens and the payment and order screens they open: the catalog
 * leaves a callback here, and the screen it opened runs it when it closes or a payment ends.
 */
class CardDetailsViewModel {

    private var callback: () -> Unit = {}
    private val closeCallbacks = mutableListOf<() -> Unit>()

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun addCloseCallback(callback: () -> Unit) {
        closeCallbacks.add(callback)
    }

    /** Runs the callback and the close callbacks once (they are dropped), then [after]. */
    fun execute(after: () -> Unit) {
        // The main callback is kept and runs on every execute until setCallback replaces it.
        callback()
        // Copy and clear before running, so a close callback added while these run waits for the
        // next execute.
        val toClose = closeCallbacks.toList()
        closeCallbacks.clear()
        toClose.forEach { it() }
        after()
    }
}
