/*
 * Fragment that shows one URL in a CustomWebView with JavaScript enabled. newInstance stores the
 * URL in the arguments bundle, and url reads it back lazily on first use. Once the view is ready,
 * both the toolbar's navigation button and a back press call presenter.dismiss, which moves to the
 * services catalog.
 */
package app.service.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.web.BaseWebViewClient
import ru.valledex.lkkcomu.view.custom.CustomWebView

class WebViewFragment : BaseFragment() {
    companion object WebViewFragmentFactory {
        private const val KEY_ARG_URL = "arg_url"

        fun newInstance(url: String): WebViewFragment {
            val args = Bundle().apply {
                putString(KEY_ARG_URL, url)
            }
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_web_view

    val presenter by viewModel<ServicePresenter>()
    /**
     * requireArguments throws if the fragment has no arguments bundle, so this works only for
     * fragments built through newInstance.
     */
    val url by lazy { requireArguments().getString(KEY_ARG_URL) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewReady() {
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.dismiss() }
        view!!.findViewById<CustomWebView>(R.id.webView).settings.javaScriptEnabled = true

        view!!.findViewById<CustomWebView>(R.id.webView).webViewClient = UrlWebViewClient(requireContext())
        view!!.findViewById<CustomWebView>(R.id.webView).loadUrl(url ?: "")
    }

    /**
     * Adds nothing to BaseWebViewClient and only passes the context through.
     */
    class UrlWebViewClient(
            context: Context
    ) : BaseWebViewClient(context)

    override fun onBackPressed(): Boolean {
        presenter.dismiss()
        return false
    }
}
