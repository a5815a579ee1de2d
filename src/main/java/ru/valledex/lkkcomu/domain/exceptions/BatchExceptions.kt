package ru.valledex.lkkcomu.domain.exceptions

/**
 * Несколько ошибок, собранных в одну; сообщение объединяет их построчно.
 */
class BatchExceptions(
    val errors: List<Throwable>
) : Exception("") {

    /**
     * A null message gives an empty line, and an empty list gives an empty string.
     */
    override val message: String
        get() = errors.joinToString("\n") { it.message ?: "" }
}
