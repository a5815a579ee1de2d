/*
 * Carries the result text returned after submitting empty profile fields.
 */
package auth.lorlavan.interactor

data class FillEmptyFieldsResult(val resultMessage: String)
