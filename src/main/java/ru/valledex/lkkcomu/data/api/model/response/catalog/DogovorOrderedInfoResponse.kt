package ru.valledex.lkkcomu.data.api.model.response.catalog

import com.google.gson.annotations.SerializedName

/**
 * A contract of an order with its statuses, rows and bills.
 */
data class DogovorOrderedInfoResponse(
    @SerializedName("nn_ls")
    val nnLs: String? = null,
    @SerializedName("id_contract")
    val idContract: Long = 0L,
    @SerializedName("nn_contract")
    val nnContract: String? = null,
    @SerializedName("sm_contract")
    val smContract: Double = 0.0,
    @SerializedName("id_fin_status")
    val idFinStatus: Int? = null,
    @SerializedName("kd_cur_status")
    val kdCurStatus: Int? = null,
    @SerializedName("nm_cur_status")
    val nmCurStatus: String? = null,
    @SerializedName("nm_fin_status")
    val nmFinStatus: String? = null,
    @SerializedName("id_payment_method")
    val idPaymentMethod: Int? = null,
    @SerializedName("nm_payment_method")
    val nmPaymentMethod: String? = null,
    @SerializedName("pay_button_url")
    val payButtonUrl: String? = null,
    @SerializedName("pr_pay_button_visible")
    val prPayButtonVisible: Boolean? = null,
    @SerializedName("pr_bill_button_visible")
    val prBillButtonVisible: Boolean? = null,
    @SerializedName("pay_status")
    val payStatusResponse: PayStatusResponse = PayStatusResponse(),
    @SerializedName("exec_status")
    val execStatusResponse: ExecStatusResponse = ExecStatusResponse(),
    @SerializedName("addresses")
    val addresses: Array<String>? = null,
    @SerializedName("contract_rows")
    val contractRowsResponse: List<ContractRowResponse>? = null,
    @SerializedName("request_accounts")
    val requestAccountsResponse: List<RequestAccountResponse>? = null
)
