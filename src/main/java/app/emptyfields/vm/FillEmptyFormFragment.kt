/*
 * Shows a form of profile fields that still need values for a given mode, forwards each edit to
 * the view model and submits the form when the user continues. The mode goes from newInstance into
 * the arguments and then, as a Koin parameter, into the view model, which is created on first use
 * in onViewCreated. LiveData streams from the view model drive the progress indicator, errors, the
 * form rows and the finished state. The adapter reports edits back through the ChangeListener
 * callbacks, and date fields open a picker whose range is set in years before today.
 */
package app.emptyfields.vm

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.databinding.FillEmptyFormBinding
import ru.valledex.lkkcomu.domain.validation.DataValidationExceptionType
import app.stats.datepicker.DatePickerFragment
import java.util.Calendar
import app.registration.forms.adapter.FormAdapter
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.ui.base.BaseFragment

class FillEmptyFormFragment : BaseFragment(), ChangeListener {

    companion object {
        private const val MODE = "arg mode"

        fun newInstance(
            mode: FillEmptyFieldsMode,
        ): FillEmptyFormFragment {
            return FillEmptyFormFragment().also {
                it.arguments = Bundle().apply {
                    // The mode is stored as a Serializable under MODE, which is where the
                    // viewModel delegate reads it back.
                    putSerializable(MODE, mode)
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fill_empty_form

    private var binding: FillEmptyFormBinding? = null
    /**
     * The view model is created lazily, on first access, with the mode from the arguments as its
     * parameter; without arguments, null is passed.
     */
    private val viewModel: EmptyFieldsViewModel by viewModel {
        parametersOf(
            arguments?.getSerializable(
                MODE
            )
        )
    }
    /**
     * One adapter lives for the whole fragment, so it outlives each view and is attached again in
     * onViewCreated.
     */
    private val adapter = FormAdapter()

    override fun onDestroyView() {
        // Dropping the binding releases the view, and every later binding?. call becomes a no-op.
        binding = null
        super.onDestroyView()
    }

    /**
     * The kind selects the action: 1 opens a date picker for the attribute at the position, 5
     * shows the element passed as the value in a dialog, 6 stores value.toString() on the element
     * at the position, and other kinds are ignored.
     */
    override fun onValueChanged(kind: Int, position: Int, value: Any?) {
        when (kind) {
            1 -> {
                showDatePicker(adapter.getAttribute(position)!!)
            }
            5 -> {
                value as Element
                showErrorDialog(value.nmElement ?: "", value.content?.firstOrNull()?.vlContent ?: "")
            }
            6 -> {
                val element = adapter.getElement(position)
                element?.let {
                    viewModel.updateElementValue(it, value.toString())
                }
            }
            else -> {
            }
        }
    }

    /**
     * A checkbox change is stored as the text "true" or "false" on the element at that position.
     */
    override fun onSelectionChanged(index: Int, position: Int, isChecked: Boolean) {
        adapter.getElement(position)?.let {
            viewModel.updateElementValue(it, isChecked.toString())
        }
    }

    override fun onItemClicked(index: Int, value: String?) {
        // The value is always stored, as "" when it is null; a date attribute with a non-null
        // value also goes through onAttributeChanged.
        adapter.getAttribute(index)?.let {
            viewModel.updateAttributeValue(it, value ?: "")
            if (it.nmDomain == "DATE_DOMAIN" && value != null) {
                viewModel.onAttributeChanged(it, value)
            }
        }
    }


    /**
     * Toolbar navigation calls onContinueClicked, and the continue button calls submitLogin.
     */
    private fun onNavigateUpClick(v: View) {
        viewModel.onContinueClicked()
    }

    private fun onContinueClick(v: View) {
        viewModel.submitLogin()
    }

    private fun handleDataValidationError(e: Throwable) {
        if (e is DataValidationException) {
            when (e.type) {
                DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_REQUIRED,
                DataValidationExceptionType.FILL_EMPTY_PROFILE_ATTRS_VALID -> {
                    // Only the two profile-attribute validation types redraw the form, so the flagged
                    // fields show their errors, before the error is shown; every other error is just
                    // shown.
                    adapter.refresh()
                    showError(e)
                }

                else -> showError(e)
            }
        } else {
            showError(e)
        }
    }

    /**
     * The list, separator and continue button are hidden, so only the message stays visible.
     */
    private fun showAllFieldsFilledMessage() {
        binding?.also {
            ViewUtils.gone(it.fillEmptyFormRv)
            ViewUtils.gone(it.separator)
            ViewUtils.gone(it.fillEmptyButtonContinue)
            ViewUtils.visible(it.allFieldsFilledMessage)
        }
    }

    private fun showDatePicker(attribute: Attribute) {
        val picker = DatePickerFragment()
        // The bounds are years back from today: the lower bound lies further back.
        picker.setMaxDate2(yearsBack(viewModel.getUpperBound()))
        // For example, with an upper bound of 18 and a lower bound of 100, the picker allows dates
        // between 100 years ago and 18 years ago.
        picker.setMinDate2(yearsBack(viewModel.getLowerBound()))
        picker.parseIsoDate(attribute.value)
        picker.setOnDateSetListener { _, year, month, day ->
            picker.calendar.set(year, month, day)
            viewModel.onAttributeChanged(attribute, picker.formatIsoDate())
        }
        picker.show(childFragmentManager, "MyDatePicker")
    }

    private fun yearsBack(years: Int) =
        Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis

    private fun showConfirmDialog() {
        showDialog(
            message = getString(R.string.fill_empty_fields_done_message),
            title = getString(R.string.fill_empty_fields_done_title),
            positiveButton = getString(R.string.ok) to {},
            onDismiss = {
                viewModel.navigateNext()
            },
        )
    }

    private fun showErrorDialog(title: String, message: String) {
        showDialog(
            message = message,
            positiveButton = getString(R.string.ok) to {},
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FillEmptyFormBinding.bind(view)
        binding?.fillEmptyToolbar?.setNavigationOnClickListener(this::onNavigateUpClick)
        binding?.fillEmptyButtonContinue?.setOnClickListener(this::onContinueClick)
        binding?.fillEmptyFormRv?.let {
            it.setNestedScrollingEnabled(false)
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        adapter.setListener(this)

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
        // null values are skipped.
        viewModel.getEmptyFieldsData().loading().observe(viewLifecycleOwner) {
            it ?: return@observe
            showProgress(it)
        }

        viewModel.getEmptyFieldsData().error().observe(viewLifecycleOwner) {
            it ?: return@observe
            showError(it)
        }

        viewModel.getEmptyFieldsData().success().observe(viewLifecycleOwner) {
            it ?: return@observe
            onElementsLoaded(it.attrs, it.elements)
        }

        viewModel.getFillResult().loading().observe(viewLifecycleOwner) {
            it ?: return@observe
            showProgress(it)
        }

        viewModel.getFillResult().error().observe(viewLifecycleOwner) {
            it ?: return@observe
            // Errors from submitting go through handleDataValidationError so that validation
            // errors redraw the form, while errors from loading are shown directly.
            handleDataValidationError(it)
        }

        viewModel.getAllFieldsFilled().observe(viewLifecycleOwner) {
            it ?: return@observe
            showConfirmDialog()
        }

        viewModel.getAreAllProfileAttributesFiled().observe(viewLifecycleOwner) {
            // Only true hides the form; false or null leaves the view unchanged.
            if (it == true) {
                showAllFieldsFilledMessage()
            }
        }
    }


    private fun onElementsLoaded(attributes: List<Attribute>, elements: List<Element>) {
        // the element with code 237 is shown above the form and left out of the list
        val element = elements.firstOrNull { it.kdElement == 237 }
        binding?.fillEmptyDescription?.text = element?.content?.firstOrNull()?.vlContent
        // Without an element of code 237 nothing is removed, so the whole list is kept and
        // the description text is cleared.
        val elementsToUpdate = elements.minus(listOfNotNull(element))
        adapter.setAttributes(attributes)
        adapter.setElements(elementsToUpdate)
        // Setting the same adapter again with removal of the existing views makes every row bind
        // again from the new lists.
        binding?.fillEmptyFormRv?.swapAdapter(adapter, true)
    }
}
