package ru.valledex.lkkcomu.utils

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose callbacks do nothing, so a subclass overrides only the one it needs. */
abstract class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Changing the editable here calls the watchers again, so a subclass must guard against
     * looping.
     */
    override fun afterTextChanged(editable: Editable) {}
}
