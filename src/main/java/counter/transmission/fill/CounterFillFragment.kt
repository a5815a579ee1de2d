/*
 * Shows one counter in a list, sends its readings through the view model and drives the camera
 * torch. The counter goes in through newInstance as a fragment argument and reaches the view model
 * via Koin's parametersOf. LiveData from the presenter then drives the UI: the counter's type
 * picks the adapter, canSubmit enables the submit button, and error or result events open dialogs.
 * The torchManager is created in onCreate, saves and restores its state with the fragment, and is
 * turned off when the view is built and when a transfer starts.
 */
package counter.transmission.fill

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.counter.transmission.list.HistoryListAdapter
import app.counter.transmission.list.MeterListAdapter
import app.counters.transmission.dialog.CountersWarningDialog
import app.meters.view.TransmissionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.utils.TorchManager
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter
import ru.valledex.lkkomu.tmk.domain.exception.payment.AnomalyConsumptionLimitException
import ru.valledex.lkkomu.tmk.domain.exception.payment.AnomalyPreviousValueException

/**
 * Фрагмент наполнения счетчиков показаниями счетчика.
 */
class CounterFillFragment : BaseFragment() {

    /**
     * Created on first use. requireArguments throws if the fragment has no arguments, so create it
     * through newInstance.
     */
    private val presenter by viewModel<TransmissionViewModel> {
        parametersOf(requireArguments().getParcelable<Counter>("arg_counter"))
    }

    override val layoutId = R.layout.fragment_tmk_counters_fill

    /**
     * The adapters are lazy fields of the fragment, so a rebuilt view gets the same instances.
     */
    private val metersAdapter by lazy {
        MeterListAdapter(presenter)
    }
    private val historyAdapter by lazy {
        HistoryListAdapter(presenter)
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView. Observers use safe calls, so an update
     * that arrives with no view does nothing.
     */
    private var binding: TransmissionBinding? = null

    /**
     * Assigned in onCreate, so it is ready before onViewCreated or onSaveInstanceState reads it.
     */
    private lateinit var torchManager: TorchManager

    /**
     * Toggles rather than only disabling. requestCameraPermission calls it once the camera
     * permission is held.
     */
    fun disableTorch() {
        torchManager.toggleTorch()
    }

    companion object {
        fun newInstance(counter: Counter) =
            CounterFillFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read when the presenter is built.
                    putParcelable("arg_counter", counter)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        torchManager = TorchManager(requireContext(), this)
    }

    override fun onDestroyView() {
        // Released before super so the fragment stops holding the old view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        torchManager.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TransmissionBinding.bind(view).also {
            it.transmissionToolbar.setNavigationOnClickListener {
                presenter.navigateBack()
            }
            it.passIndicationsBtn.setOnClickListener {
                presenter.submit()
            }
            it.countersRecycler.layoutManager = LinearLayoutManager(requireContext())
        }

        // Only runs when the fragment is being rebuilt from saved state.
        savedInstanceState?.let {
            torchManager.onViewStateRestored(it)
        }

        // Null values are skipped. Otherwise the flash button's selected state follows the torch.
        torchManager.torchData.observe(viewLifecycleOwner) { isTorchEnabled ->
            isTorchEnabled?.let { binding?.flashLight?.isSelected = it }
        }
        // Runs after any restore above, so every new view starts with the torch off.
        torchManager.torch = false

        binding?.flashLight?.setOnClickListener {
            // Taps go through the permission check, so the torch is only toggled once camera
            // access is granted.
            requestCameraPermission()
        }

        // A TmkMeters goes to the meters adapter and a TmkViewHistoryCounter to the history
        // adapter, each as a one-item list. Any other value leaves the recycler's adapter
        // unchanged.
        presenter.counterData.observe(viewLifecycleOwner) { counter ->
            if (counter is TmkMeters) {
                metersAdapter.meters = listOf(counter)
                binding?.countersRecycler?.adapter = metersAdapter
            } else if (counter is TmkViewHistoryCounter) {
                historyAdapter.items = listOf(counter)
                binding?.countersRecycler?.adapter = historyAdapter
            }
        }
        presenter.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            canSubmit?.let { binding?.passIndicationsBtn?.isEnabled = it }
        }
        // A dialog opens only when getContentIfNotHandled returns a message.
        presenter.metersCounterError.observe(viewLifecycleOwner) { message ->
            message.getContentIfNotHandled()?.let { showTransmissionDialog(it) }
        }
        presenter.showSuccessMessage.observe(viewLifecycleOwner) { message ->
            message.getContentIfNotHandled()?.let { showVerificationErrorDialog(it) }
        }

        presenter.transferStarted.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                torchManager.torch = false
            }
        }

        observeEvent(presenter.chargeResult)
        observeEvent(presenter.saveResult)
        // The two anomaly exceptions get their own dialogs, and any other error goes to showError.
        observeEvent(presenter.viewHistoryCounterStatesBatch, onEvent = {
            when (it) {
                is AnomalyConsumptionLimitException -> showConsumptionLimitDialog(it.message)
                is AnomalyPreviousValueException -> showPreviousValueDialog(it.message)
                else -> showError(it)
            }
        })
    }

    private fun showTransmissionDialog(message: String) {
        CountersWarningDialog.newInstance(message).show(childFragmentManager, "CounterTransmissionDialogFragment")
    }

    /**
     * A null message is shown as empty text. The OK button adds no action of its own.
     */
    private fun showConsumptionLimitDialog(message: String?) {
        showMessage(
            getString(R.string.default_dialog_title),
            message = message.orEmpty(),
            positiveButton = getString(R.string.ok) to { }
        )
    }

    private fun showPreviousValueDialog(message: String?) {
        showMessage(
            getString(R.string.default_dialog_title),
            message = message.orEmpty(),
            positiveButton = getString(R.string.ok) to { }
        )
    }

    private fun showVerificationErrorDialog(message: String) {
        // Closing the dialog navigates to the main screen. The positive button adds no action of
        // its own.
        showMessage(getString(R.string.default_dialog_title), message, positiveButton = getString(R.string.verification_error_dialog_pos_btn) to { }, dismissAction = { presenter.navigateToMain() })
    }
}
