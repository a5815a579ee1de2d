/*
 * Shows the registration form as a RecyclerView list of attributes and elements that
 * RegistrationViewModel loads, and passes each edit back to the view model. The fragment
 * implements ChangeListener and registers itself on FormAdapter, so row events arrive as
 * callbacks. Each callback looks up the Attribute or Element at the given position and hands it
 * on. LiveData observers refill the list, show progress and errors, and open the
 * email-registration dialog.
 */
package app.registration.forms

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RegistrationFormBinding
import app.registration.forms.adapter.FormAdapter
import ru.valledex.lkkcomu.LayoutIds
import app.R
import app.stats.datepicker.DatePickerFragment
import java.util.Calendar
import app.ui.callback.ChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseFragment

class RegistrationFormFragment : BaseFragment(), ChangeListener {

    override val layoutId: Int = LayoutIds.fragmentRegistrationForm

    private val viewModel: RegistrationViewModel by viewModel()

    private var binding: RegistrationFormBinding? = null

    private val adapter = FormAdapter()

    /**
     * The binding is dropped before the view is torn down, so the fragment keeps no views of a
     * destroyed layout; later calls see null and skip their work.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = RegistrationFormBinding.bind(view)
        this.binding = binding

        // The binding's views are nullable here, so each setup step is skipped when its view is
        // null.
        binding.toolbar?.setNavigationOnClickListener {
            viewModel.navigateToPhoneVerification()
        }

        binding.nextButton?.setOnClickListener {
            viewModel.startRegistration()
        }

        binding.recyclerView?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@RegistrationFormFragment.context)
            adapter = this@RegistrationFormFragment.adapter
        }

        adapter.setChangeListener(this)

        viewModel.loadFormsStatesBatch.apply {
            // Both the form load and the registration drive showProgress, so whichever reports
            // last sets the progress display; null values are ignored.
            loading.observe(viewLifecycleOwner) {
                it ?: return@observe

                showProgress(it)
            }

            error.observe(viewLifecycleOwner) {
                it ?: return@observe

                showError(it)
            }

            data.observe(viewLifecycleOwner) {
                it ?: return@observe

                updateAdapterData(it.attrs, it.elements)
            }
        }

        viewModel.registrationState.apply {
            loading.observe(viewLifecycleOwner) {
                it ?: return@observe

                showProgress(it)
            }

            error.observe(viewLifecycleOwner) {
                it ?: return@observe

                handleError(it)
            }
        }

        // The message opens a dialog whose close button goes to the auth screen through
        // navigateToConfirm.
        viewModel.showRegEmailMessage.observe(viewLifecycleOwner) {
            showErrorDialog(it ?: return@observe)
        }
    }

    /**
     * For the two registration-form validation types the list is emptied before the error is
     * shown; any other error is only shown.
     */
    private fun handleError(e: Throwable) {
        if (e is DataValidationException) {
            when (e.type) {
                DataValidationExceptionType.REGISTRATION_FORMS_REQUIRED,
                DataValidationExceptionType.REGISTRATION_FORMS_VALID -> {
                    adapter.clear()
                    showError(e)
                }
                else -> showError(e)
            }
        } else showError(e)
    }

    /**
     * Any attribute found at the position gets the value, and a null value becomes an empty
     * string. A DATE_DOMAIN attribute with a non-null value is stored again through
     * setAttributeValue, which also republishes the forms.
     */
    override fun onItemClicked(position: Int, value: String?) {
        adapter.getAttribute(position)?.let { attribute ->
            viewModel.updateAttribute(attribute, value ?: "")
            if (attribute.nmDomain == "DATE_DOMAIN" && value != null) {
                viewModel.setAttributeValue(attribute, value)
            }
        }
    }

    /**
     * parentPosition is not read; the element at position gets the text "true" or "false".
     */
    override fun onSelectionChanged(parentPosition: Int, position: Int, checked: Boolean) {
        adapter.getElement(position)?.let { element ->
            viewModel.updateElement(element, checked.toString())
        }
    }

    override fun onValueChanged(type: Int, itemPosition: Int, value: Any?) {
        when (type) {
            // date picker for an attribute
            1 -> {
                // An attribute must exist at itemPosition, or the !! throws NullPointerException.
                val attribute: Attribute = adapter.getAttribute(itemPosition)!!

                showDatePicker(attribute)
            }

            // info about an element
            5 -> {
                // value must be an Element in this case, or the cast throws ClassCastException; a
                // missing name or content becomes an empty string.
                val element = value as Element
                val title = element.nmElement ?: ""
                val message = element.content?.firstOrNull()?.vlContent ?: ""

                showInfoDialog(title, message)
            }

            // new value for an element
            6 -> {
                val element = adapter.getElement(itemPosition) ?: return

                viewModel.updateElement(element, value.toString())
            }
        }
    }

    /**
     * Passing true to swapAdapter with the same adapter makes the RecyclerView drop its current
     * item views, so every row is bound again from the new lists.
     */
    private fun updateAdapterData(attributes: List<Attribute>, elements: List<Element>) {
        adapter.setAttributes(attributes)
        adapter.setElements(elements)

        binding?.recyclerView?.swapAdapter(adapter, true)
    }

    private fun showDatePicker(attribute: Attribute) {
        DatePickerFragment()
            .apply {
                // The dates allowed lie between limit and currentStep years back from today.
                setMinDate2(yearsBack(viewModel.limit))
                setMaxDate2(yearsBack(viewModel.currentStep))

                parseIsoDate(attribute.value)

                // The picked date goes into the picker's calendar and is stored through
                // setAttributeValue, which republishes the forms so that the row shows it.
                setOnDateSetListener { _, year, month, day ->
                    calendar.set(year, month, day)
                    viewModel.setAttributeValue(attribute, formatIsoDate())
                }
            }
            .show(childFragmentManager, "DATE_PICKER")
    }

    /**
     * Gives epoch milliseconds for the current moment moved back by the given years; years = 18
     * gives this day and time 18 years ago.
     */
    private fun yearsBack(years: Int) =
        Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(requireContext())
            .apply {
                setTitle(R.string.registrationMessageTitle)
                setMessage(message)
                setNegativeButton(R.string.dialogCloseButton) { _, _ ->
                    viewModel.navigateToConfirm()
                }
            }
            .show()
    }

    private fun showInfoDialog(title: String, message: String) {
        AlertDialog.Builder(requireContext())
            .apply {
                setMessage(message)
                // The close button only dismisses the dialog.
                setNegativeButton(R.string.dialogCloseButton) { _, _ -> }
            }
            .show()
    }

    companion object {
        fun newInstance(): RegistrationFormFragment {
            return RegistrationFormFragment()
        }
    }
}
