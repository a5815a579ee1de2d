package app.ui.profile.personal

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.subscribes.ui.AttributeAdapter
import app.stats.datepicker.DatePickerFragment
import app.ui.callback.ChangeListener
import profile.viewmodel.BaseFragment
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import java.util.Calendar

/**
 * The personal data of the profile (name, birth date, gender and so on): the profile's personal
 * fields, edited on copies the shared profile view model keeps, and saved with the profile
 * (ProfileEdit); a saved profile leads back.
 */
class ProfilePersonalState : BaseFragment(), ChangeListener {

    private val adapter = AttributeAdapter()

    override fun getLayoutResource(): Int = R.layout.fragment_profile_personal

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.callback = this
        view.findViewById<Toolbar>(R.id.profilePersonalToolbar).setNavigationOnClickListener { viewModel.navigateBack() }
        view.findViewById<RecyclerView>(R.id.profilePersonalList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProfilePersonalState.adapter
        }
        view.findViewById<Button>(R.id.profilePersonalSaveButton).setOnClickListener {
            // Before the profile is loaded this saves an empty list of personal fields.
            viewModel.savePasswordWithDefaults(personalAttributes = viewModel.personalAttributes.orEmpty())
        }

        observeState(viewModel.componentsStatesBatch) { showAttributes() }
        viewModel.saveSuccessData.observe(viewLifecycleOwner, Observer { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        })
        // The subscription ends with the fragment's disposables. A saved profile leads back
        // whatever message the toast shows.
        addDisposable(viewModel.profileSavedAction.subscribe { viewModel.navigateBack() })
    }

    override fun onDestroy() {
        // The copies are dropped only when the fragment is destroyed, not its view, so edits
        // survive a view recreated from the back stack.
        viewModel.clearPersonalAttributes()
        super.onDestroy()
    }

    /** The fields of the loaded profile; edits already made on this screen are kept. */
    private fun showAttributes() {
        // Only the first batch loads the fields, so later batches keep the edits already made.
        if (viewModel.personalAttributes == null) viewModel.loadPersonalAttributes()
        adapter.setItems(viewModel.personalAttributes.orEmpty(), true)
    }

    /**
     * Null for a position outside the list, so a late callback after the list changed does
     * nothing.
     */
    private fun attribute(position: Int): Attribute? = viewModel.personalAttributes?.getOrNull(position)

    /** A typed text or a chosen option is the field's new value. */
    override fun onItemClicked(position: Int, item: String?) {
        attribute(position)?.value = item
    }

    /** Code 1: a date field was tapped, its date is picked within the ages the settings allow. */
    override fun onValueChanged(code: Int, position: Int, value: Any?) {
        if (code == 1) attribute(position)?.let { showDatePicker(it) }
    }

    override fun onSelectionChanged(position: Int, id: Int, selected: Boolean) {
        // A switch keeps its state as the text "true" or "false".
        attribute(position)?.value = selected.toString()
    }

    private fun showDatePicker(attribute: Attribute) {
        DatePickerFragment()
            .apply {
                // Both limits count back from today: a value of 18 gives today's date 18 years
                // ago.
                setMinDate2(yearsBack(viewModel.minValue))
                setMaxDate2(yearsBack(viewModel.maxValue))
                parseIsoDate(attribute.value)
                setOnDateSetListener { _, year, month, day ->
                    calendar.set(year, month, day)
                    attribute.value = formatIsoDate()
                    // The whole list is redrawn, since the edited field's row is not tracked here.
                    adapter.notifyDataSetChanged()
                }
            }
            .show(childFragmentManager, "DATE_PICKER")
    }

    /**
     * Counted from the current moment, so the limits include today's time of day.
     */
    private fun yearsBack(years: Int) =
        Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis

    companion object {
        fun newInstance(): Fragment = ProfilePersonalState()
    }
}
