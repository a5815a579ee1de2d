package ru.valledex.lkkomu.tmk.domain.entity.account_info

/**
 * Only the raw provider is stored; the cleared form is recomputed on every access.
 */
data class TmkCheckBytLs(

    val vlProvider: String,

    val bytOnly: Boolean,


    ) {
    // vlProvider with all backslashes removed
    val vlProviderCleared get() = vlProvider.replace("\\\\".toRegex(), "")

}
