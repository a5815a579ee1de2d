package app.question.base.error

/** A problem with a field of a question form. */
sealed class FieldError {

    /** A required field is empty. */
    object Required : FieldError()

    /** The chosen account can't be used; [message] says why. */
    data class Account(val message: String) : FieldError()
}
