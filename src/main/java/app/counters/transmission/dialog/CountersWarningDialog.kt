/*
 * Shows one warning message in a dialog. The message is passed to newInstance as an argument
 * string, then rendered as HTML into the content text view once the view exists. The window is
 * made transparent and titleless while the view is inflated. Both close buttons dismiss with state
 * loss allowed, so closing does not throw after the host has saved its state.
 */
package app.counters.transmission.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.util.ext.toHtml
import ru.valledex.lkcomu_tmk.R

class CountersWarningDialog : DialogFragment() {
    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onCloseOrangeClick(v: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_counters_transmission_custom, container, false)
        // Window.requestFeature has to run before content is added to the window, so this stays in
        // onCreateView ahead of the view being attached.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.closeBt)
            .setOnClickListener { onCloseClick(it) }
        view.findViewById<Button>(R.id.closeOrangeBtn)
            .setOnClickListener { onCloseOrangeClick(it) }
        // Without the argument the content view keeps its layout text; the key must match the one
        // newInstance writes.
        arguments?.getString("arg_counters_warning")?.let { warning ->
            view.findViewById<TextView>(R.id.contentTextView).text = warning.toHtml()
        }
    }

    companion object {
        fun newInstance(message: String) = CountersWarningDialog().apply {
            arguments = Bundle().apply {
                // Storing the message in arguments lets it survive the fragment being recreated,
                // unlike a constructor parameter.
                putString("arg_counters_warning", message)
            }
        }
    }
}
