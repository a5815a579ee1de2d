package ru.valledex.lkkcomu.data.api.model.response.isu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import q4.c_2

/**
 * Parcelize generates the Parcelable code from the constructor, so every property must stay
 * parcelable; wire keys are camelCase here, unlike the snake_case keys elsewhere.
 */
@Parcelize
data class MeasuringElement (
    @c_2("name")
    val name: String,
    @c_2("isZonal")
    val isZonal: Boolean,
    @c_2("interval")
    val interval: Boolean,
    @c_2("unitName")
    val unitName: String,
    @c_2("kdCategory")
    val kdCategory: Int,
    @c_2("periodicity")
    val periodicity: Int,
    @c_2("idReadingKind")
    val idReadingKind: Int,
    @c_2("readingKindAbbr")
    val readingKindAbbr: String
) : Parcelable
