/*
 * Turns payment records of three account kinds into PaymentListItem rows: each row carries the
 * date, sum and state, plus the fields of the metadata's first block filled from a JSON form of
 * the payment. MES payments get a JSON record built by hand from three values. MOE and TKO
 * payments share one path that serializes the whole item with Gson.
 */
package app.shared.core.features.stats.parsers

import app.stats.charged.adapter.PaymentListItem
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.PaymentStatsItem

/**
 * Builds the rows of a payments history: each payment's date, sum and state, with the fields the
 * section's metadata (Pays / AbonentPays) names filled from the payment.
 */
object PaymentsFieldsBuilder {

    /**
     * The record holds only dt_pay, sm_pay and nm_status, so only these keys can be read by the
     * metadata's fields. A missing sum is put as JSONObject.NULL because put with a null value
     * would leave the key out of the record.
     */
    fun parseMesPaymentItems(items: List<StatsMesPayedItem>, metadata: List<UiMetaData>?): List<PaymentListItem> =
        items.map { item ->
            val record = JSONObject()
                .put(DATE_KEY, item.dtPay)
                .put(SUM_KEY, item.smPayed.value ?: JSONObject.NULL)
                .put(STATUS_KEY, item.nmStatus)
            PaymentListItem(item.dtPay, item.smPayed.value, item.nmStatus, StatsFields.nodes(record, StatsFields.firstFields(metadata)))
        }

    fun parseMoePaymentItems(items: List<PaymentStatsItem>, metadata: List<UiMetaData>?): List<PaymentListItem> =
        parse(items, metadata)

    fun parseTkoPaymentItems(items: List<PaymentStatsItem>, metadata: List<UiMetaData>?): List<PaymentListItem> =
        parse(items, metadata)

    /**
     * The JSON is the whole item serialized by Gson, so metadata sources have to name the item's
     * serialized keys.
     */
    private fun parse(items: List<PaymentStatsItem>, metadata: List<UiMetaData>?): List<PaymentListItem> =
        items.map { item ->
            val record = StatsFields.json(item)
            PaymentListItem(item.date(), item.smPay, item.nmStatus, StatsFields.nodes(record, StatsFields.firstFields(metadata)))
        }

    /**
     * Keys of the hand-built MES record; metadata sources must use these names to reach the MES
     * values.
     */
    private const val DATE_KEY = "dt_pay"
    private const val SUM_KEY = "sm_pay"
    private const val STATUS_KEY = "nm_status"
}
