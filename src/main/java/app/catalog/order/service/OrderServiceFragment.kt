/*
 * A screen for ordering a catalog service. It shows the service name and price from its arguments,
 * collects contact details, a payment type and an account, validates them and passes them to the
 * view model. onCreate starts filtering the accounts and loading prefill data before the view
 * exists. onViewReady then builds the payment radio buttons, wires the listeners and observes the
 * view model's LiveData: paid params fill the fields, accounts fill the spinner, progress toggles
 * a dialog fragment and the order result opens a payment or error dialog. Picking an account in
 * the spinner reloads paid params for that account, which refill the fields through the same
 * observer.
 */
package app.catalog.order.service

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.R
import app.core.utils.PhoneUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import app.di.definitions.Constants
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlinx.android.synthetic.main.lkkcomu_catalog_fragment_pay_service.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderServiceArgs
import ru.valledex.lkkcomu.ui.base.BaseFragment
import timber.log.Timber

class OrderServiceFragment : BaseFragment() {

    override fun getLayoutResource() = R.layout.lkkcomu_catalog_fragment_pay_service

    companion object {
        /**
         * Stores the arguments under the "params" key, which is the key args reads back, so this
         * is the way to build the fragment with usable arguments.
         */
        fun newInstance(params: OrderServiceArgs) = OrderServiceFragment().apply {
            arguments = Bundle().apply { putParcelable("params", params) }
        }
    }

    /**
     * Lazy, so it is read on first use; it throws if the fragment has no arguments or nothing
     * under "params".
     */
    private val args: OrderServiceArgs by lazy { requireArguments().getParcelable<OrderServiceArgs>("params")!! }

    private val viewModel by viewModel<OrderServiceViewModel>()

    /**
     * One ProgressFragment instance is reused, so showProgress shows and dismisses the same
     * dialog.
     */
    private val progressFragment by lazy { ProgressFragment() }

