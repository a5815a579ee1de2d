/*
 * Shows a DictAttribute as a clickable row in a delegated attribute list and lets the user choose
 * its values in a dialog. bind fills the row from the attribute and makes a tap on the row open
 * showValuesDialog. The dialog keeps the user's choices in a local map keyed by value index. Only
 * the confirm button copies them into the attribute's DictValue objects and hands the column name
 * with the whole value list to onChangesItems. The row text is not redrawn here after a choice, so
 * it changes only when the row is bound again.
 */
package app.question.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.utils.extensions.show
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import fr.ganfra.materialspinner.MaterialSpinner
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue

/**
 * onChangesItems gets the column name paired with the entire values list, already updated, not
 * just the entries that changed.
 */
class DictAttributeAdapter(private val onChangesItems: (Pair<String, List<DictValue>>) -> Unit) :
    AdapterDelegate<List<Attribute>>() {

    override fun isForViewType(items: List<Attribute>, position: Int): Boolean = items[position] is DictAttribute

    override fun onCreateViewHolder(parent: ViewGroup): DictAttributeViewHolder =
        DictAttributeViewHolder(parent.inflate(R.layout.item_dict_attribute))

    override fun onBindViewHolder(items: List<Attribute>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as DictAttributeViewHolder).bind(items[position] as DictAttribute)
    }

    inner class DictAttributeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: DictAttribute) = with(data) {
            // With any value selected, the title label shows above the value text in one colour.
            // With none selected, the label is hidden and the title itself fills the value text as
            // a placeholder in a second colour.
            when (values.any { it.isSelected }) {
                true -> {
                    itemView.findViewById<TextView>(R.id.item_dict_attribute_title).show()
                    itemView.findViewById<TextView>(R.id.item_dict_attribute_title).text = data.title
                    itemView.findViewById<TextView>(R.id.attribute_val).text = data.value
                    itemView.findViewById<TextView>(R.id.attribute_val).setTextColor(Color.parseColor("#DE000000"))
                }
                false -> {
                    itemView.findViewById<TextView>(R.id.item_dict_attribute_title).hide()
                    itemView.findViewById<TextView>(R.id.attribute_val).text = data.title
                    itemView.findViewById<TextView>(R.id.attribute_val).setTextColor(Color.parseColor("#61000000"))
                }
            }
            // An empty error is passed as null, so a reused row drops an error left over from an
            // earlier attribute.
            if (data.error.isNotEmpty()) itemView.findViewById<MaterialSpinner>(R.id.attribute_spinner).setError(data.error)
            else itemView.findViewById<MaterialSpinner>(R.id.attribute_spinner).setError(null)
            // The listener is replaced on every bind and captures this data, so a recycled row
            // opens the dialog for the attribute it now shows.
            itemView.findViewById<View>(R.id.attribute_spinner_container).setOnClickListener {
                showValuesDialog(data)
            }
        }

        private fun showValuesDialog(attribute: DictAttribute) {
            // выбранные в диалоге значения применяются к атрибуту только по кнопке подтверждения
            val changedItems = mutableMapOf<Int, Boolean>()
            val dialog = AlertDialog.Builder(itemView.context).setTitle(attribute.title)
            // Titles and flags are built in the order of attribute.values, so the dialog's which
            // index addresses attribute.values directly.
            val values = attribute.values.map { it.title }.toTypedArray()
            val checked = attribute.values.map { it.isSelected }.toBooleanArray()
            if (!attribute.isMultiple) {
                // indexOfFirst gives -1 when nothing is selected, which opens the list with no row
                // checked.
                dialog.setSingleChoiceItems(values, attribute.values.indexOfFirst { it.isSelected }) { dialog, which ->
                    changedItems.clear()
                    // In single choice, every value is staged as deselected when a row is tapped,
                    // so only the tapped index is set true on confirm.
                    attribute.values.indices.forEach { changedItems[it] = false }
                    // Example: with three values and a tap on row 1, the map becomes {0=false,
                    // 1=true, 2=false}.
                    changedItems[which] = true
                }
            } else {
                // Only toggled rows enter the map. Checking row 2 and then unchecking it leaves
                // {2=false}, and rows never touched keep their flags on confirm.
                dialog.setMultiChoiceItems(values, checked) { dialog, which, isChecked ->
                    changedItems[which] = isChecked
                }
            }
            // If nothing was tapped, the map is empty, the values stay as they were, and
            // onChangesItems is still called.
            dialog.setPositiveButton("Подтвердить") { _, _ ->
                changedItems.forEach { attribute.values[it.key].isSelected = it.value }
                onChangesItems(attribute.columnName to attribute.values)
            }
                .setNegativeButton("Отмена") { _, _ -> changedItems.clear() }
                .show()
        }
    }
}
