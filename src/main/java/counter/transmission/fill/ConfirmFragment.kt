/*
 * Runs the confirmation step before meter readings are submitted. The view model is built from a
 * ConfirmData parcel that newInstance puts in the arguments, and it supplies the message and
 * checkbox texts through LiveData. The confirm button passes the checkbox state to the view model.
 * An unchecked box leads to an error dialog. A save response that the view model accepts leads to
 * a message dialog, and dismissing that dialog opens the next screen.
 */
package counter.transmission.fill

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.client.core.utils.extensions.formatText
import ru.valledex.lkkomu.tmk.presentation.screen.transmission.ConfirmData
import app.meters.view.CountersConfirmBinding

class ConfirmFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_tmk_counters_confirm

    /**
     * The view model is created lazily on first access, so requireArguments is only read after the
     * fragment has its arguments and throws if it was created without them.
     */
    private val viewModel: ConfirmViewModel by viewModel {
        parametersOf(requireArguments().getParcelable(ARG_CONFIRM_DATA))
    }

    private var binding: CountersConfirmBinding? = null

    override fun onDestroyView() {
        // The binding is cleared here and every observer reaches the views through safe calls, so
        // a callback arriving after this point changes nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CountersConfirmBinding.bind(view).apply {
            transmissionConfirmToolbar.setNavigationOnClickListener { onBackClicked(it) }
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view while the view
        // model and its LiveData values survive.
        viewModel.messageText.observe(viewLifecycleOwner, Observer { text ->
            text?.let { binding?.messageTv?.setText(formatText(it)) } })

        viewModel.buttonText.observe(viewLifecycleOwner, Observer { text ->
            text?.let { binding?.countersConfirmSwitch?.text = it } })

        viewModel.closeEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                showErrorDialog()
            }
        })

        binding?.passIndicationsBtn?.setOnClickListener {
            onConfirmClicked(it)
        }

        viewModel.showSuccessMessage.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                showMessageDialog(it)
            }
        })

        observeEvent(viewModel.saveResult)
    }

    private fun onBackClicked(view: View) {
        viewModel.goBack()
    }

    private fun onConfirmClicked(view: View) {
        // With no binding, the box counts as unchecked, so the view model shows the error path
        // instead of sending the readings.
        viewModel.confirm(binding?.countersConfirmSwitch?.isChecked ?: false)
    }

    private fun showErrorDialog() {
        showDialog(title = getString(R.string.registration_error_dlg_ttl),
                message = getString(R.string.counters_transmission_agree),
                positiveButton = getString(R.string.verification_error_dialog_pos_btn) to {})
    }

    private fun showMessageDialog(message: String) {
        showDialog(title = getString(R.string.default_dialog_title),
                message = message,
                positiveButton = getString(R.string.verification_error_dialog_pos_btn) to {},
                onDismiss = { viewModel.openResultScreen() })
    }

    companion object {
        private const val ARG_CONFIRM_DATA = "arg_confirm_data"
        /**
         * This is the intended way to create the fragment, because the view model's constructor
         * parameter comes only from the ARG_CONFIRM_DATA argument.
         */
        fun newInstance(confirmData: ConfirmData) = ConfirmFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CONFIRM_DATA, confirmData)
            }
        }
    }

}
