package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Every field is nullable with a null default, so any subset of keys can be absent. A missing key
 * then comes through as null. It never fails construction.
 */
data class RefAndDocApplicationDto(
    @c_2("nn_ls")
    val nnLs: String? = null,
    @c_2("dt_create")
    val dtCreate: String? = null,
    @c_2("nm_client")
    val nmClient: String? = null,
    @c_2("vl_answer")
    val vlAnswer: String? = null,
    @c_2("id_contact")
    val idContact: Int? = null,
    @c_2("id_service")
    val idService: Int? = null,
    @c_2("nm_service")
    val nmService: String? = null,
    @c_2("pr_editable")
    val prEditable: Boolean? = null,
    @c_2("sm_messages")
    val smMessages: String? = null,
    @c_2("vl_question")
    val vlQuestion: String? = null,
    @c_2("nm_tp_contact")
    val nmTpContact: String? = null,
    @c_2("pr_new_messages")
    val prNewMessages: Boolean? = null,
    @c_2("dt_service_status")
    val dtServiceStatus: String? = null,
    @c_2("nm_service_status")
    val nmServiceStatus: String? = null,
    @c_2("vl_messages")
    val vlMessages: List<VlMessagesDataDto>? = null
)
