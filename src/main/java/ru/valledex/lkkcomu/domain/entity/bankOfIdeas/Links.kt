/*
 * Pairs a link string with an integer order value.
 */
package ru.valledex.lkkcomu.domain.entity.bankOfIdeas

data class Links(
    val nnOrder: Int,
    val nmlink: String
)
