/*
 * check starts the PIN fragment's fingerprint flow only when a sensor and an enrolled finger
 * exist. showDialog puts FingerprintDialog up as a child of that fragment, and the dialog drives
 * the sensor through it. The dialog starts authentication in onStart and stops it when it is
 * cancelled. FingerprintManager is deprecated, hence the suppression.
 */
package ru.valledex.lkkcomu.feature.pin

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.view.pin.PinFragment

/** The fingerprint path of the PIN screen. */
@Suppress("DEPRECATION")
object FingerprintHelper {

    /**
     * The tag lets showDialog find a dialog that is already up, so at most one is added.
     */
    private const val TAG = "Fingerprint"

    /** On a device with a sensor and an enrolled finger, the unlock screen asks for it at once. */
    fun check(fragment: PinFragment) {
        if (isAvailable(fragment.requireContext())) fragment.startFingerprintCheck()
    }

    /** Shows the prompt, which listens to the sensor while it is open. */
    fun showDialog(fragment: PinFragment) {
        // A repeated call, or one made after the dialog was restored, adds nothing.
        if (fragment.childFragmentManager.findFragmentByTag(TAG) == null) {
            FingerprintDialog().show(fragment.childFragmentManager, TAG)
        }
    }

    fun isAvailable(context: Context): Boolean {
        // Without a fingerprint system service, the sensor counts as unavailable.
        val manager = context.getSystemService(FingerprintManager::class.java) ?: return false
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    class FingerprintDialog : DialogFragment() {

        /**
         * The cast holds only while the dialog is shown through PinFragment's
         * childFragmentManager; any other parent throws ClassCastException.
         */
        private val pinFragment get() = parentFragment as PinFragment

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.fingerprint_title)
                .setMessage(R.string.fingerprint_message)
                .setNegativeButton(R.string.cancel) { _, _ -> pinFragment.cancelFingerprintCheck() }
                .create()

        override fun onStart() {
            super.onStart()
            // onStart runs each time the dialog becomes visible again, so listening restarts after
            // a return to the app. On recognition the dialog closes with dismissAllowingStateLoss,
            // which still works if state was already saved.
            pinFragment.authenticateFingerprint { dismissAllowingStateLoss() }
        }

        /**
         * The cancel button only dismisses the dialog, so it stops the check in its own listener;
         * this override covers back presses and outside touches, which cancel the dialog.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            pinFragment.cancelFingerprintCheck()
        }
    }
}
