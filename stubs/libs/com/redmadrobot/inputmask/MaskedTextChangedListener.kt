// Stand-in for input-mask-android (com.redmadrobot.inputmask), not served by Maven Central: only the members this app calls.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/**
 * A TextWatcher that formats the field's text by the mask as it is typed, keeps the caret after
 * the typed character, and then tells the listeners: [listener] sees the formatted text, and
 * [valueListener] gets whether the mask is filled and the extracted value. Fixed characters are
 * completed only while typing with [autocomplete] on, never while deleting.
 *
 * The app passes null for the affine formats, custom notations and affinity strategy, which this
 * stand-in does not have; those parameters take only null.
 */
class MaskedTextChangedListener(
    format: String,
    @Suppress("UNUSED_PARAMETER") affineFormats: Nothing? = null,
    @Suppress("UNUSED_PARAMETER") customNotations: Nothing? = null,
    @Suppress("UNUSED_PARAMETER") affinityCalculationStrategy: Nothing? = null,
    private val autocomplete: Boolean = true,
    private val field: EditText,
    private val listener: TextWatcher? = null,
    private val valueListener: ValueListener? = null
) : TextWatcher {

    constructor(format: String, field: EditText, valueListener: ValueListener?) :
        this(format, null, null, null, true, field, null, valueListener)

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private val mask = Mask(format)
    private var formatting = false
    private var deleting = false
    private var caretAfterEdit = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (formatting) return
        deleting = before > 0 && count == 0
        caretAfterEdit = if (deleting) start else start + count
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(edit: Editable?) {
        if (formatting || edit == null) return
        val result = mask.apply(CaretString(edit.toString(), caretAfterEdit), autocomplete && !deleting)
        val text = result.formattedText.string
        formatting = true
        if (text != edit.toString()) edit.replace(0, edit.length, text)
        formatting = false
        if (field.text === edit) {
            field.setSelection(result.formattedText.caretPosition.coerceIn(0, edit.length))
        }
        listener?.afterTextChanged(edit)
        valueListener?.onTextChanged(result.complete, result.extractedValue)
    }
}
