package app.client.tmkui

import android.view.View
import ru.valledex.lkkcomu.R

/** Ids of views the screens create or look up in code. */
object ViewIds {

    /** The view that hosts the MIR payment page. */
    @JvmField
    val mirPaymentView: Int = R.id.paymentMirTmkItem

    /** A fresh id for a view built in code. */
    @JvmStatic
    fun nextId(): Int = View.generateViewId()
}
