/*
 * Hands the rendering of MultipleValAttribute items in the attribute list to a MultiValsEdit view,
 * passing it the attribute and the change callback.
 */
package app.question.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.view.dynamic_ui.custom_views.MultiValsEdit

/**
 * Адаптер
 */
class MultiValAdapter(
    private val onMultivalsChange: (String, Int, String) -> Unit
) : AdapterDelegate<List<Attribute>>() {

    /**
     * MultipleValAttribute is assignable to TextAttribute, since the holder stores it in a
     * TextAttribute field, so TextAttributeAdapter also accepts these items. Whichever delegate is
     * added to the manager first decides which one renders them.
     */
    override fun isForViewType(items: List<Attribute>, position: Int): Boolean = items[position] is MultipleValAttribute

    override fun onCreateViewHolder(parent: ViewGroup): MultiValViewHolder =
        MultiValViewHolder(parent.inflate(R.layout.multivalsitem))

    override fun onBindViewHolder(items: List<Attribute>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as MultiValViewHolder).apply {
            // Marks the holder as non-recyclable, so the RecyclerView does not hand this view to
            // another position while it is bound.
            setIsRecyclable(false)
            bind(items[position] as MultipleValAttribute)
        }
    }

    inner class MultiValViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var attribute: TextAttribute? = null

        fun bind(data: MultipleValAttribute) {
            attribute = data
            itemView.findViewById<MultiValsEdit>(R.id.multivals).bind(
                data,
                onMultivalsChange
            )
        }
    }
}
