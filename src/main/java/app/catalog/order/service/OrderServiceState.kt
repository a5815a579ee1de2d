/*
 * Carries one optional string value, which is null unless a value is passed.
 */
package app.catalog.order.service

class OrderServiceState(
    val value: String? = null
)
