package app.shared.core.features.stats.tko

import app.shared.core.features.stats.parsers.StatsFields
import com.google.gson.JsonObject
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild

/**
 * Builds a TKO account's charges for one period from its record and the blocks of the section's
 * metadata (AbonentChargeDetail): one block of filled fields per metadata block.
 */
class TkoBillFieldParcer {

    fun createBillsItem(item: JsonObject, metadata: List<UiMetaData>?): StatsTkoChargedItem {
        val record = StatsFields.json(item)
        return StatsTkoChargedItem(
            dtPeriod = record.optString(PERIOD_KEY).takeIf { it.isNotEmpty() },
            child = metadata.orEmpty().map { block ->
                StatsTkoChargedItemChild(block.title, StatsFields.nodes(record, block.fields))
            }
        )
    }

    companion object {
        /** The record's period. */
        const val PERIOD_KEY = "dt_period"
    }
}
