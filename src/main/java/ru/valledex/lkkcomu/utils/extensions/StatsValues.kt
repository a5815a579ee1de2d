package ru.valledex.lkkcomu.utils.extensions

/** A sum the statistics show: neither zero nor missing (NaN). */
fun Float.isSet(): Boolean = this != 0f && !isNaN()
