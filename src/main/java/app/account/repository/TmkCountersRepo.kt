/*
 * Fetches and submits meter readings for a provider through TmkCountersService, with one property
 * lookup going through LkkApi. Each request sends the current session id from SessionProvider,
 * unwraps the BaseResponse list through fetchResult and maps the DTOs to domain entities in
 * companion helpers, most of which keep only the first element. Write requests are built as
 * request objects and flattened to a query map by QueryMapper. A separate mutable session string
 * is set by resetCounter and returned by getContactPhoneNumber, and it takes no part in any
 * request.
 */
package app.account.repository

import io.reactivex.Single
import java.util.Date
import app.utils.DateFormatter
import app.client.common.domain.SessionProvider
import app.catalog.mapper.DecimalFormatter
import app.data.mapper.toCalcCharge
import app.data.mapper.toGetContactPhone
import app.data.mapper.toTmkMeters
import app.data.mapper.toTmkViewHistoryCounter
import tmk.data.counter.TmkCounterRepository
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.counter.CounterPropertyDecimalResponse
import app.base.tmk.feature.data.model.mapper.toEntity
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertyDecimalEntity
import ru.valledex.lkkcomu.model.utils.QueryMapper
import ru.valledex.lkkomu.tmk.data.api.model.CalcChargeResponse
import ru.valledex.lkkomu.tmk.data.api.model.CounterTransmissionMetersRequest
import ru.valledex.lkkomu.tmk.data.api.model.CounterTransmissionSaveIndicationsRequest
import ru.valledex.lkkomu.tmk.data.api.model.GetContactPhoneResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkBytSaveIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkMetersResponse
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsRequest
import ru.valledex.lkkomu.tmk.data.api.model.TransferIndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryCounterResponse
import ru.valledex.lkkomu.tmk.data.api.service.TmkCountersService
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.CalcCharge
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.GetContactPhone
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

