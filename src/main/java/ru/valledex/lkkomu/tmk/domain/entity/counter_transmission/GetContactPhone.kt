/*
 * Holds a single String that, unlike the other entities' fields, cannot be null.
 */
package ru.valledex.lkkomu.tmk.domain.entity.counter_transmission

data class GetContactPhone(val nnContactPhone: String)
