package app.shared.core.features.stats.parsers

import com.google.gson.JsonObject
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem

/**
 * Builds a MOE reading of the history from its record and the section's metadata
 * (AbonentIndications): its date and the fields of the metadata's first block.
 */
class MoeIndicationsFieldsParcer {

    fun createItem(item: JsonObject, metadata: List<UiMetaData>?): MoeIndicationsItem {
        val record = StatsFields.json(item)
        // A missing or empty date gives null.
        return MoeIndicationsItem(
            dtIndication = record.optString(DATE_KEY).takeIf { it.isNotEmpty() },
            fields = StatsFields.nodes(record, StatsFields.firstFields(metadata))
        )
    }

    companion object {
        /** The record's reading date. */
        const val DATE_KEY = "dt_indication"
    }
}
