package ru.valledex.lkkcomu.domain.entity.ls

/**
 * A security question asked before an account is linked (its id and text).
 */
data class LsQuestionEntity(
    val id: String,
    val title: String
) {
    /**
     * Lists and adapters that call toString show the question text, not its id.
     */
    override fun toString() = title
}
