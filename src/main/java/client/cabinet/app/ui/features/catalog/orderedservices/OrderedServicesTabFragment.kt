package client.cabinet.app.ui.features.catalog.orderedservices

import androidx.recyclerview.widget.RecyclerView
import app.catalog.filter.OrderedServicesFragment
import app.catalog.orderedservices.OrderServiceViewModel
import app.googlepay.GooglePaymentHelper
import app.personal.cabinet.presentation.navigation.browser.ExternalBrowserHelper
import app.ui.payment.PaymentTypeDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import r.b.b.w.i.c.orderedservices.adapters.OrderedServiceListAdapter
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.LifecycleMarker

/**
 * The ordered-services tab of the catalog 2.0: the orders of the chosen account and period by
 * day, with their contracts, each with its pay and bill buttons; with Google Pay available the way to pay is
 * asked first.
 */
class OrderedServicesTabFragment : OrderedServicesFragment(), LifecycleMarker {

    override val isMultiProvider: Boolean = false

    override val viewModel: OrderServiceViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_ordered_services

    /**
     * Lazy so the view model isn't touched before the fragment is attached; pay passes the row's
     * data and contract, and bill goes to downloadBill.
     */
    private val adapter by lazy {
        OrderedServiceListAdapter({ vlData, dogovorInfo -> viewModel.openPayment(vlData, dogovorInfo) }, viewModel::downloadBill)
    }

    override fun onViewReady() {
        super.onViewReady()
        requireView().findViewById<RecyclerView>(R.id.catalogRv).adapter = adapter

        // Every new list replaces the whole set; a null list shows nothing.
        viewModel.orderedService20State.observe(viewLifecycleOwner) { days ->
            adapter.setItems(days.orEmpty())
            adapter.notifyDataSetChanged()
        }

        viewModel.vlDataStoredEvent.observe(viewLifecycleOwner) {
            // The content is handed out once, so a re-created view doesn't ask for the way to pay
            // again.
            if (it?.getContentIfNotHandled() != null) {
                PaymentTypeDialog.create()
                    .apply { action = viewModel::onPaymentTypeSelected }
                    .show(childFragmentManager, "payment_type")
            }
        }
        viewModel.paymentEvent.observe(viewLifecycleOwner) {
            // Handled once, so a re-delivered event doesn't open the payment sheet twice.
            it?.getContentIfNotHandled()?.let { params -> GooglePaymentHelper.requestPayment(requireActivity(), params) }
        }
        // the bill's link opens as the notices' attachments do; taken once, so it doesn't open again
        viewModel.printBillState.observe(viewLifecycleOwner) { bill ->
            if (bill != null) {
                viewModel.printBillState.value = null
                ExternalBrowserHelper.openExternalBrowser(requireContext(), bill.url)
            }
        }
        viewModel.paymentErrorCodeEvent.observe(viewLifecycleOwner) {
            // The code from the payment result fills the google_pay_error text.
            it?.getContentIfNotHandled()?.let { code -> showErrorMessage(getString(R.string.google_pay_error, code)) }
        }
    }

    companion object {
        fun newInstance(): OrderedServicesTabFragment = OrderedServicesTabFragment()
    }
}
