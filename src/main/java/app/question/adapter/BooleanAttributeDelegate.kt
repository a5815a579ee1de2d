/*
 * Binds a BooleanAttribute to a checkbox inside a TextInputLayout, which carries the hint and the
 * error. bind fills in the error, the hint (with "*" added when the attribute is required) and the
 * checkbox label. Each toggle then reports the title and the new checked state through
 * checkedChange and clears the shown error. The checked state itself is never set from the
 * attribute here.
 */
package app.question.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute

class BooleanAttributeDelegate(private val checkedChange: (String, Boolean) -> Unit) :
    AdapterDelegate<List<Attribute>>() {

    override fun isForViewType(items: List<Attribute>, position: Int): Boolean =
        items[position] is BooleanAttribute

    override fun onBindViewHolder(
        items: List<Attribute>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as BooleanViewHolder).bind(items[position] as BooleanAttribute)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BooleanViewHolder {
        return BooleanViewHolder(parent.inflate(R.layout.M0))
    }

    inner class BooleanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This is reassigned on every bind, and the listener reads it when a toggle happens, so a
         * recycled holder reports the item it currently shows.
         */
        lateinit var currentItem: BooleanAttribute
        fun bind(data: BooleanAttribute) {
            currentItem = data
            // An empty error string clears the field by setting null rather than showing blank
            // error text.
            if (data.error.isNotEmpty()) {
                itemView.findViewById<TextInputLayout>(R.id.sc).error = data.error
            } else itemView.findViewById<TextInputLayout>(R.id.sc).error = null
            itemView.findViewById<TextInputLayout>(R.id.sc).hint =
                if (data.isRequired) data.title + "*" else data.title
            itemView.findViewById<TextInputLayout>(R.id.sc).isHintAnimationEnabled = false
            itemView.findViewById<AppCompatCheckBox>(R.id.y1).setText(data.title)
            // The listener is replaced on each bind and passes the title, not a column name, to
            // the callback.
            itemView.findViewById<AppCompatCheckBox>(R.id.y1)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    checkedChange(currentItem.title, isChecked)
                    // After a toggle the error text and its slot are removed; a later bind with a
                    // non-empty error sets the error again.
                    itemView.findViewById<TextInputLayout>(R.id.sc).error = null
                    itemView.findViewById<TextInputLayout>(R.id.sc).isErrorEnabled = false
                }
            itemView.findViewById<TextInputLayout>(R.id.sc).isHintAnimationEnabled = true
        }
    }
}
