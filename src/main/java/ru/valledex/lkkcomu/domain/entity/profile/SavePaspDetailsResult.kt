/*
 * Carries two non-null Strings, message and link, exposed to Java as @JvmField fields.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class SavePaspDetailsResult(
	@JvmField val message: String,
	@JvmField val link: String
)
