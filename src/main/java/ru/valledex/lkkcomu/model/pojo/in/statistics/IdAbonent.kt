package ru.valledex.lkkcomu.model.pojo.`in`.statistics

import q4.c_2

/**
 * Each field is bound to the key named in its c_2 annotation, so renaming the property leaves the
 * key unchanged.
 */
data class IdAbonent(
    @c_2("id_abonent")
    val idAbonent: String,
)
