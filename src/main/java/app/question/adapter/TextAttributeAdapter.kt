/*
 * Renders each TextAttribute in the attribute list as a labelled text field and reports edits
 * through textChanges. bind sets the length limit, chooses between a plain watcher and a
 * phone-mask watcher, fills in the current value and shows any error. Both watchers send the
 * attribute title with the new text and clear the field's error. Typing therefore removes a
 * validation message until the next bind.
 */
package app.question.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.common.base.ui.text.FunctionTextWatcher
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute

/**
 * Адаптер
 */
class TextAttributeAdapter(private val textChanges: (String, String) -> Unit) :
    AdapterDelegate<List<Attribute>>() {

    /**
     * Also true for MultipleValAttribute items; see MultiValAdapter for how the two delegates
     * share them.
     */
    override fun isForViewType(items: List<Attribute>, position: Int): Boolean = items[position] is TextAttribute

    override fun onCreateViewHolder(parent: ViewGroup): TextViewHolder =
        TextViewHolder(parent.inflate(R.layout.text_attribute_item))

    override fun onBindViewHolder(items: List<Attribute>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as TextViewHolder).apply {
            setIsRecyclable(false)
            bind(items[position] as TextAttribute)
        }
    }


    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: TextAttribute) = with(data) {
            val attrValue = itemView.findViewById<EditText>(R.id.text_attribute)
            // A positive maxSize caps the length. Zero or less replaces the filter array with an
            // empty one, which drops any limit set by an earlier bind.
            attrValue.filters = if(data.maxSize > 0) arrayOf(InputFilter.LengthFilter(data.maxSize)) else arrayOf()
            if (data.isPhone){
                attrValue.inputType = InputType.TYPE_CLASS_PHONE
                // Phone fields with a maxSize of exactly 11 get the plain watcher. Any other size
                // gets the mask watcher, which arranges the typed digits into the mask's groups.
                if (data.maxSize == 11) attrValue.addTextChangedListener(FunctionTextWatcher(createChangeListener(data)))
                else attrValue.addTextChangedListener(createPhoneMaskWatcher(data))
            }else {
                attrValue.addTextChangedListener(FunctionTextWatcher(createChangeListener(data)))
            }
            // The watcher added above fires on this setText, reporting the current value through
            // textChanges and clearing the error. That is why the error is applied after this
            // line.
            itemView.findViewById<EditText>(R.id.text_attribute).setText(value)
            // Required fields get an asterisk after the title, e.g. a field titled Name shows the
            // hint "Name*".
            itemView.findViewById<TextInputLayout>(R.id.attr_name_container).hint =
                if (isRequired) "$title*" else title
            if(data.error.isNotEmpty()) itemView.findViewById<TextInputLayout>(R.id.attr_name_container).setError(data.error)
            else itemView.findViewById<TextInputLayout>(R.id.attr_name_container).setError(null)
        }

        /**
         * Reports by title, not column name. Typing "a" into a field titled Name calls
         * textChanges("Name", "a").
         */
        private fun createChangeListener(attribute: Attribute): (s: CharSequence, start: Int, before: Int, count: Int) -> Unit {
            return { s, _, _, _ ->
                textChanges(attribute.title, s.toString())
                itemView.findViewById<TextInputLayout>(R.id.attr_name_container).error = null
                itemView.findViewById<TextInputLayout>(R.id.attr_name_container).isErrorEnabled = false
            }
        }

        private fun createPhoneMaskWatcher(attribute: TextAttribute): MaskedTextChangedListener =
            MaskedTextChangedListener(("8 ([000]) [000] [00] [00]"), null, null,null,
                false,  itemView.findViewById<EditText>(R.id.text_attribute), object : TextWatcher {

                    // Only afterTextChanged does any work. It reports the field's text, as it
                    // stands after the mask has been applied, under the attribute title and clears
                    // the error.
                    override fun afterTextChanged(s: Editable?) {
                        textChanges(attribute.title, s.toString())
                        itemView.findViewById<TextInputLayout>(R.id.attr_name_container).error = null
                        itemView.findViewById<TextInputLayout>(R.id.attr_name_container).isErrorEnabled = false
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                },null)
    }

    companion object
}