class TmkCountersRepo(
    private val countersService: TmkCountersService,
    private val lkkApi: LkkApi,
    private val sessionProvider: SessionProvider
) : TmkCounterRepository {

    /**
     * Written only by resetCounter and read only by getContactPhoneNumber; it stays null until
     * resetCounter is first called.
     */
    private var session: String? = null

    override fun resetCounter(session: String?) { this.session = session }

    /**
     * The method reference maps the unwrapped list to its first entry, so an empty list ends the
     * Single with the error thrown by first().
     */
    override fun getContactPhone(kdProvider: Int): Single<GetContactPhone> =
        countersService.getGetContactPhone(sessionId, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map(::toContactPhone)

    override fun getContactPhoneNumber() = session

    /**
     * A null provider is sent as an empty string, but the original nullable value is written back
     * onto every mapped meter.
     */
    override fun getMeters(vlProvider: String?): Single<List<TmkMeters>> =
        countersService.getMesCounters(sessionId, vlProvider.orEmpty())
            .compose(BaseResponse.fetchResult())
            .map { toTmkMeters(vlProvider, it) }

    /**
     * The tariff values vlT1 to vlT3 go through formatDecimal here, whereas saveIndications sends
     * the same fields through toIntegerString, so the two requests format them differently.
     */
    override fun calcCharge(nnPhone: String, meters: TmkMeters): Single<CalcCharge> =
        countersService.getCalcCharge(
            sessionId,
            QueryMapper(
                CounterTransmissionMetersRequest(
                    meters.prFlatMeter,
                    meters.vlProvider,
                    nnPhone,
                    DecimalFormatter.formatDecimal(meters.vlT1),
                    DecimalFormatter.formatDecimal(meters.vlT2),
                    DecimalFormatter.formatDecimal(meters.vlT3)
                )
            ).toHashMap()
        )
            .compose(BaseResponse.fetchResult())
            .map { toCalcCharge(it) }

    override fun saveIndications(counter: TmkMeters): Single<TmkBytSaveIndicationsResponse> =
        countersService.getTmkBytSaveIndications(
            sessionId,
            QueryMapper(
                CounterTransmissionSaveIndicationsRequest(
                    counter.prFlatMeter,
                    counter.vlProvider,
                    vlT1 = DecimalFormatter.toIntegerString(counter.vlT1),
                    vlT2 = DecimalFormatter.toIntegerString(counter.vlT2),
                    vlT3 = DecimalFormatter.toIntegerString(counter.vlT3)
                )
            ).toHashMap()
        )
            .compose(BaseResponse.fetchResult())
            .map(::toSaveIndicationsResponse)

    /**
     * This call skips fetchResult and reads the DataResponse directly, taking only the first item
     * of its data list.
     */
    override fun getCounterProperty(idService: Int): Single<CounterPropertyDecimalEntity> =
        lkkApi.getIndicationIsFloat(sessionId, idService.toString())
            .map(::toCounterPropertyDecimal)

    /**
     * Fails with a NullPointerException when data is null and with an IndexOutOfBoundsException
     * when it is empty; either one surfaces as an error of the Single.
     */
    private fun toCounterPropertyDecimal(response: DataResponse<List<CounterPropertyDecimalResponse>>): CounterPropertyDecimalEntity =
        response.data!![0].toEntity()

    override fun getCounterHistory(vlProvider: String?): Single<List<TmkViewHistoryCounter>> =
        countersService.getViewHistoryCounter(sessionId, vlProvider.orEmpty())
            .compose(BaseResponse.fetchResult())
            .map { toViewHistoryCounters(vlProvider, it) }

    override fun transferIndications(
        counter: TmkViewHistoryCounter,
        skipError: Boolean,
        skipAnomaly: Boolean
    ): Single<TransferIndicationsResponse> {
        // The indication date is the device clock at the moment transferIndications is called, not
        // at subscription.
        val dtIndication =
            DateFormatter.formatDate(Date())

        val request = TransferIndicationsRequest().also { request ->
            request.vlProvider = counter.vlProvider
            request.nnLs = counter.nnLs
            request.kdSystem = counter.kdSystem
            request.dtIndication = dtIndication
            // The new reading is sent dot-separated, while the other counter fields are copied
            // unchanged.
            request.vlIndication = DecimalFormatter.toDotSeparated(counter.newVlIndication)
            request.idTariffZone = counter.idTariffZone
            request.idCounter = counter.idCounter
            // Each boolean flag is encoded as the integer 1 for true and 0 for false.
            request.prSkipError = if (skipError) 1 else 0
            request.prSkipAnomaly = if (skipAnomaly) 1 else 0
        }

        return countersService.getTransferIndications(sessionId, QueryMapper(request).toHashMap())
            .compose(BaseResponse.fetchResult())
            .map { toTransferIndicationsResponse(it) }
    }

    /**
     * The session is re-read on every access, so each request uses whatever session the provider
     * holds when the method is called. The string is passed as an argument at that point and is
     * not re-read on resubscription.
     */
    private val sessionId: String
        get() = sessionProvider.getSession()

    companion object {

        private fun toContactPhone(responses: List<GetContactPhoneResponse>): GetContactPhone =
            responses.first().toGetContactPhone()

        // Copies the requested provider onto each meter so that calcCharge and saveIndications can
        // later read it from the meter itself.
        private fun toTmkMeters(
            vlProvider: String?,
            responseList: List<TmkMetersResponse>
        ): List<TmkMeters> =
            responseList.map { response -> response.toTmkMeters().also { it.vlProvider = vlProvider } }

        // Returns null for an empty list instead of throwing.
        private fun toCalcCharge(responses: List<CalcChargeResponse>): CalcCharge? =
            responses.firstOrNull()?.toCalcCharge()

        // Makes the same provider copy as toTmkMeters, which transferIndications relies on when it
        // reads counter.vlProvider.
        private fun toViewHistoryCounters(
            vlProvider: String?,
            responses: List<ViewHistoryCounterResponse>
        ): List<TmkViewHistoryCounter> = responses.map { response ->
            response.toTmkViewHistoryCounter().also { it.vlProvider = vlProvider }
        }

        // Keeps only the first response and throws NoSuchElementException on an empty list;
        // toTransferIndicationsResponse below behaves the same way.
        private fun toSaveIndicationsResponse(
            response: List<TmkBytSaveIndicationsResponse>
        ): TmkBytSaveIndicationsResponse = response.first()

        private fun toTransferIndicationsResponse(
            response: List<TransferIndicationsResponse>
        ): TransferIndicationsResponse = response.first()
    }
}
