/*
 * Binds a MES counter row: the availability error, the indication state and the correction
 * warning. Subclasses extend bind for their tariff fields. Views are looked up lazily by id and
 * may be absent from a given layout, so every access is null-safe. The correction warning text is
 * chosen from indication availability, countersPeriodEnabled and hasActualRequest().
 */
package app.meter.counter.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.valledex.lkcomu_tmk.R.id as IdRes
import ru.valledex.lkcomu_tmk.R.string as StringRes
import app.Logger
import app.presentation.screens.counters.MesCounterListener
import app.utils.DateFormatter
import app.utils.extensions.formatString
import app.mobile.core.util.ext.goneIf
import ru.valledex.lkkcomu.utils.extensions.show
import app.mobile.core.util.ext.visibleIf
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Base holder of a MES counter row: error message, indication and correction warning.
 * The adapter picks the subclass by the counter's input count.
 */
abstract class MesCounterHolder constructor(itemView: View) : BaseCounterHolder<MesCounter>(itemView) {

    /**
     * Each lookup runs once per holder on first use. It gives null when the inflated layout has no
     * view with that id.
     */
    val errorMessageView: TextView? by lazy { itemView.findViewById<TextView>(IdRes.status_message) }
    val indicationView: View? by lazy { itemView.findViewById<View>(IdRes.indication_view) }
    val indicationTextView: TextView? by lazy { itemView.findViewById<TextView>(IdRes.tv_send_readings_forbidden) }
    val correctionLayout: ConstraintLayout? by lazy {itemView.findViewById<ConstraintLayout>(IdRes.correction_warning_layout)}
    val correctionTextView: TextView? by lazy {itemView.findViewById<TextView>(IdRes.correction_text)}

    /** The row's view, as the tariff holders reach their fields. */
    val view: View? get() = containerView

    /**
     * For example, decimalCount 2 and 12.5 give "12.50 " followed by the unit string, and a null
     * number gives "0.00 ". The default locale sets the decimal separator.
     */
    fun formatWithUnit(decimalCount: Int, number: Float?): String {
        return String.format("%." + decimalCount + "f ", number ?: 0f) + containerView.context.getString(StringRes.units_kwt)
    }

    open fun bind(item: MesCounter, presenter: MesCounterListener) {

        // The error message shows only for an unavailable counter.
        errorMessageView?.goneIf(item.isAvailable)
        errorMessageView?.text = item.errorMessage

        // With an indication entity, the indication view hides when the entity is unavailable, and
        // its result message is shown.
        item.indicationCounterEntity?.let {
            indicationView?.goneIf(!it.isAvailable)
            indicationTextView?.goneIf(false)
            indicationTextView?.text = it.resultMessage
        } ?: let {
            indicationView?.goneIf(false)
            indicationTextView?.goneIf(true)
        }

        // The warning is hidden first so that a recycled row keeps none of its earlier state. It
        // reappears only when fncEnabled is true and a case below matches.
        correctionLayout?.visibleIf(false)
        item.counterCorrectAvailabilityProperty?.let {
            property ->
            if (property.fncEnabled == true) {
                correctionLayout?.show()

                // The warning text depends on indication availability, the correction period and an existing request
                val context = containerView.context
                // A null indication entity never counts as available here. For example, with
                // indication available, the period enabled and no request, the start and end dates
                // are shown.
                val periodOpenWithoutRequest = item.indicationCounterEntity?.isAvailable == true && property.countersPeriodEnabled && !property.hasActualRequest()
                if (periodOpenWithoutRequest) {
                    correctionTextView?.text =
                        context.formatString(
                            StringRes.correction_period_dates,
                            property.dateStart, property.dateEnd)
                } else {
                    // With indication available and an actual request, both this branch and the
                    // next one show the request date and idContact, whether or not the period is
                    // enabled.
                    if (item.indicationCounterEntity?.isAvailable == true && property.countersPeriodEnabled && property.hasActualRequest()) {
                        val date = DateFormatter.numericFormatDateWithCheckInputFormat(property.dtRequest)
                        correctionTextView?.text =
                            context.formatString(
                                StringRes.correction_request_sent,
                                date, property.idContact.toString())
                    } else {
                        if (item.indicationCounterEntity?.isAvailable == true && !property.countersPeriodEnabled && property.hasActualRequest()) {
                            val date = DateFormatter.numericFormatDateWithCheckInputFormat(property.dtRequest)
                            correctionTextView?.text =
                                context.formatString(
                                    StringRes.correction_request_sent,
                                    date, property.idContact.toString())
                        } else {
                            // This case shows the correction dates, using a different string than
                            // the open-period case.
                            if (item.indicationCounterEntity?.isAvailable == true && !property.countersPeriodEnabled && !property.hasActualRequest()) {
                                correctionTextView?.text =
                                    context.formatString(
                                        StringRes.correction_dates,
                                        property.dateStart, property.dateEnd)
                            } else {
                                // This case needs an entity that is present and unavailable, not a
                                // null one.
                                if (item.indicationCounterEntity?.isAvailable == false && !property.countersPeriodEnabled && property.hasActualRequest()) {
                                    val date = DateFormatter.numericFormatDateWithCheckInputFormat(property.dtRequest)
                                    correctionTextView?.text =
                                        context.formatString(
                                            StringRes.correction_request_sent_no_indication,
                                            date, property.idContact.toString())
                                } else {
                                    // Every other combination is logged and the warning is hidden
                                    // again. Examples are a null entity, or an unavailable
                                    // indication with the period enabled.
                                    Logger.log("Wrong counters adjustment combination. Can't show adjustment warning")
                                    correctionLayout?.visibleIf(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
