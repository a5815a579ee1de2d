package client.cabinet.app.ui.features.web

import android.content.Context
import ru.valledex.lkkcomu.ui.web.BaseWebViewClient

/** The web view client of the acquiring bank's payment page. */
open class PaymentWebViewClient(context: Context) : BaseWebViewClient(context)
