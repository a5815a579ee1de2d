/*
 * Holds a password-set check result; needSetPassword is true only when nnAction equals 1, so null
 * or any other value gives false.
 */
package ru.valledex.lkkcomu.domain.entity.lorlavan

data class PswSetCheck(
        val kdResult: Int? = null,
        val nmResult: String? = null,
        val nnAction: Int? = null
) {
    val needSetPassword: Boolean = nnAction == 1
}
