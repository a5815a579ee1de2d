/*
 * Shows a dialog fragment listing two payment types, bank and Google Pay, as rows separated by a
 * divider. A tap closes the dialog and then passes the chosen type to action if it has been
 * assigned. create returns a new instance without arguments.
 */
package app.ui.payment

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.orderedservices.PaymentAdapter
import app.catalog.orderedservices.PaymentType2
import ru.valledex.lkkcomu.R.drawable as DrawableRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment
import app.ui.sites.DividerItemDecoration

class PaymentTypeDialog : BaseDialogFragment() {

    companion object {
        fun create(): PaymentTypeDialog = PaymentTypeDialog()
    }

    override val layoutId: Int = LayoutIds.dialogPaymentType
    /**
     * Assigned before the dialog is shown; a dialog recreated by the system has none, and a pick
     * only closes it.
     */
    lateinit var action: (PaymentType2) -> Unit

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.findViewById<RecyclerView>(IdRes.paymentTypeList)
            .let { recView ->
                val paymentTypes = listOf(
                    PaymentType2.BANK,
                    PaymentType2.GOOGLE_PAY
                )
                val layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                val drawable = requireContext().getDrawable(DrawableRes.divider)
                val dividerItem = DividerItemDecoration(drawable, false, false)
                recView.addItemDecoration(dividerItem)
                val paymentAdapter = PaymentAdapter(paymentTypes) {
                    // Dismissing comes first, so the dialog is already closing when the callback
                    // runs.
                    dialog.dismiss()
                    if (::action.isInitialized) action.invoke(it)
                }
                recView.layoutManager = layoutManager
                recView.adapter = paymentAdapter
            }
    }
}
