package app.question.base.error

/** A problem with a field of a question form; [message] is shown at the field. */
sealed class FieldError(val message: String) {

    /** No account is chosen while the provider needs one. */
    object Account : FieldError("Выберите лицевой счёт")
}