    override fun onViewReady() {
        toolbar_title.text = args.serviceName
        // String.format uses the default locale, so an amount of 1500.0 renders as "1500,00 ₽"
        // under a Russian locale and "1500.00 ₽" under an English one.
        order_service_price.text = String.format("%.2f ₽", args.amount)
        // The bracketed zeros take digits and the rest is literal text, so typing 9161234567
        // displays as "8(916)123 45 67"; autocomplete inserts the literal characters as the user
        // types.
        order_service_phone.addTextChangedListener(
            MaskedTextChangedListener(
                "8([000])[000] [00] [00]",
                autocomplete = true,
                field = order_service_phone
            )
        )

        order_service_toolbar.setNavigationOnClickListener { viewModel.closeScreen() }

        // One radio button per payment type. Zero width with weight 1 makes them share the row
        // equally, a generated id keeps the ids unique, and the tag carries the payment type id
        // that is read back as a Long on submit.
        args.paymentTypes.forEach { paymentType ->
            order_service_payment_type.addView(
                RadioButton(context).apply {
                    layoutParams = RadioGroup.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { weight = 1f }
                    id = ViewCompat.generateViewId()
                    text = paymentType.title
                    setTextColor(Color.parseColor("#DE000000"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tag = paymentType.id
                }
            )
        }

        // The description is chosen by comparing the checked button's text with the titles of the
        // first two payment types; any other title falls back to the first description, and the
        // second title is only read when the first does not match.
        order_service_payment_type.setOnCheckedChangeListener { _, id ->
            order_service_payment_description.setText(
                when (requireView().findViewById<RadioButton>(id).text.toString()) {
                    args.paymentTypes[0].title -> R.string.lkkcomu_catalog_apple_pay_description
                    args.paymentTypes[1].title -> R.string.lkkcomu_catalog_google_pay_description
                    else -> R.string.lkkcomu_catalog_apple_pay_description
                }
            )
        }
        // Checking the first button fires the listener above, so a description is shown from the
        // start; this needs at least one payment type, since getChildAt(0) returns null for an
        // empty group.
        order_service_payment_type.check(order_service_payment_type.getChildAt(0).id)
        // Validation happens only on submit. Each field's error is set from its current value, and
        // a watcher then re-evaluates it on every edit, so the error clears as soon as the input
        // becomes valid.
        order_service_accept_button.setOnClickListener {
            val address = order_service_address.text.toString()
            val lastName = order_service_last_name.text.toString()
            val middleName = order_service_middle_name.text.toString()
            val firstName = order_service_first_name.text.toString()
            val email = order_service_email.text.toString()
            val emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            // The masked display text is passed through PhoneUtils.unmask before it is validated
            // and before it is sent.
            val phone = PhoneUtils.unmask(order_service_phone.text.toString())
            val phoneValid = Constants.getPhoneValidator().isValid(phone)
            // The error text is assigned once and then only shown or hidden with setErrorEnabled.
            order_service_email_input_layout.error = "Неправильный E-mail"
            order_service_email_input_layout.setErrorEnabled(!emailValid)
            order_service_email.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    order_service_email_input_layout.setErrorEnabled(!Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches())
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            order_service_phone_input_layout.error = "Неправильный номер телефона"
            order_service_phone_input_layout.setErrorEnabled(!phoneValid)
            order_service_phone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    order_service_phone_input_layout.setErrorEnabled(
                        !Constants.getPhoneValidator().isValid(
                            PhoneUtils.unmask(
                                s.toString()
                            )
                        )
                    )
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            order_service_first_name_input_layout.error = getString(R.string.lkkcomu_catalog_empty_field_error)
            order_service_first_name_input_layout.setErrorEnabled(order_service_first_name.text.isNullOrBlank())
            order_service_first_name.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    order_service_first_name_input_layout.setErrorEnabled(s.isBlank())
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            order_service_last_name_input_layout.error = getString(R.string.lkkcomu_catalog_empty_field_error)
            order_service_last_name_input_layout.setErrorEnabled(order_service_last_name.text.isNullOrBlank())
            order_service_last_name.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    order_service_last_name_input_layout.setErrorEnabled(s.isBlank())
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            // The order is sent only when the email, phone, first name and last name all pass; the
            // middle name and address may be empty.
            if (emailValid && phoneValid && !order_service_last_name.text.isNullOrBlank() &&
                !order_service_first_name.text.isNullOrBlank()
            ) {
                viewModel.createOrderService(
                    args,
                    address,
                    firstName,
                    lastName,
                    middleName,
                    phone,
                    email,
                    requireView().findViewById<RadioButton>(order_service_payment_type.checkedRadioButtonId).tag as Long,
                    if (order_service_account_number.selectedItemPosition == 0) args.number else order_service_account_number.selectedItem.toString()
                )
                // Removing the earlier observers before observing again keeps repeated submits
                // from stacking observers that would each open a dialog for one result.
                viewModel.orderResultState.removeObservers(viewLifecycleOwner)
                viewModel.orderResultState.observe(viewLifecycleOwner, Observer {
                    if (it != null) {
                        // isNeedToPay selects the payment dialog with its link; otherwise the
                        // message is shown in the error dialog.
                        if (it.isNeedToPay) {
                            showPaymentDialog(it.link, it.message)
                        } else {
                            showErrorDialog(it.message)
                        }
                    }
                })
            }
        }

        // This fires both for the load started in onCreate and for the reloads triggered by the
        // account spinner.
        viewModel.paidParams.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                prefillFields(it)
            }
        })
        viewModel.errorState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showMessage(it)
            }
        })

        viewModel.accounts.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                setupAccountSpinner(it)
            }
        })
        viewModel.progressState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showProgress(it)
            }
        })
    }

    /**
     * Called from the progressState observer: true shows the shared ProgressFragment under the tag
     * "progress", false dismisses it.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            progressFragment.show(childFragmentManager, "progress")
        } else {
            progressFragment.dismiss()
        }
    }

    /**
     * Both buttons call closeScreen, while cancelling the dialog without a button calls
     * closeOrderScreen instead.
     */
    fun showErrorDialog(message: String) {
        showConfirmDialog(
            "",
            message,
            getString(android.R.string.ok) to { viewModel.closeScreen() },
            getString(R.string.lkkcomu_catalog_cancel_payment) to { viewModel.closeScreen() },
            onCancel = { viewModel.closeOrderScreen() }
        )
    }

    fun showPaymentDialog(link: String, message: String) {
        // Skips the dialog when the fragment is no longer attached to an activity.
        if (activity != null) {
            showConfirmDialog(
                "",
                message,
                getString(R.string.lkkcomu_catalog_share) to { viewModel.openLink(link) },
                getString(R.string.lkkcomu_catalog_cancel_payment) to { viewModel.closeScreen() }
            )
        }
    }

    /**
     * The loads start here, before the view exists. Their results arrive through LiveData that
     * onViewReady observes with the view lifecycle, so they are applied once the views are
     * available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.filterAccountsByProvider(args.provider)
        viewModel.loadPaidParams(args.account)
    }

    /**
     * Only non-null values overwrite the fields, so partial params leave the other fields as the
     * user left them. The address goes both to the editable field and to the read-only value shown
     * when an account is selected.
     */
    fun prefillFields(it: PaidParams) {
        if (it.phone != null) {
            order_service_phone.setText(it.phone)
        }
        if (it.firstName != null) {
            order_service_first_name.setText(it.firstName)
        }
        if (it.lastName != null) {
            order_service_last_name.setText(it.lastName)
        }
        if (it.middleName != null) {
            order_service_middle_name.setText(it.middleName)
        }
        if (it.address != null) {
            order_service_address.setText(it.address)
        }
        if (it.email != null) {
            order_service_email.setText(it.email)
        }
        if (it.address != null) {
            order_service_address_value.text = it.address
        }
        Timber.tag("asd").d(it.toString())
    }

    /**
     * The placeholder at index 0 shifts every account by one. For example, if args.number matches
     * the account at list index 2, the spinner selects position 3 and is disabled; with no match,
     * indexOfFirst gives -1, the placeholder at position 0 is selected and the spinner stays
     * enabled.
     */
    fun setupAccountSpinner(it: List<CatalogAccount>) {
        order_service_account_number.adapter = ArrayAdapter(
            requireContext(), R.layout.lkkcomu_catalog_item_spinner, mutableListOf("Номер лицевого счета").apply {
                addAll(it.map { account -> account.number })
            })
        val position = it.indexOfFirst { it.number == args.number }
        order_service_account_number.isEnabled = position == -1
        order_service_account_number.setSelection(position + 1)
        order_service_account_number.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Item 0 is the placeholder: the address is then entered by hand
                    if (position == 0) {
                        ViewUtils.show(order_service_address_input_layout)
                        ViewUtils.hide(order_service_address_value_show)
                    } else {
                        ViewUtils.show(order_service_address_value_show)
                        ViewUtils.hide(order_service_address_input_layout)
                        // Subtracting 1 undoes the placeholder offset; a null idService is sent as
                        // an empty string.
                        viewModel.loadPaidParams(it[position - 1].idService ?: "")
                    }
                }

            }
    }
}
