/*
 * Shows a non-cancelable alert whose message is a string resource id given to newInstance. The
 * positive button runs the callback set through setOnContinueClick. The message is kept in the
 * arguments bundle, while the callback lives only in a field.
 */
package ru.valledex.lkkcomu.auth.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.valledex.lkkcomu.R

/** Tells that the SSO account was bound or registered; "continue" leads on. */
class CongratulationDialog : DialogFragment() {

    /**
     * Defaults to a no-op and is not saved with the fragment. After recreation it must be set
     * again, or continue does nothing.
     */
    private var onContinue: () -> Unit = {}

    fun setOnContinueClick(action: () -> Unit) {
        onContinue = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.lorlavan_congratulation_title)
            .setMessage(requireArguments().getInt(ARG_MESSAGE))
            .setPositiveButton(R.string.lorlavan_congratulation_continue) { _, _ -> onContinue() }
            .setCancelable(false)
            .create()

    companion object {
        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(@StringRes message: Int) = CongratulationDialog().apply {
            // DialogFragment applies this flag to the dialog it shows, so back presses do not
            // dismiss the dialog.
            isCancelable = false
            arguments = Bundle().apply { putInt(ARG_MESSAGE, message) }
        }
    }
}
