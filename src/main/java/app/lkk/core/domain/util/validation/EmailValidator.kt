package app.lkk.core.domain.util.validation

/** Whether a text is an e-mail address (name@domain.zone). */
class EmailValidator {

    fun validate(input: String): Boolean = EMAIL.matches(input.trim())

    private companion object {
        val EMAIL = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
    }
}
