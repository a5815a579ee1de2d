/*
 * Shows one catalog order, with a list of its request data that has pay and bill-download actions,
 * plus the customer's details and a confirmation checkbox. The fragment holds no state of its own.
 * Every value comes from LiveData on a PaidServicePresenter, which is built from the arguments
 * that newInstance writes. User actions flow back into the presenter (payOrder, downloadBill,
 * userInfoConfirmed, onPaymentTypeSelected). The presenter answers through one-shot events that
 * open the payment type dialog, start the Google Pay request or show a payment error code.
 */
package app.catalog.order.service

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.order.service.adapter.VlDataAdapter
import app.googlepay.GooglePaymentHelper
import app.navigation.Router
import app.navigation.screens.ServicesCatalogScreen
import app.ui.payment.PaymentTypeDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The order just placed in the catalog 2.0: its request with the contracts and their pay buttons,
 * and the customer's details, which the customer confirms before choosing how to pay.
 */
class OrderService20InfoFragment : BaseFragment() {

    /**
     * Koin builds the presenter on first use and passes it the order id, service id and account
     * number in that order. requireArguments throws if the fragment was created without
     * newInstance, and a missing account number becomes an empty string.
     */
    private val presenter: PaidServicePresenter by viewModel {
        val args = requireArguments()
        parametersOf(args.getLong(ARG_ORDER_ID), args.getInt(ARG_SERVICE_ID), args.getString(ARG_ACCOUNT_NUMBER).orEmpty())
    }
    private val router: Router by inject()

    override val layoutId: Int = R.layout.fragment_order_service_20_info

    /**
     * Built lazily, so the first access creates the presenter as well. Its two callbacks go
     * straight to the presenter's payOrder and downloadBill.
     */
    private val adapter by lazy {
        VlDataAdapter(presenter::payOrder, presenter::downloadBill)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.orderInfoToolbar).apply {
            title = requireArguments().getString(ARG_TITLE)
            // Back from the toolbar returns to the services catalog screen, not merely to the
            // previous screen.
            setNavigationOnClickListener { router.backTo(ServicesCatalogScreen) }
        }
        view.findViewById<RecyclerView>(R.id.orderInfoList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OrderService20InfoFragment.adapter
        }
        // The checkbox state only goes to presenter.userInfoConfirmed; the fragment never reads it
        // back.
        view.findViewById<CheckBox>(R.id.orderInfoConfirm).setOnCheckedChangeListener { _, checked ->
            presenter.userInfoConfirmed = checked
        }

        presenter.progressState.observe(viewLifecycleOwner) {
            // A null progress value hides the bar, the same as false.
            view.findViewById<ProgressBar>(R.id.orderInfoProgress).visibility = if (it == true) View.VISIBLE else View.GONE
        }
        presenter.errorState.observe(viewLifecycleOwner) { it?.let { id -> showErrorMessage(getString(id)) } }
        // listOfNotNull gives one row when vlData is present and an empty list when the rekv or
        // its vlData is null.
        presenter.paidServiceRekv.observe(viewLifecycleOwner) { rekv ->
            adapter.setItems(listOfNotNull(rekv?.vlData))
            adapter.notifyDataSetChanged()
        }
        // The last, first and middle names are joined by spaces, then the phone and feedback
        // e-mail follow, one per line. Blank parts are dropped: with no names and only a phone,
        // the text is just the phone.
        presenter.userFioDetailsState.observe(viewLifecycleOwner) { details ->
            view.findViewById<TextView>(R.id.orderInfoCustomer).text = listOfNotNull(
                listOfNotNull(details?.nmLast, details?.nmFirst, details?.nmMiddle).joinToString(" "),
                details?.nmPhone,
                details?.nmFeedbackEmail
            ).filter { it.isNotBlank() }.joinToString("\n")
        }
        presenter.paymentTypeRequiredEvent.observe(viewLifecycleOwner) {
            // The dialog opens only when the event still has unhandled content, and its choice
            // goes to presenter.onPaymentTypeSelected.
            if (it?.getContentIfNotHandled() != null) {
                PaymentTypeDialog.create()
                    .apply { action = presenter::onPaymentTypeSelected }
                    .show(childFragmentManager, "payment_type")
            }
        }
        presenter.paymentEvent.observe(viewLifecycleOwner) {
            // The payment parameters from the event go to GooglePaymentHelper along with the
            // activity.
            it?.getContentIfNotHandled()?.let { params -> GooglePaymentHelper.requestPayment(requireActivity(), params) }
        }
        presenter.errorCodeEvent.observe(viewLifecycleOwner) {
            // The error code is formatted into the google_pay_error string.
            it?.getContentIfNotHandled()?.let { code -> showErrorMessage(getString(R.string.google_pay_error, code)) }
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_SERVICE_ID = "arg_service_id"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_ACCOUNT_NUMBER = "arg_account_number"

        /** The order's id, the id of the account's service it is paid by, the service's name and the account number. */
        fun newInstance(orderId: Long, serviceId: Int, serviceTitle: String, accountNumber: String): OrderService20InfoFragment =
            OrderService20InfoFragment().apply {
                // The keys must match those read by the presenter factory and the toolbar title in
                // onViewCreated.
                arguments = Bundle().apply {
                    putLong(ARG_ORDER_ID, orderId)
                    putInt(ARG_SERVICE_ID, serviceId)
                    putString(ARG_TITLE, serviceTitle)
                    putString(ARG_ACCOUNT_NUMBER, accountNumber)
                }
            }
    }
}
