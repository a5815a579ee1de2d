/*
 * Pairs an integer result code with its result message text.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class RegEmailService(val kdResult: Int, val nmResult: String)
