/*
 * Serves the operations-history screens with two kinds of request, and each passes the current
 * session string from SessionProvider. Metadata methods ask UiMetadataApi for a section and reduce
 * the reply to its first entry. Each section is given by one of three numeric ids, a name from the
 * companion object and a provider code. The Fields variants use the simplified endpoint and
 * BaseResponse.fetchResult(), and keep only that entry's uiFields. Data methods call
 * TmkOperationsHistoryService with a date range or filter and unwrap the list with fetchResult().
 * No state is kept between calls, so the methods can be called in any order.
 */
package app.account.repository

import app.client.common.domain.SessionProvider
import tmk.data.repository.TmkApi
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.data.api.model.IndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.PaysResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryIndicationsCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsDetailsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoPaymentReceivedResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewLSInfoSubscriberResponse
import ru.valledex.lkkomu.tmk.data.api.service.TmkOperationsHistoryService

class HistoryRepository(
    private val historyService: TmkOperationsHistoryService,
    private val uiMetadataApi: UiMetadataApi,
    private val sessionProvider: SessionProvider
) : TmkApi {

    /**
     * Sends section 11 with the name ViewHistoryCounter and emits data.first(). There is no
     * fetchResult step here. An empty data list makes first() throw NoSuchElementException, and
     * map turns that into an error of the Single.
     */
    override fun getPaymentMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), INDICATIONS_KD_SECTIONS, ViewHistoryCounterSectionName, kdProvider)
            .map { it.data.first() }
    }

    /**
     * Section 11, name ViewHistoryIndicationsCounter: fetchResult unwraps the reply, then only the
     * uiFields of the first entry are emitted. An empty result fails the Single the same way.
     */
    override fun getPaymentFields(kdProvider: Int): Single<List<UIField>> {
        return uiMetadataApi.getSectionMetadataSimplified(getSession(), INDICATIONS_KD_SECTIONS, ViewHistoryIndicationsCounterSectionName, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.first().uiFields }
    }

    /**
     * idServiceProvider goes to the service as given, null included, whereas the sibling methods
     * turn their nullable strings into empty strings.
     */
    override fun getPaymentReceivedList(vlProvider: String, idServiceProvider: Int?, dateFrom: String, dateTill: String): Single<List<ViewInfoPaymentReceivedResponse>> {
        return historyService.getViewInfoPaymentReceived(getSession(), vlProvider, idServiceProvider, dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * A null vlProvider or idCounter is sent as an empty string, so the request is still made
     * without them.
     */
    override fun getIndicationsCounterHistory(vlProvider: String?, idCounter: String?, dateFrom: String, dateTill: String): Single<List<ViewHistoryIndicationsCounterResponse>> {
        return historyService.getViewHistoryIndicationsCounter(getSession(), vlProvider.orEmpty(), idCounter.orEmpty(), dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    override fun getFormedAccountsDetails(vlProvider: String?, dtPeriod: String?): Single<List<ViewInfoFormedAccountsDetailsResponse>> {
        return historyService.getViewInfoFormedAccountsDetails(getSession(), vlProvider.orEmpty(), dtPeriod.orEmpty())
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Section 11 with the name LsInfo; getSettingsMetaData asks for the same name under section
     * 13.
     */
    override fun getIndicationsMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), INDICATIONS_KD_SECTIONS, LsInfoSectionName, kdProvider)
            .map { it.data.first() }
    }

    /**
     * Section 13 with the name ViewInfoPaymentReceived.
     */
    override fun getAccountFields(kdProvider: Int): Single<List<UIField>> {
        return uiMetadataApi.getSectionMetadataSimplified(getSession(), KD_SECTION, ViewInfoPaymentReceivedSectionName, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.first().uiFields }
    }

    /**
     * Section 13 with the name Pays.
     */
    override fun getIndicationFields(kdProvider: Int): Single<List<UIField>> {
        return uiMetadataApi.getSectionMetadataSimplified(getSession(), KD_SECTION, PaysSectionName, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.first().uiFields }
    }

    /**
     * Section 11 with the name Indications.
     */
    override fun getSubscriberFields(kdProvider: Int): Single<List<UIField>> {
        return uiMetadataApi.getSectionMetadataSimplified(getSession(), INDICATIONS_KD_SECTIONS, IndicationsSectionName, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.first().uiFields }
    }

    override fun getSettingsMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), KD_SECTION, LsInfoSectionName, kdProvider)
            .map { it.data.first() }
    }

    /**
     * Section 13 with the name ViewLSInfoSubscriber.
     */
    override fun getInfoMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), KD_SECTION, ViewLSInfoSubscriberSectionName, kdProvider)
            .map { it.data.first() }
    }

    /**
     * Section 15 with the name ViewInfoFormedAccountsDetails.
     */
    override fun getAccountMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), PAYMENT_DOCUMENTS_KD_SECTION, ViewInfoFormedAccountsDetailsSectionName, kdProvider)
            .map { it.data.first() }
    }

    override fun getPaysList(vlProvider: String?, dateFrom: String, dateTill: String): Single<List<PaysResponse>> {
        return historyService.getPays(getSession(), vlProvider.orEmpty(), dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    override fun getFormedAccounts(vlProvider: String?, dateFrom: String, dateTill: String): Single<List<ViewInfoFormedAccountsResponse>> {
        return historyService.getViewInfoFormedAccounts(getSession(), vlProvider.orEmpty(), dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Section 15 with the name ViewInfoFormedAccounts.
     */
    override fun getCounterMetaData(kdProvider: Int): Single<UiMetaData> {
        return uiMetadataApi.getSectionMetadata(getSession(), PAYMENT_DOCUMENTS_KD_SECTION, ViewInfoFormedAccountsSectionName, kdProvider)
            .map { it.data.first() }
    }

    /**
     * Unlike getPaysList, vlProvider here is non-null and passed unchanged.
     */
    override fun getIndicationsList(vlProvider: String, dateFrom: String, dateTill: String): Single<List<IndicationsResponse>> {
        return historyService.getIndications(getSession(), vlProvider, dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    override fun getSubscriberInfo(vlProvider: String): Single<List<ViewLSInfoSubscriberResponse>> {
        return historyService.getViewLSInfoSubscriber(getSession(), vlProvider)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Evaluated as an argument when a request method is called, so each returned Single is built
     * with the session current at that moment, not at subscription.
     */
    private fun getSession(): String {
        return sessionProvider.session
    }

    /**
     * Each metadata method pairs one id with one name. For example, getAccountMetaData sends 15
     * with ViewInfoFormedAccountsDetails, and LsInfo is used under both 11 and 13.
     */
    companion object {
        // Section ids of the metadata requests
        private const val KD_SECTION = 13
        private const val INDICATIONS_KD_SECTIONS = 11
        private const val PAYMENT_DOCUMENTS_KD_SECTION = 15

        // Section names of the metadata requests
        private const val LsInfoSectionName = "LsInfo"
        private const val ViewHistoryCounterSectionName = "ViewHistoryCounter"
        private const val PaysSectionName = "Pays"
        private const val ViewHistoryIndicationsCounterSectionName = "ViewHistoryIndicationsCounter"
        private const val ViewInfoPaymentReceivedSectionName = "ViewInfoPaymentReceived"
        private const val IndicationsSectionName = "Indications"
        private const val ViewInfoFormedAccountsSectionName = "ViewInfoFormedAccounts"
        private const val ViewLSInfoSubscriberSectionName = "ViewLSInfoSubscriber"
        private const val ViewInfoFormedAccountsDetailsSectionName = "ViewInfoFormedAccountsDetails"
    }

}
