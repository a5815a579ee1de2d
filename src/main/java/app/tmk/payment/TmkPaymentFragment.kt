/*
 * Shows the list of payments for PaymentViewModel, which receives the fullInitial flag from the
 * fragment arguments as a Koin parameter. The adapter is built once in onCreate with
 * updateTotalSumAsync as its callback, so item changes go back to the view model. onViewCreated
 * binds the views, wires the toolbar and pay button, and then observes group name, items, total,
 * button state and progress. Back press, toolbar navigation and cancelling the error dialog all
 * call openAccountsScreen.
 */
package app.tmk.payment

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.meters.view.PaymentBinding
import app.tmk.payment.redirect.PaymentItem
import tmk.payment.screen.list.PaymentListAdapter
import ru.valledex.lkkcomu.ui.base.BackPressHandler
import ru.valledex.lkkcomu.ui.base.BaseFragment
import androidx.recyclerview.widget.DividerItemDecoration
import app.utils.DateFormatter
import app.utils.extensions.getFormattedString
import app.utils.ext.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkcomu_tmk.R

class TmkPaymentFragment : BaseFragment(), BackPressHandler {

    override fun getLayoutResource() = R.layout.fragment_tmk_payment

    /**
     * Resolved lazily on first access; requireArguments throws if the fragment was not created
     * through newInstance.
     */
    private val viewModel: PaymentViewModel by viewModel {
        val fullInitial = requireArguments().getBoolean(ARG_FULL_INITIAL)
        parametersOf(fullInitial)
    }

    private var binding: PaymentBinding? = null
    private lateinit var adapter: PaymentListAdapter

    /**
     * Returning true consumes the back press, so the host does not also pop the fragment.
     */
    override fun onBackPressed(): Boolean {
        viewModel.openAccountsScreen()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter lives as long as the fragment, not the view, so it survives view recreation.
        adapter = PaymentListAdapter(viewModel::updateTotalSumAsync)
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PaymentBinding.bind(view)

        with(binding!!){
            paymentToolbar.setNavigationOnClickListener { onNavigationClick() }

            continueButton.setOnClickListener { onPayClick() }

            paymentRecycler.layoutManager = LinearLayoutManager(requireContext())

            paymentRecycler.addItemDecoration(createDivider())
        }

        with(viewModel){
            groupName.observe(viewLifecycleOwner) {
                // A null title is ignored, so the previous title stays shown.
                binding?.paymentToolbar?.title = it ?: return@observe
            }

            payments.observe(viewLifecycleOwner) { items ->
                items?.run(::showItems)
            }

            totalSum.observe(viewLifecycleOwner) { totalSum ->
                totalSum?.run {
                    // The amount is formatted as money and then inserted into the
                    // payment_final_value string.
                    val sum = DateFormatter.formatMoney(this.toDouble(), requireContext())
                    binding?.totalSumTv?.text = requireContext().getFormattedString(R.string.payment_final_value, sum)
                }
            }

            continueEnabled.observe(viewLifecycleOwner){enabled ->
                binding?.continueButton?.isEnabled = enabled ?: return@observe
            }

            // While loading, the total and continue button are hidden; they reappear when loading
            // ends.
            observeState(progress, onLoading = {
                showProgress(it)
                binding?.totalSumTv?.setVisible(!it)
                binding?.continueButton?.setVisible(!it)
            }, onError = {
                showViewModelError(it)
            })
        }
    }

    private fun showViewModelError(e: Throwable) {
        // Newlines become <br> because the message is rendered as HTML, which would otherwise
        // collapse them. For example, "a\nb" becomes "a<br>b".
        val message = (e.message ?: "").replace("\n", "<br>")
        this.showDialog(
            title = getString(R.string.auth_in_error_dialog_ttl),
            message = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY),
            negativeAction = getString(R.string.ok) to {},
            cancelAction = {
                viewModel.openAccountsScreen()
            }
        )
    }

    private fun showItems(items: List<PaymentItem>) {
        adapter.setItems(items)
        // Reassigned on each update so the recycler is attached to the adapter after the view is
        // recreated.
        binding?.paymentRecycler?.adapter = adapter
    }

    private fun createDivider(): DividerItemDecoration{
        val d = ResourcesCompat.getDrawable(resources, R.drawable.item_divider_decoration, null)
        // An orientation of 1 is DividerItemDecoration.VERTICAL; if the drawable is missing, the
        // default divider stays.
        return DividerItemDecoration(requireContext(), 1).apply {
            d?.run(::setDrawable)
        }
    }

    private fun onNavigationClick() {
        viewModel.openAccountsScreen()
    }

    private fun onPayClick() {
        viewModel.continuePayment()
    }

    companion object {
        private const val ARG_FULL_INITIAL = "arg_full_initial"

        /**
         * The only place the fullInitial argument is set, which the lazy viewModel reads.
         */
        fun newInstance(fullInitial: Boolean): TmkPaymentFragment {
            return TmkPaymentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_FULL_INITIAL, fullInitial)
                }
            }
        }
    }
}
