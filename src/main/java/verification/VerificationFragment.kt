/*
 * Runs a code verification screen. It shows the phone the code was sent to, limits the PIN field
 * to the length the view model reports, forwards each edit of the field and offers a link to send
 * the code again. State flows from the ReadingInteractor view model, built with the verification
 * type from the arguments, into the views through LiveData observers and observeState. User
 * actions flow back as calls such as onCodeChanged, resend, reset and navigateBack. The binding
 * exists only between onViewCreated and onDestroyView, so the setters reach views through a
 * null-safe binding.
 */
package verification

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import app.client.mobile.R
import app.client.mobile.databinding.VerificationBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.client.mobile.utils.extensions.applyFormatting
import app.client.mobile.utils.extensions.clear
import app.utils.ext.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.exceptions.ApiException

class VerificationFragment : BaseFragment() {

    /**
     * The lambda reads the arguments when the view model is first used, and requireArguments
     * throws if none were set, so create the fragment through newInstance.
     */
    private val viewModel by viewModel<ReadingInteractor>(parameters = {
        parametersOf(requireArguments().getInt(ARG_VERIFICATION_TYPE))
    })
    override val layoutId = R.layout.fragment_verification
    private var binding: VerificationBinding? = null
    /**
     * Set by showError for an ApiException only; the PIN field's click listener consumes and
     * resets it.
     */
    private var hasApiError = false

    override fun showError(error: Throwable) {
        if (error is ApiException) {
            hasApiError = true
        }
        super.showError(error)
    }

    private fun setCode(code: String) {
        binding?.apply {
            // An empty code hides the send-again link, and every code update also empties the PIN
            // field.
            verificationTvSendAgain.setVisible(code.isNotEmpty())
            verificationPinView.clear()
            codeView.text = code
        }
    }

    private fun setPinLength(pinLength: Int) {
        // Replaces any earlier filters with one length limit; for example, a pinViewCount of 4
        // lets at most four characters in.
        binding?.verificationPinView?.filters = arrayOf(InputFilter.LengthFilter(pinLength))
    }

    private fun setPhoneNumber(phone: String) {
        val message = (getString(R.string.verification_main_message_part_one)
                + phone
                + getString(R.string.verification_main_message_part_two))
        binding?.phoneView?.text = message.applyFormatting()
    }

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.verification_error_title)
            setMessage(message)
            // The button and cancelling both call reset, so the view model is reset however the
            // dialog goes away.
            setNegativeButton(R.string.verification_error_close) { _, _ -> viewModel.reset() }
            setOnCancelListener { viewModel.reset() }
        }.show()
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding the destroyed view, and the setters
        // do nothing until the next onViewCreated.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VerificationBinding.bind(view).apply {
            viewModel.code.observe(viewLifecycleOwner) {
                it?.let(::setCode)
            }
            viewModel.isNextEnabled.observe(viewLifecycleOwner) {
                it?.let { isNextEnabled ->
                    verificationTvSendAgain.isEnabled = isNextEnabled
                    // Once sending again is allowed, the shown code is reset to empty and the link
                    // is shown again after setCode hides it.
                    if (isNextEnabled) {
                        setCode("")
                        verificationTvSendAgain.setVisible(true)
                    }
                }
            }

            toolbar.setNavigationOnClickListener {
                viewModel.navigateBack()
            }
            verificationPinView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The whole current text is sent, not the changed range, so the view model
                    // always sees the full entered code.
                    viewModel.onCodeChanged(verificationPinView.text)
                }
            })
            // after a rejected code, a tap clears the input for a new attempt
            verificationPinView.setOnClickListener {
                if (hasApiError) {
                    verificationPinView.setText(null)
                    requestFocusAndShowKeyboard(verificationPinView)
                    hasApiError = false
                }
            }
            verificationTvSendAgain.setOnClickListener {
                viewModel.resend()
            }
        }
        observeState(viewModel.verificationInfo) {
            setPhoneNumber(it.phone)
            setPinLength(it.pinViewCount)
        }
        observeState(viewModel.sendResult) {
            // The dialog uses the code field of the send result as its message.
            showErrorDialog(it.code)
        }
        observeState(viewModel.finishEvent) {
        }
    }

    companion object {
        private const val ARG_VERIFICATION_TYPE = "verification-type"

        fun newInstance(verificationType: Int): VerificationFragment {
            return VerificationFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VERIFICATION_TYPE, verificationType)
                }
            }
        }
    }
}
