/*
 * Selects whether ContactEditFragment edits the email or the phone attribute.
 */
package feature.profile.home

enum class AttributeType {
    EMAIL, PHONE
}
