package app.catalog.mapper

import app.utils.DateFormatter
import ru.valledex.lkkcomu.data.api.model.response.catalog.ContractRowResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.DogovorOrderedInfoResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.ExecStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceHistoryResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.PayStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.RequestAccountResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlDataOrderedResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlDataStatusResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPresentResponse
import ru.valledex.lkkcomu.data.api.model.response.catalog.VlPromoResponse
import ru.valledex.lkkcomu.domain.entity.catalog.ContractRow
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.ExecStatus
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceHistory
import ru.valledex.lkkcomu.domain.entity.catalog.PayStatus
import ru.valledex.lkkcomu.domain.entity.catalog.RequestAccount
import ru.valledex.lkkcomu.domain.entity.catalog.VlData
import ru.valledex.lkkcomu.domain.entity.catalog.VlDataStatus
import ru.valledex.lkkcomu.domain.entity.catalog.VlPresent
import ru.valledex.lkkcomu.domain.entity.catalog.VlPromo

/**
 * Copies every field one to one; unlike the promo and present mappers below, no null defaults are
 * applied.
 */
fun ContractRowResponse.toContractRow() = ContractRow(
    kdUnit = kdUnit,
    nmUnit = nmUnit,
    nnCount = nnCount,
    kdTpPrice = kdTpPrice,
    nmTpPrice = nmTpPrice,
    smDiscount = smDiscount,
    idRequestRow = idRequestRow,
    smRowWithNds = smRowWithNds,
    smPriceWithNds = smPriceWithNds
)

/**
 * When DateFormatter.parseDate returns null for dtRequest, requireNotNull throws
 * IllegalArgumentException naming idRequest, so one bad date aborts the mapping. The promo and
 * present lists are re-mapped once per contract: with two contracts and three promos, toVlPromo
 * runs six times. A null list gives every contract null. Feedback phones and emails are copied
 * with toList, and null stays null.
 */
fun VlDataOrderedResponse.toVlData() = VlData(
    nnRequest = nnRequest,
    vlGifts = vlGifts,
    kdError = kdError,
    nmError = nmError,
    nmLast = nmLast,
    nmFirst = nmFirst,
    nmMiddle = nmMiddle,
    idRequest = idRequest,
    dtRequest = requireNotNull(DateFormatter.parseDate(dtRequest)) { "The request $idRequest has no dt_request" },
    tpRequest = tpRequest,
    currStatus = curStatusResponse.toVlDataStatus(),
    // every contract gets the promos and presents of the whole request
    dogovorInfo = dogovorOrderedInfoResponse.map { dogovorInfo ->
        dogovorInfo.toDogovorInfo(
            promos = vlPromoResponseList?.map { it.toVlPromo() },
            presents = vlPresentResponseList?.map { it.toVlPresent() }
        )
    },
    nmFeedbackPhone = nmFeedbackPhone?.toList(),
    nmFeedbackEmail = nmFeedbackEmail?.toList()
)

fun VlDataStatusResponse.toVlDataStatus() = VlDataStatus(
    kdStatus = kdStatus,
    nmStatus = nmStatus
)

/**
 * Takes promos and presents from the caller's arguments, not from this response. A null pay or
 * bill button flag becomes false.
 */
fun DogovorOrderedInfoResponse.toDogovorInfo(
    promos: List<VlPromo>?,
    presents: List<VlPresent>?
) = DogovorInfo(
    nnLs = nnLs,
    idContract = idContract,
    nnContract = nnContract,
    smContract = smContract,
    idFinStatus = idFinStatus,
    kdCurStatus = kdCurStatus,
    nmCurStatus = nmCurStatus,
    nmFinStatus = nmFinStatus,
    idPaymentMethod = idPaymentMethod,
    nmPaymentMethod = nmPaymentMethod,
    payButtonUrl = payButtonUrl,
    prPayButtonVisible = prPayButtonVisible ?: false,
    prBillButtonVisible = prBillButtonVisible ?: false,
    payStatusResponse = payStatusResponse.toPayStatus(),
    execStatusResponse = execStatusResponse.toExecStatus(),
    addresses = addresses?.toList(),
    contractRowsResponse = contractRowsResponse?.map { it.toContractRow() },
    requestAccountsResponse = requestAccountsResponse?.map { it.toRequestAccount() },
    vlPromoResponseList = promos,
    vlPresentResponseList = presents
)

fun RequestAccountResponse.toRequestAccount() = RequestAccount(
    dtBilling = dtBilling,
    nnAccount = nnAccount,
    smAccount = smAccount,
    smAccountNds = smAccountNds,
    smAccountWithNds = smAccountWithNds
)

fun PayStatusResponse.toPayStatus() = PayStatus(
    kdStatusPay = kdStatusPay,
    nmStatusPay = nmStatusPay
)

fun ExecStatusResponse.toExecStatus() = ExecStatus(
    kdStatusExec = kdStatusExec,
    nmStatusExec = nmStatusExec
)


/**
 * A missing text value becomes an empty string and a missing nnPresent becomes -1, so no field
 * here is left null.
 */
fun VlPresentResponse.toVlPresent() = VlPresent(
    idPresent = idPresent ?: "",
    nmPresent = nmPresent ?: "",
    nnPresent = nnPresent ?: -1,
    nmDescription = nmDescription ?: ""
)

/**
 * A missing prPercent becomes false and a missing smDiscount becomes 0.0f, while the id and name
 * fall back to empty strings.
 */
fun VlPromoResponse.toVlPromo() = VlPromo(
    idPromo = idPromo ?: "",
    nmPromo = nmPromo ?: "",
    prPercent = prPercent ?: false,
    smDiscount = smDiscount ?: 0.0f
)

/**
 * A null vlData stays null. Each element goes through toVlData, so a single request without a
 * parseable dtRequest makes this call throw.
 */
fun PaidServiceHistoryResponse.toPaidServiceHistory() = PaidServiceHistory(
    kdResult = kdResult,
    nmResult = nmResult,
    vlData = vlData?.map { it.toVlData() }
)
