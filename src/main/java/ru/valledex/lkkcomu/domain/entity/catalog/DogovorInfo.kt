package ru.valledex.lkkcomu.domain.entity.catalog

/**
 * A contract of an order: its account, numbers, sum, statuses, payment method and link, which
 * buttons show, addresses, rows, bills, and the promos and presents applied.
 */
data class DogovorInfo(
    val nnLs: String?,
    val idContract: Long,
    val nnContract: String?,
    val smContract: Double,
    val idFinStatus: Int?,
    val kdCurStatus: Int?,
    val nmCurStatus: String?,
    val nmFinStatus: String?,
    val idPaymentMethod: Int?,
    val nmPaymentMethod: String?,
    val payButtonUrl: String?,
    val prPayButtonVisible: Boolean,
    val prBillButtonVisible: Boolean,
    val payStatusResponse: PayStatus,
    val execStatusResponse: ExecStatus,
    val addresses: List<String>?,
    val contractRowsResponse: List<ContractRow>?,
    val requestAccountsResponse: List<RequestAccount>?,
    val vlPromoResponseList: List<VlPromo>?,
    val vlPresentResponseList: List<VlPresent>?
) {
    /**
     * These getters return the stored values themselves: lists are the same objects, and a null
     * list stays null rather than becoming empty.
     */
    val payUrl: String? get() = payButtonUrl

    /** The names the order screens read. */
    val payButtonVisible: Boolean get() = prPayButtonVisible
    val billButtonVisible: Boolean get() = prBillButtonVisible
    /**
     * Callers must check these lists for null as well as for empty.
     */
    val contractRows: List<ContractRow>? get() = contractRowsResponse
    val requestAccounts: List<RequestAccount>? get() = requestAccountsResponse
    val vlPromo: List<VlPromo>? get() = vlPromoResponseList
    val vlPresent: List<VlPresent>? get() = vlPresentResponseList
}
