package app.client.core.domain.validation.rules

/** A rule two values are compared by. */
interface ValidationRule {
    fun isValid(first: String, second: String): Boolean
}

/** The two values must be the same (a password and its confirmation). */
class EqualsValidationRule : ValidationRule {
    /**
     * Exact comparison: case and surrounding spaces count.
     */
    override fun isValid(first: String, second: String): Boolean = first == second
}

/** The two values must differ (the old and the new password). */
class NotEqualsValidationRule : ValidationRule {
    /**
     * Differing only in case or spaces already counts as different.
     */
    override fun isValid(first: String, second: String): Boolean = first != second
}
