/*
 * Describes a measuring element decoded by Gson that, being Parcelable, can also travel in Android
 * Bundles or Intents.
 */
package ru.valledex.lkkcomu.data.api.model.response.isu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize generates the parcel writing and CREATOR from the constructor properties, so a new
 * field needs only a constructor parameter.
 */
@Parcelize
data class MeasuringElement (
    @SerializedName("name")
    val name: String,
    @SerializedName("isZonal")
    val isZonal: Boolean,
    @SerializedName("interval")
    val interval: Boolean,
    @SerializedName("unitName")
    val unitName: String,
    @SerializedName("kdCategory")
    val kdCategory: Int,
    @SerializedName("periodicity")
    val periodicity: Int,
    @SerializedName("idReadingKind")
    val idReadingKind: Int,
    @SerializedName("readingKindAbbr")
    val readingKindAbbr: String
) : Parcelable
