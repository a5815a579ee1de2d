/*
 * Gson model of one dictionary entry: a numeric code and its name.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

import com.google.gson.annotations.SerializedName

class DictResponse(
        @SerializedName("kd_dict")
        val kdDict: Int,

        @SerializedName("nm_dict")
        val nmDict: String
)
