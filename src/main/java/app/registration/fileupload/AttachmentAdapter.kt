/*
 * Keeps a list of attributes and gives each a text input whose hint is the attribute name. Each
 * holder registers itself once as its input's TextWatcher. Edits are reported with the holder's
 * current adapter position. A binding flag keeps bind's own setText from being reported as a user
 * edit. setItems replaces the whole list and redraws every row.
 */
package app.registration.fileupload

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ChangeListener
import com.google.android.material.textfield.TextInputLayout
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * The fields of the e-mail question form: one text input per attribute, captioned by its name and
 * showing its validation error. Typed text goes to the [ChangeListener] as a value of field
 * [FIELD_TEXT].
 */
class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.FieldViewHolder>() {

    private val items = mutableListOf<Attribute>()
    private var changeListener: ChangeListener? = null

    fun setChangeListener(listener: ChangeListener) {
        changeListener = listener
    }

    fun setItems(attributes: List<Attribute>) {
        items.clear()
        items.addAll(attributes)
        notifyDataSetChanged()
    }

    /**
     * A position outside the list gives null.
     */
    fun getAttribute(position: Int): Attribute? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder =
        FieldViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_attribute, parent, false))

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) = holder.bind(items[position])

    inner class FieldViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view), TextWatcher {
        private val layout: TextInputLayout = view.findViewById(R.id.question_attribute_layout)
        private val input: EditText = view.findViewById(R.id.question_attribute_input)
        // True only during bind, so text set at bind time is not echoed to the listener.
        private var binding = false

        init {
            // The watcher is added once per holder, not per bind, so recycled holders never stack
            // watchers.
            input.addTextChangedListener(this)
        }

        fun bind(attribute: Attribute) {
            binding = true
            layout.hint = attribute.nmAttribute
            // The text is set only when it differs, so rebinding the value just typed leaves the
            // input as it is.
            if (input.text.toString() != attribute.value.orEmpty()) input.setText(attribute.value.orEmpty())
            // The error is cleared otherwise, so a recycled row does not keep the previous
            // attribute's error.
            layout.error = if (attribute.isErrorEnabled) attribute.nmRegexpError else null
            binding = false
        }

        override fun afterTextChanged(s: Editable?) {
            // NO_POSITION means the holder is not bound to a row, so nothing is reported.
            if (!binding && adapterPosition != RecyclerView.NO_POSITION) {
                changeListener?.onValueChanged(adapterPosition, FIELD_TEXT, s?.toString().orEmpty())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    companion object {
        /**
         * Passed as the field argument of every onValueChanged from this adapter.
         */
        const val FIELD_TEXT = 6
    }
}
