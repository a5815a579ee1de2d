package ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer envelope of IndicationAndPayAvail: the availability rows, or the refusal's code and
 * text.
 */
class IndicationAndPayAvailExample(
    @Expose
    @SerializedName("success")
    val success: Boolean? = null,
    @Expose
    @SerializedName("data")
    val data: List<IndicatorAndPayAvailData>? = null,
    @Expose
    @SerializedName("err_code")
    val errCode: String? = null,
    @Expose
    @SerializedName("err_text")
    val errText: String? = null
)
