/*
 * Shows a payment page in a web view and passes closing decisions to RankingViewModel. newInstance
 * puts the URL and account number into the arguments. The view model is built lazily from that
 * account number, so the arguments must be set before viewModel is first read. onViewReady wires
 * the toolbar close button and enables JavaScript. It then watches requests for the finish
 * endpoint, loads the URL and shows the rating dialog whenever the view model posts an unhandled
 * ranking event.
 */
package payment.web

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import client.cabinet.app.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import client.cabinet.app.ui.features.web.PaymentWebViewClient
import ru.valledex.lkkcomu.view.custom.CustomWebView
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf

class PaymentWebFragment : BaseFragment() {
    companion object Factory {
        fun newInstance(url: String, accountNumber: String): PaymentWebFragment {
            return PaymentWebFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("arg_account_number", accountNumber)
                }
            }
        }
    }

    // resolved from the DI container with the account number as parameter
    private val viewModel: RankingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, RankingViewModel::class) {
            parametersOf(requireArguments().getString("arg_account_number"))
        }
    }

    override val layoutId: Int = R.layout.fragment_payment_web
    /**
     * Read once, on first use; this is null if newInstance was bypassed and no "url" argument
     * exists.
     */
    private val url: String? by lazy {
        requireArguments().getString("url")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady() {
        view!!.findViewById<Toolbar>(R.id.payment_web_toolbar).setNavigationOnClickListener {
            viewModel.onCloseClicked()
        }
        view!!.findViewById<CustomWebView>(R.id.payment_web_view).settings.javaScriptEnabled = true
        view!!.findViewById<CustomWebView>(R.id.payment_web_view).webViewClient =
                object : PaymentWebViewClient(requireContext()) {
                    // This only observes traffic. It always returns the parent client's result, so
                    // no response is replaced here, even for the finish endpoint.
                    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                        val uri = request?.url
                        // a request to the finish endpoint means the payment went through
                        if (uri == Uri.parse("https://web.rbsuat.com/vbrr/rest/getFinishedPaymentInfo.do")) {
                            // The analytics event is tracked first, and then the shared listener
                            // is run with an empty block.
                            viewModel.logServicePaymentEvent()
                            viewModel.listener.execute {  }
                        }
                        return super.shouldInterceptRequest(view, request)
                    }
                }

        view!!.findViewById<CustomWebView>(R.id.payment_web_view).loadUrl(url ?: "")

        // The view model may post an event from its init block. LiveData hands its latest value to
        // a new observer, so the dialog can appear as soon as the page opens.
        viewModel.rankingState.observe(viewLifecycleOwner, Observer {
            if (it?.getContentIfNotHandled() != null) {
                showRankDialog()
            }
        })
    }

    /**
     * Back follows the same path as the toolbar close button, so the first press may open the
     * rating dialog instead of leaving.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onCloseClicked()
        return false
    }

    fun showRankDialog() {
        val ranking = RankDialogFragment()
        ranking.show(childFragmentManager, "ranking")
    }

    override fun onPause() {
        super.onPause()
        childFragmentManager.popBackStack()
    }
}
