/*
 * Document entry with a numeric type and a name that defaults to empty.
 */
package ru.valledex.lkkcomu.domain.entity.question

class Document(val type: Long, val name: String = "")
