package app.common.base.ui.text

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] that hands each text change (text, start, before, count) to [onChanged]. */
class FunctionTextWatcher(
    private val onChanged: (s: CharSequence, start: Int, before: Int, count: Int) -> Unit
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text reaches the callback as empty, so the callback never sees null.
        onChanged(s ?: "", start, before, count)
    }

    /**
     * Only the change itself is reported; the steps before and after it do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
