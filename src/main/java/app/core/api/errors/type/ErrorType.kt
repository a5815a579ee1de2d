package app.core.api.errors.type

/**
 * Why adding an account failed.
 */
enum class ErrorType {
    /**
     * Blank number, refused number, and any other failure, in that order.
     */
    ERROR_EMPTY_ACCOUNT_NUMBER,
    ERROR_WRONG_ACCOUNT_NUMBER,
    ERROR_SYSTEM
}
