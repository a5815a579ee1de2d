/*
 * Fragment that loads a page in a web view with JavaScript enabled, and leaves the screen through
 * the router once the page navigates to an address starting with the redirect address. Both
 * addresses are read from the arguments that newInstance writes, so the fragment has to be created
 * through newInstance.
 */
package app.ui.mir.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.navigation.Router
import org.koin.android.ext.android.getKoin
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.web.BaseWebViewClient
import ru.valledex.lkkcomu.view.custom.CustomWebView

/**
 * The acquiring bank's page where a MIR card is registered. The bank ends the registration by
 * opening the redirect address, which closes the page.
 */
class MirPaymentState : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_mir_payment

    private val router: Router by lazy { getKoin().get<Router>() }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing redirect argument becomes empty; the isNotEmpty check below then never
        // matches, so the page never closes by itself.
        val redirectUrl = requireArguments().getString(ARG_REDIRECT_URL).orEmpty()
        view.findViewById<CustomWebView>(R.id.mirPaymentWebView).run {
            settings.javaScriptEnabled = true
            webViewClient = object : BaseWebViewClient(requireContext()) {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // This is a prefix match: a redirect R also matches R?result=1. Returning true
                    // stops the web view from loading the redirect address itself.
                    if (redirectUrl.isNotEmpty() && request?.url?.toString()?.startsWith(redirectUrl) == true) {
                        router.exit()
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            // The client is set before loading, so even the first navigations pass through the
            // redirect check.
            loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        }
    }

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_REDIRECT_URL = "arg_redirect_url"

        fun newInstance(url: String, redirectUrl: String): MirPaymentState = MirPaymentState().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_REDIRECT_URL, redirectUrl)
            }
        }
    }
}
