package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * The Kotlin names follow the JSON keys. nmlink keeps the key's spelling without an underscore.
 */
data class LinksResponse(
    @c_2("nn_order")
    val nnOrder: Int,
    @c_2("nmlink")
    val nmlink: String,
    @c_2("nm_file")
    val nmFile: String
)
