/*
 * Bundles a nullable kdResult code and nmInfo text with a required ChkInfo.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class PaspDetailsFailed(
	val kdResult: Int?,
	val nmInfo: String?,
	val chkInfo: ChkInfo
)
