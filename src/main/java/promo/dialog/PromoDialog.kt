/*
 * A dialog that lists promo names in bold and offers to enter a promo. The names go in through
 * create, which stores them in the fragment arguments. onViewCreated reads them back and renders
 * them. Close, cancel and enter all dismiss the dialog. The dismiss callback runs only when the
 * dialog closes without the enter button having been pressed.
 */
package promo.dialog

import android.content.DialogInterface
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
import app.R
import app.client.core.utils.extensions.fromHtml

class PromoDialog : DialogFragment() {
    /**
     * Set only by the enter button, just before dismissing. onDismiss reads it so that the enter
     * path does not also fire the dismiss callback.
     */
    private var entered = false
    /**
     * Either callback is skipped while unset, as after the dialog is recreated.
     */
    private var onEnterPromoPressed: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun setOnEnterPromoPressed(action : () -> Unit) {
        onEnterPromoPressed = action
    }

    fun setOnDismiss(action: () -> Unit) {
        onDismiss = action
    }

    companion object {
        private const val ARG_PROMO_NAME = "arg_promo_name"

        /**
         * The names are copied into an ArrayList in the arguments bundle, so they outlive
         * recreation, unlike the callbacks.
         */
        fun create(promoList: List<String>) = PromoDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_PROMO_NAME, ArrayList(promoList))
            }
        }

        /**
         * Выделить текст полужирным
         * @param text для выдлеения
         * @return html форматированная строка
         */
        private fun boldText(text : String): String {
            return "<b>$text</b>"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.promo_dialog, container, false)

        // Makes the window background transparent and removes the title bar. The run block is
        // skipped if there is no dialog or window.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Every dismiss path ends here, including close, cancel and any system dismissal, but only
        // a dismissal without entering notifies the owner.
        if (!entered) {
            onDismiss?.invoke()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.closeButton).setOnClickListener { onCloseClick(it) }
        view.findViewById<Button>(R.id.enterPromoButton).setOnClickListener { onEnterPromoClick(it) }
        view.findViewById<ImageButton>(R.id.cancel).setOnClickListener { onCancelClick(it) }

        val promoList : List<String> = arguments?.getStringArrayList(ARG_PROMO_NAME) ?: emptyList()
        showPromoNames(promoList)
    }

    fun showPromoNames(promoList : List<String>) {
        val promoNames = StringBuilder()
        // For ["A", "B"] this builds "<b>A</b>, <b>B</b>". An empty list leaves the builder empty,
        // and the template gets an empty string.
        if (promoList.isNotEmpty()) {
            promoNames.append(boldText(promoList.first()))
            promoList.subList(1, promoList.size)
                    .forEach {
                        promoNames.append(", ${boldText(it)}")
                    }
        }
        // With no attached context the text becomes empty, and with no view the result is dropped.
        val text = context?.getString(R.string.promo_dialog_content_template, promoNames) ?: ""
        view?.findViewById<TextView>(R.id.content)?.text = text.fromHtml()
    }

    fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    fun onEnterPromoClick(view: View) {
        // The flag must be set before dismissing, because the dismissal runs onDismiss, which
        // checks it.
        entered = true
        onEnterPromoPressed?.invoke()
        // Dismisses even after state has been saved, at the cost of that dismissal not being
        // recorded in the saved state.
        dismissAllowingStateLoss()
    }

    fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }
}
