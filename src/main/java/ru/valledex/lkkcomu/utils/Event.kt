package ru.valledex.lkkcomu.utils

/**
 * A value posted through LiveData that is handled once: getContentIfNotHandled gives it to the
 * first reader only, peekContent gives it to every reader.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The first call returns the content and later ones null, so a value redelivered after
     * recreation is handled once.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content

    /** The content, whether handled or not. */
    val value: T get() = content
}
