/*
 * Shows a result message with an agreement checkbox and hands the user's answer to the view model,
 * which returns it through the router. The message and optional checkbox label come from the
 * arguments built by create. Confirming with the box ticked submits ConfirmData; with it unticked,
 * a dialog opens instead. Back and toolbar navigation also return a result, and the correction
 * dates and help link appear only after the view model reports availability.
 */
package ru.velvidex.counters.correction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.client.core.R
import app.client.core.databinding.CounterCorrectionBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import app.client.core.utils.extensions.formatText
import app.client.core.utils.extensions.fromHtml
import ru.valledex.lkkcomu.utils.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for mes counter data correction.
 *
 * Arguments can be made with [create].
 */
class CounterCorrectionFragment : BaseFragment() {

    private val layoutRes = R.layout.counter_correction
    /**
     * Set in onViewCreated and cleared in onDestroyView, so every access goes through a null-safe
     * call.
     */
    private var binding: CounterCorrectionBinding? = null
    private val viewModel: CounterCorrectionViewModel by viewModel()

    override fun getLayoutResource() = layoutRes

    /**
     * Returning true consumes the back press here; leaving the screen goes through
     * requestCorrection instead.
     */
    override fun onBackPressed(): Boolean {
        viewModel.requestCorrection()
        return true
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views after its view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CounterCorrectionBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener { onBackPressed() }

        // The message argument is required, so a fragment not built by create fails here with
        // IllegalArgumentException.
        val resultMessage = requireArguments().getString(KEY_RESULT_MESSAGE)
            ?: throw IllegalArgumentException("Cant find result_message_key")

        // A null label, which create stores as passed, falls back to the default agreement text.
        val checkboxText = requireArguments().getString(ARG_SWITCH_TEXT)
            ?: getString(R.string.mes_counter_dialog_switch_agreement_switch)

        binding?.message?.text = resultMessage.formatText()
        binding?.checkbox?.text = checkboxText

        binding?.confirmButton?.setOnClickListener {
            // A missing binding counts as an unticked box.
            val confirm = binding?.checkbox?.isChecked == true
            if (confirm) {
                viewModel.submitConfirm(ConfirmData(confirm, resultMessage))
            } else {
                showConfirmDialog()
            }
        }

        // Observed with the view lifecycle. Only a true value reveals the content, while false or
        // no value leaves it as it is.
        viewModel.available.observe(
            viewLifecycleOwner,
            Observer { available ->
                if (available == true) {
                    binding?.let {
                        it.content.root.show()
                        (it.content.root.getViewById(R.id.dates) as? TextView)?.text = requireContext().fromHtml(
                            R.string.ui_communal_counters_library_counter_correction_screen_dates,
                            viewModel.correctionDates.first, viewModel.correctionDates.second,
                        )
                    }

                    // The help link is wired only while correction is available.
                    binding?.content?.helpLink?.setOnClickListener { viewModel.openCorrectionHelp() }
                }
            },
        )
    }

    /**
     * The dialog has a cancel label and an OK action that is an empty lambda.
     */
    fun showConfirmDialog() {
        showDialog(
            getString(R.string.ui_communal_counters_library_correction_confirm_alert_title),
            getString(R.string.ui_communal_counters_library_dialog_cancel),
            getString(R.string.ui_communal_counters_library_dialog_ok) to {},
        )
    }

    /**
     * Result payload. isCorrect is true whenever this screen sends it, because it is submitted
     * only with the box ticked.
     */
    data class ConfirmData(val isCorrect: Boolean, val resultMessage: String)

    companion object {
        /**
         * Bundle keys shared by create and onViewCreated.
         */
        private const val KEY_RESULT_MESSAGE = "result_message_key"
        private const val ARG_SWITCH_TEXT = "checkbox_text"

        /**
         * Creates the fragment with the given result message and optional checkbox text.
         */
        fun create(message: String, checkboxText: String?): BaseFragment {
            return CounterCorrectionFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_RESULT_MESSAGE, message)
                    putString(ARG_SWITCH_TEXT, checkboxText)
                }
            }
        }
    }
}
