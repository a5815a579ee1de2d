package app.shared.core.features.stats.moe

import app.shared.core.features.stats.parsers.StatsFields
import com.google.gson.JsonObject
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItemChild

/**
 * Builds a MOE account's charges for one period from its record and the blocks of the section's
 * metadata (AbonentChargeDetail): one block of filled fields per metadata block.
 */
class MoeBillFieldParcer {

    fun createBillsItem(item: JsonObject, metadata: List<UiMetaData>?): StatsMoeChargedItem {
        // The record goes through Gson, so its keys are the JSON names of the object's fields.
        val record = StatsFields.json(item)
        return StatsMoeChargedItem(
            dtPeriod = record.optString(PERIOD_KEY).takeIf { it.isNotEmpty() },
            child = metadata.orEmpty().map { block ->
                StatsMoeChargedItemChild(block.title, StatsFields.nodes(record, block.fields))
            }
        )
    }

    companion object {
        /** The record's period. */
        const val PERIOD_KEY = "dt_period"
    }
}
