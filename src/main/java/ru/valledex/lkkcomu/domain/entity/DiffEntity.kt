/*
 * Lets an item compare itself with another by identity and by content.
 */
package ru.valledex.lkkcomu.domain.entity

interface DiffEntity<T> {

    fun areItemsTheSame(item: T): Boolean

    fun areContentsTheSame(item: T): Boolean
}
