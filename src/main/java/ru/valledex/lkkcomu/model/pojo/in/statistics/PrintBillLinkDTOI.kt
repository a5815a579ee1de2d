package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import q4.c_2

/**
 * Fields map to "nm_link" and "vl_params"; neither is nullable.
 */
data class PrintBillLinkDTOI(
    @c_2("nm_link")
    val nmLink: String,
    @c_2("vl_params")
    val vlParams: String
)
