package app.lkk.core.domain.util.validation

/** Whether a text is a Russian phone number: 11 digits starting with 7 or 8, or 10 digits. */
class PhoneValidator {

    fun validate(input: String): Boolean {
        if (!Regex("^[+0-9 ()\\-]+$").matches(input.trim())) return false
        val digits = input.filter { it.isDigit() }
        // Digits are counted after dropping +, spaces, brackets and dashes. Ten digits may start
        // with any digit.
        return digits.length == 10 || (digits.length == 11 && (digits[0] == '7' || digits[0] == '8'))
    }
}
