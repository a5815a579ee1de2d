/*
 * Pairs the selected positions of the provider spinner and the account spinner.
 */
package app.catalog.services2

data class PayloadSelection(val providersSelection: Int, val accountsSelection: Int)
