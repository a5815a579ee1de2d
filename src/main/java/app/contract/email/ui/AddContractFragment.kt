/*
 * Screen where the user enters an email, INN and contract number and submits them to
 * AddContractViewModel. The view model's error events put a message on the matching input layout,
 * and typing in that field removes the message again. When the view model reports completion, a
 * dialog is shown; dismissing it notifies the host activity and closes the screen. The binding
 * exists only between onViewReady and onDestroyView. Every listener and observer reaches views
 * through it, so they must be set up inside that window.
 */
package app.contract.email.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import app.core.main.R
import app.core.main.common.host.ContractsHost
import app.core.main.databinding.AddContractBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Экран добавления договора по email, ИНН и номеру договора ([AddContractBinding])
 */
class AddContractFragment : BaseFragment() {

    companion object {
        fun newInstance(): AddContractFragment {
            return AddContractFragment()
        }
    }

    override fun getLayoutResource(): Int = R.layout.add_contract

    /**
     * Nullable backing field, so that the view hierarchy is not held after the view is destroyed.
     */
    private var _binding: AddContractBinding? = null

    /**
     * Throws if read before onViewReady or after onDestroyView. setupListeners in onViewCreated
     * reads it, so it relies on onViewReady having bound the view first.
     */
    private val binding: AddContractBinding
        get() = requireNotNull(_binding)

    private val viewModel: AddContractViewModel by viewModel()

    override fun onViewReady() {
        super.onViewReady()
        // Binds to the already inflated view from getLayoutResource rather than inflating a new
        // one.
        _binding = AddContractBinding.bind(requireView())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Observers registered with viewLifecycleOwner stop with this view
        // lifecycle, so they do not reach the null binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeDialogs()
        observeErrors()

    }

    /**
     * Maps each of the four validation events to an error on one field. The empty-email and
     * invalid-email events share emailLayout, and one validateEmail call raises at most one of
     * them. An event changes the layout only when getContentIfNotHandled yields content.
     */
    private fun observeErrors() {
        viewModel.emptyEmailError.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                binding.emailLayout.isErrorEnabled = true
                binding.emailLayout.error = getString(R.string.required_field_error)
            }
        })

        viewModel.invalidEmailError.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                binding.emailLayout.isErrorEnabled = true
                binding.emailLayout.error = getString(R.string.invalid_email_error)
            }
        })

        viewModel.emptyInnError.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                binding.innLayout.isErrorEnabled = true
                binding.innLayout.error = getString(R.string.required_field_error)
            }
        })

        viewModel.emptyNumberError.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                binding.contractNumberLayout.isErrorEnabled = true
                binding.contractNumberLayout.error = getString(R.string.required_field_error)
            }
        })
    }

    private fun observeDialogs() {
        // completedEvent fires only after the request chain in AddContractViewModel.submit
        // completes. The OK button does nothing itself; the host is notified and the screen closed
        // only on dismiss.
        observeResource(viewModel.completedEvent, {
            showConfirmDialog(
                title = getString(R.string.contract_dialog_title),
                message = getString(R.string.contract_added_message),
                buttons = getString(R.string.dialog_button_text) to {},
                onDismiss = {
                    // Сообщаем активности о добавленном договоре и закрываем экран
                    (requireActivity() as? ContractsHost)?.onContractAdded()
                    viewModel.close()
                }
            )
        })
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.submitButton.setOnClickListener(::onSubmitClick)
        // Each of the three watchers turns off the error of its own field on any edit. The message
        // stays hidden until the next submit raises it again.
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.emailLayout.isErrorEnabled = false
            }
        })
        binding.innEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.innLayout.isErrorEnabled = false
            }
        })
        binding.contractNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.contractNumberLayout.isErrorEnabled = false
            }
        })
        binding.firstHelpButton.setOnClickListener(::onFirstHelpClick)
        binding.secondHelpButton.setOnClickListener(::onSecondHelpClick)
    }

    private fun onBackClick(view: View) {
        viewModel.close()
    }

    /**
     * The raw text of all three fields is passed, empty strings included. Validation and any error
     * display are left to the view model.
     */
    private fun onSubmitClick(view: View) {
        viewModel.submit(
                email = binding.emailEditText.text.toString(),
                inn = binding.innEditText.text.toString(),
                number = binding.contractNumberEditText.text.toString()
        )
    }

    /**
     * The two help buttons only show informational dialogs with different messages, and their
     * button actions are empty.
     */
    private fun onFirstHelpClick(view: View) {
        showConfirmDialog(
            title = getString(R.string.contract_dialog_title),
            message = getString(R.string.first_help_message),
            buttons = getString(R.string.dialog_button_text) to {}
        )
    }

    private fun onSecondHelpClick(view: View) {
        showConfirmDialog(
            title = getString(R.string.contract_dialog_title),
            message = getString(R.string.second_help_message),
            buttons = getString(R.string.dialog_button_text) to {}
        )
    }
}
