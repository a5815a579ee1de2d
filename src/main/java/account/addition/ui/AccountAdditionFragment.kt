/*
 * Shows the account-addition form in a RecyclerView and turns the view model's LiveData streams
 * into UI updates. Loading states drive the progress indicator, errors become messages or field
 * highlighting, and form data rebuilds the list. User input flows the other way, from the adapter
 * through the ChangeListener callbacks into the view model. The binding exists only between
 * onViewCreated and onDestroyView, and the observers use viewLifecycleOwner, so they stop together
 * with the view.
 */
package account.addition.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.activity.main.ProgressHost
import app.databinding.AccountAdditionBinding
import app.core.api.errors.type.ErrorType as AccountAdditionErrorType
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import app.ui.common.base.FragmentPresenter
import ru.valledex.lkkcomu.utils.extensions.show
import app.ui.callback.ChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions.AccountAdditionalException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class AccountAdditionFragment : FragmentPresenter(), ChangeListener {

    override val presenter: AccountAdditionViewModel by viewModel()

    private val adapter = AccountAdditionAdapter()

    override val layoutId = R.layout.fragment_account_addition

    private var binding: AccountAdditionBinding? = null

    companion object {
        fun newInstance(): AccountAdditionFragment = AccountAdditionFragment()
    }

    /**
     * Every selection change from the adapter is treated as the email-subscription toggle,
     * whatever its id or index.
     */
    override fun onSelectionChanged(id: Int, index: Int, isChecked: Boolean) {
        presenter.isEmailSubscribed = isChecked
    }

    override fun onItemClicked(id: Int, value: String?) {
        // A null value is stored as an empty string. If the adapter has no attribute for this id,
        // updateAttributeValue receives null and does nothing.
        presenter.updateAttributeValue(adapter.getAttribute(id), value ?: "")
    }

    override fun onValueChanged(id: Int, code: Int, value: Any?) {
        // нажатие на элемент с id 7 открывает подсказку по номеру лицевого счета
        if (id == 7) {
            presenter.requestLsImageAndHint()
        }
    }

    private fun requestServiceId(message: String) {
        presenter.sendServiceRequest(message)
    }

    /**
     * Runs on each form emission and reattaches the adapter and a new LinearLayoutManager each
     * time, so a reload replaces the whole list.
     */
    private fun showForm(attr: List<Attribute>, el: List<Element>) {
        hideKeyboard(view)
        binding?.button?.show()
        adapter.setAttributes(attr)
        adapter.setElements(el)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    private fun showAccountError(e: Throwable) {
        when (e) {
            is DataValidationException -> {
                when (e.type) {
                    // Form-level validation failures highlight the invalid fields in the list
                    // before the generic error is shown.
                    DataValidationExceptionType.ACCOUNT_ADD_FORMS -> {
                        adapter.showValidationErrors()
                        showError(e)
                    }
                    else -> showError(e)
                }
            }

            is AccountAdditionalException -> {
                when (e.errorType) {
                    AccountAdditionErrorType.ERROR_EMPTY_ACCOUNT_NUMBER -> {
                        val text = getString(R.string.account_addition_enter_counter_number)
                        showMessage(text)
                        adapter.showValidationErrors()
                    }
                    AccountAdditionErrorType.ERROR_SYSTEM -> {
                        val text = e.message ?: getString(R.string.account_addition_unknown_error)
                        showMessage(text)
                    }
                    AccountAdditionErrorType.ERROR_WRONG_ACCOUNT_NUMBER -> {
                        val text: String? = e.message
                        // Unlike ERROR_SYSTEM, a missing message here shows an empty string
                        // instead of a fallback text.
                        showMessage(text ?: "")
                    }
                }
            }

            else -> showError(e)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that no view reference outlives the view; this is why every
        // access goes through binding?.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AccountAdditionBinding.bind(view).apply {
            // Back navigation discards the entered data and leaves the screen through the view
            // model.
            toolbar?.setNavigationOnClickListener { presenter.clearFormsAndElements() }
            button?.setOnClickListener { presenter.submitAccount() }
        }

        adapter.setChangeListener(this)

        presenter.addAccountEvent.loading.observe(viewLifecycleOwner, {
            it?.let { showProgress(it) }
        })
        presenter.addAccountEvent.error.observe(viewLifecycleOwner, {
            it?.let { showAccountError(it) }
        })
        presenter.addAccountEvent.data.observe(viewLifecycleOwner, {
            it?.let { event ->
                event.getContentIfNotHandled()?.let {
                    if (it.isSuccess) {
                        // On success, subscribeMessage is passed as the service id, which
                        // sendServiceRequest forwards to SecurityQuestionScreen.
                        this.requestServiceId(it.subscribeMessage)
                    } else {
                        this.showConfirmation(it.serviceMessage)
                        presenter.trackAddingNewAccount()
                        // The view model's addAccount goes ahead only while the email switcher is
                        // visible.
                        presenter.addAccount()
                    }
                }
                (requireActivity() as ProgressHost).hideProgress()
            }
        })

        presenter.navigationEvent.loading.observe(viewLifecycleOwner, {
            it?.let { showProgress(it) }
        })
        presenter.navigationEvent.error.observe(viewLifecycleOwner, {
            it?.let { showError(it) }
        })

        presenter.accountFormsData.loading.observe(viewLifecycleOwner, {
            it?.let { showProgress(it) }
        })
        presenter.accountFormsData.error.observe(viewLifecycleOwner, {
            it?.let { showError(it) }
        })
        presenter.accountFormsData.data.observe(viewLifecycleOwner, {
            it?.let { data -> showForm(data.attrs, data.elements) }
        })

        // The view model recomputes both switcher visibilities when the form loads and when the
        // provider attribute changes.
        presenter.providerSwitcherVisible.observe(viewLifecycleOwner, {
            it?.let { state -> adapter.setProviderSwitcherVisible(state) }
        })

        presenter.emailSwitcherVisible.observe(viewLifecycleOwner, {
            it?.let { state -> adapter.setEmailSwitcherVisible(state) }
        })
    }

}
