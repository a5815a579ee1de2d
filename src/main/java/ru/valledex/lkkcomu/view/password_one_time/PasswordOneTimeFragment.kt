/*
 * Runs a two-step one-time-password screen. The user first types a phone number into a masked
 * field, then types the received code, and every tap is forwarded to PasswordOneTimePresenter. The
 * presenter calls back through the PasswordOneTimeView methods to switch steps (showInitialState,
 * then setButtonLoginState), drive the resend timer and show errors or a loading dialog. Phone
 * digits flow from the mask listener into extractedPhone and are read when the send button is
 * tapped. Most callbacks dereference view!!, so the presenter must call them only while the
 * fragment's view exists.
 */
package ru.valledex.lkkcomu.view.password_one_time

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.R
import app.base.core.ui.password.PasswordOneTimeView
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector
import ru.valledex.lkkcomu.ui.base.ProgressDialogFragment
import ru.valledex.lkkcomu.utils.TextWatcherAdapter
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

class PasswordOneTimeFragment : BaseFragment(), PasswordOneTimeView {
    /**
     * Holds only the digits the mask extracts, without the leading 8. It stays empty until the
     * user types, so tapping send first passes just "8".
     */
    private var extractedPhone: String = ""
    /**
     * One dialog instance is reused for every showLoading and hideLoading pair.
     */
    private val loadingDialog = ProgressDialogFragment()
    /**
     * Null until showInitialState asks for it, and reset to null in onDestroyView so a recreated
     * view gets a watcher bound to its new EditText.
     */
    private var maskWatcher: MaskedTextChangedListener? = null
    /**
     * Attached to the password input in setButtonLoginState. On each change it clears the phone
     * layout's error text and turns its error state off.
     */
    private val clearErrorWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setError(null)
            view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setErrorEnabled(false)
        }
    }

    /**
     * Filled in by Moxy from providePresenter below.
     */
    @InjectPresenter
    lateinit var presenter: PasswordOneTimePresenter

    @ProvidePresenter
    fun providePresenter(): PasswordOneTimePresenter = Injector.resolve(PasswordOneTimePresenter::class.java)

    override val layoutId: Int = R.layout.fragment_password_one_time

    /**
     * The toolbar listener is set after super so that view!! inside setupToolbar resolves to this
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    /**
     * Watchers are detached before super.onDestroyView while view!! still returns the old view.
     * Removing clearErrorWatcher when it was never added does nothing.
     */
    override fun onDestroyView() {
        if (maskWatcher != null) {
            view!!.findViewById<EditText>(R.id.password_one_time_input_phone).removeTextChangedListener(maskWatcher)
            maskWatcher = null
        }

        view!!.findViewById<EditText>(R.id.password_one_time_input_password).removeTextChangedListener(clearErrorWatcher)
        super.onDestroyView()
    }

    override fun showPasswordMessage() { }

    override fun updateTimer(timeFormatted: String) { view!!.findViewById<TextView>(R.id.password_one_time_timer).setText(timeFormatted) }

    /**
     * Hides the resend link and timer only if the link is currently visible, so repeated calls
     * leave the state unchanged.
     */
    override fun showInitialTimer() {
        if (view!!.findViewById<TextView>(R.id.password_one_time_send_again).visibility == View.VISIBLE) {
            view!!.findViewById<TextView>(R.id.password_one_time_send_again).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.password_one_time_timer).visibility = View.GONE
        }
    }

    /**
     * Acts only when the link is hidden. The click listener is set again each time, replacing any
     * earlier one.
     */
    override fun showOptionTriggers() {
        if (view!!.findViewById<TextView>(R.id.password_one_time_send_again).visibility == View.GONE) {
            view!!.findViewById<TextView>(R.id.password_one_time_timer).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.password_one_time_send_again).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.password_one_time_send_again).setOnClickListener { onResendAgainClick(it) }
        }
    }

    /**
     * beginDelayedTransition must run before the visibility change so that ChangeBounds animates
     * the resulting layout pass. The timer text is cleared in both cases.
     */
    override fun updateTimerAvailability(isResendBlocked: Boolean) {
        // Animate the change of the resend link inside its parent
        TransitionManager.beginDelayedTransition(view!!.findViewById<TextView>(R.id.password_one_time_send_again).parent as ViewGroup, ChangeBounds())
        val textView: TextView = view!!.findViewById<TextView>(R.id.password_one_time_send_again)
        ViewUtils.setVisible(textView, !isResendBlocked)
        view!!.findViewById<TextView>(R.id.password_one_time_timer).setText("")
    }

    override fun showSendingMessage(phone: String?) {
        // The phone is appended directly after the localized text, with no separator added here.
        view!!.findViewById<TextView>(R.id.password_one_time_description).setText(getString(R.string.password_one_time_code_sent) + phone)
    }

    /**
     * First step: shows the masked phone field and hides the password field. The send button now
     * submits the phone.
     */
    override fun showInitialState() {
        view!!.findViewById<EditText>(R.id.password_one_time_input_phone).addTextChangedListener(getMaskWatcher())
        view!!.findViewById<EditText>(R.id.password_one_time_input_phone).setInputType(InputType.TYPE_CLASS_PHONE)
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_password_layout).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.password_one_time_description).setText(R.string.password_one_time_enter_phone)
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setHint(getString(R.string.password_one_time_phone_hint))
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.password_one_time_button).setText(R.string.password_one_time_get_code)
        view!!.findViewById<Button>(R.id.password_one_time_button).setOnClickListener { onSendCodeClick(it) }
    }

    /**
     * Second step: hides the phone field and shows the password field. The same button is
     * relabelled and rebound to confirm the code.
     */
    override fun setButtonLoginState() {
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).visibility = View.GONE
        view!!.findViewById<EditText>(R.id.password_one_time_input_password).addTextChangedListener(clearErrorWatcher)
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_password_layout).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.password_one_time_button).setText(R.string.password_one_time_confirm)
        view!!.findViewById<Button>(R.id.password_one_time_button).setOnClickListener { onConfirmClick(it) }
    }

    override fun showLoading() {
        // The visibility check prevents a second show of the same dialog while it is already on
        // screen.
        if (getActivity() != null && !loadingDialog.isVisible()) {
            loadingDialog.show(childFragmentManager, "loading")
        }
    }

    override fun hideLoading() {
        // The dialog is dismissed only while attached and added, including a show that was still
        // pending, so calling this without a preceding showLoading does nothing.
        if (getActivity() != null) {
            childFragmentManager.executePendingTransactions()
            if (loadingDialog.isAdded()) loadingDialog.dismiss()
        }
    }

    override fun showApiError(nmResult: String?) {
        // The OK button's action is empty, so tapping it only closes the dialog.
        showConfirmDialog(
                getString(R.string.error_title),
                nmResult,
                positiveButton = getString(R.string.ok) to {})
    }

    /**
     * Error is enabled before the text is set. Either mask listener clears it again on the next
     * keystroke.
     */
    override fun showPhoneError() {
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setErrorEnabled(true)
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setError(getString(R.string.password_one_time_phone_error))
    }

    /**
     * The password layout's error is not cleared by clearErrorWatcher, which resets only the phone
     * layout.
     */
    override fun showEmptyPasswordError() {
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_password_layout).setErrorEnabled(true)
        view!!.findViewById<TextInputLayout>(R.id.password_one_time_password_layout).setError(getString(R.string.password_one_time_password_error))
    }

    private fun onResendAgainClick(view: View) {
        presenter.onResendCode()
    }

    /**
     * The watcher is created once per view and cached, so onDestroyView removes the same instance that was
     * added. With this mask, typing 9161234567 shows 8(916) 123 45 67, and only the bracketed
     * digits, 9161234567, are reported as the extracted value.
     */
    fun getMaskWatcher(): MaskedTextChangedListener {
        if (maskWatcher == null) {
            maskWatcher = MaskedTextChangedListener(
                    "8([000]) [000] [00] [00]",
                    view!!.findViewById<EditText>(R.id.password_one_time_input_phone),
                    object : MaskedTextChangedListener.ValueListener {
                        // Runs on every edit whether or not the mask is complete, so a partial
                        // number such as 916 is stored as extractedPhone.
                        override fun onTextChanged(isComplete: Boolean, extractedValue: String) {
                            view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setError(null)
                            view!!.findViewById<TextInputLayout>(R.id.password_one_time_phone_layout).setErrorEnabled(false)
                            extractedPhone = extractedValue
                        }
                    })
        }

        return maskWatcher!!
    }

    /**
     * Called from onViewCreated, so it needs the view to be present.
     */
    fun setupToolbar() {
        view!!.findViewById<Toolbar>(R.id.password_one_time_toolbar).setNavigationOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        presenter.goBack()
    }

    private fun onConfirmClick(view: View) {
        // Passes the raw text without trimming. Deciding whether it is empty is left to the
        // presenter, which can answer with showEmptyPasswordError.
        presenter.onPasswordEntered(this.view!!.findViewById<EditText>(R.id.password_one_time_input_password).getText().toString())
    }

    private fun onSendCodeClick(view: View) {
        // The mask only extracts the digits after the leading "8"
        presenter.onPhoneEntered("8" + extractedPhone)
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no Bundle.
         */
        fun newInstance(): PasswordOneTimeFragment {
            return PasswordOneTimeFragment()
        }
    }
}
