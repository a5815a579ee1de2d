package ru.valledex.lkkcomu.support.ext

/** The phone as the server stores it: its digits only, e.g. "8(916)123 45 67" gives "89161234567". */
fun String.normalizePhone(): String = filter { it.isDigit() }
