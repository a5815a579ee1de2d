package app.extensions

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

/** Makes a field a password field: hidden characters, no suggestions, the field's own font kept. */
fun setupPasswordInput(input: EditText) {
    // A password input type switches the field to a monospace font, so the font is saved first and
    // put back afterwards.
    val typeface = input.typeface
    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    input.transformationMethod = PasswordTransformationMethod.getInstance()
    input.typeface = typeface
}
