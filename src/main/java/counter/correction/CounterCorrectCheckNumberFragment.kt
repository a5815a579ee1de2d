/*
 * The form for requesting a correction of a counter's readings. The view model's state drives
 * showForm, which shows or hides the tariff-zone groups, sets the field hints and updates every
 * photo button and label. A photo button attaches a photo when none is set and removes it
 * otherwise. Send only opens a confirmation dialog; its onConfirmed callback reads the fields and
 * calls the view model's send. A successful send shows the server's message, and its OK button
 * leaves the form.
 */
package counter.correction

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.client.core.system.files.FilePicker
import counter.correction.LimitViewModel.Photo
import counter.correction.dialog.CounterCorrectionDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.show

/**
 * The request to correct a counter's readings (opened from the help link of the confirmation
 * screen): the right value of each tariff zone with its photo, the photos of the meter's number
 * and seal, the seal number and a note; sending asks for confirmation first.
 */
class CounterCorrectCheckNumberFragment : BaseFragment(), CounterCorrectionDialog.Listener {

    val viewModel: LimitViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_counter_correct_check_number

    /**
     * Maps each photo to a pair of ids: first the button, second the label that shows the file
     * name or the error.
     */
    private val photoViews by lazy {
        mapOf(
            Photo.NUMBER to (R.id.correctionNumberPhotoButton to R.id.correctionNumberPhotoName),
            Photo.SEAL to (R.id.correctionSealPhotoButton to R.id.correctionSealPhotoName),
            Photo.T1 to (R.id.correctionT1PhotoButton to R.id.correctionT1PhotoName),
            Photo.T2 to (R.id.correctionT2PhotoButton to R.id.correctionT2PhotoName),
            Photo.T3 to (R.id.correctionT3PhotoButton to R.id.correctionT3PhotoName)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.correctionFormToolbar).setNavigationOnClickListener { onBackPressed() }
        // Every button goes through onPhotoClick, which decides between attach and remove from the
        // current form.
        photoViews.forEach { (photo, ids) ->
            view.findViewById<Button>(ids.first).setOnClickListener { onPhotoClick(photo) }
        }
        // Nothing is sent here; the dialog reports back through the Listener methods onConfirmed
        // and onCancelled.
        view.findViewById<Button>(R.id.correctionSendButton).setOnClickListener {
            CounterCorrectionDialog.create().show(childFragmentManager, CONFIRM_DIALOG)
        }
        // With no counter in the store the state is never set, so the fields keep their layout
        // defaults.
        viewModel.state.observe(viewLifecycleOwner, Observer { form -> form?.let { showForm(it) } })
        observeEvent(viewModel.photoEvent)
        // An empty server message falls back to a default text; the dialog cannot be cancelled, so
        // OK is the only way out and it closes the form.
        observeResource(viewModel.sendEvent, onSuccess = { message ->
            showDialog(
                message = message.ifEmpty { getString(R.string.counter_correct_sent) },
                okButton = getString(R.string.ok) to { viewModel.close() },
                cancelable = false
            )
        })
    }

    private fun showForm(form: CounterCorrectionState) {
        val root = requireView()
        val counter = form.counter
        root.findViewById<TextView>(R.id.correctionCounterTitle).text =
            getString(R.string.counter_correct_meter, counter.nmMeterNum.orEmpty())
        // One zone shows only T1, two also show T2, and three show all. For example, inputCount 2
        // shows T2 and hides T3.
        val zones = counter.inputCount
        root.findViewById<View>(R.id.correctionT2Group).run { if (zones >= 2) show() else hide() }
        root.findViewById<View>(R.id.correctionT3Group).run { if (zones >= 3) show() else hide() }
        // A hint uses the zone's own name when the counter has one, otherwise a generic label.
        root.findViewById<EditText>(R.id.correctionT1Value).hint = counter.nmT1 ?: getString(R.string.counter_correct_value)
        root.findViewById<EditText>(R.id.correctionT2Value).hint = counter.nmT2 ?: getString(R.string.counter_correct_value)
        root.findViewById<EditText>(R.id.correctionT3Value).hint = counter.nmT3 ?: getString(R.string.counter_correct_value)
        // SEAL has no entry, so the seal photo never gets the required mark; the view model does
        // not require it either.
        val errors = mapOf(
            Photo.NUMBER to form.counterNumberPhotoErrorEvent,
            Photo.T1 to form.counterT1PhotoErrorEvent,
            Photo.T2 to form.counterT2PhotoErrorEvent,
            Photo.T3 to form.counterT3PhotoErrorEvent
        )
        photoViews.forEach { (photo, ids) ->
            val uploaded = viewModel.photoOf(form, photo)
            root.findViewById<Button>(ids.first).setText(
                if (uploaded == null) R.string.counter_correct_attach else R.string.counter_correct_remove
            )
            val name = root.findViewById<TextView>(ids.second)
            // The error is cleared first, so a photo attached after a failed check drops the old
            // mark.
            name.error = null
            // An attached photo takes precedence over a pending error, and neither leaves the
            // label empty.
            when {
                uploaded != null -> name.text = uploaded.fileName
                errors[photo] != null -> {
                    name.setText(R.string.counter_correct_photo_required)
                    name.error = getString(R.string.counter_correct_photo_required)
                }
                else -> name.text = ""
            }
        }
    }

    private fun onPhotoClick(photo: Photo) {
        // Taps are ignored until the form exists.
        val form = viewModel.state.value ?: return
        if (viewModel.photoOf(form, photo) != null) {
            viewModel.removePhoto(photo)
        } else {
            // Only image types are offered; only the first picked file is attached, and picking
            // nothing leaves the form unchanged.
            FilePicker(requireActivity().activityResultRegistry, requireContext())
                .pickFiles(arrayOf("image/*")) { files ->
                    files.firstOrNull()?.let { viewModel.attachPhoto(photo, it.file) }
                }
        }
    }

    /**
     * Reads a field's current text from the live view, so it must be called while the view exists.
     */
    private fun text(id: Int): String = requireView().findViewById<EditText>(id).text.toString()

    /**
     * All five fields are read at confirmation time, including those of hidden zones; the view
     * model turns blank zone values into null.
     */
    override fun onConfirmed() {
        viewModel.send(
            text(R.id.correctionT1Value),
            text(R.id.correctionT2Value),
            text(R.id.correctionT3Value),
            text(R.id.correctionSealNumber),
            text(R.id.correctionNotation)
        )
    }

    /** Not sending keeps the form as it is. */
    override fun onCancelled() = Unit

    companion object {
        /**
         * The fragment tag under which the confirmation dialog is shown in the child fragment
         * manager.
         */
        private const val CONFIRM_DIALOG = "counter_correction_confirm"

        fun newInstance() = CounterCorrectCheckNumberFragment()
    }
}
