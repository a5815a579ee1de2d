/*
 * Shows a list of question attributes in a RecyclerView and hands each item to one of four
 * delegates, which render text, dictionary, boolean or multi-value input and report edits through
 * the constructor callbacks. Callers replace the whole list with updateItems, which copies the new
 * attributes and defaults, writes the matching defaults into each attribute's value and then
 * redraws every row.
 */
package app.question.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute

class AttributesAdapter(
    onTextChanges: (String, String) -> Unit,
    onDictChanges: (Pair<String, List<DictValue>>) -> Unit,
    onCheckedChange: (String, Boolean) -> Unit,
    onMultivalsChange: (String, Int, String) -> Unit
) :
    ListDelegationAdapter<List<Attribute>>() {

    companion object

    var defaultValues: MutableList<CrmDefaultValues> = mutableListOf()

    init {
        // updateItems casts items to MutableList and edits it in place, so items must always stay
        // a mutable list.
        items = mutableListOf()
        delegatesManager.addDelegate(TextAttributeAdapter(onTextChanges))
        delegatesManager.addDelegate(DictAttributeAdapter(onDictChanges))
        delegatesManager.addDelegate(BooleanAttributeDelegate(onCheckedChange))
        delegatesManager.addDelegate(MultiValAdapter(onMultivalsChange))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    fun updateItems(newItems: List<Attribute>, newDefaultValues: List<CrmDefaultValues>) {
        (items as MutableList<Attribute>).clear()
        (items as MutableList<Attribute>).addAll(newItems)
        defaultValues.clear()
        defaultValues.addAll(newDefaultValues)
        // Defaults are written before notifyDataSetChanged so that the rebound rows already show
        // them.
        applyDefaultValues()
        notifyDataSetChanged()
    }

    // Each attribute takes the value of the first default with the same column name
    fun applyDefaultValues() {
        for (attr in items) {
            for (def in defaultValues) {
                if (attr.columnName == def.nmCrmAttr) {
                    // A null vlAttribute leaves the attribute's current value and still ends the
                    // search, so later defaults with the same name are never tried.
                    attr.value = def.vlAttribute ?: break
                    break
                }
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * The numbers match the order the delegates are added in init, which the delegates manager
     * uses as their view types: a TextAttribute with isMultiple maps to 3 (MultiValAdapter) and
     * any other TextAttribute maps to 0. An Attribute of any other subtype throws instead of
     * getting a row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is TextAttribute -> {
                when (items[position].isMultiple) {
                    true -> 3
                    else -> 0
                }
            }
            items[position] is DictAttribute -> 1
            items[position] is BooleanAttribute -> 2
            else -> throw IllegalArgumentException("Unknown attribute type: ${items[position]}")
        }
    }
}
