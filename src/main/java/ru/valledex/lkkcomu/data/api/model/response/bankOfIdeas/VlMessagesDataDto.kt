package ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas

import q4.c_2

/**
 * Every field is nullable with a null default, so a message parses even when the response omits
 * any key; serialized names follow the response's snake_case keys.
 */
data class VlMessagesDataDto(
    @c_2("dt_read") val dtRead: String? = null,
    @c_2("nm_email") val nmEmail: String? = null,
    @c_2("nm_topic") val nmTopic: String? = null,
    @c_2("nm_sender") val nmSender: String? = null,
    @c_2("dt_message") val dtMessage: String? = null,
    @c_2("id_message") val idMessage: Int? = null,
    @c_2("kd_tp_contact") val kdTpContact: Int? = null,
    @c_2("id_contact_method") val idContactMethod: Int? = null,
    @c_2("nm_message") val nmMessage: String? = null,
    @c_2("nm_tp_inout") val nmTpInout: String? = null,
    @c_2("nm_tp_contact") val nmTpContact: String? = null,
    @c_2("docs") val docs: List<DocsDataDto>? = null,
)
