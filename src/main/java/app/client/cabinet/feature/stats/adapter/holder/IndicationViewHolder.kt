/*
 * Binds a reading row of the expandable history. The header shows the formatted reading date and
 * the meter number. The content is built only when ExpandableStatsHolder opens the row, and it
 * lists the reading's info, details and value fields, in that order, as title and value rows.
 */
package app.client.cabinet.feature.stats.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.DateFormatter
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem

/**
 * A MES reading of the history: its date and meter; opened, the info, details and value fields
 * the section's metadata gives it.
 */
class IndicationViewHolder(view: View, private val context: Context) : ExpandableStatsHolder<MesIndicationItem>(view) {

    override fun bindHeader(item: MesIndicationItem) {
        containerView.findViewById<TextView>(R.id.statsRowTitle).text = DateFormatter.format(item.dtIndication)
        containerView.findViewById<TextView>(R.id.statsRowSubtitle).text =
            context.getString(R.string.stats_indication_meter, item.nnMeter.orEmpty())
    }

    override fun bindContent(item: MesIndicationItem) {
        val fields = containerView.findViewById<LinearLayout>(R.id.statsRowFields)
        // Each opening rebuilds the rows, so clearing first prevents duplicates. A null field list
        // counts as empty.
        fields.removeAllViews()
        (item.infoFields.orEmpty() + item.detailsFields.orEmpty() + item.valueFields.orEmpty()).forEach { field ->
            fields.addView(row(fields, field))
        }
    }

    /**
     * A null title or value is shown as empty text.
     */
    private fun row(parent: LinearLayout, field: UIField): View =
        LayoutInflater.from(context).inflate(R.layout.item_stats_field, parent, false).apply {
            findViewById<TextView>(R.id.statsFieldTitle).text = field.title.orEmpty()
            findViewById<TextView>(R.id.statsFieldValue).text = field.value.orEmpty()
        }
}
