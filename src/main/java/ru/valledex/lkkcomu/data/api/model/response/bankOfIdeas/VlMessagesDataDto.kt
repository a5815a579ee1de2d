/*
 * Message record that Gson fills from snake_case JSON keys; every field is nullable and defaults
 * to null, so keys missing from the payload leave fields null.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

/**
 * Nested documents stay as DocsDataDto here and are converted by toVlMessagesData.
 */
data class VlMessagesDataDto(
    @SerializedName("dt_read") val dtRead: String? = null,
    @SerializedName("nm_email") val nmEmail: String? = null,
    @SerializedName("nm_topic") val nmTopic: String? = null,
    @SerializedName("nm_sender") val nmSender: String? = null,
    @SerializedName("dt_message") val dtMessage: String? = null,
    @SerializedName("id_message") val idMessage: Int? = null,
    @SerializedName("kd_tp_contact") val kdTpContact: Int? = null,
    @SerializedName("id_contact_method") val idContactMethod: Int? = null,
    @SerializedName("nm_message") val nmMessage: String? = null,
    @SerializedName("nm_tp_inout") val nmTpInout: String? = null,
    @SerializedName("nm_tp_contact") val nmTpContact: String? = null,
    @SerializedName("docs") val docs: List<DocsDataDto>? = null,
)
