/*
 * Declares the remote calls behind the account screens, each returning an RxJava Single. Form
 * metadata and bare field lists are fetched by form id. Data lists for formed accounts, payments,
 * indications and subscriber info are keyed by filial, plus framework and hardwarecode for meter
 * data.
 */
package tmk.data.repository

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkomu.tmk.data.api.model.IndicationsResponse
import ru.valledex.lkkomu.tmk.data.api.model.PaysResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewHistoryIndicationsCounterResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsDetailsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoFormedAccountsResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewInfoPaymentReceivedResponse
import ru.valledex.lkkomu.tmk.data.api.model.ViewLSInfoSubscriberResponse

interface TmkApi {

    /**
     * Each Fields method returns only the field list of a form, while each MetaData method returns
     * the whole UiMetaData for a form id.
     */
    fun getSubscriberFields(formId: Int): Single<List<UIField>>

    fun getAccountFields(formId: Int): Single<List<UIField>>

    /**
     * filial is nullable here, while getIndicationsList and getPaymentReceivedList require it.
     */
    fun getFormedAccounts(
            filial: String?,
            framework: String,
            hardwarecode: String
    ): Single<List<ViewInfoFormedAccountsResponse>>

    fun getSettingsMetaData(formId: Int): Single<UiMetaData>

    fun getPaymentFields(formId: Int): Single<List<UIField>>

    fun getSubscriberInfo(filial: String): Single<List<ViewLSInfoSubscriberResponse>>

    fun getCounterMetaData(formId: Int): Single<UiMetaData>

    fun getInfoMetaData(formId: Int): Single<UiMetaData>

    fun getIndicationsList(
            filial: String,
            framework: String,
            hardwarecode: String
    ): Single<List<IndicationsResponse>>

    fun getAccountMetaData(formId: Int): Single<UiMetaData>

    /**
     * Narrows formed accounts to one provider through providerid; both keys may be null.
     */
    fun getFormedAccountsDetails(
            filial: String?,
            providerid: String?
    ): Single<List<ViewInfoFormedAccountsDetailsResponse>>

    fun getIndicationFields(formId: Int): Single<List<UIField>>

    fun getPaymentMetaData(formId: Int): Single<UiMetaData>

    /**
     * Keyed by renterId, area and payorKind rather than by filial; only renterId may be null.
     */
    fun getPaysList(
            renterId: String?,
            area: String,
            payorKind: String
    ): Single<List<PaysResponse>>

    /**
     * page is nullable and may be omitted, while the other three keys are required.
     */
    fun getPaymentReceivedList(
            filial: String,
            page: Int?,
            framework: String,
            hardwarecode: String
    ): Single<List<ViewInfoPaymentReceivedResponse>>

    /**
     * Only hardwarecode and kindPayor are required; filial and framework may be null.
     */
    fun getIndicationsCounterHistory(
            filial: String?,
            framework: String?,
            hardwarecode: String,
            kindPayor: String
    ): Single<List<ViewHistoryIndicationsCounterResponse>>

    fun getIndicationsMetaData(formId: Int): Single<UiMetaData>
}
