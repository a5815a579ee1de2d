/*
 * Mixed into counter view holders to trim a comma-separated reading to its integer part when
 * decimalCount is zero or less, and to cap an input field's integer and decimal digits.
 */
package app.counters.transmission.holder

import android.text.InputFilter
import app.mobile.core.util.DecimalInputFilter
import com.google.android.material.textfield.TextInputEditText

interface CounterInputHelper {
    /**
    * Оставим только целую часть и обрежем дробную
    */
    fun keepIntegerPart(value: String, decimalCount: Int) =
        if (decimalCount <= 0) value.substring(0, value.indexOf(","))
        else value

    /**
    * Установим фильтры на поле ввода
    */
    fun setInputFilter(
        editText: TextInputEditText,
        integerCount: Int,
        decimalCount: Int
    ) {
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = DecimalInputFilter(integerCount, decimalCount)
        // Replaces every existing filter on the field.
        editText.filters = filterArray
    }
}
