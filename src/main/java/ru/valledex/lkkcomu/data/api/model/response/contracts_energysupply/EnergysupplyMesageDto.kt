/*
 * Holds one message record that Gson builds from JSON, binding each property to its snake_case key
 * through @SerializedName. Every field is nullable and defaults to null, so a key missing from the
 * JSON leaves that property null. The docs property nests a list of EnergysupplyDocumentDto items.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use so that the defaults take effect.
 */
data class EnergysupplyMesageDto(
    @SerializedName("dt_message")
    val dtMessage: String? = null,
    @SerializedName("dt_read")
    val dtRead: String? = null,
    @SerializedName("id_contact_method")
    val idContactMethod: Int? = null,
    @SerializedName("id_message")
    val idMessage: Long? = null,
    @SerializedName("kd_tp_contact")
    val kdTpContact: Int? = null,
    @SerializedName("nm_email")
    val nmEmail: String? = null,
    @SerializedName("nm_message")
    val nmMessage: String? = null,
    @SerializedName("nm_sender")
    val nmSender: String? = null,
    @SerializedName("nm_topic")
    val nmTopic: String? = null,
    @SerializedName("nm_tp_contact")
    val nmTpContact: String? = null,
    @SerializedName("nm_tp_inout")
    val nmTpInout: String? = null,
    @SerializedName("docs")
    val docs: List<EnergysupplyDocumentDto>? = null,
)
