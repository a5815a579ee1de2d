/*
 * A dialog that shows the oferta text passed through arguments, with close and confirm buttons and
 * a clickable text. The confirmed flag decides which caller lambda a dismissal reaches. Confirming
 * fires onConfirmPressed, and any other dismissal fires onDismissed.
 */
package app.profile.offer.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import app.meters.view.FragmentSubscriptionsCustomDialogBinding

import ru.valledex.lkkcomu.utils.toFormattedText

import ru.valledex.lkcomu_tmk.R

/**
 * Confirmation dialog showing the oferta text. The caller sets the three callbacks before it is
 * shown; a dialog recreated by the system has none, and its buttons only close it.
 */
class OfertaDialogFragment : DialogFragment() {

    companion object {

        private const val ARG_OFERTA_TXT = "arg_oferta"

        /**
         * The text goes into arguments, so it survives recreation of the fragment, unlike the
         * lambdas.
         */
        fun newInstance(ofertaText: String): OfertaDialogFragment {
            val fragment = OfertaDialogFragment()
            val arguments = Bundle()
            arguments.putString(ARG_OFERTA_TXT, ofertaText)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * lateinit lambdas are lost on recreation, so each use checks isInitialized first.
     */
    private lateinit var onConfirmPressed: () -> Unit
    private lateinit var onOfertaClicked: () -> Unit
    private lateinit var onDismissed: () -> Unit
    /**
     * Set only by confirm, so that onDismiss skips onDismissed; a confirmed dialog therefore
     * reports confirm but not dismiss.
     */
    private var confirmed: Boolean = false
    /**
     * Valid only between onViewCreated and onDestroyView; it is nulled there so that no reference
     * to the destroyed view is kept.
     */
    private var binding: FragmentSubscriptionsCustomDialogBinding? = null

    fun setOnConfirm(block: () -> Unit) {
        onConfirmPressed = block;
    }

    fun setOnOfertaClick(block: () -> Unit) {
        onOfertaClicked = block;
    }

    fun setOnDismiss(block: () -> Unit) {
        onDismissed = block;
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscriptions_custom_dialog, container, false)
        // The dialog already exists by onCreateView, and requestFeature has to come before its
        // content is set; the transparent background removes the default window frame behind the
        // inflated layout.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including the close button, the back button and the
        // confirm button, which is why the confirmed check is needed.
        if (!confirmed && ::onDismissed.isInitialized) onDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSubscriptionsCustomDialogBinding.bind(view)
        binding?.closeButton?.setOnClickListener { onCloseClick(it) }
        binding?.confirmButton?.setOnClickListener { onConfirmClick(it) }
        // A missing argument shows an empty text rather than failing.
        val ofertaText = arguments?.getString(ARG_OFERTA_TXT) ?: ""
        binding?.ofertaText?.setText(ofertaText.toFormattedText());
        binding?.ofertaText?.setOnClickListener { onOfertaClick(it) }
    }

    /**
     * Leaves confirmed false, so the resulting onDismiss calls onDismissed.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onOfertaClick(view: View) {
        if (::onOfertaClicked.isInitialized) onOfertaClicked()
    }

    private fun onConfirmClick(view: View) {
        // The flag must be true before onDismiss runs, so it is set ahead of the dismissal below.
        confirmed = true
        if (::onConfirmPressed.isInitialized) onConfirmPressed()
        dismissAllowingStateLoss()
    }
}
