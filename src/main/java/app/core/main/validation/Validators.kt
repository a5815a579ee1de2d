package app.core.main.validation

import android.util.Patterns

/**
 * Checks of the values typed into forms.
 */
object Validators {

    /**
     * A fun interface, so a lambda can stand for a Validator.
     */
    fun interface Validator {
        fun isValid(value: String): Boolean
    }

    /**
     * Surrounding spaces are ignored, and a blank value fails the pattern.
     */
    fun emailValidator(): Validator = Validator { Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() }
}
