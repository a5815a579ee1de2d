package app.di.definitions

import androidx.core.text.HtmlCompat
import app.core.main.validation.Validators

/** Values and checks shared by the forms and the order screens. */
object Constants {

    /** Result codes of a request or order that went through (0 ok, 1 accepted with a message). */
    val KD_RESULT_SUCCESS_ORDER: List<Int> = listOf(0, 1)

    val REGEX_EMAIL: Regex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /** A Russian mobile number in digits, with or without the leading +7 or 8. */
    private val REGEX_PHONE: Regex = Regex("^(\\+7|7|8)?\\d{10}$")

    fun emailPattern(): Regex = REGEX_EMAIL

    /**
     * Matches the raw text, so spaces or brackets make it fail, unlike getPhoneValidator.
     */
    fun phonePattern(): Regex = REGEX_PHONE

    fun emailValidator(): Validators.Validator = Validators.emailValidator()

    /**
     * Everything but digits and '+' is dropped first: "+7 (912) 345-67-89" becomes "+79123456789",
     * which passes.
     */
    fun getPhoneValidator(): Validators.Validator = Validators.Validator { phone ->
        REGEX_PHONE.matches(phone.filter { it.isDigit() || it == '+' })
    }

    /** How service descriptions (HTML from the server) are read. */
    fun htmlConfig(): Int = HtmlCompat.FROM_HTML_MODE_COMPACT
}
