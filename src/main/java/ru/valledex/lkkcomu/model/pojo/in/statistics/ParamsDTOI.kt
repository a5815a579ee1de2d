package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import q4.c_2

/**
 * Both fields are non-null strings, read from the "params" and "anstype" keys.
 */
data class ParamsDTOI (
    @c_2("params")
    val params: String,
    @c_2("anstype")
    val anstype: String,
)
