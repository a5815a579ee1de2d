package app.client.core.domain.validation

import app.client.core.domain.validation.rules.ValidationRule
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType

/**
 * Checks of the password fields; a failed check throws [DataValidationException] naming the field
 * (its type) and the message to show on it.
 */
class Validation {

    /** The current password must be given. */
    fun validatePassword(password: String?, message: String) {
        if (password.isNullOrEmpty()) {
            throw DataValidationException(message, DataValidationExceptionType.OLD_PASSWORD)
        }
    }

    /** The new password must be given and match the server's rule [regex]. */
    fun validatePasswordRegex(password: String?, message: String, regex: String) {
        // A missing password is reported as PASSWORD, so it is told apart from a mismatch with the
        // rule.
        if (password.isNullOrEmpty()) {
            throw DataValidationException(message, DataValidationExceptionType.PASSWORD)
        }
        // Regex.matches needs the whole password to match. An invalid pattern from the server
        // throws PatternSyntaxException here.
        if (!Regex(regex).matches(password)) {
            throw DataValidationException(message, DataValidationExceptionType.PASSWORD_REGEX)
        }
    }

    /**
     * The rule decides whether equal or differing values pass; the caller picks the field type the
     * error names.
     */
    fun comparePasswords(
        rule: ValidationRule,
        first: String,
        second: String,
        message: String,
        type: DataValidationExceptionType
    ) {
        if (!rule.isValid(first, second)) {
            throw DataValidationException(message, type)
        }
    }
}
