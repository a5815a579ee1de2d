/*
 * Shows the address the password restore letter went to, resends it, and returns to auth or back
 * through its view model. The verification type and the email reach the view model as Koin
 * parameters, read from the arguments that newInstance stores.
 */
package verification

import android.os.Bundle
import android.view.View
import app.client.mobile.R
import kotlinx.android.synthetic.main.fragment_email_verification.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.ui.base.BaseFragment

/** Tells where the password restore letter went, sends it again and leads back to signing in. */
class EmailVerificationFragment : BaseFragment() {

    /**
     * Lazy, so the arguments are read on first access. requireArguments throws when they are
     * missing. A missing int becomes 0 and a missing email becomes "". Order matters: the type is
     * passed first, then the email.
     */
    private val viewModel by viewModel<EmailVerificationViewModel>(parameters = {
        parametersOf(requireArguments().getInt(ARG_VERIFICATION_TYPE), requireArguments().getString(ARG_EMAIL).orEmpty())
    })

    override val layoutId = R.layout.fragment_email_verification

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailVerificationMessage.text = getString(R.string.email_verification_message, viewModel.email)
        emailVerificationToolbar.setNavigationOnClickListener { viewModel.navigateBack() }
        emailVerificationSendAgain.setOnClickListener { viewModel.sendAgain() }
        emailVerificationDone.setOnClickListener { viewModel.openAuth() }
        // On success it shows the server's nmResult for the resend.
        observeState(viewModel.sendResult, onSuccess = { showMessage(message = it.nmResult) })
    }

    companion object {
        private const val ARG_VERIFICATION_TYPE = "verification-type"
        private const val ARG_EMAIL = "email"

        /**
         * Stores both values under the keys that the viewModel parameters read back.
         */
        fun newInstance(verificationType: Int, email: String) = EmailVerificationFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_VERIFICATION_TYPE, verificationType)
                putString(ARG_EMAIL, email)
            }
        }
    }
}
