/*
 * Supplies two form texts, of which the second may be null.
 */
package auth.lorlavan.interactor

interface FormTextSource {
    fun getFirstText(): String

    fun getSecondText(): String?
}
