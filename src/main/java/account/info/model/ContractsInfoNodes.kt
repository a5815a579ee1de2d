/*
 * Pairs an optional section title with a list of contracts of any type.
 */
package account.info.model

class ContractsInfoNodes<T>(
    val title: String?,
    val contracts: List<T>
)
