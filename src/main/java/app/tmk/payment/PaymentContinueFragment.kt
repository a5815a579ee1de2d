/*
 * Drives the payment-continue screen, which collects receipt contacts and consent before
 * registering a payment. The ContinueParams passed to newInstance are read back from the arguments
 * and handed through Koin to MirPaymentViewModel. onViewCreated binds the view, wires the click
 * and text listeners, then observes the view model's LiveData to fill contacts, title, total sum,
 * field errors and the Mir registration card. User actions are forwarded to the view model, which
 * is the only place payment registration, navigation and details are started.
 */
package app.tmk.payment

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.utils.DateFormatter
import app.client.core.utils.extensions.makeVisible
import androidx.core.text.toSpanned
import app.client.tmkui.ViewIds
import app.meters.view.PaymentContinueBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContactsError
import ru.valledex.lkkomu.tmk.domain.entity.payment.ContinueParams
import ru.valledex.lkkomu.tmk.domain.entity.payment.PaymentContact
import ru.valledex.lkcomu_tmk.R

internal class PaymentContinueFragment : BaseFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView; every access uses a safe call, so
     * listener and observer callbacks arriving outside that window do nothing.
     */
    private var binding: PaymentContinueBinding? = null

    override val layoutId: Int =
        R.layout.fragment_tmk_payment_continue

    /**
     * requireArguments throws unless the fragment was built with arguments, as newInstance does,
     * under ARG_PARAMS.
     */
    private val viewModel: MirPaymentViewModel by viewModel {
        parametersOf(requireArguments().getParcelable(ARG_PARAMS))
    }

    override fun onDestroyView() {
        // Cleared before super so the view's binding is not held past the view's lifetime.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PaymentContinueBinding.bind(view)

        // Must follow the bind call, since setupListeners reads binding.
        setupListeners()

        viewModel.mirRegistrationParams.observe(
            viewLifecycleOwner,
            Observer { showMirRegistration(it) }
        )

        viewModel.payAddress.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // Both fields are overwritten each time a non-null address arrives; null is
                // ignored.
                binding?.emailInput?.setText(Editable.Factory().newEditable(it.email))
                binding?.phoneInput?.setText(Editable.Factory().newEditable(it.phone))
            }
        )

        viewModel.accountName.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                binding?.paymentContinueToolbar?.title = it
            }
        )

        viewModel.totalSum.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // The value is converted to Double and formatted using the current context.
                binding?.totalSumTv?.text =
                    DateFormatter.format(it.toDouble(), requireContext())
            }
        )

        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            Observer {
                // The dialog is shown only when getContentIfNotHandled returns non-null.
                if (it?.getContentIfNotHandled() != null) {
                    showNeedConfirmRulesDialog()
                }
            }
        )

        viewModel.contactsErrors.observe(
            viewLifecycleOwner,
            Observer {
                // Each error sets the message on one field and clears the other, so only one field
                // shows an error; any other value leaves both as they are.
                when (it) {
                    ContactsError.PHONE -> {
                        binding?.phoneInputLayout?.error =
                            getString(R.string.payment_continue_wrong_phone_input_message)
                        binding?.emailInputLayout?.error = null
                    }

                    ContactsError.EMAIL -> {
                        binding?.phoneInputLayout?.error = null
                        binding?.emailInputLayout?.error =
                            getString(R.string.payment_continue_wrong_email_input_message)
                    }

                    else -> Unit
                }
            }
        )

        withState(viewModel.paymentResponse)
    }

    private fun setupListeners() {
        binding?.paymentContinueToolbar
            ?.setNavigationOnClickListener(::onNavigationClick)

        binding?.payBtn
            ?.setOnClickListener(::onContinueClick)

        binding?.paymentConditionsTrigger
            ?.setOnClickListener(::onRulesClick)

        // Editing the phone clears its error so a stale message does not stay while the user
        // corrects it.
        binding?.phoneInput
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /* do nothing */
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding?.phoneInputLayout?.error = null
                }

                override fun afterTextChanged(s: Editable?) {
                    /* do nothing */
                }
            })

        // The mask prefixes an 8 and groups ten digits, so typing 1234567890 shows 8(123)456 78
        // 90; its value listener also clears the phone error.
        binding?.phoneInput?.also {
            it.addTextChangedListener(
                MaskedTextChangedListener(
                    "8([000])[000] [00] [00]",
                    it,
                    object : MaskedTextChangedListener.ValueListener {
                        override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                            binding?.phoneInputLayout?.error = null
                        }
                    }
                )
            )
        }
    }

    private fun showMirRegistration(registration: MirRegistrationParams?) {
        // Null parameters leave the Mir card hidden and unbound.
        bindMirPayment(registration ?: return)
    }

    private fun showNeedConfirmRulesDialog() {
        showConfirmRulesMessage()
    }

    private fun bindMirPayment(model: MirRegistrationParams) {
        // Requires the layout to contain the view with ViewIds.mirPaymentView; otherwise the
        // non-null assertion throws.
        val view = view?.findViewById<View>(ViewIds.mirPaymentView)!!
        view.makeVisible()

        view.findViewById<TextView>(R.id.titleMirPaymentTv).text = model.title
        view.findViewById<TextView>(R.id.contentMirDescriptionTv).text = model.content

        view.findViewById<Button>(R.id.detailsBt).run {
            // Assigning rather than combining flags leaves the underline as the only paint flag on
            // this button.
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            text = model.detailsTitle

            setOnClickListener(::onDetailsClick)
        }

        // The whole card opens Mir registration, while the details button has its own handler.
        view.setOnClickListener(::onMirCardClick)
    }

    private fun showConfirmRulesMessage() {
        this.showErrorMessage(getString(R.string.payment_continue_need_confirm_payment_rules))
    }

    /**
     * Uses the first element marked as payment rules and shows the vlContent of its last content
     * item; with no such element no dialog appears, and missing content gives an empty message.
     */
    private fun showPaymentRules() {
        viewModel
            .elements
            .firstOrNull { it.isPaymentRules }
            ?.let { rulesElement ->
                val message = rulesElement
                    .content
                    ?.lastOrNull()
                    ?.vlContent
                    .orEmpty()
                    .toSpanned()
                showConfirmDialog(
                    title = getString(R.string.payment_continue_payment_rules),
                    message = message,
                    positiveButton = getString(R.string.ok) to {
                        /* do nothing */
                    }
                )
            }
    }

    private fun onNavigationClick(view: View) {
        viewModel.onBack()
    }

    private fun onContinueClick(view: View) {
        // A missing binding counts as not agreed.
        val agreement = binding?.paymentSwitchAgreement?.isChecked ?: false

        // Only the email radio button selects an email contact; any other selection, including
        // none, sends the phone text with its mask formatting.
        val contact = if (binding?.sendDocRg?.checkedRadioButtonId == R.id.emailRb) {
            PaymentContact.Email(binding?.emailInput?.text.toString())
        } else {
            PaymentContact.Phone(binding?.phoneInput?.text.toString())
        }

        // Agreement and contact are passed together; this fragment does not check either itself.
        viewModel.registerPayment(agreement, contact)
    }

    private fun onRulesClick(view: View) {
        showPaymentRules()
    }

    private fun onDetailsClick(view: View) {
        viewModel.openDetails()
    }

    private fun onMirCardClick(view: View) {
        viewModel.openMirRegistration()
    }

    companion object {
        private const val ARG_PARAMS =
            "arg_params"

        /**
         * Stores params under the same key the viewModel delegate reads, so this is the expected
         * way to create the fragment.
         */
        fun newInstance(params: ContinueParams): PaymentContinueFragment =
            PaymentContinueFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAMS, params)
                }
            }
    }
}
