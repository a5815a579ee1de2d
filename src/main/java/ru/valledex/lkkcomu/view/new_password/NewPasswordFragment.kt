/*
 * Shows the screen where a user sets a new password by typing it twice, and passes the input to
 * NewPasswordPresenter. On a save click, both raw field texts go to the presenter. The presenter
 * answers through showPasswordError or showRepeatPasswordError, which put error text on the
 * matching TextInputLayout. A text watcher on each field clears that error again once the user
 * edits. setPasswordRules attaches attribute-driven checks to the first field. Moxy injects the
 * presenter, which createPresenter takes from Injector.
 */
package ru.valledex.lkkcomu.view.new_password

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.new_password_fragment.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.mvp.newpassword.NewPasswordView
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector
import app.client.cabinet.util.validation.ValidationRule
import ru.valledex.lkkcomu.utils.validation.rules.password.NewPasswordInputRule

class NewPasswordFragment : BaseFragment(), NewPasswordView {
    override val layoutId = R.layout.new_password_fragment

    override fun onViewReady() {
        lkkCmToolbar.setNavigationOnClickListener { presenter.onBackClick() }
        // Both texts are read at click time and sent unchecked, so matching and rule checks happen
        // only in the presenter.
        lkkCmNewPasswordBtn.setOnClickListener { presenter.onSaveClick(new_password_input.text.toString(), lkkCmNewPasswordAgainEt.text.toString()) }
        // Each watcher is tied to its own layout, so editing one field clears only that field's
        // error.
        new_password_input.addTextChangedListener(createTextWatcher(layout_new_password_recovery_input))
        lkkCmNewPasswordAgainEt.addTextChangedListener(createTextWatcher(layout_new_password_repeat_recovery_input))
    }

    // Clears the layout's error as soon as the user edits the text
    fun createTextWatcher(layout: TextInputLayout) = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Runs on every keystroke, even when no error is shown; disabling error mode also
        // collapses the space the error took.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            layout.error = null
            layout.isErrorEnabled = false
        }
    }

    /**
     * Moxy sets this through the presenters binder before the view is used, so it must not be read
     * earlier.
     */
    @InjectPresenter
    lateinit var presenter: NewPasswordPresenter

    @ProvidePresenter
    fun createPresenter(): NewPasswordPresenter = Injector.get(NewPasswordPresenter::class.java)

    /**
     * A null message falls back to the passwords-don't-match string; any other message is shown as
     * given.
     */
    override fun showPasswordError(message: String?) {
        layout_new_password_recovery_input.isErrorEnabled = true
        if (message == null) {
            layout_new_password_recovery_input.error = getString(R.string.set_passwords_dont_match)
        } else {
            layout_new_password_recovery_input.error = message
        }
    }

    /**
     * The repeat field always gets the same fixed provide-password text, whatever the presenter
     * found wrong.
     */
    override fun showRepeatPasswordError() {
        layout_new_password_repeat_recovery_input.isErrorEnabled = true
        layout_new_password_repeat_recovery_input.error = getString(R.string.set_provide_password)
    }

    override fun setPasswordRules(attributes: MutableList<Attribute>) {
        // Attributes supplied by the presenter are bound to one rule that watches the first field
        // and its hint icon.
        ValidationRule.bind(attributes, listOf(NewPasswordInputRule(new_password_input, layout_new_password_recovery_input_hint_icon)))
    }

    companion object {
        fun newInstance() = NewPasswordFragment()
    }
}
