package ru.valledex.lkkcomu.feature.pin

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * Base of the PIN screen: its layout, the fingerprint sensor session and the back press of the
 * lock screen.
 */
@Suppress("DEPRECATION")
abstract class PinBaseFragment : BaseFragment() {

    private var onFingerprintSuccess: () -> Unit = {}
    private var onFingerprintFailure: () -> Unit = {}
    private var cancellationSignal: CancellationSignal? = null

    fun setOnFingerprintSuccess(action: () -> Unit) {
        onFingerprintSuccess = action
    }

    fun setOnFingerprintFailure(action: () -> Unit) {
        onFingerprintFailure = action
    }

    /**
     * Listens to the sensor until a finger is recognised ([onRecognised], then the success action)
     * or the session is cancelled; an unknown finger runs the failure action and keeps listening.
     */
    fun authenticateFingerprint(onRecognised: () -> Unit) {
        // Without the fingerprint service nothing listens, and neither onRecognised nor the
        // success action ever runs.
        val manager = requireContext().getSystemService(FingerprintManager::class.java) ?: return
        // Any earlier session is cancelled first, so only one listens at a time.
        cancelFingerprint()
        val signal = CancellationSignal().also { cancellationSignal = it }
        manager.authenticate(null, signal, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                // Cleared before the callbacks run, so a later cancelFingerprint does not touch a
                // finished session.
                cancellationSignal = null
                onRecognised()
                onFingerprintSuccess()
            }

            override fun onAuthenticationFailed() = onFingerprintFailure()
        }, null)
    }

    fun cancelFingerprint() {
        cancellationSignal?.cancel()
        cancellationSignal = null
    }

    /** The lock screen has nothing behind it: back closes the app. */
    fun handleBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }
}
