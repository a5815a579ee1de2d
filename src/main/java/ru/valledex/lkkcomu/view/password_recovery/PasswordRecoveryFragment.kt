/*
 * Shows a password recovery screen with one text input and passes the user's actions to a Moxy
 * presenter. The presenter answers through the view interface to render elements, progress, input
 * errors and a result message. Listeners are attached in onViewCreated. Typing clears any error
 * that showInvalidInput set. Dismissing the information dialog hands control back to the presenter
 * through onNextClick.
 */
package ru.valledex.lkkcomu.view.password_recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import kotlinx.android.synthetic.main.fragment_password_recovery.*

import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.common.elements.ElementsBinder
import ru.valledex.lkkcomu.common.elements.views.input.InputViews
import app.lkk.core.ui.recovery.PasswordRecoveryView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class PasswordRecoveryFragment : BaseFragment(), PasswordRecoveryView {

    @InjectPresenter
    lateinit var presenter: PasswordRecoveryPresenter

    @ProvidePresenter
    fun createPresenter(): PasswordRecoveryPresenter {
        // Moxy reaches this through the binder's providePresenter, so the presenter instance comes
        // from Injector and is not constructed here.
        return Injector.resolve(PasswordRecoveryPresenter::class.java)
    }

    override val layoutId = R.layout.fragment_password_recovery

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the synthetic view references resolve against the view that has
        // just been created.
        setupListeners()
    }

    public override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun showSuccessMessage(message: String) {
        // The message appears in the same information dialog used for other text, so its dismissal
        // also advances the presenter.
        showErrorDialog(message)
    }

    private fun showErrorDialog(text: String) {
        showDialog(
            title = getString(R.string.information),
            message = text,
            cancelButton = getString(R.string.cancel) to {},
            onDismiss = {
                presenter.onNextClick()
            }
        )
    }

    private fun setupListeners() {
        password_recovery_toolbar.setNavigationOnClickListener(this::onNavigateBack)
        password_recovery_next.setOnClickListener(this::onSubmitClick)
        // Requires the input layout to contain an edit text, because the !! throws if it is
        // absent.
        passwordRecoveryInputLayout.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clears the error that showInvalidInput set as soon as the text changes, so a
                // stale message does not stay after the user edits.
                passwordRecoveryInputLayout.error = null
                passwordRecoveryInputLayout.isErrorEnabled =false
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun onNavigateBack(view: View) {
        presenter.onBackClick()
    }

    private fun onSubmitClick(view: View) {
        // Sends the raw text without trimming. The presenter decides validity and calls
        // showInvalidInput when the text is rejected.
        presenter.submitRecoveryInput(passwordRecoveryInputLayout.editText!!.text.toString())
    }

    override fun showElements(it: List<Element>) {
        // Pairs the received elements with the single text and icon view pair, and ElementsBinder
        // decides how they map.
        ElementsBinder.bind(
            elements = it,
            views =
                listOf(
                    InputViews(
                        text = passwordRecoveryTvInput,
                        icon = passwordRecoveryLoginIcon
                    )
                )
        )

    }

    override fun showInvalidInput() {
        // The text watcher set up in setupListeners reverses this on the next edit.
        passwordRecoveryInputLayout.isErrorEnabled = true
        passwordRecoveryInputLayout.error = getText(ru.valledex.lkkcomu.R.string.recovery_error_enter_correct)
    }

    override fun showProgress(loading: Boolean) {
        super.showProgress(loading)
        // Locks the input while loading so the text cannot change during a request.
        passwordRecoveryTvInput.isEnabled = !loading
    }

    companion object {
        fun newInstance(): PasswordRecoveryFragment {
            return PasswordRecoveryFragment()
        }
    }
}
