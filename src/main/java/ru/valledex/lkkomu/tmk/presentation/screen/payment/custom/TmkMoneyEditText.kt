/*
 * Renders an amount of money as it is typed: a space-grouped integer of up to seven digits, an
 * optional comma with up to two fraction digits, and a currency symbol. A TextWatcher saves the
 * pre-edit text in rawValue, takes the cursor from selectionEnd, and detaches itself. It then
 * rewrites the text with formatDigits or formatValue and reattaches. cursorPosition is shared
 * state: the formatting methods move it as they trim digits or add group spaces. Once formatting
 * is done, the overridden setSelection clamps the cursor into range.
 */
package ru.valledex.lkkomu.tmk.presentation.screen.payment.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.max

import app.common.util.ext.CounterScale

import ru.valledex.lkcomu_tmk.R

import timber.log.Timber

class TmkMoneyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * The symbol is taken from the default locale unless the currency attribute sets one.
     */
    private var currency: String? = null
    private var showCurrency: Boolean = false
    /**
     * Where the cursor goes after reformatting. It is reset from selectionEnd on each change and
     * moved by formatDigits, formatFraction and computeCursorShift.
     */
    private var cursorPosition: Int = 0

    /**
     * Text from just before the current edit, used by computeCursorShift to tell whether a digit
     * was added.
     */
    private var rawValue: String

    init {
        initAttributes(context, attrs)
        rawValue = ""
    }

    /**
     * Re-setting the text runs the watcher, so the amount is redrawn under the new flag.
     */
    private fun setShowCurrency(show: Boolean) {
        showCurrency = show
        applyText(text!!.toString())
    }

    fun getFormattedString(): String = text!!.toString()
    /**
     * Returns null when the normalized value is empty or not a number.
     */
    fun getValue(): Double? = getValueString().replace(",", ".")?.toDoubleOrNull()
    /**
     * Spaces are removed, dots become commas, and a leading comma gets a zero (",5" becomes
     * "0,5"). The integer part and the first fraction part each go through
     * CounterScale.digitsOnly. Anything after a second comma is dropped.
     */
    fun getValueString(): String =
        text!!.toString().replace(" ", "").replace(".", ",").let {
            if (it.startsWith(",")) {
                "0$it"
            } else {
                it
            }
        }.split(",").let {
            if (it.size > 1) "${it.getOrNull(0)?.let { part -> CounterScale.digitsOnly(part) }}," +
                "${it.getOrNull(1)?.let { part -> CounterScale.digitsOnly(part) }}"
            else it.getOrNull(0)?.let { part -> CounterScale.digitsOnly(part) } ?: ""
        }

    fun clearIfZero() {
        // The watcher then reformats this text like any other edit.
        if (isZero()) this.setText("0,0")
    }

    /**
     * Empty or unparseable text counts as zero.
     */
    fun isZero(): Boolean {
        val num = getValueString().replace(",", ".")?.toDoubleOrNull()
        return (num ?: 0.00) == 0.00
    }

    /**
     * Keeps at most seven characters, moving the cursor back one when a character is cut. Digits
     * are grouped by three, so 1234567 becomes "1 234 567". A negative value such as -1 gives an
     * empty string, and so does a pattern failure, which is logged.
     */
    fun formatDigits(value: Long): String {
        var str = value.toString()
        if (str.length > 7) {
            cursorPosition--
            str = str.substring(0, 7)
        }
        val formatter =
            NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        try {
            formatter.applyPattern("#,###,###")
        } catch (e: Exception) {
            Timber.e(e)
            return ""
        }
        return (if (str.toLong() >= 0) formatter.format(str.toLong()) else "").replace(",", " ")
    }

    fun formatFraction(fraction: String): String {
        // A leading zero lost by toLong is restored once, so "05" stays "05"; -1 gives an empty
        // fraction. A run too long for a Long is cut to 18 digits first.
        var fract: String =
            fraction.take(18).let { f -> f.toLong().let { if (it >= 0) if (it.toString().length < f.length) "0$it" else it.toString() else "" } }
        // A third fraction digit is cut and the cursor moved back, so "123" becomes "12".
        if (fract.length > 2) {
            fract = fract.substring(0, 2)
            cursorPosition--
        }
        return if (showCurrency) "$fract $currency"
        else fract
    }

    /**
     * A digit counts as added when the formatted text has more digits than the integer part of
     * rawValue. Lengths 5 and 9 are where a new group space appears: going from "123" to "1 234"
     * shifts the cursor past the new space.
     */
    fun computeCursorShift(formatedInput: String, currentActual: Int): Int {
        val matched = CounterScale.digitsOnly(rawValue.split(",")[0]).length <
            CounterScale.digitsOnly(formatedInput).length

        return if ((formatedInput.length == 5 || formatedInput.length == 9) && matched)
            currentActual + 1
        else currentActual
    }

    fun formatValue(): String {
        val value = getValueString()

        // formatDigits(-1) is empty, so an empty value shows only the currency.
        if (value.isBlank()) return "${formatDigits(-1)} $currency"
        if (value.indexOf(" ") == value.length - 1)
            return formatDigits(value.substring(0, value.length - 1).toLong())

        // Trailing empty parts are dropped, so "12," keeps only "12". The trailing-comma branch
        // below then yields "12," followed by the currency.
        val separated = value.split(",")
        val rawParts = if (separated.isNotEmpty()) {
            val filterIndex = separated.indexOfLast { it.isNotEmpty() }
            if (filterIndex > -1) separated.slice(0..filterIndex) else emptyList()
        } else {
            emptyList()
        }.toTypedArray()

        val integralPart =
            rawParts.getOrNull(0)?.let { CounterScale.digitsOnly(it) } ?: "0"
        // A run too long for a Long is cut to one digit past the seven kept by formatDigits.
        var formattedIntegralPart = formatDigits(integralPart.toLongOrNull() ?: integralPart.take(8).toLong())
        cursorPosition = computeCursorShift(formattedIntegralPart, cursorPosition)

        // A present fraction is formatted. A bare trailing comma keeps an empty fraction. With no
        // comma at all, the currency follows the integer part.
        val formattedFractionalPart =
            if (rawParts.size >= 2) formatFraction(rawParts.getOrNull(1)?.let { CounterScale.digitsOnly(it) } ?: "0")
            else if (rawParts.size < 2 && value.endsWith(",")) formatFraction("-1")
            else {
                formattedIntegralPart = "$formattedIntegralPart $currency"
                ""
            }

        return "$formattedIntegralPart,$formattedFractionalPart"
    }

    private fun installWatcher() {
        // Watch user's change in text
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Saved before the edit lands, for computeCursorShift.
                rawValue = charSequence.toString()
            }

            override fun onTextChanged(value: CharSequence, start: Int, before: Int, count: Int) {
                cursorPosition = selectionEnd

                // Remove listener
                this@TmkMoneyEditText.removeTextChangedListener(this)

                val longval: String

                // The listener is detached, so these setText calls do not re-enter this method. A
                // value that parses as a Long takes the integer path, where the currency is always
                // appended.
                if (getValueString().toLongOrNull() != null) {
                    longval = getValueString()
                    val formattedString = formatDigits(longval.toLong())
                    cursorPosition =
                        computeCursorShift(formattedString, cursorPosition)
                    this@TmkMoneyEditText.setText("$formattedString $currency")
                    // The overridden setSelection clamps any position that falls outside the new
                    // text.
                    this@TmkMoneyEditText.setSelection(cursorPosition)
                } else {
                    setText(formatValue())
                    this@TmkMoneyEditText.setSelection(cursorPosition)
                }

                // Set listener back
                this@TmkMoneyEditText.addTextChangedListener(this)
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The watcher is installed by now, so re-setting the text formats the initial value: dots
        // become commas and the currency is added.
        applyText(text!!.toString())
    }

    /**
     * With a one-character symbol, the last two characters are the space and the symbol, so the
     * cursor is held before them.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Don't let the cursor go past the last two characters
        if (selEnd >= (text?.let { it.length - 2 } ?: 0)) setSelection(text?.let { it.length - 2 } ?: 0)
        else super.onSelectionChanged(selStart, selEnd)
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        // This is set before the watcher exists, so it stays unformatted until onFinishInflate or
        // the next edit.
        setText("0.0")

        currency = Currency.getInstance(Locale.getDefault()).symbol
        showCurrency = true
        attrs?.let {
            context?.obtainStyledAttributes(it, R.styleable.MoneyWidgets, 0, 0)?.apply {
                try {
                    setCurrency(getString(R.styleable.MoneyWidgets_currency) ?: Currency
                        .getInstance(Locale.getDefault())
                        .symbol)
                    showCurrency = getBoolean(R.styleable.MoneyWidgets_showCurrency, true)
                } finally {
                    recycle()
                }
            }
        }
        // The watcher is added only after every initial setText, so none of those calls is
        // reformatted here.
        installWatcher()
    }

    private fun applyText(text: String) {
        this@TmkMoneyEditText.setText(text)
    }

    fun setCurrency(currency: String?) {
        // Re-setting the text sends it through the watcher, which rebuilds it with this symbol.
        this.currency = currency
        applyText(text!!.toString())
    }

    override fun setSelection(index: Int) {
        // A negative index becomes 0. An index past the end of the text keeps the current
        // selectionEnd.
        val pos = max(index, 0)
        if ((text?.length ?: 0) >= pos) super.setSelection(pos)
        else super.setSelection(selectionEnd)
    }
}
