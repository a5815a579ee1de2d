/*
 * Declares an entity of any type plus an optional list of inner values.
 */
package ru.valledex.lkkomu.tmk.domain.entity

interface HasToCompare {
    val entity: Any
    val innerFields: List<Any>?
}
