/*
 * Eight non-null String fields; @JvmField makes each a public Java field that Java callers read
 * directly, without getters.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class SavePaspDetails(
	@JvmField val kdCountry: String,
	@JvmField val nmSer: String,
	@JvmField val nmNumber: String,
	@JvmField val dateIn: String,
	@JvmField val nmOrgIn: String,
	@JvmField val nmPlaceBird: String,
	@JvmField val nmCodeOrgIn: String,
	@JvmField val nmAddrReg: String
)
