package app.shared.core.features.stats.parsers

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem

/**
 * Gives a MES reading the fields its history row shows, from the blocks of the section's
 * metadata (Indications): the first block is the row's info, the second its details, the third
 * its values; each field takes the value the reading holds.
 */
class MesIndicationsFieldsParcer {

    fun createItem(item: MesIndicationItem, metadata: List<UiMetaData>?): MesIndicationItem {
        val record = StatsFields.json(item)
        // A missing block gives a null list, not an empty one.
        fun block(index: Int) = metadata?.getOrNull(index)?.fields?.map { StatsFields.filled(record, it) }
        // The fields are set on a clone, so the given item is left unchanged.
        return (item.clone() as MesIndicationItem).apply {
            infoFields = block(0)
            detailsFields = block(1)
            valueFields = block(2)
        }
    }
}
