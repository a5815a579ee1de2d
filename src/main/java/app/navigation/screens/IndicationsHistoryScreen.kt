package app.navigation.screens

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

/**
 * Экран для показа истории внесения показаний.
 */
object IndicationsHistoryScreen : ScreenBase() {

    /**
     * @return Фрагмент истории показаний [BillsPaymentsIndicationsHistoryFragment].
     */
    override fun getFragment(): BillsPaymentsIndicationsHistoryFragment {
        // Each call builds a new fragment instance, so no state is carried over between
        // navigations.
        return BillsPaymentsIndicationsHistoryFragment().apply {
            // The period index is fixed here, so every opening of this screen starts with the same
            // period selected.
            periodIndex = 2
        }
    }

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "IndicationsViewController"
}
