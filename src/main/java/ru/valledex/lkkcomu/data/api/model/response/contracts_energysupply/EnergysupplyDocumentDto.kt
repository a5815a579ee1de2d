package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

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

    @SerializedName("id_doc")
    val idDoc: Long? = null,

    @SerializedName("nm_doc")
    val nmDoc: String? = null,

    @SerializedName("pr_sign")
    val prSign: Boolean = false,

    @SerializedName("dt_sign_client")
    val dtSignClient: String? = null,

    @SerializedName("doc_files")
    val docFiles: List<EnergysupplyDocFileDto>? = null,

    @SerializedName("nm_usr")
    val nmUsr: String? = null,

    @SerializedName("dt_create")
    val dtCreate: String? = null,

    @SerializedName("nm_system")
    val nmSystem: String? = null,

    )
