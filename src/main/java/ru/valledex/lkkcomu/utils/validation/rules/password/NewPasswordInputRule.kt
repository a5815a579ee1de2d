package ru.valledex.lkkcomu.utils.validation.rules.password

import android.text.Editable
import android.view.View
import android.widget.TextView
import app.client.cabinet.util.validation.ValidationRule
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.utils.TextWatcherAdapter

/**
 * For the password attribute: while the new password is typed, the hint icon is activated once the
 * text meets the attribute's pattern, and its error text is the icon's description.
 */
class NewPasswordInputRule(input: TextView, hintIcon: View) : ValidationRule(input, hintIcon) {

    /**
     * Only the password domain gets this rule.
     */
    override fun isApplicable(attribute: Attribute) = attribute.nmDomain == PASSWORD_DOMAIN

    override fun apply(attribute: Attribute) {
        // The error text is read out as the icon's description.
        anchor.contentDescription = attribute.nmRegexpError
        input.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // A copy holding the typed text is checked, so the attribute itself keeps its
                // value.
                anchor.isActivated = attribute.copy(value = editable.toString()).isRegexValid()
            }
        })
    }

    companion object {
        private const val PASSWORD_DOMAIN = "PASSWORD_DOMAIN"
    }
}
