/*
 * Asks the user to confirm or cancel a counter correction and reports the choice to its parent
 * fragment. Each button notifies the parent, if it implements Listener, and then closes the
 * dialog.
 */
package counter.correction.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.R
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment

class CounterCorrectionDialog : BaseDialogFragment() {

    companion object {
        fun create(): CounterCorrectionDialog {
            return CounterCorrectionDialog()
        }
    }

    override val layoutId: Int = R.layout.dialog_counter_correction

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.findViewById<TextView>(R.id.counter_correction_cancel)?.setOnClickListener(this::onCancelClick)
        dialog.findViewById<TextView>(R.id.counter_correction_confirm)?.setOnClickListener(this::onConfirmClick)
    }

    private fun onCancelClick(v: View) {
        // requireParentFragment throws when there is no parent fragment; if the parent does not
        // implement Listener, the click only dismisses the dialog.
        val listener: Listener? = requireParentFragment() as? Listener
        listener?.onCancelled()
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        val listener: Listener? = requireParentFragment() as? Listener
        listener?.onConfirmed()
        dismiss()
    }

    /**
     * Must be implemented by the fragment that shows this dialog as a child, or no callback will
     * reach it.
     */
    interface Listener {
        fun onCancelled()
        fun onConfirmed()
    }
}
