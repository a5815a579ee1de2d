package ru.valledex.lkkcomu.view.custom

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of the payment and service pages, declared in their layouts. */
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
