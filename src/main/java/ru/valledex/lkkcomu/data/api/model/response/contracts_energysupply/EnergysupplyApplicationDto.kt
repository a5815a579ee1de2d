/*
 * Gson maps one application record from the history response onto this data class, binding each
 * JSON key through its SerializedName annotation. Every field is nullable and defaults to null, so
 * a missing key leaves null.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

data class EnergysupplyApplicationDto(
    @SerializedName("addr_contact") val addrContact: String? = null,
    @SerializedName("dt_create") val dtCreate: String? = null,
    @SerializedName("dt_service_status") val dtServiceStatus: String? = null,
    @SerializedName("fio_contact") val fioContact: String? = null,
    @SerializedName("id_contact") val idContact: Int? = null,
    @SerializedName("id_service") val idService: Long? = null,
    @SerializedName("nm_fl_contract") val nmFlContract: String? = null,
    @SerializedName("nm_provider_jur") val nmProviderJur: String? = null,
    @SerializedName("nm_service") val nmService: String? = null,
    @SerializedName("nm_service_status") val nmServiceStatus: String? = null,
    @SerializedName("nm_tp_contact") val nmTpContact: String? = null,
    @SerializedName("pay_req") val payReq: String? = null,
    @SerializedName("pr_add_doc_avail") val prAddDocAvail: Boolean? = null,
    @SerializedName("pr_need_svc_quality_info") val prNeedSvcQualityInfo: Boolean? = null,
    @SerializedName("pr_reject") val prReject: Boolean? = null,
    @SerializedName("pr_reject_avail") val prRejectAvail: Boolean? = null,
    @SerializedName("pr_temp_ls") val prTempLs: Boolean? = null,
    @SerializedName("sm_messages") val smMessages: String? = null,
    @SerializedName("nm_dog_tp") val nmDogTp: String? = null,
    @SerializedName("nm_bill_ls") val nmBillLs: String? = null,
    @SerializedName("docs") val docs: List<EnergysupplyDocumentDto>? = null,
    @SerializedName("vl_messages") val vlMessages: List<EnergysupplyMesageDto>? = null
)
