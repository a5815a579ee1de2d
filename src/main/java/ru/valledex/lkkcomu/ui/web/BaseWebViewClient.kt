package ru.valledex.lkkcomu.ui.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web pages stay in the web view; other links (tel:, mailto:, a bank app) go to the app that
 * handles them.
 */
open class BaseWebViewClient(private val context: Context) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") return false
        return openExternally(uri)
    }

    protected fun openExternally(uri: Uri): Boolean = try {
        // NEW_TASK lets a context that is not an activity start the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        // With no app for the link, false leaves it to the web view.
        false
    }
}
