/*
 * Carries one service entry as Gson reads it from a reply, including its nested messages. Every
 * field is nullable with a null default, so the reply may leave out any key.
 */
package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import com.google.gson.annotations.SerializedName

/**
 * toRefAndDocApplication copies these fields one to one into the domain RefAndDocApplication and
 * converts each vlMessages item with toVlMessagesData.
 */
data class RefAndDocApplicationDto(
    @SerializedName("nn_ls")
    val nnLs: String? = null,
    @SerializedName("dt_create")
    val dtCreate: String? = null,
    @SerializedName("nm_client")
    val nmClient: String? = null,
    @SerializedName("vl_answer")
    val vlAnswer: String? = null,
    @SerializedName("id_contact")
    val idContact: Int? = null,
    @SerializedName("id_service")
    val idService: Int? = null,
    @SerializedName("nm_service")
    val nmService: String? = null,
    @SerializedName("pr_editable")
    val prEditable: Boolean? = null,
    @SerializedName("sm_messages")
    val smMessages: String? = null,
    @SerializedName("vl_question")
    val vlQuestion: String? = null,
    @SerializedName("nm_tp_contact")
    val nmTpContact: String? = null,
    @SerializedName("pr_new_messages")
    val prNewMessages: Boolean? = null,
    @SerializedName("dt_service_status")
    val dtServiceStatus: String? = null,
    @SerializedName("nm_service_status")
    val nmServiceStatus: String? = null,
    @SerializedName("vl_messages")
    val vlMessages: List<VlMessagesDataDto>? = null
)
