package app.ui.screen.web

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/** The web client of the quality-control page: the page's links are loaded inside it. */
open class AssessmentWebViewClient(protected val context: Context) : WebViewClient() {

    /**
     * Returning false lets the WebView load every link itself instead of handing it to another
     * app.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
}
