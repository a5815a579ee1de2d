/*
 * Shows a message passed as a string, with register and cancel buttons that each run their own
 * callback. Callbacks are set after newInstance. The dialog stays cancelable, and dismissing it
 * with back runs neither callback.
 */
package ru.valledex.lkkcomu.auth.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.valledex.lkkcomu.R

/** Offers to register a new account for the SSO user, or to cancel. */
class NoAccountDialog : DialogFragment() {

    /**
     * Both callbacks default to no-ops and are not saved with the fragment, so after recreation
     * they must be set again.
     */
    private var onRegister: () -> Unit = {}
    private var onCancel: () -> Unit = {}

    fun setOnRegisterClick(action: () -> Unit) {
        onRegister = action
    }

    fun setOnCancelClick(action: () -> Unit) {
        onCancel = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(R.string.lorlavan_no_account_register) { _, _ -> onRegister() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .create()

    companion object {
        private const val ARG_MESSAGE = "arg_message"

        // A missing message argument makes getString return null, and the dialog then shows no
        // message.
        fun newInstance(message: String) = NoAccountDialog().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }
}
