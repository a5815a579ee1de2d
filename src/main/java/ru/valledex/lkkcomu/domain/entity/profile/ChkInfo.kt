/*
 * An immutable set of five Boolean flags, with data-class equality and copy.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class ChkInfo(
	val prNmLast: Boolean,
	val prNmFirst: Boolean,
	val prNmMiddle: Boolean,
	val prNmEmail: Boolean,
	val prBirthday: Boolean
)
