package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import q4.c_2

/**
 * Документы
 *
 * @param idDoc Идентификатор документа
 * @param nmDoc Имя документа
 * @param prSign Признак подписания документа
 * @param dtSignClient Дата и время подписания документа клиентом
 * @param docFiles Файл документа([EnergysupplyDocFileDto])
 */
data class EnergysupplyDocumentDto(

    @c_2("id_doc")
    val idDoc: Long? = null,

    @c_2("nm_doc")
    val nmDoc: String? = null,

    @c_2("pr_sign")
    val prSign: Boolean = false,

    @c_2("dt_sign_client")
    val dtSignClient: String? = null,

    @c_2("doc_files")
    val docFiles: List<EnergysupplyDocFileDto>? = null,

    @c_2("nm_usr")
    val nmUsr: String? = null,

    @c_2("dt_create")
    val dtCreate: String? = null,

    @c_2("nm_system")
    val nmSystem: String? = null,

    )
