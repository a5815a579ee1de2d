// Stand-in for input-mask-android (com.redmadrobot.inputmask), not served by Maven Central: only the members this app calls.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

/**
 * Formats text by a pattern such as "+7 ([000]) [000]-[00]-[00]". Inside square brackets each
 * character is a slot: 0 a required digit, 9 an optional digit, A a required letter, a an optional
 * letter, _ a required letter or digit, - an optional one. Characters outside brackets are fixed:
 * they are always written, and a typed character equal to one is taken as it. Typed characters
 * that fit no slot are dropped. The extracted value holds only what went into slots.
 */
class Mask(format: String) {

    private class Slot(val fixed: Char?, val accepts: (Char) -> Boolean, val optional: Boolean)

    class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val complete: Boolean
    )

    private val slots: List<Slot> = parse(format)

    /**
     * With autocomplete, fixed characters that follow the last typed one are appended, as long as
     * the caret is at the end of the text.
     */
    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var inputIndex = 0
        var caret = -1
        var next = 0
        while (next < slots.size) {
            val slot = slots[next]
            if (caret < 0 && inputIndex >= text.caretPosition) caret = formatted.length
            if (slot.fixed != null) {
                if (inputIndex < input.length) {
                    if (input[inputIndex] == slot.fixed) inputIndex++
                } else if (!autocomplete || text.caretPosition < input.length) {
                    break
                }
                formatted.append(slot.fixed)
            } else {
                while (inputIndex < input.length && !slot.accepts(input[inputIndex]) && !slot.optional) inputIndex++
                if (inputIndex < input.length && slot.accepts(input[inputIndex])) {
                    formatted.append(input[inputIndex])
                    extracted.append(input[inputIndex])
                    inputIndex++
                } else if (!slot.optional) {
                    break
                }
            }
            next++
        }
        val complete = slots.subList(next, slots.size).none { it.fixed == null && !it.optional }
        if (caret < 0 || text.caretPosition >= input.length) caret = formatted.length
        return Result(CaretString(formatted.toString(), caret), extracted.toString(), complete)
    }

    private fun parse(format: String): List<Slot> {
        val result = ArrayList<Slot>()
        var inBrackets = false
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                !inBrackets -> result.add(Slot(c, { it == c }, false))
                c == '0' -> result.add(Slot(null, Char::isDigit, false))
                c == '9' -> result.add(Slot(null, Char::isDigit, true))
                c == 'A' -> result.add(Slot(null, Char::isLetter, false))
                c == 'a' -> result.add(Slot(null, Char::isLetter, true))
                c == '_' -> result.add(Slot(null, Char::isLetterOrDigit, false))
                c == '-' -> result.add(Slot(null, Char::isLetterOrDigit, true))
                else -> result.add(Slot(c, { it == c }, false))
            }
        }
        return result
    }
}
