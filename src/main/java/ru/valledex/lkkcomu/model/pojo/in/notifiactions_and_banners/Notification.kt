package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One notice of an account or contract: header, text, creation date, read flag, priority (1 is
 * high), the actions offered under it and the extra parameters those actions take. Serializable,
 * because Account and Contract parcel their notices that way.
 */
data class Notification(
    @Expose
    @SerializedName("id_notice")
    val idNotice: Int = 0,
    @Expose
    @SerializedName("id_service")
    val idService: Int? = null,
    @Expose
    @SerializedName("nm_header")
    val nmHeader: String? = null,
    @Expose
    @SerializedName("nm_text")
    val nmText: String? = null,
    @Expose
    @SerializedName("dt_create")
    val dtCreate: String? = null,
    @Expose
    @SerializedName("pr_readed")
    var prReaded: Boolean = false,
    @Expose
    @SerializedName("nn_priority")
    val nnPriority: Int = 0,
    @Expose
    @SerializedName("is_critical")
    val isCritical: Boolean = false,
    @Expose
    @SerializedName("nm_attach_link")
    val nmAttachLink: String? = null,
    @Expose
    @SerializedName("actions")
    val actions: List<Action>? = null,
    @Expose
    @SerializedName("add_param")
    val addParam: AddParam? = null
) : Serializable {

    /** The price list item and promo the notice's catalog actions open. */
    data class AddParam(
        @Expose
        @SerializedName("id_price")
        val priceId: String? = null,
        @Expose
        @SerializedName("id_promo")
        val promoId: String? = null
    ) : Serializable
}
